package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The replacement backend's data: accounts, devices, tokens and the seed's catalogue and config, kept in memory
 * while it runs. A user's password stays here; the app is given its webPassword (the MD5 hex that the app itself sends for it), which the
 * sign-in and token requests accept in its place.
 */
final class Store {

    final JsonObject seed;
    /** The image service's files (image.do): images/{fileuid}.png beside the seed. */
    Path images;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<Integer, JsonArray> services = new HashMap<>();
    // the shared plans (the seed's "bestieMembers"): an owner to the users who share the owner's plan
    private final Map<Integer, List<Integer>> planMembers = new HashMap<>();
    private final Map<Integer, JsonObject> userConfigs = new HashMap<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, Integer> guests = new HashMap<>();
    private final Map<String, Integer> accessTokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    // "userId/kind" (artists, playlists, songs, albums, users) to the ids the user follows or saved, in their order
    private final Map<String, java.util.Set<Integer>> favourites = new HashMap<>();
    private final Map<String, String> verificationCodes = new HashMap<>();
    private final Map<String, Integer> usedVouchers = new HashMap<>();
    // "provider/subject" of a social sign-in to the account it is linked to, and to the email it signed in with
    private final Map<String, Integer> providerUsers = new HashMap<>();
    private final Map<String, String> providerEmails = new HashMap<>();
    // each user's invitation (free premium) code, and the users who redeemed one
    private final Map<Integer, String> referralCodes = new HashMap<>();
    private final java.util.Set<Integer> referred = new java.util.HashSet<>();
    // each user's plays here (a stream session opened for the song), the song ids in their order
    private final Map<Integer, List<Integer>> plays = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement element : array("users")) {
            JsonObject user = element.getAsJsonObject().deepCopy();
            int id = user.get("userId").getAsInt();
            String password = user.remove("password").getAsString();
            passwords.put(id, password);
            JsonElement owned = user.remove("services");
            services.put(id, owned == null ? new JsonArray() : owned.getAsJsonArray());
            user.addProperty("webPassword", digest(password));
            if (!user.has("isGuestUserYN")) user.addProperty("isGuestUserYN", "N");
            // the users this one follows
            JsonElement following = user.remove("following");
            for (JsonElement other : following == null ? new JsonArray() : following.getAsJsonArray()) {
                favourites.computeIfAbsent(id + "/users", key -> new java.util.LinkedHashSet<>()).add(other.getAsInt());
            }
            users.put(id, user);
            nextUserId = Math.max(nextUserId, id + 1);
        }
        for (Map.Entry<String, JsonElement> plan : object("bestieMembers").entrySet()) {
            List<Integer> members = new java.util.ArrayList<>();
            plan.getValue().getAsJsonArray().forEach(id -> members.add(id.getAsInt()));
            planMembers.put(Integer.parseInt(plan.getKey()), members);
        }
    }

    static Store load(Path seedFile) throws IOException {
        Store store = new Store(JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject());
        store.images = seedFile.toAbsolutePath().resolveSibling("images");
        return store;
    }

    /** A seed collection (songs, albums, ...), or an empty one. */
    JsonArray array(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    JsonObject object(String name) {
        return seed.has(name) ? seed.getAsJsonObject(name) : new JsonObject();
    }

    synchronized JsonObject user(int userId) {
        JsonObject user = users.get(userId);
        return user == null ? null : user.deepCopy();
    }

    /** The account whose userId, msisdn or email is the given login. */
    synchronized JsonObject findAccount(String login) {
        if (login == null || login.isEmpty()) return null;
        for (JsonObject user : users.values()) {
            if (login.equals(user.get("userId").getAsString()) || login.equals(text(user, "msisdn"))
                    || login.equalsIgnoreCase(text(user, "email"))) {
                return user.deepCopy();
            }
        }
        return null;
    }

    /** The user follows the artist; false when either is unknown. */
    synchronized boolean follow(int userId, int artistId) {
        return favourite(userId, "artists", artistId, true);
    }

    /** The accounts (guests aside) whose nicknames hold the keyword (any case), in their order. */
    synchronized java.util.List<JsonObject> usersNamed(String keyword) {
        String lower = keyword == null ? "" : keyword.trim().toLowerCase(java.util.Locale.ROOT);
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject user : users.values()) {
            String nickname = text(user, "nickname");
            if (!"Y".equals(text(user, "isGuestUserYN")) && nickname != null && nickname.toLowerCase(java.util.Locale.ROOT).contains(lower)) {
                found.add(user.deepCopy());
            }
        }
        return found;
    }

    /** The users who follow this one, in id order. */
    synchronized java.util.List<Integer> followers(int userId) {
        return followers("users", userId);
    }

    /** The users who follow (or saved) the item of a kind, in id order. */
    synchronized java.util.List<Integer> followers(String kind, int id) {
        java.util.List<Integer> found = new java.util.ArrayList<>();
        for (int user : users.keySet()) {
            if (favourites.getOrDefault(user + "/" + kind, java.util.Set.of()).contains(id)) found.add(user);
        }
        return found;
    }

    synchronized java.util.Set<Integer> followed(int userId) {
        return favourites(userId, "artists");
    }

    /** The user follows or saves (add) an item of a kind (another user for users), or no longer (not add); false when either is unknown. */
    synchronized boolean favourite(int userId, String kind, int id, boolean add) {
        if (!users.containsKey(userId) || ("users".equals(kind) ? !users.containsKey(id) || id == userId : item(kind, id) == null)) return false;
        java.util.Set<Integer> ids = favourites.computeIfAbsent(userId + "/" + kind, key -> new java.util.LinkedHashSet<>());
        if (add) ids.add(id);
        else ids.remove(id);
        return true;
    }

    /** The ids of a kind (artists, playlists, songs, albums, users) that the user follows or saved, oldest first. */
    synchronized java.util.Set<Integer> favourites(int userId, String kind) {
        return new java.util.LinkedHashSet<>(favourites.getOrDefault(userId + "/" + kind, java.util.Set.of()));
    }

    /** The seed's item of a kind (artists, songs, ...: its id field is the kind's singular with "Id"), or null. */
    JsonObject item(String kind, int id) {
        String field = kind.substring(0, kind.length() - 1) + "Id";
        for (JsonElement item : array(kind)) {
            JsonElement value = item.getAsJsonObject().get(field);
            if (value != null && value.getAsString().equals(String.valueOf(id))) return item.getAsJsonObject();
        }
        return null;
    }

    /** The password check of sign-in and tokens: the password itself or the webPassword handed out for it. */
    synchronized boolean passwordMatches(int userId, String password) {
        String stored = passwords.get(userId);
        return stored != null && password != null && (stored.equals(password) || digest(stored).equals(password));
    }

    synchronized void registerDevice(String deviceId, JsonObject details) {
        devices.put(deviceId, details);
    }

    /** The guest account of a registered device, made on its first verification; null for an unknown device. */
    synchronized JsonObject guestFor(String deviceId) {
        if (deviceId == null || !devices.containsKey(deviceId)) return null;
        Integer id = guests.get(deviceId);
        if (id == null) {
            id = nextUserId++;
            JsonObject guest = new JsonObject();
            guest.addProperty("userId", id);
            guest.addProperty("nickname", "Guest " + id);
            guest.addProperty("msisdn", "");
            guest.addProperty("email", "");
            guest.addProperty("isGuestUserYN", "Y");
            guest.addProperty("status", "A");
            String secret = newToken();
            passwords.put(id, secret);
            guest.addProperty("webPassword", digest(secret));
            users.put(id, guest);
            services.put(id, new JsonArray());
            guests.put(deviceId, id);
        }
        return users.get(id).deepCopy();
    }

    /** A new one-time code for the number (the SMS that the server sends). */
    synchronized String newVerificationCode(String msisdn) {
        String code = String.format("%06d", random.nextInt(1000000));
        verificationCodes.put(msisdn, code);
        return code;
    }

    /**
     * The account of a number whose code is right (used once): the registered one, else a new account whose
     * password is the code until the user sets one; null for a wrong code.
     */
    synchronized JsonObject verifiedAccount(String msisdn, String code) {
        if (code == null || !code.equals(verificationCodes.get(msisdn))) return null;
        verificationCodes.remove(msisdn);
        JsonObject user = findAccount(msisdn);
        if (user != null) return user;
        int id = nextUserId++;
        user = new JsonObject();
        user.addProperty("userId", id);
        user.addProperty("msisdn", msisdn);
        user.addProperty("email", "");
        user.addProperty("nickname", "");
        user.addProperty("isGuestUserYN", "N");
        user.addProperty("status", "A");
        user.addProperty("regDate", String.valueOf(System.currentTimeMillis()));
        user.addProperty("webPassword", digest(code));
        passwords.put(id, code);
        users.put(id, user);
        services.put(id, new JsonArray());
        return user.deepCopy();
    }

    /**
     * The account of a sign-in provider's user (provider and the token's subject): the one linked before, else the
     * registered account with the same email, else a new account without a password; linked either way.
     */
    synchronized JsonObject providerAccount(String provider, String subject, String email, String name) {
        Integer id = providerUsers.get(provider + "/" + subject);
        if (id == null) {
            JsonObject known = findAccount(email);
            if (known != null) {
                id = known.get("userId").getAsInt();
            } else {
                id = nextUserId++;
                JsonObject user = new JsonObject();
                user.addProperty("userId", id);
                user.addProperty("msisdn", "");
                user.addProperty("email", email == null ? "" : email);
                user.addProperty("nickname", name == null ? "" : name);
                user.addProperty("isGuestUserYN", "N");
                user.addProperty("status", "A");
                user.addProperty("regDate", String.valueOf(System.currentTimeMillis()));
                users.put(id, user);
                services.put(id, new JsonArray());
            }
            providerUsers.put(provider + "/" + subject, id);
            providerEmails.put(provider + "/" + subject, email == null ? "" : email);
        }
        return users.get(id).deepCopy();
    }

    /** The sign-in providers linked to the account, each with the email it signed in with: {provider, email}. */
    synchronized List<String[]> providerLinks(int userId) {
        List<String[]> links = new java.util.ArrayList<>();
        for (Map.Entry<String, Integer> link : providerUsers.entrySet()) {
            if (link.getValue() == userId) {
                links.add(new String[]{link.getKey().substring(0, link.getKey().indexOf('/')), providerEmails.get(link.getKey())});
            }
        }
        return links;
    }

    /** Links the provider's user to the account, unless another account holds it. */
    synchronized boolean linkProvider(int userId, String provider, String subject, String email) {
        Integer holder = providerUsers.putIfAbsent(provider + "/" + subject, userId);
        if (holder != null && holder != userId) return false;
        providerEmails.put(provider + "/" + subject, email == null ? "" : email);
        return true;
    }

    /** The account's links to the provider's users end. */
    synchronized void unlinkProvider(int userId, String provider) {
        providerUsers.entrySet().removeIf(link -> link.getValue() == userId && link.getKey().startsWith(provider + "/"));
    }

    /** The account linked to a provider's user, or null. */
    synchronized Integer providerUser(String provider, String subject) {
        return providerUsers.get(provider + "/" + subject);
    }

    /** The new password (as the app sends it) takes the old one's place when the current one matches. */
    synchronized boolean changePassword(int userId, String current, String next) {
        if (!passwordMatches(userId, current) || next == null || next.isEmpty()) return false;
        passwords.put(userId, next);
        users.get(userId).addProperty("webPassword", next);
        return true;
    }

    /** The account is gone: its sign-in, password and tokens. */
    synchronized void removeUser(int userId) {
        users.remove(userId);
        passwords.remove(userId);
        accessTokens.values().removeIf(id -> id == userId);
        refreshTokens.values().removeIf(id -> id == userId);
    }

    /** The user's profile fields that the request names; null for an unknown user. */
    synchronized JsonObject updateUser(int userId, Map<String, String> fields) {
        JsonObject user = users.get(userId);
        if (user == null) return null;
        for (String field : new String[]{"nickname", "email", "gender", "birthday"}) {
            if (fields.get(field) != null) user.addProperty(field, fields.get(field));
        }
        return user.deepCopy();
    }

    synchronized Integer guestUserId(String deviceId) {
        return guests.get(deviceId);
    }

    /** The user's services; a member of a shared plan holds the plan's service as its owner does, while listed. */
    synchronized JsonArray services(int userId) {
        JsonArray owned = services.get(userId);
        JsonArray held = owned == null ? new JsonArray() : owned.deepCopy();
        Integer owner = planOwner(userId);
        if (owner != null) {
            for (JsonElement service : services.getOrDefault(owner, new JsonArray())) {
                if (sharedPlan(service.getAsJsonObject())) held.add(service.deepCopy());
            }
        }
        return held;
    }

    /** Whether the service is a shared plan (the app config's duo or group categories). */
    boolean sharedPlan(JsonObject service) {
        JsonObject config = object("appConfig");
        String shared = text(config, "DUO_PROD_CATE_ID") + "," + text(config, "GROUP_PROD_CATE_ID");
        String category = text(service, "paymentProdCateId");
        return category != null && List.of(shared.split(",")).contains(category);
    }

    /** The owner of the shared plan whose members list the user, or null. */
    synchronized Integer planOwner(int userId) {
        for (Map.Entry<Integer, List<Integer>> plan : planMembers.entrySet()) {
            if (plan.getValue().contains(userId)) return plan.getKey();
        }
        return null;
    }

    /** The members of the owner's shared plan, the owner left out. */
    synchronized List<Integer> planMembers(int owner) {
        return List.copyOf(planMembers.getOrDefault(owner, List.of()));
    }

    /** The user joins the owner's shared plan if it has a free place of the given places (the owner's among them). */
    synchronized boolean joinPlan(int owner, int userId, int places) {
        List<Integer> members = planMembers.computeIfAbsent(owner, id -> new java.util.ArrayList<>());
        if (members.size() + 1 >= places) return false;
        members.add(userId);
        return true;
    }

    /** The user leaves the owner's shared plan; false if the plan doesn't list the user. */
    synchronized boolean leavePlan(int owner, int userId) {
        return planMembers.getOrDefault(owner, new java.util.ArrayList<>()).remove(Integer.valueOf(userId));
    }

    synchronized void addService(int userId, JsonObject service) {
        services.computeIfAbsent(userId, id -> new JsonArray()).add(service);
    }

    /** Cancels the user's service of this package: it is not renewed and stays until its end date; false if none is left to cancel. */
    synchronized boolean cancelService(int userId, String paymentProdId) {
        for (JsonElement element : services.getOrDefault(userId, new JsonArray())) {
            JsonObject service = element.getAsJsonObject();
            if (paymentProdId.equals(text(service, "paymentProdId")) && !"N".equals(text(service, "autoRetentionYN"))) {
                service.addProperty("autoRetentionYN", "N");
                return true;
            }
        }
        return false;
    }

    /** The seed's voucher with this code (case ignored), now used by the user; null if unknown or already used. */
    synchronized JsonObject useVoucher(String code, int userId) {
        for (JsonElement element : array("vouchers")) {
            JsonObject voucher = element.getAsJsonObject();
            String own = text(voucher, "code");
            if (code != null && own.equalsIgnoreCase(code.trim()) && !usedVouchers.containsKey(own)) {
                usedVouchers.put(own, userId);
                return voucher.deepCopy();
            }
        }
        return null;
    }

    /** The user's invitation code (made on the first ask with the given maker, then kept). */
    synchronized String referralCode(int userId, java.util.function.Supplier<String> maker) {
        return referralCodes.computeIfAbsent(userId, id -> maker.get());
    }

    /**
     * The user who handed out this invitation code (case ignored), now redeemed by the user: null if unknown, the user's own,
     * or the user redeemed one before.
     */
    synchronized Integer useReferralCode(String code, int userId) {
        for (Map.Entry<Integer, String> owner : referralCodes.entrySet()) {
            if (code != null && owner.getValue().equalsIgnoreCase(code.trim()) && owner.getKey() != userId && referred.add(userId)) {
                return owner.getKey();
            }
        }
        return null;
    }

    /**
     * A copy of the playlist or artist with its followers' count: a playlist's (scrapCnt, and recommendCnt as the search
     * answers name it) counts the users who follow it, its creator aside, an artist's (followerCnt) the users who follow it.
     * Other items stay as they are.
     */
    synchronized JsonObject withFollowers(JsonObject item) {
        String kind = item.has("playlistId") ? "playlists" : item.has("artistId") && !item.has("songId") && !item.has("albumId") ? "artists" : null;
        if (kind == null) return item;
        JsonObject copy = item.deepCopy();
        int id = item.get(kind.substring(0, kind.length() - 1) + "Id").getAsInt();
        int count = 0;
        for (int user : users.keySet()) {
            if (!String.valueOf(user).equals(text(item, "creatorId")) && favourites.getOrDefault(user + "/" + kind, java.util.Set.of()).contains(id)) count++;
        }
        for (String field : "playlists".equals(kind) ? new String[]{"scrapCnt", "recommendCnt"} : new String[]{"followerCnt"}) {
            copy.addProperty(field, count);
        }
        return copy;
    }

    /** The user's settings, starting from the seed's userConfig. */
    synchronized JsonObject userConfig(int userId) {
        return userConfigs.computeIfAbsent(userId, id -> object("userConfig").deepCopy());
    }

    synchronized JsonObject issueTokens(int userId) {
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("token_type", "bearer");
        token.addProperty("refresh_token", refresh);
        token.addProperty("expires_in", 3600);
        token.addProperty("scope", "read write");
        return token;
    }

    synchronized Integer userForAccessToken(String token) {
        return token == null ? null : accessTokens.get(token);
    }

    /** Uses up a refresh token: it gives new tokens once. */
    synchronized Integer redeemRefreshToken(String token) {
        return token == null ? null : refreshTokens.remove(token);
    }

    /** The user played the song: its stream session opened (SdkArea). */
    synchronized void played(int userId, int songId) {
        plays.computeIfAbsent(userId, user -> new java.util.ArrayList<>()).add(songId);
    }

    /** The songs that the user played here, the first play first. */
    synchronized List<Integer> plays(int userId) {
        return new java.util.ArrayList<>(plays.getOrDefault(userId, List.of()));
    }

    /** One page of items as the app's PagingList reads it; offset and limit are clamped to the list. */
    static JsonObject page(List<JsonElement> items, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), items.size());
        int to = Math.min(from + Math.max(limit, 0), items.size());
        JsonArray data = new JsonArray();
        items.subList(from, to).forEach(data::add);
        JsonObject page = new JsonObject();
        page.addProperty("totalSize", items.size());
        page.addProperty("offset", from);
        page.addProperty("size", data.size());
        page.add("dataList", data);
        return page;
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    static String digest(String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
