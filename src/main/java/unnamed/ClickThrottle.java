package unnamed;

import android.os.SystemClock;

/**
 * This class is used to throttle click events in order to avoid multiple click events, etc. 
 */
public class ClickThrottle {

	/**
	 * Milliseconds
	 */
	public static long lastClickTime;

	/**
	 * lastClickTime is static, so all instances share one throttle. A rejected click still resets
	 * the timer, so taps kept under 300 ms apart are all rejected.
	 */
	public boolean allowClick() 
	{
	    long currentClickTime = SystemClock.uptimeMillis();
	    
	    if (lastClickTime == 0) 
	    {
	    	lastClickTime = currentClickTime;
	        return true;
	    }
	    
	    long elapsedTime = currentClickTime - lastClickTime;
	    
	    if (elapsedTime >= 300) 
	    {
	        lastClickTime = currentClickTime;
	        return true;
	    }
	    
	    lastClickTime = currentClickTime;
	    return false;
	}
}
