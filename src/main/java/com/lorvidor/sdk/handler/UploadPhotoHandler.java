/*
 * Callback base with empty methods.
 */
package com.lorvidor.sdk.handler;

/**
 * Result of MelOnSDK.UploadProfilePicture.
 */
public class UploadPhotoHandler {
    public void onUploadPhotoSuccessfull() {
    }

    public void onUploadPhotoFailed(String errorMessage, int errorCode) {
    }
}
