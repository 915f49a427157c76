// Plain stand-in for the Google Mobile Ads BaseAdView of API 20+ (public there; package-private in
// the served play-services-ads-lite 19.0.1). Ads are not rebuilt: loadAd never fills the view and
// tells the listener, on the main thread after the call, that no ad was available.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    /** The SDK's "no fill" error code. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL,
                        "No ad available for " + adUnitId + " (" + adSize + ")"));
            }
        });
    }

    /** The view's screen is back in front; no ad was shown, so none runs again. */
    public void resume() {
    }

    /** The view is thrown away; no ad was loaded, so there is nothing to free. */
    public void destroy() {
    }
}
