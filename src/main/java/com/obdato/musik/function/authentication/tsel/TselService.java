/*
 * Declares a Retrofit GET request to /refer.do whose response body is read as a String.
 */
package com.obdato.musik.function.authentication.tsel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TselService {
	@GET("/refer.do")
	Call<String> detectMSISDNNumber();
}
