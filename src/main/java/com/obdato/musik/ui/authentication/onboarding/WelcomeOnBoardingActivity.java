/*
 * Runs the paged welcome flow with a back button and a next button under the pager. onCreate fills
 * the ViewPager from WelcomeOnBoardingPagerAdapter and hands the pager to the indicator. The
 * indicator's page listener stores currentPage, relabels the buttons and logs a screen view per
 * page. The two buttons read currentPage to step one page back or forward. The end button on page
 * 2, a back press and every page's skip link all call finishOnboarding.
 */
package com.obdato.musik.ui.authentication.onboarding;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import unnamed.AnalyticsLogger;
import unnamed.AnalyticsTracker;
import unnamed.LocaleHelper;
import unnamed.WelcomeOnBoardingPagerAdapter;

public class WelcomeOnBoardingActivity extends BaseMultipleFragmentActivity {

    public static final String TAG = "WelcomeOnBoardingActivity";

    /**
     * The selected page index, written only in onPageSelected. It starts at 0, which matches the
     * first page. The button labels keep whatever the layout sets until the first page change
     * calls updateButtonLabels.
     */
    public int currentPage;

    /**
     * Views bound by id; textViewStart acts as back and textViewEnd as next or finish.
     */
    @BindView(R.id.view_pager_welcome_on_boarding)
    ViewPager viewPagerWelcomeOnBoarding;
    @BindView(R.id.view_pager_indicator_welcome_on_boarding)
    ViewPagerIndicator viewPagerIndicatorWelcomeOnBoarding;
    @BindView(R.id.text_view_start)
    TextView textViewStart;
    @BindView(R.id.text_view_end)
    TextView textViewEnd;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps only uiMode from the override and takes every other field from the base context's
        // configuration. A null override passes through unchanged.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the new base context with LocaleHelper before attaching it.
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
    }

    @Override
    public void onBeforeResume() {
        // track screen view
        AnalyticsLogger.logScreenView(this, "Welcome On Boarding Screen", TAG);
    }

    public void loadData() {

    }

    @Override
    public void onViewsBound() {
        // Both buttons lead to onSingleClick, which routes them to onStartClicked and
        // onEndClicked.
        registerClickViews(textViewStart, textViewEnd);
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
        // Back closes the whole onboarding instead of moving to the previous page.
        finishOnboarding();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.lm5_activity_welcome_on_boarding);

        // The adapter builds its pages with the support fragment manager.
        WelcomeOnBoardingPagerAdapter adapter = new WelcomeOnBoardingPagerAdapter(getSupportFragmentManager());
        viewPagerWelcomeOnBoarding.setAdapter(adapter);

        // The indicator receives the adapter's page count. Page changes are then delivered through
        // the listener set below, not one attached to the pager directly.
        viewPagerIndicatorWelcomeOnBoarding.setupViewPager(viewPagerWelcomeOnBoarding, adapter.getCount(), null);

        // Track page 1
        AnalyticsTracker.trackOpenScreen(WelcomeOnBoardingActivity.this, "Welcome Page 1", "Splash Screen");

        // Screen views are logged as 1-based page names: position 0 is "Welcome Page 1", and any
        // position above 1 is logged as "Welcome Page 3". Page 1 is also logged once at creation,
        // before any selection event.
        viewPagerIndicatorWelcomeOnBoarding.setListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Must be stored before updateButtonLabels, which reads currentPage.
                currentPage = position;
                updateButtonLabels();

                if (position == 0) {
                    AnalyticsTracker.trackOpenScreen(WelcomeOnBoardingActivity.this, "Welcome Page 1", "Splash Screen");
                }
                else if (position == 1) {
                    AnalyticsTracker.trackOpenScreen(WelcomeOnBoardingActivity.this, "Welcome Page 2", "Splash Screen");
                }
                else {
                    AnalyticsTracker.trackOpenScreen(WelcomeOnBoardingActivity.this, "Welcome Page 3", "Splash Screen");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_start: {
                onStartClicked();
                break;
            }
            case R.id.text_view_end: {
                onEndClicked();
                break;
            }
        }
    }

    public void finishOnboarding(){
        // The transition is overridden after finish, so the immediate fade animations apply to
        // this activity's exit.
        finish();
        overridePendingTransition(R.anim.fade_in_immediately, R.anim.fade_out_immediately);
    }

    public final void onStartClicked() {
        // Page 0 has no case, because updateButtonLabels hides the start button there. For
        // example, currentPage 2 leads to setCurrentItem(1). currentPage itself changes only when
        // the listener reports the new page.
        switch (currentPage) {
            case 1: {
                viewPagerWelcomeOnBoarding.setCurrentItem(0);
                break;
            }
            case 2: {
                viewPagerWelcomeOnBoarding.setCurrentItem(1);
                break;
            }
        }
    }

    public final void onEndClicked() {
        // Moves forward one page: 0 goes to 1, and 1 goes to 2. On page 2 it closes onboarding,
        // and any other value does nothing.
        switch (currentPage) {
            case 0: {
                viewPagerWelcomeOnBoarding.setCurrentItem(1);
                break;
            }
            case 1: {
                viewPagerWelcomeOnBoarding.setCurrentItem(2);
                break;
            }
            case 2: {
                finishOnboarding();
                break;
            }
        }
    }

    public final void updateButtonLabels() {
        // Page 0 empties the start button and sets it to GONE, so it takes no space. Pages 1 and 2
        // show the start button as "back". The end button says "next" on pages 0 and 1 and
        // "finish" on page 2. Any other index leaves both labels as they are.
        switch (currentPage) {
            case 2: {
                textViewStart.setText(getString(R.string.back));
                textViewStart.setVisibility(View.VISIBLE);
                textViewEnd.setText(getString(R.string.finish));
                textViewEnd.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                textViewStart.setText(getString(R.string.back));
                textViewStart.setVisibility(View.VISIBLE);
                textViewEnd.setText(getString(R.string.next));
                textViewEnd.setVisibility(View.VISIBLE);
                break;
            }
            case 0: {
                textViewStart.setText("");
                textViewStart.setVisibility(View.GONE);
                textViewEnd.setText(getString(R.string.next));
                textViewEnd.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
