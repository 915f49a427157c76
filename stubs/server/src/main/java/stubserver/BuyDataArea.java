package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Data plans of the replacement backend (OFFER_LIST, BUY_DATA_PLAN): the seed's "dataOffers" for a number of the
 * carrier that sells them. A purchase is charged to the number's prepaid balance by the carrier's billing, which is
 * not rebuilt: this stand-in answers every purchase unpaid (not eligible, with the reason), as no balance is had.
 */
final class BuyDataArea {

    private BuyDataArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("GET", "/mapi/buydata/offers", (ex, path) -> {
            JsonObject answer = new JsonObject();
            if (!carrierNumber(ex.param("msisdn"))) {
                answer.add("exception", exception("EB001", "Nomor ini tidak dapat membeli paket data"));
            } else {
                answer.add("offer", store.array("dataOffers"));
            }
            ex.ok(answer);
        });

        server.route("POST", "/mapi/buydata/purchase", (ex, path) -> {
            JsonObject offer = null;
            for (JsonElement element : store.array("dataOffers")) {
                if (element.getAsJsonObject().get("offerid").getAsString().equals(ex.param("offerid"))) {
                    offer = element.getAsJsonObject();
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("iseligible", "false");
            if (!carrierNumber(ex.param("msisdn")) || offer == null) {
                answer.add("exception", exception("EB002", "Paket data tidak tersedia"));
            } else {
                answer.add("exception", exception("EB003", "Pulsa tidak cukup untuk " + offer.get("name").getAsString()));
            }
            ex.ok(answer);
        });
    }

    /** The carrier's own numbers: 62 then 811-813, 821-823 or 851-853. */
    private static boolean carrierNumber(String msisdn) {
        return msisdn != null && msisdn.matches("62(81[1-3]|82[1-3]|85[1-3])[0-9]*");
    }

    private static JsonObject exception(String code, String reason) {
        JsonObject exception = new JsonObject();
        exception.addProperty("code", code);
        exception.addProperty("reason", reason);
        return exception;
    }

}
