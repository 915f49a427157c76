/*
 * Shows a single text field with an animated underline and a done container that is visible only
 * while the field holds text. initData loads the focus animation. initViews registers the done
 * container for clicks, slides the home activity's playback bar down, and attaches the focus and
 * text listeners. Taps on the done container reach onSingleClick, which has an empty body, so
 * tapping it triggers no action.
 */
package com.obdato.musik.function.setting.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.SongStateActivity;

public class AccountEmailFragment extends SongStateActivity implements TextWatcher {

    public static final String TAG = AccountEmailFragment.class.getSimpleName();

    @BindView(R.id.account_email_edt_first_name)
    LMEditText     mEdtFirstName;
    @BindView(R.id.account_email_first_name_line)
    View           mFirsNameLine;
    @BindView(R.id.account_email_first_name_line_animation)
    View           mFirstNameLineAnimation;
    @BindView(R.id.account_email_rl_clear)
    RelativeLayout mRlDone;
    /**
     * Loaded in initData and played each time the field gains focus.
     */
    public    Animation focusAnimation;

    public static AccountEmailFragment newInstance() {
        return new AccountEmailFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_setting_account_email;
    }

    @Override
    public void initData() {
        focusAnimation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.signup_animation_line_edittext);
    }

    @Override
    public void initViews() {
        setOnClickListeners(mRlDone);
        ((LMHomeActivity) getBaseActivity()).slidePlaybackBarDown();
        mEdtFirstName.setOnFocusChangeListener((v, hasFocus) -> updateFocusState(hasFocus, mEdtFirstName, mFirsNameLine, mFirstNameLineAnimation, mRlDone));
        mEdtFirstName.addTextChangedListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onScreenShown() {

    }

    @Override
    public void onScreenHidden() {

    }

    @Override
    public void releaseData() {

    }

    /**
     * Applies the same focus styling as the change-password screen, minus the eye button. The last
     * argument is the done container, which is hidden when the field loses focus while empty. When
     * line is null, blur does nothing.
     */
    private void updateFocusState(boolean hasFocus, EditText editText, View line, View lineAnimation, RelativeLayout imageView) {
        if (hasFocus) {
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_up_edt_color));
            lineAnimation.setVisibility(View.VISIBLE);
            lineAnimation.startAnimation(focusAnimation);
        }
        else if (line != null) {
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_animation));
            lineAnimation.setVisibility(View.GONE);
            if (editText.getText().length() == 0) {
                line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_dont_text));
                imageView.setVisibility(View.GONE);
            }
            else {
                line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_animation));
            }
        }
    }

    @Override
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The done container is visible exactly while the field is non-empty. For example, typing
        // one character shows it, and deleting that character hides it.
        if (mEdtFirstName.getText().length() > 0) {
            mRlDone.setVisibility(View.VISIBLE);
        }
        else {
            mRlDone.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
