/*
 * Handles the server's reply to a close request made by DeviceListDialogFragment.requestClose,
 * sharing the fragment's retryCount and maxRetry. A network failure and an unsuccessful reply take
 * the same path: resend the same devices, or give up once the count is reached. Success hands off
 * to RetryRunnable after a delay.
 */
package com.obdato.musik.connection.socket.dialog;

import android.os.Handler;
import android.widget.Toast;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.model.Devices;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ToastUtils;

public class CloseCallback implements ApiHelper.ResponseListener<Object> {
    public final DeviceListDialogFragment fragment;
    public final Devices devices;

    public CloseCallback(final DeviceListDialogFragment fragment,
                         final Devices devices) {
        this.fragment = fragment;
        this.devices = devices;
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // Giving up resets retryCount to 0 for the next delete press, shows the delete button
        // again and toasts the failure.
        if (fragment.retryCount >= fragment.maxRetry) {
            fragment.retryCount = 0;
            fragment.resetButtons();
            ToastUtils.showToastText(fragment.getContext(), "Failed close connection", Toast.LENGTH_SHORT);
        } else {
            fragment.retryCount = fragment.retryCount + 1;
            fragment.requestClose(devices);
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful()) {
            // RetryRunnable runs the fragment's traffic check 3000 ms later on this thread's
            // looper.
            new Handler().postDelayed(new RetryRunnable(this), 3000);
        } else {
            if (fragment.retryCount >= fragment.maxRetry) {
                fragment.retryCount = 0;
                fragment.resetButtons();
                ToastUtils.showToastText(fragment.getContext(), "Failed close connection", Toast.LENGTH_SHORT);
            } else {
                fragment.retryCount = fragment.retryCount + 1;
                fragment.requestClose(devices);
            }
        }

    }
}
