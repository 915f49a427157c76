/*
 * Runs after ApiHelper.refreshAccessToken, started from ProfileFragment.setUserTheme. On success
 * it writes theme.toString() as the user config entry lm_selected_theme with the stored bearer
 * token and no HTTP cache, and hands the reply to ThemeUpdateResponseCallback, which reads this
 * object's fragment, theme and listener fields. A failed refresh goes straight to the listener
 * with the error's message, without checking whether the fragment is still attached.
 */
package com.obdato.musik.ui.profile;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.LMSelectedTheme;
import com.obdato.musik.model.ResponseUserConfigListener;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;

public class ThemeUpdateCallback implements ApiHelper.ApiCallback {
    public final LMSelectedTheme theme;
    public final ResponseUserConfigListener listener;
    public final ProfileFragment fragment;

    public ThemeUpdateCallback(ProfileFragment fragment, LMSelectedTheme theme, ResponseUserConfigListener listener) {
        this.fragment = fragment;
        this.theme = theme;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Call call, Response response) {
        NetworkClients.createServiceNoCache(ApiInterface.class)
                .createUserConfig("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), "lm_selected_theme", theme.toString())
                .enqueue(new ThemeUpdateResponseCallback(this));
    }

    @Override
    public void onFailure(Call call, Throwable throwable, ApiErrorResponse error) {
        // Handle failure
        if (listener != null) {
            listener.onFailedResponse(error.getMessage());
        }
    }
}
