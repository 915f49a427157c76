/*
 * Declares one Retrofit GET call that sends userId as the user_id query parameter and returns the
 * raw body.
 */
package com.obdato.musik.function.setting;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CustomService {
    @GET("/1.1/followers/ids.json")
    Call<ResponseBody> list(@Query("user_id") long userId);
}
