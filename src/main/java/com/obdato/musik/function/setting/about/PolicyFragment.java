/*
 * Shows the static policy layout. Back presses are passed to the host activity, and the other
 * lifecycle and click hooks do nothing.
 */
package com.obdato.musik.function.setting.about;

import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;

import io.hansel.R;

import unnamed.SongStateActivity;

public class PolicyFragment extends SongStateActivity {
    public static final String TAG = "PolicyFragment";
    /**
     * The id is from io.hansel.R while the layout uses com.lorvidor.langitmusik.R, so the layout's
     * scrollView must resolve to this id.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    public static PolicyFragment newInstance() {
        return new PolicyFragment();
    }

    @Override
    public void onInitialize() { }

    @Override
    public void setupListeners() { }

    @Override
    public void setupViews() { }

    @Override
    public void onFragmentResumed() { }

    @Override
    public void onFragmentPaused() { }

    public void onFragmentDestroyed() { }

    @Override
    public void handleBackPressed() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public int getLayoutId() {
        // The layout comes from the app's own resource class, while the bound view id comes from
        // the imported one.
        return com.lorvidor.langitmusik.R.layout.lm_fragment_setting_about_policy;
    }

    @Override
    public void onSingleClick(View v) { }
}
