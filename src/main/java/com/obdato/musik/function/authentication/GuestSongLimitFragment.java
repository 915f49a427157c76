/*
 * Shows the lm_fragment_guest_song_limit layout with a login button and nothing else; of its
 * overridden hooks, only initListeners, onSingleClick, handleBackPressed and the animation getters
 * do any work. Tapping the button starts AuthenticationActivity for a result. The screen fades in
 * and out with the immediate fade animations, and back presses go to the host activity.
 */
package com.obdato.musik.function.authentication;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.obdato.musik.ui.authentication.AuthenticationActivity;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.SongStateActivity;

public class GuestSongLimitFragment extends SongStateActivity {
    public static final String TAG = "GuestSongLimitFragment";

    @BindView(R.id.lm_guest_limit_song_btn_login)
    LMButton btnLogin;

    @Override
    public void initListeners() {
        // The button is registered for single-click handling; onSingleClick dispatches on its id.
        setSingleClickListener(btnLogin);

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getDefaultEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getDefaultExitAnim() {
        return R.anim.fade_out_immediately;
    }


    @Override
    public int getPopExitAnim() {
        return R.anim.fade_out_immediately;
    }

    public final void openAuthentication() {
        Intent intent = new Intent(getHostActivity(), AuthenticationActivity.class);

        // Request code 1001 is the number any handler of the returned result has to match.
        startActivityForResult(intent, 1001);
    }



    @Override
    public void initViews() {

    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_guest_song_limit;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.lm_guest_limit_song_btn_login:
                openAuthentication();
                break;
        }
    }

    @Override
    public void handleBackPressed() {
        // Back handling is delegated to the host activity's own onBackPressed.
        getHostActivity().onBackPressed();
    }


}
