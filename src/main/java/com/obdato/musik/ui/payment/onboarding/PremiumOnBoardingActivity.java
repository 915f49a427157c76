/*
 * Shows a premium on-boarding screen. onCreate inflates the layout and fills a ViewPager from
 * PremiumOnBoardingPagerAdapter, with a page indicator sized to the adapter's count. onViewsBound
 * registers the close and buy views for clicks, logs the screen view through GtmEvents and
 * AnalyticsLogger, and fills the price text. Buy stores IS_PREMIUM_ON_BOARDING_SHOWED as true and
 * finishes with RESULT_OK, while close and back finish without a result. attachBaseContext wraps
 * the context through LocaleHelper, and applyOverrideConfiguration keeps only the requested uiMode
 * on top of that context's configuration.
 */
package com.obdato.musik.ui.payment.onboarding;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import java.text.NumberFormat;

import unnamed.AnalyticsLogger;
import unnamed.AppConstants2;
import unnamed.GtmEvents;
import unnamed.LocaleHelper;
import unnamed.PremiumOnBoardingPagerAdapter;
import unnamed.PreferenceManager;

public class PremiumOnBoardingActivity extends BaseMultipleFragmentActivity {

    public static final String TAG = "PremiumOnBoardingActivity";

    public static final int REQUEST_CODE_PREMIUM = 1004;

    @BindView(R.id.image_view_close)
    ImageView imageViewClose;

    @BindView(R.id.view_pager_premium_on_boarding)
    ViewPager viewPagerPremiumOnBoarding;

    @BindView(R.id.view_pager_indicator_premium_on_boarding)
    ViewPagerIndicator viewPagerIndicatorPremiumOnBoarding;

    @BindView(R.id.text_view_price)
    TextView textViewPrice;

    @BindView(R.id.button_buy_premium)
    Button buttonBuyPremium;

    @Override
    public void applyLocaleOnLegacyOs() {
        // Pre-N devices need the locale applied to the base context
        if (Build.VERSION.SDK_INT < 24) {
            LocaleHelper.wrapContext(getBaseContext());
        }
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initFragments() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The bound view fields are dereferenced right below, so they must already be set once the
        // layout is in place.
        setContentView(R.layout.lm5_activity_premium_on_boarding);

        PremiumOnBoardingPagerAdapter premiumOnBoardingPagerAdapter = new PremiumOnBoardingPagerAdapter(getSupportFragmentManager());
        viewPagerPremiumOnBoarding.setAdapter(premiumOnBoardingPagerAdapter);
        // The page count is read from the adapter once, at setup.
        viewPagerIndicatorPremiumOnBoarding.setupViewPager(viewPagerPremiumOnBoarding, premiumOnBoardingPagerAdapter.getCount(), null);
    }

    public void handleNewIntent(Intent intent) {
    }

    public void initData() {
    }

    @Override
    public void onBackPressed() {
        // No setResult precedes finish, so a caller waiting for a result gets RESULT_CANCELED, as
        // with the close button.
        finish();
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // Copies the base context's configuration over the requested one and then restores
            // only the requested uiMode. Every other field, locale included, therefore comes from
            // the wrapped base context.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    public void releaseResources() {

    }

    @Override
    public void onViewsBound() {
        registerClickViews(imageViewClose, buttonBuyPremium);
        GtmEvents.trackOpenScreen(this, "Pop Up - Paket Premium", AppConstants2.HOMEPAGE_SESSION_TITLE);
        AnalyticsLogger.logScreenView(this, "Premium On Boarding Screen", TAG);

        // Formats 6600 with the default locale's grouping, such as "6,600" in an English locale or
        // "6.600" where a dot groups thousands. The result fills the string's format slot.
        textViewPrice.setText(getString(R.string.prices_start_at_rp_s_per_week, NumberFormat.getInstance().format(6600)));
    }

    public void initObservers() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_close:
                finish();
                break;
            case R.id.button_buy_premium:
                // The flag is stored only on this path; closing or going back leaves it unset.
                PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_PREMIUM_ON_BOARDING_SHOWED, true);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onContainerEmpty(int containerId) {

    }
}
