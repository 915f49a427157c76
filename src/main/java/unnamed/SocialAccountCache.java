package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.UserSocial;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The user's linked social accounts (ACCOUNT_SOCIAL), stored on the local user, and the friend ids
 * read from Facebook and Twitter when an account is linked. A link counts as made when the local
 * user holds its id and name, the rule the account screen shows it by.
 */
public final class SocialAccountCache {

    /** Told when a friends update has been stored. */
    public interface Callback {
        void onComplete();
    }

    /** The same callback, under the name that the Twitter link gives it. */
    public interface FriendsCallback extends Callback {
    }

    private static final String PREFS_NAME = "social_account_cache";
    private static final String KEY_FACEBOOK_FRIENDS = "facebook_friends";
    private static final String KEY_TWITTER_FRIENDS = "twitter_friends";

    private SocialAccountCache() {
    }

    /**
     * Stores each account that the backend holds linked on the local user, as a link made here does; the local links
     * are cleared first, as an unlink here does, so one that the backend no longer holds goes.
     */
    public static synchronized void saveAccounts(UserSocial[] socials) {
        if (isFacebookConnected()) UserOffline.setFacebookInfo(-1, "");
        if (isTwitterConnected()) UserOffline.setTwitterInfo(-1, "");
        for (UserSocial social : socials == null ? new UserSocial[0] : socials) {
            if ("facebook".equals(social.getSocialType())) UserOffline.setFacebookInfo(social.getValidationId(), social.getUserName());
            if ("twitter".equals(social.getSocialType())) UserOffline.setTwitterInfo(social.getValidationId(), social.getUserName());
        }
    }

    public static boolean isFacebookConnected() {
        UserOffline user = UserOffline.getCurrentUser();
        return user != null && user.facebookId != -1 && !TextUtils.isEmpty(user.facebookName);
    }

    public static boolean isTwitterConnected() {
        UserOffline user = UserOffline.getCurrentUser();
        return user != null && user.twitterId != -1 && !TextUtils.isEmpty(user.twitterName);
    }

    /** Stores the Facebook friend ids of the account just linked, in place of any earlier ones. */
    public static void updateFriends(Context context, Set<String> friendIds, Callback callback) {
        storeFriends(context, KEY_FACEBOOK_FRIENDS, friendIds, callback);
    }

    /** Stores the Twitter friend ids of the account just linked, in place of any earlier ones. */
    public static void refreshFriends(Context context, Set<String> friendIds, FriendsCallback callback) {
        storeFriends(context, KEY_TWITTER_FRIENDS, friendIds, callback);
    }

    private static void storeFriends(Context context, String key, Set<String> friendIds, Callback callback) {
        Set<String> ids = friendIds == null ? Collections.<String>emptySet() : new HashSet<>(friendIds);
        prefs(context).edit().putStringSet(key, ids).apply();
        if (callback != null) {
            callback.onComplete();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
