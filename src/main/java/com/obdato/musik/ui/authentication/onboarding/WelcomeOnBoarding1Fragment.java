/*
 * Shows the first page of the welcome onboarding pager, with a skip link. Of the overridden hooks,
 * only getLayoutResId and setupFragmentClickListeners do any work. Tapping skip casts the host to
 * WelcomeOnBoardingActivity and calls finishOnboarding, which closes the whole onboarding rather
 * than moving to the next page.
 */
package com.obdato.musik.ui.authentication.onboarding;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvidor.langitmusik.R;

import unnamed.SongStateActivity;

public class WelcomeOnBoarding1Fragment extends SongStateActivity {
    public static final String TAG = "WelcomeOnBoarding1Fragment";

    /**
     * Filled in by WelcomeOnBoarding1Fragment_ViewBinding. It must be bound before
     * setupFragmentClickListeners registers it.
     */
    @BindView(R.id.text_view_skip)
    TextView textViewSkip;

    public WelcomeOnBoarding1Fragment() {

    }

    /**
     * Each call returns a fresh instance with no arguments.
     */
    public static WelcomeOnBoarding1Fragment newInstance() {
        return new WelcomeOnBoarding1Fragment();
    }

    @Override
    public int getLayoutResId() {
        // The only thing that makes this page differ from the other two onboarding pages.
        return R.layout.lm5_fragment_welcome_on_boarding_1;
    }

    @Override
    public void setupFragmentView() {

    }

    @Override
    public void trackFragmentScreen() {

    }

    @Override
    public void loadFragmentData() {

    }

    @Override
    public void setupFragmentClickListeners() {
        registerFragmentSingleClick(textViewSkip);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // The cast throws ClassCastException if this fragment is hosted by any activity other
            // than WelcomeOnBoardingActivity.
            case R.id.text_view_skip:
                ((WelcomeOnBoardingActivity) getHostActivity()).finishOnboarding();
                break;
        }
    }

    @Override
    public void onFragmentRetry() {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void releaseFragment() {

    }
}
