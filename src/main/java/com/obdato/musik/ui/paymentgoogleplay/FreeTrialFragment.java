/*
 * Shows a free-trial offer for one GoogleProduct and runs its Google Play subscription purchase.
 * The buy button goes through startPurchaseFlow and initBillingClient, where a new BillingManager
 * queries product details. ProductListCallback matches those details and calls startGooglePayment,
 * and ProductDetailCallback then launches the billing flow with the server's pending token.
 * Purchase updates come back into initBillingClient, go to the server through
 * submitPurchaseRequest, PurchaseSubmitRequest and PurchaseSubmitCallback, and end in
 * PurchaseVerifyCallback with the success page. Those helper classes share this fragment's state
 * (selected product, matched details, pending token, retry count, billing helper) through its
 * package-private accessors and reset it as each outcome is reached.
 */
package com.obdato.musik.ui.paymentgoogleplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PurchasePremium;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.Success;
import com.obdato.musik.ui.payment.PaymentActivity;
import com.obdato.musik.ui.payment.PaymentInformationActivity;
import com.obdato.musik.ui.payment.PaymentSuccessFragment;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.AppsFlyerTracker;
import unnamed.BillingManager;
import unnamed.DefaultRequestParams;
import unnamed.DialogHolder;
import unnamed.FacebookEventLogger;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.ProductDetailsListener;
import unnamed.ProductDetailsResult;
import unnamed.PurchaseUpdateListener;
import unnamed.PreferenceManager;
import unnamed.SessionUtils;
import unnamed.SmartechTracker;
import unnamed.SongStateActivity;
import unnamed.DateUtils2;
import unnamed.ModelResponseListener;

public class FreeTrialFragment extends SongStateActivity
{

    @BindView(R.id.text_buy_other)
    LMTextView mTextBuyOtherPackage;
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.tv_desc)
    TextView mTextDesc;
    @BindView(R.id.text_term_condition)
    LMTextView mTextTermCondition;
    @BindView(R.id.button_buy_premium)
    Button buttonBuyPremium;
    @BindView(R.id.image_view_close)
    ImageView imageViewClose;
    /**
     * Read from the arguments in onCreate under KEY_PRODUCT. It stays null when no arguments were
     * set, and initViews then keeps the layout's own texts.
     */
    private GoogleProduct product;
    /**
     * Bundle key shared by newInstance, which writes the product, and onCreate, which reads it
     * back.
     */
    public static final String KEY_PRODUCT = "FreeTrial";
    /**
     * Replaced by a new BillingManager on every purchase attempt. It is set back to null by
     * resetBillingHelper, and the callbacks check getBillingHelper for null before using it, so a
     * reset helper stops further launching or processing.
     */
    private BillingManager billingHelper;
    /**
     * Rebuilt on each purchase attempt, so the billing query only ever asks for the one product
     * being bought.
     */
    private List<GoogleProduct> productList;
    /**
     * Product of the purchase in progress, read by every analytics report in the callback classes.
     * Those callbacks set it to null after reporting an outcome, so later callbacks skip their
     * null-guarded reports.
     */
    private GoogleProduct selectedProduct;
    /**
     * Details matched by ProductListCallback. ProductDetailCallback launches the purchase only
     * while this and the billing helper are both non-null.
     */
    private ProductDetails purchaseDetails;
    /**
     * Message body returned by initGoogleSubsPayment, passed to launchPurchaseFlow and submitted
     * with each purchase. The empty string means no token is pending, which is why the
     * failed-update branch submits only when it is non-empty.
     */
    private String pendingToken = "";
    /**
     * Starts true and can only be turned false by queryPremiumHistory. It is only passed on to the
     * trackers and does not gate the purchase.
     */
    private boolean trialAvailable = true;
    /**
     * Upper bound used by PurchaseSubmitCallback. With 3 the first submit plus up to 3 resubmits
     * are attempted before a final outcome is chosen.
     */
    private int maxRetries = 3;
    /**
     * Number of resubmits made so far for the current submission. PurchaseSubmitCallback sets it
     * back to 0 on success and on the final failure.
     */
    private int retryCount = 0;
    public static final String TAG = FreeTrialFragment.class.getSimpleName();
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_free_trial;
    }

    public void onFragmentCreated() {

    }

    /**
     * Fills the offer texts only when a product arrived, routes the four views to onSingleClick,
     * and starts the history check. trialAvailable reads true until that asynchronous check
     * answers.
     */
    @Override
    public void initViews() {
        if (null != product){
            mTextTitle.setText(product.getInfoTitle());
            mTextDesc.setText(product.getInfoDesc());
            buttonBuyPremium.setText(product.getInfoAction());
        }
        setClickListeners(imageViewClose, buttonBuyPremium, mTextBuyOtherPackage, mTextTermCondition);
        queryPremiumHistory();

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void restoreState() {

    }

    public void loadInstanceState() {

    }

    public void prepareOptionsMenu() {

    }

    public void beforeDestroyView() {

    }

    /**
     * Dispatches on the clicked view id. Ids other than the four registered views are ignored.
     */
    @Override
    public void onSingleClick(final View v) {
        switch (v.getId()){
            case R.id.image_view_close:
                removeFromContainer();
                break;

            case R.id.button_buy_premium:
            {
                // With Google payment enabled the Play Billing flow below runs for the fragment's
                // product; otherwise the user is sent to PaymentInformationActivity instead.
                if (AppUtil.isGooglePaymentEnabled()) {
                    startPurchaseFlow(product);
                } else {
                    startActivity(new Intent(getHostActivity(), PaymentInformationActivity.class));
                }
            }
                break;
            case R.id.text_buy_other:
                SessionUtils.openPaymentScreen(getHostActivity(), getResources().getString(R.string.subscription_upgrade_to_premium_message));
                break;

            case R.id.text_term_condition:
                AppUtil.openWebPage(getHostActivity(), "https://www.streaming-app.example/term", getString(R.string.syarat_dan_ketentuan));
                break;
        }
    }
    /**
     * Requests the first page of up to 100 purchase history entries for the current user (limit
     * 100, offset 0). Only onPageLoaded acts on the reply; a failure or any other reply leaves
     * trialAvailable at true.
     */
    private void queryPremiumHistory() {

        DefaultRequestParams params = new DefaultRequestParams();
        params.put("limit", 100);
        params.put("offset", 0);

        callApi(TAG, false, ApiRequest.RequestType.PURCHASE_PREMIUM_HISTORY, new Object[]{LMApplication.getInstance().getUserId()},
                params, new ModelResponseListener() {

                    @Override
                    public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {

                    }

                    @Override
                    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {

                    }

                    @Override
                    public void onPageLoaded(ApiRequest.RequestType type, PagingList mediaList) {
                        // Any one matching entry is enough: a product name containing "Premium"
                        // (case-sensitive) or a type equal to "PAID" in any case turns the trial
                        // off. Nothing here turns it back on, and entries past the first 100 are
                        // never seen.
                        for (PurchasePremium history : (List<PurchasePremium>) mediaList.getDataList()) {
                            if (history.getPaymentProdName().contains("Premium") || history.getProdType().equalsIgnoreCase("PAID")) {
                                setTrialAvailable(false);
                            }
                        }
                    }

                    @Override
                    public void onMapLoaded(ApiRequest.RequestType type, Map response) {

                    }

                    @Override
                    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse apiErrorResponse) {

                    }
                });

    }
    /**
     * Only request codes 1004 and 1005 are handled, and only with RESULT_OK; every result still
     * reaches super first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1004){
            if (resultCode == Activity.RESULT_OK){
                // For 1004 the payment screen opens only after the premium onboarding flag has
                // been stored as true; the default false skips it.
                if(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_PREMIUM_ON_BOARDING_SHOWED, false)){
                    SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_remove_ads_message));
                }

            }
        } else if (requestCode == 1005){
            if (resultCode == Activity.RESULT_OK){
                // For 1005 the host must be a PaymentActivity. A non-empty "deeplink" extra
                // finishes it with that deeplink; a null intent or empty extra finishes it with
                // OK.
                if (getHostActivity() instanceof PaymentActivity){

                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("deeplink"))){
                        ((PaymentActivity) getHostActivity()).finishWithDeeplink(data.getStringExtra("deeplink"));
                    } else {
                        ((PaymentActivity) getHostActivity()).finishWithOk();
                    }
                }
            }
        }
    }


    /**
     * Records the product as selectedProduct before any billing call, so every later callback
     * reports against it, then shows the progress dialog and opens a fresh billing connection.
     */
    private void startPurchaseFlow(final GoogleProduct product) {
        productList = new ArrayList<>();
        productList.add(product);

        selectedProduct = product;


        // The dialog shown here is hidden later by ProductListCallback on an empty product list or
        // by ProductDetailCallback after the server reply.
        showProgressDialog(getHostActivity(), -1, null);

       initBillingClient(productList, new ProductListCallback(this, product));
    }
    /**
     * Matches the product id against getProductId() of each entry, ignoring case. It returns null for a null
     * list or no match, and ProductListCallback then starts no payment.
     */
    ProductDetails findMatchingDetails(GoogleProduct product, List<ProductDetails> details) {
        if (details != null) {
            for (ProductDetails detail : details) {
                if (product.getProdId().equalsIgnoreCase(detail.getProductId())) {
                    return detail;
                }
            }
        }
        return null;
    }
    /**
     * Despite the parameter name, a single product is stored, under KEY_PRODUCT.
     */
    public static FreeTrialFragment newInstance(GoogleProduct productList) {

        Bundle args = new Bundle();
        FreeTrialFragment fragment = new FreeTrialFragment();
        args.putParcelable(KEY_PRODUCT, productList);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            product = args.getParcelable(KEY_PRODUCT);
        }
    }

    /**
     * Closes any open billing connection before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (billingHelper != null ) {
            billingHelper.endConnection();
        }
        super.onDestroy();

    }
    /**
     * Creates a new BillingManager and passes it the product list and two listeners. The details
     * listener only forwards to the given listener when it is non-null; the purchase listener
     * submits each new purchase, or the pending token alone when the update carries no purchases.
     */
    private void initBillingClient(List<GoogleProduct> productList, final ProductDetailsListener listener) {
        billingHelper = new BillingManager();
        billingHelper.init(getHostActivity(), true, productList, new ProductDetailsListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull ProductDetailsResult productDetails) {
                if (listener != null) {
                    listener.onProductDetailsResponse(billingResult, productDetails);

                }
            }

        }, new PurchaseUpdateListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                // Only when getResponseCode() is 0 and the list is non-null does each purchase with isAcknowledged() false
                // get submitted with pendingToken. Purchases with isAcknowledged() true are skipped.
                if (billingResult.getResponseCode() == 0 && purchases != null) {
                    for (Purchase purchase: purchases) {
                        if (!purchase.isAcknowledged()) {

                            // A throw while submitting is reported as a failed trial purchase to
                            // every tracker and shown as an error dialog. The error dialog appears
                            // only while the fragment is still attached to a context.
                            try {
                                submitPurchaseRequest(pendingToken, purchase);
                            } catch (Exception e) {
                                if (getSelectedProduct() !=null) {
                                    AnalyticsLogger.logFailedBuyFreeTrial(getSelectedProduct().getProdId(), getSelectedProduct().getDescription(), String.valueOf(getSelectedProduct().getAmount()));
                                    FacebookEventLogger.logFailedBuyFreeTrial(getHostActivity(), getSelectedProduct().getProdId());
                                    AppsFlyerTracker.logFailedBuyFreeTrial(getContext(),getSelectedProduct().getProdId(),getSelectedProduct().getDescription(), getSelectedProduct().getDuration(),getSelectedProduct().getAmount());
                                    SmartechTracker.trackFailedBuyFreeTrial(getContext(), DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss"),getSelectedProduct(), isTrialAvailable(),  "yes");

                                }
                                if (getContext() != null )
                                    AppDialogs.showInformationAfterSave(getHostActivity(), getContext().getString(R.string.dialog_title_error), e.getMessage(), getContext().getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                            }
                        }
                    }
                } else {
                    // Reached for a non-zero response code or a null list. A pending token is
                    // still sent with a null purchase, and the token is cleared only when that
                    // call does not throw.
                    try {
                        if (!pendingToken.isEmpty()) {
                            // With a null purchase PurchaseSubmitRequest sends an empty JSON
                            // object and an empty order id, and PurchaseSubmitCallback ends the
                            // billing connection when it answers.
                            submitPurchaseRequest(pendingToken, null);
                            pendingToken = "";
                        }
                    } catch (Exception e) {
                        if (getContext() != null )
                            AppDialogs.showInformationAfterSave(getHostActivity(), getContext().getString(R.string.dialog_title_error), e.getMessage(), FreeTrialFragment.this.getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                        if (getSelectedProduct() !=null){
                            AnalyticsLogger.logFailedBuyFreeTrial(getSelectedProduct().getProdId(), getSelectedProduct().getDescription(), String.valueOf(getSelectedProduct().getAmount()));
                            FacebookEventLogger.logFailedBuyFreeTrial(getHostActivity(), getSelectedProduct().getProdId());
                            AppsFlyerTracker.logFailedBuyFreeTrial(getContext(),getSelectedProduct().getProdId(),getSelectedProduct().getDescription(), getSelectedProduct().getDuration(),getSelectedProduct().getAmount());
                            SmartechTracker.trackFailedBuyFreeTrial(getContext(), DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss"), getSelectedProduct(), isTrialAvailable(),  "yes");
                            // Clearing the selection keeps later callbacks from reporting this
                            // attempt a second time.
                            setSelectedProduct(null);
                        }
                    }

                }
            }
        });
    }
    /**
     * Refreshes the access token first and only then calls initGoogleSubsPayment with the user id,
     * "google", the MSISDN, the FCM token and the product id. A 2xx reply goes to
     * callback.onSuccess. A non-2xx reply, a network failure or a failed token refresh goes to
     * callback.onError, each only when callback is non-null.
     */
    public void startGooglePayment(final GoogleProduct product, final ApiHelper.ApiCallback callback) {

        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call caller, Response response) {

                ApiInterface apiInterface = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
                // The stored token is read after the refresh so the new one is used; with nothing
                // stored the header is just "Bearer ".
                String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                String fcmToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");

                String msisdn = UserOffline.getCurrentUser().msisdn;

                Call<Success> successCall = apiInterface.initGoogleSubsPayment(
                        accessToken, LMApplication.getInstance().getUserId(), "google",
                        msisdn, fcmToken, product.getProdId(), null
                );

                successCall.enqueue(new Callback<Success>() {
                    @Override
                    public void onFailure(Call<Success> call, Throwable t) {
                        if (callback != null) {
                            ApiErrorResponse errorResponse = new ApiErrorResponse();
                            errorResponse.setErrorMessage(ApiHelper.getErrorMessage(t));
                            errorResponse.setMessage(ApiHelper.getErrorMessage(t));
                            callback.onError(call, t, errorResponse);
                        }
                    }

                    @Override
                    public void onResponse(Call<Success> call, Response<Success> response) {
                        if (response.isSuccessful()) {
                            if (callback != null) {
                                callback.onSuccess(call, response);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(call, new Throwable(response.message()), NetworkClients.parseError(response));
                            }
                        }
                    }
                });

            }

            @Override
            public void onError(Call caller, Throwable t, ApiErrorResponse errorResponse) {
                if (callback != null) {
                    callback.onError(caller, t, errorResponse);
                }
            }
        });
    }

    /**
     * Every submission, including each retry from PurchaseSubmitCallback, refreshes the access
     * token first; PurchaseSubmitRequest builds and sends the request once that succeeds.
     */
    void submitPurchaseRequest(String payloadToken, Purchase purchase) throws JSONException {

        ApiHelper.refreshAccessToken(new PurchaseSubmitRequest(this, purchase, payloadToken));
    }


    /**
     * Fetches the user's service product to give the success report its start and end dates. It
     * does nothing for a null product, and failures are ignored.
     */
    void loadServiceProduct(final GoogleProduct product) {
        if (product ==null) return;

        callApi(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()},
                new DefaultRequestParams(), new ModelResponseListener() {

                    @Override
                    public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {

                    }

                    @Override
                    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {
                        switch (type) {
                            case GET_SERVICE_PRODUCT:
                                // Only the first Service of a non-empty Service array is used; any
                                // other reply is dropped without a report.
                                if (response instanceof Service[] && response.length > 0) {
                                    try {
                                        Service serviceProduct = (Service) response[0];
                                        String startDate = serviceProduct.getUseStartDate();
                                        String expirationDate = serviceProduct.getUseEndDate();
                                        AppsFlyerTracker.logSuccessBuyFreeTrial(getContext(), product.getProdId(), product.getDescription(), product.getDuration(), product.getAmount(), startDate, expirationDate);
                                    } catch (Exception e) {
                                        // An exception while reading the dates or reporting them
                                        // is only logged, so it cannot break the purchase outcome
                                        // already shown.
                                        Logger.error(TAG, e.getMessage());
                                    }
                                }
                                break;
                        }


                    }

                    @Override
                    public void onPageLoaded(ApiRequest.RequestType type, PagingList mediaList) {

                    }

                    @Override
                    public void onMapLoaded(ApiRequest.RequestType type, Map response) {

                    }

                    @Override
                    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse apiErrorResponse) {
                        switch (type){

                        }
                    }
                });

    }
    /**
     * Mengecek apakah Dialog Pembayaran (Progress Bar) sedang tampil.
     *
     * @return true jika diedang ditampilkan, false jika tidak.
     */
    public  boolean isPaymentDialogShowing() {
        return DialogHolder.dialog != null && DialogHolder.dialog.isShowing();
    }

    /**
     * Both dismissing and confirming the dialog finish the host with OK. This requires the host to
     * be a PaymentActivity because of the casts.
     */
    void showPendingDialog() {
        AppDialogs.showInformation(getContext(), "", getString( R.string.your_transaction_is_still_in_process), getString(R.string.dialog_bt_ok), new AppDialogs.ConfirmCallback() {

            @Override
            public void onCancel() {
                ((PaymentActivity)getHostActivity()).finishWithOk();
            }

            @Override
            public void onConfirm() {
                ((PaymentActivity)getHostActivity()).finishWithOk();
            }
        });
    }

    /**
     * Ends the billing connection before replacing the main container with PaymentSuccessFragment.
     */
    void showSuccessPage() {
        resetBillingHelper();
        getHostActivity().showFragment(R.id.main_container, PaymentSuccessFragment.newInstance(), PaymentSuccessFragment.TAG);

    }

    /**
     * Setting the field to null makes later getBillingHelper null checks skip billing work; a
     * second call does nothing.
     */
    void resetBillingHelper() {
        if (billingHelper != null) {
            billingHelper.endConnection();
            billingHelper = null;
        }
    }

    /**
     * These package-private accessors are how the callback classes in this package read and reset
     * the shared purchase state.
     */
    BillingManager getBillingHelper() {
        return billingHelper;
    }

    GoogleProduct getSelectedProduct() {
        return selectedProduct;
    }

    void setSelectedProduct(GoogleProduct selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    ProductDetails getPurchaseDetails() {
        return purchaseDetails;
    }

    void setPurchaseDetails(ProductDetails purchaseDetails) {
        this.purchaseDetails = purchaseDetails;
    }

    String getPendingToken() {
        return pendingToken;
    }

    void setPendingToken(String pendingToken) {
        this.pendingToken = pendingToken;
    }

    boolean isTrialAvailable() {
        return trialAvailable;
    }

    void setTrialAvailable(boolean trialAvailable) {
        this.trialAvailable = trialAvailable;
    }

    int getMaxRetries() {
        return maxRetries;
    }

    int getRetryCount() {
        return retryCount;
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
