// Plain stand-in for the Google Mobile Ads LoadAdError (API 20+; the served play-services-ads-lite
// 19.0.1 has none and play-services-ads-api is not served): why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
