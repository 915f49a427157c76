/*
 * Shows the lm_fragment_verify_success layout with a single start-explore button; a tap asks the
 * host activity, cast to LMMainActivity, to open the home screen. Its other lifecycle hooks are
 * empty, and back presses do nothing.
 */
package com.obdato.musik.function.authentication;

import android.view.View;

import butterknife.BindView;

import com.obdato.musik.function.LMMainActivity;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.SongStateActivity;

public class VerifySuccessFragment extends SongStateActivity {
    public static final String TAG = "VerifySuccessFragment";

    @BindView(R.id.fragment_verify_succedss_btn_start_explore)
    LMButton mBtnStartExplore;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_verify_success;
    }

    @Override
    public void initListeners() {
        setSingleClickListener(mBtnStartExplore);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadData() {

    }



    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }



    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // The host activity must be an LMMainActivity, or the cast throws ClassCastException.
            case R.id.fragment_verify_succedss_btn_start_explore:
                ((LMMainActivity)getHostActivity()).openHome();
                break;
        }
    }

    /**
     * Left empty, so a back press on this screen has no effect from here.
     */
    @Override
    public void handleBackPressed() {

    }
}
