/*
 * Callback base whose three methods do nothing unless overridden.
 */
package com.lorvidor.sdk.handler;

/**
 * Events and result of MelOnSDK.CheckDRMLicense.
 */
public class DRMLicenseHandler {
    public void onDRMLicenseEvent(String message) {
    }

    public void onDRMLicenseSuccessfull() {
    }

    public void onDRMLicenseFailed(String errorMessage) {
    }
}
