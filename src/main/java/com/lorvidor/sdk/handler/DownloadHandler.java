package com.lorvidor.sdk.handler;

/**
 * Progress and result of MelOnSDK.getDRMDownload; progress is posted on the UI thread.
 */
public class DownloadHandler {
    public void onDataDownloadProgress(int percent) {
    }

    public void onDataDownloadSuccessfull(String drmFilePath, String drmLyricPath) {
    }

    public void onDataDownloadFailed(String errorMessage, int errorCode) {
    }
}
