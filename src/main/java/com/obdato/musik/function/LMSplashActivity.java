package com.obdato.musik.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvidor.langitmusik.R;

import core.base.BaseActivity;

import unnamed.MelOnHelper;
import unnamed.ServiceConfigHelper;
import unnamed.SplashPermissionListener;

/**
 * The splash of the older screen set, its entry (the manifest declares it): it asks the backend for the
 * service config (ServiceConfigHelper, which falls back to the config kept on the device) with a
 * SplashPermissionListener, whose onFinish goes on to the legacy home, LMHomeActivity (its menu holds the
 * sign-in), whatever the result.
 */
public class LMSplashActivity extends BaseActivity {

    public static void accessNavigateToHomeNow(LMSplashActivity activity) {
        activity.navigateToHomeNow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm5_activity_splash);
    }

    @Override
    public void onInitialize() {
        MelOnHelper.init(this);
    }

    @Override
    public void onContentReady() {
        ServiceConfigHelper.loadAppConfig(this, null, new SplashPermissionListener(this));
    }

    public void navigateToHomeNow() {
        startActivity(new Intent(this, LMHomeActivity.class));
        finish();
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void onSingleClick(View view) {
    }
}
