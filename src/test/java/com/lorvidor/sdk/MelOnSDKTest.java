/*
 * Drives MelOnSDK's public calls under Robolectric against StubBackend, which is started once per
 * class; before every test the SDK is set up with one configuration and user 1001. Each call
 * reports through a handler on the main looper, and await idles that looper until the handler has
 * stored its result in an AtomicReference, so assertions read only what a callback delivered. The
 * tests cover JSON and account replies, a streaming session with its play report, a DRM download
 * with its lyric and licence refusals, and lyric buffers that slf and seven build byte by byte.
 */
package com.lorvidor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.lorvidor.sdk.data.AudioQuality;
import com.lorvidor.sdk.data.AudioQualityOption;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.data.SubscriptionPackage;
import com.lorvidor.sdk.handler.AudioQualityOptionHandler;
import com.lorvidor.sdk.handler.AvailableAudioQualityHandler;
import com.lorvidor.sdk.handler.DeviceRegistrationHandler;
import com.lorvidor.sdk.handler.GeneratePlaylistImageHandler;
import com.lorvidor.sdk.handler.UploadPhotoHandler;
import com.lorvidor.sdk.handler.DRMHandler;
import com.lorvidor.sdk.handler.DRMLicenseHandler;
import com.lorvidor.sdk.handler.DownloadHandler;
import com.lorvidor.sdk.handler.JSONResponseHandler;
import com.lorvidor.sdk.handler.LyricHandler;
import com.lorvidor.sdk.handler.StreamingHandler;
import com.lorvidor.sdk.handler.StreamingNotifyHandler;
import com.lorvidor.sdk.handler.SubscriptionPackageHandler;
import com.lorvidor.sdk.streaming.StreamingTask;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * MelOnSDK's jobs against the replacement backend (stubs/server), as the app configures the SDK
 * (MelOnHelper's URLs), and the SLF lyric rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MelOnSDKTest {

    /**
     * Client password handed to SDKConfiguration in initSdk.
     */
    private static final String CLIENT_PASS = "client-secret";

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs this once, before any test, so StubBackend is up for the first SDK
        // call of every test.
        StubBackend.start();
    }

    @Before
    public void initSdk() {
        // Robolectric's application context, on which the SDK is initialised.
        Context context = RuntimeEnvironment.getApplication();
        // The singleton is set up again before each test. Initialising, clearing the client mapi
        // and setting user 1001 undo what an earlier test left behind, such as job39's switch to
        // user 1002 or the client mapi that job31 finds set after streaming.
        MelOnSDK.getInstance().init(new SDKConfiguration.Builder(context)
                .mapiUrl("https://mapi.service.example/mapi/").stmUrl("https://mapi.service.example/stm/")
                .rootUrl("https://www.service.example/").streamingUrl("https://dn.service.example/drm/download/")
                .downloadUrl("https://ri.service.example/drm/ri/").clientName("Test Client").clientPass(CLIENT_PASS)
                .build(), false);
        MelOnSDK.getInstance().setClientMapi(null);
        // User 1001 is also the id that the subscription, playlist image, upload and streaming
        // calls pass explicitly.
        MelOnSDK.getInstance().setUserInfo(new MelOnSDK.UserInfo().setUserID(1001).setUserEmail("rina@example.com")
                .setUserPassword("rina-secret-1"));
    }

    /** Runs the main looper until the callback has set the value. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // A 30-second deadline. The loop stops on a value or at the deadline, and assertNotNull
        // turns a timeout into a "no callback" failure.
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper run only when the shadow looper is idled here.
            // The short sleep gives work on other threads time to finish between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no callback", result.get());
        return result.get();
    }

    @Test
    public void mapiJsonRequestGetsClientFieldsAndAnswerThroughHandler() throws Exception {
        // Typed Object so that both paths can store: a JSONObject on success, or a "status:body"
        // string on failure. If the failure path ran, the cast below throws ClassCastException.
        final AtomicReference<Object> song = new AtomicReference<>();
        RequestParams params = new RequestParams();
        MelOnSDK.getInstance().getJSON("songs/401", params, new JSONResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                song.set(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                song.set(statusCode + ":" + responseString);
            }
        });
        assertEquals("Kali Kedua", ((JSONObject) await(song)).getString("songName"));
        // A relative path gets mapiUrl and the client fields; a full URL goes out as given.
        assertEquals("Test Client", params.getParamsMap().get("_CNAME"));
        // The assertions read params straight after the call returns, so the client fields are
        // added to params before getJSON returns, not in a callback.
        RequestParams full = new RequestParams();
        // A bare JSONResponseHandler: this reply is not awaited or checked, only the params it was
        // sent with.
        MelOnSDK.getInstance().getJSON("https://mapi.service.example/mapi/songs/402", full, new JSONResponseHandler());
        assertFalse(full.getParamsMap().containsKey("_CNAME"));
    }

    @Test
    public void sdkCallsReportThroughTheirHandlers() throws Exception {
        // Bitrate codes are joined with spaces in reply order, so the assertion checks both the
        // set and its order.
        final AtomicReference<String> qualities = new AtomicReference<>();
        MelOnSDK.getInstance().getAvailableAudioQuality("401", new AvailableAudioQualityHandler() {
            @Override
            public void onAvailableAudioQualitySuccessfull(ArrayList<AudioQuality> audioQualities) {
                StringBuilder codes = new StringBuilder();
                for (AudioQuality quality : audioQualities) codes.append(quality.getBitRateCd()).append(' ');
                qualities.set(codes.toString().trim());
            }
        });
        assertEquals("BR064 BR128 BR320", await(qualities));

        // From API 28 on the SDK asks for every option, xHE-AAC included.
        final AtomicReference<Integer> options = new AtomicReference<>();
        MelOnSDK.getInstance().getAudioQualityOption(MelOnSDK.Language.ENGLISH, new AudioQualityOptionHandler() {
            @Override
            public void onAudioQualityOptionSuccessfull(ArrayList<AudioQualityOption> audioQualityOptions) {
                options.set(audioQualityOptions.size());
            }
        });
        // Four options must come back, the count the comment above ties to API 28 or later.
        assertEquals(Integer.valueOf(4), await(options));

        final AtomicReference<String> packages = new AtomicReference<>();
        MelOnSDK.getInstance().getSubscriptionPackage(1001, MelOnSDK.Language.ENGLISH, new SubscriptionPackageHandler() {
            @Override
            public void onSubscriptionPackageSuccessfull(ArrayList<SubscriptionPackage> subscriptionPackages) {
                StringBuilder titles = new StringBuilder();
                // Each package is rendered as "title = product id; ", trailing separator included,
                // hence the trailing "; " in the expected string.
                for (SubscriptionPackage item : subscriptionPackages) titles.append(item.getTitle()).append(" = ").append(item.getPaymentProdId()).append("; ");
                packages.set(titles.toString());
            }
        });
        assertEquals("Premium 30 Days = LMP30; Premium 7 Days = LMP7; ", await(packages));

        final AtomicReference<String> registered = new AtomicReference<>();
        // Success stores "ok" and failure stores the message, so the assertion below passes only
        // if registration is refused with text containing "regId is required".
        MelOnSDK.getInstance().RegisterFCMDevice("", 1001, "com.example", "App", "1.0", new DeviceRegistrationHandler() {
            @Override
            public void onDeviceRegistrationSuccessfull() {
                registered.set("ok");
            }

            @Override
            public void onDeviceRegistrationFailed(String errorMessage, int errorCode) {
                registered.set(errorMessage);
            }
        });
        // The awaited value doubles as the assertion message, so a failure shows what actually
        // came back.
        assertTrue(await(registered), registered.get().contains("regId is required"));

        final AtomicReference<String> image = new AtomicReference<>();
        // Playlist 599 of user 1001 must be refused. Only the failure callback is overridden, so a
        // success would leave image null and await would fail after its 30 seconds.
        MelOnSDK.getInstance().GeneratePlaylistImage(1001, 599, new GeneratePlaylistImageHandler() {
            @Override
            public void onGeneratePlaylistImageFailed(String errorMessage, int errorCode) {
                image.set(errorMessage);
            }
        });
        assertTrue(await(image), image.get().contains("No such playlist"));

        // A three-byte file in the app cache is uploaded as the profile picture; only the reported
        // success is checked, not the stored content.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[] {1, 2, 3});
        final AtomicReference<String> uploaded = new AtomicReference<>();
        MelOnSDK.getInstance().UploadProfilePicture(1001, photo, new UploadPhotoHandler() {
            @Override
            public void onUploadPhotoSuccessfull() {
                uploaded.set("ok");
            }

            @Override
            public void onUploadPhotoFailed(String errorMessage, int errorCode) {
                uploaded.set(errorMessage);
            }
        });
        assertEquals("ok", await(uploaded));
    }

    @Test
    public void job31StreamASong() throws Exception {
        // Asks to stream song 401 for user 1001 from playlist 501, with 256 kbps as the bitrate
        // cap.
        RequestParams params = new RequestParams();
        params.put(MelOnSDK.KEY_PARAM_USER_ID, 1001);
        params.put(MelOnSDK.KEY_PARAM_SONG_ID, 401);
        params.put(MelOnSDK.KEY_PARAM_BITRATE, 256);
        params.put(MelOnSDK.KEY_PARAM_SOURCE_TYPE, "PLAYLIST");
        params.put(MelOnSDK.KEY_PARAM_SOURCE_VALUE, "501");
        final AtomicReference<String[]> stream = new AtomicReference<>();
        MelOnSDK.getInstance().getStreaming(params, new StreamingHandler() {
            @Override
            public void onDataStreamingSuccessfull(String url, String sessionId, String fullTrack, String slfFlag,
                                                   String notifyUrl, MelOnSDK.STREAMING_SOURCE source) {
                // Keeps the url, session id, full-track flag and notify URL at indexes 0 to 3. On
                // failure a single-element array carries the error text, so the first assertion on
                // result[0] fails and shows that text.
                stream.set(new String[] {url, sessionId, fullTrack, notifyUrl});
            }

            @Override
            public void onDataStreamingFailed(String fullTrack, String slfFlag, StreamingTask.STREAMING_ERROR error,
                                              String response) {
                stream.set(new String[] {"failed " + error + " " + response});
            }
        });
        String[] result = await(stream);
        // The highest listed quality not above 256 kbps is BR128; the server's session carries it.
        assertTrue(result[0], result[0].startsWith("https://dn.service.example/drm/download/streaming_android.jsp?sessionId=" + result[1]));
        assertTrue(result[0], result[0].contains("bitRate=BR128"));
        assertEquals("Y", result[2]);
        // The stream URL is fetched directly: it must serve audio/wav, so the test checks the
        // content as well as the shape of the URL.
        java.net.HttpURLConnection audio = (java.net.HttpURLConnection) new java.net.URL(result[0]).openConnection();
        assertEquals("audio/wav", audio.getContentType());
        audio.disconnect();
        // After streaming, the SDK holds a client mapi with a channel code, although initSdk
        // cleared it.
        assertNotNull(MelOnSDK.getInstance().getClientMapi().getChannelCd());

        // The play report names the session id from the stream reply and reports 90 s played of a
        // 180 s track.
        RequestParams played = new RequestParams();
        played.put(MelOnSDK.KEY_PARAM_SESSION_ID, result[1]);
        played.put(MelOnSDK.KEY_PARAM_MILLIS_PLAYING, 90000);
        played.put(MelOnSDK.KEY_PARAM_MILLIS_DURATION, 180000);
        final AtomicReference<String> notified = new AtomicReference<>();
        // Sent to the notify URL that the streaming reply supplied (result[3]), not to a
        // configured one.
        MelOnSDK.getInstance().notifyStreaming(result[3], played, new StreamingNotifyHandler() {
            @Override
            public void onNotifySuccessfull() {
                notified.set("ok");
            }

            @Override
            public void onNotifyFailed(String errorMessage, int errorCode) {
                notified.set(errorCode + " " + errorMessage);
            }
        });
        assertEquals("ok", await(notified));
    }

    @Test
    public void job39DownloadOfflineLicenceIsRefused() throws Exception {
        // The download goes under the app's files directory: the DRM file in drm/ and the lyric in
        // lyric/.
        File folder = RuntimeEnvironment.getApplication().getFilesDir();
        RequestParams params = new RequestParams();
        params.put(MelOnSDK.KEY_PARAM_SONG_ID, 401);
        params.put(MelOnSDK.KEY_PARAM_DRM_PATH, folder + "/drm/");
        params.put(MelOnSDK.KEY_PARAM_LYRIC_PATH, folder + "/lyric/");
        final AtomicReference<String[]> download = new AtomicReference<>();
        MelOnSDK.getInstance().getDRMDownload(params, new DownloadHandler() {
            @Override
            public void onDataDownloadSuccessfull(String drmFilePath, String drmLyricPath) {
                download.set(new String[] {drmFilePath, drmLyricPath});
            }

            @Override
            public void onDataDownloadFailed(String errorMessage, int errorCode) {
                download.set(new String[] {"failed " + errorCode + " " + errorMessage});
            }
        });
        String[] files = await(download);
        // The DRM file's name carries song id 401 and ends in .dcf, and the file must exceed 10
        // KiB (10240 bytes).
        assertTrue(files[0], files[0].contains("401-") && files[0].endsWith(".dcf") && new File(files[0]).length() > 10 * 1024);

        // The offline lyric of the download decodes into its lines.
        final AtomicReference<Map<Integer, String>> lyric = new AtomicReference<>();
        // Not awaited: lyric.get() is read right after the call, so the handler must run before
        // getLyricFromFile returns, or the map read below throws NullPointerException.
        MelOnSDK.getInstance().getLyricFromFile(files[1], new LyricHandler() {
            @Override
            public void onDataLyricSuccessfull(String strLyric, Map<Integer, String> mapLyric) {
                lyric.set(mapLyric);
            }
        });
        // Map keys are whole seconds; the line timed in second 12 must hold this text.
        assertEquals("Baris kedua", lyric.get().get(12));

        // The licence server refuses: the check and the play both end in the refusal.
        final List<String> events = new ArrayList<>();
        // events gathers the progress messages and licence gets the final outcome; exactly two
        // events must arrive, and the failure message must start with "403 - ".
        final AtomicReference<String> licence = new AtomicReference<>();
        MelOnSDK.getInstance().CheckDRMLicense(files[0], new DRMLicenseHandler() {
            @Override
            public void onDRMLicenseEvent(String message) {
                events.add(message);
            }

            @Override
            public void onDRMLicenseSuccessfull() {
                licence.set("installed");
            }

            @Override
            public void onDRMLicenseFailed(String errorMessage) {
                licence.set(errorMessage);
            }
        });
        assertTrue(await(licence), licence.get().startsWith("403 - "));
        // Read only after await, so both event messages must have arrived by the time the failure
        // callback is called.
        assertTrue(events.toString(), events.size() == 2);

        final AtomicReference<String> source = new AtomicReference<>();
        // Playing the same file meets the same refusal: getDRMSource also fails with a "403 - "
        // message.
        MelOnSDK.getInstance().getDRMSource(files[0], new DRMHandler() {
            @Override
            public void onDRMSuccessfull(String drmSourceUrl) {
                source.set(drmSourceUrl);
            }

            @Override
            public void onDRMFailed(String errorMessage) {
                source.set(errorMessage);
            }
        });
        assertTrue(await(source), source.get().startsWith("403 - "));

        // Another user's file is not played.
        MelOnSDK.getInstance().setUserInfo(new MelOnSDK.UserInfo().setUserID(1002));
        // Cleared so that await waits for this call's answer instead of returning the previous
        // one.
        source.set(null);
        // Under user 1002 the file downloaded by user 1001 must be refused with the app's
        // content_not_allowed text. Only onDRMFailed is overridden, so a success would end in a
        // timeout.
        MelOnSDK.getInstance().getDRMSource(files[0], new DRMHandler() {
            @Override
            public void onDRMFailed(String errorMessage) {
                source.set(errorMessage);
            }
        });
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.content_not_allowed), await(source));
    }

    /** An SLF buffer: XSYL frame, entries of (8 + text length, time in ms, text), numbers in 7-bit bytes. */
    private static byte[] slf(Object... timesAndTexts) throws Exception {
        // Entries are built apart from the header, which has to carry their count before them.
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        // Arguments alternate an Integer time and a String text; an odd count throws
        // ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < timesAndTexts.length; i += 2) {
            byte[] text = ((String) timesAndTexts[i + 1]).getBytes(StandardCharsets.UTF_8);
            // The size counts 8 bytes for the entry's two 4-byte numbers plus its UTF-8 text:
            // "satu" gives 8 + 4 = 12.
            entries.write(seven(8 + text.length));
            entries.write(seven((Integer) timesAndTexts[i]));
            entries.write(text);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("ID3 XSYL".getBytes(StandardCharsets.US_ASCII));
        out.write(seven(0));
        out.write(new byte[] {0, 0, 3, 'i', 'n', 'd', 't', 0});
        // The entry count, half the argument count: seven pairs give 7.
        out.write(seven(timesAndTexts.length / 2));
        out.write(entries.toByteArray());
        return out.toByteArray();
    }

    private static byte[] seven(int value) {
        // Four bytes, most significant first, 7 bits each with the top bit of every byte clear, so
        // values up to 2^28 - 1 fit and higher bits are dropped. For example, 1500 = 11 * 128 + 92
        // gives {0, 0, 11, 92}.
        return new byte[] {(byte) ((value >> 21) & 127), (byte) ((value >> 14) & 127), (byte) ((value >> 7) & 127), (byte) (value & 127)};
    }

    private static Object[] lyric(byte[] buffer) {
        // result[0] takes the text (or "failed") and result[1] the map. The array is returned
        // without waiting, so both are set only if getLyric calls its handler before returning.
        final Object[] result = new Object[2];
        // NO_WRAP keeps line breaks out of the Base64 text.
        MelOnSDK.getInstance().getLyric(Base64.encodeToString(buffer, Base64.NO_WRAP), new LyricHandler() {
            @Override
            public void onDataLyricSuccessfull(String strLyric, Map<Integer, String> mapLyric) {
                result[0] = strLyric;
                result[1] = mapLyric;
            }

            @Override
            public void onDataLyricFailed() {
                result[0] = "failed";
            }
        });
        return result;
    }

    @Test
    public void job33LyricsSlfBufferDecodesIntoLinesBySecond() throws Exception {
        Object[] result = lyric(slf(0, "intro", 1500, "satu", 2200, "dua", 2700, "DUA", 4000, "ti\u009b1mga", 5000, "empat", 6000, "lima"));
        @SuppressWarnings("unchecked")
        Map<Integer, String> lines = (Map<Integer, String>) result[1];
        // The first line at time 0 is dropped, lines in the same second keep the last, SGR codes go.
        assertEquals("{1=satu, 2=DUA, 4=tiga, 5=empat, 6=lima}", lines.toString());
        // The text form holds the lines in order, with a blank line after "satu" and a second
        // newline at the end.
        assertEquals("satu\n\nDUA\ntiga\nempat\nlima\n\n", result[0]);

        // An entry that runs past the buffer gives no lines; a buffer that isn't Base64 fails.
        byte[] cut = slf(1000, "satu", 2000, "dua");
        // Cutting the last two bytes shortens the second entry's text, so its declared size runs
        // past the end; the result is empty text, which means the first, complete entry is lost as
        // well.
        byte[] shorter = new byte[cut.length - 2];
        System.arraycopy(cut, 0, shorter, 0, shorter.length);
        assertEquals("", lyric(shorter)[0]);
        final String[] failed = new String[1];
        // The '%' signs make the text invalid Base64, so decoding fails and onDataLyricFailed
        // runs, again before getLyric returns.
        MelOnSDK.getInstance().getLyric("%%not base64%%", new LyricHandler() {
            @Override
            public void onDataLyricFailed() {
                failed[0] = "failed";
            }
        });
        assertEquals("failed", failed[0]);
    }
}
