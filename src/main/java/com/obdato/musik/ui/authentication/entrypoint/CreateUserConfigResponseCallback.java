/*
 * Receives the createUserConfig reply and reports it to the listener held by the parent
 * CreateUserConfigCallback. A transport failure is logged under EntryPointActivity's tag and
 * passed on as the throwable's message. A reply without a successful status is passed on as its
 * HTTP status message. A successful reply yields the parent's theme text.
 */
package com.obdato.musik.ui.authentication.entrypoint;

import com.obdato.musik.model.ResponseUserConfigListener;
import com.obdato.musik.model.Success;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.Logger;

public class CreateUserConfigResponseCallback implements Callback<Success> {
    public final CreateUserConfigCallback parent;

    public CreateUserConfigResponseCallback(CreateUserConfigCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call<Success> call, Throwable t) {
        Logger.debug(EntryPointActivity.TAG, t.getMessage());
        if (parent.listener != null)
            parent.listener.onFailedResponse(t.getMessage());
    }

    @Override
    public void onResponse(Call<Success> call, Response<Success> response) {
        // Only the HTTP status decides success here; the Success body is never read.
        if (response.isSuccessful()) {
            if (parent.listener != null)
                parent.listener.onResponseSuccess(parent.theme.toString());
        } else {
            if (parent.listener != null)
                parent.listener.onFailedResponse(response.message());
        }
    }
}
