package com.obdato.musik.ui.payment;

import android.text.TextUtils;

import com.lorvidor.langitmusik.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.NetworkClients;
import unnamed.SongStateActivity;

/**
 * The steps that ask for the phone number that pays (a token top-up by credit, a voucher's renewal,
 * a package bought by carrier billing): the number is checked, then sent in the operator's form
 * with the step's request. A failed request shows the server's message, or the offline one, in a
 * dialog logged under the step's screen name.
 */
public abstract class PhonePaymentFragment extends SongStateActivity {

    /** The screen name that the step's dialogs are logged under. */
    public abstract String getDialogScreenName();

    /** Sends the step's request for a checked number. */
    public abstract void pay(String msisdn);

    /** An empty or invalid number gets its own message; else the request goes out. */
    public void checkPhoneAndPay(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showError(getString(R.string.enter_your_phone_number));
        } else if (!AppUtil.isValidPhoneNumber(phone)) {
            showError(getString(R.string.phone_number_is_invalid));
        } else {
            pay(AppUtil.formatPhoneNumber(phone));
        }
    }

    public void showError(String message) {
        AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), message,
                getString(R.string.dialog_bt_ok), null, getDialogScreenName());
    }

    /**
     * The answer to the step's request: the loading dialog is hidden and a success handed on; an
     * answer that comes after the screen is gone is dropped.
     */
    public abstract class PaymentCallback<T> implements Callback<T> {

        public abstract void onSuccess(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (getContext() == null) {
                return;
            }
            AppUtil.hideLoadingDialog(getHostActivity());
            if (response.isSuccessful()) {
                onSuccess(response.body());
            } else {
                ApiErrorResponse error = NetworkClients.parseError(response);
                showError(error.getMessage() != null ? error.getMessage() : error.getErrorMessage());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (getContext() == null) {
                return;
            }
            AppUtil.hideLoadingDialog(getHostActivity());
            if (t instanceof IOException) {
                AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                        getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null,
                        getDialogScreenName());
            } else {
                showError(t.getMessage());
            }
        }
    }
}
