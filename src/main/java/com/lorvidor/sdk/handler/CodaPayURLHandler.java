package com.lorvidor.sdk.handler;

/**
 * Result of MelOnSDK.GenerateCodaPayURL: the payment page URL.
 */
public class CodaPayURLHandler {
    public void onCodaPayUrlSuccessfull(String url) {
    }

    public void onCodaPayUrlFailed(String errorMessage, int errorCode) {
    }
}
