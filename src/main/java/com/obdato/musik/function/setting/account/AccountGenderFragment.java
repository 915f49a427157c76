/*
 * Lets the user pick male or female and saves the choice, sending it to the server only when it
 * differs from the gender passed in. newInstance stores the starting gender in the arguments and
 * puts the change listener directly on the fragment. initData reads the starting value, and
 * refreshViews checks the matching radio button. A tap goes through updateGender, which records
 * the selection and then either closes at once or sends an update request. A successful request
 * calls saveAndClose, which updates the offline user, notifies the listener and goes back.
 */
package com.obdato.musik.function.setting.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMRadioGroup;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiRequest.RequestType;
import unnamed.ApiErrorResponse;
import unnamed.GenderChangeListener;
import unnamed.ModelResponseListener;
import unnamed.SongStateActivity;
import unnamed.UserInfoParams;

public class AccountGenderFragment extends SongStateActivity implements ModelResponseListener {
    public static final String TAG = "AccountGenderFragment";
    /**
     * The stored value uses the codes M and F, as updateGender and refreshViews show.
     */
    public static final String KEY_GENDER = "gender";

    @BindView(R.id.account_gender_tv_male)
    LMTextView mTvMale;

    @BindView(R.id.account_gender_rb_male)
    RadioButton mRbMale;

    @BindView(R.id.account_gender_ln_male)
    LinearLayout mLnMale;

    @BindView(R.id.account_gender_tv_female)
    LMTextView mTvFemale;

    @BindView(R.id.account_gender_rb_female)
    RadioButton mRbFemale;

    @BindView(R.id.account_gender_ln_female)
    LinearLayout mLnFemale;

    @BindView(R.id.account_gender_rg)
    LMRadioGroup mRgGender;

    /**
     * originalGender is the value the screen opened with, and selectedGender is the latest tap,
     * which is the value saveAndClose writes.
     */
    public String originalGender;
    public String selectedGender;

    public GenderChangeListener listener;

    public static AccountGenderFragment newInstance(String gender, GenderChangeListener listener) {
        AccountGenderFragment fragment = new AccountGenderFragment();
        // The listener is kept only on the instance, not in the arguments Bundle.
        fragment.listener = listener;

        Bundle args = new Bundle();
        args.putString(KEY_GENDER, gender);

        fragment.setArguments(args);
        return fragment;
    }

    // ====================== life cycle ==========================

    @Override
    public void initData() {
        // Starts empty, so a missing key leaves no button checked. getString can still return null
        // if null was stored, and TextUtils.isEmpty in refreshViews treats that as empty too.
        originalGender = "";
        if (getArguments() != null && getArguments().containsKey(KEY_GENDER)) {
            originalGender = getArguments().getString(KEY_GENDER);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_setting_account_gender;
    }


    @Override
    public void onPrepared() {
        animateViews(mLnMale, mLnFemale, mRbMale, mRbFemale);
    }

    @Override
    public void refreshViews() {
        if (TextUtils.isEmpty(originalGender)) {
            mRbMale.setChecked(false);
            mRbFemale.setChecked(false);
        } else {
            // Any non-empty value other than M, such as F or an unexpected code, checks the female
            // button.
            if (originalGender.equals("M")) {
                mRbMale.setChecked(true);
            } else {
                mRbFemale.setChecked(true);
            }
        }
    }

    // ================================ Action methods =======================================

    public final void updateGender(String gender) {
        // Stored before branching, because both the direct close and the request success path save
        // this field.
        selectedGender = gender;

        // Tapping the gender that is already saved skips the request; for example, with
        // originalGender M, tapping male calls saveAndClose at once.
        if (gender.equals(originalGender)) {
            saveAndClose();
        } else {
            // UserInfoParams carries only the gender field here; the user id goes in as the path
            // argument.
            RequestParams params = new UserInfoParams();
            params.put("gender", gender);

            sendRequest(TAG,
                    true,
                    RequestType.UPDATE_USER_INFO,
                    new Object[]{LMApplication.getInstance().getUserId()},
                    params,
                    this);
        }
    }

    private void saveAndClose() {
        UserOffline user = UserOffline.getCurrentUser();
        // With no current offline user, the local save is skipped, but the listener is still
        // notified and the screen still closes.
        if (user != null) {
            user.gender = selectedGender;
            user.save();
        }

        // Notify changes
        if (listener != null) {
            listener.onGenderChanged();
        }

        // Closing comes after both the local save and the notification.
        getHostActivity().onBackPressed();
    }

    // ================================ Model callbacks =======================================

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onModelLoaded(RequestType requestType, BaseModel model) {
        // Only UPDATE_USER_INFO responses finish the screen; any other type is ignored.
        if (requestType == RequestType.UPDATE_USER_INFO) {
            saveAndClose();
        }
    }

    @Override
    public void onModelsLoaded(RequestType requestType, BaseModel[] models) {
    }

    @Override
    public void onPageLoaded(RequestType requestType, PagingList page) {
    }

    @Override
    public void onMapLoaded(RequestType requestType, Map resultMap) {
    }

    /**
     * On failure the screen stays open with the tapped radio button still checked and nothing
     * saved locally.
     */
    @Override
    public void onFailure2(RequestType requestType, ApiErrorResponse errorResponse) {
        // Show errorr message if we have
        showToast(!TextUtils.isEmpty(errorResponse.getMessage()) ?
                errorResponse.getMessage() : getString(R.string.error_connection_fail));
    }

    @Override
    public void onSingleClick(View v) {
        // The row and its radio button lead to the same action, and the button is checked before
        // the request so the choice shows at once.
        switch (v.getId()) {
            case R.id.account_gender_ln_male:
            case R.id.account_gender_rb_male:
                mRbMale.setChecked(true);
                updateGender("M");
                break;

            case R.id.account_gender_ln_female:
            case R.id.account_gender_rb_female:
                mRbFemale.setChecked(true);
                updateGender("F");
                break;
        }
    }

    @Override
    public void onCancel() {
        getHostActivity().onBackPressed();
    }

    /**
     * Casts the host to LMHomeActivity, so this fragment must be shown inside that activity or the
     * cast throws.
     */
    @Override
    public void onShow() {
        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
    }

    @Override
    public void onRelease() {
    }
}
