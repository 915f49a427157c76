package unnamed;

import android.util.Base64;

import com.peldavik.sdk.chat.core.data.model.PeldavikAccount;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The chat core's session (the radio chat): the account signed in with the JWT that the app's
 * server issued. The token's claims name the chat user: its e-mail (or subject) and its name.
 * Until a token was accepted there is no account and the chat stays closed.
 */
public final class AppInstance {
    /** Told how a sign-in with a token ended. */
    public interface SessionResultListener {
        void onSuccess(PeldavikAccount account);

        void onError(Throwable throwable);

        /** The result under the name that the chat helpers use. */
        default void onResult(PeldavikAccount account) {
            onSuccess(account);
        }
    }

    /** The chat core's settings: logging stays off. */
    public static final class Config {
        private final boolean enableLog;

        Config(boolean enableLog) {
            this.enableLog = enableLog;
        }

        public boolean isEnableLog() {
            return enableLog;
        }
    }

    private static final Config CONFIG = new Config(false);
    private static PeldavikAccount account;

    private AppInstance() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static synchronized PeldavikAccount getAccount() {
        return account;
    }

    public static PeldavikAccount getCurrentAccount() {
        return getAccount();
    }

    public static synchronized boolean isAccountSet() {
        return account != null;
    }

    public static boolean isUserSet() {
        return isAccountSet();
    }

    /** Signs in with the server's JWT; a token without a readable user is refused. */
    public static void loginWithToken(String token, SessionResultListener listener) {
        try {
            String[] parts = token.split("\\.");
            if (parts.length < 2) {
                throw new IllegalArgumentException("not a JWT");
            }
            JSONObject claims = new JSONObject(new String(
                    Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8));
            String email = claims.optString("email", claims.optString("sub", claims.optString("prn", "")));
            if (email.isEmpty()) {
                throw new IllegalArgumentException("the token names no user");
            }
            String name = claims.optString("name", claims.optString("username", email));
            PeldavikAccount signedIn = new PeldavikAccount(email, name);
            synchronized (AppInstance.class) {
                account = signedIn;
            }
            if (listener != null) {
                listener.onSuccess(signedIn);
            }
        } catch (Exception e) {
            Logger.error("AppInstance", "loginWithToken: " + e.getMessage());
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
