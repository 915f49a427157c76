/*
 * After a successful API call it loads the Google Play products into the fragment; failures are
 * ignored, so nothing is loaded in that case.
 */
package com.obdato.musik.ui.radio;

import retrofit2.Call;
import retrofit2.Response;

import com.obdato.musik.connection.retrofit.api.ApiHelper;

import unnamed.ApiErrorResponse;

public class ResponseCallback implements ApiHelper.ApiCallback {

    public final ChatBottomSheetDialogFragment fragment;

    public ResponseCallback(ChatBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Call call, Response response) {
        fragment.loadGoogleProducts();
    }

    @Override
    public void onFailure(Call call, Throwable throwable, ApiErrorResponse error) {

    }

}
