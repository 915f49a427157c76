/*
 * Builds one Retrofit client per instance, with a fixed base URL, a Gson converter and a
 * certificate-pinned OkHttp client. It creates the HmsRemoteService proxy from that client and
 * hands it to repositories.
 */
package salt.id.hms.android.lib.domain

import android.content.Context
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import salt.id.hms.android.lib.data.repository.HmsRepositoryImpl
import salt.id.hms.android.lib.data.service.HmsRemoteService
import salt.id.hms.android.lib.domain.repository.HmsRepository

class DomainInjector(
    context: Context
) {

    /**
     * Properties initialize in declaration order, so retrofit must stay above service; moving it
     * below would make retrofit null when create runs.
     */
    private val retrofit = Retrofit.Builder()
            .baseUrl("https://backend.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(createHttpClient())
            .build()

    private val service = retrofit.create(HmsRemoteService::class.java)

    private fun createHttpClient(): OkHttpClient {
        // Connections to backend.example succeed only if the server's certificate chain holds a
        // key matching this SHA-256 pin; otherwise every request fails.
        val certPinner = CertificatePinner.Builder()
            .add("backend.example", "sha256/HkWtjbJWIF00UDBgCNVc/E9ENzdA1DpPUvvB90PpiQs=")
            .build()

        val okHttpBuilder = OkHttpClient.Builder()
        okHttpBuilder.certificatePinner(certPinner)

        return okHttpBuilder.build()
    }

    /**
     * Each call returns a new repository, but all of them share the one service proxy.
     */
    fun getHmsRepository(): HmsRepository {
        return HmsRepositoryImpl(service)
    }

}
