package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared plans (bestie) and QR codes of the replacement backend. The owner of a plan is a user whose service
 * falls in the app config's DUO/GROUP product categories; the seed's "bestieMembers" lists who shares it (each member
 * holds the plan's service, Store.services). The
 * owner asks for an invitation code (qrcode/generate, qrType BESTIE) that the app turns into a link (ShareArea's
 * shortener shortens it); the invitation's code makes the user who sends it a member (users/member/join), and the
 * owner takes a member off (users/member/remove). Partner QR codes (the seed's "partnerQrCodes") are validated once
 * per user; other QR codes (the seed's "qrCodes") answer their action.
 */
final class BestieArea {

    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private BestieArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        SecureRandom random = new SecureRandom();
        Set<String> usedPartnerCodes = new HashSet<>();
        // the invitation codes given: each to the owner of the plan that it joins
        Map<String, Integer> invitations = new ConcurrentHashMap<>();

        // the plan's members, owner first, as the app's Bestie reads them
        server.route("GET", "/v2/services/mapisvc/api/users/member/list", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null) {
                ex.error(401, "EA401", "Unauthorized");
                return;
            }
            Integer owner = ownsPlan(store, userId) ? userId : store.planOwner(userId);
            JsonArray list = new JsonArray();
            if (owner != null) {
                list.add(member(store, owner, "Y"));
                for (int id : store.planMembers(owner)) list.add(member(store, id, "N"));
            }
            ex.ok(list);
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
            invitations.put(code.toString(), userId);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", code.toString());
            ex.ok(answer);
        });

        // an invitation's code (specialCode) makes the signed-in user a member of its owner's plan, while the plan
        // has a free place (a duo plan holds two, a group plan four, the owner among them)
        server.route("POST", "/v2/services/mapisvc/api/users/member/join", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            Integer owner = ex.param("specialCode") == null ? null : invitations.get(ex.param("specialCode"));
            if (userId == null || "Y".equals(Store.text(store.user(userId), "isGuestUserYN"))) {
                ex.error(401, "EA401", "Sign in to join a Bestie package");
            } else if (owner == null || !ownsPlan(store, owner)) {
                ex.error(404, "EB404", "This Bestie invitation is not valid");
            } else if (owner.equals(userId) || ownsPlan(store, userId) || store.planOwner(userId) != null) {
                ex.error(409, "EB409", "You already share a Bestie package");
            } else if (!store.joinPlan(owner, userId, places(store, owner))) {
                ex.error(409, "EB410", "This Bestie package is full");
            } else {
                ex.ok(AccountArea.message("You joined the Bestie package"));
            }
        });

        // the owner takes a member (childUserId) off the plan, which no longer lists the member nor gives its service
        server.route("DELETE", "/v2/services/mapisvc/api/users/member/remove", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null || !ownsPlan(store, userId)) {
                ex.error(403, "EB403", "No shared plan to remove a member from");
            } else if (!store.leavePlan(userId, ex.intParam("childUserId", 0))) {
                ex.error(404, "EB404", "Not a member of this Bestie package");
            } else {
                ex.ok(AccountArea.message("The member left the Bestie package"));
            }
        });

        // qrcode/get/{code}: a code that the seed's "qrCodes" knows, with its action (an app or web link) and its type
        // (External: opened outside the app); 404 for another
        server.route("GET", "/v2/services/mapisvc/api/qrcode/get/([^/]+)", (ex, path) -> {
            for (JsonElement element : store.array("qrCodes")) {
                if (path.group(1).equals(Store.text(element.getAsJsonObject(), "code"))) {
                    JsonObject answer = element.getAsJsonObject().deepCopy();
                    answer.addProperty("status", true);
                    ex.ok(answer);
                    return;
                }
            }
            ex.error(404, "EQ404", "No such QR code");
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
    }

    /** Whether the user owns a shared plan: a service of its own in the config's duo or group categories. */
    private static boolean ownsPlan(Store store, int userId) {
        if (store.planOwner(userId) != null) return false; // a member holds the owner's plan, and owns none
        for (JsonElement service : store.services(userId)) {
            if (store.sharedPlan(service.getAsJsonObject())) return true;
        }
        return false;
    }

    /** The places of the owner's plan, the owner's among them: two in a duo plan (the config's DUO category), else four. */
    private static int places(Store store, int owner) {
        String duo = Store.text(store.object("appConfig"), "DUO_PROD_CATE_ID");
        for (JsonElement service : store.services(owner)) {
            if (duo != null && List.of(duo.split(",")).contains(Store.text(service.getAsJsonObject(), "paymentProdCateId"))) return 2;
        }
        return 4;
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
