package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The endpoints of MelOnSDK's own calls: client authentication (channel code), a song's stream qualities, the
 * stream session (stm request, whose param the SDK encrypts with the client password), the play notification,
 * quality options, subscription packages, device registration (and a user's push details), the plays of downloaded songs
 * offline, profile picture, playlist image, and the DRM
 * download chain (lyric path, purchase, the DCF file, the SLF lyric file), and the image service's pictures (image.do). The DCF's rights issuer is the
 * licence server of LicenceArea, which refuses.
 */
final class SdkArea {

    /** The service's stream qualities: bit rate (kbps), codec, name, premium, xHE. */
    private static final Object[][] QUALITIES = {
            {64, "AAC", "Low", "N", false}, {128, "AAC", "Normal", "N", false}, {320, "AAC", "High", "Y", false},
            {24, "XHE", "Data saver", "N", true}};

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> clientChannels = new HashMap<>();
    private final Map<String, String> channelPasswords = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, Map<String, String>> requestParams = new HashMap<>();
    private final Map<String, JsonObject> purchases = new HashMap<>();
    // each user's plays of downloaded songs while offline
    private final Map<String, JsonArray> offlinePlays = new HashMap<>();

    private SdkArea(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        SdkArea sdk = new SdkArea(server.store);
        Store store = server.store;

        // authentication/client: a channel code per client.
        server.route("POST", "/mapi/authentication/client", (ex, path) -> {
            String name = ex.param("clientName");
            String password = ex.param("password");
            if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
                ex.error(401, "EC100", "Client name and password are required");
                return;
            }
            JsonObject client = new JsonObject();
            client.addProperty("clientName", name);
            client.addProperty("channelCd", sdk.channelFor(name, password));
            ex.ok(client);
        });

        // v2/songs/{id}/mod/stream/list: the qualities a song streams in (AudioQuality).
        server.route("GET", "/mapi/v2/songs/(\\d+)/mod/stream/list", (ex, path) -> {
            JsonObject song = sdk.song(path.group(1));
            if (song == null || !"Y".equals(Store.text(song, "sellStreamYN"))) {
                ex.error(404, "EC404", "The song does not stream");
                return;
            }
            JsonArray list = new JsonArray();
            long playtime = song.has("playtime") ? song.get("playtime").getAsLong() : 0;
            for (Object[] quality : QUALITIES) {
                if ((Boolean) quality[4]) continue;
                int kbps = (Integer) quality[0];
                JsonObject item = new JsonObject();
                item.addProperty("contentId", path.group(1) + "_" + kbps);
                item.addProperty("bitRateCd", String.format("BR%03d", kbps));
                item.addProperty("codecTypeCd", (String) quality[1]);
                item.addProperty("playtime", playtime);
                item.addProperty("sampling", 44100);
                item.addProperty("fileSize", playtime * kbps * 125);
                item.addProperty("originalFileName", path.group(1) + "_" + kbps + ".m4a");
                list.add(item);
            }
            ex.ok(list);
        });

        // stm/request: a stream session for the user and song in the encrypted param, by the client's channel.
        server.route("GET", "/stm/request", (ex, path) -> {
            JsonObject reply = new JsonObject();
            String password = sdk.channelPasswords(ex.param("channelCd"));
            Map<String, String> param = password == null ? null : decryptParam(ex.param("param"), password);
            JsonObject song = param == null ? null : sdk.song(param.get("songId"));
            if (password == null) {
                reply.addProperty("statusCode", 401);
                reply.addProperty("code", "STM401");
                reply.addProperty("msg", "Unknown channel");
            } else if (song == null || !"Y".equals(Store.text(song, "sellStreamYN"))) {
                reply.addProperty("statusCode", 404);
                reply.addProperty("code", "STM404");
                reply.addProperty("msg", param == null ? "Bad param" : "The song does not stream");
            } else {
                sdk.openSession(reply, Integer.parseInt(param.get("userId")), song, ex.param("bitRate"), param);
            }
            ex.ok(reply);
        });

        // stmsdc gen/{songId}: the signed-in user's request param for a song's stream session (the Retrofit path).
        server.route("GET", "/v2/services/stmsdc/api/gen/(\\d+)", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            JsonObject song = sdk.song(path.group(1));
            if (userId == null) {
                ex.error(401, "EC401", "Invalid access token");
            } else if (song == null || !"Y".equals(Store.text(song, "sellStreamYN"))) {
                ex.error(404, "EC404", "The song does not stream");
            } else {
                Map<String, String> param = new HashMap<>();
                param.put("userId", String.valueOf(userId));
                param.put("songId", path.group(1));
                for (String name : new String[]{"sourceType", "sourceValue", "playbackType", "channelCd"}) {
                    if (ex.param(name) != null) param.put(name, ex.param(name));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("param", sdk.newRequestParam(param));
                ex.ok(reply);
            }
        });

        // stmsdc stm/v3/request: the stream session of a param that gen handed to the same user.
        server.route("GET", "/v2/services/stmsdc/api/stm/v3/request", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            Map<String, String> param = sdk.requestParam(ex.param("param"));
            if (userId == null) {
                ex.error(401, "EC401", "Invalid access token");
            } else if (param == null || !param.get("userId").equals(String.valueOf(userId))) {
                ex.error(400, "STM400", "Bad param");
            } else {
                JsonObject reply = new JsonObject();
                sdk.openSession(reply, userId, sdk.song(param.get("songId")), ex.param("bitRate"), param);
                ex.ok(reply);
            }
        });

        // streaming_android.jsp: the audio of a known session, the whole song or a 30-second preview. No audio
        // ships, so it is silence of that length (8 kHz WAV).
        server.route("GET", "/drm/download/streaming_android.jsp", (ex, path) -> {
            JsonObject session = sdk.session(ex.param("sessionId"));
            if (session == null) {
                ex.error(404, "DRM000404", "No such session");
                return;
            }
            JsonObject song = sdk.song(Store.text(session, "songId"));
            int seconds = song.has("playtime") ? song.get("playtime").getAsInt() : 30;
            streamBytes(ex, "audio/wav", silentWav("Y".equals(Store.text(session, "fullTrackYN")) ? seconds : Math.min(30, seconds)), 8000);
        });

        // streamingNotify.jsp: the end of a play of a known session, with its listening rate.
        server.route("POST", "/drm/download/streamingNotify.jsp", (ex, path) -> {
            JsonObject session = sdk.session(ex.param("sessionId"));
            JsonObject reply = new JsonObject();
            if (session == null) {
                reply.addProperty("code", "DRM000404");
                ex.send(404, reply);
                return;
            }
            synchronized (sdk) {
                session.addProperty("listeningRate", ex.intParam("listeningRate", 0));
                session.addProperty("playDuration", ex.param("playDuration"));
            }
            reply.addProperty("code", "DRM000200");
            ex.ok(reply);
        });

        // NOTIFY_SONG_OFFLINE_TRACKING (users/{id}/songs/offline/tracking): a play of a downloaded song while offline (songId,
        // playRate, playDuration, the device), kept with the user's plays.
        server.route("POST", "/mapi/users/(\\d+)/songs/offline/tracking", (ex, path) -> {
            if (store.user(Integer.parseInt(path.group(1))) == null || store.item("songs", ex.intParam("songId", -1)) == null) {
                ex.error(404, "EC404", "No such user or song");
                return;
            }
            JsonObject play = new JsonObject();
            ex.params.forEach(play::addProperty);
            synchronized (sdk) {
                sdk.offlinePlays.computeIfAbsent(path.group(1), user -> new JsonArray()).add(play);
            }
            ex.ok(AccountArea.message("Tracked"));
        });

        // v2/song_quality/list: the quality options (AudioQualityOption); type non_xHE leaves out xHE-AAC.
        server.route("GET", "/mapi/v2/song_quality/list", (ex, path) -> {
            boolean english = "EN".equalsIgnoreCase(ex.param("lang"));
            JsonArray list = new JsonArray();
            for (int i = 0; i < QUALITIES.length; i++) {
                Object[] quality = QUALITIES[i];
                if ((Boolean) quality[4] && !"all".equals(ex.param("type"))) continue;
                JsonObject option = new JsonObject();
                option.addProperty("msqId", i + 1);
                option.addProperty("msqName", (String) quality[2]);
                option.addProperty("bitRate", String.valueOf(quality[0]));
                option.addProperty("premiumYn", (String) quality[3]);
                option.addProperty("filesize", ((Integer) quality[0] * 60 / 8) + " KB/" + (english ? "minute" : "menit"));
                option.addProperty("description", quality[0] + " kbps " + quality[1]);
                list.add(option);
            }
            ex.ok(list);
        });

        // langitmusik/product/list: the seed's products of a language and type (LMProductList).
        server.route("GET", "/mapi/langitmusik/product/list", (ex, path) -> {
            JsonArray list = new JsonArray();
            for (JsonElement product : store.array("products")) {
                JsonObject item = product.getAsJsonObject();
                if ((ex.param("lang") == null || ex.param("lang").equalsIgnoreCase(Store.text(item, "lang")))
                        && (ex.param("type") == null || ex.param("type").equalsIgnoreCase(Store.text(item, "type")))) {
                    list.add(item);
                }
            }
            ex.ok(list);
        });

        // POST_FCM_INFO (users/{id}/fcm): the push details of the user's device, kept as a device's.
        server.route("POST", "/mapi/users/(\\d+)/fcm", (ex, path) -> {
            if (store.user(Integer.parseInt(path.group(1))) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            JsonObject details = new JsonObject();
            ex.params.forEach(details::addProperty);
            store.registerDevice("fcm:user:" + path.group(1), details);
            ex.ok(AccountArea.message("registered"));
        });

        // gcm/reg, fcm/reg and gcm/unreg: the push registration of a device.
        server.route("POST", "/mapi/(gcm|fcm)/(reg|unreg)", (ex, path) -> {
            String regId = ex.param("regId");
            if (regId == null || regId.isEmpty()) {
                ex.error(400, "EG001", "regId is required");
                return;
            }
            JsonObject details = new JsonObject();
            ex.params.forEach(details::addProperty);
            details.addProperty("registered", path.group(2).equals("reg"));
            store.registerDevice("push:" + regId, details);
            JsonObject done = new JsonObject();
            done.addProperty("message", path.group(2).equals("reg") ? "registered" : "unregistered");
            ex.ok(done);
        });

        // rest/{userId}/profile: a multipart upload with a "photo" part.
        server.route("POST", "/rest/(\\d+)/profile", (ex, path) -> {
            if (store.user(Integer.parseInt(path.group(1))) == null) {
                ex.error(404, "EU001", "No such user");
            } else if (!ex.body.contains("name=\"photo\"")) {
                ex.error(400, "EU002", "photo is required");
            } else {
                JsonObject done = new JsonObject();
                done.addProperty("message", "uploaded");
                ex.ok(done);
            }
        });

        // rest/pl/generateImage (and the API host's pl/generateImage): the cover of a playlist of the user.
        server.route("GET", "/rest/pl/generateImage|/v2/services/mapisvc/api/pl/generateImage", (ex, path) -> {
            JsonObject playlist = null;
            for (JsonElement item : store.array("playlists")) {
                if (String.valueOf(ex.param("playlistId")).equals(Store.text(item.getAsJsonObject(), "playlistId"))) {
                    playlist = item.getAsJsonObject();
                }
            }
            if (playlist == null) {
                ex.error(404, "EP001", "No such playlist");
            } else {
                JsonObject done = new JsonObject();
                done.addProperty("message", "generated");
                ex.ok(done);
            }
        });

        // songs/{id}/lyric: the path of the song's SLF lyric file, when it has synced lyrics.
        server.route("GET", "/mapi/songs/(\\d+)/lyric", (ex, path) -> {
            JsonObject song = sdk.song(path.group(1));
            if (song == null) {
                ex.error(404, "EC404", "No such item");
                return;
            }
            JsonObject lyric = new JsonObject();
            lyric.addProperty("songId", path.group(1));
            if (store.object("slfLyrics").has(path.group(1))) lyric.addProperty("slfLyricFilePath", "slf-lyric-" + path.group(1));
            ex.ok(lyric);
        });

        // purchase/song/product: a DRM download of a song for the signed-in user (_UNAME/_UPASS); its message is
        // the downId. Refusals come as a 200 whose body carries the status, as the SDK reads them.
        server.route("POST", "/mapi/purchase/song/product", (ex, path) -> {
            JsonObject user = store.findAccount(ex.param("_UNAME"));
            JsonObject song = sdk.song(ex.param("songId"));
            JsonObject reply = new JsonObject();
            if (user == null || !store.passwordMatches(user.get("userId").getAsInt(), ex.param("_UPASS"))
                    || !user.get("userId").getAsString().equals(ex.param("userId"))) {
                reply.addProperty("statusCode", 403);
                reply.addProperty("code", "EC100");
                reply.addProperty("message", "Failure to authenticate user");
            } else if (song == null || !"Y".equals(Store.text(song, "sellDrmYN"))) {
                reply.addProperty("statusCode", 404);
                reply.addProperty("code", "EC404");
                reply.addProperty("message", "The song is not sold as DRM");
            } else {
                String downId = sdk.newPurchase(ex.param("userId"), ex.param("songId"));
                reply.addProperty("statusCode", 200);
                reply.addProperty("code", "EC000");
                reply.addProperty("message", downId);
            }
            ex.ok(reply);
        });

        // downloadProc.jsp (under the SDK's download URL): the DCF file of a purchase, for its user and song.
        server.route("GET", "/drm/ri/downloadProc.jsp", (ex, path) -> {
            JsonObject purchase = sdk.purchase(ex.param("downId"));
            if (purchase == null || !Store.text(purchase, "userId").equals(ex.param("userId"))
                    || !Store.text(purchase, "songId").equals(ex.param("songId"))) {
                ex.error(404, "EC404", "No such download");
                return;
            }
            JsonObject song = sdk.song(ex.param("songId"));
            sendBytes(ex, "application/vnd.oma.drm.content", dcf(song, ex.param("userId"), sdk.random));
        });

        // file.do?fileuid=slf-lyric-{songId}: the SLF file of the seed's synced lyrics (slfLyrics: id -> [[ms, text]]).
        server.route("GET", "/file.do", (ex, path) -> {
            String fileuid = String.valueOf(ex.param("fileuid"));
            JsonElement lines = fileuid.startsWith("slf-lyric-") ? store.object("slfLyrics").get(fileuid.substring(10)) : null;
            if (lines == null) ex.error(404, "EF404", "No such file");
            else sendBytes(ex, "application/octet-stream", slf(lines.getAsJsonArray()));
        });

        // image.do?fileuid={uid}: the image service's picture of that file id (the seed's gifts' imageSPath), a PNG
        // under images/.
        server.route("GET", "/image.do", (ex, path) -> {
            String fileuid = String.valueOf(ex.param("fileuid"));
            java.nio.file.Path file = store.images.resolve(fileuid + ".png");
            if (!fileuid.matches("[\\w-]+") || !java.nio.file.Files.isRegularFile(file)) ex.error(404, "EF404", "No such file");
            else sendBytes(ex, "image/png", java.nio.file.Files.readAllBytes(file));
        });
    }

    private synchronized String channelFor(String clientName, String password) {
        String channel = clientChannels.computeIfAbsent(clientName, name -> "CH" + HexFormat.of().formatHex(newBytes(6)));
        channelPasswords.put(channel, password);
        return channel;
    }

    private synchronized String channelPasswords(String channel) {
        return channel == null ? null : channelPasswords.get(channel);
    }

    private synchronized String newSession(int userId, String songId, String bitRate, Map<String, String> param) {
        String sessionId = HexFormat.of().formatHex(newBytes(8));
        JsonObject session = new JsonObject();
        session.addProperty("userId", userId);
        session.addProperty("songId", songId);
        session.addProperty("bitRate", bitRate);
        param.forEach(session::addProperty);
        sessions.put(sessionId, session);
        return sessionId;
    }

    /** A new stream session of the user and song: its data (stream, notify and lyric URLs) goes into reply. */
    private void openSession(JsonObject reply, int userId, JsonObject song, String bitRateParam, Map<String, String> param) {
        boolean premium = store.user(userId) != null && store.services(userId).size() > 0;
        // a bought à la carte song plays whole
        boolean fullTrack = !"Y".equals(Store.text(song, "premiumYN")) || premium || AlacarteArea.bought(store, userId, param.get("songId"));
        String bitRate = bitRateParam != null ? bitRateParam : "BR128";
        param.put("fullTrackYN", fullTrack ? "Y" : "N");
        String sessionId = newSession(userId, param.get("songId"), bitRate, param);
        store.played(userId, Integer.parseInt(param.get("songId")));
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", sessionId);
        data.addProperty("songId", param.get("songId"));
        data.addProperty("streamUrl", "https://dn.service.example/drm/download/streaming_android.jsp?sessionId="
                + sessionId + "&bitRate=" + bitRate);
        data.addProperty("notifyUrl", "https://dn.service.example/drm/download/streamingNotify.jsp");
        data.addProperty("fullTrackYN", fullTrack ? "Y" : "N");
        data.addProperty("lyricUrl", lyricBuffer(Store.text(song, "songId")));
        data.addProperty("dcLoc", "");
        reply.addProperty("statusCode", 200);
        reply.addProperty("code", "STM000200");
        reply.addProperty("msg", "OK");
        reply.add("data", data);
    }

    /** The song's synced lyrics as the stream session hands them on: its SLF file in Base64, or "" when it has none. */
    private String lyricBuffer(String songId) {
        JsonElement lines = store.object("slfLyrics").get(songId);
        try {
            return lines == null ? "" : java.util.Base64.getEncoder().encodeToString(slf(lines.getAsJsonArray()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** gen's params are kept by a random handle, which the app passes on unread; each is used once. */
    private synchronized String newRequestParam(Map<String, String> param) {
        String handle = HexFormat.of().formatHex(newBytes(16));
        requestParams.put(handle, param);
        return handle;
    }

    private synchronized Map<String, String> requestParam(String handle) {
        return handle == null ? null : requestParams.remove(handle);
    }

    private synchronized JsonObject session(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    private synchronized String newPurchase(String userId, String songId) {
        String downId = HexFormat.of().formatHex(newBytes(8));
        JsonObject purchase = new JsonObject();
        purchase.addProperty("userId", userId);
        purchase.addProperty("songId", songId);
        purchases.put(downId, purchase);
        return downId;
    }

    private synchronized JsonObject purchase(String downId) {
        return downId == null ? null : purchases.get(downId);
    }

    private JsonObject song(String songId) {
        for (JsonElement item : store.array("songs")) {
            if (String.valueOf(songId).equals(Store.text(item.getAsJsonObject(), "songId"))) return item.getAsJsonObject();
        }
        return AlacarteArea.song(store, songId);
    }

    private byte[] newBytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    /** The SDK's stream param: hex IV and AES-CBC cipher text of a query string, keyed by MD5(client password). */
    static Map<String, String> decryptParam(String hex, String password) {
        try {
            byte[] bytes = HexFormat.of().parseHex(hex);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(bytes, 0, 16));
            String plain = new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
            Map<String, String> values = new HashMap<>();
            for (String pair : plain.split("&")) {
                int eq = pair.indexOf('=');
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            Integer.parseInt(values.get("userId"));
            return values.containsKey("songId") ? values : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An OMA DRM v1 DCF: version, type and URI lengths, type, URI, header length and content offset (the file
     * offset of the cipher text; 7-bit groups), the header lines (rights issuer with the user) and the content,
     * AES-128-CBC with its IV in front. The content is two seconds of silent 8 kHz WAV, as no audio ships; its key
     * goes nowhere, as no licence is issued.
     */
    static byte[] dcf(JsonObject song, String userId, SecureRandom random) throws IOException {
        String songId = Store.text(song, "songId");
        String contentUri = "cid:song-" + songId + "@service.example";
        String headers = "Encryption-Method: AES128CBC;padding=RFC2630\r\n"
                + "Rights-Issuer: https://ri.service.example/drm/ri/rights?userId=" + userId + "&contentId=" + songId + "\r\n"
                + "Content-Name: " + Store.text(song, "songName") + "\r\n"
                + "contentArtist: " + Store.text(song, "artistName") + "\r\n";
        byte[] data;
        try {
            byte[] key = new byte[16];
            byte[] iv = new byte[16];
            random.nextBytes(key);
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(iv);
            content.write(cipher.doFinal(silentWav(2)));
            data = content.toByteArray();
        } catch (Exception e) {
            throw new IOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] type = "audio/mp4".getBytes(StandardCharsets.UTF_8);
        byte[] uri = contentUri.getBytes(StandardCharsets.UTF_8);
        byte[] head = headers.getBytes(StandardCharsets.UTF_8);
        out.write(1);
        out.write(type.length);
        out.write(uri.length);
        out.write(type);
        out.write(uri);
        writeVarInt(out, head.length);
        // The content offset: where the cipher text starts, after the headers and the IV.
        int before = out.size() + head.length + 16;
        int offset = before + 1;
        while (varIntLength(offset) != offset - before) offset++;
        writeVarInt(out, offset);
        out.write(head);
        out.write(data);
        return out.toByteArray();
    }

    static byte[] silentWav(int seconds) {
        int samples = 8000 * seconds;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) wav.put((byte) 128);
        return wav.array();
    }

    private static int varIntLength(int value) {
        int length = 1;
        while ((value >>>= 7) != 0) length++;
        return length;
    }

    /** Big-endian 7-bit groups, the high bit set on all but the last. */
    private static void writeVarInt(OutputStream out, int value) throws IOException {
        int shift = 28;
        while (shift > 0 && (value >>> shift) == 0) shift -= 7;
        for (; shift > 0; shift -= 7) out.write(0x80 | ((value >>> shift) & 0x7f));
        out.write(value & 0x7f);
    }

    /**
     * An SLF lyric file: the XSYL frame (size, flags, encoding, language, a 0-terminated type) and its entries,
     * each a length (8 + text), a time in ms and the UTF-8 text; numbers are four 7-bit bytes.
     */
    static byte[] slf(JsonArray lines) throws IOException {
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        for (JsonElement line : lines) {
            byte[] text = line.getAsJsonArray().get(1).getAsString().getBytes(StandardCharsets.UTF_8);
            write7(entries, 8 + text.length);
            write7(entries, line.getAsJsonArray().get(0).getAsInt());
            entries.write(text);
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(new byte[] {0, 0});
        frame.write(3);
        frame.write("ind".getBytes(StandardCharsets.US_ASCII));
        frame.write("text/lyrics".getBytes(StandardCharsets.US_ASCII));
        frame.write(0);
        write7(frame, lines.size());
        frame.write(entries.toByteArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("XSYL".getBytes(StandardCharsets.US_ASCII));
        write7(out, frame.size());
        out.write(frame.toByteArray());
        return out.toByteArray();
    }

    private static void write7(OutputStream out, int value) throws IOException {
        for (int shift = 21; shift >= 0; shift -= 7) out.write((value >>> shift) & 0x7f);
    }

    /**
     * Audio as a streaming server sends it: its first five seconds at once, the rest at the pace that it plays. A
     * {@code Range: bytes=FIRST-[LAST]} asks for a part: it comes as 206 with its Content-Range (sent as the whole
     * is, from its first byte), a range past the end as 416; one whose last byte stands before its first is ignored.
     */
    static void streamBytes(Exchange ex, String type, byte[] bytes, int bytesPerSecond) throws IOException {
        ex.http.getResponseHeaders().set("Content-Type", type);
        ex.http.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0;
        int to = bytes.length;
        java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)")
                .matcher(String.valueOf(ex.http.getRequestHeaders().getFirst("Range")).trim());
        boolean partial = range.matches() && (range.group(2).isEmpty() || Long.parseLong(range.group(2)) >= Long.parseLong(range.group(1)));
        if (partial) {
            long first = Long.parseLong(range.group(1));
            if (first >= bytes.length) {
                ex.http.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                ex.http.sendResponseHeaders(416, -1);
                ex.http.close();
                return;
            }
            from = (int) first;
            if (!range.group(2).isEmpty()) to = (int) Math.min(bytes.length, Long.parseLong(range.group(2)) + 1);
            ex.http.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (to - 1) + "/" + bytes.length);
        }
        ex.http.sendResponseHeaders(partial ? 206 : 200, to - from);
        try (OutputStream out = ex.http.getResponseBody()) {
            long start = System.currentTimeMillis();
            for (int sent = from; sent < to; ) {
                int due = (int) Math.min(to, from + 5L * bytesPerSecond + (System.currentTimeMillis() - start) * bytesPerSecond / 1000);
                out.write(bytes, sent, due - sent);
                out.flush();
                sent = due;
                if (sent < to) Thread.sleep(250);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void sendBytes(Exchange ex, String type, byte[] bytes) throws IOException {
        ex.http.getResponseHeaders().set("Content-Type", type);
        ex.http.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.http.getResponseBody()) {
            out.write(bytes);
        }
    }
}
