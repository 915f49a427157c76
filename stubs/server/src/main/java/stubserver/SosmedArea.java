package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Social sign-in at the replacement backend (users/firebase): the app hands on the ID token that Apple or Google
 * gave the user (a JWT) with the provider's name. The token is read as issued (the providers' signing keys can't
 * be had here): its issuer must be the provider's and it must not have expired; its subject is the provider's
 * user, linked to an account (SosmedArea finds or makes it). For Facebook the app hands on the user's access
 * token, which Facebook's Graph would resolve to the user: here the seed's facebookTokens does (id, email, name).
 * The OAuth token endpoint takes the same token (firebaseIdToken) for that account (tokenUser); users/firebase/accounts
 * lists the providers linked to an account; users/firebase/link links the token's provider user to the bearer's
 * account (POST; one account per provider user) or unlinks the provider from it (DELETE).
 */
final class SosmedArea {

    private static final Map<String, String> ISSUERS = Map.of(
            "apple", "https://appleid.apple.com", "google", "https://accounts.google.com");

    private SosmedArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("POST", "/v2/services/mapisvc/api/users/firebase", (ex, path) -> {
            String provider = ex.param("provider");
            JsonObject claims = claims(store, provider, ex.param("firebaseToken"));
            if (claims == null) {
                ex.error(401, "EA010", "Invalid sign-in token");
                return;
            }
            ex.ok(store.providerAccount(provider, Store.text(claims, "sub"), Store.text(claims, "email"),
                    Store.text(claims, "name")));
        });

        // users/firebase/accounts: the providers linked to the bearer token's account, each with the email it signed in with.
        server.route("GET", "/v2/services/mapisvc/api/users/firebase/accounts", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null) {
                ex.error(401, "EA401", "Unauthorized");
                return;
            }
            JsonArray links = new JsonArray();
            for (String[] link : store.providerLinks(userId)) {
                JsonObject status = new JsonObject();
                status.addProperty("userId", userId);
                status.addProperty("loginType", link[0].toUpperCase(java.util.Locale.ROOT));
                status.addProperty("firebaseEmail", link[1]);
                links.add(status);
            }
            ex.ok(links);
        });

        server.route("POST", "/v2/services/mapisvc/api/users/firebase/link", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            String provider = ex.param("provider");
            JsonObject claims = userId == null ? null : claims(store, provider, ex.param("firebaseToken"));
            if (claims == null) {
                ex.error(401, "EA010", "Invalid sign-in token");
            } else if (!store.linkProvider(userId, provider, Store.text(claims, "sub"), Store.text(claims, "email"))) {
                ex.error(409, "EA011", "This account is linked to another user");
            } else {
                ex.ok(store.user(userId));
            }
        });

        server.route("DELETE", "/v2/services/mapisvc/api/users/firebase/link", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null) {
                ex.error(401, "EA401", "Unauthorized");
                return;
            }
            store.unlinkProvider(userId, ex.param("provider"));
            ex.ok(store.user(userId));
        });
    }

    /** The account that a token request's provider token (firebaseIdToken, firebaseProvider) signs in, or null. */
    static Integer tokenUser(Store store, Exchange ex) {
        String provider = ex.param("firebaseProvider");
        JsonObject claims = claims(store, provider, ex.param("firebaseIdToken"));
        return claims == null ? null : store.providerUser(provider, Store.text(claims, "sub"));
    }

    /** The claims of a provider's ID token that is the provider's own and still valid (a Facebook user's), else null. */
    static JsonObject claims(Store store, String provider, String token) {
        if ("facebook".equals(provider)) {
            JsonElement user = token == null ? null : store.object("facebookTokens").get(token);
            if (user == null) return null;
            JsonObject claims = user.getAsJsonObject().deepCopy();
            claims.add("sub", claims.get("id"));
            return claims;
        }
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2 || !ISSUERS.containsKey(provider)) return null;
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            boolean valid = ISSUERS.get(provider).equals(Store.text(claims, "iss")) && Store.text(claims, "sub") != null
                    && claims.has("exp") && claims.get("exp").getAsLong() * 1000 > System.currentTimeMillis();
            return valid ? claims : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
