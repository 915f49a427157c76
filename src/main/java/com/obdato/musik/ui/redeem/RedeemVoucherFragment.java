/*
 * Takes a voucher code from the user and redeems it through the API, then decides where to go
 * next. A text watcher enables the submit button and clears error styling as the user types;
 * submit sends the redeem request and shows the shared loading dialog. On success,
 * processAutorenewal either goes straight to the result screen or fetches a package list and
 * offers renewal with the package matching the voucher period, which leads to the payment detail
 * screen. The loading dialog is dismissed before moving to another screen or showing an error
 * under the input.
 */
package com.obdato.musik.ui.redeem;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.DCB;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.RedeemCode;
import com.obdato.musik.ui.paymentredeem.PaymentRedeemDetailFragment;
import com.obdato.musik.ui.profile.history.TransactionHistoryFragment;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.AnalyticsLogger;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SessionManager;
import unnamed.SongStateActivity;
import unnamed.LoadingDialog;

public class RedeemVoucherFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = RedeemVoucherFragment.class.getSimpleName();
    /**
     * Argument key shared by newInstance and readArguments.
     */
    private static final String ARG_VOUCHER_CODE = "redeem_code";

    @BindView(R.id.redeem_code_ed_code)
    LMEditText mEdRedeemCode;

    @BindView(R.id.textVoucherInvalid)
    LMTextView mTvVoucherInvalid;

    @BindView(R.id.button_submit_voucher)
    Button mBtnSubmitVoucher;

    @BindView(R.id.linear_container_redeem)
    LinearLayout mViewBoxRedeem;

    @BindView(R.id.card_view_disclaimer)
    CardView mCardViewDisclaimer;

    /**
     * Created in onViewReady; the request callbacks call dismiss on it, so they rely on
     * onViewReady having run first.
     */
    public LoadingDialog loadingDialog;
    /**
     * Holds the code from the arguments at first, then the trimmed input on each submit; the later
     * callbacks read it for analytics and for the payment screen.
     */
    public String voucherCode;
    public String languageCode;
    public boolean isIndihomeUser;

    public static RedeemVoucherFragment newInstance(String voucherCode) {
        RedeemVoucherFragment fragment = new RedeemVoucherFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VOUCHER_CODE, voucherCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_redeem_voucher;
    }

    @Override
    public void onScreenStart() {
        AnalyticsLogger.logScreenView(getHostActivity(),
                "Redeem Voucher Screen", TAG);
    }

    @Override
    public void onScreenStop() {

    }

    @Override
    public void onScreenDestroy() {

    }

    @Override
    public void onViewReady() {
        setupHeaderButtons();
        setupCodeTextWatcher();
        setOnClickListeners(mBtnSubmitVoucher);
        loadingDialog = LoadingDialog.newInstance();
        loadingDialog.setCancelable(true);

        // Pre-fills the field with a code passed through newInstance; setText also fires the text
        // watcher set up just above, which updates the submit button for the pre-filled text.
        if (!TextUtils.isEmpty(voucherCode)) {
            mEdRedeemCode.setText(voucherCode);
        }
        mEdRedeemCode.requestFocus();
        DeviceUtils.showKeyboard(getContext(), mEdRedeemCode);
        updateDisclaimerVisibility();
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            voucherCode = getArguments().getString(ARG_VOUCHER_CODE);
        }
        // If reading the preferences throws, the error is only printed and the screen carries on
        // with whatever values the two fields already held.
        try {
            languageCode =
                    PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG);
            isIndihomeUser = PreferenceManager.getInstance().getBoolean(
                    PreferenceManager.PrefKey.IS_USER_INDIHOME, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSingleClick(View view) {
        if (view.getId() == R.id.button_submit_voucher) {
            // Stores the trimmed text, so "  ABC " is kept and sent as "ABC".
            voucherCode = mEdRedeemCode.getText().toString().trim();
            if (!TextUtils.isEmpty(mEdRedeemCode.getText().toString())) {
                // The request is sent only when a network connection exists and
                // SessionManager.isLoggedIn() returns false; any other case shows the
                // internet-unavailable dialog.
                if (DeviceUtils.hasNetworkConnection() && !SessionManager.isLoggedIn()) {
                    requestRenewRedeemCode();
                } else {
                    AppDialogs.showInformationAfterSave(getContext(), getStringResource(R.string.error_internet_unavailable_title),
                            getStringResource(R.string.error_internet_unavailable_message),
                            getStringResource(R.string.dialog_bt_ok), null,
                            AppConstants.PROFILE_SESSION_TITLE);
                }
            }
        }
    }

    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onRightButtonClick() {
        // The right header button opens the transaction history as a child screen.
        addChildFragment(R.id.main_container, TransactionHistoryFragment.newInstance("Redeem Voucher"),
                TransactionHistoryFragment.TAG);
    }

    private void requestDcbListAndRenew(RedeemCode redeemCode) {
        // The package list comes from a service built with basic-auth client credentials, queried
        // in the stored app language.
        ApiInterface apiInterface = NetworkClients.createServiceWithBasicAuth(
                ApiInterface.class,"YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        Call<List<DCB>> call = apiInterface.getDcbList(languageCode);

        call.enqueue(new Callback<List<DCB>>() {
            @Override
            public void onResponse(Call<List<DCB>> call, Response<List<DCB>> response) {
                // A null context means the fragment is no longer attached, so no dialog or
                // fragment work is attempted.
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    List<DCB> dcbWeeklyList = response.body();
                    if (dcbWeeklyList != null) {
                        DCB dcbWeekly = null;
                        DCB dcbMonthly = null;
                        // Pick the weekly and monthly promo packages offered for renewal
                        for (DCB dcb : dcbWeeklyList) {
                            // Only the two package ids below are kept; if one repeats, the last
                            // matching entry in the list wins.
                            switch (dcb.getProdIdPackage()) {
                                case "LM7D_PROMO":
                                    dcbWeekly = dcb;
                                    break;
                                case "LM30D_PROMO":
                                    dcbMonthly = dcb;
                                    break;
                            }
                        }
                        loadingDialog.dismiss();
                        // The user period must parse as a decimal integer. Example: period "30"
                        // picks dcbMonthly and "7" picks dcbWeekly; if the package for that side
                        // is missing, the result screen is shown and no renewal is offered.
                        if (Integer.parseInt(redeemCode.getUserPeriod()) >= 30 && dcbMonthly != null) {
                            showRenewalConfirmDialog(redeemCode, dcbMonthly);
                        } else if (Integer.parseInt(redeemCode.getUserPeriod()) < 30 && dcbWeekly != null) {
                            showRenewalConfirmDialog(redeemCode, dcbWeekly);
                        } else {
                            addChildFragment(R.id.main_container,
                                    RedeemResultFragment.newInstance(redeemCode), "");
                        }
                    } else {
                        loadingDialog.dismiss();
                        addChildFragment(R.id.main_container,
                                RedeemResultFragment.newInstance(redeemCode), "");
                    }
                } else {
                    // A non-2xx response also falls back to the result screen, because the redeem
                    // call itself already succeeded.
                    loadingDialog.dismiss();
                    addChildFragment(R.id.main_container,
                            RedeemResultFragment.newInstance(redeemCode), "");
                }
            }

            @Override
            public void onFailure(Call<List<DCB>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                // A network failure ends the same way: no renewal offer, just the result screen.
                loadingDialog.dismiss();
                addChildFragment(R.id.main_container,
                        RedeemResultFragment.newInstance(redeemCode), "");
            }
        });
    }

    private void processAutorenewal(final RedeemCode redeemCode) {
        // Renewal is offered only when the autorenewal field is exactly "Y" and the stored user
        // email value passes the msisdn check; otherwise the result screen follows at once.
        if (redeemCode.getAutorenewal().equals("Y") && AppUtil.isValidMsisdn(LMApplication.getInstance().getUserEmail())) {
            requestDcbListAndRenew(redeemCode);
        } else {
            loadingDialog.dismiss();
            addChildFragment(R.id.main_container, RedeemResultFragment.newInstance(redeemCode), "");
        }
    }

    private void requestRenewRedeemCode() {
        // The loading dialog goes up before the request; the response comes back to this fragment
        // as the ModelResponseListener passed last.
        loadingDialog.show(getFragmentManager(), LoadingDialog.TAG);
        RequestParams params = new DefaultRequestParams();
        // The msisdn parameter is filled from the stored user email value, while the user id goes
        // in the Object array passed with the request type.
        params.put("msisdn", LMApplication.getInstance().getUserEmail());
        params.put("redeemCode", voucherCode.trim());
        sendRequest(TAG, false,
                ApiRequest.RequestType.APPLY_REDEEM_CODE_RENEW, new Object[]{
                        LMApplication.getInstance().getUserId()}, params, this);
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map map) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
        switch (type) {
            case APPLY_REDEEM_CODE_RENEW:
                // Any other model type only dismisses the loading dialog and leaves the user on
                // this screen.
                if (model instanceof RedeemCode) {
                    RedeemCode data = (RedeemCode) model;
                    // Navigation starts before the success is logged with the trimmed code and the
                    // user period.
                    processAutorenewal(data);
                    AnalyticsLogger.logRedeemVoucher(voucherCode.trim(),
                            data.getUserPeriod(), "Success");
                } else {
                    loadingDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {

    }

    @Override
    public void onRequestError(ApiRequest.RequestType type, ApiErrorResponse apiErrorResponse) {
        // Without a view there is nothing to style, so the error is dropped.
        if (getView() == null) {
            return;
        }

        switch (type) {
            case APPLY_REDEEM_CODE_RENEW:
                loadingDialog.dismiss();
                // For code "EA900", compared ignoring case, the server's message is shown as is;
                // any other code shows the generic redeem error string.
                if (apiErrorResponse.getCode().equalsIgnoreCase("EA900")) {
                    showVoucherError(apiErrorResponse.getMessage());
                } else {
                    showVoucherError(getString(R.string.error_redeem));
                }
                // Failures are logged with the literal "null" as the period.
                AnalyticsLogger.logRedeemVoucher(voucherCode.trim(),
                        "null", "Failed");
                break;
            default:
                break;
        }
    }

    public final void setupCodeTextWatcher() {
        mEdRedeemCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-blank text has two cases: a disabled button is shown, enabled and restyled,
                // while an already enabled button means the error styling from showVoucherError is
                // reset. So the first character typed while the button is disabled enables it but
                // leaves any error styling until the next change.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {
                    if (mBtnSubmitVoucher != null && !mBtnSubmitVoucher.isEnabled()) {
                        mBtnSubmitVoucher.setVisibility(View.VISIBLE);
                        mBtnSubmitVoucher.setEnabled(true);
                        mBtnSubmitVoucher.setBackground(ContextCompat.getDrawable(getContext(),
                                R.drawable.btn_radius_color703094));
                    } else if (mBtnSubmitVoucher != null && mBtnSubmitVoucher.isEnabled()) {
                        mEdRedeemCode.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_4c5469_night_b2b3ba));
                        mTvVoucherInvalid.setVisibility(View.INVISIBLE);
                        mViewBoxRedeem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded4_linebdc4d2));
                    }
                } else {
                    // Empty or whitespace-only text disables the button, switches it to the
                    // disabled background and clears the error label and border.
                    mBtnSubmitVoucher.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff));
                    mBtnSubmitVoucher.setEnabled(false);
                    mTvVoucherInvalid.setVisibility(View.INVISIBLE);
                    mViewBoxRedeem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded4_linebdc4d2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateDisclaimerVisibility() {
        // The disclaimer card is hidden when the stored preference flag is set and shown
        // otherwise.
        mCardViewDisclaimer.setVisibility(isIndihomeUser ? View.GONE : View.VISIBLE);
    }

    private void setupHeaderButtons() {
        // Uses the inherited toolbar; these icons pair with onLeftButtonClick (back) and
        // onRightButtonClick (history).
        toolbar.setHeaderLeftButton(R.drawable.ic_back_lm);
        toolbar.setHeaderRightButton(R.drawable.ic_history);
    }

    private void showRenewalConfirmDialog(final RedeemCode redeemCode, final DCB dcb) {
        String message = "";
        // Uses the same threshold of 30 as requestDcbListAndRenew, so the message matches the
        // package picked there; period "14" gives the _7 message with dcbWeekly's amount formatted
        // for the default locale.
        if (Integer.parseInt(redeemCode.getUserPeriod()) >= 30) {
            message = getString(R.string.payment_redeem_renewal_message_30,
                    redeemCode.getUserPeriod(), NumberFormat.getInstance().format(dcb.getAmount()));
        } else if (Integer.parseInt(redeemCode.getUserPeriod()) < 30) {
            message = getString(R.string.payment_redeem_renewal_message_7,
                    redeemCode.getUserPeriod(), NumberFormat.getInstance().format(dcb.getAmount()));
        }

        // Confirming opens the payment detail screen with the trimmed code, the redeem result and
        // the package; cancelling goes to the result screen instead.
        AppDialogs.showInformationWithCloseOption(getHostActivity(), null, message,
                getString(R.string.dialog_bt_ok), false,
                new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        addChildFragment(R.id.main_container,
                                PaymentRedeemDetailFragment.newInstance(
                                        voucherCode.trim(),
                                        redeemCode, dcb), PaymentRedeemDetailFragment.TAG);
                    }

                    @Override
                    public void onCancel() {
                        addChildFragment(R.id.main_container,
                                RedeemResultFragment.newInstance(redeemCode), "");
                    }
                });
    }

    /**
     * Shows the message under the input and switches the border and text to the error styling; the
     * text watcher resets these on the next edit while the button is enabled.
     */
    public final void showVoucherError(String error) {
        mTvVoucherInvalid.setVisibility(View.VISIBLE);
        mTvVoucherInvalid.setText(error);
        mViewBoxRedeem.setBackground(ContextCompat.getDrawable(
                getContext(), R.drawable.bg_rounded4_linee24646));
        mEdRedeemCode.setTextColor(ContextCompat.getColor(getContext(), R.color.colore24646));
    }
}
