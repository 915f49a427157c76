package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Payments of the replacement backend: voucher redemption (APPLY_REDEEM_CODE_RENEW). A voucher of the seed's
 * "vouchers" list is used once; it gives the user a service of its product category for its period of days,
 * which GET_SERVICE_PRODUCT then lists. An unknown or used code is refused.
 */
final class PaymentArea {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private PaymentArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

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
