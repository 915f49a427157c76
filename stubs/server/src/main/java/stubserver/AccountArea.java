package stubserver;

import com.google.gson.JsonObject;

/** Accounts of the replacement backend: sign-in with its password check, the registered-user check, and tokens. */
final class AccountArea {

    private AccountArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // SIGN_IN_V2 (email or phone number, webPassword) and the older SIGN_IN (userEmail, password).
        server.route("POST", "/mapi/v2/users/signin", (ex, path) -> signIn(store, ex, ex.param("email"), ex.param("webPassword")));
        server.route("POST", "/mapi/users/signin", (ex, path) -> signIn(store, ex, ex.param("userEmail"), ex.param("password")));

        // SIGN_UP_CHECK_REGISTERED_USER: keyword is a phone number (condition M) or an email.
        server.route("GET", "/mapi/users/registered", (ex, path) -> {
            JsonObject user = store.findAccount(ex.param("keyword"));
            if (user == null) ex.error(404, "EA001", "This number is not registered");
            else ex.ok(user);
        });

        // The OAuth token endpoints (uaa and lmuaa): the password grant, for a guest by its device, and refresh.
        StubServer.Handler token = (ex, path) -> {
            Integer userId;
            if ("refresh_token".equals(ex.param("grant_type"))) {
                userId = store.redeemRefreshToken(ex.param("refresh_token"));
            } else {
                JsonObject user = "Y".equals(ex.param("isGuestYN")) && store.guestUserId(ex.param("deviceId")) != null
                        ? store.user(store.guestUserId(ex.param("deviceId"))) : store.findAccount(ex.param("username"));
                userId = user != null && store.passwordMatches(user.get("userId").getAsInt(), ex.param("password"))
                        ? user.get("userId").getAsInt() : null;
            }
            if (userId == null) ex.error(401, "invalid_grant", "Bad credentials");
            else ex.ok(store.issueTokens(userId));
        };
        // uaa/oauth/token and v2/services/lmuaa/oauth/token, on the API host or under the gateway's oauth/ path.
        server.route("POST", "(/.*)?/oauth/token", token);
    }

    private static void signIn(Store store, Exchange ex, String login, String password) throws java.io.IOException {
        JsonObject user = store.findAccount(login);
        if (user == null) {
            ex.error(404, "EA001", "This account is not registered");
        } else if (!store.passwordMatches(user.get("userId").getAsInt(), password)) {
            ex.error(401, "EA002", "Wrong password");
        } else {
            ex.ok(user);
        }
    }
}
