/*
 * Static Android helpers for views, geographic math, dates, device identity and connectivity. The
 * view-tree cleaners recurse through child views. createStateDrawable sends a drawable through the
 * darkening helpers to build its pressed variant. The version, unique-ID and network lookups read
 * the application context from BaseApplication, so that context must exist before they run.
 * Several lookups catch exceptions and return null, -1 or a default value instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import core.base.BaseApplication;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class DeviceUtils
{
	public static final String TAG = "Utils";

	/**
	 * Works depth-first: it detaches background callbacks and empties every ViewGroup, children
	 * before parents. An AdapterView still gets its background callback cleared, but its children
	 * are not touched, because AdapterView does not support removeAllViews.
	 */
	public static void unbindViewTree(View view)
	{
		if(view != null)
		{
			if(view.getBackground() != null)
			{
				// Clearing the callback stops the drawable from holding a reference back to the
				// view.
				view.getBackground().setCallback(null);
			}

			if(view instanceof ViewGroup && !(view instanceof AdapterView))
			{
				// The child count is read again on each pass, but children are removed only after
				// the loop, so the indices stay valid.
				for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				{
					DeviceUtils.unbindViewTree(((ViewGroup) view).getChildAt(i));
				}

				((ViewGroup) view).removeAllViews();
			}
		}
	}

	/**
	 * Gives the great-circle distance in metres by the haversine formula, on a sphere of radius
	 * 6,367,000 m. The result is rounded to whole metres but returned as a double. Example: from
	 * (0,0) to (0,1) the central angle is π/180 ≈ 0.017453 rad, so d ≈ 111,125 m.
	 */
	public static double haversineDistance(double startLat, double startLon, double endLat, double endLon)
	{
		double Radius = 6367000;
		double RadLat1 = Math.PI * startLat / 180;
		double RadLat2 = Math.PI * endLat / 180;
		double RadLon1 = Math.PI * startLon / 180;
		double RadLon2 = Math.PI * endLon / 180;
		double latDelta = RadLat2 - RadLat1;
		double lonDelta = RadLon2 - RadLon1;

		// a is the squared half-chord between the two points. c = 2·atan2(√a, √(1−a)) turns it
		// into the central angle in radians.
		double a = Math.pow(Math.sin(latDelta / 2), 2) + Math.cos(RadLat1) * Math.cos(RadLat2) * Math.pow(Math.sin(lonDelta / 2), 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		double d = Radius * c;
		// rounding to nearest meter
		return Math.round(d);
	}

	/**
	 * With a null context this does nothing. The view must not be null, because its window token
	 * is read.
	 */
	public static void hideKeyboard(Context context, View view)
	{
		if(context != null)
		{
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null)
			{
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Scales by densityDpi/160 and does not round. On a 480 dpi screen, 10 dp becomes 30 px.
	 * pxToDp below divides by the same factor, so the two undo each other.
	 */
	public static float dpToPx(final float dp, Context context)
	{
		return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
	}

	public static float pxToDp(final float px, Context context)
	{
		return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
	}

	/**
	 * Keeps hue and saturation and multiplies the HSV value (brightness) by 0.68, so a value of
	 * 1.0 becomes 0.68. HSVToColor without an alpha argument returns a fully opaque color.
	 */
	public static Drawable darkenColor(int intColor)
	{
		float[] hsbValues = new float[3];
		Color.colorToHSV(intColor, hsbValues);
		hsbValues[2] *= 0.68f;

		int resDarkerColor = Color.HSVToColor(hsbValues);

		return new ColorDrawable(resDarkerColor);
	}

	/**
	 * Copies the source into a mutable ARGB_8888 bitmap, so the source is left unchanged. The copy
	 * is then redrawn over itself through a lighting filter that multiplies each RGB channel by
	 * 0xAA/0xFF and adds nothing, so a channel of 255 becomes 170.
	 */
	public static Drawable darkenBitmap(Context context, Bitmap bitmap)
	{
		Paint p = new Paint();
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);

		Canvas c = new Canvas(result);
		p.setColorFilter(new LightingColorFilter(0xffaaaaaa, 0));
		c.drawBitmap(result, 0, 0, p);

		return new BitmapDrawable(context.getResources(), result);
	}

	/**
	 * Renders the nine-patch at its intrinsic size into a bitmap, then darkens that bitmap. The
	 * bitmap is ARGB_8888 when the drawable has any transparency and RGB_565 when it is opaque.
	 * The result is a plain BitmapDrawable, so it no longer stretches like a nine-patch.
	 */
	public static Drawable ninePatchToDarkDrawable(final Context context, NinePatchDrawable draw)
	{
		Bitmap bmp = Bitmap.createBitmap(draw.getIntrinsicWidth(), draw.getIntrinsicHeight(), draw.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
		draw.draw(canvas);

		return DeviceUtils.darkenBitmap(context, bmp);
	}

	/**
	 * Moves the midnight-truncated start forward one day at a time until it is no longer before
	 * the end, so the loop runs once per day in the span. Time of day is ignored: 23:00 to 01:00
	 * the next day counts as 1. If the start is after the end, the result is 0.
	 */
	public static long daysBetween(Date startDate, Date endDate)
	{
		Calendar sDate = truncateToDay(startDate);
		Calendar eDate = truncateToDay(endDate);

		long daysBetween = 0;
		while(sDate.before(eDate))
		{
			sDate.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}
		return daysBetween;
	}

	/**
	 * Returns null if reading the secure setting throws.
	 */
	public static String getAndroidId(final Context pContext)
	{
		String androidID = null;

		try
		{
			androidID = Settings.Secure.getString(pContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return androidID;
	}

	/**
	 * Reads versionName from the app's own package info, using the application context.
	 */
	public static String getVersionName()
	{
		String versionName = null;

		try
		{
			PackageInfo pInfo = BaseApplication.getAppContext().getPackageManager().getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0);
			versionName = pInfo.versionName;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * A result of -1 means the package lookup failed.
	 */
	public static int getVersionCode()
	{
		int versionCode = -1;
		try
		{
			PackageInfo pInfo = BaseApplication.getAppContext().getPackageManager().getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0);
			versionCode = pInfo.versionCode;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * Uses density rather than densityDpi/160, and rounds to the nearest pixel by adding 0.5
	 * before truncating. With density 2.75, 10 dip gives 27.5 + 0.5, which becomes 28.
	 */
	public static int dipToPx(Context context, int dip)
	{
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Expects numeric year, month and day separated by "-". The month is made zero-based by
	 * subtracting 1. Only those three fields are set, so the time of day stays the current clock
	 * time. Fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric part
	 * throws NumberFormatException.
	 */
	public static Date parseDate(String dateString)
	{
		Calendar d = Calendar.getInstance();
		d.set(Integer.parseInt(dateString.split("-")[0]), Integer.parseInt(dateString.split("-")[1]) - 1, Integer.parseInt(dateString.split("-")[2]));

		return d.getTime();
	}

	/**
	 * Returns a new Calendar, in the default time zone, set to midnight at the start of the given
	 * date's day.
	 */
	public static Calendar truncateToDay(Date date)
	{
		Calendar result = Calendar.getInstance();
		result.setTime(date);
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}

	/**
	 * Computes the midpoint between two lat,lng points given in degrees; returns {latitude, longitude} in radians
	 */
	public static double[] computeMidpoint(double orgLat, double orgLon, double destLat, double destLon)
	{
		// Spherical midpoint: Bx and By place the destination relative to the origin's meridian.
		// Example: from (0,0) to (0,90), deltaLon is π/2, Bx = 0 and By = 1, so latitude =
		// atan2(0, √2) = 0 and longitude = atan2(1, 1) = π/4, that is 45°, given in radians.
		double deltaLon = Math.toRadians(destLon - orgLon);
		double orgLatRadians = Math.toRadians(orgLat);
		double destLatRadians = Math.toRadians(destLat);
		double orgLonRadians = Math.toRadians(orgLon);

		double Bx = Math.cos(destLatRadians) * Math.cos(deltaLon);
		double By = Math.cos(destLatRadians) * Math.sin(deltaLon);
		double latitude = Math.atan2(Math.sin(orgLatRadians) + Math.sin(destLatRadians), Math.sqrt((Math.cos(orgLatRadians) + Bx) * (Math.cos(orgLatRadians) + Bx) + By * By));
		double longitude = orgLonRadians + Math.atan2(By, Math.cos(orgLatRadians) + Bx);

		return new double[]{latitude, longitude};
	}

	/**
	 * On success the package name is appended after a dot. If the package lookup throws, the bare
	 * built ID is returned instead.
	 */
	public static String getDeviceUniqueId()
	{
		String uniqueDeviceId = null;

		try
		{
			PackageInfo pinfo = BaseApplication.getAppContext().getPackageManager().getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0);
			uniqueDeviceId = buildDeviceId() + "." + pinfo.packageName;
		}
		catch(Exception e)
		{
			e.printStackTrace();

			uniqueDeviceId = buildDeviceId();
		}

		return uniqueDeviceId;
	}

	/**
	 * Depends only on the length, modulo 10, of each of thirteen Build strings, not on their
	 * content. It always yields "35" followed by 13 single digits.
	 */
	public static String buildDeviceId()
	{
		String deviceId = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // "35" followed by 13 digits

		return deviceId;
	}

	/**
	 * Only null or a zero-length string returns true; a string of spaces counts as not empty.
	 */
	public static boolean isEmptyString(String inputString)
	{
		if(inputString == null || inputString.equals(""))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean isInternetReachable()
	{
		if(hasNetworkConnection())
		{
			int exitValue = -1;

			try
			{
				Process ipProcess = Runtime.getRuntime().exec("/system/bin/ping -c 1 8.8.8.8");
				exitValue = ipProcess.waitFor();
			}
			catch(Exception e)
			{
				Logger.error(TAG, e.getMessage());
				return false;
			}
			return (exitValue == 0);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Counts only an active Wi-Fi or mobile network. Any other network type, or no active network,
	 * returns false. Both ordinary exceptions and StackOverflowError are caught and fall through
	 * to the final return.
	 */
	public static boolean hasNetworkConnection()
	{
		try
		{
			ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if(cm != null)
			{
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				if(netInfo != null && (netInfo.getType() == ConnectivityManager.TYPE_WIFI || netInfo.getType() == ConnectivityManager.TYPE_MOBILE))
				{
					return netInfo.isConnected();
				}
			}

			return false;
		}
		catch(StackOverflowError soe)
		{
			soe.printStackTrace();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		// if the check itself fails, assume a connection
		return true;
	}

	public static void logMemoryUsage(String logTag)
	{
		// allocated memory
		long allocatedMemory = Debug.getNativeHeapAllocatedSize();
		// available memory
		long totalMemory = Debug.getNativeHeapSize();
		// free memory
		long freeMemory = Debug.getNativeHeapFreeSize();

		// setup the memory formatter
		DecimalFormat memFormatter = new DecimalFormat();
		memFormatter.setMaximumFractionDigits(2);
		memFormatter.setMinimumFractionDigits(2);
	}

	/**
	 * Resolves the resource with the context's theme, then wraps it. A null drawable passes
	 * through, so the result is null.
	 */
	public static Drawable loadStateDrawable(final Context context, final int drawableId)
	{
		Drawable d = ResourcesCompat.getDrawable(context.getResources(), drawableId, context.getTheme());

		return createStateDrawable(context, d);
	}

	/**
	 * The pressed and focused entries share one darkened copy. For a StateListDrawable input, only
	 * its currently shown drawable is darkened. Inputs that are not bitmap, nine-patch or color
	 * drawables get no darkened entry, and the list holds only the original.
	 */
	public static Drawable createStateDrawable(Context context, Drawable drawable)
	{
		Drawable stateDrawable = null;
		Drawable pressedDarkerDrawable = null;

		if(drawable != null)
		{
			StateListDrawable stateList = new StateListDrawable();
			drawable.clearColorFilter();

			if(drawable instanceof StateListDrawable)
			{
				if(drawable.getCurrent() instanceof NinePatchDrawable)
				{
					pressedDarkerDrawable = ninePatchToDarkDrawable(context, ((NinePatchDrawable) drawable.getCurrent()));
				}
				else if(drawable.getCurrent() instanceof BitmapDrawable)
				{
					pressedDarkerDrawable = darkenBitmap(context, ((BitmapDrawable) drawable.getCurrent()).getBitmap());
				}
			}
			else if(drawable instanceof BitmapDrawable)
			{
				pressedDarkerDrawable = darkenBitmap(context, ((BitmapDrawable) drawable).getBitmap());
			}
			else if(drawable instanceof ColorDrawable)
			{
				int colorCode = ((ColorDrawable) drawable).getColor();
				pressedDarkerDrawable = darkenColor(colorCode);
			}

			stateDrawable = stateList;

			if(pressedDarkerDrawable != null)
			{
				stateList.addState(new int[]{android.R.attr.state_pressed}, pressedDarkerDrawable);
				stateList.addState(new int[]{android.R.attr.state_focused}, pressedDarkerDrawable);
			}

			// Added last because a StateListDrawable uses the first entry that matches, and the
			// empty state set matches every state. Added earlier, it would hide the pressed and
			// focused entries.
			stateList.addState(new int[]{}, drawable);
		}
		return stateDrawable;
	}

	/**
	 * Set view's background and image as null
	 */
	public static void clearViewResources(View v)
	{
		// Each step has its own try block, so a failure in one still lets the later blocks run.
		// For views that are not image views, the casts throw ClassCastException, which is caught
		// and logged. ImageButton extends ImageView, so image buttons are cleared twice.
		try
		{
			v.setBackground(null);

			v.setBackgroundResource(0);
		}
		catch(Exception e)
		{
			Logger.debug(TAG, e.getMessage());
		}
		try
		{
			((ImageView) v).setImageDrawable(null);
			((ImageView) v).setImageBitmap(null);
			((ImageView) v).setImageResource(0);
		}
		catch(Exception e)
		{
			Logger.error(TAG, e.getMessage());
		}
		try
		{
			((ImageButton) v).setImageDrawable(null);
			((ImageButton) v).setImageBitmap(null);
			((ImageButton) v).setImageResource(0);
		}
		catch(Exception e)
		{
			Logger.error(TAG, e.getMessage());
		}
	}

	/**
	 * Clears children before the view itself. For a view that is not a ViewGroup the cast throws;
	 * this is caught and logged, and only the view's own resources are cleared.
	 */
	public static void clearViewTreeImages(View v)
	{
		if(v != null)
		{
			try
			{
				int i = 0, count = ((ViewGroup) v).getChildCount();
				for(i = 0; i < count; i++)
				{
					View subView = ((ViewGroup) v).getChildAt(i);
					clearViewTreeImages(subView);
				}
			}
			catch(Exception e)
			{
				Logger.debug(TAG, e.getMessage());
			}

			clearViewResources(v);
		}
	}

	public static void showKeyboard(Context context, EditText editText)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		if(imm != null)
		{
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
