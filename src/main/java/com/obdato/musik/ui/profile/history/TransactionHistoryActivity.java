/*
 * Activity that hosts the transaction history screen. attachBaseContext wraps the context with
 * LocaleHelper, and applyOverrideConfiguration copies the base configuration while keeping the
 * requested uiMode. onCreate inflates the container and shows TransactionHistoryFragment in it.
 * MelOnHelper is initialised in applyLocaleOnLegacyOs, its user info is synced in each
 * onBeforeResume, and it is stopped in onDestroy. When the fragment container empties, the
 * activity finishes.
 */
package com.obdato.musik.ui.profile.history;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import unnamed.AnalyticsLogger;
import unnamed.LocaleHelper;
import unnamed.MelOnHelper;

public class TransactionHistoryActivity extends BaseMultipleFragmentActivity {

    public static final String TAG = "TransactionHistoryActivity";

    @Override
    public void initViews() {

    }

    @Override
    public void applyLocaleOnLegacyOs() {
        MelOnHelper.init(this);

        // Below API 24 the locale is also applied directly to the base context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) LocaleHelper.applyLocale(getBaseContext());
    }

    @Override
    public void onBeforeResume() {
        MelOnHelper.syncUserInfo();
        // Runs on each resume, so returning to the screen logs a new screen view.
        AnalyticsLogger.logScreenView(getActivityContext(), "Transaction History Screen", TAG);
    }

    public void initListeners() {

    }

    public void onIntentReceived(Intent intent) {

    }

    public void loadContent() {

    }

    @Override
    public void initFragments() {

    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onContainerEmpty(int containerId) {
        // Once the last fragment is gone the activity closes, so backing out of the history screen
        // leaves it.
        finish();
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keep the base resources' configuration but preserve the requested uiMode (day/night)
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // setTo overwrites every field, including uiMode, which is why uiMode is saved first
            // and restored afterwards.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        // "QR Saya" becomes the previous screen name that the purchase tab reports.
        showFragment(R.id.main_container, TransactionHistoryFragment.newInstance("QR Saya"), TransactionHistoryFragment.TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with MelOnHelper.init in applyLocaleOnLegacyOs, this runs after the superclass has torn the
        // activity down.
        MelOnHelper.stopSdk();
    }
}
