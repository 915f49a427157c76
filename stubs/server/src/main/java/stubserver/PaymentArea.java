package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Payments of the replacement backend: the Google Play packages on offer, and voucher redemption (APPLY_REDEEM_CODE_RENEW). A voucher of the seed's
 * "vouchers" list is used once; it gives the user a service of its product category for its period of days,
 * which GET_SERVICE_PRODUCT then lists. An unknown or used code is refused.
 */
final class PaymentArea {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private PaymentArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // The Google Play packages that the premium screen offers (Play itself answers their purchase).
        server.route("GET", "/v2/services/lmpaymentsvc/ext/v1/payment/product/google/highlight",
                (ex, path) -> ex.ok(store.array("googleProducts")));

        // A Play subscription's start: the backend opens an unpaid transaction for a package on offer and
        // answers its id; only Play's purchase, verified later, would pay it.
        server.route("POST", "/v2/services/lmpaymentsvc/api/v1/payment/lm/package/googlewebdisc/init", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null || !String.valueOf(userId).equals(ex.param("userId"))) {
                ex.error(401, "unauthorized", "A valid access token is required");
                return;
            }
            boolean offered = false;
            for (JsonElement product : store.array("googleProducts")) {
                offered |= Store.text(product.getAsJsonObject(), "prodId").equals(ex.param("prodId"));
            }
            if (!offered) {
                ex.error(404, "EP001", "No such package");
                return;
            }
            JsonObject started = new JsonObject();
            started.addProperty("message", "GP" + userId + "-" + System.nanoTime());
            ex.ok(started);
        });

        // APPLY_REDEEM_CODE_RENEW: users/{id}/redeem/renew with msisdn and redeemCode.
        server.route("POST", "/mapi/users/(\\d+)/redeem/renew", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            if (store.user(userId) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            JsonObject voucher = store.useVoucher(ex.param("redeemCode"), userId);
            if (voucher == null) {
                ex.error(400, "EA900", "Kode voucher tidak valid");
                return;
            }
            int days = voucher.get("period").getAsInt();
            LocalDate today = LocalDate.now();
            JsonObject service = new JsonObject();
            service.addProperty("paymentProdCateId", Store.text(voucher, "prodCateId"));
            service.addProperty("paymentProdId", Store.text(voucher, "prodId"));
            service.addProperty("paymentProdName", Store.text(voucher, "prodName"));
            service.addProperty("paymentWayName", "Voucher");
            service.addProperty("useStartDate", today.format(DAY));
            service.addProperty("useEndDate", today.plusDays(days).format(DAY));
            service.addProperty("useStatus", "A");
            store.addService(userId, service);
            JsonObject redeemed = new JsonObject();
            redeemed.addProperty("status", "S");
            redeemed.addProperty("userPeriod", String.valueOf(days));
            redeemed.addProperty("autorenewal", voucher.has("autorenewal") ? Store.text(voucher, "autorenewal") : "N");
            redeemed.addProperty("invoiceNo", "RDM" + userId + "-" + Store.text(voucher, "code"));
            redeemed.addProperty("message", "Voucher redeemed");
            ex.ok(redeemed);
        });
    }
}
