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

    private static final String MAPI = "https://mapi.service.example/mapi/";
    private final OkHttpClient okHttp = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        StubBackend.start();
    }

    /** A MAPI call as MelOnSDK makes it: status and body. */
    private static Object[] mapi(boolean post, String path, String... params) {
        RequestParams form = new RequestParams();
        for (int i = 0; i < params.length; i += 2) form.put(params[i], params[i + 1]);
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
                result[1] = body == null ? error : JsonParser.parseString(body);
            }
        };
        SyncHttpClient client = new SyncHttpClient(false, 80, 443);
        if (post) client.post(MAPI + path, form, handler);
        else client.get(MAPI + path, form, handler);
        return result;
    }

    private JsonObject call(Request request) throws Exception {
        try (Response response = okHttp.newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            body.addProperty("httpStatus", response.code());
            return body;
        }
    }

    private JsonObject token(String username, String password) throws Exception {
        return call(new Request.Builder().url("https://apigw.partner-gateway.example:7777/gateway/partner-auth/1.0/oauth/uaa/oauth/token")
                .post(new FormBody.Builder().add("username", username).add("password", password)
                        .add("grant_type", "password").build()).build());
    }

    @Test
    public void signInChecksTheAccountAndPassword() {
        Object[] wrong = mapi(true, "v2/users/signin", "email", "6281200000001", "webPassword", "not-it");
        assertEquals(401, wrong[0]);
        assertEquals("EA002", ((JsonObject) wrong[1]).get("code").getAsString());

        Object[] unknown = mapi(true, "v2/users/signin", "email", "6289999999999", "webPassword", "rina-secret-1");
        assertEquals("EA001", ((JsonObject) unknown[1]).get("code").getAsString());

        Object[] right = mapi(true, "v2/users/signin", "email", "6281200000001", "webPassword", "rina-secret-1");
        assertEquals(200, right[0]);
        JsonObject user = (JsonObject) right[1];
        assertEquals(1001, user.get("userId").getAsInt());
        assertTrue(!user.has("password"));

        // The webPassword handed out signs in again in the password's place (the session's later sign-ins).
        Object[] again = mapi(true, "users/signin", "userEmail", "rina@example.com", "password", user.get("webPassword").getAsString());
        assertEquals(1001, ((JsonObject) again[1]).get("userId").getAsInt());
    }

    @Test
    public void guestIsVerifiedOnlyForARegisteredDeviceAndKeepsItsAccount() throws Exception {
        assertEquals(404, mapi(true, "guests/verify", "deviceId", "device-a", "isGuestYN", "Y")[0]);

        assertEquals(200, mapi(true, "guests/device", "deviceId", "device-a", "deviceName", "Pixel")[0]);
        JsonObject guest = (JsonObject) mapi(true, "guests/verify", "deviceId", "device-a", "isGuestYN", "Y")[1];
        assertEquals("Y", guest.get("isGuestUserYN").getAsString());
        JsonObject same = (JsonObject) mapi(true, "guests/verify", "deviceId", "device-a", "isGuestYN", "Y")[1];
        assertEquals(guest.get("userId"), same.get("userId"));

        JsonObject details = (JsonObject) mapi(false, "users/" + guest.get("userId").getAsInt() + "/details")[1];
        assertEquals("Y", details.get("isGuestUserYN").getAsString());
        assertEquals(0, ((com.google.gson.JsonArray) mapi(false, "users/" + guest.get("userId").getAsInt() + "/services")[1]).size());
    }

    @Test
    public void accessTokenGuardsTheUserConfigAndRefreshesOnce() throws Exception {
        assertEquals(401, token("budi@example.com", "wrong").get("httpStatus").getAsInt());
        JsonObject token = token("budi@example.com", "budi-secret-2");
        String config = "https://api.music-app.example/v2/services/mapisvc/api/users/app/config";

        assertEquals(401, call(new Request.Builder().url(config).build()).get("httpStatus").getAsInt());
        String bearer = "Bearer " + token.get("access_token").getAsString();
        call(new Request.Builder().url(config).header("Authorization", bearer)
                .post(new FormBody.Builder().add("key", "lm_selected_theme").add("value", "dangdut").build()).build());
        assertEquals("dangdut", call(new Request.Builder().url(config).header("Authorization", bearer).build())
                .get("lm_selected_theme").getAsString());

        Request refresh = new Request.Builder().url("https://api.music-app.example/v2/services/lmuaa/oauth/token")
                .post(new FormBody.Builder().add("grant_type", "refresh_token")
                        .add("refresh_token", token.get("refresh_token").getAsString()).build()).build();
        assertEquals(200, call(refresh).get("httpStatus").getAsInt());
        assertEquals(401, call(refresh).get("httpStatus").getAsInt());
    }

    @Test
    public void searchPagesByOffsetAndLimit() {
        JsonObject page = (JsonObject) mapi(false, "search/songs", "keyword", "KISAH", "offset", "0", "limit", "1")[1];
        assertEquals(1, page.get("totalSize").getAsInt());
        assertEquals("Kisah Klasik Untuk Masa Depan", page.getAsJsonArray("dataList").get(0).getAsJsonObject().get("songName").getAsString());

        JsonObject second = (JsonObject) mapi(false, "search/songs", "keyword", "a", "offset", "3", "limit", "4")[1];
        assertEquals(13, second.get("totalSize").getAsInt());
        assertEquals(3, second.get("offset").getAsInt());
        assertEquals(4, second.get("size").getAsInt());
        assertEquals(404, second.getAsJsonArray("dataList").get(0).getAsJsonObject().get("songId").getAsInt());

        JsonObject past = (JsonObject) mapi(false, "search/songs", "keyword", "a", "offset", "20", "limit", "4")[1];
        assertEquals(0, past.getAsJsonArray("dataList").size());
    }

    /** The older home's coins (users/{id}/coins) are the coin wallet's; the Radio tab's recommendations are the most listened radios. */
    @Test
    public void coinsAreTheWalletsAndRecommendedRadiosTheMostListened() throws Exception {
        String bearer = "Bearer " + token("hadi@example.com", "hadi-secret-35").get("access_token").getAsString();
        JsonObject wallet = call(new Request.Builder().url("https://api.music-app.example/coin-wallet/api/coins/1035")
                .header("Authorization", bearer).build());
        Object[] coins = mapi(false, "users/1035/coins");
        assertEquals(200, coins[0]);
        assertEquals(wallet.get("balance").getAsInt(), ((JsonObject) coins[1]).get("coin").getAsInt());
        assertEquals(404, mapi(false, "users/999999/coins")[0]);

        JsonObject recommended = call(new Request.Builder().url("https://api.music-app.example/v2/services/lmradio/api/v1/radio/recommended"
                + "?recommendationType=MOST_LISTENED_RADIO&zoneId=Asia/Jakarta").header("Authorization", bearer).build());
        List<String> names = new ArrayList<>();
        recommended.getAsJsonArray("radios").forEach(radio -> names.add(radio.getAsJsonObject().get("name").getAsString()));
        assertEquals(List.of("Swara Jakarta", "Bandung Ceria", "Medan Dangdut"), names);
    }

    /** A genre's playlists carry the followers that the playlist's own answer counts; a user's followed playlists hold the user's own. */
    @Test
    public void playlistsCarryTheirFollowersAndStandAmongTheirCreatorsFollowed() {
        mapi(true, "guests/device", "deviceId", "device-genre", "deviceName", "Pixel");
        String guest = ((JsonObject) mapi(true, "guests/verify", "deviceId", "device-genre", "isGuestYN", "Y")[1]).get("userId").getAsString();
        assertEquals(200, mapi(true, "users/favorite/playlists/501", "userId", guest)[0]);
        int followers = ((JsonObject) mapi(false, "playlists/501")[1]).get("recommendCnt").getAsInt();
        assertTrue(followers >= 1);
        int inGenre = -1;
        for (JsonElement content : ((JsonObject) mapi(false, "genres/101")[1]).getAsJsonArray("dataList")) {
            if (content.getAsJsonObject().get("id").getAsInt() == 501) inGenre = content.getAsJsonObject().get("recommendCnt").getAsInt();
        }
        assertEquals(followers, inGenre);

        List<String> followed = new ArrayList<>();
        ((JsonObject) mapi(false, "users/favorite/playlists", "userId", "1002", "limit", "25")[1]).getAsJsonArray("dataList")
                .forEach(playlist -> followed.add(playlist.getAsJsonObject().get("playlistName").getAsString()));
        assertTrue(followed.toString(), followed.containsAll(List.of("Dangdut Klasik", "Jalan Sore")));
    }

    /** A device's guest, as the app registers one: its user id. */
    private static String guest(String device) {
        mapi(true, "guests/device", "deviceId", device, "deviceName", "Pixel");
        return ((JsonObject) mapi(true, "guests/verify", "deviceId", device, "isGuestYN", "Y")[1]).get("userId").getAsString();
    }

    /** The notification settings start as the seed's and keep what each user sets, one key at a time. */
    @Test
    public void notificationSettingsKeepWhatTheUserSets() throws Exception {
        String settings = MAPI + "users/notifications/settings";
        String guest = guest("device-notify");
        assertEquals("Y", ((JsonObject) mapi(false, "users/notifications/settings", "userId", guest)[1]).get("promos_updates").getAsString());
        JsonObject put = call(new Request.Builder().url(settings).put(new FormBody.Builder().add("key", "promos_updates")
                .add("value", "N").add("userId", guest).build()).build());
        assertEquals(200, put.get("httpStatus").getAsInt());
        JsonObject after = (JsonObject) mapi(false, "users/notifications/settings", "userId", guest)[1];
        assertEquals("N", after.get("promos_updates").getAsString());
        assertEquals("Y", after.get("someone_follows_me").getAsString());
        assertEquals("Y", ((JsonObject) mapi(false, "users/notifications/settings", "userId", "1001")[1]).get("promos_updates").getAsString());
        assertEquals(400, call(new Request.Builder().url(settings).put(new FormBody.Builder().add("userId", guest).build()).build())
                .get("httpStatus").getAsInt());
        assertEquals(404, mapi(false, "users/notifications/settings", "userId", "999999")[0]);
    }

    /** The top search result is a name that is the keyword before one that only holds it; a keyword that nothing holds finds none. */
    @Test
    public void theTopResultIsTheBestNamedItem() {
        JsonObject exact = (JsonObject) mapi(false, "search/top", "keyword", "kisah klasik")[1];
        assertEquals(303, exact.get("albumId").getAsInt());
        assertTrue(!exact.has("songId"));
        assertEquals(203, ((JsonObject) mapi(false, "search/top", "keyword", "sheila")[1]).get("artistId").getAsInt());
        assertEquals(404, mapi(false, "search/top", "keyword", "zzqx")[0]);
    }

    /** An album action unsaves the album; an artist's and a playlist's followers are the users who follow it, its creator aside. */
    @Test
    public void anAlbumActionUnsavesAndFollowersAreTheFollowingUsers() {
        String guest = guest("device-fans");
        assertEquals(200, mapi(true, "users/favorite/albums/305", "userId", guest)[0]);
        assertEquals(200, mapi(false, "users/favorite/albums/305", "userId", guest)[0]);
        assertEquals(200, mapi(true, "albums/305/action", "userId", guest)[0]);
        assertEquals(404, mapi(false, "users/favorite/albums/305", "userId", guest)[0]);
        assertEquals(404, mapi(true, "albums/999/action", "userId", guest)[0]);

        mapi(true, "users/favorite/artists/205", "userId", guest);
        assertTrue(followers("artists", "205").contains(guest));
        String creator = guest("device-fans-2");
        String own = ((JsonObject) mapi(true, "users/" + creator + "/playlists", "playlistName", "Sendiri")[1]).get("playlistId").getAsString();
        mapi(true, "users/favorite/playlists/" + own, "userId", guest);
        mapi(true, "users/favorite/playlists/" + own, "userId", creator);
        assertEquals(List.of(guest), followers("playlists", own));
        assertEquals(404, mapi(false, "artists/followers", "contentId", "999")[0]);
    }

    /** The ids of the users who follow an item, as one page answers them (its total as many). */
    private static List<String> followers(String kind, String id) {
        JsonObject page = (JsonObject) mapi(false, kind + "/followers", "contentId", id, "limit", "50")[1];
        List<String> ids = new ArrayList<>();
        page.getAsJsonArray("dataList").forEach(user -> ids.add(user.getAsJsonObject().get("userId").getAsString()));
        assertEquals(ids.size(), page.get("totalSize").getAsInt());
        return ids;
    }

    /** An account that signs up has its registration date; a user's top playlists are the own ones, the most followed first. */
    @Test
    public void aSignedUpAccountHasItsDateAndTopPlaylists() throws Exception {
        long before = System.currentTimeMillis();
        mapi(true, "users/msisdn/verification", "msisdn", "6281258000058");
        for (int i = 0; i < 100 && StubBackend.lastSmsTo("6281258000058") == null; i++) Thread.sleep(50);
        JsonObject user = (JsonObject) mapi(true, "users/msisdn/user/verification", "msisdn", "6281258000058",
                "verificationCode", StubBackend.lastSmsTo("6281258000058"))[1];
        String id = user.get("userId").getAsString();
        assertTrue(user.get("regDate").getAsLong() >= before);
        assertEquals(user.get("regDate"), ((JsonObject) mapi(false, "users/" + id + "/details")[1]).get("regDate"));

        String first = ((JsonObject) mapi(true, "users/" + id + "/playlists", "playlistName", "Pagi")[1]).get("playlistId").getAsString();
        mapi(true, "users/" + id + "/playlists", "playlistName", "Malam");
        mapi(true, "users/favorite/playlists/" + first, "userId", "1001");
        JsonObject top = (JsonObject) mapi(false, "users/" + id + "/playlists/top", "limit", "10")[1];
        List<String> names = new ArrayList<>();
        top.getAsJsonArray("dataList").forEach(playlist -> names.add(playlist.getAsJsonObject().get("playlistName").getAsString()));
        assertEquals(List.of("Pagi", "Malam"), names);
        assertEquals(1, top.getAsJsonArray("dataList").get(0).getAsJsonObject().get("recommendCnt").getAsInt());
        assertEquals(404, mapi(false, "users/999999/playlists/top")[0]);
    }

    /** A GET at the API host (with the bearer token, if any): its JSON, and its HTTP status as "httpStatus" when an object. */
    private JsonElement get(String url, String bearer) throws Exception {
        Request.Builder request = new Request.Builder().url(url.startsWith("http") ? url : "https://api.music-app.example/" + url);
        if (bearer != null) request.header("Authorization", bearer);
        try (Response response = okHttp.newCall(request.build()).execute()) {
            JsonElement body = JsonParser.parseString(response.body().string());
            if (body.isJsonObject()) body.getAsJsonObject().addProperty("httpStatus", response.code());
            return body;
        }
    }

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
        String bearer = "Bearer " + token("galih@example.com", "galih-secret-6811").get("access_token").getAsString();
        for (int songId : new int[]{410, 410, 408}) {
            String param = ((JsonObject) get("v2/services/stmsdc/api/gen/" + songId, bearer)).get("param").getAsString();
            assertEquals(200, ((JsonObject) get("v2/services/stmsdc/api/stm/v3/request?param=" + param, bearer)).get("httpStatus").getAsInt());
        }
        // played here: 410 twice, then 408; the seed's: 412 (June), 409 (February)
        assertEquals(List.of(408, 410, 412, 409), ids((JsonElement) mapi(false, "users/6811/songs/recent", "offset", "0", "limit", "10")[1], "songId"));
        assertEquals(List.of(410, 412), ids((JsonElement) mapi(false, "users/6811/songs/recent", "offset", "1", "limit", "2")[1], "songId"));
        JsonElement latest = get("v2/services/mapisvc/api/v2/users/6811/listen/latest?limit=3", bearer);
        assertEquals(List.of(408, 410, 412), ids(latest, "songId"));
        assertEquals("Rock", latest.getAsJsonObject().getAsJsonArray("dataList").get(0).getAsJsonObject().get("genreName").getAsString());
        assertEquals(List.of(409, 410, 408, 412), ids((JsonElement) mapi(false, "users/6811/songs/most", "offset", "0", "limit", "10")[1], "songId"));
        assertEquals(404, mapi(false, "users/999999/songs/recent")[0]);
        assertEquals(List.of(402, 403, 404), ids(get("v2/services/mapisvc/api/v2/songs/recommendation/other?limit=3&songId=401", bearer), "songId"));
        List<Integer> others = ids(get("v2/services/mapisvc/api/v2/songs/recommendation/other?limit=20", bearer), "songId");
        assertTrue(others.toString(), others.size() == 12 && !others.contains(408) && !others.contains(409));

        String home = "v2/services/mapisvc/api/lm/thema/content/get?selectorId=1";
        List<String> paths = new ArrayList<>();
        ((JsonObject) get(home, bearer)).getAsJsonArray("sectionContent").forEach(section -> paths.add(section.getAsJsonObject().get("apiPath").getAsString()));
        assertTrue(paths.toString(), paths.contains("https://api.music-app.example/v2/services/mapisvc/api/v2/users/6811/listen/latest"));
        String device = "device-played";
        guest(device);
        String guestPassword = ((JsonObject) mapi(true, "guests/verify", "deviceId", device, "isGuestYN", "Y")[1]).get("webPassword").getAsString();
        JsonObject guestToken = call(new Request.Builder().url("https://apigw.partner-gateway.example:7777/gateway/partner-auth/1.0/oauth/uaa/oauth/token")
                .post(new FormBody.Builder().add("isGuestYN", "Y").add("deviceId", device).add("password", guestPassword)
                        .add("grant_type", "password").build()).build());
        JsonObject guestHome = (JsonObject) get(home, "Bearer " + guestToken.get("access_token").getAsString());
        assertEquals(paths.size() - 1, guestHome.getAsJsonArray("sectionContent").size());
        assertTrue(!guestHome.toString().contains("listen/latest"));

        JsonObject event = (JsonObject) get("v2/services/mapisvc/api/6811/rec/playlists/event", bearer);
        assertEquals("Untuk Kamu", event.get("eventName").getAsString());
        assertEquals(List.of(501, 502), ids(event.get("playlistBriefs"), "playlistId"));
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
        JsonObject made = call(new Request.Builder().url(favourite).header("Authorization", bearer).post(okhttp3.RequestBody.create(
                "{\"userId\":6811,\"radioId\":504,\"favourite\":true}", okhttp3.MediaType.get("application/json"))).build());
        assertEquals(11, made.get("favCount").getAsInt());
        JsonObject radio = (JsonObject) get("v2/services/lmradio/api/v1/radio/504?zoneId=Asia/Jakarta", bearer);
        assertTrue(radio.get("favourite").getAsBoolean());
        assertEquals(11, radio.get("favouriteCount").getAsInt());
        assertTrue("not another user's", !((JsonObject) get("v2/services/lmradio/api/v1/radio/504", null)).get("favourite").getAsBoolean());
        JsonObject undone = call(new Request.Builder().url(favourite).header("Authorization", bearer).post(okhttp3.RequestBody.create(
                "{\"userId\":6811,\"radioId\":504,\"favourite\":false}", okhttp3.MediaType.get("application/json"))).build());
        assertEquals(10, undone.get("favCount").getAsInt());
        assertTrue(!((JsonObject) get("v2/services/lmradio/api/v1/radio/504", bearer)).get("favourite").getAsBoolean());
        assertEquals(404, call(new Request.Builder().url(favourite).post(okhttp3.RequestBody.create(
                "{\"userId\":6811,\"radioId\":9999,\"favourite\":true}", okhttp3.MediaType.get("application/json"))).build()).get("httpStatus").getAsInt());

        java.time.LocalDateTime now = java.time.LocalDateTime.now(java.time.ZoneId.of("Asia/Jakarta"));
        JsonElement upcoming = get("v2/services/lmradio/api/v1/radio/byUpcomingSchedule?radioType=PODCAST_LIVE&zoneId=Asia/Jakarta", bearer);
        assertEquals(2, upcoming.getAsJsonArray().size());
        List<java.time.LocalDateTime> firsts = new ArrayList<>();
        for (JsonElement each : upcoming.getAsJsonArray()) {
            for (JsonElement slot : each.getAsJsonObject().getAsJsonArray("schedule")) {
                java.time.LocalDate date = java.time.LocalDate.parse(slot.getAsJsonObject().get("date").getAsString());
                assertEquals(slot.getAsJsonObject().get("dayOfWeek").getAsString(), date.getDayOfWeek().name());
                java.time.LocalDateTime end = date.atTime(java.time.LocalTime.parse(slot.getAsJsonObject().get("endTime").getAsString()));
                assertTrue(slot + " is next", end.isAfter(now) && end.isBefore(now.plusDays(7)));
            }
            JsonObject first = each.getAsJsonObject().getAsJsonArray("schedule").get(0).getAsJsonObject();
            firsts.add(java.time.LocalDate.parse(first.get("date").getAsString()).atTime(java.time.LocalTime.parse(first.get("startTime").getAsString())));
        }
        assertTrue(firsts.toString(), !firsts.get(1).isBefore(firsts.get(0)));
        assertEquals(0, get("v2/services/lmradio/api/v1/radio/byUpcomingSchedule?radioType=RADIO", bearer).getAsJsonArray().size());

        JsonElement banners = get("v2/services/lmradio/api/v1/banner?limit=10&offset=0&sortBy=createdDate&direction=ASC", bearer);
        assertEquals(List.of(82, 81), ids(banners, "id"));
        assertEquals(List.of(81), ids(get("v2/services/lmradio/api/v1/banner?limit=1&offset=0&sortBy=createdDate&direction=DESC", bearer), "id"));

        assertEquals(6811, ((JsonObject) get("v2/services/mapisvc/api/account", bearer)).get("userId").getAsInt());
        assertEquals(401, ((JsonObject) get("v2/services/mapisvc/api/account", null)).get("httpStatus").getAsInt());
    }

    /** The search field's suggestions (names that begin with the words first, then those that hold them); a playlist's sync and cover. */
    @Test
    public void searchSuggestsNamesAndPlaylistsSync() throws Exception {
        String bearer = "Bearer " + token("galih@example.com", "galih-secret-6811").get("access_token").getAsString();
        JsonObject suggest = (JsonObject) get("v2/services/lmsearch/api/search/suggest?q=SENJA&limit=3&offset=0", bearer);
        List<String> names = new ArrayList<>();
        suggest.getAsJsonArray("data").forEach(value -> names.add(value.getAsJsonObject().get("suggest").getAsString()));
        assertEquals(List.of("Senja Pertama", "Senja Kedua", "Suara Senja"), names);
        assertEquals(4, suggest.get("doc_num_found").getAsInt());
        assertEquals("song_413", suggest.getAsJsonArray("data").get(0).getAsJsonObject().get("doc_id").getAsString());
        assertEquals("artist", suggest.getAsJsonArray("data").get(2).getAsJsonObject().get("type").getAsString());

        JsonObject synced = (JsonObject) get("v2/services/lmsearch/lmsrc/sync/playlist/503", null);
        assertEquals("Jalan Sore", synced.get("playlistName").getAsString());
        assertEquals(404, ((JsonObject) get("v2/services/lmsearch/lmsrc/sync/playlist/999999", null)).get("httpStatus").getAsInt());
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
        JsonObject matched = (JsonObject) get(provider + "matcher.track.get?q_track=dan&q_artist=SHEILA%20ON%207&f_has_lyrics=1&apikey=k", null);
        JsonObject track = matched.getAsJsonObject("message").getAsJsonObject("body").getAsJsonObject("track");
        assertEquals(408, track.get("commontrack_id").getAsInt());
        assertEquals(1, track.get("has_subtitles").getAsInt());
        assertEquals(401, ((JsonObject) get(provider + "matcher.track.get?q_track=dan&q_artist=Sheila%20on%207&f_has_lyrics=1", null))
                .getAsJsonObject("message").getAsJsonObject("header").get("status_code").getAsInt());
        JsonObject unmatched = (JsonObject) get(provider + "matcher.track.get?q_track=Kali%20Kedua&q_artist=Raisa%20Andriana&f_has_lyrics=1&apikey=k", null);
        assertEquals(404, unmatched.getAsJsonObject("message").getAsJsonObject("header").get("status_code").getAsInt());
        assertEquals(200, unmatched.get("httpStatus").getAsInt());
        JsonObject byIsrc = ((JsonObject) get(provider + "track.get?track_isrc=IDS070000409&apikey=k", null)).getAsJsonObject("message");
        assertEquals(409, byIsrc.getAsJsonObject("body").getAsJsonObject("track").get("commontrack_id").getAsInt());
        assertEquals(404, ((JsonObject) get(provider + "track.get?apikey=k", null)).getAsJsonObject("message")
                .getAsJsonObject("header").get("status_code").getAsInt());

        assertEquals("[00:04.00]Dan baris satu\n[00:10.00]Dan baris dua\n[00:16.00]Dan baris tiga\n",
                ((JsonObject) get(provider + "track.subtitle.get?commontrack_id=408&apikey=k", null)).getAsJsonObject("message")
                        .getAsJsonObject("body").getAsJsonObject("subtitle").get("subtitle_body").getAsString());
        assertEquals(404, ((JsonObject) get(provider + "track.subtitle.get?commontrack_id=409&apikey=k", null)).getAsJsonObject("message")
                .getAsJsonObject("header").get("status_code").getAsInt());
        assertEquals("Sephia baris satu\nSephia baris dua", ((JsonObject) get(provider + "track.lyrics.get?commontrack_id=409&apikey=k", null))
                .getAsJsonObject("message").getAsJsonObject("body").getAsJsonObject("lyrics").get("lyrics_body").getAsString());

        String bearer = "Bearer " + token("galih@example.com", "galih-secret-6811").get("access_token").getAsString();
        String reports = "https://api.music-app.example/v2/services/lmmusixmatchlyric/api/";
        okhttp3.RequestBody report = okhttp3.RequestBody.create("{\"songId\":\"408\",\"song_name\":\"Dan\",\"musixmatch_response\":{}}",
                okhttp3.MediaType.get("application/json"));
        int before = call(new Request.Builder().url(reports + "lyricdata").header("Authorization", bearer).post(report).build()).get("count").getAsInt();
        assertEquals(before + 1, call(new Request.Builder().url(reports + "lyricdata").header("Authorization", bearer).post(report).build()).get("count").getAsInt());
        assertEquals(400, call(new Request.Builder().url(reports + "data-attempt").header("Authorization", bearer)
                .post(okhttp3.RequestBody.create("{\"type\":\"metadata\"}", okhttp3.MediaType.get("application/json"))).build()).get("httpStatus").getAsInt());
        assertEquals(401, call(new Request.Builder().url(reports + "metadata").post(report).build()).get("httpStatus").getAsInt());
    }

    /** The stream answers a Range with that part at once (206, Content-Range), a range past the end with 416. */
    @Test
    public void theStreamAnswersTheRangeAskedFor() throws Exception {
        String bearer = "Bearer " + token("budi@example.com", "budi-secret-2").get("access_token").getAsString();
        String api = "https://api.music-app.example/v2/services/stmsdc/api/";
        String param = call(new Request.Builder().url(api + "gen/401").header("Authorization", bearer).build()).get("param").getAsString();
        String stream = call(new Request.Builder().url(api + "stm/v3/request?param=" + param).header("Authorization", bearer).build())
                .getAsJsonObject("data").get("streamUrl").getAsString();
        int length = 44 + 8000 * 200; // Kali Kedua: 200 s of 8 kHz WAV
        long start = System.currentTimeMillis();
        try (Response part = okHttp.newCall(new Request.Builder().url(stream).header("Range", "bytes=" + (length - 32000) + "-").build()).execute()) {
            assertEquals(206, part.code());
            assertEquals("bytes " + (length - 32000) + "-" + (length - 1) + "/" + length, part.header("Content-Range"));
            assertEquals(32000, part.body().bytes().length);
        }
        try (Response head = okHttp.newCall(new Request.Builder().url(stream).header("Range", "bytes=0-43").build()).execute()) {
            assertEquals("RIFF", new String(head.body().bytes(), 0, 4, java.nio.charset.StandardCharsets.US_ASCII));
        }
        assertTrue("a part comes at once", System.currentTimeMillis() - start < 3000);
        try (Response past = okHttp.newCall(new Request.Builder().url(stream).header("Range", "bytes=" + length + "-").build()).execute()) {
            assertEquals(416, past.code());
            assertEquals("bytes */" + length, past.header("Content-Range"));
        }
    }

    @Test
    public void aSecondRunTakesItsOwnAddress() throws Exception {
        Path hosts = Files.createTempFile("stub-hosts", "");
        String second = StubBackend.launch(hosts);
        assertNotEquals(StubBackend.start(), second);
        assertTrue(Files.readString(hosts).contains(second + " mapi.service.example"));
        assertTrue(InetAddress.getByName(second).isLoopbackAddress());
    }
}
