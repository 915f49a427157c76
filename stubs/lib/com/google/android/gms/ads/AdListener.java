// Plain stand-in for the Google Mobile Ads AdListener of API 20+ (onAdFailedToLoad(LoadAdError));
// it takes the place of play-services-ads-lite 19.0.1's class, whose callback takes an int.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }
}
