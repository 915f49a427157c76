/*
 * Hosts the payment screens in one container. initFragments puts the entry fragment into
 * main_container, and later screens replace it there, so onBackPressed checks whichever fragment
 * is currently in that container. From any of the three success screens, back or the screen's own
 * button ends the activity with RESULT_OK through closeWithSuccess. An emptied container ends it
 * with a plain finish(). Each resume syncs user info, checks the session and logs a screen view.
 */
package com.obdato.musik.ui.paymentindihome;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import unnamed.AnalyticsLogger;
import unnamed.BaseMultiFragment;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.MelOnHelper;
import unnamed.SessionManager;

public class PaymentIndihomeActivity extends BaseMultipleFragmentActivity {
    public static final String TAG = "PaymentIndihomeActivity";

    @Override
    public void onInitialize() {
        MelOnHelper.init(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleHelper.wrap(getBaseContext());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lm5_activity_payment_indihome);
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");

        // Pairs with the MelOnHelper.init call in onInitialize, and runs before the base class
        // tears the activity down.
        MelOnHelper.stopSdk();

        super.onDestroy();
    }

    @Override
    public void initViews() {

    }

    public void onBaseNewIntent(Intent intent) {

    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onSingleClick(View view) {
        // Do nothing
    }

    /**
     * Callback handed to checkSession in onBeforeResume; only a true flag re-initializes
     * MelOnHelper, with both config flags false.
     */
    private void reloadIfNeeded(boolean reload) {
        if (reload) {
            MelOnHelper.initWithConfig(this, false, false);
        }
    }

    @Override
    public void onBeforeResume() {
        Logger.debug(TAG, "onBaseResume");
        MelOnHelper.syncUserInfo();

        // Passes reloadIfNeeded as a method reference, so the boolean that checkSession reports
        // decides whether the helper is re-initialized.
        SessionManager.getInstance().checkSession(PaymentIndihomeActivity.this, PaymentIndihomeActivity.this::reloadIfNeeded);

        AnalyticsLogger.logScreenView(getActivityContext(), "Payment Indihome Screen", TAG);
    }

    public void onBasePause() {

    }

    public void onBaseStop() {
        // Do nothing
    }

    @Override
    public void onContainerEmpty(int containerId) {
        // Called once a container holds no fragment; with nothing left to show, the activity
        // closes instead of staying blank.
        finish();
    }

    @Override
    public void initFragments() {
        showFragment(R.id.main_container, PaymentIndihomeFragment.newInstance(""), PaymentIndihomeFragment.TAG);
    }

    @Override
    public void onBackPressed() {
        // Each success screen closes the whole flow with RESULT_OK instead of returning to the
        // form that led to it; any other fragment gets the default back handling.
        BaseMultiFragment fragment = getCurrentFragment(R.id.main_container);

        if (fragment instanceof PaymentIndihomeSuccessFragment) {
            closeWithSuccess();
            return;
        }
        if (fragment instanceof PaymentIndihomeUnsubscribeSuccessFragment) {
            closeWithSuccess();
            return;
        }
        if (fragment instanceof PaymentIndihomeChangePhoneNumberSuccessFragment) {
            closeWithSuccess();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping here makes every resource lookup of the activity, including the layout set in
        // onCreate, go through LocaleHelper's context.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps only the requested uiMode and takes every other field from the base resources; for
        // example, a night-mode override stays night while the locale comes from the wrapped base
        // context.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    public void closeWithSuccess() {
        // RESULT_OK lets the caller tell a completed flow from a plain back exit, which sets no
        // result here.
        setResult(RESULT_OK);
        finish();
    }
}
