/*
 * Collects a mobile number in a full-screen dialog, requests a payment URL for it and hands the
 * result to LinkAjaWebDialog. newInstance stores the product id in the arguments, onCreate reads
 * it back, and onViewCreated binds the views, wires the formatting listeners and prefills the
 * field. Each text change re-runs validation to enable or disable the submit row. Tapping submit
 * checks connectivity, normalizes the number and sends the request through the host activity with
 * this dialog as listener. onModelLoaded opens the web dialog and dismisses this one shortly
 * after, while onFailure2 restores the submit row and reports the error.
 */
package com.obdato.musik.function.subscription;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.album.View.LMTagEditText;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PaymentUrl;
import com.obdato.musik.view.LMFloatingLabel;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import core.base.BaseMultipleFragmentActivity;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.FragmentHelper;
import unnamed.ModelResponseListener;
import unnamed.PhoneNumberHelper;
import unnamed.PreferenceManager;

public class LinkAjaInputMobileNumberDialog extends DialogFragment implements LMToolbar.ToolbarActionListener, View.OnClickListener, ModelResponseListener {

    /**
     * Also passed as the request tag to sendRequest in requestPaymentUrl.
     */
    public static final String TAG = "LinkAjaInputMobileNumberDialog";
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    public static final String PAYMENT_PROD_ID_KEY = "paymentProdId";

    @BindView(R.id.toolbar)
    LMToolbar mToolbar;
    @BindView(R.id.lm_authentication_float_label_input)
    LMFloatingLabel mEdtPhone;
    @BindView(R.id.lm_authentication_tv_wrong_phone)
    LMTextView mTvWrongPhone;
    @BindView(R.id.lm_authentication_ll_submit)
    LinearLayout mLlSubmit;
    @BindView(R.id.lm_authentication_img_submit)
    ImageView mImgSubmit;
    @BindView(R.id.lm_authentication_tv_submit)
    LMTextView mTvSubmit;
    @BindView(R.id.lm_authentication_ll_processing)
    LinearLayout mLlProcessing;
    @BindView(R.id.lm_authentication_tv_processing)
    LMTextView mTvProcessing;

    /**
     * Set by submitPhoneNumber just before requestPaymentUrl reads it, so the request always
     * carries the number that was just validated.
     */
    public String msisdn;
    /**
     * Created in onViewCreated, so it is null before the view exists.
     */
    public PhoneNumberHelper phoneFormatter;
    /**
     * Kept as a field so the handlers can detach and later reattach this same instance around
     * their own edits of the text.
     */
    public LMFloatingLabel.TextChangeListener phoneTextListener;
    public Unbinder unbinder;
    /**
     * Host activity from onAttach; drawables, colors, message dialogs and network requests all go
     * through it.
     */
    public BaseMultipleFragmentActivity mActivity;
    /**
     * Empty string when the key is absent, and stays null when the dialog has no arguments at all.
     */
    public String paymentProdId;

    /**
     * The id goes into the arguments Bundle rather than a field, so it survives the fragment being
     * recreated.
     */
    public static LinkAjaInputMobileNumberDialog newInstance(String paymentProdId) {
        LinkAjaInputMobileNumberDialog linkAjaInputMobileNumberDialog = new LinkAjaInputMobileNumberDialog();
        Bundle args = new Bundle();
        args.putString(PAYMENT_PROD_ID_KEY, paymentProdId);
        linkAjaInputMobileNumberDialog.setArguments(args);
        return linkAjaInputMobileNumberDialog;
    }

    @Override
    public void onLeftButtonClick() {
        dismiss();
    }

    @Override
    public void onRightButtonClick() {
        // non-implemented
    }

    @Override
    public void onRightButton2Click() {
        FragmentHelper.removeFragment(this);
    }

    /**
     * If the host is not a BaseMultipleFragmentActivity, the cast throws and is caught here, and mActivity stays
     * null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof BaseMultipleFragmentActivity) {
                mActivity = (BaseMultipleFragmentActivity) context;
            } else {
                mActivity = (BaseMultipleFragmentActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lm_authentication_ll_submit:
                submitPhoneNumber();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                paymentProdId = getArguments().getString(PAYMENT_PROD_ID_KEY, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No frame plus the app theme; together with the MATCH_PARENT window layout in onStart,
        // this makes the dialog cover the whole screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_Base);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lm_fragment_linkaja_input_mobile_number, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The dialog window exists by this point, so it can be stretched to fill the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first, because every following line uses the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        mToolbar.setListener(this);
        bindSubmitClick();
        // Submit starts disabled and is enabled only by onPhoneTextChanged once the text
        // validates.
        setSubmitEnabled(false);
        phoneFormatter = new PhoneNumberHelper(mEdtPhone.getEditText());

        phoneTextListener = (charSequence, start, before, count) -> onPhoneTextChanged(charSequence, start, before, count);
        mEdtPhone.setOnTextChangeEdittextListener(phoneTextListener);

        // The initial value is produced by formatInitialPhone from getUserEmail, and the formatter
        // is told about it through setPhoneText before the field shows it.
        String phoneNumber = phoneFormatter.formatInitialPhone(LMApplication.getInstance().getUserEmail());
        mEdtPhone.getEditText().requestFocus();
        phoneFormatter.setPhoneText(phoneNumber);
        mEdtPhone.getEditText().setText(phoneNumber);

        mEdtPhone.setOnFocusEdittextListener(hasFocus -> onPhoneFocusChanged(hasFocus));
        mEdtPhone.setOnSelectionChangeListener(new LMTagEditText.SelectionChangeListener() {
            @Override
            public void onSelectionChanged(int start, int end) {
                // Detaching first keeps any selection change made inside applySelection from
                // re-entering this callback; the listener is reattached afterwards.
                mEdtPhone.setOnSelectionChangeListener(null);
                getPhoneFormatter(LinkAjaInputMobileNumberDialog.this).applySelection(start, end);
                mEdtPhone.setOnSelectionChangeListener(this);
            }
        });

        mEdtPhone.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

    }


    public void bindSubmitClick() {
        mLlSubmit.setOnClickListener(this);
    }

    /**
     * Depends on mActivity from onAttach to load either the enabled or the disabled icon.
     */
    public final Drawable getSubmitDrawable(boolean enabled) {
        if (enabled) {
            return AppUtil.loadDrawable(mActivity, R.drawable.ic_authentication_btn_submit_enabled);
        } else {
            return AppUtil.loadDrawable(mActivity, R.drawable.ic_authentication_btn_submit_disabled);
        }
    }


    public final void submitPhoneNumber() {
        // The connectivity check runs before any validation, so offline taps only show the message
        // and leave the field and its error state alone.
        if (!DeviceUtils.hasNetworkConnection()) {
            mActivity.showMessageDialog(mActivity.getStringResource(R.string.error_internet_unavailable_title),
                    mActivity.getStringResource(R.string.error_internet_unavailable_message));
            return;
        }

        // Trimmed, then normalized by PhoneNumberHelper; the normalized form is what gets
        // validated and sent.
        msisdn = PhoneNumberHelper.normalizePhone(mEdtPhone.getText().trim());
        if (PhoneNumberHelper.isValidPhone(msisdn)) {
            // Swapping the submit row for the processing row blocks a second tap while the request
            // is pending; onModelLoaded and onFailure2 swap them back.
            mLlSubmit.setVisibility(View.GONE);
            mLlProcessing.setVisibility(View.VISIBLE);
            requestPaymentUrl();
        } else {
            showPhoneError(true);
        }
    }

    public final void requestPaymentUrl() {
        // Falls back to an empty string when no token is stored.
        String fcmToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");

        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("userId", LMApplication.getInstance().getUserId());
        requestParams.put("paymentProdId", paymentProdId);
        requestParams.put("msisdn", msisdn);
        requestParams.put("paymentType", "tcash");
        requestParams.put("fcmToken", fcmToken);

        // Replies come back through this dialog's ModelResponseListener methods: onModelLoaded on
        // success, onFailure2 on error.
        mActivity.sendRequest(TAG, false, ApiRequest.RequestType.PAYMENT_URL, null, requestParams, this);
    }

    //region EVENT PHONE EDT TEXT

    public final void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit clears a previously shown error.
        showPhoneError(false);

        // The listener is detached while the formatter may rewrite the text, so its own edits
        // don't call back into this method; reattaching at the end must always be reached.
        mEdtPhone.setOnTextChangeEdittextListener(null);
        phoneFormatter.onTextChanged(s, start, before, count);
        // An empty field disables submit; otherwise isPhoneValid on the displayed text decides.
        if (mEdtPhone.getText().length() == 0) {
            setSubmitEnabled(false);
        } else {
            if (phoneFormatter.isPhoneValid(mEdtPhone.getText())) {
                setSubmitEnabled(true);
            } else {
                setSubmitEnabled(false);
            }
        }
        mEdtPhone.setOnTextChangeEdittextListener(phoneTextListener);
    }

    //end region

    public final void showPhoneError(boolean shouldShow) {
        if (shouldShow) {
            mTvWrongPhone.setVisibility(View.VISIBLE);
            mEdtPhone.setLineColor(ContextCompat.getColor(mActivity, R.color.lm_text_red));
            mEdtPhone.getEditText().setTextColor(ContextCompat.getColor(mActivity, R.color.lm_text_red));
        } else {
            mTvWrongPhone.setVisibility(View.INVISIBLE);
            mEdtPhone.setLineColor(ContextCompat.getColor(mActivity, R.color.lm_text_blue));
            mEdtPhone.getEditText().setTextColor(ContextCompat.getColor(mActivity, R.color.lm_text_blue));
        }
    }

    public final void setSubmitEnabled(boolean enabled) {
        mLlSubmit.setEnabled(enabled);
        // A disabled button shows its label at 30% opacity.
        mTvSubmit.setAlpha(enabled ? 1f : 0.3f);
        mImgSubmit.setImageDrawable(getSubmitDrawable(enabled));
    }

    public final void onPhoneFocusChanged(boolean hasFocus) {
        // Focus callbacks can arrive after onDestroyView has nulled the bound fields.
        if (mEdtPhone == null) {
            return;
        }

        mEdtPhone.setOnTextChangeEdittextListener(null);
        if (hasFocus) {
            // On gaining focus the text is reformatted and the caret is moved to its end.
            mEdtPhone.getEditText().setText(phoneFormatter.formatPhone(mEdtPhone.getText()));
            mEdtPhone.getEditText().setSelection(mEdtPhone.getText().length());
        } else {
            if (mEdtPhone.getText().length() == 0) {
                mEdtPhone.getEditText().setText("");
            }
        }

        mEdtPhone.setOnTextChangeEdittextListener(phoneTextListener);
    }

    /**
     * Static accessor used by the anonymous selection listener in onViewCreated.
     */
    public static PhoneNumberHelper getPhoneFormatter(LinkAjaInputMobileNumberDialog linkAjaInputMobileNumberDialog) {
        return linkAjaInputMobileNumberDialog.phoneFormatter;
    }

    //region REQUEST LISTENER

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        // non-implemented
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
        // non-implemented
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel results) {
        // Restores the submit row that submitPhoneNumber hid.
        mLlProcessing.setVisibility(View.GONE);
        mLlSubmit.setVisibility(View.VISIBLE);

        // Assumes a PAYMENT_URL reply is a PaymentUrl; its redirect URL and token are what the web
        // dialog posts to.
        PaymentUrl paymentUrl = (PaymentUrl) results;
        LinkAjaWebDialog linkAjaWebDialog = LinkAjaWebDialog.newInstance(paymentUrl.getResponse().getRedirect_url(), paymentUrl.getResponse().getToken());
        linkAjaWebDialog.show(mActivity.getSupportFragmentManager(), LinkAjaWebDialog.TAG);

        // Dismissal is deferred 300 ms, so this dialog closes after show() for the web dialog has
        // been issued, not in the same pass. By then the app may be in the background (its state
        // saved) or this dialog gone with its recreated activity.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) dismissAllowingStateLoss();
            }
        }, 300);
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map data) {
        // non-implemented
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        // Restores the submit row first, so the user can retry even if the error message is not
        // shown.
        mLlProcessing.setVisibility(View.GONE);
        mLlSubmit.setVisibility(View.VISIBLE);
        try {
            // The error is shown only while the activity is alive and this dialog is still on
            // screen; any exception from showing it is just printed.
            if (mActivity != null && !mActivity.isFinishing() && getDialog() != null && getDialog().isShowing()) {
                mActivity.showErrorMessage(error.getErrorMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
//end region
