package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The start chain of the replacement backend: static config files, guest device registration and verification,
 * user details, the user's service products, the app config, the app's newest version and the user's own settings.
 */
final class StartArea {

    private StartArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // Static JSON files (splash config and the like) as the seed's "static" map holds them, by path.
        server.route("GET", "/.+\\.json", (ex, path) -> {
            JsonElement file = store.object("static").get(ex.path);
            if (file == null) ex.error(404, "E404", "No such file: " + ex.path);
            else ex.ok(file);
        });

        // GUEST_REGISTER_DEVICE: deviceId with the device's details.
        server.route("POST", "/mapi/guests/device", (ex, path) -> {
            String deviceId = ex.param("deviceId");
            if (deviceId == null || deviceId.isEmpty()) {
                ex.error(400, "EG001", "deviceId is required");
                return;
            }
            JsonObject details = new JsonObject();
            ex.params.forEach(details::addProperty);
            store.registerDevice(deviceId, details);
            JsonObject done = new JsonObject();
            done.addProperty("message", "registered");
            ex.ok(done);
        });

        // GUEST_VERIFY_APP_USER: the guest account of a registered device.
        server.route("POST", "/mapi/guests/verify", (ex, path) -> {
            JsonObject guest = store.guestFor(ex.param("deviceId"));
            if (guest == null) ex.error(404, "EG002", "Device is not registered");
            else ex.ok(guest);
        });

        // USER_DETAILS (users/{id}/details) and USER_PROFILE (users/{id}, and users/profile/{id} by absolute URL).
        // USER_PROFILE with profileUserId: that user's profile as the path's user sees it (followYN).
        server.route("GET", "/mapi/users/(?:profile/)?(\\d+)(?:/details)?", (ex, path) -> {
            int viewer = Integer.parseInt(path.group(1));
            JsonObject user = store.user(ex.intParam("profileUserId", viewer));
            if (user != null && ex.param("profileUserId") != null) {
                if (user.get("userId").getAsInt() != viewer) user.remove("webPassword");
                user.addProperty("followYN", store.favourites(viewer, "users").contains(user.get("userId").getAsInt()) ? "Y" : "N");
            }
            if (user == null) ex.error(404, "EU001", "No such user");
            else ex.ok(user);
        });

        // GET_SERVICE_PRODUCT(_MINI): the user's subscriptions (Service objects), empty for a free user or guest.
        server.route("GET", "/mapi/users/(\\d+)/services(?:/mini)?", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            if (store.user(userId) == null) ex.error(404, "EU001", "No such user");
            else ex.ok(store.services(userId));
        });

        // GET_APP_CONFIG.
        server.route("GET", "/mapi/app/config", (ex, path) -> ex.ok(store.object("appConfig")));

        // ABOUT_GET_VERSION: the newest release of the app (seed "appVersion"): its version code, whether it is forced,
        // its store page.
        server.route("GET", "/mapi/app/version", (ex, path) -> ex.ok(store.object("appVersion")));

        // The signed-in user's settings: read them, or set one key.
        server.route("*", "/v2/services/mapisvc/api/users/app/config", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null) ex.error(401, "unauthorized", "A valid access token is required");
            else settings(store, ex, userId);
        });
        // GET_NOTIFI_SETTTINGS and NOTIFI_SETTING_UPDATE (PUT): the same settings, of userId.
        server.route("*", "/mapi/users/notifications/settings", (ex, path) -> {
            int userId = ex.intParam("userId", -1);
            if (store.user(userId) == null) ex.error(404, "EU001", "No such user");
            else settings(store, ex, userId);
        });
    }

    /** A GET reads the user's settings; any other method sets the one key given to its value. */
    private static void settings(Store store, Exchange ex, int userId) throws java.io.IOException {
        if (ex.method.equals("GET")) {
            ex.ok(store.userConfig(userId));
            return;
        }
        String key = ex.param("key");
        if (key == null || key.isEmpty()) {
            ex.error(400, "EC001", "key is required");
            return;
        }
        synchronized (store) {
            store.userConfig(userId).addProperty(key, ex.param("value"));
        }
        ex.ok(AccountArea.message("saved"));
    }
}
