package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Accounts of the replacement backend: sign-in with its password check, the registered-user check, tokens and profile statuses. */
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

        // QUIZ_SOLO / QUIZ_BAND: the domestic solo singers or bands (groupYN) to follow, up to limit.
        server.route("GET", "/mapi/personalization/artists/(solo|band)", (ex, path) -> {
            String group = "band".equals(path.group(1)) ? "Y" : "N";
            JsonArray found = new JsonArray();
            for (JsonElement artist : store.array("artists")) {
                JsonObject a = artist.getAsJsonObject();
                if (group.equals(Store.text(a, "groupYN")) && "Y".equals(Store.text(a, "domesticYN"))
                        && found.size() < ex.intParam("limit", 30)) found.add(a);
            }
            ex.ok(found);
        });

        // ARTIST_FOLLOW: LibraryArea keeps the follows.

        // MSISDN_VERIFICATION: a one-time code to the number, by SMS (this server prints "sms NUMBER CODE").
        server.route("POST", "/mapi/users/msisdn/verification", (ex, path) -> {
            String msisdn = ex.param("msisdn");
            if (msisdn == null || !msisdn.matches("\\d{9,15}")) {
                ex.error(400, "EC400", "Invalid number");
                return;
            }
            System.out.println("sms " + msisdn + " " + store.newVerificationCode(msisdn));
            System.out.flush();
            ex.ok(message("Verification code sent"));
        });

        // MSISDN_USER_VERIFICATION(_V2): the code signs in the number's account, or signs a new one up.
        server.route("POST", "/mapi(/v2)?/users/msisdn/user/verification", (ex, path) -> {
            JsonObject user = store.verifiedAccount(ex.param("msisdn"), ex.param("verificationCode"));
            if (user == null) ex.error(401, "EA001", "Wrong verification code");
            else ex.ok(user);
        });

        // CHANGE_PASSWORD (users/{id}/password): the current password, then the new one.
        server.route("PUT", "/mapi/users/(\\d+)/password", (ex, path) -> {
            if (store.changePassword(Integer.parseInt(path.group(1)), ex.param("currentWebPassword"), ex.param("newWebPassword"))) {
                ex.ok(message("Password changed"));
            } else {
                ex.error(401, "EA002", "Wrong password");
            }
        });

        // deleteAccount (mapisvc users/remove/{id}, DELETE): the password's hash (pass), checked as sign-in does, removes the account.
        server.route("DELETE", "/v2/services/mapisvc/api/users/remove/(\\d+)", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            if (store.passwordMatches(userId, ex.param("pass"))) {
                store.removeUser(userId);
                ex.ok(message("Account deleted"));
            } else {
                ex.error(401, "EA002", "Wrong password");
            }
        });

        // UPDATE_USER_INFO (users/{id}): the profile fields sent.
        server.route("PUT", "/mapi/users/(\\d+)", (ex, path) -> {
            JsonObject user = store.updateUser(Integer.parseInt(path.group(1)), ex.params);
            if (user == null) ex.error(404, "EC404", "No such user");
            else ex.ok(user);
        });

        // GET_PROFILE_STATUS (users/{id}/status): the user's profile status ("" until one is set) with when it was set;
        // POST_PROFILE_STATUS: profileStatus becomes it.
        java.util.Map<Integer, JsonObject> statuses = new java.util.HashMap<>();
        StubServer.Handler profileStatus = (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            if (store.user(userId) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            synchronized (statuses) {
                JsonObject status = statuses.get(userId);
                if ("POST".equals(ex.method)) {
                    long now = System.currentTimeMillis();
                    if (status == null) {
                        status = new JsonObject();
                        status.addProperty("userId", userId);
                        status.addProperty("regDate", now);
                        statuses.put(userId, status);
                    }
                    status.addProperty("profileStatus", ex.param("profileStatus") == null ? "" : ex.param("profileStatus"));
                    status.addProperty("updDate", now);
                    ex.ok(message("Status saved"));
                } else if (status == null) {
                    JsonObject none = new JsonObject();
                    none.addProperty("userId", userId);
                    none.addProperty("profileStatus", "");
                    ex.ok(none);
                } else {
                    ex.ok(status);
                }
            }
        };
        server.route("GET", "/mapi/users/(\\d+)/status", profileStatus);
        server.route("POST", "/mapi/users/(\\d+)/status", profileStatus);

        // getUserProfile (mapisvc account): the profile of the bearer token's account.
        server.route("GET", "/v2/services/mapisvc/api/account", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null) ex.error(401, "invalid_token", "Unknown access token");
            else ex.ok(store.user(userId));
        });

        // getUserAccount (lmradio user/account): the account of the bearer token.
        server.route("GET", "/v2/services/lmradio/api/user/account", (ex, path) -> {
            Integer userId = ex.bearer() == null ? null : store.userForAccessToken(ex.bearer());
            JsonObject user = userId == null ? null : store.user(userId);
            if (user == null) {
                ex.error(401, "invalid_token", "Unknown access token");
                return;
            }
            JsonObject account = new JsonObject();
            account.add("userId", user.get("userId"));
            account.add("msisdn", user.get("msisdn"));
            account.add("firstName", user.get("nickname"));
            ex.ok(account);
        });

        // The OAuth token endpoints (uaa and lmuaa): the password grant, for a guest by its device, and refresh.
        StubServer.Handler token = (ex, path) -> {
            Integer userId;
            if ("refresh_token".equals(ex.param("grant_type"))) {
                userId = store.redeemRefreshToken(ex.param("refresh_token"));
            } else if (ex.param("firebaseIdToken") != null && !ex.param("firebaseIdToken").isEmpty()) {
                userId = SosmedArea.tokenUser(store, ex);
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

    static JsonObject message(String text) {
        JsonObject json = new JsonObject();
        json.addProperty("message", text);
        return json;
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
