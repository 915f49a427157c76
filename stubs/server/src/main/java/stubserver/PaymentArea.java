package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Payments of the replacement backend: the Google Play packages on offer, and voucher redemption (APPLY_REDEEM_CODE_RENEW). A voucher of the seed's
 * "vouchers" list is used once; it gives the user a service of its product category for its period of days,
 * which GET_SERVICE_PRODUCT then lists. An unknown or used code is refused. Also the Play transaction's end, carrier
 * billing, the Play free trial, LinkAja, the IndiHome bill and the gifting shop's coins (each in its own method below).
 */
final class PaymentArea {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** The Play transactions opened and not yet ended: transaction id to user id. */
    private static final java.util.Map<String, Integer> openPlayTransactions = new java.util.concurrent.ConcurrentHashMap<>();
    /** The carrier billing requests waiting for their OTP: "userId msisdn prodId" to the code sent by SMS. */
    private static final java.util.Map<String, String> carrierOtps = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();
    /** Set by a test's own call (StubServer's standard input, from StubBackend) for the next carrier or IndiHome charge alone. */
    private static final java.util.concurrent.atomic.AtomicBoolean nextChargePays = new java.util.concurrent.atomic.AtomicBoolean();

    private PaymentArea() {
    }

    /** A test's own call: the next carrier or IndiHome charge with the right OTP goes through; "billing next charge pays" acknowledges it. */
    static void letNextChargePay() {
        nextChargePays.set(true);
        System.out.println("billing next charge pays");
        System.out.flush();
    }

    /**
     * Carrier billing (ext/payment/upoint, on the MAPI host): the seed's "dcbProducts" (each package once for
     * Telkomsel, once for the other operators) and "operators"; a package billed to a number sends that number a
     * four-digit OTP by SMS (printed "sms NUMBER CODE"). A wrong OTP pays nothing. The operator's billing is not rebuilt:
     * this stand-in answers a charge with the right OTP unpaid (the operator's refusal; the OTP stays open), unless a
     * test's own call (StubBackend.payNextCharge) lets the next charge alone go through: that pays the package, giving
     * the user a service of the package's category for its days, which GET_SERVICE_PRODUCT then lists.
     */
    static void registerCarrierBilling(StubServer server) {
        Store store = server.store;
        server.route("GET", "/mapi/ext/payment/upoint/v1/payment/dcb/list", (ex, path) -> ex.ok(store.array("dcbProducts")));
        server.route("GET", "/mapi/ext/payment/upoint/v1/payment/dcb/operator", (ex, path) -> ex.ok(store.array("operators")));
        // Unsubscribing a carrier package: the user's service of that package is not renewed, and lasts to its end date.
        server.route("DELETE", "/mapi/ext/payment/upoint/v1/payment/dcb/package", (ex, path) -> {
            if (dcbProduct(store, ex.param("paymentProdId")) == null || !store.cancelService(ex.intParam("userId", -1), ex.param("paymentProdId"))) {
                ex.error(404, "EP001", "No such package");
                return;
            }
            JsonObject ended = new JsonObject();
            ended.addProperty("message", "Berhenti berlangganan berhasil");
            ex.ok(ended);
        });

        server.route("POST", "/mapi/ext/payment/upoint/v1/payment/dcb/package", (ex, path) -> {
            int userId = ex.intParam("userId", -1);
            JsonObject product = dcbProduct(store, ex.param("paymentProdId"));
            String msisdn = ex.param("msisdn");
            boolean operator = false;
            for (JsonElement name : store.array("operators")) operator |= name.getAsString().equalsIgnoreCase(ex.param("operator"));
            if (store.user(userId) == null || store.user(userId).get("isGuestUserYN").getAsString().equals("Y")) {
                ex.error(401, "EU001", "No such user");
            } else if (product == null || !operator) {
                ex.error(404, "EP001", "No such package");
            } else if (msisdn == null || !msisdn.matches("62\\d{8,12}")) {
                ex.error(400, "EP004", "Nomor telepon tidak valid");
            } else {
                String code = String.format("%04d", RANDOM.nextInt(10000));
                carrierOtps.put(userId + " " + msisdn + " " + Store.text(product, "prodId"), code);
                System.out.println("sms " + msisdn + " " + code);
                System.out.flush();
                ex.ok(new JsonObject());
            }
        });

        server.route("POST", "/mapi/ext/payment/upoint/v1/payment/dcb/package/validate", (ex, path) -> {
            int userId = ex.intParam("userId", -1);
            JsonObject product = dcbProduct(store, ex.param("paymentProdId"));
            String key = userId + " " + ex.param("msisdn") + " " + ex.param("paymentProdId");
            String otp = ex.param("otp");
            if (product == null || otp == null || !otp.equals(carrierOtps.get(key))) {
                ex.error(400, "EP005", "Kode OTP salah");
                return;
            }
            if (!nextChargePays.compareAndSet(true, false)) {
                ex.error(402, "EP006", "Pembayaran gagal: pulsa tidak cukup");
                return;
            }
            carrierOtps.remove(key);
            LocalDate today = LocalDate.now();
            JsonObject service = new JsonObject();
            service.addProperty("paymentProdCateId", Store.text(product, "prodCateId"));
            service.addProperty("paymentProdId", Store.text(product, "prodId"));
            service.addProperty("paymentProdName", Store.text(product, "description"));
            service.addProperty("paymentWayName", "Pulsa");
            service.addProperty("useStartDate", today.format(DAY));
            service.addProperty("useEndDate", today.plusDays(product.get("duration").getAsInt()).format(DAY));
            service.addProperty("useStatus", "A");
            store.addService(userId, service);
            JsonObject paid = new JsonObject();
            paid.addProperty("message", "Pembayaran berhasil");
            ex.ok(paid);
        });
    }

    /**
     * The Play free trial: the seed's "freeTrialProducts" on offer, and whether the token's user may take one: only
     * a user who has never had a service nor the trial (the product's "takenBy") gets "Y", else "N". Play itself (not
     * here) would then start the trial.
     */
    static void registerFreeTrial(StubServer server) {
        Store store = server.store;
        server.route("GET", "/v2/services/lmpaymentsvc/ext/v1/payment/product/check/googlefree", (ex, path) -> {
            com.google.gson.JsonArray offered = store.array("freeTrialProducts").deepCopy();
            for (JsonElement product : offered) product.getAsJsonObject().remove("takenBy");
            ex.ok(offered);
        });
        server.route("GET", "/v2/services/lmpaymentsvc/api/check/eligible/free", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null) {
                ex.error(401, "unauthorized", "A valid access token is required");
                return;
            }
            for (JsonElement element : store.array("freeTrialProducts")) {
                JsonObject product = element.getAsJsonObject().deepCopy();
                if (Store.text(product, "prodId").equals(ex.param("prodId"))) {
                    boolean taken = product.remove("takenBy").getAsJsonArray().contains(new com.google.gson.JsonPrimitive(userId));
                    product.addProperty("eligibleFree", !taken && store.services(userId).isEmpty() ? "Y" : "N");
                    ex.ok(product);
                    return;
                }
            }
            ex.error(404, "EP001", "No such package");
        });
    }

    /** The IndiHome bill's client tokens, and its payment requests waiting for their OTP: verification id to request. */
    private static final java.util.Set<String> stbTokens = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private static final java.util.Map<Integer, JsonObject> stbRequests = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicInteger stbIds = new java.util.concurrent.atomic.AtomicInteger(5000);

    /**
     * The IndiHome bill (the STB host): a client token, then a plan ("MEL_S" silver, "MEL_G" gold, the seed's
     * "indihomePlans") billed to an IndiHome number of the seed's "indihomeAccounts": a six-digit OTP goes by SMS to the
     * account's phone. A wrong OTP pays nothing. IndiHome's billing is not rebuilt: this stand-in answers a charge with
     * the right OTP unpaid (IndiHome's refusal, code "F"; the request stays open), unless a test's own call
     * (StubBackend.payNextCharge) lets the next charge alone go through: that adds the plan's service to the user.
     * Errors come as {"title", "errorKey"}.
     */
    static void registerIndihome(StubServer server) {
        Store store = server.store;
        server.route("POST", "/api/authenticate", (ex, path) -> {
            JsonObject token = new JsonObject();
            token.addProperty("idToken", "stb-" + Long.toHexString(RANDOM.nextLong()));
            stbTokens.add(Store.text(token, "idToken"));
            ex.ok(token);
        });
        server.route("POST", "/services/indihomepaymentsvc/api/payment-requests/init", (ex, path) -> {
            JsonObject body = ex.jsonBody();
            JsonObject account = null;
            for (JsonElement element : store.array("indihomeAccounts")) {
                if (Store.text(element.getAsJsonObject(), "indihomeNumber").equals(Store.text(body, "indihomeNumber"))) {
                    account = element.getAsJsonObject();
                }
            }
            if (!stbTokens.contains(ex.bearer())) {
                stbError(ex, 401, "Sesi tidak valid", "unauthorized");
            } else if (account == null) {
                stbError(ex, 404, "Nomor IndiHome tidak terdaftar", "msisdn_not_found");
            } else if (!store.object("indihomePlans").has(Store.text(body, "item"))) {
                stbError(ex, 404, "Paket tidak tersedia", "item_not_found");
            } else {
                int id = stbIds.incrementAndGet();
                JsonObject request = body.deepCopy();
                request.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
                request.addProperty("paymentId", id + 1000);
                stbRequests.put(id, request);
                System.out.println("sms " + Store.text(account, "msisdn") + " " + Store.text(request, "code"));
                System.out.flush();
                JsonObject started = new JsonObject();
                started.addProperty("msisdn", Store.text(account, "msisdn"));
                started.addProperty("id", id);
                started.addProperty("paymentId", id + 1000);
                ex.ok(started);
            }
        });
        server.route("POST", "/services/indihomepaymentsvc/api/payment-requests/confirm", (ex, path) -> {
            JsonObject body = ex.jsonBody();
            JsonObject request = body.has("verificationId") ? stbRequests.get(body.get("verificationId").getAsInt()) : null;
            if (!stbTokens.contains(ex.bearer())) {
                stbError(ex, 401, "Sesi tidak valid", "unauthorized");
            } else if (request == null || !body.has("paymentId") || request.get("paymentId").getAsInt() != body.get("paymentId").getAsInt()
                    || !Store.text(request, "code").equals(Store.text(body, "otp"))) {
                stbError(ex, 400, "Kode OTP salah", "otp_invalid");
            } else if (!nextChargePays.compareAndSet(true, false)) {
                JsonObject refused = new JsonObject();
                refused.addProperty("code", "F");
                refused.addProperty("title", "Pembayaran gagal: tagihan IndiHome tidak dapat diproses");
                ex.ok(refused);
            } else {
                stbRequests.remove(body.get("verificationId").getAsInt());
                JsonObject plan = store.object("indihomePlans").getAsJsonObject(Store.text(request, "item"));
                LocalDate today = LocalDate.now();
                JsonObject service = new JsonObject();
                service.addProperty("paymentProdCateId", Store.text(plan, "prodCateId"));
                service.addProperty("paymentProdId", Store.text(plan, "prodId"));
                service.addProperty("paymentProdName", Store.text(plan, "prodName"));
                service.addProperty("paymentWayName", "IndiHome");
                service.addProperty("useStartDate", today.format(DAY));
                service.addProperty("useEndDate", today.plusDays(30).format(DAY));
                service.addProperty("useStatus", "A");
                store.addService(Integer.parseInt(Store.text(request, "lmUserId")), service);
                JsonObject paid = new JsonObject();
                paid.addProperty("code", "S");
                paid.addProperty("title", "Pembayaran berhasil");
                ex.ok(paid);
            }
        });
    }

    private static void stbError(Exchange ex, int status, String title, String key) throws java.io.IOException {
        JsonObject error = new JsonObject();
        error.addProperty("title", title);
        error.addProperty("errorKey", key);
        ex.send(status, error);
    }

    /**
     * LinkAja (MAPI): SUBSCRIPTION_PACKAGES lists the seed's "products" of a type ("APP4_LA") and language; PAYMENT_URL
     * opens a LinkAja payment of such a package for a number and answers the gateway's page with the payment's token.
     * The LinkAja gateway is not rebuilt: its page here only names the payment, and nothing pays it.
     */
    static void registerLinkAja(StubServer server) {
        Store store = server.store;
        java.util.Map<String, String> payments = new java.util.concurrent.ConcurrentHashMap<>();
        server.route("GET", "/mapi/subscription/packages", (ex, path) -> {
            // a user who never chose a language has the app's default, Indonesian
            String lang = ex.param("lang") == null || ex.param("lang").isBlank() ? "ID" : ex.param("lang");
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (JsonElement product : store.array("products")) {
                JsonObject item = product.getAsJsonObject();
                if (Store.text(item, "type").equalsIgnoreCase(ex.param("type")) && lang.equalsIgnoreCase(Store.text(item, "lang"))) {
                    list.add(item);
                }
            }
            ex.ok(list);
        });
        server.route("POST", "/mapi/payment/url", (ex, path) -> {
            JsonObject user = store.user(ex.intParam("userId", -1));
            JsonObject product = null;
            for (JsonElement element : store.array("products")) {
                JsonObject item = element.getAsJsonObject();
                if ("APP4_LA".equals(Store.text(item, "type")) && Store.text(item, "paymentProdId").equals(ex.param("paymentProdId"))) {
                    product = item;
                }
            }
            if (user == null || "Y".equals(Store.text(user, "isGuestUserYN"))) {
                ex.error(401, "EU001", "No such user");
            } else if (product == null || !"tcash".equals(ex.param("paymentType"))) {
                ex.error(404, "EP001", "No such package");
            } else if (ex.param("msisdn") == null || !ex.param("msisdn").matches("62\\d{8,12}")) {
                ex.error(400, "EP004", "Nomor telepon tidak valid");
            } else {
                String token = "LA" + ex.param("userId") + "-" + Long.toHexString(RANDOM.nextLong());
                payments.put(token, Store.text(product, "title") + " " + ex.param("msisdn"));
                JsonObject page = new JsonObject();
                page.addProperty("redirect_url", "https://api.music-app.example/linkaja/checkout");
                page.addProperty("token", token);
                JsonObject answer = new JsonObject();
                answer.add("response", page);
                ex.ok(answer);
            }
        });
        server.route("POST", "/linkaja/checkout", (ex, path) -> {
            String payment = payments.get(ex.param("message"));
            ex.html(payment == null ? 404 : 200, "<html><body><p>LinkAja: " + (payment == null ? "unknown payment"
                    : payment.replace("<", "&lt;")) + "</p><p>The LinkAja gateway is not available here.</p></body></html>");
        });
    }

    /** Each user's coins: the seed's "coinWallets" to start with, else none. */
    private static final java.util.Map<Integer, Integer> coins = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The gifting shop's coin wallet (coin-wallet, on the API host): a user's coins, the seed's "giftItems" that
     * coins buy (EC901 when the coins don't cover the item), and the coin packages on offer (seed "coinProducts",
     * Telkomsel's "coinProductsTsel", Play's "googleCoinProducts"). Coins come from a purchase that this server
     * can't verify, so the seed alone holds them.
     */
    static void registerGifting(StubServer server) {
        Store store = server.store;
        server.route("GET", "/coin-wallet/api/coins/(\\d+)", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null || userId != Integer.parseInt(path.group(1))) {
                ex.error(401, "unauthorized", "A valid access token is required");
                return;
            }
            JsonObject wallet = new JsonObject();
            wallet.addProperty("id", userId);
            wallet.addProperty("userId", userId);
            wallet.addProperty("balance", coinsOf(store, userId));
            ex.ok(wallet);
        });
        // GET_COINS (MAPI users/{id}/coins): the user's coins as the wallet holds them.
        server.route("GET", "/mapi/users/(\\d+)/coins", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            if (store.user(userId) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            JsonObject wallet = new JsonObject();
            wallet.addProperty("userId", userId);
            wallet.addProperty("coin", coinsOf(store, userId));
            ex.ok(wallet);
        });
        server.route("GET", "/coin-wallet/api/items", (ex, path) -> ex.ok(Store.page(store.array("giftItems").asList(),
                ex.intParam("offset", 0), ex.intParam("limit", 20))));
        server.route("POST", "/coin-wallet/api/item/purchase", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            JsonObject body = ex.jsonBody();
            JsonObject item = null;
            for (JsonElement element : store.array("giftItems")) {
                if (body.has("itemId") && element.getAsJsonObject().get("id").getAsInt() == body.get("itemId").getAsInt()) {
                    item = element.getAsJsonObject();
                }
            }
            int qty = body.has("qty") ? body.get("qty").getAsInt() : 0;
            if (userId == null) {
                ex.error(401, "unauthorized", "A valid access token is required");
                return;
            }
            if (item == null || qty < 1) {
                ex.error(404, "EC404", "No such item");
                return;
            }
            int cost = item.get("amount").getAsInt() * qty;
            synchronized (coins) {
                if (coinsOf(store, userId) < cost) {
                    ex.error(400, "EC901", "Koin tidak cukup");
                    return;
                }
                coins.put(userId, coinsOf(store, userId) - cost);
            }
            JsonObject bought = new JsonObject();
            bought.addProperty("id", RANDOM.nextInt(1000000));
            bought.addProperty("itemValue", cost);
            bought.addProperty("regDate", LocalDate.now().format(DAY));
            bought.addProperty("itemId", item.get("id").getAsInt());
            bought.addProperty("coinUserId", userId);
            ex.ok(bought);
        });
        server.route("GET", "/mapi/ext/payment/upoint/v1/payment/product/lmcmcoin", (ex, path) -> ex.ok(store.array("coinProducts")));
        server.route("GET", "/mapi/ext/payment/upoint/v1/payment/product/lmcmcointsel",
                (ex, path) -> ex.ok(store.array("coinProductsTsel")));
        server.route("GET", "/v2/services/lmpaymentsvc/api/v1/payment/product/list/lmwebcoin",
                (ex, path) -> ex.ok(store.array("googleCoinProducts")));
    }

    static int coinsOf(Store store, int userId) {
        return coins.computeIfAbsent(userId, id -> store.object("coinWallets").has(String.valueOf(id))
                ? store.object("coinWallets").get(String.valueOf(id)).getAsInt() : 0);
    }

    /** Takes the cost from the user's coins (ChatArea's radio gifts spend the same wallet); false when they don't cover it. */
    static boolean spendCoins(Store store, int userId, int cost) {
        synchronized (coins) {
            if (coinsOf(store, userId) < cost) return false;
            coins.put(userId, coinsOf(store, userId) - cost);
            return true;
        }
    }

    private static JsonObject dcbProduct(Store store, String prodId) {
        for (JsonElement product : store.array("dcbProducts")) {
            if (Store.text(product.getAsJsonObject(), "prodId").equals(prodId)) return product.getAsJsonObject();
        }
        return null;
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
            openPlayTransactions.put(Store.text(started, "message"), userId);
            ex.ok(started);
        });

        // A Play subscription's end: the purchase that Play returned (the body's receipt) is verified with Play, which this
        // server can't reach, so a receipt is refused and nothing is paid; a transaction that Play ended without a
        // purchase (an empty body, result 0) is closed as failed.
        server.route("POST", "/v2/services/lmpaymentsvc/api/v1/payment/lm/package/googlewebdisc/submit", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null || !userId.equals(openPlayTransactions.get(ex.param("trxId")))) {
                ex.error(404, "EP002", "Transaction ID Not Found");
                return;
            }
            // the app's Gson writes the receipt (an org.json JSONObject) as {"nameValuePairs": {...}}
            JsonObject receipt = ex.jsonBody().has("nameValuePairs") ? ex.jsonBody().getAsJsonObject("nameValuePairs") : ex.jsonBody();
            if (!receipt.keySet().isEmpty()) {
                ex.error(402, "EP003", "The purchase could not be verified with Google Play");
                return;
            }
            openPlayTransactions.remove(ex.param("trxId"));
            ex.ok(new com.google.gson.JsonPrimitive("FAILED"));
        });

        registerCarrierBilling(server);
        registerFreeTrial(server);
        registerIndihome(server);
        registerLinkAja(server);
        registerGifting(server);

        // APPLY_REDEEM_CODE_RENEW: users/{id}/redeem/renew with msisdn and redeemCode: a voucher, or a friend's invitation
        // code (My QR's, ReferralArea), which gives the user and the friend the free days of the seed's "referral" terms.
        server.route("POST", "/mapi/users/(\\d+)/redeem/renew", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            if (store.user(userId) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            JsonObject voucher = store.useVoucher(ex.param("redeemCode"), userId);
            Integer referrer = voucher != null ? null : store.useReferralCode(ex.param("redeemCode"), userId);
            if (referrer != null) {
                JsonObject terms = store.object("referral");
                voucher = terms.deepCopy();
                voucher.add("period", terms.get("referralUsePeriod"));
                voucher.addProperty("code", ex.param("redeemCode").trim().toUpperCase(java.util.Locale.ROOT));
                store.addService(referrer, service(terms, "Referral", terms.get("referrerUsePeriod").getAsInt()));
            }
            if (voucher == null) {
                ex.error(400, "EA900", "Kode voucher tidak valid");
                return;
            }
            int days = voucher.get("period").getAsInt();
            store.addService(userId, service(voucher, "Voucher", days));
            JsonObject redeemed = new JsonObject();
            redeemed.addProperty("status", "S");
            redeemed.addProperty("userPeriod", String.valueOf(days));
            redeemed.addProperty("autorenewal", voucher.has("autorenewal") ? Store.text(voucher, "autorenewal") : "N");
            redeemed.addProperty("invoiceNo", "RDM" + userId + "-" + Store.text(voucher, "code"));
            redeemed.addProperty("message", "Voucher redeemed");
            ex.ok(redeemed);
        });
    }

    /** A service of the product (prodCateId, prodId, prodName) from today for the days, paid the given way. */
    private static JsonObject service(JsonObject product, String way, int days) {
        LocalDate today = LocalDate.now();
        JsonObject service = new JsonObject();
        service.addProperty("paymentProdCateId", Store.text(product, "prodCateId"));
        service.addProperty("paymentProdId", Store.text(product, "prodId"));
        service.addProperty("paymentProdName", Store.text(product, "prodName"));
        service.addProperty("paymentWayName", way);
        service.addProperty("useStartDate", today.format(DAY));
        service.addProperty("useEndDate", today.plusDays(days).format(DAY));
        service.addProperty("useStatus", "A");
        return service;
    }
}
