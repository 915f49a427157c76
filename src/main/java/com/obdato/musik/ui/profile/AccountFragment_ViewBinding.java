/*
 * Attaches AccountFragment's view fields to the views inside an inflated layout, and detaches them
 * later. The constructor looks up each view under source by its resource id. Where a widget class
 * is given, the result is typed to that class, and it is written straight into the matching field
 * on target. unbind later sets each of those fields back to null and drops the target reference. A
 * second unbind call throws, so the pair must run at most once each, in order: construct, then
 * unbind.
 */
package com.obdato.musik.ui.profile;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import unnamed.ViewFinder;

/**
 * Implements the Unbinder interface, so a caller can release every field set here through the
 * single unbind call.
 */
public class AccountFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards. unbind reads it to tell
     * whether the bindings were already cleared.
     */
    public AccountFragment target;

    /**
     * Runs on the main thread, as the annotation declares, because it reads views from the layout.
     */
    @UiThread
    public AccountFragment_ViewBinding(AccountFragment target, View source) {
        // The target is kept so that unbind can later reach the same fragment and clear its
        // fields.
        this.target = target;

        // Each lookup passes the resource id, a quoted field name and the expected widget class.
        // The quoted name must match the field, spelled exactly as declared here, including
        // mFrameTextFirsName.
        target.mFrameTextFirsName = ViewFinder.findRequiredViewAsType(source, R.id.frame_first_name, "field 'mFrameTextFirsName'", FrameLayout.class);
        target.mFrameLastName = ViewFinder.findRequiredViewAsType(source, R.id.frame_last_name, "field 'mFrameLastName'", FrameLayout.class);
        target.mFrameEmail = ViewFinder.findRequiredViewAsType(source, R.id.frame_email, "field 'mFrameEmail'", FrameLayout.class);
        // The old-password frame is bound as a LinearLayout, while its sibling frames are
        // FrameLayouts. The class argument must match the widget the layout really uses for each
        // id.
        target.mFrameOldPassword = ViewFinder.findRequiredViewAsType(source, R.id.frame_old_password, "field 'mFrameOldPassword'", LinearLayout.class);
        target.mFrameNewPassword = ViewFinder.findRequiredViewAsType(source, R.id.frame_new_password, "field 'mFrameNewPassword'", FrameLayout.class);
        target.mFrameConfirmNewPassword = ViewFinder.findRequiredViewAsType(source, R.id.frame_confirm_newpassword, "field 'mFrameConfirmNewPassword'", FrameLayout.class);
        // The avatar is typed as the app's CircleImageView, so the fragment can use it without
        // casting.
        target.mAccountProfileIvAvatar = ViewFinder.findRequiredViewAsType(source, R.id.account_profile_iv_avatar, "field 'mAccountProfileIvAvatar'", CircleImageView.class);
        target.mImgChangePicture = ViewFinder.findRequiredViewAsType(source, R.id.img_change_picture, "field 'mImgChangePicture'", ImageView.class);
        target.mAccountTvFirstName = ViewFinder.findRequiredViewAsType(source, R.id.text_first_name, "field 'mAccountTvFirstName'", LMEditText.class);
        target.mAccountTvLastName = ViewFinder.findRequiredViewAsType(source, R.id.text_last_name, "field 'mAccountTvLastName'", LMEditText.class);
        target.mAccountTvEmail = ViewFinder.findRequiredViewAsType(source, R.id.text_email, "field 'mAccountTvEmail'", LMEditText.class);
        target.mAccountTvOldPassword = ViewFinder.findRequiredViewAsType(source, R.id.text_old_password, "field 'mAccountTvOldPassword'", LMEditText.class);
        target.mAccountTvNewPassword = ViewFinder.findRequiredViewAsType(source, R.id.text_new_password, "field 'mAccountTvNewPassword'", LMEditText.class);
        target.mAccountTvConfirmPassword = ViewFinder.findRequiredViewAsType(source, R.id.text_confirm_password, "field 'mAccountTvConfirmPassword'", LMEditText.class);
        // The personal and password sections are ExpandableLayout views. Each has an arrow image,
        // a header RelativeLayout and a divider line bound below it.
        target.mExpandableLayoutPersonal = ViewFinder.findRequiredViewAsType(source, R.id.expandable_layout_personal, "field 'mExpandableLayoutPersonal'", ExpandableLayout.class);
        target.mExpandableLayoutPassword = ViewFinder.findRequiredViewAsType(source, R.id.expandable_layout_password, "field 'mExpandableLayoutPassword'", ExpandableLayout.class);
        target.mImgArrowPersonal = ViewFinder.findRequiredViewAsType(source, R.id.img_arrow_personal, "field 'mImgArrowPersonal'", ImageView.class);
        target.mImgArrowPassword = ViewFinder.findRequiredViewAsType(source, R.id.img_arrow_password, "field 'mImgArrowPassword'", ImageView.class);
        target.mRlvPersonalInfo = ViewFinder.findRequiredViewAsType(source, R.id.relative_personal_info, "field 'mRlvPersonalInfo'", RelativeLayout.class);
        target.mRlvPassword = ViewFinder.findRequiredViewAsType(source, R.id.relative_password, "field 'mRlvPassword'", RelativeLayout.class);
        // The divider lines are bound as plain View, with no class argument, because only View
        // behaviour is needed for them.
        target.mLinePersonal = ViewFinder.findRequiredView(source, R.id.line_personal, "field 'mLinePersonal'");
        target.mLinePassword = ViewFinder.findRequiredView(source, R.id.line_password, "field 'mLinePassword'");
        // These four spinners are typed as AppCompatSpinner. The day, month and year spinners are
        // three separate views, not one date control.
        target.mSpinnerAddress = ViewFinder.findRequiredViewAsType(source, R.id.spinnerAddress, "field 'mSpinnerAddress'", AppCompatSpinner.class);
        target.mSpinnerDays = ViewFinder.findRequiredViewAsType(source, R.id.spinnerDays, "field 'mSpinnerDays'", AppCompatSpinner.class);
        target.mSpinnerMonth = ViewFinder.findRequiredViewAsType(source, R.id.spinnerMonth, "field 'mSpinnerMonth'", AppCompatSpinner.class);
        target.mSpinnerYear = ViewFinder.findRequiredViewAsType(source, R.id.spinnerYear, "field 'mSpinnerYear'", AppCompatSpinner.class);
        target.mBtnSave = ViewFinder.findRequiredViewAsType(source, R.id.button_save, "field 'mBtnSave'", LMButton.class);
        target.mTextPhone = ViewFinder.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", LMTextView.class);
        // The gender group and both of its radio buttons are bound separately, so code can check
        // or read a single button directly.
        target.mRadioGroupGender = ViewFinder.findRequiredViewAsType(source, R.id.radioGender, "field 'mRadioGroupGender'", RadioGroup.class);
        target.mRadioMale = ViewFinder.findRequiredViewAsType(source, R.id.radioMale, "field 'mRadioMale'",RadioButton.class);
        target.mRadioFemale = ViewFinder.findRequiredViewAsType(source, R.id.radioFemale, "field 'mRadioFemale'",RadioButton.class);
        // The connected-account section follows the same pattern as the personal and password
        // sections: a header layout, an arrow, a divider line and an ExpandableLayout.
        target.layoutConnectedAccount = ViewFinder.findRequiredViewAsType(source, R.id.layout_connected_account, "field 'layoutConnectedAccount'", RelativeLayout.class);
        target.imageViewArrowConnectedAccount = ViewFinder.findRequiredViewAsType(source, R.id.img_arrow_connected_account, "field 'imageViewArrowConnectedAccount'", ImageView.class);
        target.viewLineConnectedAccount = ViewFinder.findRequiredView(source, R.id.line_connected_account, "field 'viewLineConnectedAccount'");
        target.expandableLayoutConnectedAccount = ViewFinder.findRequiredViewAsType(source, R.id.expandable_layout_connected_account, "field 'expandableLayoutConnectedAccount'", ExpandableLayout.class);
        target.layoutConnectedAccount2 = ViewFinder.findRequiredViewAsType(source, R.id.layout_connected_account_2, "field 'layoutConnectedAccount2'", LinearLayout.class);
        // The two connect buttons here and the three buttons ending in New further down are all
        // required. The layout must contain every one of these ids, even when only one set is
        // shown.
        target.buttonConnectToFacebook = ViewFinder.findRequiredViewAsType(source, R.id.button_connect_to_facebook, "field 'buttonConnectToFacebook'", Button.class);
        target.buttonConnectToGoogle = ViewFinder.findRequiredViewAsType(source, R.id.button_connect_to_google, "field 'buttonConnectToGoogle'", Button.class);
        target.cardViewChangePassword = ViewFinder.findRequiredViewAsType(source, R.id.card_view_change_password, "field 'cardViewChangePassword'", CardView.class);
        target.cardViewConnectedAccount = ViewFinder.findRequiredViewAsType(source, R.id.card_view_connected_account, "field 'cardViewConnectedAccount'", CardView.class);
        target.layoutPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.layout_phone_number, "field 'layoutPhoneNumber'", LinearLayout.class);
        // The layoutIndihomeId container and its text view are bound apart from layoutPhoneNumber
        // and mTextPhone. This lets either identifier row be reached on its own.
        target.layoutIndihomeId = ViewFinder.findRequiredViewAsType(source, R.id.layout_indihome_id, "field 'layoutIndihomeId'", LinearLayout.class);
        target.textViewIndihomeId = ViewFinder.findRequiredViewAsType(source, R.id.text_view_indihome_id, "field 'textViewIndihomeId'", LMTextView.class);
        target.cardViewDeleteAccount = ViewFinder.findRequiredViewAsType(source, R.id.card_view_delete_account, "field 'cardViewDeleteAccount'", CardView.class);
        target.buttonDeleteAccount = ViewFinder.findRequiredViewAsType(source, R.id.button_delete_account, "field 'buttonDeleteAccount'", Button.class);
        target.buttonGoogleNew = ViewFinder.findRequiredViewAsType(source, R.id.button_google_new, "field 'buttonGoogleNew'", Button.class);
        target.buttonFacebookNew = ViewFinder.findRequiredViewAsType(source, R.id.button_facebook_new, "field 'buttonFacebookNew'", Button.class);
        target.buttonAppleNew = ViewFinder.findRequiredViewAsType(source, R.id.button_apple_new, "field 'buttonAppleNew'", Button.class);
        // These three fields take their views from ids that start with view_. The field names and
        // ids differ, so renaming either side means editing this line.
        target.linearFacebook = ViewFinder.findRequiredViewAsType(source, R.id.view_facebook, "field 'linearFacebook'", LinearLayout.class);
        target.linearGoogle = ViewFinder.findRequiredViewAsType(source, R.id.view_google, "field 'linearGoogle'", LinearLayout.class);
        target.linearApple = ViewFinder.findRequiredViewAsType(source, R.id.view_apple, "field 'linearApple'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the fragment reachable for the nulling below after the field itself
        // is cleared.
        AccountFragment target = this.target;
        // A null target means unbind has already run, so a repeated call fails here instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first marks this binding as released before any field is touched.
        this.target = null;

        // Each field assigned in the constructor is nulled here, in the same order, so the
        // fragment keeps no views after release. Any new binding added above needs a matching line
        // in this list.
        target.mFrameTextFirsName = null;
        target.mFrameLastName = null;
        target.mFrameEmail = null;
        target.mFrameOldPassword = null;
        target.mFrameNewPassword = null;
        target.mFrameConfirmNewPassword = null;
        target.mAccountProfileIvAvatar = null;
        target.mImgChangePicture = null;
        target.mAccountTvFirstName = null;
        target.mAccountTvLastName = null;
        target.mAccountTvEmail = null;
        target.mAccountTvOldPassword = null;
        target.mAccountTvNewPassword = null;
        target.mAccountTvConfirmPassword = null;
        target.mExpandableLayoutPersonal = null;
        target.mExpandableLayoutPassword = null;
        target.mImgArrowPersonal = null;
        target.mImgArrowPassword = null;
        target.mRlvPersonalInfo = null;
        target.mRlvPassword = null;
        target.mLinePersonal = null;
        target.mLinePassword = null;
        target.mSpinnerAddress = null;
        target.mSpinnerDays = null;
        target.mSpinnerMonth = null;
        target.mSpinnerYear = null;
        target.mBtnSave = null;
        target.mTextPhone = null;
        target.mRadioGroupGender = null;
        target.mRadioMale = null;
        target.mRadioFemale = null;
        target.layoutConnectedAccount = null;
        target.imageViewArrowConnectedAccount = null;
        target.viewLineConnectedAccount = null;
        target.expandableLayoutConnectedAccount = null;
        target.layoutConnectedAccount2 = null;
        target.buttonConnectToFacebook = null;
        target.buttonConnectToGoogle = null;
        target.cardViewChangePassword = null;
        target.cardViewConnectedAccount = null;
        target.layoutPhoneNumber = null;
        target.layoutIndihomeId = null;
        target.textViewIndihomeId = null;
        target.cardViewDeleteAccount = null;
        target.buttonDeleteAccount = null;
        target.buttonGoogleNew = null;
        target.buttonFacebookNew = null;
        target.buttonAppleNew = null;
        target.linearFacebook = null;
        target.linearGoogle = null;
        target.linearApple = null;
    }
}
