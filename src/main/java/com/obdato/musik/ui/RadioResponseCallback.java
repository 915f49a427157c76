/*
 * Plays a fetched radio station and then shows or refreshes its player; this is the last step of
 * the chain started by RetryLoadCallback. A failed call or a non-2xx response does nothing.
 */
package com.obdato.musik.ui;

import android.os.Handler;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.model.RadioModel;

import retrofit2.Call;
import retrofit2.Response;

public class RadioResponseCallback implements ApiHelper.ResponseListener<RadioModel> {
    public final RetryLoadCallback retryLoad;

    public RadioResponseCallback(RetryLoadCallback retryLoad) {
        this.retryLoad = retryLoad;
    }

    @Override
    public void onResponse(Call<RadioModel> call, Response<RadioModel> response) {
        if (response.isSuccessful()) {
            RadioModel radioModel = response.body();

            retryLoad.mainActivity.playSong(radioModel, true, "Homepage");

            // new Handler() posts to the calling thread's Looper. After 500 ms it updates the
            // existing radio player fragment, or shows the player if there is none yet.
            new Handler().postDelayed(() -> {
                if (MainActivity.getRadioPlayerFragment(retryLoad.mainActivity) != null) {
                    MainActivity.getRadioPlayerFragment(retryLoad.mainActivity).updateRadioPlayer();
                } else {
                    retryLoad.mainActivity.showRadioPlayer();
                }
            }, 500);
        }
    }

    @Override
    public void onFailure(Call<RadioModel> call, Throwable t) {
    }
}
