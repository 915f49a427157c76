package com.lorvidor.sdk.handler;

/**
 * Result of MelOnSDK.RegisterDevice, RegisterFCMDevice and UnregisterDevice.
 */
public class DeviceRegistrationHandler {
    public void onDeviceRegistrationSuccessfull() {
    }

    public void onDeviceRegistrationFailed(String errorMessage, int errorCode) {
    }
}
