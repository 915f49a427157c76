/*
 * Lets the user pick between two app modes and saves the choice on the server and in preferences
 * before closing. A tap on either layout shows a loader and calls setUserTheme. That call chains
 * ApiHelper.refreshAccessToken, CreateUserConfigCallback and CreateUserConfigResponseCallback, and
 * ends in one of the two listener methods. On success, ENTRY_POINT_APPLIED and the chosen mode's
 * LM_DANGDUT_MODE value are stored. On failure, an error dialog appears, and confirming it stores
 * the entry point as applied with the Dangdut flag false. The locale is applied in
 * attachBaseContext, and the status bar colour is set in onInitialize.
 */
package com.obdato.musik.ui.authentication.entrypoint;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.model.LMSelectedTheme;
import com.obdato.musik.model.ResponseUserConfigListener;
import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import unnamed.AnalyticsLogger;
import unnamed.AppDialogs;
import unnamed.LocaleHelper;
import unnamed.PreferenceManager;

public class EntryPointActivity extends BaseMultipleFragmentActivity {

    /**
     * Also used as the log tag by CreateUserConfigResponseCallback.
     */
    public static final String TAG = "EntryPointActivity";

    /**
     * Assigned by EntryPointActivity_ViewBinding. Both layouts are matched by id in onSingleClick.
     */
    @BindView(R.id.layout_lm_reguler)
    RelativeLayout mLayoutLMReguler;
    @BindView(R.id.layout_lm_dangdut)
    RelativeLayout mLayoutLMDangdut;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Copies the base context's whole configuration into the override, but puts the caller's
        // uiMode back afterwards. The night-mode part of the override therefore survives, while
        // every other field comes from the base. A null override is passed on unchanged.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the incoming context with LocaleHelper before it is attached, so this activity's
        // resources come from the wrapped context.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    public void initFragments() {

    }

    @Override
    public void onInitialize() {
        // Reapply the locale to the base context below API level 24
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleHelper.applyLocale(getBaseContext());
        }

        // Android applies setStatusBarColor only when the translucent status flag is cleared and
        // system bar backgrounds are drawn, so both flag changes must come before the colour.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.color_day_99d6ff_night_2a2e40));
    }

    @Override
    public void onBeforeResume() {
        // track screen view
        AnalyticsLogger.logScreenView(this, "LM Gateway Entry", TAG);
    }

    public void loadData() {

    }

    @Override
    public void onViewsBound() {
        // These two layouts are the ids handled by the switch in onSingleClick.
        registerClickViews(mLayoutLMReguler, mLayoutLMDangdut);
    }

    @Override
    public void onContainerEmpty(int backStackCount) {

    }

    public void onNewIntentReceived(Intent intent) {

    }

    public void onRetry() {

    }

    public void handleResultIntent(Intent intent) {

    }

    @Override
    public void onBackPressed() {
        // Back finishes without setResult, so the caller gets no RESULT_OK and no preference is
        // written.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called right after super.onCreate so the fade animations replace the default transition
        // into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_entry_point);

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.layout_lm_dangdut: {
                // The loader goes up before the network chain starts. Every listener path calls
                // hideLoading first, on success and on failure alike.
                showLoading(this, -1, null);
                setUserTheme(LMSelectedTheme.DANGDUT, new ResponseUserConfigListener() {
                    @Override
                    public void onResponseSuccess(String selectedTheme) {
                        hideLoading();
                        AnalyticsLogger.logGatewayEntryClick("Langit Musik Dangdut", "LM Gateway Entry");
                        // Both flags are written only after the server accepted the Dangdut theme.
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.ENTRY_POINT_APPLIED, true);
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.LM_DANGDUT_MODE, true);
                        finishWithResult();
                    }

                    @Override
                    public void onFailedResponse(String message) {
                        hideLoading();
                        // Confirming stores ENTRY_POINT_APPLIED true and LM_DANGDUT_MODE false,
                        // then finishes with RESULT_OK. Cancelling writes nothing and leaves the
                        // screen open with the loader already hidden.
                        AppDialogs.showInformation(EntryPointActivity.this,
                                getString(R.string.dialog_title_error), "Failed set user theme",
                                getString(R.string.oke), new AppDialogs.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.ENTRY_POINT_APPLIED, true);
                                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.LM_DANGDUT_MODE, false);
                                        finishWithResult();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });
                break;
            }
            case R.id.layout_lm_reguler: {
                showLoading(this, -1, null);
                // Same flow with LMSelectedTheme.DEFAULT. Success and confirmed failure both leave
                // LM_DANGDUT_MODE false.
                setUserTheme(LMSelectedTheme.DEFAULT, new ResponseUserConfigListener() {
                    @Override
                    public void onResponseSuccess(String selectedTheme) {
                        hideLoading();
                        AnalyticsLogger.logGatewayEntryClick("Langit Musik Reguler", "LM Gateway Entry");
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.ENTRY_POINT_APPLIED, true);
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.LM_DANGDUT_MODE, false);
                        finishWithResult();
                    }

                    @Override
                    public void onFailedResponse(String message) {
                        hideLoading();
                        AppDialogs.showInformation(EntryPointActivity.this,
                                getString(R.string.dialog_title_error), "Failed set user theme",
                                getString(R.string.oke), new AppDialogs.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.ENTRY_POINT_APPLIED, true);
                                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.LM_DANGDUT_MODE, false);
                                        finishWithResult();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });
                break;
            }
        }
    }

    public final void setUserTheme(LMSelectedTheme theme, ResponseUserConfigListener listener) {
        // The theme and listener ride inside the callback, so the createUserConfig request goes
        // out only after the refreshAccessToken call reports success.
        ApiHelper.refreshAccessToken(new CreateUserConfigCallback(this, theme, listener));
    }

    public void finishWithResult() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
