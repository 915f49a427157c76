/*
 * Collects a phone number to pay for the token package in a GiftingToken2 with LinkAja. The
 * package comes in through newInstance and initArguments, and initViews fills the header from its
 * GiftingToken. On continue, the number is checked to be non-empty and then valid; only then does
 * requestTopup send a basic-auth top-up request with the user id, the formatted number, the FCM
 * token and the product id. A successful response opens the web payment dialog with the redirect
 * URL and token and logs a purchase event; any failure hides the loader and shows an error dialog.
 */
package com.obdato.musik.ui.gifting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.GiftingToken;
import com.obdato.musik.model.GiftingToken2;
import com.obdato.musik.model.PaymentUrl;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.text.NumberFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.AppDialogs;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.GtmEvents;
import unnamed.NetworkClients;
import unnamed.SongStateActivity;

/**
 * Lifecycle hooks and getHostActivity come from SongStateActivity.
 */
public class PaymentTokenLinkAjaPhoneNumberFragment extends SongStateActivity {
    public static final String TAG = PaymentTokenLinkAjaPhoneNumberFragment.class.getSimpleName();
    public static final String ARG_GIFTING_TOKEN_2 = "gifting_token_2";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.image_view_token)
    ImageView imageViewToken;
    @BindView(R.id.text_view_token)
    TextView textViewToken;
    @BindView(R.id.edit_text_phone_number)
    LMEditText editTextPhoneNumber;
    @BindView(R.id.button_continue_payment)
    Button buttonContinuePayment;

    /**
     * Read from the arguments and passed on unchanged to the web payment dialog.
     */
    public GiftingToken2 giftingToken2;
    /**
     * Set in initViews and used for the header, the product id and the analytics values.
     */
    public GiftingToken giftingToken;

    public PaymentTokenLinkAjaPhoneNumberFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the package in the arguments so it is restored along with the fragment.
     */
    public static PaymentTokenLinkAjaPhoneNumberFragment newInstance(GiftingToken2 giftingToken2) {
        PaymentTokenLinkAjaPhoneNumberFragment fragment = new PaymentTokenLinkAjaPhoneNumberFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_GIFTING_TOKEN_2, giftingToken2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_token_link_aja_phone_number;
    }

    @Override
    public void initArguments() {
        if (getArguments() != null) {
            giftingToken2 = getArguments().getParcelable(ARG_GIFTING_TOKEN_2);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initViews() {
        // Taps on these two views reach onSingleClick; the phone field is read only on continue.
        setOnSingleClickListeners(imageViewBack, buttonContinuePayment);
        giftingToken = giftingToken2.getGiftingToken();
        int padding = getHostActivity().getResources().getDimensionPixelSize(R.dimen.size_6dp);
        imageViewToken.setPadding(padding, padding, padding, padding);
        imageViewToken.setImageResource(R.drawable.ic_token);
        // Formats the duration with the default locale's NumberFormat before putting it into
        // s_token.
        textViewToken.setText(getFormattedString(R.string.s_token, NumberFormat.getInstance().format(giftingToken.getDuration())));
    }

    @Override
    public void trackScreenView() {

    }

    public void refresh() {

    }

    public void registerObservers() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;

            case R.id.button_continue_payment:
                // Empty input is rejected first, so isValidPhoneNumber only sees non-empty text;
                // each failed check shows a dialog and stops.
                if (TextUtils.isEmpty(editTextPhoneNumber.getText().toString())) {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                            getString(R.string.enter_your_phone_number), getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                    return;
                }

                if (!AppUtil.isValidPhoneNumber(editTextPhoneNumber.getText().toString())) {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                            getString(R.string.phone_number_is_invalid), getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                    return;
                }

                // Reached only after both checks pass.
                requestTopup();
                break;
        }
    }

    public final void requestTopup() {
        // The loading dialog stays up until a callback hides it.
        AppUtil.showLoadingDialog(getHostActivity());
        // An empty string is sent when no FCM token has been stored.
        String fcmTokenId = AppPreferences.getInstance().getString(AppPreferences.PrefKey.FCM, "");
        // The client id and secret are used as HTTP basic auth credentials for this service.
        ApiInterface apiInterface = NetworkClients.createServiceWithBasicAuth(ApiInterface.class, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        // The raw input is passed through AppUtil.formatPhoneNumber before it is sent; the payment
        // method is given as "tcash".
        apiInterface.topupGiftingToken(LMApplication.getInstance().getUserId(), "tcash",
                AppUtil.formatPhoneNumber(editTextPhoneNumber.getText().toString()), fcmTokenId, giftingToken.getProdIdMapi())
                .enqueue(new Callback<PaymentUrl>() {
                    @Override
                    public void onResponse(Call<PaymentUrl> call, Response<PaymentUrl> response) {
                        // Once the fragment is no longer attached, the response is dropped,
                        // because the dialogs below need a host activity.
                        if (getContext() == null) {
                            return;
                        }
                        // The loader is hidden before any dialog opens, on success and on error
                        // alike.
                        AppUtil.hideLoadingDialog(getHostActivity());
                        if (response.isSuccessful()) {
                            PaymentUrl paymentUrl = response.body();
                            // The dialog receives the redirect URL and token from the response
                            // body, together with the original package.
                            PaymentTokenLinkAjaWebDialogFragment.newInstance(giftingToken2, paymentUrl.getResponse().getRedirect_url(),
                                    paymentUrl.getResponse().getToken()).show(getHostActivity().getSupportFragmentManager(), PaymentTokenLinkAjaWebDialogFragment.TAG);
                            GtmEvents.logBuyToken(getHostActivity(), giftingToken.getDuration() + " token", "Link Aja", String.valueOf(giftingToken.getAmount()),
                                    "Toko", "Toko");

                        } else {
                            // The error body is parsed into ApiErrorResponse; its message is used
                            // when present, and its error message otherwise.
                            ApiErrorResponse apiErrorResponse = NetworkClients.parseError(response);
                            String message = apiErrorResponse.getMessage() != null ? apiErrorResponse.getMessage()
                                    : apiErrorResponse.getErrorMessage();
                            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                                    message, getString(R.string.dialog_bt_ok), null, "Toko");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentUrl> call, Throwable t) {
                        // Same detach check as in onResponse.
                        if (getContext() == null) {
                            return;
                        }
                        AppUtil.hideLoadingDialog(getHostActivity());
                        // Retrofit reports network problems as IOException, so they get the
                        // internet-unavailable dialog; other failures show the throwable's own
                        // message.
                        if (t instanceof IOException) {
                            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                                    getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Toko");
                        } else {
                            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                                    t.getMessage(), getString(R.string.dialog_bt_ok), null, "Toko");
                        }
                    }
                });
    }
}
