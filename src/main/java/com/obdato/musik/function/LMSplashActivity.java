package com.obdato.musik.function;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The legacy splash screen of the older screen set: it goes straight on to the legacy home
 * (LMMainActivity). The app starts from ui.SplashActivity; only SplashPermissionListener names
 * this screen.
 */
public class LMSplashActivity extends AppCompatActivity {

    public static void accessNavigateToHomeNow(LMSplashActivity activity) {
        activity.navigateToHomeNow();
    }

    public void navigateToHomeNow() {
        startActivity(new Intent(this, LMMainActivity.class));
        finish();
    }
}
