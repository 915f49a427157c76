/*
 * Lets a user pick one number from a list passed in the fragment arguments and sign in with it.
 * initViews turns the argument strings into unchecked IndihomeNumber rows, so readArguments has to
 * run before it. The adapter's click callback keeps at most one row checked, and updateLoginButton
 * mirrors that into loginEnabled and the button background. The login tap sends SIGN_IN_INDIHOME,
 * and its User result is held in the user field and triggers GET_SERVICE_PRODUCT for that user id.
 * The product callback, on success or failure, saves the session, clears user, and then either
 * finishes the host AuthenticationActivity or opens PersonalizationFragment.
 */
package com.obdato.musik.ui.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.IndihomeNumber;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.User;
import com.obdato.musik.ui.authentication.personalization.PersonalizationFragment;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.ServiceConfigHelper;
import unnamed.SongStateActivity;
import unnamed.ApiErrorResponse;

public class LoginIndihomeNumberPickerFragment extends SongStateActivity implements ModelResponseListener {

    /**
     * Tag passed with every executeRequest call made from this fragment.
     */
    public static final String TAG59 = "LoginIndihomeNumberPickerFragment";

    /**
     * Bundle key under which newInstance stores the list of number strings and readArguments reads
     * it back.
     */
    public static final String ARG_INDIHOME_NUMBERS = "indihome_numbers";

    /* ===============================
    === UI RESOURCE
    =============================== */

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.recycler_view_indihome_number)
    RecyclerView recyclerViewIndihomeNumber;
    @BindView(R.id.button_login)
    Button buttonLogin;

    /* ===============================
    === MEMBER VARIABLE
    =============================== */

    private ArrayList<String> numberList;
    /**
     * One row per string in numberList, in the same order; findCheckedNumber and findCheckedIndex
     * scan this list to find the current selection.
     */
    private ArrayList<IndihomeNumber> indihomeNumbers;

    private LoginIndihomeNumberPickerAdapter adapter;
    /**
     * The user from the SIGN_IN_INDIHOME response, kept only until the GET_SERVICE_PRODUCT
     * callback saves or drops it. A non-null value is what tells those callbacks that the product
     * request followed a fresh sign-in.
     */
    private User user;

    /**
     * Starts false and mirrors whether a row is checked. onSingleClick ignores the login button
     * while it is false, so the button stays tappable but does nothing.
     */
    private boolean loginEnabled;

    /* ===============================
    === MEMBER METHOD
    =============================== */

    private void updateLoginButton() {

        // Scans the rows on each call: a checked row gives the active background, and no checked
        // row gives the disabled one.
        if (findCheckedNumber() != null) {
            loginEnabled = true;
            buttonLogin.setBackgroundResource(R.drawable.bg_rounded4_703094);
        } else {
            loginEnabled = false;
            buttonLogin.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
        }

    }

    private void fetchServiceProducts() {
        executeRequest(TAG59, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
    }

    /**
     * Passes the id from the sign-in response directly, because saveUserSession, which stores that
     * id in LMApplication, runs only after this request returns.
     */
    private void fetchServiceProduct(int userId) {
        executeRequest(TAG59, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{userId}, new DefaultRequestParams(), this);
    }

    /**
     * Persists the user held from sign-in: it saves the profile offline, stores the credentials in
     * LMApplication, and rewrites the login-related preference flags.
     */
    private void saveUserSession() {

        User user = this.user;

        // Save user data to database
        UserOffline.saveUserProfile(user, null);

        LMApplication.getInstance().saveUserWithAuth(user.getUserId(), user.getEmail(), user.getWebPassword(), user.getSpeedyId());
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED, true);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);
        // Zeroes the auth-token timestamp and empties the refresh token, so no token state from a
        // previous session is kept.
        PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.LAST_TIME_GET_AUTH_TOKEN, 0);
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.BEARER_REFRESH_TOKEN, "");
        // Each linked-account flag is written as false when the object is absent, so a value left
        // by a previous user is overwritten instead of kept.
        if (user.getUserFacebook() != null) {
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_FACEBOOK, true);
        } else {
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_FACEBOOK, false);
        }
        if (user.getUserGoogle() != null) {
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_GOOGLE, true);
        } else {
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_GOOGLE, false);
        }

        // Set to true unconditionally, because both callers reach this method only while user
        // holds a SIGN_IN_INDIHOME result.
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, true);
    }

    /* ===============================
    === MEMBER ABSTRACT METHOD
    =============================== */

    /**
     * Get the fragment's view layout resource ID.
     *
     * @return fragment layout resource ID
     */
    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_login_indihome_number_picker;
    }

    /**
     * Read the arguments.
     */
    @Override
    public void readArguments() {

        // Without arguments, numberList is left unset. It is the only input that initViews builds
        // rows from.
        if (getArguments() != null) {
            numberList = getArguments().getStringArrayList(ARG_INDIHOME_NUMBERS);
        }

    }

    /**
     * Initialize all the view object.
     */
    @Override
    public void initViews() {
        setOnSingleClickListeners(imageViewBack, buttonLogin);

        indihomeNumbers = new ArrayList<>();

        // Each string becomes an unchecked row, so the screen opens with nothing selected and
        // loginEnabled still false.
        for (int i = 0; i < numberList.size(); i++) {
            IndihomeNumber indihomeNumber = new IndihomeNumber();
            indihomeNumber.setNumber(numberList.get(i));
            indihomeNumber.setChecked(false);
            indihomeNumbers.add(indihomeNumber);
        }

        recyclerViewIndihomeNumber.setNestedScrollingEnabled(false);
        recyclerViewIndihomeNumber.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LoginIndihomeNumberPickerAdapter(indihomeNumbers, new LoginIndihomeNumberPickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, IndihomeNumber indihomeNumber) {
                // Tapping the checked row unchecks it, which leaves no selection.
                if (indihomeNumber.isChecked()) {
                    // uncheck
                    indihomeNumber.setChecked(false);
                    adapter.notifyItemChanged(position);
                } else {
                    // check
                    if (findCheckedNumber() != null) {
                        int checkedIndex = findCheckedIndex();
                        findCheckedNumber().setChecked(false);
                        adapter.notifyItemChanged(checkedIndex);
                    }
                    indihomeNumber.setChecked(true);
                    adapter.notifyItemChanged(position);
                }

                // Runs after every toggle so that loginEnabled and the background follow the new
                // selection.
                updateLoginButton();
            }
        });
        recyclerViewIndihomeNumber.setAdapter(adapter);
    }

    /* ===============================
    === LIFE CYCLE PART
    =============================== */

    @Override
    public void onPauseHook() {

    }

    @Override
    public void onResumeHook() {

    }

    /* ===============================
    === IMPLEMENTED METHOD
    =============================== */

    @Override
    public void onRefresh() {
    }

    @Override
    public void onSingleClick(View v) {

        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_login:
                // signInIndihome reads findCheckedNumber(), so it runs only when a number is
                // checked. The progress shown here is hidden again in onModelLoaded or onFailure2
                // for SIGN_IN_INDIHOME.
                if (loginEnabled) {
                    AppUtil.showProgress(getHostActivity());
                    signInIndihome();
                }
                break;
        }

    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    /* ===============================
    === EXTERNAL METHOD
    =============================== */

    public static LoginIndihomeNumberPickerFragment newInstance(ArrayList<String> list) {
        LoginIndihomeNumberPickerFragment f = new LoginIndihomeNumberPickerFragment();

        Bundle bundle = new Bundle();
        // The list is stored under ARG_INDIHOME_NUMBERS, which is the key readArguments reads.
        bundle.putStringArrayList(ARG_INDIHOME_NUMBERS, list);
        f.setArguments(bundle);
        return f;
    }

    /* ===============================
    === CALL BACK
    =============================== */

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel data) {
        switch (requestType) {
            case SIGN_IN_INDIHOME:

                // The progress indicator is hidden as soon as the sign-in reply arrives, before
                // the product request starts.
                AppUtil.hideProgress(getHostActivity());

                // A result that is not a User leaves user null and starts no product request, so
                // the flow stops here.
                if (data instanceof User) {
                    this.user = (User) data;
                    fetchServiceProduct(this.user.getUserId());
                }

                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

        // Both stay null when the response is not a Service array or is empty. The null status is
        // still passed to showIsolirDialog and the null service to loadAppConfig.
        Service service = null;
        String useStatus = null;
        switch (requestType) {
            case GET_SERVICE_PRODUCT:

                if (models instanceof Service[]) {
                    Service[] servicesProduct = (Service[]) models;
                    if (servicesProduct.length > 0) {
                        // Only the first service in the response is used.
                        service = servicesProduct[0];
                        useStatus = service.getUseStatus();
                    }
                }

                // Only a result that directly follows a sign-in is gated. When showIsolirDialog
                // returns true, the user is dropped without saving a session and no config is
                // loaded.
                if (user != null) {
                    boolean isShowDialog = AppDialogs.showIsolirDialog(getHostActivity(), useStatus);
                    if (isShowDialog) {
                        user = null;
                        return;
                    } else {
                        saveUserSession();
                        user = null;
                    }
                }

                // Config loading runs whether or not user was set, and onFinish then picks the
                // next screen.
                ServiceConfigHelper.loadAppConfig(getHostActivity(), service, new ServiceConfigHelper.ServiceCallback() {
                    @Override
                    public void onFinish() {
                        // The preference string set is checked for the current user id in decimal
                        // form. If present, AuthenticationActivity finishes with success; if
                        // absent, this fragment is replaced by PersonalizationFragment on the back
                        // stack.
                        boolean isPlaylistExistingUser = PreferenceManager.getInstance().getStringSet().contains(String.valueOf(LMApplication.getInstance().getUserId()));
                        AppUtil.setCurrentUserId(LMApplication.getInstance().getUserId());
                        if (isPlaylistExistingUser) {
                            ((AuthenticationActivity) getHostActivity()).finishWithSuccess();
                        } else {
                            replaceFragment(R.id.main_container, PersonalizationFragment.newInstance(), PersonalizationFragment.TAG, true);
                        }
                        // These two counters are reset on both the config path and the
                        // product-failure path.
                        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.VOICE_OVER_ADS_FREEMIUM, 1);
                        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SMART_SHUFFLE_COUNT, 0);
                    }
                });

                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map data) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        switch (requestType) {
            case SIGN_IN_INDIHOME:
                AppUtil.hideProgress(getHostActivity());
                // Error code EA001, compared case-insensitively, gets a dedicated error screen
                // added as a child fragment. Any other error shows a dialog with the server
                // message, or with the unknown-error text when that message is empty.
                if ("EA001".equalsIgnoreCase(error.getCode())) {
                    addChildFragment(R.id.main_container, LoginErrorIndihomeIdFragment.newInstance(getString(R.string.login_error_indihome_message3)), LoginErrorIndihomeIdFragment.TAG);
                } else {
                    String message;
                    if (!DeviceUtils.isEmptyString(error.getMessage())) {
                        message = error.getMessage();
                    } else {
                        message = getSafeString(R.string.error_unknown);
                    }
                    AppDialogs.showInformationAfterSave(getHostActivity()
                            , getString(R.string.dialog_title_error)
                            , message
                            , getString(R.string.dialog_bt_ok)
                            , null
                            , "Login"
                    );
                }
                break;
            // A failed product lookup does not block login. The session is still saved and
            // navigation follows the same rule as onFinish, but no config is loaded and no use
            // status is checked.
            case GET_SERVICE_PRODUCT:

                if (user != null) {
                    saveUserSession();
                    user = null;
                }

                if (PreferenceManager.getInstance().getStringSet().contains(String.valueOf(LMApplication.getInstance().getUserId()))) {
                    ((AuthenticationActivity) getHostActivity()).finishWithSuccess();
                } else {
                    replaceFragment(R.id.main_container, PersonalizationFragment.newInstance(), PersonalizationFragment.TAG, true);
                }
                PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.VOICE_OVER_ADS_FREEMIUM, 1);
                PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SMART_SHUFFLE_COUNT, 0);

                break;
        }

    }

    /* ===============================
    === ACTION PART 2
    =============================== */

    private IndihomeNumber findCheckedNumber() {
        // Returns the first checked row, or null when none is checked. The click handler keeps at
        // most one row checked.
        for (int i = 0; i < indihomeNumbers.size(); i++) {
            if (indihomeNumbers.get(i).isChecked()) {
                return indihomeNumbers.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the index of the same row that findCheckedNumber returns, or -1 when no row is
     * checked.
     */
    private int findCheckedIndex() {
        for (int i = 0; i < indihomeNumbers.size(); i++) {
            if (indihomeNumbers.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /* ===============================
    === API CALL
    =============================== */

    private void signInIndihome() {
        RequestParams params = new DefaultRequestParams();
        // Sends the checked number as indihomeId; the reply arrives in onModelLoaded or onFailure2
        // under SIGN_IN_INDIHOME.
        params.put("indihomeId", findCheckedNumber().getNumber());
        executeRequest(TAG59, false, ApiRequest.RequestType.SIGN_IN_INDIHOME, null, params, this);
    }

}
