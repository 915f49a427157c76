/*
 * Hosts the payment flow in one container, picking a single starting screen from the launching
 * intent's extras and finishing with a result the caller can read. initFragments chooses between
 * the free trial, a purchase success screen, an Indihome login error and the plan screen.
 * onBackPressed lets each screen either block the back press or turn it into an OK result. The
 * locale is applied when the base context attaches, the helper SDK is started in onInitialize and
 * stopped in onDestroy, and each resume re-syncs user info and re-checks premium status.
 */
package com.obdato.musik.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.ui.authentication.LoginErrorIndihomeIdFragment;
import com.obdato.musik.ui.payment.payment2.Payment2Fragment;
import com.obdato.musik.ui.paymentgoogleplay.FreeTrialFragment;
import com.obdato.musik.ui.paymentgoogleplay.Payment3Fragment;
import com.obdato.musik.ui.paymentredeem.PaymentRedeemDetailFragment;
import com.obdato.musik.ui.paymentredeem.PaymentRedeemSuccessFragment;
import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import unnamed.AnalyticsLogger;
import unnamed.BaseMultiFragment;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.MelOnHelper;
import unnamed.PreferenceManager;
import unnamed.PreferenceManager.PrefKey;
import unnamed.SessionManager;

public class PaymentActivity extends
        BaseMultipleFragmentActivity {
    public static final String TAG =
            com.obdato.musik.ui.payment.PaymentActivity.class.getSimpleName();

    /**
     * Result code set by finishWithPaymentResult, kept apart from RESULT_OK so the caller can tell
     * a completed payment from a plain close.
     */
    public static final int RESULT_PAYMENT_DONE = 1001;
    public static final int REQUEST_PAYMENT_CODE = 1005;

    /**
     * Intent extra keys read by initFragments; the voice-ads and deeplink flags only matter on the
     * plan-screen path.
     */
    public static final String EXTRA_IS_BUY_PREMIUM_SUCCESS = "isBuyPremiumSuccess";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_IS_VOICE_ADS = "isVoiceAds";
    public static final String EXTRA_IS_DEEPLINK = "isDeeplink";
    public static final String EXTRA_MERCHANT_CODE = "merchantCode";
    public static final String EXTRA_IS_FREE_TRIAL = "isFreeTrial";
    public static final String EXTRA_FREE_TRIAL = "FreeTrial";

    public static final String OPERATOR_TELKOMSEL = "TELKOMSEL";
    public static final String OPERATOR_SMARTFREN = "SMARTFREN";
    public static final String OPERATOR_THREE = "THREE";
    public static final String OPERATOR_INDOSAT = "INDOSAT";
    public static final String OPERATOR_XL = "XL";

    @Override
    public void onInitialize() {
        MelOnHelper.initSdk(this);
        // Below API level N the locale is applied to the base context again here, on top of the
        // wrapping done in attachBaseContext.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleHelper.applyLocale(getBaseContext());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm5_activity_payment);
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void initFragments() {
        // Missing extras fall back to false or null, which leads to the plan screen unless the
        // user is flagged as Indihome.
        boolean isBuyPremiumSuccess = getIntent().getBooleanExtra(EXTRA_IS_BUY_PREMIUM_SUCCESS, false);
        boolean isFreeTrial = getIntent().getBooleanExtra(EXTRA_IS_FREE_TRIAL, false);
        GoogleProduct freeTrial = getIntent().getParcelableExtra(EXTRA_FREE_TRIAL);
        String merchantCode = getIntent().getStringExtra(EXTRA_MERCHANT_CODE);

        // The free trial wins only when both the flag and the product are present. With
        // isFreeTrial=true, freeTrial=null and isBuyPremiumSuccess=true, the code falls through to
        // a success screen instead.
        if (isFreeTrial && freeTrial != null) {
            showFragment(R.id.main_container, FreeTrialFragment.newInstance(freeTrial),
                    FreeTrialFragment.TAG);
        } else {
            if (isBuyPremiumSuccess) {
                // A null or empty merchant code shows the generic success screen; any other value
                // is handed to the merchant-code variant.
                if (TextUtils.isEmpty(merchantCode)) {
                    showFragment(R.id.main_container, PaymentSuccessFragment.newInstance(),
                            PaymentSuccessFragment.TAG);
                } else {
                    showFragment(R.id.main_container, PaymentSuccessMerchantCodeFragment.newInstance(merchantCode),
                            PaymentSuccessMerchantCodeFragment.TAG);
                }
            } else {
                // Indihome users get an error screen carrying EXTRA_MESSAGE instead of the plans;
                // that message is null when the extra is absent.
                if (PreferenceManager.getInstance().getBoolean(PrefKey.IS_USER_INDIHOME, false)) {
                    showFragment(R.id.main_container, LoginErrorIndihomeIdFragment.newInstance(getIntent().getStringExtra
                            (EXTRA_MESSAGE)), LoginErrorIndihomeIdFragment.TAG);
                } else {
                    boolean isVoiceAds = getIntent().getBooleanExtra(EXTRA_IS_VOICE_ADS, false);
                    boolean isDeeplink = getIntent().getBooleanExtra(EXTRA_IS_DEEPLINK, false);
                    showFragment(R.id.main_container, Payment3Fragment.newInstance(isVoiceAds,
                            isDeeplink), Payment3Fragment.TAG);
                }
            }
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Copies the base context's configuration, which carries the locale set in
        // attachBaseContext, but keeps the incoming uiMode. This preserves the requested light or
        // dark mode without overwriting the locale.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    @Override
    public void handleDeepLinkIntent(Intent intent) {

    }

    @Override
    public void handleNotificationIntent(Intent intent) {

    }

    @Override
    public void initViews() {

    }

    public void onBasePause() {
        //Nothing to do
    }

    @Override
    public void onBeforeResume() {
        Logger.log(PaymentActivity.TAG, "onBaseResume");

        MelOnHelper.syncUserInfo();
        // The callback only acts on a true result: premium users trigger a refresh, and
        // non-premium results do nothing.
        SessionManager.getInstance().checkPremium(this, this::onPremiumStateChanged);

        // log screen view
        AnalyticsLogger.logScreenView(getActivityContext(), "Payment", TAG);
    }

    public void initListeners() {
        //Nothing to do
    }

    /**
     * Popping the last fragment empties the container, which closes the activity.
     */
    @Override
    public void onContainerEmpty(int mRealContainerId) {
        finish();
    }

    private void onPremiumStateChanged(boolean isPremium) {
        if (isPremium) MelOnHelper.refreshPremium(this, false, false);
    }

    @Override
    public void onBackPressed() {
        // Back handling depends on the visible fragment. The three plan screens swallow the press
        // unless their close flag allows it. The success and redeem screens finish with RESULT_OK
        // instead of popping. Any other fragment gets the default behaviour.
        BaseMultiFragment currentFragment = getCurrentFragment(R.id.main_container);
        if (currentFragment instanceof PaymentFragment) {
            if (((PaymentFragment) currentFragment).isCloseEnabled()) {
                super.onBackPressed();
            }
        } else if (currentFragment instanceof Payment2Fragment) {
            if (((Payment2Fragment) currentFragment).isCloseEnabled()) {
                super.onBackPressed();
            }
        } else if (currentFragment instanceof Payment3Fragment) {
            if (((Payment3Fragment) currentFragment).isCloseAllowed()) {
                super.onBackPressed();
            }
        } else if (currentFragment instanceof PaymentSuccessFragment) {
            finishWithOk();
        } else if (currentFragment instanceof PaymentRedeemDetailFragment){
            finishWithOk();
        } else if (currentFragment instanceof PaymentRedeemSuccessFragment){
            finishWithOk();
        } else if (currentFragment instanceof PaymentSuccessMerchantCodeFragment){
            finishWithOk();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        Logger.log(com.obdato.musik.ui.payment.PaymentActivity.TAG, "onDestroy");
        // Paired with initSdk in onInitialize.
        MelOnHelper.stopSdk();
        super.onDestroy();
    }

    public void finishWithOk() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Lets a fragment report a finished payment through RESULT_PAYMENT_DONE rather than RESULT_OK.
     */
    public void finishWithPaymentResult() {
        setResult(RESULT_PAYMENT_DONE);
        finish();
    }

    public void finishWithDeeplink(String deeplinkPackage) {
        // The package is returned under the "deeplink" key together with RESULT_OK, so the caller
        // has to inspect the data intent to tell this apart from finishWithOk.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("deeplink", deeplinkPackage);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
