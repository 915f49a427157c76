/*
 * Checks the stub backend's behaviour over real HTTP at the app's host names. MAPI calls go
 * through a synchronous loopj client, and the API host, token gateway, lyric provider, stream and
 * billing hosts are reached with one OkHttp client. Every test shares the one server that
 * StubBackend.start launches for the JVM, so tests that change state make their own guests or
 * accounts from distinct device ids and numbers. The helpers turn answers into Gson trees and add
 * the HTTP status as httpStatus. SMS codes are read from StubBackend's lists, and paid charges are
 * arranged through it.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The replacement backend's own rules that the jobs rest on, through HTTP at the app's own URLs: the MAPI host
 * through loopj as MelOnSDK builds its client, the API host and the OAuth gateway through OkHttp.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    /**
     * Base of every path the mapi helper is given; the PUT calls that go through OkHttp also build
     * their URLs from it.
     */
    private static final String MAPI = "https://mapi.service.example/mapi/";
    /**
     * One client serves every OkHttp call here; by default OkHttp keeps no cookies, so each
     * request carries only the headers set on it.
     */
    private final OkHttpClient okHttp = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        // State such as favourites, sign-ups and settings persists on this server from one test to
        // the next, and from test class to test class.
        StubBackend.start();
    }

    /** A MAPI call as MelOnSDK makes it: status and body. */
    private static Object[] mapi(boolean post, String path, String... params) {
        // Arguments come as name and value pairs; an odd count throws on the missing value.
        RequestParams form = new RequestParams();
        for (int i = 0; i < params.length; i += 2) form.put(params[i], params[i + 1]);
        // Slot 0 gets the status and slot 1 the parsed JSON; the array lets the anonymous handler
        // hand its results back to this method.
        Object[] result = new Object[2];
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                result[0] = status;
                result[1] = JsonParser.parseString(body);
            }

            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable error) {
                result[0] = status;
                // A failure with no body, such as a connection error, stores the Throwable
                // instead, so a caller that casts slot 1 to JsonObject fails at once.
                result[1] = body == null ? error : JsonParser.parseString(body);
            }
        };
        // The synchronous client runs the request and its callback on the calling thread, so
        // result is filled by the time post or get returns; false leaves loopj's
        // NoHttpResponseException workaround off, and 80 and 443 are the HTTP and HTTPS ports.
        SyncHttpClient client = new SyncHttpClient(false, 80, 443);
        // For GET, loopj appends the params to the URL as a query string; for POST, it sends them
        // as a form body.
        if (post) client.post(MAPI + path, form, handler);
        else client.get(MAPI + path, form, handler);
        return result;
    }

    /**
     * Executes an OkHttp request and returns its body as a JSON object with the status added as
     * httpStatus; a body that is not a JSON object throws, so array answers go through get
     * instead.
     */
    private JsonObject call(Request request) throws Exception {
        try (Response response = okHttp.newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            body.addProperty("httpStatus", response.code());
            return body;
        }
    }

    /**
     * A password grant at the gateway on port 7777; the answer carries access_token and
     * refresh_token on success, and httpStatus 401 on a wrong password.
     */
    private JsonObject token(String username, String password) throws Exception {
        return call(new Request.Builder().url("https://apigw.partner-gateway.example:7777/gateway/partner-auth/1.0/oauth/uaa/oauth/token")
                .post(new FormBody.Builder().add("username", username).add("password", password)
                        .add("grant_type", "password").build()).build());
    }

    @Test
    public void signInChecksTheAccountAndPassword() {
        // A known number with a wrong password gets 401 with code EA002, and an unknown number
        // gets EA001; the test pins these exact codes.
        Object[] wrong = mapi(true, "v2/users/signin", "email", "6281200000001", "webPassword", "not-it");
        assertEquals(401, wrong[0]);
        assertEquals("EA002", ((JsonObject) wrong[1]).get("code").getAsString());

        Object[] unknown = mapi(true, "v2/users/signin", "email", "6289999999999", "webPassword", "rina-secret-1");
        assertEquals("EA001", ((JsonObject) unknown[1]).get("code").getAsString());

        Object[] right = mapi(true, "v2/users/signin", "email", "6281200000001", "webPassword", "rina-secret-1");
        assertEquals(200, right[0]);
        JsonObject user = (JsonObject) right[1];
        assertEquals(1001, user.get("userId").getAsInt());
        // The sign-in answer must not echo a password field.
        assertTrue(!user.has("password"));

        // The webPassword handed out signs in again in the password's place (the session's later sign-ins).
        Object[] again = mapi(true, "users/signin", "userEmail", "rina@example.com", "password", user.get("webPassword").getAsString());
        assertEquals(1001, ((JsonObject) again[1]).get("userId").getAsInt());
    }

    @Test
    public void guestIsVerifiedOnlyForARegisteredDeviceAndKeepsItsAccount() throws Exception {
        // Verification is refused with 404 until the device has been registered through
        // guests/device.
        assertEquals(404, mapi(true, "guests/verify", "deviceId", "device-a", "isGuestYN", "Y")[0]);

        assertEquals(200, mapi(true, "guests/device", "deviceId", "device-a", "deviceName", "Pixel")[0]);
        JsonObject guest = (JsonObject) mapi(true, "guests/verify", "deviceId", "device-a", "isGuestYN", "Y")[1];
        assertEquals("Y", guest.get("isGuestUserYN").getAsString());
        // Verifying the same device again returns the same userId, not a second guest.
        JsonObject same = (JsonObject) mapi(true, "guests/verify", "deviceId", "device-a", "isGuestYN", "Y")[1];
        assertEquals(guest.get("userId"), same.get("userId"));

        JsonObject details = (JsonObject) mapi(false, "users/" + guest.get("userId").getAsInt() + "/details")[1];
        assertEquals("Y", details.get("isGuestUserYN").getAsString());
        // A new guest has no services, so the array is empty.
        assertEquals(0, ((com.google.gson.JsonArray) mapi(false, "users/" + guest.get("userId").getAsInt() + "/services")[1]).size());
    }

    @Test
    public void accessTokenGuardsTheUserConfigAndRefreshesOnce() throws Exception {
        // A wrong password gets 401 from the gateway, which call exposes as httpStatus.
        assertEquals(401, token("budi@example.com", "wrong").get("httpStatus").getAsInt());
        JsonObject token = token("budi@example.com", "budi-secret-2");
        String config = "https://api.music-app.example/v2/services/mapisvc/api/users/app/config";

        // Without an Authorization header the config endpoint answers 401.
        assertEquals(401, call(new Request.Builder().url(config).build()).get("httpStatus").getAsInt());
        String bearer = "Bearer " + token.get("access_token").getAsString();
        // The POST sets one key to one value; the GET afterwards must read that value back under
        // the same key.
        call(new Request.Builder().url(config).header("Authorization", bearer)
                .post(new FormBody.Builder().add("key", "lm_selected_theme").add("value", "dangdut").build()).build());
        assertEquals("dangdut", call(new Request.Builder().url(config).header("Authorization", bearer).build())
                .get("lm_selected_theme").getAsString());

        // The refresh request is built once and sent twice: the first exchange succeeds and the
        // second, with the same refresh token, gets 401, so a refresh token is good for one use.
        Request refresh = new Request.Builder().url("https://api.music-app.example/v2/services/lmuaa/oauth/token")
                .post(new FormBody.Builder().add("grant_type", "refresh_token")
                        .add("refresh_token", token.get("refresh_token").getAsString()).build()).build();
        assertEquals(200, call(refresh).get("httpStatus").getAsInt());
        assertEquals(401, call(refresh).get("httpStatus").getAsInt());
    }

    @Test
    public void searchPagesByOffsetAndLimit() {
        // The keyword matches regardless of case: "KISAH" finds one song, and totalSize counts all
        // matches, not the page.
        JsonObject page = (JsonObject) mapi(false, "search/songs", "keyword", "KISAH", "offset", "0", "limit", "1")[1];
        assertEquals(1, page.get("totalSize").getAsInt());
        assertEquals("Kisah Klasik Untuk Masa Depan", page.getAsJsonArray("dataList").get(0).getAsJsonObject().get("songName").getAsString());

        // With 13 matches, offset 3 and limit 4 give a page of 4 that starts at the fourth match,
        // song 404; size is the page's length.
        JsonObject second = (JsonObject) mapi(false, "search/songs", "keyword", "a", "offset", "3", "limit", "4")[1];
        assertEquals(13, second.get("totalSize").getAsInt());
        assertEquals(3, second.get("offset").getAsInt());
        assertEquals(4, second.get("size").getAsInt());
        assertEquals(404, second.getAsJsonArray("dataList").get(0).getAsJsonObject().get("songId").getAsInt());

        // Offset 20 lies past the 13 matches, which gives an empty dataList rather than an error.
        JsonObject past = (JsonObject) mapi(false, "search/songs", "keyword", "a", "offset", "20", "limit", "4")[1];
        assertEquals(0, past.getAsJsonArray("dataList").size());
    }

    /** The older home's coins (users/{id}/coins) are the coin wallet's; the Radio tab's recommendations are the most listened radios. */
    @Test
    public void coinsAreTheWalletsAndRecommendedRadiosTheMostListened() throws Exception {
        // The wallet endpoint needs the bearer token, while the older MAPI coins call is made
        // without one.
        String bearer = "Bearer " + token("hadi@example.com", "hadi-secret-35").get("access_token").getAsString();
        JsonObject wallet = call(new Request.Builder().url("https://api.music-app.example/coin-wallet/api/coins/1035")
                .header("Authorization", bearer).build());
        Object[] coins = mapi(false, "users/1035/coins");
        assertEquals(200, coins[0]);
        // Both answers must report the same balance for user 1035.
        assertEquals(wallet.get("balance").getAsInt(), ((JsonObject) coins[1]).get("coin").getAsInt());
        // An unknown user id gives 404 on the coins call.
        assertEquals(404, mapi(false, "users/999999/coins")[0]);

        // The names are compared as an ordered list, so the test checks the ranking as well as
        // which radios appear.
        JsonObject recommended = call(new Request.Builder().url("https://api.music-app.example/v2/services/lmradio/api/v1/radio/recommended"
                + "?recommendationType=MOST_LISTENED_RADIO&zoneId=Asia/Jakarta").header("Authorization", bearer).build());
        List<String> names = new ArrayList<>();
        recommended.getAsJsonArray("radios").forEach(radio -> names.add(radio.getAsJsonObject().get("name").getAsString()));
        assertEquals(List.of("Swara Jakarta", "Bandung Ceria", "Medan Dangdut"), names);
    }

    /** A genre's playlists carry the followers that the playlist's own answer counts; a user's followed playlists hold the user's own. */
    @Test
    public void playlistsCarryTheirFollowersAndStandAmongTheirCreatorsFollowed() {
        // Registers and verifies a device inline, just as the guest helper does, to get a fresh
        // guest id.
        mapi(true, "guests/device", "deviceId", "device-genre", "deviceName", "Pixel");
        String guest = ((JsonObject) mapi(true, "guests/verify", "deviceId", "device-genre", "isGuestYN", "Y")[1]).get("userId").getAsString();
        // A new guest following playlist 501 adds to its count, so recommendCnt is at least 1
        // whatever the seed held.
        assertEquals(200, mapi(true, "users/favorite/playlists/501", "userId", guest)[0]);
        int followers = ((JsonObject) mapi(false, "playlists/501")[1]).get("recommendCnt").getAsInt();
        assertTrue(followers >= 1);
        int inGenre = -1;
        // The genre listing is scanned for playlist 501; inGenre stays -1 if it is absent, which
        // fails the comparison below.
        for (JsonElement content : ((JsonObject) mapi(false, "genres/101")[1]).getAsJsonArray("dataList")) {
            if (content.getAsJsonObject().get("id").getAsInt() == 501) inGenre = content.getAsJsonObject().get("recommendCnt").getAsInt();
        }
        assertEquals(followers, inGenre);

        List<String> followed = new ArrayList<>();
        ((JsonObject) mapi(false, "users/favorite/playlists", "userId", "1002", "limit", "25")[1]).getAsJsonArray("dataList")
                .forEach(playlist -> followed.add(playlist.getAsJsonObject().get("playlistName").getAsString()));
        // User 1002's followed playlists must include both names in any order; the list is printed
        // on failure.
        assertTrue(followed.toString(), followed.containsAll(List.of("Dangdut Klasik", "Jalan Sore")));
    }

    /** A device's guest, as the app registers one: its user id. */
    private static String guest(String device) {
        // The registration answer is ignored; verifying a registered device again returns its same
        // guest, so the helper can be called twice for one device.
        mapi(true, "guests/device", "deviceId", device, "deviceName", "Pixel");
        return ((JsonObject) mapi(true, "guests/verify", "deviceId", device, "isGuestYN", "Y")[1]).get("userId").getAsString();
    }

    /** The notification settings start as the seed's and keep what each user sets, one key at a time. */
    @Test
    public void notificationSettingsKeepWhatTheUserSets() throws Exception {
        String settings = MAPI + "users/notifications/settings";
        // A fresh guest keeps the setting change away from other users, while seed user 1001 is
        // only read.
        String guest = guest("device-notify");
        assertEquals("Y", ((JsonObject) mapi(false, "users/notifications/settings", "userId", guest)[1]).get("promos_updates").getAsString());
        // The PUT goes through OkHttp because the mapi helper sends only GET and POST; the form
        // carries one key, its value and the user.
        JsonObject put = call(new Request.Builder().url(settings).put(new FormBody.Builder().add("key", "promos_updates")
                .add("value", "N").add("userId", guest).build()).build());
        assertEquals(200, put.get("httpStatus").getAsInt());
        JsonObject after = (JsonObject) mapi(false, "users/notifications/settings", "userId", guest)[1];
        assertEquals("N", after.get("promos_updates").getAsString());
        // A key the PUT did not name keeps its seed value, so one PUT changes one key only.
        assertEquals("Y", after.get("someone_follows_me").getAsString());
        // User 1001 still reads Y, so the change is stored per user.
        assertEquals("Y", ((JsonObject) mapi(false, "users/notifications/settings", "userId", "1001")[1]).get("promos_updates").getAsString());
        // A PUT with no key and no value is refused with 400.
        assertEquals(400, call(new Request.Builder().url(settings).put(new FormBody.Builder().add("userId", guest).build()).build())
                .get("httpStatus").getAsInt());
        // An unknown user id gives 404.
        assertEquals(404, mapi(false, "users/notifications/settings", "userId", "999999")[0]);
    }

    /** The top search result is a name that is the keyword before one that only holds it; a keyword that nothing holds finds none. */
    @Test
    public void theTopResultIsTheBestNamedItem() {
        // "kisah klasik" is exactly album 303's name, while a song's name only contains it, so the
        // album wins and the answer carries no songId.
        JsonObject exact = (JsonObject) mapi(false, "search/top", "keyword", "kisah klasik")[1];
        assertEquals(303, exact.get("albumId").getAsInt());
        assertTrue(!exact.has("songId"));
        assertEquals(203, ((JsonObject) mapi(false, "search/top", "keyword", "sheila")[1]).get("artistId").getAsInt());
        // A keyword with no match yields an empty JSON object, not a 404.
        assertEquals(new JsonObject(), mapi(false, "search/top", "keyword", "zzqx")[1]);
    }

    /** An album action unsaves the album; an artist's and a playlist's followers are the users who follow it, its creator aside. */
    @Test
    public void anAlbumActionUnsavesAndFollowersAreTheFollowingUsers() {
        String guest = guest("device-fans");
        assertEquals(200, mapi(true, "users/favorite/albums/305", "userId", guest)[0]);
        assertEquals(200, mapi(false, "users/favorite/albums/305", "userId", guest)[0]);
        // The action on a saved album removes it, so the GET afterwards gives 404.
        assertEquals(200, mapi(true, "albums/305/action", "userId", guest)[0]);
        assertEquals(404, mapi(false, "users/favorite/albums/305", "userId", guest)[0]);
        // An unknown album id gives 404.
        assertEquals(404, mapi(true, "albums/999/action", "userId", guest)[0]);

        mapi(true, "users/favorite/artists/205", "userId", guest);
        assertTrue(followers("artists", "205").contains(guest));
        // A second guest creates its own playlist, and both users follow it; the followers list
        // holds only the first guest, so the creator's own follow is left out.
        String creator = guest("device-fans-2");
        String own = ((JsonObject) mapi(true, "users/" + creator + "/playlists", "playlistName", "Sendiri")[1]).get("playlistId").getAsString();
        mapi(true, "users/favorite/playlists/" + own, "userId", guest);
        mapi(true, "users/favorite/playlists/" + own, "userId", creator);
        assertEquals(List.of(guest), followers("playlists", own));
        // An unknown content id gives 404.
        assertEquals(404, mapi(false, "artists/followers", "contentId", "999")[0]);
    }

    /** The ids of the users who follow an item, as one page answers them (its total as many). */
    private static List<String> followers(String kind, String id) {
        // Asks for one page of up to 50; the totalSize check below holds only while every follower
        // fits on that page.
        JsonObject page = (JsonObject) mapi(false, kind + "/followers", "contentId", id, "limit", "50")[1];
        List<String> ids = new ArrayList<>();
        page.getAsJsonArray("dataList").forEach(user -> ids.add(user.getAsJsonObject().get("userId").getAsString()));
        assertEquals(ids.size(), page.get("totalSize").getAsInt());
        return ids;
    }

    /** An account that signs up has its registration date; a user's top playlists are the own ones, the most followed first. */
    @Test
    public void aSignedUpAccountHasItsDateAndTopPlaylists() throws Exception {
        // Taken before sign-up so that regDate, a millisecond timestamp, cannot be earlier.
        long before = System.currentTimeMillis();
        // Requests an SMS code; the loop waits up to 100 × 50 ms = 5 s for the server's sms line
        // to reach StubBackend.SMS.
        mapi(true, "users/msisdn/verification", "msisdn", "6281258000058");
        for (int i = 0; i < 100 && StubBackend.lastSmsTo("6281258000058") == null; i++) Thread.sleep(50);
        // The code read from the SMS list verifies the number and creates the account.
        JsonObject user = (JsonObject) mapi(true, "users/msisdn/user/verification", "msisdn", "6281258000058",
                "verificationCode", StubBackend.lastSmsTo("6281258000058"))[1];
        String id = user.get("userId").getAsString();
        assertTrue(user.get("regDate").getAsLong() >= before);
        // The details call must report the same regDate as the sign-up answer.
        assertEquals(user.get("regDate"), ((JsonObject) mapi(false, "users/" + id + "/details")[1]).get("regDate"));

        String first = ((JsonObject) mapi(true, "users/" + id + "/playlists", "playlistName", "Pagi")[1]).get("playlistId").getAsString();
        mapi(true, "users/" + id + "/playlists", "playlistName", "Malam");
        // A single follow by user 1001 puts "Pagi" first, with recommendCnt 1, ahead of the
        // unfollowed "Malam".
        mapi(true, "users/favorite/playlists/" + first, "userId", "1001");
        JsonObject top = (JsonObject) mapi(false, "users/" + id + "/playlists/top", "limit", "10")[1];
        List<String> names = new ArrayList<>();
        top.getAsJsonArray("dataList").forEach(playlist -> names.add(playlist.getAsJsonObject().get("playlistName").getAsString()));
        assertEquals(List.of("Pagi", "Malam"), names);
        assertEquals(1, top.getAsJsonArray("dataList").get(0).getAsJsonObject().get("recommendCnt").getAsInt());
        // An unknown user id gives 404.
        assertEquals(404, mapi(false, "users/999999/playlists/top")[0]);
    }

    /** A GET at the API host (with the bearer token, if any): its JSON, and its HTTP status as "httpStatus" when an object. */
    private JsonElement get(String url, String bearer) throws Exception {
        // A path without a scheme is resolved under the API host; a full URL, such as the lyric
        // provider's, is used as it stands.
        Request.Builder request = new Request.Builder().url(url.startsWith("http") ? url : "https://api.music-app.example/" + url);
        if (bearer != null) request.header("Authorization", bearer);
        try (Response response = okHttp.newCall(request.build()).execute()) {
            JsonElement body = JsonParser.parseString(response.body().string());
            // Arrays come back unchanged, so a status can be read only from object answers.
            if (body.isJsonObject()) body.getAsJsonObject().addProperty("httpStatus", response.code());
            return body;
        }
    }

    /**
     * Reads one integer field from each item of either a plain array or an object's dataList; any
     * other shape throws.
     */
    private static List<Integer> ids(JsonElement list, String field) {
        List<Integer> ids = new ArrayList<>();
        (list.isJsonArray() ? list.getAsJsonArray() : list.getAsJsonObject().getAsJsonArray("dataList"))
                .forEach(item -> ids.add(item.getAsJsonObject().get(field).getAsInt()));
        return ids;
    }

    /**
     * The songs a user played (each stream session opened, after the seed's listening): the recently played (the last
     * first, each once), the most played, and the songs not played yet; the home names the user's latest listens (a
     * guest's home has no such section), and the user's "for you" event playlists.
     */
    @Test
    public void playedSongsAreTheUsersRecentMostAndOthers() throws Exception {
        // Seed account 6811 signs in; its token authorises the stream calls below.
        String bearer = "Bearer " + token("galih@example.com", "galih-secret-6811").get("access_token").getAsString();
        // Each play takes two steps: gen/{songId} hands out a param, and stm/v3/request with that
        // param opens the session that the server records as a play.
        for (int songId : new int[]{410, 410, 408}) {
            String param = ((JsonObject) get("v2/services/stmsdc/api/gen/" + songId, bearer)).get("param").getAsString();
            assertEquals(200, ((JsonObject) get("v2/services/stmsdc/api/stm/v3/request?param=" + param, bearer)).get("httpStatus").getAsInt());
        }
        // played here: 410 twice, then 408; the seed's: 412 (June), 409 (February)
        assertEquals(List.of(408, 410, 412, 409), ids((JsonElement) mapi(false, "users/6811/songs/recent", "offset", "0", "limit", "10")[1], "songId"));
        // Offset 1 and limit 2 skip the newest (408) and give 410 and 412, so paging runs over the
        // list where each song appears once.
        assertEquals(List.of(410, 412), ids((JsonElement) mapi(false, "users/6811/songs/recent", "offset", "1", "limit", "2")[1], "songId"));
        JsonElement latest = get("v2/services/mapisvc/api/v2/users/6811/listen/latest?limit=3", bearer);
        // The latest-listens endpoint on the API host gives the same order as recent, cut to 3.
        assertEquals(List.of(408, 410, 412), ids(latest, "songId"));
        // The newest listen carries its genre name.
        assertEquals("Rock", latest.getAsJsonObject().getAsJsonArray("dataList").get(0).getAsJsonObject().get("genreName").getAsString());
        // 409 was not played here yet leads on its seed plays, and 410's two plays here rank it
        // above 408's one.
        assertEquals(List.of(409, 410, 408, 412), ids((JsonElement) mapi(false, "users/6811/songs/most", "offset", "0", "limit", "10")[1], "songId"));
        assertEquals(404, mapi(false, "users/999999/songs/recent")[0]);
        // Given songId 401 and limit 3, the answer is 402, 403 and 404.
        assertEquals(List.of(402, 403, 404), ids(get("v2/services/mapisvc/api/v2/songs/recommendation/other?limit=3&songId=401", bearer), "songId"));
        // Without a songId, a limit of 40 returns 29 songs, and 408 and 409, which this user has
        // played, are not among them.
        List<Integer> others = ids(get("v2/services/mapisvc/api/v2/songs/recommendation/other?limit=40", bearer), "songId");
        assertTrue(others.toString(), others.size() == 29 && !others.contains(408) && !others.contains(409));

        String home = "v2/services/mapisvc/api/lm/thema/content/get?selectorId=1";
        List<String> paths = new ArrayList<>();
        ((JsonObject) get(home, bearer)).getAsJsonArray("sectionContent").forEach(section -> paths.add(section.getAsJsonObject().get("apiPath").getAsString()));
        // The user's home must link its latest-listens section by this full URL.
        assertTrue(paths.toString(), paths.contains("https://api.music-app.example/v2/services/mapisvc/api/v2/users/6811/listen/latest"));
        String device = "device-played";
        guest(device);
        // Verifying the device again returns the guest's webPassword, which the gateway accepts as
        // the password together with isGuestYN and deviceId.
        String guestPassword = ((JsonObject) mapi(true, "guests/verify", "deviceId", device, "isGuestYN", "Y")[1]).get("webPassword").getAsString();
        JsonObject guestToken = call(new Request.Builder().url("https://apigw.partner-gateway.example:7777/gateway/partner-auth/1.0/oauth/uaa/oauth/token")
                .post(new FormBody.Builder().add("isGuestYN", "Y").add("deviceId", device).add("password", guestPassword)
                        .add("grant_type", "password").build()).build());
        JsonObject guestHome = (JsonObject) get(home, "Bearer " + guestToken.get("access_token").getAsString());
        // The guest's home has exactly one section fewer than the user's, and no listen/latest
        // path appears in it.
        assertEquals(paths.size() - 1, guestHome.getAsJsonArray("sectionContent").size());
        assertTrue(!guestHome.toString().contains("listen/latest"));

        JsonObject event = (JsonObject) get("v2/services/mapisvc/api/6811/rec/playlists/event", bearer);
        assertEquals("Untuk Kamu", event.get("eventName").getAsString());
        // The event's playlists are read from playlistBriefs, in order.
        assertEquals(List.of(501, 502), ids(event.get("playlistBriefs"), "playlistId"));
        // The premium banner depends on thema: DANGDUT gives a web action, no thema gives the app
        // link, and an unknown thema gives 404.
        assertEquals("url_web", ((JsonObject) get("v2/services/mapisvc/api/banner/premium?thema=DANGDUT", bearer)).get("bannerActionType").getAsString());
        assertEquals("langitmusik://premium", ((JsonObject) get("v2/services/mapisvc/api/banner/premium", bearer)).get("bannerActionUrl").getAsString());
        assertEquals(404, ((JsonObject) get("v2/services/mapisvc/api/banner/premium?thema=OTHER", bearer)).get("httpStatus").getAsInt());
    }

    /**
     * Radios: a favourite is kept per user (the radio's count is the seed's and the users'); the radios by their next
     * broadcast, each slot dated to its next time; the Radio tab's active banners by date; the token's account.
     */
    @Test
    public void radioFavouritesSchedulesAndBanners() throws Exception {
        String bearer = "Bearer " + token("galih@example.com", "galih-secret-6811").get("access_token").getAsString();
        String favourite = "https://api.music-app.example/v2/services/lmradio/api/v1/favorite";
        // The radio favourite is set with a JSON body naming the user, the radio and the flag.
        JsonObject made = call(new Request.Builder().url(favourite).header("Authorization", bearer).post(okhttp3.RequestBody.create(
                "{\"userId\":6811,\"radioId\":504,\"favourite\":true}", okhttp3.MediaType.get("application/json"))).build());
        // Making 504 a favourite returns favCount 11, and undoing it below returns 10, so the
        // count is the seed's 10 plus this user.
        assertEquals(11, made.get("favCount").getAsInt());
        JsonObject radio = (JsonObject) get("v2/services/lmradio/api/v1/radio/504?zoneId=Asia/Jakarta", bearer);
        assertTrue(radio.get("favourite").getAsBoolean());
        assertEquals(11, radio.get("favouriteCount").getAsInt());
        // Read without a token, the same radio shows favourite false, so the flag belongs to the
        // token's user.
        assertTrue("not another user's", !((JsonObject) get("v2/services/lmradio/api/v1/radio/504", null)).get("favourite").getAsBoolean());
        JsonObject undone = call(new Request.Builder().url(favourite).header("Authorization", bearer).post(okhttp3.RequestBody.create(
                "{\"userId\":6811,\"radioId\":504,\"favourite\":false}", okhttp3.MediaType.get("application/json"))).build());
        assertEquals(10, undone.get("favCount").getAsInt());
        assertTrue(!((JsonObject) get("v2/services/lmradio/api/v1/radio/504", bearer)).get("favourite").getAsBoolean());
        // Unknown radio 9999 gives 404; this request is sent with no Authorization header at all.
        assertEquals(404, call(new Request.Builder().url(favourite).post(okhttp3.RequestBody.create(
                "{\"userId\":6811,\"radioId\":9999,\"favourite\":true}", okhttp3.MediaType.get("application/json"))).build()).get("httpStatus").getAsInt());

        // Now is taken in the same zone the requests pass as zoneId, so slot dates and times
        // compare in one zone.
        java.time.LocalDateTime now = java.time.LocalDateTime.now(java.time.ZoneId.of("Asia/Jakarta"));
        // Two PODCAST_LIVE radios are expected.
        JsonElement upcoming = get("v2/services/lmradio/api/v1/radio/byUpcomingSchedule?radioType=PODCAST_LIVE&zoneId=Asia/Jakarta", bearer);
        assertEquals(2, upcoming.getAsJsonArray().size());
        List<java.time.LocalDateTime> firsts = new ArrayList<>();
        for (JsonElement each : upcoming.getAsJsonArray()) {
            for (JsonElement slot : each.getAsJsonObject().getAsJsonArray("schedule")) {
                // Each slot's date must fall on its dayOfWeek, and its end must lie after now but
                // within 7 days, so every slot is dated to its next occurrence.
                java.time.LocalDate date = java.time.LocalDate.parse(slot.getAsJsonObject().get("date").getAsString());
                assertEquals(slot.getAsJsonObject().get("dayOfWeek").getAsString(), date.getDayOfWeek().name());
                java.time.LocalDateTime end = date.atTime(java.time.LocalTime.parse(slot.getAsJsonObject().get("endTime").getAsString()));
                assertTrue(slot + " is next", end.isAfter(now) && end.isBefore(now.plusDays(7)));
            }
            JsonObject first = each.getAsJsonObject().getAsJsonArray("schedule").get(0).getAsJsonObject();
            // Collects the start of each radio's first slot to check the order between radios.
            firsts.add(java.time.LocalDate.parse(first.get("date").getAsString()).atTime(java.time.LocalTime.parse(first.get("startTime").getAsString())));
        }
        // The second radio's first start is not before the first radio's, so radios come ordered
        // by their next broadcast.
        assertTrue(firsts.toString(), !firsts.get(1).isBefore(firsts.get(0)));
        // Type RADIO has no upcoming schedule here, so the answer is an empty array.
        assertEquals(0, get("v2/services/lmradio/api/v1/radio/byUpcomingSchedule?radioType=RADIO", bearer).getAsJsonArray().size());

        JsonElement banners = get("v2/services/lmradio/api/v1/banner?limit=10&offset=0&sortBy=createdDate&direction=ASC", bearer);
        // Ascending by createdDate gives 82 then 81, and descending with limit 1 gives only 81.
        assertEquals(List.of(82, 81), ids(banners, "id"));
        assertEquals(List.of(81), ids(get("v2/services/lmradio/api/v1/banner?limit=1&offset=0&sortBy=createdDate&direction=DESC", bearer), "id"));

        // The account call answers the token's user, and 401 without a token.
        assertEquals(6811, ((JsonObject) get("v2/services/mapisvc/api/account", bearer)).get("userId").getAsInt());
        assertEquals(401, ((JsonObject) get("v2/services/mapisvc/api/account", null)).get("httpStatus").getAsInt());
    }

    /** The search field's suggestions (names that begin with the words first, then those that hold them); a playlist's sync and cover. */
    @Test
    public void searchSuggestsNamesAndPlaylistsSync() throws Exception {
        String bearer = "Bearer " + token("galih@example.com", "galih-secret-6811").get("access_token").getAsString();
        // "SENJA" with limit 3 out of 4 hits: the names that begin with the word come before the
        // one that only contains it.
        JsonObject suggest = (JsonObject) get("v2/services/lmsearch/api/search/suggest?q=SENJA&limit=3&offset=0", bearer);
        List<String> names = new ArrayList<>();
        suggest.getAsJsonArray("data").forEach(value -> names.add(value.getAsJsonObject().get("suggest").getAsString()));
        assertEquals(List.of("Senja Pertama", "Senja Kedua", "Suara Senja"), names);
        // doc_num_found counts all 4 hits, although the page holds only 3.
        assertEquals(4, suggest.get("doc_num_found").getAsInt());
        // doc_id joins the item type and its id, as in song_413.
        assertEquals("song_413", suggest.getAsJsonArray("data").get(0).getAsJsonObject().get("doc_id").getAsString());
        assertEquals("artist", suggest.getAsJsonArray("data").get(2).getAsJsonObject().get("type").getAsString());

        // The playlist sync is read without a token; an unknown id gives 404.
        JsonObject synced = (JsonObject) get("v2/services/lmsearch/lmsrc/sync/playlist/503", null);
        assertEquals("Jalan Sore", synced.get("playlistName").getAsString());
        assertEquals(404, ((JsonObject) get("v2/services/lmsearch/lmsrc/sync/playlist/999999", null)).get("httpStatus").getAsInt());
        // The cover generation for user 1001 answers 200 for an existing playlist and 404 for an
        // unknown one.
        assertEquals(200, ((JsonObject) get("v2/services/mapisvc/api/pl/generateImage?userId=1001&playlistId=501", bearer)).get("httpStatus").getAsInt());
        assertEquals(404, ((JsonObject) get("v2/services/mapisvc/api/pl/generateImage?userId=1001&playlistId=999999", bearer)).get("httpStatus").getAsInt());
    }

    /**
     * The lyric provider's stand-in: a song found by name and artist (any case) or by ISRC, with a key; its timed lines as
     * a subtitle, its text as lyrics; nothing found is a 404 in the message's header; the app's reports are kept.
     */
    @Test
    public void theLyricProviderFindsTheSeedsLyrics() throws Exception {
        String provider = "https://api.musixmatch.com/ws/1.1/";
        // The matcher finds a song by title and artist regardless of case when an apikey is given;
        // without one, the message header carries 401.
        JsonObject matched = (JsonObject) get(provider + "matcher.track.get?q_track=dan&q_artist=SHEILA%20ON%207&f_has_lyrics=1&apikey=k", null);
        JsonObject track = matched.getAsJsonObject("message").getAsJsonObject("body").getAsJsonObject("track");
        assertEquals(408, track.get("commontrack_id").getAsInt());
        assertEquals(1, track.get("has_subtitles").getAsInt());
        assertEquals(401, ((JsonObject) get(provider + "matcher.track.get?q_track=dan&q_artist=Sheila%20on%207&f_has_lyrics=1", null))
                .getAsJsonObject("message").getAsJsonObject("header").get("status_code").getAsInt());
        JsonObject unmatched = (JsonObject) get(provider + "matcher.track.get?q_track=Kali%20Kedua&q_artist=Raisa%20Andriana&f_has_lyrics=1&apikey=k", null);
        // An unmatched song reports 404 in message.header while the HTTP status stays 200, so a
        // client must read the header.
        assertEquals(404, unmatched.getAsJsonObject("message").getAsJsonObject("header").get("status_code").getAsInt());
        assertEquals(200, unmatched.get("httpStatus").getAsInt());
        // A lookup by ISRC alone finds song 409.
        JsonObject byIsrc = ((JsonObject) get(provider + "track.get?track_isrc=IDS070000409&apikey=k", null)).getAsJsonObject("message");
        assertEquals(409, byIsrc.getAsJsonObject("body").getAsJsonObject("track").get("commontrack_id").getAsInt());
        // track.get with neither an ISRC nor an id gives 404 in the header.
        assertEquals(404, ((JsonObject) get(provider + "track.get?apikey=k", null)).getAsJsonObject("message")
                .getAsJsonObject("header").get("status_code").getAsInt());

        // Song 408's timed lines come back as one string, each line "[mm:ss.xx]text" ending in a
        // newline.
        assertEquals("[00:04.00]Dan baris satu\n[00:10.00]Dan baris dua\n[00:16.00]Dan baris tiga\n",
                ((JsonObject) get(provider + "track.subtitle.get?commontrack_id=408&apikey=k", null)).getAsJsonObject("message")
                        .getAsJsonObject("body").getAsJsonObject("subtitle").get("subtitle_body").getAsString());
        // Song 409 has no subtitle and gets 404, but its plain lyrics are served by the next call.
        assertEquals(404, ((JsonObject) get(provider + "track.subtitle.get?commontrack_id=409&apikey=k", null)).getAsJsonObject("message")
                .getAsJsonObject("header").get("status_code").getAsInt());
        assertEquals("Sephia baris satu\nSephia baris dua", ((JsonObject) get(provider + "track.lyrics.get?commontrack_id=409&apikey=k", null))
                .getAsJsonObject("message").getAsJsonObject("body").getAsJsonObject("lyrics").get("lyrics_body").getAsString());

        String bearer = "Bearer " + token("galih@example.com", "galih-secret-6811").get("access_token").getAsString();
        String reports = "https://api.music-app.example/v2/services/lmmusixmatchlyric/api/";
        okhttp3.RequestBody report = okhttp3.RequestBody.create("{\"songId\":\"408\",\"song_name\":\"Dan\",\"musixmatch_response\":{}}",
                okhttp3.MediaType.get("application/json"));
        // The report count is read first and must rise by one on a second identical post, so
        // repeats are counted rather than merged.
        int before = call(new Request.Builder().url(reports + "lyricdata").header("Authorization", bearer).post(report).build()).get("count").getAsInt();
        assertEquals(before + 1, call(new Request.Builder().url(reports + "lyricdata").header("Authorization", bearer).post(report).build()).get("count").getAsInt());
        // A data-attempt report that carries only a type is refused with 400.
        assertEquals(400, call(new Request.Builder().url(reports + "data-attempt").header("Authorization", bearer)
                .post(okhttp3.RequestBody.create("{\"type\":\"metadata\"}", okhttp3.MediaType.get("application/json"))).build()).get("httpStatus").getAsInt());
        // A report sent without a token gets 401.
        assertEquals(401, call(new Request.Builder().url(reports + "metadata").post(report).build()).get("httpStatus").getAsInt());
    }

    /** The stream answers a Range with that part at once (206, Content-Range), a range past the end with 416. */
    @Test
    public void theStreamAnswersTheRangeAskedFor() throws Exception {
        String bearer = "Bearer " + token("budi@example.com", "budi-secret-2").get("access_token").getAsString();
        String api = "https://api.music-app.example/v2/services/stmsdc/api/";
        // gen/401 hands out the param from which the stream URL is obtained.
        String param = call(new Request.Builder().url(api + "gen/401").header("Authorization", bearer).build()).get("param").getAsString();
        String stream = call(new Request.Builder().url(api + "stm/v3/request?param=" + param).header("Authorization", bearer).build())
                .getAsJsonObject("data").get("streamUrl").getAsString();
        // 44 + 8000 × 200 = 1,600,044 bytes in all.
        int length = 44 + 8000 * 200; // Kali Kedua: 200 s of 8 kHz WAV
        long start = System.currentTimeMillis();
        // Asking from 1,600,044 − 32,000 = 1,568,044 to the end must give 206, Content-Range
        // "bytes 1568044-1600043/1600044" and exactly 32,000 bytes.
        try (Response part = okHttp.newCall(new Request.Builder().url(stream).header("Range", "bytes=" + (length - 32000) + "-").build()).execute()) {
            assertEquals(206, part.code());
            assertEquals("bytes " + (length - 32000) + "-" + (length - 1) + "/" + length, part.header("Content-Range"));
            assertEquals(32000, part.body().bytes().length);
        }
        // bytes=0-43 asks for the first 44 bytes, which the length formula counts before the
        // samples; they must begin with the ASCII tag RIFF.
        try (Response head = okHttp.newCall(new Request.Builder().url(stream).header("Range", "bytes=0-43").build()).execute()) {
            assertEquals("RIFF", new String(head.body().bytes(), 0, 4, java.nio.charset.StandardCharsets.US_ASCII));
        }
        // Both ranges must arrive within 3 s of the first request, so a range is sent at once
        // rather than as the stream plays.
        assertTrue("a part comes at once", System.currentTimeMillis() - start < 3000);
        try (Response past = okHttp.newCall(new Request.Builder().url(stream).header("Range", "bytes=" + length + "-").build()).execute()) {
            assertEquals(416, past.code());
            assertEquals("bytes */" + length, past.header("Content-Range"));
        }
    }

    /** A new account signed up by its number's SMS code: its user id and password (the code). */
    private static String[] signedUp(String msisdn) throws Exception {
        // The SMS code also serves as the account's password at the gateway, with the number as
        // the username, as the coins test uses it.
        mapi(true, "users/msisdn/verification", "msisdn", msisdn);
        for (int i = 0; i < 100 && StubBackend.lastSmsTo(msisdn) == null; i++) Thread.sleep(50);
        String code = StubBackend.lastSmsTo(msisdn);
        JsonObject user = (JsonObject) mapi(true, "users/msisdn/user/verification", "msisdn", msisdn, "verificationCode", code)[1];
        return new String[]{user.get("userId").getAsString(), code};
    }

    /** The SMS code sent to the number after the given count of SMS, waited for. */
    private static String smsAfter(int count, String msisdn) throws Exception {
        // Waits until SMS holds more than count entries, at most 5 s, so an older code to the same
        // number is not taken; after a timeout, lastSmsTo can still return that older code.
        for (int i = 0; i < 100 && StubBackend.SMS.size() <= count; i++) Thread.sleep(50);
        return StubBackend.lastSmsTo(msisdn);
    }

    /**
     * Relative to the MAPI base, like the other paths given to mapi.
     */
    private static final String UPOINT = "ext/payment/upoint/v1/payment/";

    /**
     * A voucher (APPLY_REDEEM_CODE) is redeemed once; one that renews is renewed by carrier billing for its period and
     * invoice: the operator's OTP is checked, and the charge stays unpaid until the test's own call pays it, which renews
     * the user's service (dcb/status).
     */
    @Test
    public void aRenewingVoucherIsRenewedByTheCarriersOtpOnceCharged() throws Exception {
        String guest = guest("device-renew");
        // The code is redeemed in lower case, and the second attempt in upper case gets EA900, so
        // a code matches regardless of case and is redeemed once.
        JsonObject redeemed = (JsonObject) mapi(true, "users/" + guest + "/redeem", "msisdn", "6281277000001", "redeemCode", "lmrenew30")[1];
        assertEquals("Y", redeemed.get("autorenewal").getAsString());
        assertEquals("EA900", ((JsonObject) mapi(true, "users/" + guest + "/redeem", "redeemCode", "LMRENEW30")[1]).get("code").getAsString());
        String invoice = redeemed.get("invoiceNo").getAsString();
        // A made-up invoice number is refused with 400; only the invoiceNo from the redeem answer
        // starts the carrier charge.
        assertEquals(400, mapi(true, UPOINT + "dcb/redeem", "userId", guest, "period", "30", "msisdn", "6281277000001",
                "redeemCode", "LMRENEW30", "invoiceNo", "RDM1-LMRENEW30")[0]);
        // The SMS count before the charge lets smsAfter wait for the new OTP rather than an older
        // message.
        int sent = StubBackend.SMS.size();
        assertEquals(200, mapi(true, UPOINT + "dcb/redeem", "userId", guest, "period", "30", "msisdn", "6281277000001",
                "redeemCode", "LMRENEW30", "invoiceNo", invoice)[0]);
        String otp = smsAfter(sent, "6281277000001");
        String[] validate = {"userId", guest, "period", "30", "msisdn", "6281277000001", "otp", otp};
        // The wrong OTP is chosen to differ from the real one, "0001" if the code is "0000" and
        // "0000" otherwise; it gets EP005.
        assertEquals("EP005", ((JsonObject) mapi(true, UPOINT + "dcb/redeem/validate", "userId", guest, "period", "30",
                "msisdn", "6281277000001", "otp", otp.equals("0000") ? "0001" : "0000")[1]).get("code").getAsString());
        // The right OTP still gets EP006 while the charge is unpaid, and dcb/status shows no
        // renewal.
        assertEquals("EP006", ((JsonObject) mapi(true, UPOINT + "dcb/redeem/validate", validate)[1]).get("code").getAsString());
        assertEquals(false, ((JsonObject) mapi(false, UPOINT + "dcb/status/" + guest)[1]).get("isRenewal").getAsBoolean());
        // payNextCharge writes to the server's input and waits up to 30 s for its acknowledgement,
        // letting exactly one charge through.
        StubBackend.payNextCharge();
        assertEquals(200, mapi(true, UPOINT + "dcb/redeem/validate", validate)[0]);
        assertEquals(true, ((JsonObject) mapi(false, UPOINT + "dcb/status/" + guest)[1]).get("isRenewal").getAsBoolean());
        // After the paid renewal, the guest's services number two.
        assertEquals(2, ((com.google.gson.JsonArray) mapi(false, "users/" + guest + "/services")[1]).size());
        assertEquals(404, mapi(false, UPOINT + "dcb/status/999999")[0]);
    }

    /**
     * The Play packages by type (the coin shop's, for a signed-in user), the whole list with the group plans and one by its
     * id; each purchase kind opens a transaction only for its own packages, and Play's receipt can't be verified here; a
     * merchant's page by its code.
     */
    @Test
    public void playPackagesOpenTransactionsOfTheirKindAndMerchantsAreKnownByCode() throws Exception {
        String bearer = "Bearer " + token("rina@example.com", "rina-secret-1").get("access_token").getAsString();
        String payment = "https://api.music-app.example/v2/services/lmpaymentsvc/";
        Request.Builder coins = new Request.Builder().url(payment + "api/v1/payment/product/list/lmwebcoin");
        // The coin product list without a bearer token gets 401.
        assertEquals(401, okHttp.newCall(coins.build()).execute().code());
        try (Response list = okHttp.newCall(coins.header("Authorization", bearer).build()).execute()) {
            // The coin list must be a JSON array in which lm_coin_10 comes before lm_coin_50.
            assertTrue(list.body().string().matches("\\[\\{\"prodId\":\"lm_coin_10\".*\"prodId\":\"lm_coin_50\".*\\]"));
        }
        try (Response list = okHttp.newCall(new Request.Builder().url(payment + "ext/v1/payment/product/google/list").build()).execute()) {
            // The whole product list, fetched without a token, includes the group plans.
            assertTrue(list.body().string().contains("\"prodType\":\"googlegroup\""));
        }
        // A product's detail by id gives lm_coin_50 a duration of 50, and an unknown id gets 404.
        assertEquals(50, call(new Request.Builder().url(payment + "ext/v1/payment/product/google/detail/lm_coin_50").build()).get("duration").getAsInt());
        assertEquals(404, call(new Request.Builder().url(payment + "ext/v1/payment/product/google/detail/lm_none").build()).get("httpStatus").getAsInt());

        String init = payment + "api/v1/payment/lm/package/%s/init";
        // Initialising a product of another kind gives 404: googlewebcoin takes coin products, and
        // googlegroup takes its group plans.
        assertEquals(404, call(new Request.Builder().url(String.format(init, "googlewebcoin")).header("Authorization", bearer)
                .post(new FormBody.Builder().add("userId", "1001").add("prodId", "lm_premium_30").build()).build()).get("httpStatus").getAsInt());
        assertEquals(200, call(new Request.Builder().url(String.format(init, "googlegroup")).header("Authorization", bearer)
                .post(new FormBody.Builder().add("userId", "1001").add("prodId", "lm_bestie_group_30").build()).build()).get("httpStatus").getAsInt());
        // The transaction id comes back in the message field.
        String trx = call(new Request.Builder().url(String.format(init, "googlewebcoin")).header("Authorization", bearer)
                .post(new FormBody.Builder().add("userId", "1001").add("prodId", "lm_coin_10").build()).build()).get("message").getAsString();
        String submit = payment + "api/v1/payment/lm/package/googlewebcoin/submit?result=0&trxId=" + trx;
        okhttp3.MediaType json = okhttp3.MediaType.get("application/json");
        // A receipt with an orderId cannot be verified and gets 402; an empty body then closes the
        // transaction as "FAILED", after which a third submit finds no open transaction and gets
        // 404.
        assertEquals(402, okHttp.newCall(new Request.Builder().url(submit).header("Authorization", bearer)
                .post(okhttp3.RequestBody.create("{\"orderId\":\"GPA.1\"}", json)).build()).execute().code());
        try (Response closed = okHttp.newCall(new Request.Builder().url(submit).header("Authorization", bearer)
                .post(okhttp3.RequestBody.create("{}", json)).build()).execute()) {
            assertEquals("\"FAILED\"", closed.body().string());
        }
        assertEquals(404, okHttp.newCall(new Request.Builder().url(submit).header("Authorization", bearer)
                .post(okhttp3.RequestBody.create("{}", json)).build()).execute().code());

        // A merchant is found by its code, and an unknown code gets 404.
        String merchant = "https://api.music-app.example/v2/services/mapisvc/api/lm/merchant/item?merchantCode=";
        assertEquals("Kopi Senja", call(new Request.Builder().url(merchant + "kopisenja").header("Authorization", bearer).build())
                .get("merchantName").getAsString());
        assertEquals(404, call(new Request.Builder().url(merchant + "NONE").header("Authorization", bearer).build()).get("httpStatus").getAsInt());
    }

    /**
     * Coins come from the free game, once a day, and buy an appreciation into the inventory; sending it to a song takes it
     * out and shows it in the song's thread; the coin and inventory histories list each, newest first.
     */
    @Test
    public void freeCoinsBuyAnAppreciationThatASongReceives() throws Exception {
        String[] account = signedUp("6281277000002");
        String id = account[0];
        // A new account sees three free-game offers; claiming FC50 empties the list, and a second
        // claim gets EC903.
        assertEquals(3, ((com.google.gson.JsonArray) mapi(false, "users/" + id + "/coins/free")[1]).size());
        assertEquals(200, mapi(true, "users/" + id + "/coins/free", "userId", id, "paymentProdId", "FC50")[0]);
        assertEquals(0, ((com.google.gson.JsonArray) mapi(false, "users/" + id + "/coins/free")[1]).size());
        assertEquals("EC903", ((JsonObject) mapi(true, "users/" + id + "/coins/free", "paymentProdId", "FC5")[1]).get("code").getAsString());
        // The FC50 claim leaves the account with 50 coins.
        assertEquals(50, ((JsonObject) mapi(false, "users/" + id + "/coins")[1]).get("coin").getAsInt());

        // The number is the username and the SMS code the password at the gateway.
        String bearer = "Bearer " + token("6281277000002", account[1]).get("access_token").getAsString();
        String wallet = "https://api.music-app.example/coin-wallet/api/";
        okhttp3.MediaType json = okhttp3.MediaType.get("application/json");
        // Buys one of item 1 with the account's coins.
        call(new Request.Builder().url(wallet + "item/purchase").header("Authorization", bearer)
                .post(okhttp3.RequestBody.create("{\"itemId\":1,\"qty\":1}", json)).build());
        JsonObject held = call(new Request.Builder().url(wallet + "user-inventories/" + id).header("Authorization", bearer).build());
        assertEquals(1, held.getAsJsonArray("dataList").get(0).getAsJsonObject().get("itemValue").getAsInt());
        Request send = new Request.Builder().url(wallet + "item/send").header("Authorization", bearer).post(okhttp3.RequestBody.create(
                "{\"contentId\":401,\"contentTypeName\":\"song\",\"itemId\":1,\"total\":1,\"groupId\":201}", json)).build();
        // The first send succeeds and uses the only item held; the same request again gets EC902.
        assertTrue(call(send).get("success").getAsBoolean());
        assertEquals("EC902", call(send).get("code").getAsString());
        // The song's comment thread is read without a token, and its newest entry is the gift.
        JsonObject gift = call(new Request.Builder().url(wallet + "vw-user-comments/401?limit=5").build()).getAsJsonArray("dataList")
                .get(0).getAsJsonObject();
        assertEquals(List.of("gift", "Mawar", id), List.of(gift.get("type").getAsString(), gift.get("itemName").getAsString(), gift.get("userId").getAsString()));

        List<String> moves = new ArrayList<>();
        call(new Request.Builder().url(wallet + "user-inventory-transactions/" + id + "?limit=10&offset=0").header("Authorization", bearer).build())
                .getAsJsonArray("dataList").forEach(t -> moves.add(t.getAsJsonObject().get("transType").getAsString() + " "
                        + t.getAsJsonObject().get("amount").getAsInt() + " " + t.getAsJsonObject().get("newValue").getAsInt()));
        // Newest first, each entry read as type, amount and new value: the send "OUT 1 0" comes
        // before the purchase "IN 20 1".
        assertEquals(List.of("OUT 1 0", "IN 20 1"), moves);
        // The one coin transaction is the 50 from the free game.
        JsonObject topUps = call(new Request.Builder().url(wallet + "coins-transactions/" + id + "?limit=10&offset=0").header("Authorization", bearer).build());
        assertEquals(50, topUps.getAsJsonArray("dataList").get(0).getAsJsonObject().get("transValue").getAsInt());
        assertEquals(1, topUps.get("totalSize").getAsInt());
        // Another user's coin history gets 401, so the token's user must match the id in the path.
        assertEquals(401, call(new Request.Builder().url(wallet + "coins-transactions/1001").header("Authorization", bearer).build()).get("httpStatus").getAsInt());
        // 50 coins less the purchase leave 30, so the item cost 20.
        assertEquals(30, ((JsonObject) mapi(false, "users/" + id + "/coins")[1]).get("coin").getAsInt());
    }

    /**
     * The coin packages' top-ups open a payment on the gateway's page, each of its own packages; the carrier's payment
     * types, the coin packages of the older screens and their CodaPay order; a song's ring-back price.
     */
    @Test
    public void coinTopUpsOpenTheGatewaysPageAndSongsHaveTheirPrice() throws Exception {
        // The top-up with payType tcash answers a redirect_url to the gateway's checkout page;
        // posting the token there as message shows the package and the number.
        Object[] linkAja = mapi(true, UPOINT + "package/lmcmcoin", "userId", "1002", "payType", "tcash", "msisdn", "6281200000002", "prodId", "LMC10");
        JsonObject page = ((JsonObject) linkAja[1]).getAsJsonObject("response");
        assertEquals("https://api.music-app.example/linkaja/checkout", page.get("redirect_url").getAsString());
        try (Response shown = okHttp.newCall(new Request.Builder().url(page.get("redirect_url").getAsString())
                .post(new FormBody.Builder().add("message", page.get("token").getAsString()).build()).build()).execute()) {
            assertTrue(shown.body().string().contains("LinkAja: 10 Koin 6281200000002"));
        }
        // LMC10 is not a package of lmcmcointsel and gets 404, while that kind's own LMC10T gets a
        // checkout URL.
        assertEquals(404, mapi(true, UPOINT + "package/lmcmcointsel", "userId", "1002", "payType", "PULSA", "msisdn", "6281200000002", "prodId", "LMC10")[0]);
        assertTrue(((JsonObject) mapi(true, UPOINT + "package/lmcmcointsel", "userId", "1002", "payType", "PULSA", "msisdn", "6281200000002",
                "prodId", "LMC10T")[1]).toString().contains("upoint/checkout"));
        // The carrier's payment types are exactly one, PULSA.
        assertEquals("[\"PULSA\"]", mapi(false, UPOINT + "upoint/type")[1].toString());

        // The older screen's coin packages in English hold a single entry.
        JsonElement coins = (JsonElement) mapi(false, "coins/interactive", "userId", "1002", "lang", "EN", "type", "COIN")[1];
        assertEquals("10 Coins", coins.getAsJsonArray().get(0).getAsJsonObject().get("title").getAsString());
        assertEquals(1, coins.getAsJsonArray().size());
        // The order for LMC10 carries its amount as the string "5000".
        assertEquals("5000", ((JsonObject) mapi(true, "payment/codapay", "userId", "1002", "paymentProdId", "LMC10")[1]).get("amount").getAsString());

        // A song's price answer gives its name, the price and the day period; an unknown song gets
        // 404.
        JsonObject price = (JsonObject) mapi(false, "songs/price", "songId", "401")[1];
        assertEquals(List.of("Kali Kedua", "3000", "7"), List.of(price.get("songName").getAsString(), price.get("price").getAsString(),
                price.get("dayPeriod").getAsString()));
        assertEquals(404, mapi(false, "songs/price", "songId", "999")[0]);
    }

    /** An IndiHome account's phone, once changed, gets the bill's OTP; a plan that the bill paid ends once. */
    @Test
    public void anIndihomeAccountsNewPhoneGetsTheOtpAndItsPlanEnds() throws Exception {
        // Billing host for the account-number calls below.
        String stb = "https://stb.music-app.example/";
        okhttp3.MediaType json = okhttp3.MediaType.get("application/json");
        // authenticate with an empty JSON body hands out the idToken, which serves as the bearer
        // for every billing call.
        String bearer = "Bearer " + call(new Request.Builder().url(stb + "api/authenticate").post(okhttp3.RequestBody.create("{}", json)).build())
                .get("idToken").getAsString();
        // Builds an authorised JSON POST to a billing path from the path and the body text.
        java.util.function.BiFunction<String, String, Request> post = (path, body) -> new Request.Builder().url(stb + "services/indihomepaymentsvc/api/"
                + path).header("Authorization", bearer).post(okhttp3.RequestBody.create(body, json)).build();
        // "0812" is refused with 400; the full international number is accepted and becomes the
        // account's phone.
        assertEquals(400, call(post.apply("changePhoneNumber", "{\"indihomeNumber\":\"122334455667\",\"msisdn\":\"0812\"}")).get("httpStatus").getAsInt());
        assertEquals(200, call(post.apply("changePhoneNumber", "{\"indihomeNumber\":\"122334455667\",\"msisdn\":\"6281277000005\"}"))
                .get("httpStatus").getAsInt());
        // The SMS count before the init lets smsAfter wait for the OTP that the init sends.
        int sent = StubBackend.SMS.size();
        // The payment request reports the new phone and sends the OTP there; its id and paymentId
        // are needed to confirm it.
        JsonObject request = call(post.apply("payment-requests/init", "{\"indihomeNumber\":\"122334455667\",\"item\":\"MEL_S\",\"lmUserId\":\"1005\"}"));
        assertEquals("6281277000005", request.get("msisdn").getAsString());
        String otp = smsAfter(sent, "6281277000005");
        // The charge is let through before confirming, since the billing leaves it unpaid
        // otherwise.
        StubBackend.payNextCharge();
        // Confirming with the OTP answers code S.
        assertEquals("S", call(post.apply("payment-requests/confirm", "{\"verificationId\":" + request.get("id") + ",\"paymentId\":"
                + request.get("paymentId") + ",\"otp\":\"" + otp + "\"}")).get("code").getAsString());
        String delete = "{\"indihomeNumber\":\"122334455667\",\"paymentProdId\":\"T189\",\"userPaymentProdId\":\"0\"}";
        // The plan ends once: the first delete gets 200 and the same delete again gets 404.
        assertEquals(200, call(post.apply("payment-requests/delete", delete)).get("httpStatus").getAsInt());
        assertEquals(404, call(post.apply("payment-requests/delete", delete)).get("httpStatus").getAsInt());
    }

    /** Each dataList item's field, as text, in the page's order. */
    private static List<String> field(Object page, String name) {
        // getAsString turns numeric fields into text, so ids compare directly with the user id
        // strings.
        List<String> values = new ArrayList<>();
        ((JsonObject) page).getAsJsonArray("dataList").forEach(item -> values.add(item.getAsJsonObject().get(name).getAsString()));
        return values;
    }

    /** A new account (not a guest) signed up by the code sent to the number: its user id. */
    private static String member(String msisdn) throws Exception {
        // Same sign-up as signedUp, returning only the user id.
        mapi(true, "users/msisdn/verification", "msisdn", msisdn);
        for (int i = 0; i < 100 && StubBackend.lastSmsTo(msisdn) == null; i++) Thread.sleep(50);
        return ((JsonObject) mapi(true, "users/msisdn/user/verification", "msisdn", msisdn, "verificationCode",
                StubBackend.lastSmsTo(msisdn))[1]).get("userId").getAsString();
    }

    /** A profile status is kept per user; linked social accounts are listed, sign in with Facebook and find their friends. */
    @Test
    public void aProfileStatusAndSocialLinksAreKept() {
        String user = guest("device-status");
        // A new user's profile status starts as the empty string.
        assertEquals("", ((JsonObject) mapi(false, "users/" + user + "/status")[1]).get("profileStatus").getAsString());
        assertEquals(200, mapi(true, "users/" + user + "/status", "profileStatus", "Lagi santai")[0]);
        assertEquals("Lagi santai", ((JsonObject) mapi(false, "users/" + user + "/status")[1]).get("profileStatus").getAsString());
        assertEquals(404, mapi(false, "users/999999/status")[0]);

        String friend = guest("device-status-friend");
        // Links each guest to a social account by its validation id and display name.
        mapi(true, "users/" + user + "/social/facebook", "validationId", "105550006801", "userName", "Satu");
        mapi(true, "users/" + friend + "/social/facebook", "validationId", "105550006802", "userName", "Dua");
        JsonObject social = ((com.google.gson.JsonArray) mapi(false, "users/" + user + "/social")[1]).get(0).getAsJsonObject();
        assertEquals("facebook", social.get("socialType").getAsString());
        assertEquals("105550006801", social.get("validationId").getAsString());
        // The first user's friends list holds the second user, while the second's list is empty;
        // the test pins both answers.
        assertEquals(List.of(friend), field(mapi(false, "users/" + user + "/friends/facebook")[1], "userId"));
        assertEquals(List.of(), field(mapi(false, "users/" + friend + "/friends/facebook")[1], "userId"));

        // Social sign-in returns the linked guest, seed user 1034 for its id, and EA001 for an
        // unknown id.
        assertEquals(user, ((JsonObject) mapi(true, "users/signin/facebook", "validationId", "105550006801")[1]).get("userId").getAsString());
        assertEquals(1034, ((JsonObject) mapi(true, "users/signin/facebook", "validationId", "105550001034")[1]).get("userId").getAsInt());
        assertEquals("EA001", ((JsonObject) mapi(true, "users/signin/facebook", "validationId", "105550009999")[1]).get("code").getAsString());
    }

    /** Similar artists share a genre; an artist's playlists and the chart's are ranked; songs' genres, LM playlists and podcasts. */
    @Test
    public void theCatalogueAnswersSimilarArtistsRankedPlaylistsAndGenres() {
        // Artist 201's similar artists are exactly 202.
        assertEquals(List.of("202"), field(mapi(false, "artists/similar", "artistId", "201")[1], "artistId"));
        String user = guest("device-similar");
        mapi(true, "users/favorite/artists/203", "userId", user);
        // After following artist 203, the user's similar artists are exactly 206.
        assertEquals(List.of("206"), field(mapi(false, "users/" + user + "/artists/similar", "userId", user)[1], "artistId"));
        // Limit 0 still returns artist 203's album.
        assertEquals(List.of("303"), field(mapi(false, "artists/albums", "artistId", "203", "limit", "0")[1], "albumId"));

        // Artist 204's top playlist is 502.
        assertEquals("502", field(mapi(false, "playlists/artists/top", "artistId", "204")[1], "playlistId").get(0));
        List<String> chart = field(mapi(false, "charts/playlists")[1], "playlistId");
        assertEquals("501", chart.get(0));
        // The chart ranks 501 first and 503 before 502, and leaves 504 out; provinceId 32 puts 502
        // first.
        assertTrue(chart.toString(), chart.indexOf("503") < chart.indexOf("502") && !chart.contains("504"));
        assertEquals("502", field(mapi(false, "charts/playlists", "provinceId", "32")[1], "playlistId").get(0));

        // Two songIdList values go in the path's query; the genres come back in the order asked.
        com.google.gson.JsonArray genres = (com.google.gson.JsonArray) mapi(false, "songs/genres?songIdList=401&songIdList=411")[1];
        assertEquals("Pop", genres.get(0).getAsJsonObject().get("genreName").getAsString());
        assertEquals("Dangdut", genres.get(1).getAsJsonObject().get("genreName").getAsString());
        assertEquals("Dangdut Klasik", ((JsonObject) mapi(false, "lm/playlists/502")[1]).get("playlistName").getAsString());
        assertEquals(List.of("411", "412"), field(mapi(false, "lm/playlists/502/songs")[1], "songId"));
        assertEquals(List.of("413", "414"), field(mapi(false, "search/podcasts", "keyword", "senja")[1], "songId"));
        // Podcast 305 has no similar items, an empty list, while album 301 gets 404.
        assertEquals(List.of(), field(mapi(false, "podcasts/similar", "albumId", "305")[1], "albumId"));
        assertEquals(404, mapi(false, "podcasts/similar", "albumId", "301")[0]);
        // Tags for song 401 get 404.
        assertEquals(404, mapi(false, "tags/TAG_SONG/401", "userId", user)[0]);
    }

    /** The older search's suggestions are the names that hold the words; its combined search finds the best match. */
    @Test
    public void theOlderSearchSuggestsTheNamesThatHoldTheWords() {
        // The prediction answer carries error false and a data array.
        JsonObject prediction = (JsonObject) mapi(false, "search/prediction", "q", "KISAH")[1];
        assertEquals(false, prediction.get("error").getAsBoolean());
        List<String> suggested = new ArrayList<>();
        prediction.getAsJsonArray("data").forEach(item -> suggested.add(item.getAsJsonObject().get("type").getAsString() + " "
                + item.getAsJsonObject().get("doc_id").getAsString() + " " + item.getAsJsonObject().get("suggest").getAsString()));
        // Each entry reads type, doc_id and name; the song comes before the album here.
        assertEquals(List.of("song song_410 Kisah Klasik Untuk Masa Depan", "album album_303 Kisah Klasik"), suggested);
        // A query that nothing holds returns an empty data array.
        assertEquals(0, ((JsonObject) mapi(false, "search/prediction", "q", "zzqx")[1]).getAsJsonArray("data").size());
        // The combined search's bestMatch for "kisah klasik" is the song, read from song_info.
        assertEquals("Kisah Klasik Untuk Masa Depan", ((JsonObject) mapi(false, "search", "keyword", "kisah klasik")[1])
                .getAsJsonObject("bestMatch").getAsJsonObject("song_info").get("songName").getAsString());
    }

    /** The profile's recaps come from the user's listening; similar users share followed artists; the mini packages' history. */
    @Test
    public void theProfileRecapsAndRecommendsFromTheListening() throws Exception {
        List<String> recap = new ArrayList<>();
        ((com.google.gson.JsonArray) mapi(false, "users/1002/genres/recap")[1]).forEach(genre -> recap.add(
                genre.getAsJsonObject().get("genreName").getAsString() + " " + genre.getAsJsonObject().get("percentage").getAsString()));
        // Genre shares of user 1002's listening as whole percentages: 62 + 27 + 11 = 100.
        assertEquals(List.of("Rock 62", "Pop 27", "Dangdut 11"), recap);
        JsonObject artist = ((com.google.gson.JsonArray) mapi(false, "users/1002/recommend/artists", "limit", "5")[1]).get(0).getAsJsonObject();
        // The first recommended artist comes with its totalPlayed count.
        assertEquals("Sheila on 7 67", artist.get("artistName").getAsString() + " " + artist.get("totalPlayed").getAsString());
        List<String> albums = new ArrayList<>();
        ((com.google.gson.JsonArray) mapi(false, "users/1002/recommend/albums")[1]).forEach(album -> albums.add(
                album.getAsJsonObject().get("type").getAsString() + album.getAsJsonObject().get("id").getAsString()));
        // Each entry is read as type followed by id, so "al306" is type "al" with id 306.
        assertEquals(List.of("al306", "al301"), albums);
        // The recommended songs for user 1002, limit 4, come in this fixed order.
        assertEquals(List.of("401", "406", "402", "412"), field(mapi(false, "users/1002/playlists/recommend", "limit", "4")[1], "songId"));

        String user = member("6281258000061");
        String same = member("6281258000062");
        String closer = member("6281258000063");
        // user follows 203 and 204, same follows 203, and closer follows both; closer shares two
        // artists against same's one, so it ranks first, and the user is not listed for itself.
        for (String[] follow : new String[][]{{user, "203"}, {user, "204"}, {same, "203"}, {closer, "203"}, {closer, "204"}}) {
            mapi(true, "users/favorite/artists/" + follow[1], "userId", follow[0]);
        }
        List<String> similar = field(mapi(false, "users/similar", "userId", user, "limit", "100")[1], "userId");
        assertTrue(similar.toString(), similar.indexOf(closer) >= 0 && similar.indexOf(closer) < similar.indexOf(same) && !similar.contains(user));
        // Once the user follows closer, closer drops out of the similar users.
        mapi(true, "users/following/" + closer, "userId", user);
        assertTrue(!field(mapi(false, "users/similar", "userId", user, "limit", "100")[1], "userId").contains(closer));

        // Redeems the renewal code so that the mini history has an entry.
        assertEquals(200, mapi(true, "users/" + user + "/redeem/renew", "redeemCode", "LMMINI3")[0]);
        JsonObject mini = ((com.google.gson.JsonArray) mapi(false, "users/" + user + "/history/mini")[1]).get(0).getAsJsonObject();
        // The entry shows today's date, period 3 and the status text as the server sends it.
        assertEquals(java.time.LocalDate.now() + " 3 Sedang Digunakan", mini.get("tgl").getAsString() + " "
                + mini.get("period").getAsInt() + " " + mini.get("prodStatus").getAsString());
        // Offline play tracking accepts a known song and answers 404 for song 999.
        assertEquals(200, mapi(true, "users/" + user + "/songs/offline/tracking", "songId", "401", "playRate", "100")[0]);
        assertEquals(404, mapi(true, "users/" + user + "/songs/offline/tracking", "songId", "999")[0]);
    }

    /** A share becomes the target's notification of its category, counted until the user has seen it, and flagged once read. */
    @Test
    public void aShareBecomesTheTargetsNotificationUntilSeen() throws Exception {
        String sender = guest("device-share");
        String target = guest("device-share-2");
        // A share names the target, the content type and id, the category and a message.
        assertEquals(200, mapi(true, "users/" + sender + "/share", "targetUserId", target, "contentType", "NT0001",
                "contentId", "401", "actype", "AC0002", "msg", "Dengar ini")[0]);
        // Sharing an unknown content id gets 404.
        assertEquals(404, mapi(true, "users/" + sender + "/share", "targetUserId", target, "contentType", "NT0001",
                "contentId", "999", "actype", "AC0002")[0]);
        JsonObject shared = ((JsonObject) mapi(false, "users/" + target + "/notifications", "actype", "AC0002")[1])
                .getAsJsonArray("dataList").get(0).getAsJsonObject();
        // The notification carries the song's name, the sender shown as "Guest " plus its id, the
        // message, and seenYn N.
        assertEquals("Kali Kedua Guest " + sender + " Dengar ini N", shared.get("contentName").getAsString() + " "
                + shared.get("originUserName").getAsString() + " " + shared.get("message").getAsString() + " " + shared.get("seenYn").getAsString());
        // Category AC0001 holds nothing for the target.
        assertEquals(List.of(), field(mapi(false, "users/" + target + "/notifications", "actype", "AC0001")[1], "id"));

        JsonObject count = (JsonObject) mapi(false, "users/" + target + "/notifications/count", "actype", "AC0002")[1];
        assertEquals(1, count.get("count").getAsInt());
        // The count is 1, and lastNotificationId is that notification's id.
        assertEquals(shared.get("id").getAsInt(), count.get("lastNotificationId").getAsInt());
        String notifications = MAPI + "users/" + target + "/notifications/";
        // PUT last with the id marks the category seen up to it, so the count drops to 0; flag
        // then marks that notification read, seenYn Y.
        call(new Request.Builder().url(notifications + "last").put(new FormBody.Builder().add("id", shared.get("id").getAsString())
                .add("actype", "AC0002").build()).build());
        assertEquals(0, ((JsonObject) mapi(false, "users/" + target + "/notifications/count", "actype", "AC0002")[1]).get("count").getAsInt());
        assertEquals(200, call(new Request.Builder().url(notifications + shared.get("id").getAsString() + "/flag")
                .put(new FormBody.Builder().build()).build()).get("httpStatus").getAsInt());
        assertEquals(List.of("Y"), field(mapi(false, "users/" + target + "/notifications", "actype", "AC0002")[1], "seenYn"));
    }

    @Test
    public void aSecondRunTakesItsOwnAddress() throws Exception {
        // An empty temporary hosts file for the second process to write.
        Path hosts = Files.createTempFile("stub-hosts", "");
        // launch starts another process apart from start's bookkeeping; its address must differ
        // from the shared server's, appear in this hosts file against the MAPI host name, and be a
        // loopback address.
        String second = StubBackend.launch(hosts);
        assertNotEquals(StubBackend.start(), second);
        assertTrue(Files.readString(hosts).contains(second + " mapi.service.example"));
        assertTrue(InetAddress.getByName(second).isLoopbackAddress());
    }
}
