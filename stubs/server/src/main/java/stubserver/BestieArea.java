package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shared plans (bestie) and QR codes of the replacement backend. The owner of a plan is a user whose service
 * falls in the app config's DUO/GROUP product categories; the seed's "bestieMembers" lists who shares it. The
 * owner asks for an invitation code (qrcode/generate, qrType BESTIE) that the app turns into a link; the link
 * shortener (shortlink.example/api) keeps each link it shortens and redirects its short link there. Partner QR codes (the seed's "partnerQrCodes")
 * are validated once per user.
 */
final class BestieArea {

    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private BestieArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        SecureRandom random = new SecureRandom();
        Map<Integer, List<Integer>> members = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : store.object("bestieMembers").entrySet()) {
            List<Integer> ids = new ArrayList<>();
            entry.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsInt()));
            members.put(Integer.parseInt(entry.getKey()), ids);
        }
        Map<String, String> shortLinks = new HashMap<>();
        Set<String> usedPartnerCodes = new HashSet<>();

        // the plan's members, owner first, as the app's Bestie reads them
        server.route("GET", "/v2/services/mapisvc/api/users/member/list", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null) {
                ex.error(401, "EA401", "Unauthorized");
                return;
            }
            Integer owner = ownsPlan(store, userId) ? userId : null;
            synchronized (members) {
                for (Map.Entry<Integer, List<Integer>> group : members.entrySet()) {
                    if (group.getValue().contains(userId)) owner = group.getKey();
                }
                JsonArray list = new JsonArray();
                if (owner != null) {
                    list.add(member(store, owner, "Y"));
                    for (int id : members.getOrDefault(owner, List.of())) list.add(member(store, id, "N"));
                }
                ex.ok(list);
            }
        });

        // an invitation code to the owner's plan
        server.route("GET", "/v2/services/mapisvc/api/qrcode/generate", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null || !"BESTIE".equals(ex.param("qrType")) || !ownsPlan(store, userId)) {
                ex.error(403, "EQ403", "No shared plan to invite to");
                return;
            }
            StringBuilder code = new StringBuilder("BESTIE#" + userId + "#");
            for (int i = 0; i < 8; i++) code.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", code.toString());
            ex.ok(answer);
        });

        // the link shortener: a short link that stands for the given URL
        server.route("GET", "/api", (ex, path) -> {
            String url = ex.param("url");
            if (url == null || url.isBlank()) {
                ex.error(400, "ES400", "No url");
                return;
            }
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < 6; i++) key.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
            synchronized (shortLinks) {
                shortLinks.put(key.toString(), url);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("shortenedUrl", "http://shortlink.example/" + key);
            answer.addProperty("status", "success");
            ex.ok(answer);
        });

        // a partner's QR code: valid once for each user
        server.route("POST", "/v2/services/mapisvc/api/qrcode/validate", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            String code = ex.param("code");
            JsonObject partner = null;
            for (JsonElement element : store.array("partnerQrCodes")) {
                if (element.getAsJsonObject().get("code").getAsString().equals(code)) partner = element.getAsJsonObject();
            }
            boolean fresh;
            synchronized (usedPartnerCodes) {
                fresh = userId != null && partner != null && usedPartnerCodes.add(userId + " " + code);
            }
            if (!fresh) {
                ex.error(400, "EQ400", "Invalid QR code");
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "Welcome to " + Store.text(partner, "partner"));
            ex.ok(answer);
        });

        // a short link leads where it stands for
        server.route("GET", "/([A-Z0-9]{6})", (ex, path) -> {
            String url;
            synchronized (shortLinks) {
                url = shortLinks.get(path.group(1));
            }
            if (url == null) {
                ex.error(404, "ES404", "No such link");
                return;
            }
            ex.http.getResponseHeaders().set("Location", url);
            ex.http.sendResponseHeaders(302, -1);
        });
    }

    /** Whether the user's service is a shared plan (the config's duo or group categories). */
    private static boolean ownsPlan(Store store, int userId) {
        JsonObject config = store.object("appConfig");
        String shared = Store.text(config, "DUO_PROD_CATE_ID") + "," + Store.text(config, "GROUP_PROD_CATE_ID");
        for (JsonElement service : store.services(userId)) {
            String category = Store.text(service.getAsJsonObject(), "paymentProdCateId");
            if (category != null && List.of(shared.split(",")).contains(category)) return true;
        }
        return false;
    }

    private static JsonObject member(Store store, int userId, String parent) {
        JsonObject member = new JsonObject();
        member.addProperty("userId", userId);
        member.addProperty("parentYn", parent);
        JsonObject user = store.user(userId);
        if (user != null) {
            user.remove("webPassword");
            member.add("userItem", user);
        }
        return member;
    }
}
