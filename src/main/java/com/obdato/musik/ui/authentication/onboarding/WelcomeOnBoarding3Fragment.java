/*
 * Shows the third onboarding page with a skip link. Like the other pages, it works only through
 * its layout id and the skip registration. A skip tap closes onboarding through the host's
 * finishOnboarding, the same method the activity's finish button calls on this page.
 */
package com.obdato.musik.ui.authentication.onboarding;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvidor.langitmusik.R;

import unnamed.SongStateActivity;

public class WelcomeOnBoarding3Fragment extends SongStateActivity {
    public static final String TAG = "WelcomeOnBoarding3Fragment";

    /**
     * Set by WelcomeOnBoarding3Fragment_ViewBinding before it is registered for clicks.
     */
    @BindView(R.id.text_view_skip)
    TextView textViewSkip;

    public WelcomeOnBoarding3Fragment() {

    }

    /**
     * Returns a new instance with no arguments.
     */
    public static WelcomeOnBoarding3Fragment newInstance() {
        return new WelcomeOnBoarding3Fragment();
    }

    @Override
    public int getLayoutResId() {
        // Layout for the last page of the pager.
        return R.layout.lm5_fragment_welcome_on_boarding_3;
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
            // The unchecked cast requires WelcomeOnBoardingActivity as the host, or it throws
            // ClassCastException.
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
