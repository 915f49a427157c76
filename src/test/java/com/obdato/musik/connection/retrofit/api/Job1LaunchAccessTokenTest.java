/*
 * Checks the token lifecycle against the stub backend. requestAccessToken, using the saved user's
 * credentials, must store both the access token and the refresh token. refreshAccessToken answers
 * at once from the stored token while it is fresh; once the stored fetch time is 0 it fetches a
 * different token and stores it. A wrong password must produce a 401 error and leave the stored
 * access token empty. Result pumps the main looper while it waits, because the callbacks may be
 * posted there.
 */
package com.obdato.musik.connection.retrofit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.AuthToken;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;
import stubserver.StubBackend;
import unnamed.ApiErrorResponse;
import unnamed.PreferenceManager;

/**
 * Job 1 (launch and automatic session): the bearer token that the start chain's Retrofit calls
 * carry. ApiHelper asks the token endpoint with the stored user's credentials, stores the token,
 * reuses it while it is fresh, and renews it with the refresh token once it is not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMApplication.class)
public class Job1LaunchAccessTokenTest {

    /**
     * The backend is started once for the whole class.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        // ActiveAndroid is initialized before each test, because each test gets a new application.
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
    }

    static final class Result {
        final AtomicReference<String> token = new AtomicReference<>();
        final AtomicReference<ApiErrorResponse> error = new AtomicReference<>();
        /**
         * volatile because the callback may set it on another thread while await reads it in its
         * loop.
         */
        volatile boolean done;

        ApiHelper.ApiCallback callback() {
            return new ApiHelper.ApiCallback() {
                @Override
                public void onSuccess(Call call, Response response) {
                    // On success the response body is an AuthToken; only its access token is kept.
                    token.set(((AuthToken) response.body()).getAccessToken());
                    done = true;
                }

                @Override
                public void onError(Call call, Throwable t, ApiErrorResponse errorResponse) {
                    error.set(errorResponse);
                    done = true;
                }
            };
        }

        /**
         * Polls for up to 20 seconds, running the main looper's pending tasks every 20 ms so
         * posted callbacks can fire; fails if neither callback was called.
         */
        Result await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue("no answer from the token endpoint", done);
            return this;
        }
    }

    static String stored(PreferenceManager.PrefKey key) {
        // Returns "" when the key has never been stored.
        return PreferenceManager.getInstance().getString(key, "");
    }

    @Test
    public void tokenIsRequestedStoredReusedWhileFreshAndRenewedWithTheRefreshToken() throws Exception {
        // These saved credentials are what requestAccessToken sends to the token endpoint.
        LMApplication.getInstance().saveUser(1001, "rina@example.com", "rina-secret-1");

        Result first = new Result();
        ApiHelper.requestAccessToken(first.callback());
        first.await();
        assertNull(first.error.get());
        assertNotNull(first.token.get());
        assertEquals(first.token.get(), stored(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN));
        assertNotEquals("", stored(PreferenceManager.PrefKey.BEARER_REFRESH_TOKEN));

        // Fresh: answered at once from the stored token, with no call.
        Result reused = new Result();
        ApiHelper.refreshAccessToken(reused.callback());
        // done is checked without await, so the fresh-token answer must arrive synchronously,
        // inside the call.
        assertTrue(reused.done);
        assertEquals(first.token.get(), reused.token.get());

        // Stale (the sign-in screens reset the time to 0): the refresh token gets a new one.
        PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.LAST_TIME_GET_AUTH_TOKEN, 0L);
        Result renewed = new Result();
        ApiHelper.refreshAccessToken(renewed.callback());
        renewed.await();
        assertNull(renewed.error.get());
        // The renewed token must differ from the first one and must replace it in storage.
        assertNotEquals(first.token.get(), renewed.token.get());
        assertEquals(renewed.token.get(), stored(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN));
    }

    @Test
    public void wrongPasswordGetsNoToken() throws Exception {
        LMApplication.getInstance().saveUser(1001, "rina@example.com", "not-her-password");
        // The stored token is cleared first, so the final empty check shows that the failed
        // request wrote nothing.
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

        Result result = new Result();
        ApiHelper.requestAccessToken(result.callback());
        result.await();
        assertNull(result.token.get());
        // The backend rejects the wrong password with status 401, which reaches onError.
        assertEquals(401, result.error.get().getStatusCode());
        assertEquals("", stored(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN));
    }
}
