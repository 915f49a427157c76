/*
 * Runs the app's own networking code against the stub backend and checks what comes back. One test
 * sends a sign-in through the MAPI client and idles the main looper until its listener stores
 * either a model or an error code. The others build Retrofit services through NetworkClients and
 * execute their calls synchronously. Two of those use the logging client: one reads what that
 * client wrote under the crash-log tag and checks that the secrets are absent, and the other
 * compares a downloaded image with the file the server serves.
 */
package stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvidor.sdk.data.RequestParams;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.AuthToken;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.ImageUtils;
import unnamed.MapiClient;
import unnamed.MelOnHelper;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;

/**
 * The app's own request code gets its answers from the replacement backend at the app's own URLs: a MAPI
 * request (MapiClient through MelOnSDK to MelOnHelper's mapi_url) and the Retrofit clients of NetworkClients
 * (the OAuth gateway on port 7777, BASE_URL and the static host) with ApiInterface's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientsReachServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // StubBackend.start launches a process only when the JVM has no server address yet, so
        // this class and StubServerTest share one server, and the state it keeps between tests.
        StubBackend.start();
    }

    @Test
    public void mapiRequestThroughMelOnSdkReachesTheServer() throws Exception {
        MelOnHelper.init(RuntimeEnvironment.getApplication());
        RequestParams params = new DefaultRequestParams();
        params.put("email", "6281200000001");
        params.put("webPassword", "rina-secret-1");
        // Holds whichever callback fires with a value: the User model on success or the error code
        // on failure; null means no answer yet.
        AtomicReference<Object> answer = new AtomicReference<>();
        assertTrue(MapiClient.request(ApiRequest.RequestType.SIGN_IN_V2, null, params, new ModelResponseListener() {
            public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
                answer.set(model);
            }

            public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {
            }

            public void onMapLoaded(ApiRequest.RequestType type, Map map) {
            }

            public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {
            }

            @Override
            public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse error) {
                answer.set(error.getCode());
            }
        }));
        // Callbacks queued on Robolectric's main looper run only when it is idled, so the loop
        // idles it every 20 ms and gives up after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // If the failure callback fired, the value is an error code and the cast throws, so a
        // refused sign-in fails here as well; on a timeout the null cast leads to a
        // NullPointerException.
        assertEquals(1001, ((User) answer.get()).getUserId());
    }

    @Test
    public void retrofitCallsThroughNetworkClientsReachTheServer() throws Exception {
        // The password grant at the OAuth gateway yields the token whose access token authorises
        // the config call below.
        AuthToken token = NetworkClients.createOauthService(ApiInterface.class)
                .getAuthToken("rina@example.com", "rina-secret-1", "password", "read", "device-n").execute().body();
        ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
        // the seed's "default", or "DEFAULT" once Job14's user picks that theme on the same server
        assertEquals("default", api.getUserConfig("Bearer " + token.getAccessToken()).execute().body().getLmSelectedTheme().toLowerCase());
        // The splash-screen config is fetched without a token.
        assertEquals("1", api.getSplashscreenConfig().execute().body().getVersion());
    }

    @Test
    public void aLoggedSignInKeepsThePasswordAndTokensOutOfTheCrashLog() throws Exception {
        // The logging client writes its request log, and the test reads back only the entries
        // under the crash-log tag.
        AuthToken token = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true)
                .requestToken(null, null, "rina@example.com", "rina-secret-1", "password", "read", "device-n").execute().body();
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) log.append(item.msg);
        // The log must name the token path, which shows that something was logged, yet hold
        // neither the password sent nor either token received; the log text is the failure
        // message.
        assertTrue(log.toString(), log.indexOf("oauth/token") >= 0 && log.indexOf("rina-secret-1") < 0
                && log.indexOf(token.getAccessToken()) < 0 && log.indexOf(token.getRefreshToken()) < 0);
    }

    @Test
    public void aLoggedImageDownloadHandsBackTheImagesBytes() throws Exception {
        // The URL comes from the app's own image helper, so the server must serve the path that
        // helper builds; the body is read whole as bytes.
        byte[] image = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true)
                .getDynamicSection(ImageUtils.getImageUrl("gift-bunga"), null).execute().body().bytes();
        // The bytes must equal the file in the server's image folder, so logging the response must
        // leave its body intact.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/images/gift-bunga.png")), image);
    }
}
