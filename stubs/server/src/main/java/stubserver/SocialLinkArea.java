package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Facebook and Twitter accounts linked to a user (users/{id}/social/facebook|twitter): POST links the social
 * account (validationId, its id at the network, with userName), unless another user has it linked; DELETE unlinks.
 * The user's linked accounts (users/{id}/social), the friends there who use the app, and the older Facebook sign-in by
 * the Facebook user's id.
 */
final class SocialLinkArea {

    private SocialLinkArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // "network/validationId" to the user it is linked to, and "userId/network" to the linked validationId
        Map<String, Integer> owners = new HashMap<>();
        Map<String, String> links = new HashMap<>();
        Map<String, String> names = new HashMap<>();

        server.route("*", "/mapi/users/(\\d+)/social/(facebook|twitter)", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            String network = path.group(2);
            if (!"POST".equals(ex.method) && !"DELETE".equals(ex.method)) {
                ex.error(405, "EC405", "POST or DELETE");
                return;
            }
            if (store.user(userId) == null) {
                ex.error(404, "EC404", "No such user");
                return;
            }
            synchronized (links) {
                String linked = links.get(userId + "/" + network);
                if ("DELETE".equals(ex.method)) {
                    if (linked == null) {
                        ex.error(404, "EA021", "No " + network + " account is linked");
                        return;
                    }
                    links.remove(userId + "/" + network);
                    owners.remove(network + "/" + linked);
                    ex.ok(AccountArea.message("Unlinked"));
                    return;
                }
                String validationId = ex.param("validationId");
                Integer owner = validationId == null ? null : owners.get(network + "/" + validationId);
                if (validationId == null || validationId.isEmpty() || owner != null && owner != userId) {
                    ex.error(409, "EA020", "This " + network + " account is linked to another user");
                    return;
                }
                if (linked != null) owners.remove(network + "/" + linked);
                links.put(userId + "/" + network, validationId);
                owners.put(network + "/" + validationId, userId);
                names.put(userId + "/" + network, ex.param("userName"));
                ex.ok(AccountArea.message("Linked " + ex.param("userName")));
            }
        });

        // ACCOUNT_SOCIAL (users/{id}/social): the user's linked accounts, each with its network, id there and name.
        server.route("GET", "/mapi/users/(\\d+)/social", (ex, path) -> {
            JsonArray socials = new JsonArray();
            synchronized (links) {
                for (String network : new String[]{"facebook", "twitter"}) {
                    String validationId = links.get(path.group(1) + "/" + network);
                    if (validationId == null) continue;
                    JsonObject social = new JsonObject();
                    social.addProperty("userId", Integer.parseInt(path.group(1)));
                    social.addProperty("socialType", network);
                    social.addProperty("validationId", validationId);
                    social.addProperty("userName", names.get(path.group(1) + "/" + network));
                    socials.add(social);
                }
            }
            ex.ok(socials);
        });

        // SIGN_IN_FB (users/signin/facebook, validationId: the Facebook user's id): the account that linked it, else the
        // account of the Facebook user that the seed's facebookTokens know (as Facebook's Graph would), found or made as the
        // newer social sign-in does; an unknown Facebook user is refused.
        server.route("POST", "/mapi/users/signin/facebook", (ex, path) -> {
            Integer owner;
            synchronized (links) {
                owner = owners.get("facebook/" + ex.param("validationId"));
            }
            for (Map.Entry<String, JsonElement> known : store.object("facebookTokens").entrySet()) {
                JsonObject user = known.getValue().getAsJsonObject();
                if (owner == null && Store.text(user, "id").equals(ex.param("validationId"))) {
                    owner = store.providerAccount("facebook", Store.text(user, "id"), Store.text(user, "email"), Store.text(user, "name"))
                            .get("userId").getAsInt();
                }
            }
            if (owner == null) ex.error(404, "EA001", "This Facebook account is not registered");
            else ex.ok(store.user(owner));
        });

        // FACEBOOK_FRIEND and TWITTER_FRIEND (users/{id}/friends/facebook|twitter): the users linked to the friends (the seed's
        // socialFriends, the networks' own lists, which can't be had here) of the network account that the user linked, a page.
        server.route("GET", "/mapi/users/(\\d+)/friends/(facebook|twitter)", (ex, path) -> {
            List<Integer> friends = new ArrayList<>();
            synchronized (links) {
                JsonObject lists = store.object("socialFriends").getAsJsonObject(path.group(2));
                JsonElement own = lists == null ? null : lists.get(String.valueOf(links.get(path.group(1) + "/" + path.group(2))));
                for (JsonElement friend : own == null ? new JsonArray() : own.getAsJsonArray()) {
                    Integer user = owners.get(path.group(2) + "/" + friend.getAsString());
                    if (user == null && "facebook".equals(path.group(2))) user = store.providerUser("facebook", friend.getAsString());
                    if (user != null) friends.add(user);
                }
            }
            ex.ok(Store.page(FriendArea.users(store, friends, Integer.parseInt(path.group(1))), ex.intParam("offset", 0), ex.intParam("limit", 10)));
        });
    }
}
