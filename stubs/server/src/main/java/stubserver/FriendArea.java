package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Users following users: follows kept in the Store with the other favourites, the following and follower lists; the search for users by nickname. */
final class FriendArea {

    private FriendArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // PROFILE_FOLLOW_USER (POST users/following/{id}) and PROFILE_UN_FOLLOW_USER (DELETE), for userId.
        server.route("*", "/mapi/users/following/(\\d+)", (ex, path) -> {
            if (!"POST".equals(ex.method) && !"DELETE".equals(ex.method)) {
                ex.error(405, "EC405", "No such request");
            } else if (store.favourite(ex.intParam("userId", -1), "users", Integer.parseInt(path.group(1)), "POST".equals(ex.method))) {
                ex.ok(AccountArea.message("POST".equals(ex.method) ? "Followed" : "Unfollowed"));
            } else {
                ex.error(404, "EC404", "No such user");
            }
        });

        // SEARCH_KEYWORD_PEOPLE (search/people): the users (guests aside) whose nicknames hold the keyword (any case), a page of
        // them, each with its public profile and whether userId follows it.
        server.route("GET", "/mapi/search/people", (ex, path) -> {
            int userId = ex.intParam("userId", -1);
            List<JsonElement> found = new ArrayList<>();
            for (JsonObject user : store.usersNamed(ex.param("keyword"))) {
                JsonObject profile = new JsonObject();
                for (String field : new String[]{"userId", "nickname", "profilePictPath"}) {
                    if (user.has(field)) profile.add(field, user.get(field));
                }
                profile.addProperty("followYN", store.favourites(userId, "users").contains(user.get("userId").getAsInt()) ? "Y" : "N");
                found.add(profile);
            }
            ex.ok(Store.page(found, ex.intParam("offset", 0), ex.intParam("limit", 10)));
        });

        // USER_SIMILAR_TO_ME (users/similar): the users (guests aside) that userId doesn't follow who follow artists that userId
        // follows, those sharing the most first, a page of them.
        server.route("GET", "/mapi/users/similar", (ex, path) -> {
            int userId = ex.intParam("userId", -1);
            java.util.Set<Integer> artists = store.followed(userId);
            java.util.Map<Integer, Integer> shared = new java.util.LinkedHashMap<>();
            for (JsonObject user : store.usersNamed("")) {
                int id = user.get("userId").getAsInt();
                java.util.Set<Integer> theirs = store.followed(id);
                theirs.retainAll(artists);
                if (id != userId && !theirs.isEmpty() && !store.favourites(userId, "users").contains(id)) shared.put(id, theirs.size());
            }
            List<Integer> ids = new ArrayList<>(shared.keySet());
            ids.sort((a, b) -> shared.get(b) - shared.get(a));
            ex.ok(Store.page(users(store, ids, userId), ex.intParam("offset", 0), ex.intParam("limit", 10)));
        });

        // PROFILE_FOLLOWING and PROFILE_FOLLOWER: the users that userId follows, or who follow userId, a page of them (no limit: all).
        server.route("GET", "/mapi/users/(following|followers)", (ex, path) -> {
            int userId = ex.intParam("userId", -1);
            Collection<Integer> ids = "following".equals(path.group(1)) ? store.favourites(userId, "users") : store.followers(userId);
            List<JsonElement> found = users(store, ids, userId);
            int limit = ex.intParam("limit", 10);
            ex.ok(Store.page(found, ex.intParam("offset", 0), limit <= 0 ? found.size() : limit));
        });
    }

    /** The users of these ids, without their password, each with whether viewer follows them (followYN). */
    static List<JsonElement> users(Store store, Collection<Integer> ids, int viewer) {
        Collection<Integer> followed = store.favourites(viewer, "users");
        List<JsonElement> found = new ArrayList<>();
        for (int id : ids) {
            JsonObject user = store.user(id);
            if (user != null) {
                user.remove("webPassword");
                user.addProperty("followYN", followed.contains(id) ? "Y" : "N");
                found.add(user);
            }
        }
        return found;
    }
}
