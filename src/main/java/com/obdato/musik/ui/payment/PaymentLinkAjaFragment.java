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

import unnamed.ApiError;
import unnamed.ApiListener;
import unnamed.ApiManager;
import unnamed.ApiRequestParams;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.CommonUtils;
import unnamed.DialogUtils;
import unnamed.PurchaseAnalytics;

public class PaymentLinkAjaFragment extends BaseFragment implements ApiListener {

    public static final String TAG91 = "PaymentLinkAjaFragment";

    private static final String ARG_IS_VOICE_ADS = "isVoiceAds";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;

    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;

    @BindView(R.id.recycler_view_payment_linkaja)
    RecyclerView recyclerViewPaymentLinkAja;

    public PaymentLinkAjaAdapter packageAdapter;

    public List<SubscriptionPackage> subscriptionPackages;

    public String language;

    public boolean voiceAds;

    public PaymentLinkAjaFragment() {
    }

    public static PaymentLinkAjaFragment newInstance(boolean voiceAds){
        PaymentLinkAjaFragment fragment = new PaymentLinkAjaFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_VOICE_ADS, voiceAds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onModelLoaded(ApiManager.RequestType category, BaseModel model) {

    }

    @Override
    public void onModelsLoaded(ApiManager.RequestType category, BaseModel[] models) {
        switch (category){
            case SUBSCRIPTION_PACKAGES:
                subscriptionPackages.clear();
                for (BaseModel model : models){
                    subscriptionPackages.add((SubscriptionPackage) model);
                }

                packageAdapter.notifyDataSetChanged();
                showScreenContent();
            break;
        }
    }

    @Override
    public void onActionClick() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailure2(ApiManager.RequestType category, ApiError error) {
        switch (category){
            case SUBSCRIPTION_PACKAGES:
                hideLoading();

                String errorMessage;
                if (!CommonUtils.isEmpty(error.getMessage())){
                    errorMessage = error.getMessage();
                }else {
                    errorMessage = getStringSafe(R.string.error_unknown);
                }

                DialogUtils.showMessageDialog(getHostActivity(), getString(R.string.dialog_title_error), errorMessage,
                        getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
            break;
        }
    }

    @Override
    public void onMapLoaded(ApiManager.RequestType category, Map maps) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_linkaja;
    }

    @Override
    public void onPageLoaded(ApiManager.RequestType category, PagingList pagingList) {

    }

    @Override
    public void initViews() {
        setClickListeners(imageViewBack);

        subscriptionPackages = new ArrayList<>();

        recyclerViewPaymentLinkAja.setNestedScrollingEnabled(false);
        recyclerViewPaymentLinkAja.setFocusable(false);
        recyclerViewPaymentLinkAja.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        packageAdapter = new PaymentLinkAjaAdapter(subscriptionPackages, new PaymentLinkAjaAdapter.OnPackageClickListener() {
            @Override
            public void onPackageClick(int position, SubscriptionPackage subscriptionPackage) {
                String packName = subscriptionPackage.getTitle();
                long packPrice = subscriptionPackage.getPricePpn();
                String itemId = voiceAds ? "Voice Over" : "Subscription";
                String interval = AppUtils.formatDays(subscriptionPackage.getTitle(), "7", "30");
                PurchaseAnalytics.logPurchase(getHostActivity(), packName, itemId, "Link Aja", packPrice,
                        "Pembayaran Berhasil", "Pilih Paket Premium");

                String premiumValidity = AppUtils.formatDays(subscriptionPackage.getTitle(), "7", "30");
                String name = getString(R.string.premium_s_days, premiumValidity);
                String price = getString(R.string.rp_s, NumberFormat.getInstance().format(subscriptionPackage.getPricePpn()));

                replaceChildFragment(R.id.main_container, PaymentLinkAjaPhoneNumberFragment.newInstance(subscriptionPackage.getPaymentProdId(),
                        name, price, interval, packPrice), PaymentLinkAjaPhoneNumberFragment.TAG92);
            }
        });

        recyclerViewPaymentLinkAja.setAdapter(packageAdapter);

        loadPackagesDelayed();
    }

    private void showScreenContent(){
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void loadPackagesDelayed(){
        showScreenLoading();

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

    private void hideLoading(){
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    public void requestPackages(){
        if (!CommonUtils.isNetworkAvailable()){
            DialogUtils.showMessageDialog(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
            return;
        }

        RequestParams requestParams = new ApiRequestParams();
        requestParams.put("type", "APP4_LA");
        requestParams.put("lang", language);
        requestApi(TAG91, false, ApiManager.RequestType.SUBSCRIPTION_PACKAGES, null, requestParams, this);
    }

    @Override
    public void readArguments() {
        if (getArguments() != null){
            voiceAds = getArguments().getBoolean(ARG_IS_VOICE_ADS);
        }

        try {
            language = AppPreferences.getInstance().getString(AppPreferences.Key.APP_LANG);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClearData() {
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
            break;
        }
    }

    @Override
    public void releaseResource() {

    }
}
