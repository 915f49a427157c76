package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * CodaPay (the legacy carrier-billing gateway that MelOnSDK.GenerateCodaPayURL uses). The backend's part is real:
 * "purchase/product/coda/m" opens an order for a package of the seed's "products" (type APP, or COIN: coins) for a signed-in user,
 * with the package's name and price. The gateway is not rebuilt: this stand-in on its host takes the order's
 * init request (a transaction for a known order at its price) and its payment page only names the order;
 * nothing is paid and no service is given.
 */
final class CodaPayArea {

    private CodaPayArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        SecureRandom random = new SecureRandom();
        Map<String, JsonObject> orders = new ConcurrentHashMap<>();
        Map<String, String> transactions = new ConcurrentHashMap<>();

        // (POST_CODA_PAY, payment/codapay, opens the same order)
        server.route("POST", "/mapi/(purchase/product/coda/m|payment/codapay)", (ex, path) -> {
            JsonObject user = store.user(ex.intParam("userId", -1));
            JsonObject product = null;
            for (JsonElement element : store.array("products")) {
                JsonObject item = element.getAsJsonObject();
                if (product == null && ("APP".equals(Store.text(item, "type")) || "COIN".equals(Store.text(item, "type")))
                        && Store.text(item, "paymentProdId").equals(ex.param("paymentProdId"))) {
                    product = item; // the first language's name
                }
            }
            if (user == null || "Y".equals(Store.text(user, "isGuestUserYN"))) {
                ex.error(401, "EU001", "No such user");
            } else if (product == null) {
                ex.error(404, "EP001", "No such package");
            } else {
                JsonObject order = new JsonObject();
                order.addProperty("itemName", Store.text(product, "title"));
                order.addProperty("amount", Store.text(product, "pricePpn"));
                order.addProperty("orderId", "CP" + ex.param("userId") + "-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
                orders.put(Store.text(order, "orderId"), order);
                ex.ok(order);
            }
        });

        // the gateway's stand-in: a transaction for an order that the backend opened, at its price
        server.route("POST", "/airtime/api/restful/v1.0/Payment/init/?", (ex, path) -> {
            JsonObject request = ex.jsonBody().getAsJsonObject("initRequest");
            JsonObject order = request == null ? null : orders.get(Store.text(request, "orderId"));
            if (order == null || !Store.text(order, "amount").equals(Store.text(request.getAsJsonObject("items"), "price"))) {
                ex.error(400, "EC400", "Unknown order");
                return;
            }
            String txnId = String.valueOf(1_000_000 + random.nextInt(9_000_000));
            transactions.put(txnId, Store.text(order, "itemName") + " Rp" + Store.text(order, "amount"));
            JsonObject result = new JsonObject();
            result.addProperty("resultCode", 0);
            result.addProperty("txnId", txnId);
            JsonObject answer = new JsonObject();
            answer.add("initResult", result);
            ex.ok(answer);
        });
        server.route("GET", "/airtime/begin", (ex, path) -> {
            String order = transactions.get(String.valueOf(ex.param("txn_id")));
            ex.html(order == null ? 404 : 200, "<html><body><p>CodaPay: " + (order == null ? "unknown transaction"
                    : order.replace("<", "&lt;")) + "</p><p>The CodaPay gateway is not available here.</p></body></html>");
        });
    }
}
