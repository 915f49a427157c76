package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Referrals of the replacement backend (FREE_PREMIUM_GET_CODE): each user gets one invitation code, made on the
 * first ask and kept, with its link and the free days of the seed's "referral" terms for the friend who uses it
 * (referralUsePeriod) and for the user who invited (referrerUsePeriod). The codes are kept in the Store, where the
 * redeem (PaymentArea) finds them.
 */
final class ReferralArea {

    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private ReferralArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        SecureRandom random = new SecureRandom();

        server.route("GET", "/mapi/users/(\\d+)/premium/free/code", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            JsonObject user = store.user(userId);
            if (user == null || "Y".equals(Store.text(user, "isGuestUserYN"))) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            String code = store.referralCode(userId, () -> {
                StringBuilder made = new StringBuilder("LM");
                for (int i = 0; i < 6; i++) made.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
                return made.toString();
            });
            JsonObject terms = store.object("referral");
            JsonObject answer = new JsonObject();
            answer.addProperty("redeemId", userId);
            answer.addProperty("redeemCode", code);
            answer.addProperty("redeemLink", Store.text(terms, "link") + code);
            answer.add("referrerUsePeriod", terms.get("referrerUsePeriod"));
            answer.add("referralUsePeriod", terms.get("referralUsePeriod"));
            ex.ok(answer);
        });
    }
}
