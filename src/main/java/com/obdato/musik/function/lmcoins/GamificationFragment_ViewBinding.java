/*
 * Finds the game background, the game circle and the status text by id in the fragment's layout
 * and assigns them to the fragment's fields; unbind sets them back to null. Unbind may run only
 * once, and it throws if the bindings were already cleared.
 */
package com.obdato.musik.function.lmcoins;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.function.lmcoins.view.LMGameBackground;
import com.obdato.musik.function.lmcoins.view.LMGameCircle;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class GamificationFragment_ViewBinding implements Unbinder {
    public GamificationFragment target;

    @UiThread
    public GamificationFragment_ViewBinding(GamificationFragment target, View source) {
        this.target = target;

        target.mGameBackground = ViewFinder.findViewAsType(source, R.id.fragment_game_piechart, "field 'mGameBackground'", LMGameBackground.class);
        target.mGameBar = ViewFinder.findViewAsType(source, R.id.fragment_game_animate, "field 'mGameBar'", LMGameCircle.class);
        target.mTvStatus = ViewFinder.findViewAsType(source, R.id.fragment_game_tv_status, "field 'mTvStatus'", LMTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamificationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped first, so this binding stops holding the fragment and a
        // second unbind throws instead of clearing the fields again.
        this.target = null;

        target.mGameBackground = null;
        target.mGameBar = null;
        target.mTvStatus = null;
    }
}
