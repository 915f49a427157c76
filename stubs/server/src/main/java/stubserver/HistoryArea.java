package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** A user's premium purchase history (PURCHASE_PREMIUM_HISTORY): one row per service the user got, newest first; regDate in milliseconds, as the app reads it. Also the history of the mini packages (LM_MINI_HISTORY). */
final class HistoryArea {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private HistoryArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // users/{id}/purchases/premium: a voucher's service is a REDEEM row, any other a PAID one.
        server.route("GET", "/mapi/users/(\\d+)/purchases/premium", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            if (store.user(userId) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement element : store.services(userId)) {
                JsonObject service = element.getAsJsonObject();
                LocalDate start = LocalDate.parse(Store.text(service, "useStartDate"), DAY);
                LocalDate end = LocalDate.parse(Store.text(service, "useEndDate"), DAY);
                JsonObject row = new JsonObject();
                row.addProperty("paymentProdId", Store.text(service, "paymentProdId"));
                row.addProperty("paymentProdName", Store.text(service, "paymentProdName"));
                row.addProperty("price", service.has("price") ? service.get("price").getAsInt() : 0);
                row.addProperty("prodType", "Voucher".equals(Store.text(service, "paymentWayName")) ? "REDEEM" : "PAID");
                row.addProperty("regDate", String.valueOf(start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
                row.addProperty("usePeriod", ChronoUnit.DAYS.between(start, end));
                rows.add(0, row);
            }
            ex.ok(Store.page(rows, ex.intParam("offset", 0), ex.intParam("limit", 20)));
        });

        // LM_MINI_HISTORY (users/{id}/history/mini): the user's services of the mini category (the app config's
        // MIDIUM_PROD_CATE_ID), newest first, each with its start day (tgl), its days and whether it is used yet.
        server.route("GET", "/mapi/users/(\\d+)/history/mini", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            if (store.user(userId) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            List<JsonElement> rows = new ArrayList<>();
            LocalDate today = LocalDate.now();
            for (JsonElement element : store.services(userId)) {
                JsonObject service = element.getAsJsonObject();
                if (!java.util.List.of(String.valueOf(Store.text(store.object("appConfig"), "MIDIUM_PROD_CATE_ID")).split(","))
                        .contains(Store.text(service, "paymentProdCateId"))) continue;
                LocalDate start = LocalDate.parse(Store.text(service, "useStartDate"), DAY);
                LocalDate end = LocalDate.parse(Store.text(service, "useEndDate"), DAY);
                JsonObject row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("seqGroupId", rows.size() + 1);
                row.addProperty("tgl", start.toString());
                row.addProperty("period", ChronoUnit.DAYS.between(start, end));
                row.addProperty("prodStatus", start.isAfter(today) ? "Belum Digunakan" : end.isBefore(today) ? "Sudah Digunakan" : "Sedang Digunakan");
                rows.add(0, row);
            }
            ex.ok(Store.page(rows, ex.intParam("offset", 0), ex.intParam("limit", 20)).get("dataList"));
        });
    }
}
