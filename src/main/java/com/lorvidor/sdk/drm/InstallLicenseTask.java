/*
 * On a worker thread, doInBackground installs the rights object and, only when that returns 0, has
 * runCurrentDCFFile fill result. On the main thread, onPostExecute turns the install code and
 * result's status, filename and errorMessage entries into exactly one listener call. Without a
 * listener set by then, nothing is reported.
 */
package com.lorvidor.sdk.drm;

import android.os.AsyncTask;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.handler.DRMHandler;
import com.lorvidor.sdk.omav1.MaDRMAgent;

import java.util.HashMap;

/**
 * Installs the rights object of a DCF file (MaDRMAgent.downloadNInstallRO) and, once installed,
 * decrypts the file for the local server. The listener gets the playable URL or the error.
 */
public class InstallLicenseTask extends AsyncTask<Object, Void, Long> {

	public interface InstallLicenseListener {
		void onInstallLicenseSuccessfull(String drmFilePath, String drmStatus, DRMHandler handler);

		void onInstallLicenseError(String errorMessage, DRMHandler handler);

		void onInstallLicenseCleanUp();
	}

	private final String userId;
	private final String drmFilePath;
	private final String drmStatus;
	private final DRMHandler handler;
	/**
	 * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
	 * doInBackground.
	 */
	private final HashMap<String, String> result = new HashMap<>();
	private InstallLicenseListener installLicenseListener;

	public InstallLicenseTask(String userId, String drmFilePath, String drmStatus, DRMHandler handler) {
		this.userId = userId;
		this.drmFilePath = drmFilePath;
		this.drmStatus = drmStatus;
		this.handler = handler;
	}

	public void setInstallLicenseListener(InstallLicenseListener installLicenseListener) {
		this.installLicenseListener = installLicenseListener;
	}

	@Override
	protected Long doInBackground(Object... params) {
		long installResult = MaDRMAgent.downloadNInstallRO(drmFilePath, userId);
		if (installResult == 0) MelOnSDK.getInstance().runCurrentDCFFile(drmFilePath, null, result);
		return installResult;
	}

	@Override
	protected void onPostExecute(Long installResult) {
		if (installLicenseListener == null) return;
		// A non-zero install code wins. Otherwise status "1" means success, and any other status
		// passes errorMessage, which is null if absent.
		if (installResult != 0) {
			installLicenseListener.onInstallLicenseError(getLicenseErrorMessage(installResult), handler);
		} else if ("1".equals(result.get("status"))) {
			// Reports the decrypted copy's name from result, not the DCF path.
			installLicenseListener.onInstallLicenseSuccessfull(result.get("filename"), drmStatus, handler);
		} else {
			installLicenseListener.onInstallLicenseError(result.get("errorMessage"), handler);
		}
	}

	@Override
	protected void onCancelled() {
		if (installLicenseListener != null) installLicenseListener.onInstallLicenseCleanUp();
	}

	/**
	 * The message for a non-zero install result, in the SDK's "code - text" form.
	 */
	public static String getLicenseErrorMessage(long errorCode) {
		// Any other code, such as an HTTP status of 403 from downloadNInstallRO, gives "403 -
		// License refused by the license server".
		if (errorCode == MaDRMAgent.ERROR_IO) return errorCode + " - Cannot reach the license server";
		if (errorCode == MaDRMAgent.ERROR_FILE_NOT_EXIST) return errorCode + " - DCF file not exist";
		if (errorCode == MaDRMAgent.ERROR_INVALID_DCF) return errorCode + " - Invalid DCF file";
		if (errorCode == MaDRMAgent.ERROR_EMPTY_RIGHTS) return errorCode + " - License has no content key";
		return errorCode + " - License refused by the license server";
	}
}
