/*
 * Shows the stored phone number in an editable field and styles the field as it gains and loses
 * focus. newInstance puts the number into the argument bundle. initData reads it back and loads
 * the underline animation, and initView copies it into mEdtPhoneNumber and attaches the focus and
 * text listeners. Each text change shows or hides mRlDone, depending on whether the field holds
 * any characters. Each focus change goes through the static applyFocusChange into applyFocusStyle,
 * which recolours the text and underline views. The fragment sends no request and writes no stored
 * data.
 */
package com.obdato.musik.function.setting.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.SongStateActivity;

public class AccountMobilePhoneFragment extends SongStateActivity implements TextWatcher{

    /**
     * The tag is the class's simple name, so it reads "AccountMobilePhoneFragment".
     */
    public static final String MOBILE_PHONE_FRAGMENT_TAG = AccountMobilePhoneFragment.class.getSimpleName();

    /**
     * Bundle key shared by newInstance, which writes the number, and initData, which reads it.
     */
    public static final String KEY_PHONE_NUMBER = "current_phone_number";

    @BindView(R.id.lm_fragment_setting_account_edt_phone_number)
    LMEditText mEdtPhoneNumber;

    @BindView(R.id.account_phone_number_first_name_line)
    View mFirsNameLine;

    @BindView(R.id.account_phone_number_first_name_line_animation)
    View mFirstNameLineAnimation;

    @BindView(R.id.account_phone_number_rl_clear)
    RelativeLayout mRlDone;

    /**
     * Stays null when the fragment has no arguments or the key is absent.
     */
    public String phoneNumber;
    public Animation lineAnimation;

    public AccountMobilePhoneFragment() {
    }

    /**
     * The number travels in the argument bundle rather than a field, so initData can read it later
     * through getArguments.
     */
    public static AccountMobilePhoneFragment newInstance(String phoneNumber) {
        AccountMobilePhoneFragment fragment = new AccountMobilePhoneFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PHONE_NUMBER, phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's own text instead of s; the two agree because this watcher is attached
        // only to mEdtPhoneNumber. Deleting the last digit leaves length 0, so mRlDone goes GONE.
        if (mEdtPhoneNumber.getText().length() > 0) {
            mRlDone.setVisibility(View.VISIBLE);
        } else {
            mRlDone.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        //do nothing
    }

    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_setting_account_phone_number;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            phoneNumber = getArguments().getString(KEY_PHONE_NUMBER);
        }
        // Loaded once here and replayed on every focus gain in applyFocusStyle, which relies on
        // this field being set.
        lineAnimation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.signup_animation_line_edittext);
    }

    @Override
    public void clearData() {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void initView() {
        // TextUtils.isEmpty is true for both null and "", so a missing number leaves the field
        // with its layout text.
        if (!TextUtils.isEmpty(phoneNumber)) {
            mEdtPhoneNumber.setText(phoneNumber);
        }
        registerSingleClick(mRlDone);
        mEdtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusChange(AccountMobilePhoneFragment.this, hasFocus, mEdtPhoneNumber, mFirsNameLine, mFirstNameLineAnimation, mRlDone);
            }
        });
        // The watcher is added after setText, so the initial number fires no onTextChanged.
        // mRlDone keeps its layout visibility until the first edit.
        mEdtPhoneNumber.addTextChangedListener(this);
    }

    @Override
    public void updateHostActivity() {

    }

    @Override
    public void refreshData() {

    }

    /**
     * Static entry point that only forwards to this instance's applyFocusStyle, with the views
     * passed in as parameters.
     */
    public static void applyFocusChange(AccountMobilePhoneFragment instance, boolean hasFocus, EditText edtText, View line, View lineAnimation, RelativeLayout rlClear) {
        instance.applyFocusStyle(hasFocus, edtText, line, lineAnimation, rlClear);
    }

    private void applyFocusStyle(boolean hasFocus, EditText edtText, View line, View lineAnimation, RelativeLayout rlClear) {
        // Gaining focus sets the active text colour and shows and animates the overlay line.
        // Losing focus does anything only when line is non-null: it restores the colour, hides the
        // overlay, and colours the base line by whether the field is empty. An empty field also
        // hides rlClear.
        if (hasFocus) {
            edtText.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_up_edt_color));
            lineAnimation.setVisibility(View.VISIBLE);
            lineAnimation.startAnimation(this.lineAnimation);
        } else {
            if (line != null) {
                edtText.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_animation));
                lineAnimation.setVisibility(View.GONE);
                if (edtText.getText().length() == 0) {
                    line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_dont_text));
                    rlClear.setVisibility(View.GONE);
                } else {
                    line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_animation));
                }
            }
        }
    }
}
