/*
 * Drives the Play Billing client for subscriptions and coin products. init builds one
 * BillingClient, connects it and loads product details for subscription or in-app ids, chosen by
 * the subscription flag; launchPurchaseFlow then starts a purchase tagged with the user and
 * profile ids. restoreOfflinePurchases sends unacknowledged purchases to verifySubsPurchase or
 * verifyCoinsPurchase. Those refresh the access token and post the matching stored offline record
 * to the backend; on acceptance they acknowledge (subscription) or consume (coins) the purchase
 * and delete that record. The client, the subscription flag and the single verifyAttempts counter
 * are state that all these paths share. The client must exist before acknowledgePurchase,
 * consumePurchase or the product queries run, since none of them checks it for null.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.PaymentPurchaseOffline;
import com.obdato.musik.model.GoogleProduct;

import core.base.BaseMultipleFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillingManager {
    /**
     * Reconnect cap checked in the disconnect handler of startBillingConnection.
     */
    public final int MAX_RETRIES = 9;
    /**
     * Reconnects made since the last setup result; onBillingSetupFinished resets it to 0 whatever
     * the response code.
     */
    public int retryCount = 0;
    public static final String TAG = "vs";
    /**
     * Catalog set by init; both product queries iterate it without a null check, so init must run
     * before them.
     */
    public List<GoogleProduct> products;
    /**
     * One client per manager, built lazily by init or restoreOfflinePurchases and never replaced,
     * so its purchase listener is the one supplied by whichever of those built it.
     */
    public BillingClient billingClient;
    /**
     * Selects subscription or coin handling in the product query, the purchase flow and
     * processPurchase; it is true until init or setSubscription changes it.
     */
    public boolean subscription = true;
    /**
     * Handed to the BillingClient builder in init as its purchases-updated listener.
     */
    public PurchaseUpdateListener purchasesListener;
    /**
     * Receives product details from both product queries.
     */
    public ProductDetailsListener queryListener;
    /**
     * Used to build the client and to launch the billing flow; init and restoreOfflinePurchases
     * overwrite it.
     */
    public Activity activity;
    /**
     * Retries allowed after a first failed backend call; with 3, a purchase verified alone gets at
     * most four calls: counts 0, 1 and 2 each retry, and count 3 stops.
     */
    public int maxVerifyAttempts = 3;
    /**
     * One counter on the manager, shared by every coin and subscription verification in flight; it
     * resets to 0 on success or when the cap is reached.
     */
    public int verifyAttempts = 0;

    /**
     * Verifies purchases that Play still reports as unacknowledged, but only when at least one
     * offline record is stored and a listener is given; otherwise it returns at once without
     * connecting.
     */
    public void restoreOfflinePurchases(BaseMultipleFragmentActivity activity, PurchaseListener listener) {
        this.activity = activity;
        List<PaymentPurchaseOffline> offlinePurchases = PaymentPurchaseOffline.getAll();
        if (offlinePurchases.size() > 0 && listener != null) {
            // A client built here gets an empty purchases-updated listener, and a later init keeps
            // this client instead of building one with its own listener.
            if (billingClient == null) {
                billingClient = BillingClient.newBuilder(activity)
                        .enablePendingPurchases(
                                PendingPurchasesParams.newBuilder()
                                        .enableOneTimeProducts()
                                        .enablePrepaidPlans()
                                        .build())
                        .setListener((billingResult, purchases) -> {
                        })
                        .build();
            }

            // Both purchase queries run only after setup reports OK; a failed setup or a
            // disconnect leaves the stored records untouched.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        // Subscriptions and in-app items are queried separately by product type,
                        // each unacknowledged one going to the verifier for its type; both queries
                        // are sent without waiting for each other and answer asynchronously.
                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                                new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                        if (list.size() > 0) {
                                            for (Purchase purchase : list) {
                                                if (!purchase.isAcknowledged()) {
                                                    // not acknowledged yet, so verify it with the backend
                                                    verifySubsPurchase(purchase, listener);
                                                }
                                            }
                                        }
                                    }
                                });

                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                                new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                        if (list.size() > 0) {
                                            for (Purchase purchase : list) {
                                                if (!purchase.isAcknowledged()) {
                                                    // not acknowledged yet, so verify it with the backend
                                                    verifyCoinsPurchase(purchase, listener);
                                                }
                                            }
                                        }
                                    }
                                });
                        // Deletes the first stored offline record right after sending the queries,
                        // without waiting for their results, and swallows any exception; the
                        // verify callbacks delete the records they finish.
                        try {
                            PaymentPurchaseOffline.removeByTrxId(offlinePurchases.get(0).trxId);
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * Acknowledges a verified subscription; a null purchase is ignored, and billingClient must
     * already exist.
     */
    public void acknowledgePurchase(Purchase purchase, PurchaseListener listener) {
        if (purchase == null) {
            return;
        }

        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // The listener hears onPurchased whenever Play answers, whatever the response code in
        // billingResult.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                if (listener != null) {
                    listener.onPurchased(purchase);
                }
            }
        });
    }

    /**
     * Consumes a verified coin purchase so the same product can be bought again; a null purchase
     * is ignored.
     */
    public void consumePurchase(Purchase purchase, PurchaseListener listener) {
        if (purchase == null) {
            return;
        }

        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                // The listener is told only when consumption returns OK; other codes pass
                // silently.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (listener != null) {
                        listener.onPurchased(purchase);
                    }
                }
            }
        };

        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }

    /**
     * Told of a purchase that Play Billing acknowledged or consumed. Its screens name it
     * onPurchased, onPurchase or onPurchaseProcessed.
     */
    public interface PurchaseListener {
        /**
         * The defaults chain onPurchased to onPurchase to onPurchaseProcessed, which does nothing.
         * An implementer overrides whichever name it uses, and the callers here, which only call
         * onPurchased, still reach it.
         */
        default void onPurchased(Purchase purchase) {
            onPurchase(purchase);
        }

        default void onPurchase(Purchase purchase) {
            onPurchaseProcessed(purchase);
        }

        default void onPurchaseProcessed(Purchase purchase) {
        }
    }

    /** The signed-in user's purchases that the backend has not verified yet are verified now. */
    public void queryPurchases(BaseMultipleFragmentActivity activity, PurchaseListener listener) {
        restoreOfflinePurchases(activity, listener);
    }

    /** A purchase the backend verified: a subscription is acknowledged, coins are consumed. */
    public void processPurchase(Purchase purchase, PurchaseListener listener) {
        // Reads the current flag, not the purchase's own type, so the flag must match the purchase
        // before this is called.
        if (subscription) {
            acknowledgePurchase(purchase, listener);
        } else {
            consumePurchase(purchase, listener);
        }
    }

    public void release() {
        endConnection();
    }

    /**
     * Refreshes the access token first; SubsVerifyCallback then sends the stored record to the
     * backend, and its response callback calls this again on each retry.
     */
    public final void verifySubsPurchase(Purchase purchase, PurchaseListener listener) {
        ApiHelper.refreshAccessToken(new SubsVerifyCallback(this, purchase, listener));
    }

    /**
     * Same chain as verifySubsPurchase, but for coins, ending in consumption instead of
     * acknowledgement.
     */
    public final void verifyCoinsPurchase(Purchase purchase, PurchaseListener listener) {
        ApiHelper.refreshAccessToken(new CoinsVerifyCallback(this, purchase, listener));
    }

    // <editor-fold desc="BillingClient">
    public final void queryInAppProducts() {
        // Adds one in-app entry per catalog item whose id is non-null and non-empty; ids are
        // lowercased, so "Coins_100" is queried as "coins_100".
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (GoogleProduct product : products) {
            if (product.getProdId() != null && !product.getProdId().isEmpty()) {
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(product.getProdId().toLowerCase())
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build());
            }
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        // Details arrive asynchronously in queryListener; the client must be connected, which
        // startBillingConnection ensures before calling this.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, queryListener);
    }

    public final void querySubsProducts() {
        // Same as queryInAppProducts, but every entry has the SUBS type; it is used when
        // subscription is true.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (GoogleProduct product : products) {
            if (product.getProdId() != null && !product.getProdId().isEmpty()) {
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(product.getProdId().toLowerCase())
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build());
            }
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, queryListener);
    }

    /**
     * Ends the connection but keeps the client object, so a later init reuses it instead of
     * building a new one.
     */
    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Stores the catalog, mode and listeners, builds the client on first use, then connects;
     * product details reach listener once setup succeeds.
     */
    public void init(Activity act, boolean needSubscription, List<GoogleProduct> products, ProductDetailsListener listener, PurchaseUpdateListener purchaseUpdateListener) {
        activity = act;
        this.products = products;
        subscription = needSubscription;
        purchasesListener = purchaseUpdateListener;
        queryListener = listener;
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity)
                    .enablePendingPurchases(
                            PendingPurchasesParams.newBuilder()
                                    .enableOneTimeProducts()
                                    .enablePrepaidPlans()
                                    .build())
                    .setListener(purchasesListener)
                    .build();
        }

        startBillingConnection();
    }

    /**
     * Does nothing unless the client exists and is ready. The account id is the user id as a
     * decimal string, so user 42 gives "42".
     */
    public void launchPurchaseFlow(ProductDetails details, String profileId) {
        if (billingClient != null && billingClient.isReady()) {
            if (subscription) {
                // Always uses the first subscription offer's token, so details must be a
                // subscription product with at least one offer.
                ImmutableList productDetailsParamsList =
                        ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(
                                details.getSubscriptionOfferDetails().get(0).getOfferToken()
                        ).build());

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(Integer.toString(LMApplication.getInstance().getUserId()))
                        .setObfuscatedProfileId(profileId)
                        .build();
                billingClient.launchBillingFlow(activity, billingFlowParams);
            } else {
                // Coin products are one-time purchases, so no offer token is set.
                ImmutableList productDetailsParamsList =
                        ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
                                .build());
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(Integer.toString(LMApplication.getInstance().getUserId()))
                        .setObfuscatedProfileId(profileId)
                        .build();
                billingClient.launchBillingFlow(activity, billingFlowParams);
            }
        }
    }

    /**
     * Same flow as launchPurchaseFlow, except the account id joins the user id and profileName
     * with a hyphen, so user 42 and profile "kids" give "42-kids".
     */
    public void launchPurchaseFlowWithProfile(ProductDetails details, String profileId, String profileName) {
        if (billingClient != null && billingClient.isReady()) {
            if (subscription) {
                ImmutableList productDetailsParamsList =
                        ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(
                                details.getSubscriptionOfferDetails().get(0).getOfferToken()
                        ).build());

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(LMApplication.getInstance().getUserId()+"-" +profileName)
                        .setObfuscatedProfileId(profileId)
                        .build();
                billingClient.launchBillingFlow(activity, billingFlowParams);
            } else {
                ImmutableList productDetailsParamsList =
                        ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
                                .build());
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(LMApplication.getInstance().getUserId()+"-" +profileName)
                        .setObfuscatedProfileId(profileId)
                        .build();
                billingClient.launchBillingFlow(activity, billingFlowParams);
            }
        }
    }

    public void setSubscription(boolean isSubscription) {
        subscription = isSubscription;
    }

    /**
     * Connects the existing client and, once setup is OK, loads the product details that match
     * subscription; with no client it does nothing.
     */
    public final void startBillingConnection() {
        if (billingClient == null) {
            return;
        }

        BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Reset on every setup answer, so the reconnect budget counts only disconnects
                // since the last setup result.
                retryCount = 0;
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Logger.d(TAG, "OnBillingSetupFinish connected");
                    if (subscription) {
                        querySubsProducts();
                    } else {
                        queryInAppProducts();
                    }
                } else {
                    Logger.e(TAG, "OnBillingSetupFinish failed");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.e(TAG, "OnBillingSetupFinish connection lost");
                // With MAX_RETRIES 9 the check passes for retryCount 0 through 9, giving ten
                // reconnects. The count rises after startBillingConnection returns, which is
                // before its asynchronous result arrives.
                if (retryCount <= MAX_RETRIES) {
                    startBillingConnection();
                    retryCount++;
                }
            }
        };

        billingClient.startConnection(billingClientStateListener);
    }
    // </editor-fold>

    public class CoinsVerifyCallback implements ApiHelper.ApiCallback {
        /**
         * Kept so the response callback can reach the purchase, listener and manager again on
         * success or retry.
         */
        private Purchase purchase;
        private PurchaseListener listener;
        private BillingManager billingManager;

        public CoinsVerifyCallback(BillingManager billingManager, Purchase purchase, PurchaseListener listener) {
            this.purchase = purchase;
            this.listener = listener;
            this.billingManager = billingManager;
        }

        /**
         * Runs after the token refresh; the backend is called only if a stored offline record
         * matches the purchase's order id, otherwise the purchase is left as is.
         */
        @Override
        public void onSuccess(Call call, Response response) {
            PaymentPurchaseOffline offlinePurchase = PaymentPurchaseOffline.getByOrderId(purchase.getOrderId());
            if (offlinePurchase != null) {
                // The token just refreshed and stored in preferences goes out as a Bearer header.
                String token = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                String bearer = "Bearer " + token;
                String myOrderId = offlinePurchase.orderId;
                String trxId = offlinePurchase.trxId;
                JSONObject data;
                try {
                    // The stored purchase JSON is the request body; if it fails to parse, the
                    // attempt ends with a log and no retry.
                    data = new JSONObject(offlinePurchase.purchaseJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e("Error verify payment 1", e.getMessage());
                    return;
                }
                ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
                // Sends the body with the record's transaction and order ids; the response
                // callback keeps trxId so it can delete the record later.
                Call<String> verifyCall = apiInterface.submitGoogleCoinsPayment(bearer, data, trxId, 1, myOrderId);

                verifyCall.enqueue(new CoinsVerifyResponseCallback(this, trxId));
            }
        }

        /**
         * A failed token refresh ends this attempt with no retry and no change to verifyAttempts.
         */
        @Override
        public void onError(Call call, Throwable throwable, ApiErrorResponse apiErrorResponse) {
        }
    }

    /**
     * Handles the backend's answer for a coin purchase, retrying through verifyCoinsPurchase until
     * the shared verifyAttempts reaches maxVerifyAttempts.
     */
    public class CoinsVerifyResponseCallback implements Callback<String> {
        CoinsVerifyCallback other;
        private String trxId;

        public CoinsVerifyResponseCallback(CoinsVerifyCallback other, String trxId) {
            this.other = other;
            this.trxId = trxId;
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            // Network failures and rejected responses draw on one retry budget; at the cap the
            // counter resets for the next verification and the purchase stays unconsumed.
            if (verifyAttempts >= maxVerifyAttempts) {
                verifyAttempts = 0;
                Logger.e("Error verify payment 3", t.getMessage());
                return;
            }
            verifyCoinsPurchase(other.purchase, other.listener);
            verifyAttempts++;
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if (response.isSuccessful()) {
                // Consumption runs only after the backend accepts; the local record is deleted at
                // once, without waiting for the consume result.
                other.billingManager.consumePurchase(other.purchase, other.listener);

                PaymentPurchaseOffline.removeByTrxId(trxId);
                verifyAttempts = 0;
                Logger.e("success  verify payment 2", response.message());
            } else {
                if (verifyAttempts >= maxVerifyAttempts) {
                    verifyAttempts = 0;
                    Logger.e("Error verify payment 2", response.message());
                    return;
                }
                verifyCoinsPurchase(other.purchase, other.listener);
                verifyAttempts++;
            }
        }
    }

    /**
     * Subscription counterpart of CoinsVerifyCallback, differing in the network client used and in
     * how the endpoint is chosen.
     */
    public class SubsVerifyCallback implements ApiHelper.ApiCallback {
        private Purchase purchase;
        private PurchaseListener listener;
        private BillingManager billingManager;

        public SubsVerifyCallback(BillingManager billingManager, Purchase purchase, PurchaseListener listener) {
            this.purchase = purchase;
            this.listener = listener;
            this.billingManager = billingManager;
        }

        @Override
        public void onSuccess(Call call, Response response) {
            PaymentPurchaseOffline offlinePurchase = PaymentPurchaseOffline.getByOrderId(purchase.getOrderId());
            if (offlinePurchase != null) {
                String token = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                String bearer = "Bearer " + token;
                String myOrderId = offlinePurchase.orderId;
                String trxId = offlinePurchase.trxId;
                // The record's product type selects the backend endpoint below.
                String prodType = offlinePurchase.prodType;

                JSONObject data;
                try {
                    data = new JSONObject(offlinePurchase.purchaseJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e("Error verify payment 1", e.getMessage());
                    return;
                }
                ApiInterface apiInterface = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
                // A record whose type equals "googlegroup", ignoring case, goes to the group
                // subscription endpoint; any other type, including null or empty, goes to the
                // regular one.
                Call<String> verifyCall = (!TextUtils.isEmpty(prodType) && prodType.equalsIgnoreCase("googlegroup")) ? apiInterface.submitGoogleGroupSubsPayment(bearer, data, trxId, 1, myOrderId, null) : apiInterface.submitGoogleSubsPayment(bearer, data, trxId, 1, myOrderId, null);
                verifyCall.enqueue(new SubsVerifyResponseCallback(this, trxId));
            }
        }

        @Override
        public void onError(Call call, Throwable throwable, ApiErrorResponse apiErrorResponse) {
        }
    }

    /**
     * Backend answer for a subscription, with the same retry rules as CoinsVerifyResponseCallback
     * but acknowledging instead of consuming.
     */
    public class SubsVerifyResponseCallback implements Callback<String> {
        SubsVerifyCallback other;
        private String trxId;

        public SubsVerifyResponseCallback(SubsVerifyCallback other, String trxId) {
            this.other = other;
            this.trxId = trxId;
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            if (verifyAttempts >= maxVerifyAttempts) {
                verifyAttempts = 0;
                Logger.e("Error verify payment 3", t.getMessage());
                return;
            }
            verifySubsPurchase(other.purchase, other.listener);
            verifyAttempts++;
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if (response.isSuccessful()) {
                // Acknowledgement follows backend acceptance, and the record is deleted without
                // waiting for the acknowledgement result.
                other.billingManager.acknowledgePurchase(other.purchase, other.listener);

                PaymentPurchaseOffline.removeByTrxId(trxId);
                verifyAttempts = 0;
                Logger.e("success  verify payment 2", response.message());
            } else {
                if (verifyAttempts >= maxVerifyAttempts) {
                    verifyAttempts = 0;
                    Logger.e("Error verify payment 2", response.message());
                    return;
                }
                verifySubsPurchase(other.purchase, other.listener);
                verifyAttempts++;
            }
        }
    }

}
