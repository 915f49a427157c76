/*
 * Fetches radio station radioId once the preceding API call answers, whatever its status, and
 * hands the result to RadioResponseCallback, which reaches the activity through this object. A
 * failure of the preceding call stops the chain.
 */
package com.obdato.musik.ui;

import com.obdato.musik.connection.retrofit.api.ApiHelper;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiErrorResponse;

public class RetryLoadCallback implements ApiHelper.ApiCallback {
    public final MainActivity mainActivity;
    public final int radioId;

    public RetryLoadCallback(MainActivity mainActivity, int radioId) {
        this.mainActivity = mainActivity;
        this.radioId = radioId;
    }

    @Override
    public void onResponse(Call call, Response response) {
        ApiHelper.fetchRadioDetail(radioId, new RadioResponseCallback(this));
    }

    @Override
    public void onFailure(Call call, Throwable throwable, ApiErrorResponse errorResponse) {
    }
}
