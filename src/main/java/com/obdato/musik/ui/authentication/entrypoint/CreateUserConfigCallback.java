/*
 * Sends the user's chosen theme to the server once an earlier API call has finished.
 * EntryPointActivity passes it to ApiHelper.refreshAccessToken. On success it sends a
 * createUserConfig request carrying the stored bearer token, the key "lm_selected_theme" and the
 * theme's text, and CreateUserConfigResponseCallback handles the reply. On failure it passes the
 * throwable's message to the listener, if there is one.
 */
package com.obdato.musik.ui.authentication.entrypoint;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.LMSelectedTheme;
import com.obdato.musik.model.ResponseUserConfigListener;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;

public class CreateUserConfigCallback implements ApiHelper.ApiCallback {
    /**
     * All three fields are read later by CreateUserConfigResponseCallback through its parent
     * reference.
     */
    public final ResponseUserConfigListener listener;
    public final EntryPointActivity activity;
    public final LMSelectedTheme theme;

    public CreateUserConfigCallback(EntryPointActivity activity, LMSelectedTheme theme,
                                    ResponseUserConfigListener listener) {
        this.activity = activity;
        this.theme = theme;
        this.listener = listener;

    }

    @Override
    public void onApiSuccess(Call call, Response response) {
        // The bearer token is read from preferences when the success arrives, not when this
        // callback is built. If no token is stored, the default empty string is used.
        NetworkClients.createServiceNoCache(ApiInterface.class)
                .createUserConfig("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), "lm_selected_theme", theme.toString())
                .enqueue(new CreateUserConfigResponseCallback(this));
    }

    @Override
    public void onApiFailure(Call call, Throwable t, ApiErrorResponse errorResponse) {
        // With a null listener, failures are dropped without any report.
        if (listener != null)
            listener.onFailedResponse(t.getMessage());
    }
}
