// Plain stand-in for the Google Mobile Ads AdView (banner), built on the BaseAdView stand-in:
// it replaces play-services-ads-lite 19.0.1's class, whose base class is not public.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
