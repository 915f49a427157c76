/*
 * Declares two suspending Retrofit POST calls that send a converted body with an X-API-KEY header.
 * They return the raw Response wrapping BaseResponse<String?>, so callers can check the HTTP
 * status before reading the body.
 */
package salt.id.hms.android.lib.data.service

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import salt.id.hms.android.lib.HmsApp
import salt.id.hms.android.lib.shared.model.BaseResponse
import salt.id.hms.android.lib.shared.model.body.AnalyticBody
import salt.id.hms.android.lib.shared.model.body.UserBody

interface HmsRemoteService {

    @POST("hms/app/campaign/analytic/add")
    suspend fun postAnalytic(
        @Header("X-API-KEY") apiKey: String = HmsApp.getApiKey(),
        @Body body: AnalyticBody
    ): Response<BaseResponse<String?>>

    @POST("hms/app/token")
    suspend fun postTokenUserData(
        @Header("X-API-KEY") apiKey: String = HmsApp.getApiKey(),
        @Body body: UserBody
    ): Response<BaseResponse<String?>>

}
