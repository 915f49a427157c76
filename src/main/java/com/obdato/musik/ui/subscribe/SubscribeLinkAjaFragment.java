/*
 * Lists the subscription packages fetched from the server and opens a phone-number step when the
 * user taps one. initViews builds the list and its adapter, then startDelayedLoad shows the
 * loading state and, after 500 ms, requestPackages checks the network and sends a
 * SUBSCRIPTION_PACKAGES request with this fragment as the listener. onModelsLoaded refills the
 * package list, notifies the adapter and shows the content. onFailure2 hides both the loading and
 * content views and shows an error dialog. The lang and previousPackageName values read in the
 * request and in the click tracking are set by loadLanguage.
 */
package com.obdato.musik.ui.subscribe;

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
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class SubscribeLinkAjaFragment extends SongStateActivity implements ModelResponseListener {

	public static final String TAG = "SubscribeLinkAjaFragment";

	/**
	 * Bundle key under which newInstance stores the previous package name. loadLanguage reads it
	 * back under the same key.
	 */
	public static final String ARG_PREVIOUS_PACKAGE_NAME = "previous_package_name";

   /**
    * The previous package name travels in the arguments. It is used only as a value in the
    * tracking event when a package is tapped.
    */
   public static SubscribeLinkAjaFragment newInstance(String previousPackageName) {
       SubscribeLinkAjaFragment fragment = new SubscribeLinkAjaFragment();
       Bundle args = new Bundle();
       args.putString(ARG_PREVIOUS_PACKAGE_NAME, previousPackageName);
       fragment.setArguments(args);
       return fragment;
   }

	@BindView(R.id.image_view_back)
	ImageView imageViewBack;
	@BindView(R.id.layout_loading)
	FrameLayout layoutLoading;
	@BindView(R.id.nested_scroll_view_container)
	NestedScrollView nestedScrollViewContainer;
	@BindView(R.id.recycler_view_payment_linkaja)
	RecyclerView recyclerViewPaymentLinkAja;

   /**
    * Created in initViews over subscriptionPackages. onModelsLoaded refills that list and then
    * calls notifyDataSetChanged on the adapter.
    */
   public PaymentLinkAjaAdapter adapter;
   public List<SubscriptionPackage> subscriptionPackages;

   public String lang;
   public String previousPackageName;

	@Override
	public int getLayoutResId() {
		return R.layout.lm5_fragment_payment_linkaja;
	}

	@Override
	public void onModelLoaded(ApiRequest.RequestType type, BaseModel baseModel) {

	}

	/**
	 * Only SUBSCRIPTION_PACKAGES responses are handled. The list is cleared first, so a repeat
	 * response replaces the entries instead of appending to them. Each item is cast to
	 * SubscriptionPackage, and any other type would throw ClassCastException. An empty array still
	 * leads to showScreenContent, leaving an empty list on screen.
	 */
	@Override
	public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] items) {
		switch (type) {
			case SUBSCRIPTION_PACKAGES:
				subscriptionPackages.clear();
				for (BaseModel item : items) {
					subscriptionPackages.add((SubscriptionPackage) item);
				}
				adapter.notifyDataSetChanged();

				showScreenContent();

				break;
		}
	}

	@Override
	public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {

	}

	@Override
	public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

	}

	@Override
	public void onRightButtonClick() {

	}

	@Override
	public void onLeftButtonClick() {

	}

	@Override
	public void initData() {

	}

	public void updateViews() {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void initViews() {
		setClickListeners(imageViewBack);

		subscriptionPackages = new ArrayList<>();

		// Nested scrolling is turned off so the surrounding NestedScrollView, not the
		// RecyclerView, does the scrolling.
		recyclerViewPaymentLinkAja.setNestedScrollingEnabled(false);
		recyclerViewPaymentLinkAja.setFocusable(false);
		recyclerViewPaymentLinkAja.setLayoutManager(new LinearLayoutManager(getHostActivity()));
		// Called with the tapped package. Its title serves as the service id in the tracking event
		// and as the input to AppUtil.extractDuration. The price is formatted with the default
		// locale's NumberFormat, so 25000 becomes "25,000" under a US locale but may be grouped
		// differently in other locales. The payment product id, the display name, the price text,
		// the duration and the raw getPricePpn value are all passed to the phone-number fragment.
		adapter = new PaymentLinkAjaAdapter(subscriptionPackages, new PaymentLinkAjaAdapter.OnPackageClickListener() {
			@Override
			public void onPackageClick(int position, SubscriptionPackage packageItem) {
				String serviceId = packageItem.getTitle();
				long price = packageItem.getPricePpn();
				final String durationPackage = AppUtil.extractDuration(packageItem.getTitle(), "7", "30");
				GtmEvents.trackChangePackageSuccess(getHostActivity(), serviceId, previousPackageName, "Ganti Paket Berhasil", "Pilih Paket Premium");
				String duration = AppUtil.extractDuration(packageItem.getTitle(), "7", "30");
				String packageName = SubscribeLinkAjaFragment.this.getString(R.string.premium_s_days, duration);
				String packagePrice = SubscribeLinkAjaFragment.this.getString(R.string.rp_s, NumberFormat.getInstance().format(packageItem.getPricePpn()));
				addChildFragment(R.id.main_container, SubscribeLinkAjaPhoneNumberFragment.newInstance(packageItem.getPaymentProdId(), packageName, packagePrice, durationPackage, price), SubscribeLinkAjaPhoneNumberFragment.logTag);
			}
		});
		recyclerViewPaymentLinkAja.setAdapter(adapter);

		// The load starts only after the adapter exists, so a response always has a list and an
		// adapter to fill.
		startDelayedLoad();
	}

	/**
	 * With no network connection it shows a dialog and returns without calling sendRequest, so
	 * neither onModelsLoaded nor onFailure2 runs for this attempt.
	 */
	private void requestPackages() {
		if (!DeviceUtils.hasNetworkConnection()) {
			AppDialogs.showInformationAfterSave(getHostActivity(),
					getString(R.string.error_internet_unavailable_title),
					getString(R.string.error_internet_unavailable_message),
					getString(R.string.dialog_bt_ok),
					null,
					"Pilih Paket Premium");
			return;
		}

		// The type parameter is a fixed value, and lang is whatever loadLanguage stored.
		RequestParams params = new DefaultRequestParams();
		params.put("type", "APP4_LA");
		params.put("lang", lang);

		// Passing this as the listener routes the result to onModelsLoaded or onFailure2 with type
		// SUBSCRIPTION_PACKAGES.
		sendRequest(TAG, false, ApiRequest.RequestType.SUBSCRIPTION_PACKAGES, null, params, this);
	}

	@Override
	public void loadLanguage() {
		// If reading the preference throws, the error is printed and lang keeps its previous
		// value, which is null if it was never set.
		try {
			lang = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// The arguments are null when the fragment was created without newInstance. In that case
		// previousPackageName stays unset.
		if (getArguments() != null) {
			previousPackageName = getArguments().getString(ARG_PREVIOUS_PACKAGE_NAME);
		}
	}

	/**
	 * A failed package request hides both the loading and content views, so only the dialog
	 * remains. When DeviceUtils.isEmptyString reports the server message as empty, the
	 * error_unknown string is shown instead.
	 */
	@Override
	public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
		switch (type) {
			case SUBSCRIPTION_PACKAGES: {
				hideContent();
				String message = DeviceUtils.isEmptyString(errorResponse.getMessage()) ? getStringSafely(R.string.error_unknown) : errorResponse.getMessage();
				AppDialogs.showInformationAfterSave(getHostActivity(),
						getString(R.string.dialog_title_error),
						message,
						getString(R.string.dialog_bt_ok),
						null,
						"Pilih Paket Premium");
				break;
			}
		}
	}

	/**
	 * The loading state is shown at once. The no-argument Handler posts to the calling thread's
	 * Looper, so requestPackages runs on that thread 500 ms later.
	 */
	private void startDelayedLoad() {
		showScreenLoading();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				requestPackages();
			}
		}, 500);
	}

	/**
	 * This method, hideContent() and showScreenLoading() together cover the page's three states:
	 * content, error (nothing shown) and loading.
	 */
	private void showScreenContent() {
		layoutLoading.setVisibility(View.GONE);
		nestedScrollViewContainer.setVisibility(View.VISIBLE);
	}

	private void hideContent() {
		layoutLoading.setVisibility(View.GONE);
		nestedScrollViewContainer.setVisibility(View.GONE);
	}

	private void showScreenLoading() {
		layoutLoading.setVisibility(View.VISIBLE);
		nestedScrollViewContainer.setVisibility(View.GONE);
	}

	/**
	 * Only the back image is registered for clicks, so this is the only id handled.
	 */
	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
			case R.id.image_view_back:
				getHostActivity().onBackPressed();
				break;

		}
	}

}
