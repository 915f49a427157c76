/*
 * Binds each of PrivacySettingFragment's twelve view fields by looking up a view by id in the
 * source view and casting it to the declared type. unbind nulls the same twelve fields. The
 * constructor is marked for the UI thread, and unbind may run only once per binding.
 */
package com.obdato.musik.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PrivacySettingFragment_ViewBinding implements Unbinder {

    public PrivacySettingFragment target;

    @UiThread
    public PrivacySettingFragment_ViewBinding(PrivacySettingFragment target, View source) {
        this.target = target;

        // Each string names the bound field for ViewFinder, alongside the id and the expected
        // class.
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.layoutPlaylistCreatedByMe = ViewFinder.findRequiredViewAsType(source, R.id.layout_playlist_created_by_me, "field 'layoutPlaylistCreatedByMe'", LinearLayout.class);
        target.switchPlaylistCreatedByMe = ViewFinder.findRequiredViewAsType(source, R.id.switch_playlist_created_by_me, "field 'switchPlaylistCreatedByMe'", SwitchCompat.class);
        target.layoutMyWeeklyRecap = ViewFinder.findRequiredViewAsType(source, R.id.layout_my_weekly_recap, "field 'layoutMyWeeklyRecap'", LinearLayout.class);
        target.switchMyWeeklyRecap = ViewFinder.findRequiredViewAsType(source, R.id.switch_my_weekly_recap, "field 'switchMyWeeklyRecap'", SwitchCompat.class);
        // The three follow rows are ConstraintLayouts and the two switch rows are LinearLayouts;
        // the class argument must match each field's declared type.
        target.layoutEveryone = ViewFinder.findRequiredViewAsType(source, R.id.layout_everyone, "field 'layoutEveryone'", ConstraintLayout.class);
        target.imageViewCheckEveryone = ViewFinder.findRequiredViewAsType(source, R.id.image_view_check_everyone, "field 'imageViewCheckEveryone'", ImageView.class);
        target.layoutFriends = ViewFinder.findRequiredViewAsType(source, R.id.layout_friends, "field 'layoutFriends'", ConstraintLayout.class);
        target.imageViewCheckFriends = ViewFinder.findRequiredViewAsType(source, R.id.image_view_check_friends, "field 'imageViewCheckFriends'", ImageView.class);
        target.layoutOnlyMe = ViewFinder.findRequiredViewAsType(source, R.id.layout_only_me, "field 'layoutOnlyMe'", ConstraintLayout.class);
        target.imageViewCheckOnlyMe = ViewFinder.findRequiredViewAsType(source, R.id.image_view_check_only_me, "field 'imageViewCheckOnlyMe'", ImageView.class);
        target.cardViewTampcOfPromotion = ViewFinder.findRequiredViewAsType(source, R.id.card_view_tampc_of_promotion, "field 'cardViewTampcOfPromotion'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacySettingFragment target = this.target;
        // A repeat unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        // Nulling every field leaves the fragment holding no views from the bound layout after
        // unbind.
        target.imageViewBack = null;
        target.layoutPlaylistCreatedByMe = null;
        target.switchPlaylistCreatedByMe = null;
        target.layoutMyWeeklyRecap = null;
        target.switchMyWeeklyRecap = null;
        target.layoutEveryone = null;
        target.imageViewCheckEveryone = null;
        target.layoutFriends = null;
        target.imageViewCheckFriends = null;
        target.layoutOnlyMe = null;
        target.imageViewCheckOnlyMe = null;
        target.cardViewTampcOfPromotion = null;
    }
}
