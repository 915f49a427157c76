/*
 * A static privacy policy screen: the layout supplies the content, and its only behavior is
 * sending back-icon taps to the host activity's back handling. The loading, refresh, retry and
 * lifecycle hooks have empty bodies.
 */
package com.obdato.musik.ui.profile;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorvidor.langitmusik.R;

import unnamed.SongStateActivity;

public class PrivacyPolicyFragment extends SongStateActivity {

    public static final String TAG = "PrivacyPolicyFragment";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    public static PrivacyPolicyFragment newInstance() {
        return new PrivacyPolicyFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_privacy_policy;
    }

    @Override
    public void initViews() {
        // Registering the back icon through setClickListeners routes its taps into onSingleClick.
        setClickListeners(imageViewBack);
    }

    @Override
    public void loadData() {

    }

    public void onScreenStopped() {

    }

    @Override
    public void onScreenResumed() {

    }

    @Override
    public void onSingleClick(View v) {
        // Only the back icon is registered, so any other id falls through with no action.
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                return;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onBack() {

    }
}
