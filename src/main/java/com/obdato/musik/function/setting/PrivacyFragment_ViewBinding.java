/*
 * Binds the twelve privacy controls of a PrivacyFragment and releases them. The constructor looks
 * up both toggles, the radio group, and the row, label and radio button for each of the three
 * follow choices, using the ids the fragment's BindView annotations and listeners use. unbind may
 * be called once: it clears target first, so a second call throws, and then nulls all twelve
 * fields so the fragment no longer holds the views.
 */
package com.obdato.musik.function.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMRadioGroup;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PrivacyFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a non-null value means the bindings are live.
     */
    public PrivacyFragment target;

    @UiThread
    public PrivacyFragment_ViewBinding(PrivacyFragment target, View source) {
        this.target = target;

        // These toggle ids must match the cases in PrivacyFragment.onCheckedChanged, which picks
        // the server key by id.
        target.mPrivacyTbPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.privacy_tb_playlist, "field 'mPrivacyTbPlaylist'", ToggleButton.class);
        target.mPrivacyTbWeekly = ViewFinder.findRequiredViewAsType(source, R.id.privacy_tb_weekly, "field 'mPrivacyTbWeekly'", ToggleButton.class);
        // Bound as LMRadioGroup because the fragment registers its LMRadioGroup listener on this
        // group.
        target.mPrivacyRgFollow = ViewFinder.findRequiredViewAsType(source, R.id.privacy_rg_follow, "field 'mPrivacyRgFollow'", LMRadioGroup.class);
        target.mPrivacyLnEveryOne = ViewFinder.findRequiredViewAsType(source, R.id.privacy_ln_every_one, "field 'mPrivacyLnEveryOne'", LinearLayout.class);
        target.mPrivacyTvEveryOne = ViewFinder.findRequiredViewAsType(source, R.id.privacy_tv_everyone, "field 'mPrivacyTvEveryOne'", LMTextView.class);
        // The three radio button ids are the ones the follow listener compares with
        // getCheckedRadioButtonId to pick "A", "F" or "O".
        target.mPrivacyRbEveryOne = ViewFinder.findRequiredViewAsType(source, R.id.privacy_rb_every_one, "field 'mPrivacyRbEveryOne'", RadioButton.class);
        target.mPrivacyLnFriend = ViewFinder.findRequiredViewAsType(source, R.id.privacy_ln_friend, "field 'mPrivacyLnFriend'", LinearLayout.class);
        target.mPrivacyTvFriend = ViewFinder.findRequiredViewAsType(source, R.id.privacy_tv_friend, "field 'mPrivacyTvFriend'", LMTextView.class);
        target.mPrivacyRbFriend = ViewFinder.findRequiredViewAsType(source, R.id.privacy_rb_friend, "field 'mPrivacyRbFriend'", RadioButton.class);
        target.mPrivacyLnMe = ViewFinder.findRequiredViewAsType(source, R.id.privacy_ln_me, "field 'mPrivacyLnMe'", LinearLayout.class);
        target.mPrivacyTvMe = ViewFinder.findRequiredViewAsType(source, R.id.privacy_tv_me, "field 'mPrivacyTvMe'", LMTextView.class);
        target.mPrivacyRbMe = ViewFinder.findRequiredViewAsType(source, R.id.privacy_rb_me, "field 'mPrivacyRbMe'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyFragment target = this.target;
        // A second unbind fails instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's hold on the views; code that reads them
        // afterwards sees null.
        target.mPrivacyTbPlaylist = null;
        target.mPrivacyTbWeekly = null;
        target.mPrivacyRgFollow = null;
        target.mPrivacyLnEveryOne = null;
        target.mPrivacyTvEveryOne = null;
        target.mPrivacyRbEveryOne = null;
        target.mPrivacyLnFriend = null;
        target.mPrivacyTvFriend = null;
        target.mPrivacyRbFriend = null;
        target.mPrivacyLnMe = null;
        target.mPrivacyTvMe = null;
        target.mPrivacyRbMe = null;
    }
}
