/*
 * Builds a promo record from a string map by reading the promo_id, title and short_desc keys; the
 * resulting fields have plain getters and setters.
 */
package unnamed;

import java.util.Map;

public class PromoPayload {
    public static final String KEY_PROMO_ID = "promo_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SHORT_DESC = "short_desc";

    /**
     * promo_id
     */
    public String promoId;

    /**
     * title
     */
    public String title;

    /**
     * short_desc
     */
    public String shortDesc;

    /**
     * A null map gives null, and an absent key leaves its field null. If the map throws during the
     * reads, the message is logged under the FCMService tag and the payload is still returned with
     * only the fields read before the failure.
     */
    public static PromoPayload fromMap(Map<String, String> map) {
        if (map == null) {
            return null;
        }

        PromoPayload payload = new PromoPayload();
        try {
            payload.promoId = map.get(KEY_PROMO_ID);
            payload.title = map.get(KEY_TITLE);
            payload.shortDesc = map.get(KEY_SHORT_DESC);
        } catch (Exception e) {
            Logger.debug("FCMService", e.getMessage());
        }
        return payload;
    }

    public String getPromoId() {
        return promoId;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
