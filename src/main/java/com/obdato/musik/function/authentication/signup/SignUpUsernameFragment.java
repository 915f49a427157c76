/*
 * Lets a newly signed-up user set a nickname, which is prefilled from the fragment arguments, and
 * then finishes the login. The done button is shown only while the name field has text. A changed
 * name is first sent as a user-info update, while an unchanged name skips straight ahead.
 * saveLoginState then writes the name locally, sets the login flags and requests the service
 * product. That result feeds the app config loader, and a failure of that request restarts the
 * home activity.
 */
package com.obdato.musik.function.authentication.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.ServiceConfigHelper;
import unnamed.ServiceProductCallback;
import unnamed.ToastUtils;
import unnamed.SongStateActivity;
import unnamed.UserInfoParams;
import unnamed.ApiErrorResponse;
import unnamed.PreferenceManager;
import unnamed.AppConfigCallback;

public class SignUpUsernameFragment extends SongStateActivity implements TextWatcher, AppConfigCallback {
    public static final String TAG = "SignUpUsernameFragment";
    public static final String NICK_NAME_KEY = "nick_name";
    public String nickName;
    /**
     * Set by updateNickName before any request, because saveLoginState writes this field, not the
     * text on screen, into the local user.
     */
    public String newNickName;
    public Animation lineAnimation;
    @BindView(R.id.signup_username_user_name_line)
    View mUserNameLine;
    @BindView(R.id.signup_username_user_name_line_animation)
    View mUserNameLineAnimation;
    @BindView(R.id.signup_username_edt_user_name)
    LMEditText mEdtUserName;
    @BindView(R.id.signup_username_rl_done)
    RelativeLayout mRlDone;

    public static SignUpUsernameFragment newInstance(String nickName) {
        SignUpUsernameFragment fragment = new SignUpUsernameFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NICK_NAME_KEY, nickName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_sign_up_username;
    }

    @Override
    public void initData() {
        // Without arguments nickName stays null, so any non-empty entry counts as a change in
        // updateNickName.
        if (getArguments() != null) {
            nickName = getArguments().getString(NICK_NAME_KEY);
        }
        lineAnimation = AnimationUtils.loadAnimation(getHostActivity(),
                R.anim.signup_animation_line_edittext);
    }

    @Override
    public void initViews() {
        registerSingleClick(mRlDone);
        mEdtUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusStyle(hasFocus, mEdtUserName, mUserNameLine,
                        mUserNameLineAnimation, mRlDone);
            }
        });
        mEdtUserName.addTextChangedListener(this);
    }

    @Override
    public void restoreViewState() {

    }

    public void handleBack() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void bindData() {
        mEdtUserName.setText(nickName);
    }

    @Override
    public void releaseResources() {

    }

    public void clearViews() {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList apiList) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.signup_username_rl_done: {
                // This local shadows the field; the field is only assigned inside updateNickName.
                String newNickName = mEdtUserName.getText().toString().trim();
                if (TextUtils.isEmpty(newNickName)) {
                    ToastUtils.showToastText(getHostActivity(),
                            getResString(R.string.account_invalid_name_input), Toast.LENGTH_SHORT);
                } else {
                    updateNickName(newNickName);
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
        if (requestType == ApiRequest.RequestType.UPDATE_USER_INFO) {
            saveLoginState();
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {
        Service service = null;
        switch (requestType) {
            case GET_SERVICE_PRODUCT: {
                // An empty array or one of another type leaves service null, and null is still
                // passed to loadAppConfig.
                if (baseModels instanceof Service[] && baseModels.length > 0) {
                    service = (Service) baseModels[0];
                }
                ServiceConfigHelper.loadAppConfig(getHostActivity(), service, new ServiceProductCallback(this));
            }
            break;
            default:
                break;
        }
    }

    public final void updateNickName(String newNickName) {
        this.newNickName = newNickName;
        // Example: with nickName "Ana", entering "Ana" saves at once with no network call, while
        // "Ana B" is first sent as an UPDATE_USER_INFO request.
        if (newNickName.equals(nickName)) {
            saveLoginState();
        } else {
            RequestParams params = new UserInfoParams();
            params.put("nickname", newNickName);
            requestApi(TAG, true, ApiRequest.RequestType.UPDATE_USER_INFO,
                     new Object[]{LMApplication.getInstance().getUserId()}, params, this);
        }
    }

    private void saveLoginState() {
        UserOffline user = UserOffline.getCurrentUser();
        if (user != null) {
            user.nickname = newNickName;
            user.save();
        }
        // These flags are set before the service product request goes out, so they hold even if
        // that request fails.
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED, true);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);
        requestServiceProduct();
    }

    private void requestServiceProduct() {
        requestApi(TAG, true,
                ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()},
                 new DefaultRequestParams(), this);
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
        switch (requestType) {
            case UPDATE_USER_INFO: {
                // The server's message is preferred; a null or empty one falls back to the
                // connection-failure string.
                String errorMessage = !TextUtils.isEmpty(apiErrorResponse.getMessage()) ?
                        apiErrorResponse.getMessage() : getString(R.string.error_connection_fail);
                showToast(errorMessage);
            }
            break;
            case GET_SERVICE_PRODUCT: {
                // A failed product lookup does not stop the flow; the user is taken home anyway.
                goToHome();
            }
            break;
            default:
                break;
        }
    }

    public final void applyFocusStyle(boolean hasFocus, EditText edt,
                                   View line, View lineAnimation, RelativeLayout viewButton) {
        if (hasFocus) {
            edt.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_up_edt_color));
            lineAnimation.setVisibility(View.VISIBLE);
            lineAnimation.startAnimation(this.lineAnimation);
        } else {
            // With a null line nothing changes on blur. Otherwise an empty field also hides the
            // done button, and a filled one keeps it.
            if (line != null) {
                edt.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_animation));
                lineAnimation.setVisibility(View.GONE);
                if (edt.getText().length() == 0) {
                    line.setBackgroundColor(ContextCompat.getColor(getContext(),
                            R.color.sign_up_view_line_color_dont_text));
                    viewButton.setVisibility(View.GONE);
                } else {
                    line.setBackgroundColor(ContextCompat.getColor(getContext(),
                            R.color.sign_up_view_line_color_animation));
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s. The done button shows for any non-empty text,
        // including spaces that onSingleClick would trim away.
        if (mEdtUserName.getText().length() > 0) {
            mRlDone.setVisibility(View.VISIBLE);
        } else {
            mRlDone.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void goToHome() {
        // Precondition: the host activity must be an LMHomeActivity, or the cast throws.
        if (getHostActivity() != null) {
            ((LMHomeActivity) getHostActivity()).restartActivity();
        }
    }
}
