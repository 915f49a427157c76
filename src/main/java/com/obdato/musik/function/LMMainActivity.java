/*
 * Pre-login activity that applies the saved locale, shows the main layout and decides which
 * authentication screen appears. When content is ready it asks SessionManager to check the session
 * and, in the callback, resumes a user session, else a guest session. initFragments shows
 * AuthenticationFragment unless handleDeepLinkIntent has set deepLinkPending, in which case the
 * deep link's Welcome and sign-in or sign-up screens stay. That flag only matters if
 * handleDeepLinkIntent runs before initFragments. A successful login records three preference
 * flags and opens the home activity in a fresh task, passing on the deep link URI and the launch
 * extras.
 */
package com.obdato.musik.function;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.obdato.musik.function.authentication.WelcomeFragment;
import com.obdato.musik.function.authentication.signin.AuthenticationFragment;
import com.obdato.musik.function.authentication.signin.SignInFragment;
import com.obdato.musik.function.authentication.signup.SignUpFragment;
import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import unnamed.AnalyticsLogger;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.MelOnHelper;
import unnamed.PreferenceManager;
import unnamed.SessionManager;

/**
 * Pre-login activity hosting the authentication, welcome, sign-in and sign-up screens.
 */

public class LMMainActivity extends BaseMultipleFragmentActivity {

    public static final String TAG = LMMainActivity.class.getSimpleName();

    public static final String EXTRA_IS_RESTART = "is_restart";

    public boolean deepLinkPending = false;

    public Uri deepLinkUri = null;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fade in when the activity was restarted
        if (getIntent() != null && getIntent().getBooleanExtra(EXTRA_IS_RESTART, false)) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        // Below API 24 the locale is also applied to the existing base context, in addition to the
        // wrapping done in attachBaseContext.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleHelper.applyLocale(getBaseContext());
        }

        setContentView(R.layout.lm_activity_main);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsLogger.setDataConsumption();
    }

    @Override
    public void onDestroy() {
        MelOnHelper.stopSdk();
        AnalyticsLogger.setLastUseDate();
        super.onDestroy();
    }

    @Override
    public void onInitialize() {
        MelOnHelper.init(this);
    }

    @Override
    public void onViewsBound() {
    }

    @Override
    public void initViews() {

    }

    public void initListeners() {
    }

    @Override
    public void onContentReady() {
        MelOnHelper.syncUserInfo();

        final LMMainActivity activity = this;
        // The callback receives whether the user is logged in and hands it to routeByLoginState.
        SessionManager.getInstance().checkSession(this, loggedIn -> activity.routeByLoginState(loggedIn));
    }

    private void routeByLoginState(boolean isLoggedIn) {
        if (isLoggedIn) {
            MelOnHelper.initWithConfig(this,false,false);
        }

        // The user session is checked before the guest session, so it wins when both exist; if
        // neither exists nothing is resumed. This check is independent of the isLoggedIn value.
        if (SessionManager.hasUserSession()) {
            SessionManager.getInstance().resumeUserSession();
        }
        else if (SessionManager.hasGuestSession()) {
            SessionManager.getInstance().resumeGuestSession();
        }
    }

    @Override
    public void initFragments() {
        // A pending deep link has already shown its own screens
        if (!deepLinkPending) {
            showFragment(R.id.main_container, AuthenticationFragment.newInstance(), AuthenticationFragment.TAG);
        }
        // Reset so any later call shows the default screen again.
        deepLinkPending = false;
    }

    @Override
    public void onContainerEmpty(int containerRes) {
        // Closes the activity as soon as any fragment container becomes empty, for example after
        // backing out of its last screen.
        finish();
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onSingleClick(View view) {
    }

    public void openHome() {
        Intent intent = new Intent(this, LMHomeActivity.class);
        if (deepLinkUri != null) {
            intent.setData(deepLinkUri);
        }
        // Clearing the task together with finish() leaves no way to go back to the login screens
        // from home.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // All extras that launched this activity are forwarded to home, along with the deep link
        // URI set above.
        intent.putExtras(super.getIntent());
        startActivity(intent);
        finish();
    }

    public void onLoginSuccess() {
        // Marks a logged-in user, flags a user change, and clears the guest flag.
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED, true);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);

        openHome();
    }

    @Override
    public void handleDeepLinkIntent(Intent intent) {
        // Set before the intent is checked, so initFragments skips the default screen whenever
        // this method has run.
        deepLinkPending = true;

        try {
            if (intent != null && intent.getData() != null) {
                deepLinkUri = intent.getData();
                //ex: langitmusik://login

                String url = deepLinkUri.toString();
                String action;
                if(url.contains("?")){
                    int index = url.indexOf('?');
                    url = url.substring(0, index);
                }

                action = url.replace("langitmusik://", "").split("/")[0];
                showFragment(R.id.main_container, new WelcomeFragment(), WelcomeFragment.TAG);

                if(action.equals("login")){
                    showFragment(R.id.main_container, SignInFragment.newInstance(), SignInFragment.TAG);
                }
                else if(action.equals("register")){
                    showFragment(R.id.main_container, SignUpFragment.newInstance(), SignUpFragment.TAG);
                }
            }
        } catch (Exception e) {
            // Parsing or fragment errors are only logged; deepLinkPending stays true.
            Logger.log(TAG, "onDeepLinking Exception: " + e.getMessage());
        }
    }
}
