/*
 * Bridges a service configuration callback to the splash activity: results go to the interface's
 * default handling, and finishing sends the activity on through
 * LMSplashActivity.accessNavigateToHomeNow.
 */
package unnamed;

import com.obdato.musik.function.LMSplashActivity;

public final class SplashPermissionListener implements ServiceConfigHelper.ServiceCallback
{
    public final LMSplashActivity activity;

    public SplashPermissionListener(LMSplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success)
    {
        ServiceConfigHelper.ServiceCallback.super.onResult(success);
    }

    @Override
    public void onFinish()
    {
        LMSplashActivity.accessNavigateToHomeNow(this.activity);
    }
}
