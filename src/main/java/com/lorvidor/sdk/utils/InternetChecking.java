package com.lorvidor.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Contains methods that check some network related states of the device
 *
 */
public class InternetChecking
{
	private static final String TAG = "InternetChecking";


	/**
	 * Checks the connection type the device is using (3g or wifi)
	 * @param context
	 */
	public static String checkConnectionType(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni == null || cm.getBackgroundDataSetting() == false)
			return "";

		if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
			return "GPRS";
		} else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
			return "Wi-Fi";
		} else {
			return "n/a";
		}
	}

	public static String checkNetConnectionType(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni == null || cm.getBackgroundDataSetting() == false)
			return "";

		if (ni.getType() == ConnectivityManager.TYPE_WIFI)
			return ni.getTypeName();
		else if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
			return ni.getSubtypeName();
		else
			return "n/a";
	}

	/**
	 * Checks if network connection is actually available (3g or wifi)
	 * @param context
	 */
	public static final boolean isInternetOn(Context context) {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec =
		(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
		if ( activeNetwork != null &&
		activeNetwork.isConnectedOrConnecting()) {

		// ok
		return true ;
		  }
		return false ;
	  }
}
