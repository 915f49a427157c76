package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Payments of the replacement backend: the Google Play packages on offer, and voucher redemption (APPLY_REDEEM_CODE_RENEW). A voucher of the seed's
 * "vouchers" list is used once; it gives the user a service of its product category for its period of days,
 * which GET_SERVICE_PRODUCT then lists. An unknown or used code is refused. Also the Play packages and transactions,
 * merchants, carrier billing and a voucher's renewal by it, the Play free trial, LinkAja and the coin top-ups, the
 * IndiHome bill and the gifting shop's coins (each in its own method below).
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

    /** The renewing vouchers that each user redeemed ("userId CODE"), and their carrier renewals waiting for the OTP. */
    private static final java.util.Map<String, JsonObject> renewableVouchers = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.Map<String, JsonObject> renewalOtps = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * A redeemed voucher's renewal by carrier billing (dcb/redeem, on the MAPI host): a voucher that renews
     * ("autorenewal" Y), redeemed by the user, for its period and the invoice that its redemption answered, is billed
     * to a number, which gets a four-digit OTP by SMS. The OTP is checked (dcb/redeem/validate); the charge is the
     * same stand-in as a package's (unpaid unless a test's own call lets the next charge through), and a paid one gives
     * the voucher's product for its period again, renewing. Also whether a user's carrier-paid service renews
     * (dcb/status) and the carrier's payment types (upoint/type: those of the coin packages).
     */
    static void registerCarrierRenewal(StubServer server) {
        Store store = server.store;
        String base = "/mapi/ext/payment/upoint/v1/payment/";
        server.route("GET", base + "upoint/type", (ex, path) -> {
            com.google.gson.JsonArray types = new com.google.gson.JsonArray();
            for (JsonElement product : joined(store, "coinProducts", "coinProductsTsel")) {
                if (!types.contains(product.getAsJsonObject().get("paymentType"))) types.add(product.getAsJsonObject().get("paymentType"));
            }
            ex.ok(types);
        });
        server.route("GET", base + "dcb/status/(\\d+)", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            if (store.user(userId) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            boolean renewal = false;
            for (JsonElement service : store.services(userId)) {
                renewal |= "Pulsa".equals(Store.text(service.getAsJsonObject(), "paymentWayName"))
                        && !"N".equals(Store.text(service.getAsJsonObject(), "autoRetentionYN"));
            }
            JsonObject status = new JsonObject();
            status.addProperty("isRenewal", renewal);
            ex.ok(status);
        });
        server.route("POST", base + "dcb/redeem", (ex, path) -> {
            int userId = ex.intParam("userId", -1);
            String code = String.valueOf(ex.param("redeemCode")).trim().toUpperCase(java.util.Locale.ROOT);
            JsonObject voucher = renewableVouchers.get(userId + " " + code);
            String msisdn = ex.param("msisdn");
            if (voucher == null || voucher.get("period").getAsInt() != ex.intParam("period", -1)
                    || !("RDM" + userId + "-" + code).equals(ex.param("invoiceNo"))) {
                ex.error(400, "EA901", "Voucher tidak dapat diperpanjang");
            } else if (msisdn == null || !msisdn.matches("62\\d{8,12}")) {
                ex.error(400, "EP004", "Nomor telepon tidak valid");
            } else {
                JsonObject renewal = voucher.deepCopy();
                renewal.addProperty("otp", String.format("%04d", RANDOM.nextInt(10000)));
                renewalOtps.put(userId + " " + msisdn + " " + voucher.get("period").getAsInt(), renewal);
                System.out.println("sms " + msisdn + " " + Store.text(renewal, "otp"));
                System.out.flush();
                JsonObject sent = new JsonObject();
                sent.addProperty("message", "OTP terkirim");
                ex.ok(sent);
            }
        });
        server.route("POST", base + "dcb/redeem/validate", (ex, path) -> {
            int userId = ex.intParam("userId", -1);
            String key = userId + " " + ex.param("msisdn") + " " + ex.param("period");
            JsonObject renewal = renewalOtps.get(key);
            if (renewal == null || !Store.text(renewal, "otp").equals(ex.param("otp"))) {
                ex.error(400, "EP005", "Kode OTP salah");
                return;
            }
            if (!nextChargePays.compareAndSet(true, false)) {
                ex.error(402, "EP006", "Pembayaran gagal: pulsa tidak cukup");
                return;
            }
            renewalOtps.remove(key);
            renewableVouchers.remove(userId + " " + Store.text(renewal, "code"));
            JsonObject service = service(renewal, "Pulsa", renewal.get("period").getAsInt());
            service.addProperty("autoRetentionYN", "Y");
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
    /** The IndiHome accounts' phones that their users changed: IndiHome number to phone. */
    private static final java.util.Map<String, String> stbPhones = new java.util.concurrent.ConcurrentHashMap<>();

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
                String phone = stbPhones.getOrDefault(Store.text(account, "indihomeNumber"), Store.text(account, "msisdn"));
                System.out.println("sms " + phone + " " + Store.text(request, "code"));
                System.out.flush();
                JsonObject started = new JsonObject();
                started.addProperty("msisdn", phone);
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

    /**
     * The IndiHome account's phone (changePhoneNumber: the OTPs go to the new number from then on), and the end of an
     * IndiHome plan (payment-requests/delete: the service of the account's user is not renewed, and lasts to its end).
     */
    static void registerIndihomeAccount(StubServer server) {
        Store store = server.store;
        server.route("POST", "/services/indihomepaymentsvc/api/(changePhoneNumber|payment-requests/delete)", (ex, path) -> {
            JsonObject body = ex.jsonBody();
            JsonObject user = null;
            for (JsonElement element : store.array("users")) {
                if (Store.text(body, "indihomeNumber") != null && Store.text(body, "indihomeNumber").equals(Store.text(element.getAsJsonObject(), "speedyId"))) {
                    user = element.getAsJsonObject();
                }
            }
            String msisdn = Store.text(body, "msisdn");
            if (!stbTokens.contains(ex.bearer())) {
                stbError(ex, 401, "Sesi tidak valid", "unauthorized");
            } else if (user == null) {
                stbError(ex, 404, "Nomor IndiHome tidak terdaftar", "msisdn_not_found");
            } else if (path.group(1).equals("changePhoneNumber") && (msisdn == null || !msisdn.matches("62\\d{8,12}"))) {
                stbError(ex, 400, "Nomor telepon tidak valid", "msisdn_invalid");
            } else if (path.group(1).equals("changePhoneNumber")) {
                stbPhones.put(Store.text(body, "indihomeNumber"), msisdn);
                ex.ok(new JsonObject());
            } else if (Store.text(body, "paymentProdId") == null || !store.cancelService(user.get("userId").getAsInt(), Store.text(body, "paymentProdId"))) {
                stbError(ex, 404, "Paket tidak ditemukan", "item_not_found");
            } else {
                ex.ok(new JsonObject());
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
        // INTERACTIVE_GET_COIN_LIST (coins/interactive) lists the same way the coin packages, type "COIN"
        server.route("GET", "/mapi/(subscription/packages|coins/interactive)", (ex, path) -> {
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
        // The coin shop's top-ups (package/lmcmcoin by LinkAja, "tcash", or package/lmcmcointsel by Telkomsel credit): a
        // coin package of the seed's "coinProducts" or "coinProductsTsel" (prodIdMapi) bought for a number opens a
        // payment on the gateway's page (UPoint's for credit), which is not rebuilt either: nothing pays it.
        server.route("POST", "/mapi/ext/payment/upoint/v1/payment/package/(lmcmcoin|lmcmcointsel)", (ex, path) -> {
            JsonObject user = store.user(ex.intParam("userId", -1));
            JsonObject product = null;
            for (JsonElement element : store.array(path.group(1).endsWith("tsel") ? "coinProductsTsel" : "coinProducts")) {
                if (Store.text(element.getAsJsonObject(), "prodIdMapi").equals(ex.param("prodId"))) product = element.getAsJsonObject();
            }
            if (user == null || "Y".equals(Store.text(user, "isGuestUserYN"))) {
                ex.error(401, "EU001", "No such user");
            } else if (product == null || ex.param("payType") == null) {
                ex.error(404, "EP001", "No such package");
            } else if (ex.param("msisdn") == null || !ex.param("msisdn").matches("62\\d{8,12}")) {
                ex.error(400, "EP004", "Nomor telepon tidak valid");
            } else {
                String gateway = "tcash".equals(ex.param("payType")) ? "linkaja" : "upoint";
                String token = "TU" + ex.param("userId") + "-" + Long.toHexString(RANDOM.nextLong());
                payments.put(token, Store.text(product, "description") + " " + ex.param("msisdn"));
                JsonObject page = new JsonObject();
                page.addProperty("redirect_url", "https://api.music-app.example/" + gateway + "/checkout");
                page.addProperty("token", token);
                JsonObject answer = new JsonObject();
                answer.add("response", page);
                ex.ok(answer);
            }
        });
        server.route("POST", "/(linkaja|upoint)/checkout", (ex, path) -> {
            String payment = payments.get(ex.param("message"));
            String gateway = path.group(1).equals("linkaja") ? "LinkAja" : "UPoint";
            ex.html(payment == null ? 404 : 200, "<html><body><p>" + gateway + ": " + (payment == null ? "unknown payment"
                    : payment.replace("<", "&lt;")) + "</p><p>The " + gateway + " gateway is not available here.</p></body></html>");
        });
    }

    /** Each user's coins: the seed's "coinWallets" to start with, else none. */
    private static final java.util.Map<Integer, Integer> coins = new java.util.concurrent.ConcurrentHashMap<>();
    /** The appreciations that each user holds ("userId/itemId" to how many), and each user's coin and inventory transactions, oldest first. */
    private static final java.util.Map<String, Integer> inventory = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.Map<Integer, java.util.List<JsonElement>> coinTransactions = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.Map<Integer, java.util.List<JsonElement>> inventoryTransactions = new java.util.concurrent.ConcurrentHashMap<>();
    /** The day each user last won the free coin game. */
    private static final java.util.Map<Integer, LocalDate> freeCoinDays = new java.util.concurrent.ConcurrentHashMap<>();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    /**
     * The gifting shop's coin wallet (coin-wallet, on the API host): a user's coins, the seed's "giftItems" that
     * coins buy into the user's inventory (EC901 when the coins don't cover the item; CommentArea's gifts send them
     * from there), the coin and inventory transactions, and the coin packages on offer (seed "coinProducts",
     * Telkomsel's "coinProductsTsel", Play's "googleCoinProducts"). Coins come from a purchase that this server
     * can't verify, so the seed holds them, and the free coin game (FREE_COIN: the seed's "freeCoins" prizes, one
     * win a day, PURCHASE_COIN_FREE adds the prize won).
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
            if (!spendCoins(store, userId, cost)) {
                ex.error(400, "EC901", "Koin tidak cukup");
                return;
            }
            moveInventory(userId, item, qty, cost, null);
            JsonObject bought = new JsonObject();
            bought.addProperty("id", RANDOM.nextInt(1000000));
            bought.addProperty("itemValue", cost);
            bought.addProperty("regDate", LocalDate.now().format(DAY));
            bought.addProperty("itemId", item.get("id").getAsInt());
            bought.addProperty("coinUserId", userId);
            ex.ok(bought);
        });
        // the user's coin top-ups and inventory transactions, newest first (ShopHistoryFragment)
        server.route("GET", "/coin-wallet/api/(coins-transactions|user-inventory-transactions)/(\\d+)", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null || userId != Integer.parseInt(path.group(2))) {
                ex.error(401, "unauthorized", "A valid access token is required");
                return;
            }
            java.util.List<JsonElement> newest = new java.util.ArrayList<>((path.group(1).startsWith("coins") ? coinTransactions
                    : inventoryTransactions).getOrDefault(userId, java.util.List.of()));
            java.util.Collections.reverse(newest);
            ex.ok(Store.page(newest, ex.intParam("offset", 0), ex.intParam("limit", 20)));
        });
        server.route("GET", "/mapi/users/(\\d+)/coins/free", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            if (store.user(userId) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            ex.ok(LocalDate.now().equals(freeCoinDays.get(userId)) ? new com.google.gson.JsonArray() : store.array("freeCoins"));
        });
        server.route("POST", "/mapi/users/(\\d+)/coins/free", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            JsonObject prize = null;
            for (JsonElement element : store.array("freeCoins")) {
                if (Store.text(element.getAsJsonObject(), "paymentProdId").equals(ex.param("paymentProdId"))) prize = element.getAsJsonObject();
            }
            if (store.user(userId) == null || prize == null) {
                ex.error(404, "EC404", "No such prize");
            } else if (LocalDate.now().equals(freeCoinDays.put(userId, LocalDate.now()))) {
                ex.error(400, "EC903", "Kesempatan hari ini sudah dipakai");
            } else {
                addFreeCoins(store, userId, prize.get("totalCoin").getAsInt());
                JsonObject won = new JsonObject();
                won.addProperty("message", prize.get("totalCoin").getAsInt() + " koin gratis");
                ex.ok(won);
            }
        });
        server.route("GET", "/mapi/ext/payment/upoint/v1/payment/product/lmcmcoin", (ex, path) -> ex.ok(store.array("coinProducts")));
        server.route("GET", "/mapi/ext/payment/upoint/v1/payment/product/lmcmcointsel",
                (ex, path) -> ex.ok(store.array("coinProductsTsel")));
    }

    static int coinsOf(Store store, int userId) {
        return coins.computeIfAbsent(userId, id -> store.object("coinWallets").has(String.valueOf(id))
                ? store.object("coinWallets").get(String.valueOf(id)).getAsInt() : 0);
    }

    /** Adds the coins that the user won in the free game to the wallet, and records the top-up (paid nothing). */
    private static void addFreeCoins(Store store, int userId, int added) {
        JsonObject trans = new JsonObject();
        synchronized (coins) {
            trans.addProperty("prevBalance", coinsOf(store, userId));
            coins.put(userId, coinsOf(store, userId) + added);
            trans.addProperty("newBalance", coinsOf(store, userId));
        }
        trans.addProperty("transId", "CT" + userId + "-" + System.nanoTime());
        trans.addProperty("userId", userId);
        trans.addProperty("transType", "IN");
        trans.addProperty("transValue", added);
        trans.addProperty("amount", 0);
        trans.addProperty("channel", "FREE");
        trans.addProperty("status", "S");
        trans.addProperty("transText", added + " koin");
        trans.addProperty("regDate", java.time.LocalDateTime.now().format(TIME));
        coinTransactions.computeIfAbsent(userId, id -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(trans);
    }

    /**
     * Moves count of the gift item into the user's inventory (bought for cost coins, destination null) or out of it
     * (sent to the destination, a song's name, count negative) and records it; false when the user holds too few.
     */
    static boolean moveInventory(int userId, JsonObject item, int count, int cost, String destination) {
        String held = userId + "/" + item.get("id").getAsInt();
        JsonObject trans = new JsonObject();
        synchronized (inventory) {
            int before = inventory.getOrDefault(held, 0);
            if (before + count < 0) return false;
            inventory.put(held, before + count);
            trans.addProperty("prevValue", before);
            trans.addProperty("newValue", before + count);
        }
        trans.addProperty("id", RANDOM.nextInt(1000000));
        trans.addProperty("userId", userId);
        trans.addProperty("transType", count < 0 ? "OUT" : "IN");
        trans.addProperty("amount", count < 0 ? -count : cost);
        trans.addProperty("status", "S");
        trans.addProperty("regDate", java.time.LocalDateTime.now().format(TIME));
        trans.addProperty("updDate", Store.text(trans, "regDate"));
        trans.add("itemName", item.get("name"));
        trans.add("itemImageSPath", item.get("imageSPath"));
        if (destination != null) trans.addProperty("inventoryDestination", destination);
        inventoryTransactions.computeIfAbsent(userId, id -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(trans);
        return true;
    }

    /** The gift items that the user has held, each with how many it holds now (itemValue), by item id. */
    static java.util.List<JsonElement> inventoryOf(Store store, int userId) {
        java.util.List<JsonElement> held = new java.util.ArrayList<>();
        for (JsonElement element : store.array("giftItems")) {
            JsonObject item = element.getAsJsonObject();
            Integer count = inventory.get(userId + "/" + item.get("id").getAsInt());
            if (count == null) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("coinUserId", userId);
            entry.add("itemId", item.get("id"));
            entry.add("itemName", item.get("name"));
            entry.add("itemDescription", item.get("description"));
            entry.add("itemImageSPath", item.get("imageSPath"));
            entry.addProperty("itemValue", count);
            held.add(entry);
        }
        return held;
    }

    /** Takes the cost from the user's coins (ChatArea's radio gifts spend the same wallet); false when they don't cover it. */
    static boolean spendCoins(Store store, int userId, int cost) {
        synchronized (coins) {
            if (coinsOf(store, userId) < cost) return false;
            coins.put(userId, coinsOf(store, userId) - cost);
            return true;
        }
    }

    /** The seed's lists of Play packages: subscriptions, shared plans and coins. */
    private static final String[] PLAY_PRODUCTS = {"googleProducts", "googleGroupProducts", "googleCoinProducts"};

    /** The items of the seed's lists, one list after another. */
    private static com.google.gson.JsonArray joined(Store store, String... lists) {
        com.google.gson.JsonArray products = new com.google.gson.JsonArray();
        for (String list : lists) products.addAll(store.array(list));
        return products;
    }

    private static JsonObject dcbProduct(Store store, String prodId) {
        for (JsonElement product : store.array("dcbProducts")) {
            if (Store.text(product.getAsJsonObject(), "prodId").equals(prodId)) return product.getAsJsonObject();
        }
        return null;
    }

    static void register(StubServer server) {
        Store store = server.store;

        // The Google Play packages that the premium screen offers (Play itself answers their purchase); the full list
        // adds the shared (group) plans of "googleGroupProducts".
        server.route("GET", "/v2/services/lmpaymentsvc/ext/v1/payment/product/google/highlight",
                (ex, path) -> ex.ok(store.array("googleProducts")));
        server.route("GET", "/v2/services/lmpaymentsvc/ext/v1/payment/product/google/list",
                (ex, path) -> ex.ok(joined(store, "googleProducts", "googleGroupProducts")));
        server.route("GET", "/v2/services/lmpaymentsvc/ext/v1/payment/product/google/detail/([^/]+)", (ex, path) -> {
            for (JsonElement product : joined(store, PLAY_PRODUCTS)) {
                if (Store.text(product.getAsJsonObject(), "prodId").equals(path.group(1))) {
                    ex.ok(product);
                    return;
                }
            }
            ex.error(404, "EP001", "No such package");
        });
        // product/list/{prodType}: the signed-in user's Play packages of a type (the coin shop's "lmwebcoin")
        server.route("GET", "/v2/services/lmpaymentsvc/api/v1/payment/product/list/([^/]+)", (ex, path) -> {
            if (store.userForAccessToken(ex.bearer()) == null) {
                ex.error(401, "unauthorized", "A valid access token is required");
                return;
            }
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (JsonElement product : joined(store, PLAY_PRODUCTS)) {
                if (path.group(1).equals(Store.text(product.getAsJsonObject(), "prodType"))) list.add(product);
            }
            ex.ok(list);
        });

        // A Play purchase's start (a subscription: googleweb, googlewebdisc, a group plan: googlegroup, coins:
        // googlewebcoin): the backend opens an unpaid transaction for a package of that kind on offer and answers its
        // id; only Play's purchase, verified later, would pay it.
        server.route("POST", "/v2/services/lmpaymentsvc/api/v1/payment/lm/package/(googleweb|googlewebdisc|googlegroup|googlewebcoin)/init", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null || !String.valueOf(userId).equals(ex.param("userId"))) {
                ex.error(401, "unauthorized", "A valid access token is required");
                return;
            }
            boolean offered = false;
            String kind = path.group(1).equals("googlegroup") ? "googleGroupProducts"
                    : path.group(1).equals("googlewebcoin") ? "googleCoinProducts" : "googleProducts";
            for (JsonElement product : store.array(kind)) {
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

        // A Play purchase's end: the purchase that Play returned (the body's receipt) is verified with Play, which this
        // server can't reach, so a receipt is refused and nothing is paid; a transaction that Play ended without a
        // purchase (an empty body, result 0) is closed as failed.
        server.route("POST", "/v2/services/lmpaymentsvc/api/v1/payment/lm/package/(googleweb|googlewebdisc|googlegroup|googlewebcoin)/submit", (ex, path) -> {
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
        registerCarrierRenewal(server);
        registerFreeTrial(server);
        registerIndihome(server);
        registerIndihomeAccount(server);
        registerLinkAja(server);
        registerGifting(server);

        // A merchant's page of a purchase through its code (lm/merchant/item): the seed's "merchants" by merchantCode.
        server.route("GET", "/v2/services/mapisvc/api/lm/merchant/item", (ex, path) -> {
            if (store.userForAccessToken(ex.bearer()) == null) {
                ex.error(401, "unauthorized", "A valid access token is required");
                return;
            }
            for (JsonElement merchant : store.array("merchants")) {
                if (Store.text(merchant.getAsJsonObject(), "merchantCode").equalsIgnoreCase(String.valueOf(ex.param("merchantCode")))) {
                    ex.ok(merchant);
                    return;
                }
            }
            ex.error(404, "EP007", "No such merchant");
        });

        // APPLY_REDEEM_CODE (users/{id}/redeem) and APPLY_REDEEM_CODE_RENEW (users/{id}/redeem/renew) with msisdn and
        // redeemCode: a voucher, or a friend's invitation code (My QR's, ReferralArea), which gives the user and the
        // friend the free days of the seed's "referral" terms. A voucher that renews ("autorenewal" Y) may then be renewed
        // by carrier billing (dcb/redeem).
        server.route("POST", "/mapi/users/(\\d+)/redeem(?:/renew)?", (ex, path) -> {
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
            if ("Y".equals(Store.text(voucher, "autorenewal"))) renewableVouchers.put(userId + " " + Store.text(voucher, "code"), voucher);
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
