/*
 * Shows the detail screen for one subscription plan, chosen by the code string passed in through
 * newInstance, and lets the user either subscribe or unsubscribe. initData reads that code and the
 * cached UserOffline record; initView uses them to switch the page between the gold and silver
 * layouts and between the subscribed and unsubscribed states. loadData asks for the user's service
 * product, and the two ids it returns are stored for the later unsubscribe request. Subscribing
 * and unsubscribing both first fetch a token with ApiHelper.stbAuthenticate, then send one payment
 * call with that token, then open the next screen or show an error dialog. Network callbacks check
 * for a context first, so results that arrive after the screen is gone are dropped.
 */
package com.obdato.musik.ui.paymentindihome;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.StbAuthenticateSuccess;
import com.obdato.musik.model.StbError;
import com.obdato.musik.model.StbPaymentDeleteBody;
import com.obdato.musik.model.StbPaymentDeleteSuccess;
import com.obdato.musik.model.StbPaymentRequestBody;
import com.obdato.musik.model.StbPaymentRequestSuccess;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.CustomTypefaceSpan;
import unnamed.DateUtils2;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.SongStateActivity;

public class PaymentIndihomeDetailFragment extends SongStateActivity implements ModelResponseListener {

    /**
     * Bundle key shared by newInstance, which writes the plan code, and initData, which reads it
     * back.
     */
    public static final String STB_ITEM_KEY = "stb_item";
    public static final String TAG = "PaymentIndihomeDetailFragment";
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.text_view_premium_title)
    TextView textViewPremiumTitle;
    @BindView(R.id.text_view_premium_price)
    TextView textViewPremiumPrice;
    @BindView(R.id.text_view_next_payment_total)
    TextView textViewNextPaymentTotal;
    @BindView(R.id.layout_payment_confirmation)
    LinearLayout layoutPaymentConfirmation;
    @BindView(R.id.layout_benefits_silver)
    LinearLayout layoutBenefitsSilver;
    @BindView(R.id.layout_benefits_gold)
    LinearLayout layoutBenefitsGold;
    @BindView(R.id.text_view_payment_confirmation_message)
    TextView textViewPaymentConfirmationMessage;
    @BindView(R.id.button_buy_or_unsubscribe)
    Button buttonBuyOrUnsubscribe;
    @BindView(R.id.layout_plan_detail)
    LinearLayout layoutPlanDetail;
    @BindView(R.id.layout_total_price_paid)
    FrameLayout layoutTotalPricePaid;
    @BindView(R.id.text_view_subscription_date)
    TextView textViewSubscriptionDate;
    @BindView(R.id.text_view_renewal_date)
    TextView textViewRenewalDate;
    @BindView(R.id.text_view_total_price_paid)
    TextView textViewTotalPricePaid;

    /**
     * Plan code from the arguments. isGoldPremium, isSubscribed and the subscribe request body all
     * read it, so it must be set before initView or any click runs.
     */
    public String stbItem;
    /**
     * Cached current user, taken in initData. Its speedyId goes into both payment bodies, and its
     * use start and end dates feed updatePriceInfo.
     */
    public UserOffline userOffline;
    /**
     * Set only by onModelsLoaded from the first Service in the GET_SERVICE_PRODUCT reply. It stays
     * 0 until that reply arrives, and unsubscribe sends it as a string.
     */
    public int userPaymentProdId;
    /**
     * Filled together with userPaymentProdId from the same Service and sent as-is in the
     * unsubscribe body. It stays null until the service product has loaded.
     */
    public String paymentProdId;

    /**
     * Builds the screen with the plan code stored under STB_ITEM_KEY, so the code survives in the
     * arguments bundle and initData can read it back.
     */
    public static PaymentIndihomeDetailFragment newInstance(String stbItem) {
        PaymentIndihomeDetailFragment fragment = new PaymentIndihomeDetailFragment();
        Bundle args = new Bundle();
        args.putString(STB_ITEM_KEY, stbItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks for the service product of the current user id. The result comes back through this
     * class's ModelResponseListener methods, where onModelsLoaded handles it.
     */
    private void requestServiceProduct() {
        callApi(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT,
            new Object[]{LMApplication.getInstance().getUserId()},
            new DefaultRequestParams(), this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_indihome_detail;
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    public void onReleaseView() {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    /**
     * Handles list replies. Only GET_SERVICE_PRODUCT is acted on; any other request type falls
     * through to the default case and is ignored.
     */
    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
        switch (requestType) {
            case GET_SERVICE_PRODUCT:
                // The instanceof check on the array's runtime type guards the cast below, and the
                // length check means an empty reply leaves both stored ids unchanged.
                if (models instanceof Service[] && models.length > 0) {
                    Service s = (Service) models[0];
                    paymentProdId = s.getPaymentProdId();
                    userPaymentProdId = s.getUserPaymentProdId();

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {

    }

    /**
     * Starting a data load only fires the service-product request. The ids it returns are needed
     * later, when the user unsubscribes.
     */
    @Override
    public void loadData() {
        requestServiceProduct();
    }

    public void onRetryConnection() {

    }

    /**
     * Sets up the page in two independent steps: first the plan, gold or silver, which picks the
     * title, price and benefit list; then the subscription state, which picks the layout and the
     * button's look. Both steps read stbItem, so initData must have run first.
     */
    @Override
    public void initView() {
        setSingleClickListeners(imageViewBack, buttonBuyOrUnsubscribe);

        // Any plan code other than "MEL_G" takes the silver branch, since isGoldPremium returns
        // false for everything else.
        if (isGoldPremium()) {
            textViewPremiumTitle.setText(getResString(R.string.premium_gold));
            // NumberFormat.getInstance() uses the default locale's grouping, so 10000 may show as
            // "10,000" or "10.000" depending on the device, inside the per-month price string.
            textViewPremiumPrice.setText(getString(R.string.rp_s_per_month, NumberFormat.getInstance().format(10000)));
            layoutBenefitsSilver.setVisibility(View.GONE);
            layoutBenefitsGold.setVisibility(View.VISIBLE);
            textViewTotalPricePaid.setText(getString(R.string.rp_s, NumberFormat.getInstance().format(10000)));

        } else {
            textViewPremiumTitle.setText(getResString(R.string.premium_silver));
            textViewPremiumPrice.setText(getString(R.string.rp_s_per_month, NumberFormat.getInstance().format(5000)));
            layoutBenefitsSilver.setVisibility(View.VISIBLE);
            layoutBenefitsGold.setVisibility(View.GONE);
            textViewTotalPricePaid.setText(getString(R.string.rp_s, NumberFormat.getInstance().format(5000)));
        }

        // A subscribed user sees the plan dates and a light unsubscribe button; everyone else sees
        // the payment confirmation text, the total to pay and a filled pay button. The same button
        // id is reused for both actions, and onSingleClick tells them apart by calling
        // isSubscribed again.
        if (isSubscribed()) {
            layoutPaymentConfirmation.setVisibility(View.GONE);
            layoutPlanDetail.setVisibility(View.VISIBLE);
            layoutTotalPricePaid.setVisibility(View.GONE);
            buttonBuyOrUnsubscribe.setBackgroundResource(R.drawable.bg_rounded4_f4eff7);
            buttonBuyOrUnsubscribe.setText(R.string.unsubscribe);
            buttonBuyOrUnsubscribe.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color703094));

        } else {
            layoutPaymentConfirmation.setVisibility(View.VISIBLE);
            layoutPlanDetail.setVisibility(View.GONE);
            layoutTotalPricePaid.setVisibility(View.VISIBLE);
            buttonBuyOrUnsubscribe.setBackgroundResource(R.drawable.bg_rounded4_703094);
            buttonBuyOrUnsubscribe.setText(R.string.pay);
            buttonBuyOrUnsubscribe.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.White));

        }

        // The confirmation text is built even when its layout is hidden, and updatePriceInfo fills
        // the dates and the next payment total for both states.
        setupConfirmationMessage();
        updatePriceInfo();
    }

    @Override
    public void setupListeners() {

    }

    /**
     * Reads the plan code only when arguments exist. Without them stbItem stays null.
     */
    @Override
    public void initData() {
        if (getArguments() != null) {
            stbItem = getArguments().getString(STB_ITEM_KEY);
        }

        // Takes a snapshot of the cached user when the screen starts. Later changes to the user
        // are not seen here until initData runs again.
        userOffline = UserOffline.getCurrentUser();
    }

    @Override
    public void onRefreshData() {

    }

    /**
     * Clicks come from the two views registered in initView with setSingleClickListeners. The back
     * arrow hands off to the host activity's back handling.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;

            case R.id.button_buy_or_unsubscribe:
                // Decision order for the shared button: an active subscription to this plan opens
                // the unsubscribe dialog; otherwise an existing membership in tariff group 190 or
                // 189 blocks a new purchase; only when neither holds does subscribe run. For
                // example, on the "MEL_G" page with isTariffGroup189 true, isSubscribed is false
                // and group 190 is false, so the silver error text is shown.
                if (isSubscribed()) {
                    showUnsubscribeDialog();
                } else if (UserOffline.isTariffGroup190()) {
                    // Shown when the user is in tariff group 190 but is not subscribed to this
                    // page's plan, which by isSubscribed means the page is not "MEL_G".
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                        getString(R.string.dialog_title_error),
                        getResString(R.string.payment_indihome_subscribe_error_gold),
                        getString(R.string.dialog_bt_ok), null, "Payment Indihome");

                } else if (UserOffline.isTariffGroup189()) {
                    // Reached only when group 190 is false, so this is the group 189 case on a
                    // page other than "MEL_S".
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                        getString(R.string.dialog_title_error),
                        getResString(R.string.payment_indihome_subscribe_error_silver),
                        getString(R.string.dialog_bt_ok), null, "Payment Indihome");

                } else {
                    // Only a user in neither tariff group reaches the payment request.
                    subscribe();
                }
                break;
        }
    }

    /**
     * Maps the plan code to a tier: "MEL_G" is gold, and "MEL_S" or any other value is silver.
     */
    public final boolean isGoldPremium() {
        if (stbItem.equals("MEL_G")) {
            return true;
        } else if (stbItem.equals("MEL_S")) {
            return false;
        }

        return false;
    }

    /**
     * Subscribed means the page's plan matches the user's tariff group: "MEL_G" with group 190, or
     * "MEL_S" with group 189. For example, "MEL_S" with only group 190 gives false.
     */
    public final boolean isSubscribed() {
        if (stbItem.equals("MEL_G") && UserOffline.isTariffGroup190()) {
            return true;

        } else if (stbItem.equals("MEL_S") && UserOffline.isTariffGroup189()) {
            return true;
        }

        return false;
    }

    /**
     * Cancels the current plan in two chained calls: it first gets a token, then sends a payment
     * delete request with the stored product ids. The progress dialog stays up across both calls
     * and is hidden in whichever callback ends the chain.
     */
    public final void unsubscribe() {

        // Shown here and hidden in every callback branch that gets past the context check, so one
        // request stays in flight behind the dialog.
        AppUtil.showProgressDialog(getHostActivity());

        ApiHelper.stbAuthenticate(new ApiHelper.ResponseListener<StbAuthenticateSuccess>() {
            @Override
            public void onResponse(@NonNull Call<StbAuthenticateSuccess> call, @NonNull Response<StbAuthenticateSuccess> response) {
                // The screen may be gone by the time the reply arrives. Without a context the
                // resource and dialog calls below could not run, so the reply is dropped.
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    StbAuthenticateSuccess r = response.body();
                    // A successful status with no body carries no token, so the chain stops here
                    // with the generic error wording.
                    if (r == null) {
                        AppUtil.hideProgressDialog(getHostActivity());
                        AppDialogs.showInformationAfterSave(getHostActivity(),
                            getResString(R.string.dialog_title_error),
                            getResString(R.string.stb_error_default_wording),
                            getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                        return;
                    }
                    if (r != null) {
                        // Bearer token for the second call. The service is built through
                        // NetworkClients.createStbService rather than the shared ApiHelper.
                        String idToken = r.getIdToken();
                        ApiInterface service = NetworkClients.createStbService(ApiInterface.class);
                        // Delete body: the user's speedyId, the product id and the user product id
                        // from the service-product reply (the latter sent as a string), and the
                        // client tag "MOBILE_ANDROID".
                        StbPaymentDeleteBody body = new StbPaymentDeleteBody(
                            userOffline.speedyId,
                            paymentProdId,
                            String.valueOf(userPaymentProdId),
                            "MOBILE_ANDROID");

                        service.stbPaymentDelete("Bearer " + idToken, body)
                            .enqueue(new Callback<StbPaymentDeleteSuccess>() {
                                @Override
                                public void onResponse(@NonNull Call<StbPaymentDeleteSuccess> call,
                                                       @NonNull Response<StbPaymentDeleteSuccess> response) {
                                    if (getContext() == null) {
                                        return;
                                    }

                                    // The chain ends here, so the progress dialog is hidden before
                                    // deciding between success and error.
                                    AppUtil.hideProgressDialog(getHostActivity());

                                    if (response.isSuccessful()) {
                                        StbPaymentDeleteSuccess response2 = response.body();
                                        // Any successful status counts as done, and the body is
                                        // not checked before the success screen opens in
                                        // main_container.
                                        openFragment(R.id.main_container,
                                            PaymentIndihomeUnsubscribeSuccessFragment.newInstance(),
                                            PaymentIndihomeUnsubscribeSuccessFragment.TAG);

                                    } else {
                                        // Status 500 and 504 get the fixed generic wording instead
                                        // of a parsed error body.
                                        if (response.code() == 500 || response.code() == 504) {
                                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                                getResString(R.string.dialog_title_error),
                                                getResString(R.string.stb_error_default_wording),
                                                getString(R.string.dialog_bt_ok), null, "Payment Indihome");

                                        } else {
                                            // For other error statuses the body is parsed as an
                                            // StbError, and its title becomes the dialog message.
                                            StbError error = NetworkClients.parseStbError(response);
                                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                                getString(R.string.dialog_title_error),
                                                error.getTitle(),
                                                getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<StbPaymentDeleteSuccess> call, @NonNull Throwable t) {
                                    if (getContext() == null) {
                                        return;
                                    }

                                    AppUtil.hideProgressDialog(getHostActivity());
                                    // Retrofit reports network-level failures as IOException,
                                    // which get the no-internet wording. Any other throwable shows
                                    // its own message.
                                    if (t instanceof IOException) {
                                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                            getResString(R.string.error_internet_unavailable_title),
                                            getString(R.string.error_internet_unavailable_message),
                                            getString(R.string.dialog_bt_ok), null, "Payment Indihome");

                                    } else {
                                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                            getResString(R.string.dialog_title_error),
                                            t.getMessage(),
                                            getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                                    }
                                }
                            });
                    }

                } else {
                    // A failed authentication ends the chain before the delete call, so the dialog
                    // is hidden here and the parsed error title is shown.
                    AppUtil.hideProgressDialog(getHostActivity());
                    StbError error = NetworkClients.parseStbError(response);
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                        getString(R.string.dialog_title_error),
                        error.getTitle(),
                        getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                }
            }

            @Override
            public void onFailure(@NonNull Call<StbAuthenticateSuccess> call, @NonNull Throwable t) {
                if (getContext() == null) {
                    return;
                }

                AppUtil.hideProgressDialog(getHostActivity());

                // Same split as in the delete call: IOException means the network could not be
                // reached.
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                        getString(R.string.error_internet_unavailable_title),
                        getString(R.string.error_internet_unavailable_message),
                        getString(R.string.dialog_bt_ok), null, "Payment Indihome");

                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                        getString(R.string.dialog_title_error),
                        t.getMessage(),
                        getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                }
            }
        });
    }

    /**
     * Starts a purchase in the same two steps as unsubscribe: it gets a token, then sends a
     * payment request for stbItem, and on success hands off to the verification screen.
     */
    public final void subscribe() {

        // Stays visible until the payment request finishes or the token step fails.
        AppUtil.showProgressDialog(getHostActivity());

        ApiHelper.stbAuthenticate(new ApiHelper.ResponseListener<StbAuthenticateSuccess>() {
            @Override
            public void onResponse(@NonNull Call<StbAuthenticateSuccess> call, @NonNull Response<StbAuthenticateSuccess> response) {
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    StbAuthenticateSuccess r = response.body();
                    if (r == null) {
                        AppUtil.hideProgressDialog(getHostActivity());
                        AppDialogs.showInformationAfterSave(getHostActivity(),
                            getResString(R.string.dialog_title_error),
                            getResString(R.string.stb_error_default_wording),
                            getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                        return;
                    }
                    if (r != null) {
                        String idToken = r.getIdToken();
                        ApiInterface service = NetworkClients.createStbService(ApiInterface.class);
                        // Request body: the user's speedyId, the plan code, the app's user id as a
                        // string, and "MOBILE_ANDROID". It is declared in this scope so the
                        // success callback can pass the same object on.
                        StbPaymentRequestBody body = new StbPaymentRequestBody(
                            userOffline.speedyId,
                            stbItem,
                            String.valueOf(LMApplication.getInstance().getUserId()),
                            "MOBILE_ANDROID");

                        // The token is sent with the Bearer prefix. The reply is handled on
                        // Retrofit's callback thread, which on Android is the main thread by
                        // default.
                        service.stbPaymentRequest("Bearer " + idToken, body)
                            .enqueue(new Callback<StbPaymentRequestSuccess>() {
                                @Override
                                public void onResponse(@NonNull Call<StbPaymentRequestSuccess> call,
                                                       @NonNull Response<StbPaymentRequestSuccess> response) {
                                    if (getContext() == null) {
                                        return;
                                    }

                                    AppUtil.hideProgressDialog(getHostActivity());

                                    if (response.isSuccessful()) {
                                        StbPaymentRequestSuccess response2 = response.body();
                                        // The verification screen receives the plan code, the sent
                                        // body and the reply body, so it can continue the same
                                        // payment without asking for them again.
                                        openFragment(R.id.main_container,
                                            PaymentIndihomeVerificationFragment.newInstance(
                                                stbItem,
                                                body,
                                                response2),
                                            PaymentIndihomeVerificationFragment.TAG);

                                    } else {
                                        // As in unsubscribe, server errors 500 and 504 skip
                                        // parsing and show the fixed wording.
                                        if (response.code() == 500 || response.code() == 504) {
                                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                                getResString(R.string.dialog_title_error),
                                                getResString(R.string.stb_error_default_wording),
                                                getString(R.string.dialog_bt_ok), null, "Payment Indihome");

                                        } else {
                                            StbError error = NetworkClients.parseStbError(response);
                                            // The error key "msisdn_not_found" gets its own
                                            // message and an OK action; every other key shows the
                                            // parsed title with no follow-up.
                                            if (error.getErrorKey().equals("msisdn_not_found")) {
                                                AppDialogs.showInformationAfterSave(getHostActivity(),
                                                    getString(R.string.dialog_title_error),
                                                    getResString(R.string.stb_error_msisdn_not_found),
                                                    getString(R.string.dialog_bt_ok),
                                                    new AppDialogs.ConfirmCallback() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // Confirming sends the user to change their phone
                                                            // number for the same speedyId. Cancelling does
                                                            // nothing.
                                                            openFragment(R.id.main_container,
                                                                PaymentIndihomeChangePhoneNumberFragment.newInstance(userOffline.speedyId),
                                                                PaymentIndihomeChangePhoneNumberFragment.TAG);
                                                        }

                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    }, "Payment Indihome");

                                            } else {
                                                AppDialogs.showInformationAfterSave(getHostActivity(),
                                                    getString(R.string.dialog_title_error),
                                                    error.getTitle(),
                                                    getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<StbPaymentRequestSuccess> call, @NonNull Throwable t) {
                                    if (getContext() == null) {
                                        return;
                                    }

                                    AppUtil.hideProgressDialog(getHostActivity());
                                    // Network failure of the payment request gets the no-internet
                                    // wording; other throwables show their message.
                                    if (t instanceof IOException) {
                                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                            getResString(R.string.error_internet_unavailable_title),
                                            getString(R.string.error_internet_unavailable_message),
                                            getString(R.string.dialog_bt_ok), null, "Payment Indihome");

                                    } else {
                                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                            getResString(R.string.dialog_title_error),
                                            t.getMessage(),
                                            getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                                    }
                                }
                            });
                    }

                } else {
                    // Authentication returned an error status, so the payment request is never
                    // sent and the dialog is hidden here.
                    AppUtil.hideProgressDialog(getHostActivity());
                    StbError error = NetworkClients.parseStbError(response);
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                        getString(R.string.dialog_title_error),
                        error.getTitle(),
                        getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                }
            }

            @Override
            public void onFailure(@NonNull Call<StbAuthenticateSuccess> call, @NonNull Throwable t) {
                if (getContext() == null) {
                    return;
                }

                AppUtil.hideProgressDialog(getHostActivity());

                // A failure while getting the token ends the purchase attempt before any payment
                // call.
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                        getString(R.string.error_internet_unavailable_title),
                        getString(R.string.error_internet_unavailable_message),
                        getString(R.string.dialog_bt_ok), null, "Payment Indihome");

                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                        getString(R.string.dialog_title_error),
                        t.getMessage(),
                        getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                }
            }
        });
    }

    /**
     * Builds the confirmation sentence from three string resources. Only the middle part is styled
     * and clickable, and the two outer parts carry the spaces that separate it from its
     * neighbours.
     */
    public final void setupConfirmationMessage() {
        // The trailing space here and the leading space in the third part keep the styled middle
        // part from running into the surrounding words.
        SpannableString s = new SpannableString(getResString(R.string.payment_confirmation_message_1) + " ");
        SpannableString ss = new SpannableString(getResString(R.string.payment_confirmation_message_2));
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(),
            R.color.color_day_703094_night_ffffff)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The ClickableSpan covers the whole middle part, so a tap anywhere on it opens a fixed
        // web page through AppUtil.openBrowser.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AppUtil.openBrowser(getHostActivity(), "https://www.musicservice.example/new/faq");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A bold font span over the same range finishes the middle part's styling. The empty first
        // argument is passed to CustomTypefaceSpan as given.
        ss.setSpan(new CustomTypefaceSpan("",
            ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold)), 0, ss.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString sss = new SpannableString(" " + getResString(R.string.payment_confirmation_message_3));
        // setText followed by append keeps each SpannableString's spans in the final text.
        textViewPaymentConfirmationMessage.setText(s);
        textViewPaymentConfirmationMessage.append(ss);
        textViewPaymentConfirmationMessage.append(sss);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not respond.
        textViewPaymentConfirmationMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills the subscribed-state plan details: the dates from the cached user and the next payment
     * amount for the plan's tier.
     */
    public final void updatePriceInfo() {
        if (userOffline != null) {
            // Dates are stored as "yyyyMMdd" and are shown as "dd MMM yyyy", day then short month
            // name then year. Without a cached user the date views keep their layout text.
            String from = DateUtils2.convertDateFormat(userOffline.useStartDate, "yyyyMMdd", "dd MMM yyyy");
            String to = DateUtils2.convertDateFormat(userOffline.useEndDate, "yyyyMMdd", "dd MMM yyyy");
            textViewSubscriptionDate.setText(from);
            textViewRenewalDate.setText(to);
        }

        // Uses the same tier amounts as initView, 10000 for gold and 5000 for silver, formatted
        // with the default locale's grouping.
        if (isGoldPremium()) {
            textViewNextPaymentTotal.setText(getString(R.string.rp_s, NumberFormat.getInstance().format(10000)));

        } else {
            textViewNextPaymentTotal.setText(getString(R.string.rp_s, NumberFormat.getInstance().format(5000)));
        }
    }

    /**
     * Asks the user to confirm before any network call is made. Only the yes button leads on to
     * unsubscribe.
     */
    public final void showUnsubscribeDialog() {
        final Dialog dialog = new Dialog(getHostActivity());
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the dialog layout's own shape and margins show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.lm5_dialog_payment_indihome_unsubscribe);

        Button buttonNo = dialog.findViewById(R.id.button_no);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button buttonYes = dialog.findViewById(R.id.button_yes);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is dismissed before the request starts, so only the
                // progress dialog is on screen while unsubscribe runs.
                dialog.dismiss();
                unsubscribe();
            }
        });

        dialog.show();
    }
}
