/*
 * Delivers the outcome of the theme write to the listener held by its ThemeUpdateCallback: a 2xx
 * reply passes theme.toString(), any other reply passes its HTTP message, and a network failure is
 * logged under the ProfileFragment tag and passes the throwable's message.
 */
package com.obdato.musik.ui.profile;

import com.obdato.musik.model.Success;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.Logger;

public class ThemeUpdateResponseCallback implements Callback<Success> {
    private final ThemeUpdateCallback callback;

    public ThemeUpdateResponseCallback(ThemeUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<Success> call, Response<Success> response) {
        // Both callbacks stop once the fragment has no context, so the listener never runs after
        // the fragment is detached.
        if (callback.fragment.getContext() == null) {
            return;
        }
        if (response.isSuccessful()) {
            if (callback.listener != null) {
                callback.listener.onResponseSuccess(callback.theme.toString());
            }
        } else {
            // Handle unsuccessful response
            if (callback.listener != null) {
                callback.listener.onFailedResponse(response.message());
            }
        }
    }

    @Override
    public void onFailure(Call<Success> call, Throwable t) {
        if (callback.fragment.getContext() == null) {
            return;
        }
        // Handle failure of the second API call
        Logger.info(ProfileFragment.TAG, t.getMessage());
        if (callback.listener != null) {
            callback.listener.onFailedResponse(t.getMessage());
        }
    }
}
