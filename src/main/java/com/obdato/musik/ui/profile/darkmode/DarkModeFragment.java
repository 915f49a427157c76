/*
 * Screen that lets the user switch the app between day and night themes and previews the result in
 * a paged gallery. initViews wires up the back button and the switch. It reads the current night
 * state from the resource configuration into darkMode and sets the switch to match, then builds
 * the preview pager and its indicator. A user tap on the switch calls applyDarkMode with that
 * stored state. applyDarkMode records the change and the new mode in preferences, sends tracking
 * events and asks LMApplication to apply the opposite window theme.
 */
package com.obdato.musik.ui.profile.darkmode;

import android.content.res.Configuration;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.lorvidor.langitmusik.R;

import unnamed.AnalyticsLogger;
import unnamed.DarkModePreviewAdapter;
import unnamed.GtmEvents;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class DarkModeFragment extends SongStateActivity {
    public static final String TAG = "DarkModeFragment";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.switch_dark_mode)
    SwitchCompat switchDarkMode;
    @BindView(R.id.view_pager_dark_mode_preview)
    ViewPager viewPagerDarkModePreview;
    @BindView(R.id.view_pager_indicator_dark_mode_preview)
    ViewPagerIndicator viewPagerIndicatorDarkModePreview;

    /**
     * Night state read from the configuration in initViews; it holds the state the screen opened
     * with, not the switch's new position.
     */
    public boolean darkMode;

    public static DarkModeFragment newInstance() {
        return new DarkModeFragment();
    }

    @Override
    public void loadContent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_dark_mode;
    }

    @Override
    public void onShown() {

    }

    @Override
    public void initViews() {
        // Sends taps on the back arrow to onSingleClick.
        registerSingleClick(imageViewBack);

        switchDarkMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only react to user taps, not to the programmatic setChecked below
                if (!buttonView.isPressed()) return;

                // Passes the stored state rather than isChecked, so applyDarkMode switches away
                // from the state read in initViews.
                applyDarkMode(darkMode);
            }
        });

        darkMode = isDarkModeOn();
        // Called after the listener is attached; isPressed is false here, so this does not reach
        // applyDarkMode.
        switchDarkMode.setChecked(darkMode);
        DarkModePreviewAdapter adapter = new DarkModePreviewAdapter(getChildFragmentManager());
        viewPagerDarkModePreview.setAdapter(adapter);
        // The indicator gets the adapter's page count so its dots match the preview pages.
        viewPagerIndicatorDarkModePreview.setupViewPager(viewPagerDarkModePreview, adapter.getCount(), null);
    }

    @Override
    public void trackScreen() {
        AnalyticsLogger.logScreenView(getBaseActivity(), "Dark Mode Screen", TAG);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackClicked() {

    }

    @Override
    public void onSingleClick(View view) {
        if (view.getId() != R.id.image_view_back) {
            return;
        }
        getBaseActivity().onBackPressed();
    }

    /**
     * The argument is the current state. True switches to day (preference "day", applyWindowTheme
     * false) and logs "OFF"; false switches to night (preference "night", applyWindowTheme true)
     * and logs "ON". The changed flag is written before the mode string.
     */
    public final void applyDarkMode(boolean darkModeOn) {
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_DARK_MODE_CHANGED, true);
        GtmEvents.trackDarkMode(getContext(), darkModeOn);
        AnalyticsLogger.logDarkMode(darkModeOn ? "OFF" : "ON");
        AnalyticsLogger.setUserProperty("darkMode", darkModeOn ? "OFF" : "ON");
        if(darkModeOn) {
            PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.DARK_MODE, "day");
            LMApplication.applyWindowTheme(getBaseActivity(), false);
        } else {
            PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.DARK_MODE, "night");
            LMApplication.applyWindowTheme(getBaseActivity(), true);
        }
    }

    public final boolean isDarkModeOn() {
        // Masks uiMode down to its night bits. UI_MODE_NIGHT_YES returns true, while
        // UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED fall to the default and return false.
        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                return true;

            default:
                return false;
        }
    }
}
