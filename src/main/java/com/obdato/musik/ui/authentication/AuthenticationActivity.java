/*
 * Runs the login screen. onCreate reads the indihome id and the activation flag from the launching
 * intent, and initFragments uses them to choose which login fragment goes in the main container.
 * After EntryPointActivity returns RESULT_OK, the activity finishes with RESULT_OK if the current
 * user id is already stored as personalized; otherwise it shows PersonalizationFragment. Pressing
 * back there stores the id and relaunches the entry point, so the next OK result finishes. The two
 * extras fields are the state shared between onCreate and initFragments, so they only steer the
 * choice once onCreate has filled them.
 */
package com.obdato.musik.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obdato.musik.LMApplication;
import com.obdato.musik.ui.authentication.entrypoint.EntryPointActivity;
import com.obdato.musik.ui.authentication.personalization.PersonalizationFragment;
import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.MelOnHelper;
import unnamed.PreferenceManager;
import unnamed.SessionManager;

public class AuthenticationActivity extends BaseMultipleFragmentActivity {

    public static final String TAG = "AuthenticationActivity";

    public static final int REQUEST_CODE_LOGIN = 1001;
    public static final int REQUEST_CODE_ENTRY_POINT = 1299;

    public static final String INDIHOME_ID_EXTRA = "indihome_id";
    public static final String EXTRA_IS_ACTIVATION = "is_activation";

    /**
     * Starts empty, but getString returns null when the extra is missing; TextUtils.isEmpty in
     * initFragments treats null the same as empty.
     */
    public String indihomeId = "";
    public boolean isActivation = false;


    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Take the base context's configuration but keep the requested ui mode
        if (overrideConfiguration != null) {
            // setTo overwrites uiMode as well, which is why uiMode is saved first and restored
            // afterwards. A null override is passed to super unchanged.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The activity attaches to whatever context applyLocale returns, so its resources resolve
        // against that context from the start.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initFragments() {
        // A non-empty indihome id wins even when isActivation is also true, and the social login
        // fragment appears only when neither is set. For example, the id "abc" with activation
        // true opens LoginFragment with the id.
        if (!TextUtils.isEmpty(indihomeId)) {
            showFragment(R.id.main_container, LoginFragment.newInstanceWithIndihomeId(indihomeId), LoginFragment.LOG_TAG);
        } else if (isActivation) {
            showFragment(R.id.main_container, LoginFragment.newInstanceForActivation(isActivation), LoginFragment.LOG_TAG);
        } else {
            showFragment(R.id.main_container, LoginSosmedFragment.newInstance(), LoginSosmedFragment.TAG);
        }
    }

    @Override
    public void onInitialize() {
        MelOnHelper.init(this);
        // Below Android N (API 24) the locale is applied to the base context once more, and the
        // returned context is not used here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleHelper.applyLocale(getBaseContext());
        }
    }

    @Override
    public void onContainerEmpty(int containerId) {
        // Closes the activity whenever the base class reports a container as empty.
        finish();
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Any exception from AppUtil.init is caught and printed, so a failure there does not stop
        // onStart.
        try {
            AppUtil.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBeforeResume() {
        Logger.debug(TAG, "onBaseResume");
        MelOnHelper.onResume();
        // The status check answers through a callback, and only an active result leads
        // handleActivation to call MelOnHelper.initWithConfig.
        SessionManager.getInstance().checkStatus(this,
                isActive -> handleActivation(isActive));
        AnalyticsLogger.logScreen(this, "Login Screen", TAG);
    }

    @Override
    public void onNewIntent(Intent bundle) {
        super.onNewIntent(bundle);
    }

    @Override
    public void handleIntent(Intent bundle) {

    }

    @Override
    public void onViewsBound() {

    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        // The helper SDK is stopped before super.onDestroy tears the activity down.
        MelOnHelper.stopSdk();
        super.onDestroy();
    }

    private void handleActivation(boolean isActive) {
        if (isActive) {
            MelOnHelper.initWithConfig(this, false, false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.lm5_activity_authentication);

        // Extract data
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            this.indihomeId = this.getIntent().getExtras().getString(INDIHOME_ID_EXTRA);
            this.isActivation = this.getIntent().getExtras().getBoolean(EXTRA_IS_ACTIVATION, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the entry point request is handled. The user id is turned
        // into a string to match the stored set, so id 42 is looked up as "42".
        if (requestCode == REQUEST_CODE_ENTRY_POINT && resultCode == RESULT_OK) {
            // add check if already personalize
            if (PreferenceManager.getInstance().getPersonalizedUserIds().contains(String.valueOf(LMApplication.getInstance().getUserId()))) {
                // Returning here keeps the personalization fragment from being shown to a user
                // already in the set.
                finishWithSuccess();
                return;
            }

            replaceFragment(R.id.main_container, PersonalizationFragment.newInstance(), PersonalizationFragment.TAG, true);
        }
    }

    @Override
    public void onBackPressed() {
        // persist personalization pref
        if (getCurrentFragment(R.id.main_container) instanceof PersonalizationFragment) {
            // Back on the personalization step does not pop it. The id is stored first, so when
            // the entry point returns OK, onActivityResult finds the id and finishes instead of
            // showing personalization again.
            PreferenceManager.getInstance().addPersonalizedUserId(String.valueOf(LMApplication.getInstance().getUserId()));
            startEntryPoint();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uses REQUEST_CODE_ENTRY_POINT, the only code onActivityResult acts on.
     */
    public void startEntryPoint() {
        Intent intent = new Intent(AuthenticationActivity.this, EntryPointActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ENTRY_POINT);
    }

    public void finishWithSuccess() {
        // RESULT_OK reaches whichever activity started this one for a result.
        setResult(RESULT_OK);
        finish();
    }
}
