/*
 * Lets the user edit their nickname and save it to the server and to local storage. newInstance
 * stores the current name in the argument bundle and the ProfileChangeListener in a field;
 * initData reads the name back and bindData puts it in the field. Tapping mRlDone trims the input
 * and rejects an empty result with a toast. An unchanged name finishes at once; a changed one
 * sends an UPDATE_USER_INFO request with this fragment as listener. On success onModelLoaded saves
 * the pending name, notifies the callback and goes back; on failure a toast shows the server
 * message or a connection error.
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

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiError;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.ModelResponseListener;
import unnamed.ProfileChangeListener;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;
import unnamed.UserInfoParams;

public class AccountNameFragment extends SongStateActivity implements TextWatcher, ModelResponseListener {

    public static final String NAME_FRAGMENT_TAG = AccountNameFragment.class.getSimpleName();

    /**
     * Bundle key written by newInstance and read by initData.
     */
    public static final String KEY_NICK_NAME = "nick_name";

    @BindView(R.id.account_name_edt_user_name)
    LMEditText mEdtUserName;

    @BindView(R.id.account_name_user_name_line)
    View mUserNameLine;

    @BindView(R.id.account_name_user_name_line_animation)
    View mUserNameLineAnimation;

    @BindView(R.id.account_name_rl_done)
    RelativeLayout mRlDone;

    public String nickName;
    public Animation lineAnimation;

    public AccountNameFragment() {
    }

    /**
     * When user click to save name.
     */
    public String pendingNickName;
    /**
     * Set only by newInstance and kept outside the bundle, so it can be null;
     * saveNickNameAndFinish checks it before use.
     */
    public ProfileChangeListener callback;

    public static AccountNameFragment newInstance(String name, ProfileChangeListener callback) {
        AccountNameFragment fragment = new AccountNameFragment();
        fragment.callback = callback;
        Bundle args = new Bundle();
        args.putString(KEY_NICK_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the length is tested, so whitespace-only text still shows mRlDone; onSingleClick
        // catches that case after trimming.
        if (mEdtUserName.getText().length() > 0) {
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
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse apiError) {
        // A null or empty server message falls back to R.string.error_connection_fail.
        String message = TextUtils.isEmpty(apiError.getMessage()) ? getString(R.string.error_connection_fail) : apiError.getMessage();
        showToast(message);
    }

    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_setting_account_name;
    }

    @Override
    public void onSingleClick(View v) {
        // Only the done view's id is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.account_name_rl_done:
                // Trimming makes "  Ana " become "Ana", and "   " become "", which the next check
                // rejects.
                String newNickName = mEdtUserName.getText().toString().trim();
                if (TextUtils.isEmpty(newNickName)) {
                    ToastUtils.showToastText(getHostActivity(), getStringResource(R.string.account_invalid_name_input), 0);
                } else {
                    submitNickName(newNickName);
                }
                break;
        }
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            nickName = getArguments().getString(KEY_NICK_NAME);
        }
        lineAnimation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.signup_animation_line_edittext);
    }

    @Override
    public void clearData() {

    }

    /**
     * Submit nickname
     *
     * @param name nickname
     */
    private void submitNickName(String name) {
        // Set before the equality check so that both paths, the immediate finish and the request
        // success, save this same value in saveNickNameAndFinish.
        pendingNickName = name;
        // Compares against the name the screen opened with; a null nickName never matches, so a
        // request is sent. If "Ana" is opened and "Ana " is entered, trimming makes them equal and
        // no request goes out.
        if (name.equals(nickName)) {
            // Not change nick name
            saveNickNameAndFinish();
            return;
        }

        // The only parameter is "nickname", and the current user id from LMApplication is the
        // request's single argument.
        RequestParams params = new UserInfoParams();
        params.put("nickname", name);
        sendRequest(NAME_FRAGMENT_TAG, true, ApiRequest.RequestType.UPDATE_USER_INFO,
                new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    private void saveNickNameAndFinish() {
        // Save to local
        UserOffline userOffline = UserOffline.getCurrentUser();
        // With no stored current user, the local save is skipped but the callback still runs and
        // the screen still closes.
        if (userOffline != null) {
            userOffline.nickname = pendingNickName;
            userOffline.save();
        }

        if (callback != null) {
            callback.onProfileChanged();
        }

        // The screen is closed last, after the local save and the callback.
        getHostActivity().onBackPressed();
    }

    @Override
    public void bindData() {
        // A null nickName shows as an empty field.
        mEdtUserName.setText(nickName);
    }

    @Override
    public void initView() {
        registerSingleClick(mRlDone);
        mEdtUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusChange(AccountNameFragment.this, hasFocus, mEdtUserName, mUserNameLine, mUserNameLineAnimation, mRlDone);
            }
        });
        mEdtUserName.addTextChangedListener(this);
    }

    @Override
    public void updateHostActivity() {
        // Slide down playback screen
        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
    }

    @Override
    public void refreshData() {

    }

    public static void applyFocusChange(AccountNameFragment instance, boolean hasFocus, EditText edtText, View line, View lineAnimation, RelativeLayout rlClear) {
        instance.applyFocusStyle(hasFocus, edtText, line, lineAnimation, rlClear);
    }

    /**
     * Gaining focus sets the active text colour and animates the overlay line. Losing focus, when
     * line is non-null, restores the colour, hides the overlay, and colours the base line by
     * emptiness. An empty field also hides rlClear.
     */
    private void applyFocusStyle(boolean hasFocus, EditText edtText, View line, View lineAnimation, RelativeLayout rlClear) {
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

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
        // Any model delivered for UPDATE_USER_INFO counts as success; its contents are not
        // inspected.
        if (type == ApiRequest.RequestType.UPDATE_USER_INFO) {
            saveNickNameAndFinish();
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {
        //do nothing
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map models) {
        //do nothing
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList models) {
        //do nothing
    }

}
