package unnamed;

import android.text.TextUtils;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;

import io.hansel.hanselsdk.Hansel;

/**
 * Tells the Hansel nudge SDK who the signed-in user is: the phone number once signed in, the
 * profile's attributes, and nobody after a logout.
 */
public final class HanselUserTracker {

    private HanselUserTracker() {
    }

    public static void setUserIdFromMsisdn() {
        String msisdn = LMApplication.getInstance().getMsisdn();
        if (TextUtils.isEmpty(msisdn)) {
            UserOffline user = UserOffline.getCurrentUser();
            msisdn = user == null ? null : user.msisdn;
        }
        if (!TextUtils.isEmpty(msisdn)) {
            Hansel.setUserId(msisdn);
        }
    }

    public static void syncUserAttributes() {
        UserOffline user = UserOffline.getCurrentUser();
        if (user == null) {
            return;
        }
        Hansel.putAttribute("user_id", String.valueOf(user.userId));
        Hansel.putAttribute("nickname", user.nickname);
        Hansel.putAttribute("msisdn", user.msisdn);
    }

    public static void clearUser() {
        Hansel.clearUser();
    }
}
