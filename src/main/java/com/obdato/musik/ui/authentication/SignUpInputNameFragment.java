/*
 * Collects a display name during sign-up, saves it as the user's nickname on the server, then
 * fetches the user's service product to decide where sign-up ends. newInstance packs the social
 * ids and name into arguments, readArguments unpacks them, and initViews pre-fills the field. A
 * text watcher keeps nameValid and the field styling in step with the input, and the login button
 * submits only when the name is valid and a network is present. A successful UPDATE_USER_INFO
 * saves the nickname locally, sets login flags and chains a GET_SERVICE_PRODUCT request. That
 * request's result, or its failure, either finishes authentication or opens personalization.
 */
package com.obdato.musik.ui.authentication;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.ui.authentication.personalization.PersonalizationFragment;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.AppsFlyerTracker;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.FacebookEventLogger;
import unnamed.GtmEvents;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.ServiceConfigHelper;
import unnamed.SongStateActivity;
import unnamed.UserInfoParams;

/**
 * Acts as its own ModelResponseListener, so both requests sent below report back to the callbacks
 * in this class, which switch on the request type.
 */
public class SignUpInputNameFragment extends SongStateActivity implements ModelResponseListener
{
    public static final String TAG = "SignUpInputNameFragment";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.layout_input_name)
    FrameLayout layoutInputName;
    @BindView(R.id.edit_text_input_name)
    LMEditText editTextInputName;
    @BindView(R.id.button_login)
    Button buttonLogin;

    /**
     * Filled by readArguments from the keys written in newInstance; each stays null if the caller
     * passed null or no arguments exist.
     */
    public String facebookId, googleId, socialName;
    /**
     * Starts false and is rewritten on every text change: true only while the trimmed text is
     * non-empty. onSingleClick reads it before submitting.
     */
    public boolean nameValid;

    /**
     * The keys written here must match those read in readArguments; null values are stored as
     * given and read back as null.
     */
    public static SignUpInputNameFragment newInstance(String facebookId, String googleId, String name)
    {
        SignUpInputNameFragment fragment = new SignUpInputNameFragment();
        Bundle args = new Bundle();

        args.putString("facebook_id", facebookId);
        args.putString("google_id", googleId);
        args.putString("social_name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments()
    {
        // Without arguments all three fields stay null, so initViews leaves the name field empty.
        if(getArguments() != null)
        {
            facebookId = getArguments().getString("facebook_id");
            googleId = getArguments().getString("google_id");
            socialName = getArguments().getString("social_name");
        }
    }

    @Override
    public void initViews()
    {
        setSingleClickListeners(imageViewBack, buttonLogin);
        setupTextListeners();
        // setText fires the watcher registered just above, so a pre-filled name sets nameValid and
        // the active styling at once. This only works because setupTextListeners runs first.
        if(socialName != null)
            editTextInputName.setText(socialName);

        GtmEvents.trackScreen(getContext(), "Sign Up - Input Name", "Sign Up - Set Up Password");
    }

    @Override
    public void onResumeCheck()
    {
    }

    @Override
    public void onPauseCheck()
    {
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.lm5_fragment_sign_up_input_name;
    }

    @Override
    public void onLeftButtonClick()
    {
    }

    @Override
    public void refreshView()
    {
    }

    @Override
    public void onRightButtonClick()
    {
    }

    public final void setupTextListeners()
    {
        editTextInputName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2)
            {
                // Text made only of spaces counts as empty here. The value sent to the server is
                // trimmed later, in updateUserNickname.
                if(TextUtils.isEmpty(sequence.toString().trim()))
                {
                    // Blank input gets the inactive button and field backgrounds, and taps on the
                    // button are ignored.
                    nameValid = false;
                    buttonLogin.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
                    layoutInputName.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_0d1121_272d46);
                }
                else
                {
                    nameValid = true;
                    if(buttonLogin != null && layoutInputName != null)
                    {
                        buttonLogin.setBackgroundResource(R.drawable.bg_rounded4_703094);
                        layoutInputName.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_703094_night_20243b_a76acb);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        editTextInputName.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // The font lookup and the keyboard call both need the host activity; any exception
                // is caught and logged, so a focus change cannot crash the screen.
                try
                {
                    if (hasFocus)
                    {
                        editTextInputName.setHint("");
                        editTextInputName.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                        AppUtil.showKeyboard(getHostActivity());
                    }
                    else
                    {
                        // On focus loss the hint comes back and the font reflects the content: the
                        // medium weight is kept when text is present, regular when the field is
                        // empty.
                        editTextInputName.setHint(getString(R.string.enter_phone_number_here));
                        if(!TextUtils.isEmpty(editTextInputName.getText()))
                            editTextInputName.setTypeface(ResourcesCompat.getFont(getHostActivity(),R.font.ff_telkomselbatiksans_medium));
                        else
                            editTextInputName.setTypeface(ResourcesCompat.getFont(getHostActivity(),R.font.ff_telkomselbatiksans_regular));
                    }
                }
                catch (Exception e)
                {
                    Logger.log(TAG+ e.getMessage());
                }
            }
        });
    }

    @Override
    public void onSingleClick(View view)
    {
        switch (view.getId())
        {
            case R.id.button_login:
                // A tap while the name is blank does nothing and shows no message.
                if(nameValid)
                    attemptSubmit();
                break;
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
        }
    }

    private void attemptSubmit()
    {
        // When offline, only a dialog is shown; no loading indicator is started, so there is
        // nothing to hide.
        if (!DeviceUtils.hasNetworkConnection())
        {
            AppDialogs.showInformationAfterSave(getHostActivity(),
                    getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok), null, "Sign Up - Input Name");
            return;
        }
        // This loading indicator is hidden in onModelLoaded or in onFailure2 once UPDATE_USER_INFO
        // answers.
        AppUtil.showLoading(getHostActivity());
        updateUserNickname();
    }

    public final void updateUserNickname()
    {
        RequestParams params = new UserInfoParams();
        // The text is trimmed, so "  abc  " is sent as "abc"; the same trimmed text is written to
        // the local user on success.
        params.put("nickname", editTextInputName.getText().toString().trim());
        // The current user id is passed as the request argument, and this object receives the
        // response.
        requestApi(TAG, false, ApiRequest.RequestType.UPDATE_USER_INFO, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse error)
    {
        switch (type)
        {
            case UPDATE_USER_INFO:
                AppUtil.hideLoading(getHostActivity());
                // The server's message is preferred. A null or empty message falls back to the
                // generic connection error.
                AppDialogs.showInformationAfterSave(getHostActivity(),
                        getString(R.string.dialog_title_error),
                        !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : getString(R.string.error_connection_fail),
                        getString(R.string.dialog_bt_ok), null, "Sign Up - Input Name");
                break;
            // A failed product lookup still completes sign-up with the same routing as onFinish
            // below. It skips clearPreference and the AppsFlyer register event.
            case GET_SERVICE_PRODUCT:
                // The personalized-ids set holds ids as strings, so the user id is converted with
                // String.valueOf before the lookup.
                if (PreferenceManager.getInstance().getPersonalizedUserIds()
                        .contains(String.valueOf(LMApplication.getInstance().getUserId())))
                {
                    ((AuthenticationActivity) getHostActivity()).finishWithSuccess();
                }
                else
                {
                    replaceFragment(R.id.main_container,
                            PersonalizationFragment.newInstance(),
                            PersonalizationFragment.TAG,
                            true);
                }

                FacebookEventLogger.logRegistrationCompleted(getHostActivity());
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel baseModel)
    {
        switch (type)
        {
            case UPDATE_USER_INFO:
                AppUtil.hideLoading(getHostActivity());
                // The local record is updated only if a current user exists; the preference flags
                // below are set either way.
                UserOffline user = UserOffline.getCurrentUser();
                if(user != null)
                {
                    user.nickname = editTextInputName.getText().toString().trim();
                    user.save();
                }
                // Together these flags mark a full, non-guest login and signal that the user
                // changed.
                PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
                PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED, true);
                PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);
                // The second request is chained here, so the product lookup only starts after the
                // nickname is saved.
                requestServiceProduct();
                break;
        }
    }

    private void requestServiceProduct()
    {
        requestApi(TAG,
                false,
                ApiRequest.RequestType.GET_SERVICE_PRODUCT,
                new Object[]{LMApplication.getInstance().getUserId()},
                new DefaultRequestParams(),
                this);
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] result)
    {
        switch (type)
        {

            case GET_SERVICE_PRODUCT:
                Service service = null;
                // The instanceof check guards the cast. An empty or differently typed array leaves
                // service null, and null is still passed to loadAppConfig.
                if(result instanceof Service[] && result.length > 0)
                    service = (Service) result[0];

                ServiceConfigHelper.loadAppConfig(getHostActivity(), service, new ServiceConfigHelper.ServiceCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        // delegates to the callback's default handling
                        ServiceConfigHelper.ServiceCallback.super.onResult(isSuccess);
                    }

                    @Override
                    public void onFinish() {

                        // This check is made before AppUtil.clearPreference runs for the same user
                        // id.
                        boolean isPersonalizationShown = PreferenceManager.getInstance().getPersonalizedUserIds()
                                .contains(String.valueOf(LMApplication.getInstance().getUserId()));

                        AppUtil.clearPreference(LMApplication.getInstance().getUserId());
                        if (isPersonalizationShown)
                        {
                            ((AuthenticationActivity) getHostActivity()).finishWithSuccess();
                        } else {
                            // A user not yet personalized is sent to PersonalizationFragment in
                            // the main container instead of finishing.
                            replaceFragment(R.id.main_container, PersonalizationFragment.newInstance(), PersonalizationFragment.TAG, true);
                        }

                        FacebookEventLogger.logRegistrationCompleted(getHostActivity());

                        UserOffline currentUser = UserOffline.getCurrentUser();
                        if(currentUser != null)
                        {
                            // The stored msisdn is passed as the subscriber id for the AppsFlyer
                            // register event; nothing is logged when no current user exists.
                            String SUBID = currentUser.msisdn;
                            AppsFlyerTracker.logRegister(getContext(),SUBID);
                        }
                    }
                });
                break;

        }
    }

    /**
     * Left empty: this screen acts only through onModelLoaded, onModelsLoaded and onFailure2.
     */
    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map resultMap)
    {
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList)
    {
    }
}
