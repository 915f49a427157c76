/*
 * Keeps campaign event counts and push-token records in memory, shared by all four routes through
 * one instance and locked on it. Each route first requires a non-blank X-API-KEY header. A posted
 * analytic event starts its campaign at zero for every event, then adds one for each event flag
 * that is true. A posted token body replaces any earlier one stored under that token. The reads
 * return deep copies inside {code, message, data}.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The HMS campaign backend (salt.id.hms's DomainInjector, base https://backend.example/api/): each call needs the
 * app's X-API-KEY. It counts each campaign's analytic events (sent, read, close, open URL, play/pause) as the
 * app's AnalyticBody flags them, keeps each push token's user details, and shows a campaign's counts.
 */
final class HmsArea {

    private static final String[] EVENTS = {"eventSent", "eventRead", "eventClose", "eventOpenUrl", "eventPlayPause"};

    private final Map<String, JsonObject> campaigns = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();

    private HmsArea() {
    }

    static void register(StubServer server) {
        HmsArea area = new HmsArea();

        // hms/app/campaign/analytic/add: {fcmToken, campaignId, eventSent, eventRead, ...}.
        server.route("POST", "/api/hms/app/campaign/analytic/add", (ex, path) -> {
            if (!hasKey(ex)) return;
            JsonObject body = ex.jsonBody();
            String campaign = string(body, "campaignId");
            if (campaign.isEmpty() || string(body, "fcmToken").isEmpty()) {
                ex.error(400, "400", "campaignId and fcmToken are required");
                return;
            }
            synchronized (area) {
                JsonObject counts = area.campaigns.computeIfAbsent(campaign, id -> {
                    JsonObject fresh = new JsonObject();
                    for (String event : EVENTS) fresh.addProperty(event, 0);
                    return fresh;
                });
                for (String event : EVENTS) {
                    if (body.has(event) && body.get(event).getAsBoolean()) {
                        counts.addProperty(event, counts.get(event).getAsInt() + 1);
                    }
                }
            }
            ok(ex, "Analytic added");
        });

        // hms/app/token: {token, deviceType, gender, age, identifier, deviceId}, kept by token.
        server.route("POST", "/api/hms/app/token", (ex, path) -> {
            if (!hasKey(ex)) return;
            JsonObject body = ex.jsonBody();
            if (string(body, "token").isEmpty() || string(body, "deviceId").isEmpty()) {
                ex.error(400, "400", "token and deviceId are required");
                return;
            }
            synchronized (area) {
                area.tokens.put(string(body, "token"), body);
            }
            ok(ex, "Token saved");
        });

        // A campaign's event counts, and a token's user details.
        server.route("GET", "/api/hms/app/campaign/([^/]+)/analytic", (ex, path) -> {
            if (!hasKey(ex)) return;
            synchronized (area) {
                JsonObject counts = area.campaigns.get(path.group(1));
                if (counts == null) ex.error(404, "404", "No events for this campaign");
                else ok(ex, counts.deepCopy());
            }
        });
        server.route("GET", "/api/hms/app/token/([^/]+)", (ex, path) -> {
            if (!hasKey(ex)) return;
            synchronized (area) {
                JsonObject user = area.tokens.get(path.group(1));
                if (user == null) ex.error(404, "404", "No such token");
                else ok(ex, user.deepCopy());
            }
        });
    }

    private static boolean hasKey(Exchange ex) throws java.io.IOException {
        String key = ex.http.getRequestHeaders().getFirst("X-API-KEY");
        if (key != null && !key.isBlank()) return true;
        ex.error(401, "401", "X-API-KEY is required");
        return false;
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The HMS answer: {code, message, data}. */
    private static void ok(Exchange ex, Object data) throws java.io.IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "success");
        if (data instanceof JsonElement) answer.add("data", (JsonElement) data);
        else answer.addProperty("data", String.valueOf(data));
        ex.ok(answer);
    }
}
