/*
 * Lists the subscription packages for one payment channel and passes the chosen package to the
 * phone-number step. readArguments fills voiceAds and language, which the package request and the
 * click handler later read. initViews builds an empty list, hands it to the adapter, and requests
 * packages after a 500 ms delay, with this fragment as the response listener. A successful
 * response refills that same list in place and reveals the content; a failure, or no network,
 * hides the screen and shows an error dialog. Tapping a package logs a purchase event and replaces
 * the main container with PaymentLinkAjaPhoneNumberFragment.
 */
package com.obdato.musik.ui.payment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SubscriptionPackage;
import com.obdato.musik.ui.payment.adapter.PaymentLinkAjaAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ModelResponseListener;
import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DeviceUtils;
import unnamed.AppDialogs;
import unnamed.GtmEvents;

public class PaymentLinkAjaFragment extends BaseFragment implements ModelResponseListener {

    public static final String TAG = "PaymentLinkAjaFragment";

    /**
     * Bundle key that newInstance writes and readArguments reads back, so the two must stay equal
     * or the flag silently reads as false.
     */
    private static final String ARG_IS_VOICE_ADS = "isVoiceAds";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;

    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;

    @BindView(R.id.recycler_view_payment_linkaja)
    RecyclerView recyclerViewPaymentLinkAja;

    /**
     * Built in initViews over subscriptionPackages, so rows change only when that list is mutated
     * and notifyDataSetChanged is called.
     */
    public PaymentLinkAjaAdapter packageAdapter;

    /**
     * Created once in initViews and handed to the adapter; afterwards it is only cleared and
     * refilled, never reassigned.
     */
    public List<SubscriptionPackage> subscriptionPackages;

    /**
     * App language sent as the lang request parameter; it stays null if reading preferences
     * throws.
     */
    public String language;

    /**
     * Decides the analytics item id: "Voice Over" when true, "Subscription" otherwise.
     */
    public boolean voiceAds;

    public PaymentLinkAjaFragment() {
    }

    /**
     * The flag goes into the arguments Bundle rather than a field, so it survives the fragment
     * being recreated by the system.
     */
    public static PaymentLinkAjaFragment newInstance(boolean voiceAds){
        PaymentLinkAjaFragment fragment = new PaymentLinkAjaFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_VOICE_ADS, voiceAds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType category, BaseModel model) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType category, BaseModel[] models) {
        // Only the package list response is handled; any other category is ignored.
        switch (category){
            case SUBSCRIPTION_PACKAGES:
                // Clearing first makes a repeated response replace rows rather than append: three
                // packages followed by a second response of two leaves two rows.
                subscriptionPackages.clear();
                for (BaseModel model : models){
                    // The cast assumes every model in this category is a SubscriptionPackage; any
                    // other type would throw ClassCastException.
                    subscriptionPackages.add((SubscriptionPackage) model);
                }

                packageAdapter.notifyDataSetChanged();
                // Content is revealed only after the adapter is notified, so the list is never
                // shown stale.
                showScreenContent();
            break;
        }
    }

    public void onActionClick() {

    }

    public void onRetry() {

    }

    public void onCancel() {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType category, ApiErrorResponse error) {
        switch (category){
            case SUBSCRIPTION_PACKAGES:
                // Both the loading layout and the content are hidden, leaving only the error
                // dialog to act on.
                hideScreenLoading();

                String errorMessage;
                // The server message is preferred; when isEmptyString rejects it, the generic
                // unknown-error text is shown instead.
                if (!DeviceUtils.isEmptyString(error.getMessage())){
                    errorMessage = error.getMessage();
                }else {
                    errorMessage = getStringSafe(R.string.error_unknown);
                }

                AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), errorMessage,
                        getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
            break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType category, Map maps) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_linkaja;
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType category, PagingList pagingList) {

    }

    @Override
    public void initViews() {
        // Routes back-arrow taps to onSingleClick.
        setClickListeners(imageViewBack);

        subscriptionPackages = new ArrayList<>();

        // With nested scrolling off, the surrounding NestedScrollView does all the scrolling; the
        // list is also kept from taking focus.
        recyclerViewPaymentLinkAja.setNestedScrollingEnabled(false);
        recyclerViewPaymentLinkAja.setFocusable(false);
        recyclerViewPaymentLinkAja.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        packageAdapter = new PaymentLinkAjaAdapter(subscriptionPackages, new PaymentLinkAjaAdapter.OnPackageClickListener() {
            @Override
            public void onPackageClick(int position, SubscriptionPackage subscriptionPackage) {
                String packName = subscriptionPackage.getTitle();
                // The tax-inclusive price feeds both the analytics event and the formatted price
                // shown on the next screen.
                long packPrice = subscriptionPackage.getPricePpn();
                String itemId = voiceAds ? "Voice Over" : "Subscription";
                // interval and premiumValidity below come from the same call with the same
                // arguments, so they always hold one value.
                String interval = AppUtil.extractDuration(subscriptionPackage.getTitle(), "7", "30");
                GtmEvents.trackBuyPackage(getHostActivity(), packName, itemId, "Link Aja", packPrice,
                        "Pembayaran Berhasil", "Pilih Paket Premium");

                String premiumValidity = AppUtil.extractDuration(subscriptionPackage.getTitle(), "7", "30");
                String name = getString(R.string.premium_s_days, premiumValidity);
                // Grouped with the default locale's NumberFormat before the rp_s template, e.g.
                // 49000 becomes "49,000" in an English locale.
                String price = getString(R.string.rp_s, NumberFormat.getInstance().format(subscriptionPackage.getPricePpn()));

                // Replaces main_container with the phone-number step, passing both the display
                // strings and the raw numeric price.
                replaceFragment(R.id.main_container, PaymentLinkAjaPhoneNumberFragment.newInstance(subscriptionPackage.getPaymentProdId(),
                        name, price, interval, packPrice), PaymentLinkAjaPhoneNumberFragment.TAG92);
            }
        });

        recyclerViewPaymentLinkAja.setAdapter(packageAdapter);

        // Shows the loading layout now; the request itself follows after the delay.
        loadPackagesDelayed();
    }

    private void showScreenContent(){
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void loadPackagesDelayed(){
        showScreenLoading();

        // The Handler uses the current thread's Looper, so requestPackages runs on the UI thread
        // 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPackages();
            }
        }, 500);
    }

    private void showScreenLoading(){
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void hideScreenLoading(){
        layoutLoading.setVisibility(View.GONE);
        // Hides the content as well as the loader, so an error leaves a blank screen behind its
        // dialog.
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    public void requestPackages(){
        // The network check runs first; when offline no request is sent and only the dialog is
        // shown.
        if (!DeviceUtils.hasNetworkConnection()){
            hideScreenLoading();
            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
            return;
        }

        RequestParams requestParams = new DefaultRequestParams();
        // type is a fixed value and lang comes from preferences; the result returns through
        // onModelsLoaded or onFailure2.
        requestParams.put("type", "APP4_LA");
        requestParams.put("lang", language);
        requestApi(TAG, false, ApiRequest.RequestType.SUBSCRIPTION_PACKAGES, null, requestParams, this);
    }

    @Override
    public void readArguments() {
        // Without arguments, voiceAds keeps its default of false.
        if (getArguments() != null){
            voiceAds = getArguments().getBoolean(ARG_IS_VOICE_ADS);
        }

        // Any exception from preferences is caught, so language may stay null for the request.
        try {
            language = AppPreferences.getInstance().getString(AppPreferences.Key.APP_LANG);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onClearData() {
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.image_view_back:
                // The back arrow goes through the host activity's back handling, the same as the
                // system Back key.
                getHostActivity().onBackPressed();
            break;
        }
    }

    @Override
    public void releaseResource() {

    }
}
