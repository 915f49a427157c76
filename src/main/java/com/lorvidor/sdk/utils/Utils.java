package com.lorvidor.sdk.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorvidor.sdk.MelOnSDK;

import cz.msebera.android.httpclient.util.EncodingUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class Utils
{

	/**
	 * Converts String to Integer and back to String; if not possible it returns the default value specified
	 *
	 * @param string
	 * @param data default value
	 * @return String
	 */
	public static String IntString(String string, int data)
	{
		try {
			return Integer.toString(Integer.parseInt(string));
		} catch (Exception e) {
			return Integer.toString(data);
		}
	}

	/**
	 * Converts String to Integer and if not possible it returns 0
	 *
	 * @param string
	 * @return int
	 */
	public static int String2Int(String string)
	{
		try {
			return Integer.parseInt(string);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Converts String to long and if not possible it returns 0
	 *
	 * @param string
	 * @return
	 */
	public static long String2Long(String string)
	{
		try{
			return Long.parseLong(string);
		} catch(Exception e){
			return 0;
		}
	}

	/**
	 * Deletes the files inside the given folder
	 *
	 * @param dir
	 */
	public static void deleteAllFileFolder(File dir)
	{
		if (dir.exists() && dir.isDirectory()) {
			String[] children = dir.list();
			for(int i = 0 ; i < children.length ; i++)
			{
				File child = new File(dir, children[i]);
				child.delete();
			}
		}
	}

	// Compatible Version호환 문제 대책 >>

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void executeTask(AsyncTask task) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void executeTask(AsyncTask task, Executor exec, Object[] params) {
		task.executeOnExecutor(exec == null ? AsyncTask.THREAD_POOL_EXECUTOR : exec, params);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void executeTask(AsyncTask task, Object[] params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void executeTask(AsyncTask task, Object params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

	// << Compatible Version호환 문제 대책

	/**
	 * Utility for filtering values before URL encoding
	 * @param str
	 * @return
	 */
	public static String filterNull(String str) {
		str = str != null ? str : "";
		return str.equals("null") ? "" : str;
	}

	/**
	 * Returns the authentication query string for each service type.
	 *
	 * @param ctype
	 * @return
	 */
	public static String getAuthMapi(MelOnSDK.ClientType ctype)
	{
		// Adding client parameters _CNAME and _CPASS
		String authId = "?_CNAME=" + URLEncoder.encode(MelOnSDK.getInstance().getConfiguration().clientName)+ "&_CPASS=" + encodeQueryValue(MelOnSDK.getInstance().getConfiguration().clientPass);

		// Adding specific options for each service
		switch (ctype) {
			case CU:
				authId += "&_DIR=cu";
				authId += "&_UNAME=" + encodeQueryValue(MelOnSDK.getInstance().getUserInfo().getUsrEmail());
				authId += "&_UPASS=" + encodeQueryValue(MelOnSDK.getInstance().getUserInfo().getUsrPassword());
				if (!TextUtils.isEmpty(MelOnSDK.getInstance().getUserInfo().getUsrIMSI())) {
					authId += "&_IMSI=" + encodeQueryValue(MelOnSDK.getInstance().getUserInfo().getUsrIMSI());
				}
				if (!TextUtils.isEmpty(MelOnSDK.getInstance().getUserInfo().getUsrMBOXID())) {
					authId += "&_MBOXID=" + encodeQueryValue(MelOnSDK.getInstance().getUserInfo().getUsrMBOXID());
				}
				if (!TextUtils.isEmpty(MelOnSDK.getInstance().getUserInfo().getUsrMBOXIDV2())) {
					authId += "&_MBOXIDV2=" + encodeQueryValue(MelOnSDK.getInstance().getUserInfo().getUsrMBOXIDV2());
				}
				if (!TextUtils.isEmpty(MelOnSDK.getInstance().getUserInfo().getUsrAUTHID())) {
					authId += "&_AUTHID=" + encodeQueryValue(MelOnSDK.getInstance().getUserInfo().getUsrAUTHID());
				}
				break;
			default:
				authId += "&_DIR=c";
				break;
		}

		return authId;
	}

	private static String encodeQueryValue(String value)
	{
		return URLEncoder.encode(String.valueOf(value));
	}

	/**
	 * Checks if the DRM path exists and if it doesn't creates it.
	 *
	 * @param filePath
	 * @return
	 */
	public static String getDRMPath(final String filePath)
	{
		String path = filePath != null ? filePath : "";
		String defpath = Environment.getExternalStorageDirectory() + "/melonsdk/";
		path = (path.length() == 0) ? defpath : path;

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		return path;
	}


	/**
	 * Fetch DeviceId from android.
	 *
	 * @param context
	 *            Context getContext()
	 * @return DeviceId
	 */
	public static String getDeviceId(Context context) {

		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String id = "";

		try {
			id = tm.getDeviceId();

		} catch (Exception e) {
			e.printStackTrace();

		}

		if (null == id || id.equals("")) {

			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

			// 일부 단말에서 Secure.Android_ID가 없을때 대책 코드 추가
			if(id == null || id.equals("")){
				// Android ID가 없으면, 단말사양정보를 활용하여 유니크한 값을 만들어 낸다.
				final int m1 = Build.BOARD.length()%10;
				final int m2 = Build.BRAND.length()%10;
				final int m3 = Build.CPU_ABI.length()%10;
				final int m4 = Build.DEVICE.length()%10;
				final int m5 = Build.DISPLAY.length()%10;
				final int m6 = Build.HOST.length()%10;
				final int m7 = Build.ID.length()%10;
				final int m8 = Build.MANUFACTURER.length()%10;
				final int m9 = Build.MODEL.length()%10;
				final int m10 = Build.PRODUCT.length()%10;
				final int m11 = Build.TAGS.length()%10;
				final int m12 = Build.TYPE.length()%10;
				final int m13 = Build.USER.length()%10; //13 digits
				String serial = m1+""+m2+""+m3+""+m4+""+m5+""+m6+""+m7+""+m8+""+m9+""+m10+""+m11+""+m12+""+m13;
				id = 35 + serial;
			}
		}

		return id;
	}

	/**
	 * Returns the DeviceId bytes, kept as is for 8 or 16 characters, otherwise cut or padded with '0' to 16.
	 *
	 * @return
	 */
	public static byte[] getDeviceKey(Context context)
	{
		String deviceId = Utils.getDeviceId(context);
		final int initialKeySLen = deviceId.length();
		if (initialKeySLen > 0) {
			byte[] deviceKey = null;
			if (initialKeySLen != 8 && initialKeySLen != 16) {
				if (initialKeySLen > 16) {
					deviceKey = deviceId.substring(0, 16).getBytes();
				} else {
					final int padding = 16 - initialKeySLen;
					final StringBuffer sb = new StringBuffer();
					sb.append(deviceId);
					for (int i = 0; i < padding; ++i) {
						sb.append('0');
					}
					deviceKey = sb.toString().getBytes();
				}
			} else {
				deviceKey = deviceId.getBytes();
			}
			return deviceKey;
		} else {
			return null;
		}
	}

	/**
	 * Creates the path for the LyricFiles and returns it.
	 *
	 * @param filePath
	 * @return
	 */
	public static String getLyricPath(final String filePath)
	{
		String path = filePath != null ? filePath : "";
		String defpath = Environment.getExternalStorageDirectory() + "/melonsdk/lyric/";
		path = (path.length() == 0) ? defpath : path;

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		return path;
	}

	/**
	 * Returns the path of the file if it exists and an empty String otherwise
	 *
	 * @param filename
	 * @return
	 */
	public static String getSLFilePath(final String filename)
	{
		if (new File(filename).exists()) {
			return filename;
		}
		return "";
	}

	/**
	 * Convert the Base64String to byte[]
	 *
	 * @param strBase64
	 * @return byte[]
	 */
	public static byte[] getTestBufferFromBase64Str(final String strBase64)
	{

		LogUtil.d("Base64 Slf = " + strBase64);

		byte[] decodedBuf = null;
		try {
			decodedBuf = Base64.decode(strBase64);
		} catch (IOException e) {
			return null;
		}

		String getString = new String(decodedBuf);
		LogUtil.d("String Slf = " + getString);

		byte[] outBuf = EncodingUtils.getBytes(getString, "UTF-8");

		return outBuf;
	}

	/**
	 * If the file that were about to work with is a .dcf then returns true
	 *
	 * @param url
	 * @return
	 */
	public static boolean isDCF(final String url)
	{
		return url.toLowerCase().indexOf(".dcf") != -1;
	}

	public static boolean isJSONValid(String json)
	{
		try {
			new JSONObject(json);
		} catch (JSONException ex) {
			try {
				new JSONArray(json);
			} catch (JSONException ex1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Utility for md5 encoding
	 * @param s
	 * @return
	 */
	public static String md5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			StringBuilder hexString = new StringBuilder();
			for (byte aMessageDigest : messageDigest) {
				String h = Integer.toHexString(0xFF & aMessageDigest);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
}
