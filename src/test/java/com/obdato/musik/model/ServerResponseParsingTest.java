/*
 * Passes JSON bodies through a Retrofit converter backed by a plain Gson, and checks how the
 * models' fields bind to the server's keys, numbers and nested objects.
 */
package com.obdato.musik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import java.lang.annotation.Annotation;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Gson parsing that the app's Retrofit client applies to server responses, into its models. */
@RunWith(RobolectricTestRunner.class)
public class ServerResponseParsingTest {

    /**
     * A new Retrofit is built for each call. The base URL is only there because the builder
     * requires one; no request is ever sent. The Gson converter is picked for the requested class
     * and reads the body directly.
     */
    private static <T> T parse(String json, Class<T> type) throws Exception {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        return retrofit.<T>responseBodyConverter(type, new Annotation[0])
                .convert(ResponseBody.create(json, MediaType.get("application/json")));
    }

    @Test
    public void userConfigReadsItsSnakeCaseKeys() throws Exception {
        // "unknown_key" checks that an extra key is ignored rather than failing the parse. The
        // promos key is missing, so its getter returns null.
        UserConfig config = parse("{\"lm_selected_theme\":\"dark\",\"who_can_follow_me\":\"friends\","
                + "\"someone_follows_me\":\"Y\",\"unknown_key\":1}", UserConfig.class);
        assertEquals("dark", config.getLmSelectedTheme());
        assertEquals("friends", config.getWhoCanFollowMe());
        assertEquals("Y", config.getSomeoneFollowsMe());
        assertNull(config.getPromosUpdates());
    }

    @Test
    public void userReadsNumbersAndItsNestedSocialLogin() throws Exception {
        // followerCnt arrives as the string "7" yet reads as the number 7. userGoogle is absent,
        // so it stays null.
        User user = parse("{\"userId\":42,\"nickname\":\"Rina\",\"followerCnt\":\"7\",\"isGuestUserYN\":\"N\","
                + "\"userFacebook\":{\"userId\":\"fb-1\",\"email\":\"rina@example.com\"}}", User.class);
        assertEquals(42, user.getUserId());
        assertEquals("Rina", user.getNickname());
        assertEquals(7, user.getFollowerCnt());
        assertEquals("N", user.getIsGuestUserYN());
        assertEquals("fb-1", user.getUserFacebook().getUserId());
        assertEquals("rina@example.com", user.getUserFacebook().getEmail());
        assertNull(user.getUserGoogle());
    }
}
