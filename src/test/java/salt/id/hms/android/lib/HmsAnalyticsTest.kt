package salt.id.hms.android.lib

import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import salt.id.hms.android.lib.data.repository.HmsRepositoryImpl
import salt.id.hms.android.lib.data.service.HmsRemoteService
import salt.id.hms.android.lib.domain.DomainInjector
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventCloseUseCaseImpl
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventReadUseCaseImpl
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventSentUseCaseImpl
import salt.id.hms.android.lib.domain.usecases.user.SendTokenUserUseCaseImpl
import salt.id.hms.android.lib.shared.model.body.AnalyticBody
import salt.id.hms.android.lib.shared.model.body.UserBody
import stubserver.StubBackend
import java.net.HttpURLConnection
import java.net.URL

/**
 * Job 67 (push, campaigns): the HMS campaign analytics and push token reach the replacement backend. The
 * service is DomainInjector's (same base URL and converter) without its certificate pin, which the
 * replacement server's own key cannot match; that the pin stays in force is checked on its own.
 */
@RunWith(RobolectricTestRunner::class)
class HmsAnalyticsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            StubBackend.start()
        }
    }

    private val repository = HmsRepositoryImpl(
        Retrofit.Builder()
            .baseUrl("https://backend.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(HmsRemoteService::class.java)
    )

    private fun counts(campaign: String) =
        (URL("https://backend.example/api/hms/app/campaign/$campaign/analytic").openConnection() as HttpURLConnection)
            .run {
                setRequestProperty("X-API-KEY", "key")
                JsonParser.parseString(inputStream.reader().readText()).asJsonObject.getAsJsonObject("data")
            }

    @Test
    fun job67_campaignEventsArePostedWithTheirOwnFlag() = runBlocking {
        HmsApp.initApiKey("hms-test-key")
        val body = AnalyticBody(fcmToken = "token-67", campaignId = "campaign-67")

        assertTrue(PostAnalyticEventSentUseCaseImpl(repository).invoke(body))
        assertTrue(PostAnalyticEventReadUseCaseImpl(repository).invoke(body))
        assertTrue(PostAnalyticEventReadUseCaseImpl(repository).invoke(body))
        assertTrue(PostAnalyticEventCloseUseCaseImpl(repository).invoke(body))

        val counts = counts("campaign-67")
        assertEquals(1, counts.get("eventSent").asInt)
        assertEquals(2, counts.get("eventRead").asInt)
        assertEquals(1, counts.get("eventClose").asInt)
        assertEquals(0, counts.get("eventOpenUrl").asInt)

        assertTrue(SendTokenUserUseCaseImpl(repository).invoke(
            UserBody(token = "token-67", gender = "male", age = 30, identifier = "67", deviceId = "device-67")))
    }

    @Test
    fun job67_failuresAnswerFalse() = runBlocking {
        HmsApp.initApiKey("hms-test-key")
        // The server refuses a body without a campaign (400): the use case answers false instead of throwing.
        assertFalse(PostAnalyticEventSentUseCaseImpl(repository).invoke(AnalyticBody("token-67b", null)))
        // The pinned client of DomainInjector refuses the replacement server's certificate: nothing is posted.
        val pinned = DomainInjector(RuntimeEnvironment.getApplication()).getHmsRepository()
        assertFalse(PostAnalyticEventSentUseCaseImpl(pinned).invoke(AnalyticBody("token-67b", "campaign-67b")))
        // Without an API key no request is made.
        HmsApp.clearApiKey()
        assertFalse(PostAnalyticEventSentUseCaseImpl(repository).invoke(AnalyticBody("token-67b", "campaign-67b")))
        HmsApp.initApiKey("hms-test-key")
        assertTrue(PostAnalyticEventSentUseCaseImpl(repository).invoke(AnalyticBody("token-67b", "campaign-67b")))
        assertEquals(1, counts("campaign-67b").get("eventSent").asInt)
    }
}
