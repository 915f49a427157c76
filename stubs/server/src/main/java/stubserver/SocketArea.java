package stubserver;

import com.corundumstudio.socketio.BroadcastOperations;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.protocol.Packet;
import com.corundumstudio.socketio.protocol.PacketType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The player's socket server (socket-svc.example, which SocketManager joins over a websocket with the bearer token,
 * device id and device type in its query): socket.io through netty-socketio, on a loopback address of its own at port
 * 443 with the server's certificate. A user's devices share a room (the token's account); each "player:X" that a
 * device sends goes to the room's other devices as "player:received-X" with its sender ("from"); a device that
 * asks "player:check-sync-music" is answered by the others with their state; one that leaves is told to the rest
 * ("user:disconnected"). An unknown token is refused ("Authentication failed"), and so is a device past the room's
 * size ("Room is full"). Over HTTP: the traffic checker lists a user's devices with what each plays, and
 * close-connection-socket logs devices out of the room.
 */
final class SocketArea {

    static final String HOST = "socket-svc.example";
    static final int ROOM_SIZE = 5;
    /** The player's events that a device sends and the others receive (check-sync-music aside). */
    static final String[] PLAYER_EVENTS = {"sync-music", "sync-playlist", "reset-music", "close-devices",
            "close-pop-up-confirm-music", "pause", "play", "prev", "next", "shuffle", "likeSong", "repeat",
            "changeTrack", "playback-finished"};

    private final Store store;
    private SocketIOServer io;
    // each joined device's account, and whether it plays
    private final Map<UUID, Integer> users = new ConcurrentHashMap<>();
    private final Map<UUID, Boolean> playing = new ConcurrentHashMap<>();

    private SocketArea(Store store) {
        this.store = store;
    }

    static SocketArea register(StubServer server) {
        SocketArea area = new SocketArea(server.store);

        // getListTrafficDeviceConnected: the user's devices by socket id, each as the JSON text of its DeviceUnit
        server.route("GET", "/v2/services/mapisvc/api/browser-traffic-checker", (ex, path) -> {
            Integer userId = server.store.userForAccessToken(ex.bearer());
            if (userId == null) {
                ex.error(401, "E401", "Invalid token");
                return;
            }
            JsonObject data = new JsonObject();
            for (SocketIOClient device : area.room(userId).getClients()) {
                JsonObject unit = new JsonObject();
                unit.addProperty("isPlay", area.playing.getOrDefault(device.getSessionId(), false));
                unit.addProperty("playingOn", deviceName(device));
                unit.addProperty("devicePlayer", devicePlayer(device));
                data.addProperty(device.getSessionId().toString(), unit.toString());
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.addProperty("isMaxTraffic", data.size() >= ROOM_SIZE);
            ex.http.getResponseHeaders().set("Cache-Control", "no-store"); // the list changes as devices join and leave
            ex.ok(answer);
        });

        // postCloseConnection: the user's devices named in "uuids" are logged out and leave the room
        server.route("POST", "/close-connection-socket", (ex, path) -> {
            Integer userId = server.store.userForAccessToken(ex.bearer());
            if (userId == null) {
                ex.error(401, "E401", "Invalid token");
                return;
            }
            JsonArray closed = new JsonArray();
            JsonElement uuids = ex.jsonBody().get("uuids");
            for (JsonElement uuid : uuids == null ? new JsonArray() : uuids.getAsJsonArray()) {
                SocketIOClient device = area.client(uuid.getAsString());
                if (device != null && userId.equals(area.users.get(device.getSessionId()))) {
                    device.sendEvent("player:log-out", Map.of("message", "Your device is logged out"));
                    device.disconnect();
                    closed.add(uuid);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "OK");
            answer.add("closed", closed);
            ex.ok(answer);
        });
        return area;
    }

    /** Starts the socket server on a free 127.x.y.z address at port 443 and returns that address. */
    InetAddress bind(Path keystore) throws Exception {
        Random random = new Random();
        for (int attempt = 0; ; attempt++) {
            InetAddress candidate = InetAddress.getByName("127." + (1 + random.nextInt(254)) + "."
                    + (1 + random.nextInt(254)) + "." + (1 + random.nextInt(254)));
            Configuration config = new Configuration();
            config.setHostname(candidate.getHostAddress());
            config.setPort(443);
            config.getSocketConfig().setReuseAddress(true);
            config.setKeyStoreFormat("PKCS12");
            config.setKeyStorePassword(new String(StubServer.KEYSTORE_PASSWORD));
            try (InputStream keys = Files.newInputStream(keystore)) {
                config.setKeyStore(keys);
                io = new SocketIOServer(config);
                io.start();
                listen();
                return candidate;
            } catch (Exception e) {
                io.stop();
                if (attempt > 20) throw e;
            }
        }
    }

    private void listen() {
        io.addConnectListener(this::join);
        io.addDisconnectListener(this::leave);
        io.addEventListener("player:check-sync-music", Object.class, (device, data, ack) -> {
            // the others answer with their state; they learn who asks and who is asked
            Integer userId = users.get(device.getSessionId());
            if (userId == null) return;
            List<String> others = new ArrayList<>();
            for (SocketIOClient other : room(userId).getClients()) {
                if (!other.getSessionId().equals(device.getSessionId())) others.add(other.getSessionId().toString());
            }
            Map<String, Object> ids = Map.of("sender", List.of(device.getSessionId().toString()), "receiver", others);
            room(userId).sendEvent("player:received-check-sync-music", device, ids);
        });
        for (String event : PLAYER_EVENTS) {
            io.addEventListener("player:" + event, Object.class, (device, data, ack) -> relay(device, event, data));
        }
    }

    /** A device joins its account's room, if its token is known and the room has space. */
    private void join(SocketIOClient device) {
        Integer userId = store.userForAccessToken(device.getHandshakeData().getSingleUrlParam("token"));
        if (userId == null) {
            refuse(device, "Authentication failed");
        } else if (room(userId).getClients().size() >= ROOM_SIZE) {
            refuse(device, "Room is full");
        } else {
            users.put(device.getSessionId(), userId);
            device.joinRoom(roomName(userId));
        }
    }

    /** The connect error that a socket.io server's middleware sends: the client's connect fails with it. */
    private static void refuse(SocketIOClient device, String message) {
        Packet error = new Packet(PacketType.MESSAGE, device.getEngineIOVersion());
        error.setSubType(PacketType.ERROR);
        error.setNsp("");
        error.setData(Map.of("message", message));
        device.send(error);
        device.disconnect();
    }

    private void leave(SocketIOClient device) {
        Integer userId = users.remove(device.getSessionId());
        playing.remove(device.getSessionId());
        if (userId == null) return;
        List<Map<String, Object>> left = new ArrayList<>();
        for (SocketIOClient other : room(userId).getClients()) {
            if (other.getSessionId().equals(device.getSessionId())) continue;
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("socketId", other.getSessionId().toString());
            user.put("userId", userId);
            user.put("device", devicePlayer(other));
            user.put("deviceName", deviceName(other));
            user.put("connectedAt", other.getHandshakeData().getTime().toInstant().toString());
            left.add(user);
        }
        room(userId).sendEvent("user:disconnected", device,
                Map.of("message", deviceName(device) + " disconnected", "usersInRoom", left));
    }

    /** Sends a device's player event to the other devices of its room, with the sender. */
    @SuppressWarnings("unchecked")
    private void relay(SocketIOClient device, String event, Object data) {
        Integer userId = users.get(device.getSessionId());
        if (userId == null) return;
        Map<String, Object> from = Map.of("id", device.getSessionId().toString(), "deviceName", deviceName(device),
                "devicePlayer", devicePlayer(device));
        Object payload = data;
        if (data instanceof Map<?, ?> map) {
            Map<String, Object> sent = new LinkedHashMap<>((Map<String, Object>) map);
            sent.put("from", from);
            payload = sent;
            if ("sync-music".equals(event)) {
                // the device that plays now (the sender, unless it names another) and whether it plays
                Object on = map.get("playOnSocketId");
                UUID player = on == null || on.toString().isEmpty() ? device.getSessionId() : UUID.fromString(on.toString());
                for (SocketIOClient other : room(userId).getClients()) playing.remove(other.getSessionId());
                playing.put(player, "play".equalsIgnoreCase(String.valueOf(map.get("isPlay"))));
            } else if ("sync-playlist".equals(event)) {
                payload = map.get("currentPlaylist"); // the devices take the queue itself
            }
        } else if ("pause".equals(event)) {
            for (SocketIOClient other : room(userId).getClients()) playing.remove(other.getSessionId());
        }
        room(userId).sendEvent("player:received-" + event, device, payload, from);
    }

    private BroadcastOperations room(int userId) {
        return io.getRoomOperations(roomName(userId));
    }

    private static String roomName(int userId) {
        return "user:" + userId;
    }

    private SocketIOClient client(String socketId) {
        try {
            return io.getClient(UUID.fromString(socketId));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The device's name: its user agent ("Android_MANUFACTURER_MODEL" from the app). */
    private static String deviceName(SocketIOClient device) {
        String agent = device.getHandshakeData().getHttpHeaders().get("User-Agent");
        return agent == null ? "Unknown" : agent;
    }

    /** A phone's app is a "mobile" player, anything else the web player. */
    private static String devicePlayer(SocketIOClient device) {
        String type = device.getHandshakeData().getSingleUrlParam("deviceType");
        return "Android".equalsIgnoreCase(type) || "iOS".equalsIgnoreCase(type) ? "mobile" : "web";
    }
}
