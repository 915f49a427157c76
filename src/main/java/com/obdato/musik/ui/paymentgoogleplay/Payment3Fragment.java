/*
 * Shows the premium package list for Google Play billing and carries a chosen package through to a
 * server-confirmed subscription. After a short delay the highlighted products are fetched,
 * filtered by configured product ids, and then handed both to the list adapter and to a billing
 * helper that supplies their Play product details. Tapping a row opens a confirmation, asks the
 * server to open a payment and launches the Play purchase flow. The billing callback submits each
 * unacknowledged purchase back to the server, retrying up to a shared limit before calling it
 * pending or failed. The fields selectedProduct, successMessage, productType and retryCount carry
 * state between these asynchronous steps, and in voice-ads mode a broadcast receiver drives a
 * countdown and decides when the screen may close.
 */
package com.obdato.musik.ui.paymentgoogleplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.AppConfigOffline;
import com.obdato.musik.database.PaymentPurchaseOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PurchaseLogBaseModel;
import com.obdato.musik.model.PurchasePremium;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.Success;
import com.obdato.musik.ui.payment.PaymentActivity;
import com.obdato.musik.ui.payment.PaymentFailedFragment;
import com.obdato.musik.ui.payment.PaymentLinkAjaFragment;
import com.obdato.musik.ui.payment.PaymentSuccessFragment;
import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;
import com.pritanor.android.Smartech;

import core.base.BaseApplication;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppConstants2;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.AppsFlyerTracker;
import unnamed.PaymentBannerPagerAdapter;
import unnamed.BillingManager;
import unnamed.DateUtils2;
import unnamed.DefaultRequestParams;
import unnamed.FacebookEventLogger;
import unnamed.GtmEvents;
import unnamed.HanselUserTracker;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PerformanceTraceManager;
import unnamed.PreferenceManager;
import unnamed.ProductDetailsListener;
import unnamed.ProductDetailsResult;
import unnamed.PurchaseUpdateListener;
import unnamed.SmartechTracker;
import unnamed.SongStateActivity;

// Premium package selection screen paid through Google Play
public class Payment3Fragment extends SongStateActivity {

	/**
	 * Used as the log tag, as the request tag for requestApi and as the last argument to
	 * screen-view logging.
	 */
	public static final String TAG = Payment3Fragment.class.getSimpleName();

	@BindView(R.id.image_view_back) ImageView imageViewBack;
	@BindView(R.id.recycler_view_payment2) RecyclerView recyclerViewPayment2;
	@BindView(R.id.text_view_title) TextView mTextTitle;
	@BindView(R.id.layout_ewallet) LinearLayout layoutEwallet;
	@BindView(R.id.text_term_condition) LMTextView mTextTermCondition;
	@BindView(R.id.layout_loading) FrameLayout layoutLoading;
	@BindView(R.id.nested_scroll_view_container) NestedScrollView nestedScrollViewContainer;
	@BindView(R.id.image_view_close) ImageView imageViewClose;
	@BindView(R.id.text_view_timer) TextView textViewTimer;
	@BindView(R.id.layout_bg_payment2) ImageView layoutBgPayment2;
	@BindView(R.id.view_pager_payment2_banner) LMWrapContentViewpager viewPagerPayment2Banner;
	@BindView(R.id.view_pager_indicator_payment2_banner) ViewPagerIndicator viewPagerIndicatorPayment2Banner;

	/**
	 * MS_PER_MINUTE is a double, so timeLeftMillis / MS_PER_MINUTE divides in floating point
	 * before Math.floor rounds it down. MS_PER_SECOND is an int, so the under-a-minute seconds
	 * come from integer division.
	 */
	public static final double MS_PER_MINUTE = 1000 * 60;
	public static final int MS_PER_SECOND = 1000;

	public boolean isVoiceAds;
	/**
	 * Assumed true until loadPurchaseHistory finds a premium or paid entry. That request is
	 * asynchronous, so a purchase finished before it returns still reports the default.
	 */
	public boolean isFirstPurchase = true;
	public boolean isDeeplink;
	/**
	 * False in voice-ads mode until the close broadcast arrives and showCloseButton runs;
	 * isCloseAllowed exposes it.
	 */
	public boolean canClose;

	/**
	 * Read from preferences in initData and attached to the choose, success and failure analytics
	 * events. clearDeeplinkData empties the stored preferences, while these fields keep what was
	 * read.
	 */
	public String deeplinkProductId;
	public String deeplinkMerchantId;
	public String deeplinkSourceName;
	public String deeplinkCampaignName;
	/**
	 * Message returned by the payment-init call in confirmPurchase. It is passed to the purchase
	 * flow and later sent as the provider transaction id in submitPurchase, and it is set to empty
	 * once the server confirms a submission.
	 */
	public String successMessage;
	public String appLanguage;

	public ProductDetails selectedProductDetails;
	/**
	 * Play product details for the current products, filled by the billing helper's details
	 * callback; findProductDetails searches it by product id.
	 */
	public List<ProductDetails> productDetailsList;
	public GoogleProduct selectedProduct;
	/**
	 * Created anew in setupBillingClient each time a product list loads. It launches the purchase
	 * flow and acknowledges purchases, and onDestroy ends its connection.
	 */
	public BillingManager billingHelper;
	public List<GoogleProduct> products;
	public Payment3Adapter adapter;

	/**
	 * Created only in voice-ads mode, so onDestroy unregisters it only when it is not null.
	 */
	public BroadcastReceiver timerReceiver;

	/**
	 * Decides which submit endpoint submitPurchase uses and is stored with the local purchase
	 * record. confirmPurchase overwrites it with the chosen product's type once the payment init
	 * succeeds.
	 */
	public String productType = "googlewebdisc";

	// Retry limit for submitting a purchase to the server
	public int maxRetries = 3;
	/**
	 * Shared by every submitPurchase attempt. It is reset to 0 after a server success or after the
	 * limit is used up.
	 */
	public int retryCount = 0;

	/**
	 * Create an instance of the Google Play payment fragment
	 * @return
	 */
	public static Payment3Fragment newInstance(boolean isVoiceAds, boolean isDeeplink) {
		Payment3Fragment fragment = new Payment3Fragment();
		Bundle bundle = new Bundle();
		// Stored in the fragment arguments so initData can read them back; these keys must match
		// the ones used there.
		bundle.putBoolean("isVoiceAds", isVoiceAds);
		bundle.putBoolean("isDeeplink", isDeeplink);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.lm5_fragment_payment3;
	}

	public void setupObservers() {

	}

	@Override
	public void loadData() {
		// Only starts the product load; the list itself arrives later through
		// loadHighlightProducts.
		loadProductsWithDelay();
	}

	@Override
	public void initViews() {
		// initViews reads isVoiceAds, which is set only in initData from the arguments, so the
		// voice-ads layout applies only if initData has run first.
		setClickListeners(imageViewBack, imageViewClose, layoutEwallet, mTextTermCondition);
		GtmEvents.trackOpenScreen(getContext(), "Pilih Paket Premium", AppConstants2.HOMEPAGE_SESSION_TITLE);
		applyThemeColors();

		products = new ArrayList<>();

		PaymentBannerPagerAdapter bannerPagerAdapter = new PaymentBannerPagerAdapter(getChildFragmentManager());
		viewPagerPayment2Banner.setAdapter(bannerPagerAdapter);
		viewPagerPayment2Banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Pages 0 to 3 each get their own background, with a separate set for the dangdut
				// theme. Any other page index leaves the current background unchanged.
				if (AppUtil.isDangdutTheme()) {
					if (position == 0) {
						layoutBgPayment2.setImageResource(R.drawable.bg_gradient_dangdut_premium1);
					} else if (position == 1) {
						layoutBgPayment2.setImageResource(R.drawable.bg_gradient_dangdut_premium2);
					} else if (position == 2) {
						layoutBgPayment2.setImageResource(R.drawable.bg_gradient_dangdut_premium3);
					} else if (position == 3) {
						layoutBgPayment2.setImageResource(R.drawable.bg_gradient_dangdut_premium4);
					}
				} else {
					if (position == 0) {
						layoutBgPayment2.setImageResource(R.drawable.bg_gradient_b9a7dc);
					} else if (position == 1) {
						layoutBgPayment2.setImageResource(R.drawable.bg_gradient_c37a82);
					} else if (position == 2) {
						layoutBgPayment2.setImageResource(R.drawable.bg_gradient_abddfe);
					} else if (position == 3) {
						layoutBgPayment2.setImageResource(R.drawable.bg_gradient_f5cedb);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The indicator gets the adapter's page count so its number of dots matches the banner
		// pages.
		viewPagerIndicatorPayment2Banner.setupViewPager(viewPagerPayment2Banner, bannerPagerAdapter.getCount(), null);

		// ViewPager does not call onPageSelected for the page shown at start, so the dangdut
		// background for page 0 is set here directly.
		if (AppUtil.isDangdutTheme()) {
			layoutBgPayment2.setImageResource(R.drawable.bg_gradient_dangdut_premium1);
		}

		// The list sits inside a NestedScrollView, so its own nested scrolling is turned off and
		// the outer view scrolls the whole screen. Making it unfocusable keeps it from taking
		// focus when it is filled.
		recyclerViewPayment2.setNestedScrollingEnabled(false);
		recyclerViewPayment2.setFocusable(false);
		recyclerViewPayment2.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
		// The adapter starts with the empty list above and receives real products through
		// setProducts once a load succeeds.
		adapter = new Payment3Adapter(products, new Payment3Adapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, GoogleProduct product) {

				// For a guest user the payment activity finishes with its result, and no
				// confirmation dialog opens.
				if(UserOffline.isGuest()){
					((PaymentActivity) getBaseActivity()).finishWithPaymentResult();
					return;
				}

				confirmPurchase(position, product);
			}
		});

		recyclerViewPayment2.setAdapter(adapter);

		// Close icon behavior depends on whether this is the voice-ads payment
		if (isVoiceAds) {
			imageViewBack.setVisibility(View.GONE);
			imageViewClose.setVisibility(View.GONE);
			// In voice-ads mode both navigation icons stay hidden until the receiver gets the
			// close broadcast, which shows the close icon.
			registerTimerReceiver();
		} else {
			imageViewBack.setVisibility(View.VISIBLE);
			imageViewClose.setVisibility(View.GONE);
		}

		// Closable at once in normal mode; in voice-ads mode only after showCloseButton runs.
		canClose = !isVoiceAds;

		// Runs alongside the product load; its only effect is on isFirstPurchase.
		loadPurchaseHistory();
	}

	@Override
	public void initData() {

		// Without arguments, both flags keep their false defaults.
		if (getArguments() != null) {
			isVoiceAds = getArguments().getBoolean("isVoiceAds");
			isDeeplink = getArguments().getBoolean("isDeeplink");
		}

		// Deeplink values default to empty strings when not stored. A preference read error is
		// logged and leaves every field not yet read as null.
		try {
			appLanguage = PreferenceManager.getInstance().getStringValue(PreferenceManager.PrefKey.APP_LANG);
			deeplinkProductId = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.DEEPLINK_BUY_PREMIUM_PRODUCT_ID, "");
			deeplinkMerchantId = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.DEEPLINK_BUY_PREMIUM_MERCHANT_ID, "");
			deeplinkSourceName = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.DEEPLINK_BUY_PREMIUM_SOURCE_NAME, "");
			deeplinkCampaignName = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.DEEPLINK_BUY_PREMIUM_CAMPAIGN_NAME, "");
		} catch (Exception ex) {
			Logger.error(TAG, "datasaver applang" + ex.getMessage());
		}

	}

	@Override
	public void trackScreen() {
		AnalyticsLogger.logScreenView(getBaseActivity(), getToolbarTitle(), TAG);
		FacebookEventLogger.logOpenPremiumPage(getBaseActivity());
		SmartechTracker.trackPremiumScreenLoad(getContext());
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public String getToolbarTitle() {
		return "Payment";
	}

	@Override
	public void onRetry() {

	}

	@Override
	public void onSingleClick(View v) {
		// Back and close share one path through the activity's back handling.
		switch (v.getId()) {
			case R.id.image_view_back:
			case R.id.image_view_close:
				getBaseActivity().onBackPressed();
				// Ends the buy_premium trace that confirmPurchase starts, so leaving the screen
				// closes it.
				PerformanceTraceManager.getInstance().stopTrace("buy_premium");
				break;
			case R.id.layout_ewallet:

				if(UserOffline.isGuest()){
					((PaymentActivity) getBaseActivity()).finishWithPaymentResult();
					return;
				}

				// Opens the e-wallet payment screen in the main container and passes along the
				// voice-ads flag.
				openFragment(R.id.main_container, PaymentLinkAjaFragment.newInstance(isVoiceAds), PaymentLinkAjaFragment.TAG);
				break;
			case R.id.text_term_condition:
				// Opens the terms page with the terms-and-conditions string as its title.
				AppUtil.openWebPage(getBaseActivity(), "https://www.streaming.example/term", getString(R.string.syarat_dan_ketentuan));
				break;
		}
	}

	private void applyLoadingState() {
		layoutLoading.setVisibility(View.VISIBLE);
		nestedScrollViewContainer.setVisibility(View.GONE);
	}

	private void loadProductsWithDelay() {
		applyLoadingState();
		// The loading overlay is shown first, then the highlight request is posted to run 500 ms
		// later on a Handler.
		new Handler().postDelayed((Runnable) this::loadHighlightProducts, 500);
	}

	/**
	 * Fetch the highlighted product list and wire it into the UI.
	 */
	public final void loadHighlightProducts() {
		// Fetches the highlighted products through the cached, logging client. On success the list
		// goes through filtering, billing setup, analytics and the adapter in that order, and then
		// a deeplinked product's confirmation is offered.
		NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true)
				.getGoogleProductHighlight()
				.enqueue(new Callback<List<GoogleProduct>>() {
					@Override
					public void onResponse(Call<List<GoogleProduct>> call, Response<List<GoogleProduct>> response) {
						// The response can arrive after the fragment is detached. With no context
						// there are no resources or dialogs, so the callback does nothing.
						if (getContext() == null) {
							return;
						}
						if (response.isSuccessful()) {
							products = response.body();
							// Filtering comes first so the billing helper is initialised with the
							// same filtered list the adapter shows.
							removeIneligibleProducts();

							setupBillingClient(products);

							persistProductList(products);

							adapter.setProducts(products);

							showScreenContent();
							// Posted so the scroll runs after the newly bound list is laid out,
							// leaving the screen at the top. The context check covers a fragment
							// that detaches in between.
							nestedScrollViewContainer.post(() -> {
								if (getContext() == null) {
									return;
								}
								nestedScrollViewContainer.scrollTo(0,0);
							});

							// Open the purchase confirmation for a deeplinked product
							retryPendingPurchase();
						} else {
							// On an HTTP error both the loading overlay and the content stay
							// hidden, leaving only the error dialog.
							hideContent();
							AppDialogs.showInformationAfterSave(getBaseActivity(),
									getString(R.string.dialog_title_error),
									NetworkClients.parseError(response).getMessage(),
									getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
						}
					}

					@Override
					public void onFailure(Call<List<GoogleProduct>> call, Throwable t) {
						if (getContext() == null) {
							return;
						}
						hideContent();

						// An IOException marks a network failure and gets the no-internet dialog;
						// any other throwable shows its own message.
						if (t instanceof IOException) {
							AppDialogs.showInformationAfterSave(getBaseActivity(),
									getString(R.string.error_internet_unavailable_title),
									getString(R.string.error_internet_unavailable_message),
									getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
						} else {
							AppDialogs.showInformationAfterSave(getBaseActivity(),
									getString(R.string.dialog_title_error),
									t.getMessage(),
									getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
						}
					}
				});
	}

	public final void removeIneligibleProducts() {
		// Both configured id values are read on every call. Which filter applies depends on the
		// enabled flags, and when neither branch matches, the list is left whole.
		String duoProductId = AppConfigOffline.getBestieDuoProdId();
		String groupProductId = AppConfigOffline.getBestieGroupProdId();
		// Keep only the products listed in the configured product ids
		if (AppUtil.isBestieDuoEnabled() && !AppUtil.isBestieGroupEnabled()) {
			// Duo on and group off: a product stays if its id is found in either the group value
			// or the duo value.
			products.removeIf(product -> isNotInEitherList(groupProductId, duoProductId, product));
		} else if (AppUtil.isBestieGroupEnabled() && !AppUtil.isMidiumEnabled()) {
			// Group on and midium off: only ids found in the group value stay. When duo and group
			// are both off, or group and midium are both on, the list is untouched.
			products.removeIf(product -> isNotInList(groupProductId, product));
		}
	}

	public boolean isCloseAllowed() {
		// Exposes canClose to callers: false in voice-ads mode until the close broadcast has
		// arrived.
		return canClose;
	}

	private void hideContent() {
		layoutLoading.setVisibility(View.GONE);
		nestedScrollViewContainer.setVisibility(View.GONE);
	}

	private void showScreenContent() {
		layoutLoading.setVisibility(View.GONE);
		nestedScrollViewContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Allow closing the screen and show the close button.
	 */
	private void showCloseButton() {
		// Called from the close broadcast. The null check covers a broadcast that comes while the
		// close view is not bound.
		canClose = true;
		if (imageViewClose != null) {
			imageViewClose.setVisibility(View.VISIBLE);
		}
	}

	private void applyThemeColors() {
		if (AppUtil.isDangdutTheme()) {
			mTextTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
			imageViewBack.setImageResource(R.drawable.ic_back_white);
			imageViewClose.setImageResource(R.drawable.ic_remove_3_white);
		}
	}

	private void registerTimerReceiver() {
		// Receive the remaining voice-ads time and the close signal
		timerReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Two actions share the receiver: the time-left action shows and updates the
				// countdown, and the close action allows closing.
				if ("com.obdato_musik.time.left.ads".equals(intent.getAction())) {
					if (textViewTimer != null) {
						textViewTimer.setVisibility(View.VISIBLE);
					}
					// A missing extra yields 0, which updateTimerText shows as 0 minutes and 00
					// seconds.
					int timeLeft = intent.getIntExtra("time_left_ads", 0);
					updateTimerText(timeLeft);
				} else if ("com.obdato_musik.close.voice.ads".equals(intent.getAction())) {
					showCloseButton();
				}
			}
		};

		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.obdato_musik.time.left.ads");
			filter.addAction("com.obdato_musik.close.voice.ads");

			// Registered on the activity with RECEIVER_NOT_EXPORTED, so broadcasts from other apps
			// are not delivered to it.
			ContextCompat.registerReceiver(getBaseActivity(), timerReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

		} catch (Exception e) {
			// A registration failure is only logged. timerReceiver is already set, so onDestroy
			// still tries to unregister it, and its own catch logs any error.
			Logger.error(TAG, "countdown timer" + e.getMessage());

		}
	}

	private void updateTimerText(int timeLeftMillis) {

		if (textViewTimer != null) {
			String minutes = "0";
			String seconds;

			// Worked example: 72000 ms is at least one minute, so minutes = floor(72000 / 60000) =
			// 1 and seconds = (72000 % 60000) / 1000 = 12.
			if (timeLeftMillis >= MS_PER_MINUTE) {
				// 1 min or more e.g. 72000
				minutes = String.valueOf((int) Math.floor(timeLeftMillis / MS_PER_MINUTE));
				seconds = String.valueOf((int) ((  timeLeftMillis % MS_PER_MINUTE) / MS_PER_SECOND));
			} else {
				// under 1 min e.g. 30000
				seconds = String.valueOf(timeLeftMillis / MS_PER_SECOND);
			}

			// Seconds below 10 get a leading zero: 5000 ms gives 5 and becomes 05, while 30000 ms
			// gives 30 unchanged. Minutes are never padded.
			if (Integer.parseInt(seconds) < 10){
				seconds = "0" + seconds;
			}

			// The string resource takes the minutes and then the seconds as its two format
			// arguments.
			String timeText = String.format(getResources().getString(R.string.subscription_upgrade_time_left),
					minutes, seconds);
			textViewTimer.setText(timeText);
		}
	}

	public final void loadProductList() {
		// Loads the full product list without the cache and sorts it by descending duration.
		// Unlike loadHighlightProducts it applies no id filtering, but otherwise follows the same
		// steps after a successful response.
		NetworkClients.createServiceNoCache(ApiInterface.class)
				.getGoogleProductList().enqueue(new Callback<List<GoogleProduct>>() {
			@Override
			public void onResponse(Call<List<GoogleProduct>> call, Response<List<GoogleProduct>> response) {
				if (getContext() == null) {
					return;
				}
				if (response.isSuccessful()) {
					products = response.body();

					// Descending duration
					Collections.sort(products, new Comparator<GoogleProduct>() {
						@Override
						public int compare(GoogleProduct o1, GoogleProduct o2) {
							// Subtracting o1 from o2 puts the longest first: durations 30 and 365
							// come out as 365, then 30.
							return o2.getDuration() - o1.getDuration();
						}
					});

					setupBillingClient(products);

					persistProductList(products);
					adapter.setProducts(products);

					showScreenContent();
					nestedScrollViewContainer.post(() -> {
						if (getContext() == null) {
							return;
						}
						nestedScrollViewContainer.scrollTo(0,0);
					});
					// Open the purchase confirmation for a deeplinked product
					retryPendingPurchase();
				} else {
					hideContent();
					AppDialogs.showInformationAfterSave(getBaseActivity(),
							getString(R.string.dialog_title_error),
							NetworkClients.parseError(response).getMessage(),
							getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
				}
			}

			@Override
			public void onFailure(Call<List<GoogleProduct>> call, Throwable t) {
				if (getContext() == null) {
					return;
				}
				hideContent();

				if (t instanceof IOException) {
					AppDialogs.showInformationAfterSave(getBaseActivity(),
							getString(R.string.error_internet_unavailable_title),
							getString(R.string.error_internet_unavailable_message),
							getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
				} else {
					AppDialogs.showInformationAfterSave(getBaseActivity(),
							getString(R.string.dialog_title_error),
							t.getMessage(),
							getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
				}
			}
		});
	}

	private void setupBillingClient(List<GoogleProduct> promoProducts) {

		billingHelper = new BillingManager();
		// The product list goes to the billing helper with two listeners: one receives Play
		// product details, and the other receives results of the purchase flow.
		billingHelper.init(getBaseActivity(), true, promoProducts, new ProductDetailsListener() {
			@Override
			public void onProductDetailsLoaded(@NonNull BillingResult billingResult, @NonNull ProductDetailsResult subscriptions) {
				List<ProductDetails> detailsList = subscriptions.getProductDetailsList();
				// An empty details result is ignored, so any earlier list is kept. Before the
				// first non-empty result, productDetailsList stays null and findProductDetails
				// finds nothing.
				if (detailsList.size() > 0) {
					productDetailsList = detailsList;
				}
			}
		}, new PurchaseUpdateListener() {
			@Override
			public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {

				// Response code 0 is the Play Billing OK code. Only then, and with a non-null
				// list, are purchases submitted.
				if (billingResult.getResponseCode() == 0 && purchases != null) {

					// Each purchase in the batch for which isAcknowledged() is false is submitted on its own,
					// and the others are skipped. Because the try sits inside the loop, a throw
					// from one submit is reported without stopping the rest.
					for (Purchase purchase : purchases) {

						if (purchase.isAcknowledged() == false) {

							try {
								// Uses the current successMessage as the transaction id.
								// submitPurchase does its work in callbacks, so this catch sees
								// only exceptions raised while starting it.
								submitPurchase(successMessage, purchase);
							} catch (Exception ex) {
								Logger.error(TAG, "onpurchase update" + ex.getMessage());

								if (selectedProduct != null) {
									FacebookEventLogger.logFailedBuyPremiumCode(getBaseActivity(), selectedProduct.getDuration());
									AnalyticsLogger.logFailedBuyPremium(selectedProduct.getDuration(), selectedProduct.getProdId(),
											selectedProduct.getDescription(), String.valueOf(selectedProduct.getAmount()),
											deeplinkSourceName, deeplinkCampaignName, deeplinkMerchantId);
									AppsFlyerTracker.logFailedBuyPackage(getContext(),
											selectedProduct.getProdId(),
											selectedProduct.getDescription(),
											selectedProduct.getDuration(),
											selectedProduct.getAmount());
									clearDeeplinkData();
								}
								// Records a FAILED result and ends the buy_premium trace started
								// in confirmPurchase.
								PerformanceTraceManager.getInstance().recordBuyResult(PerformanceTraceManager.PurchaseStatus.FAILED);
								PerformanceTraceManager.getInstance().stopTrace("buy_premium");
								if (getContext() != null) {
									AppDialogs.showInformationAfterSave(getBaseActivity(),
											getContext().getString(R.string.dialog_title_error),
											ex.getMessage(), getContext().getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
								}
							}
						}
					}
				} else {
					try {
						// Any other billing result, such as a cancelled flow: if a payment was
						// initialised, the server is still told, using a null purchase.
						// submitPurchase sends that as an empty receipt and, on a server success,
						// shows the failed screen.
						if (!successMessage.isEmpty()) {
							submitPurchase(successMessage, null);
							if (selectedProduct != null) {
								FacebookEventLogger.logFailedBuyPremiumCode(getBaseActivity(), selectedProduct.getDuration());
								AnalyticsLogger.logFailedBuyPremium(selectedProduct.getDuration(), selectedProduct.getProdId(),
										selectedProduct.getDescription(), String.valueOf(selectedProduct.getAmount()),
										deeplinkSourceName, deeplinkCampaignName, deeplinkMerchantId);
								AppsFlyerTracker.logFailedBuyPackage(getContext(),
										selectedProduct.getProdId(),
										selectedProduct.getDescription(),
										selectedProduct.getDuration(),
										selectedProduct.getAmount());
								clearDeeplinkData();
							}

							// Recorded only when a payment had been initialised; otherwise the
							// result and the trace are left untouched.
							PerformanceTraceManager.getInstance().recordBuyResult(PerformanceTraceManager.PurchaseStatus.FAILED);
							PerformanceTraceManager.getInstance().stopTrace("buy_premium");
						}
					} catch (Exception ex) {
						Logger.error(TAG, "purchase update" + ex.getMessage());
						if (selectedProduct != null) {
							FacebookEventLogger.logFailedBuyPremiumCode(getBaseActivity(), selectedProduct.getDuration());
							AnalyticsLogger.logFailedBuyPremium(selectedProduct.getDuration(), selectedProduct.getProdId(),
									selectedProduct.getDescription(), String.valueOf(selectedProduct.getAmount()),
									deeplinkSourceName, deeplinkCampaignName, deeplinkMerchantId);
							AppsFlyerTracker.logFailedBuyPackage(getContext(),
									selectedProduct.getProdId(),
									selectedProduct.getDescription(),
									selectedProduct.getDuration(),
									selectedProduct.getAmount());
							clearDeeplinkData();
						}
						PerformanceTraceManager.getInstance().recordBuyResult(PerformanceTraceManager.PurchaseStatus.FAILED);
						PerformanceTraceManager.getInstance().stopTrace("buy_premium");
						if (getContext() != null) {
							AppDialogs.showInformationAfterSave(getBaseActivity(),
									getContext().getString(R.string.dialog_title_error),
									ex.getMessage(), getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
						}
					}
				}
			}
		});
	}

	/**
	 * Called when the user taps a product row — show a confirmation dialog
	 * @param position
	 * @param product
	 */
	public final void confirmPurchase(int position, final GoogleProduct product) {
		String confirmationMessage = String.format(getString(R.string.dialog_buy_premium_confirmation), product.getDescription());
		// Set before the dialog shows, so it changes even if the user cancels.
		selectedProduct = product;

		// Cancel does nothing. Confirm runs the flow: loading dialog, buy_premium trace, server
		// payment init, then the Play purchase flow.
		AppDialogs.showYesNo(getBaseActivity(), null, confirmationMessage, getString(R.string.dialog_bt_ok), getString(R.string.cancel),
				new AppDialogs.ConfirmCallback() {
					@Override
					public void onConfirm() {
						AnalyticsLogger.logPopupClick("Ok", getToolbarTitle(), confirmationMessage);

						// The loading dialog stays up until the init callback hides it;
						// submitPurchase checks isDialogShowing before showing it again.
						getBaseActivity().showLoadingDialog(getContext(), -1, null);

						//call perf : buy_premium
						PerformanceTraceManager.getInstance().startTrace("buy_premium");

						// initGooglePayment is static and reports back only through this callback.
						// Both branches check the context first because the fragment may be gone
						// by then.
						initGooglePayment(product, new ApiHelper.ApiCallback() {
							@Override
							public void onSuccess(Call call, Response response) {
								if (getContext() == null) {
									return;
								}

								getBaseActivity().hideLoadingDialog();

								if (response.isSuccessful()) {

									Success success = (Success) response.body();
									// The server message is kept as the transaction id for the
									// later submit. productType switches to this product's type so
									// that submitPurchase picks the matching endpoint.
									successMessage = success.getMessage();
									productType = product.getProdType();

									// With an empty message, nothing more happens here: no
									// purchase flow and no dialog.
									if (!successMessage.isEmpty()) {
										// Play details are matched by product id. None are found
										// until the billing helper has delivered a non-empty
										// details list that contains this product.
										selectedProductDetails = findProductDetails(product);
										if (selectedProductDetails != null) {

											// Starts the Play purchase UI. Its outcome arrives
											// through the PurchaseUpdateListener set in
											// setupBillingClient, not here.
											billingHelper.launchPurchaseFlow(selectedProductDetails, successMessage);

											String productPrice = "Rp " + String.valueOf(product.getAmount());
											// Analytics uses a one-based index, so the first row,
											// at position 0, is sent as 1. The price text is the
											// amount after an Rp prefix, so 50000 becomes Rp
											// 50000.
											long index = position + 1;
											AnalyticsLogger.logSelectItem(product.getProdId(), product.getDescription(), "",
													product.getDescription(), productPrice, "Nimbus Audio", "IDR", product.getAmount(), index);

											FacebookEventLogger.logChooseBuyPremium(getBaseActivity(), product.getDuration());
											AnalyticsLogger.logChooseBuyPremium(product.getDuration(), product.getProdId(), product.getDescription(),
													String.valueOf(product.getAmount()), deeplinkSourceName, deeplinkCampaignName, deeplinkMerchantId);
											PerformanceTraceManager.getInstance().putPremiumAttributes(product.getProdId(),
													product.getDescription(), String.valueOf(product.getAmount()), String.valueOf(product.getDuration()));
											AppsFlyerTracker.logChooseBuyPackage(getContext(), product.getProdId(), product.getDescription(),
													product.getDuration(), product.getAmount());

										} else {
											// Shows the missing-product error and records a failed
											// buy.
											AppDialogs.showInformationAfterSave(getBaseActivity(),
													getString(R.string.dialog_title_error),
													"Product not available",
													getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");

											PerformanceTraceManager.getInstance().recordBuyResult(PerformanceTraceManager.PurchaseStatus.FAILED);
										}
									}
								} else {
									AppDialogs.showInformationAfterSave(getBaseActivity(),
											getString(R.string.dialog_title_error),
											response.message(),
											getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");

									PerformanceTraceManager.getInstance().recordBuyResult(PerformanceTraceManager.PurchaseStatus.FAILED);
								}
							}

							@Override
							public void onError(Call call, Throwable t, ApiErrorResponse errorInfo) {
								if (getContext() == null) {
									return;
								}
								getBaseActivity().hideLoadingDialog();
								AppDialogs.showInformationAfterSave(getBaseActivity(),
										getString(R.string.dialog_title_error),
										errorInfo.getErrorMessage(),
										getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");

								PerformanceTraceManager.getInstance().recordBuyResult(PerformanceTraceManager.PurchaseStatus.FAILED);
							}
						});
					}

					@Override
					public void onCancel() {
					}
				});
	}

	public static void initGooglePayment(GoogleProduct product, ApiHelper.ApiCallback apiCallback) {
		// Refreshes the access token first, and only then builds the init request from stored
		// preferences and the current user.
		ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {

			@Override
			public void onSuccess(Call call, Response response) {
				ApiInterface service = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);

				Call<Success> apiCall = null;
				// The bearer token is read after the refresh, so the request carries the refreshed
				// value.
				String bearerToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
				String fcm = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
				// Fetch member's msisdn
				String msisdn = UserOffline.getCurrentUser().msisdn;

				//checking prodtype
				if (!TextUtils.isEmpty(product.getProdType()) && product.getProdType().equalsIgnoreCase("googlegroup")) {
					// A product type of googlegroup, compared ignoring case, uses the
					// group-subscription init endpoint; an empty or any other type uses the
					// standard one.
					apiCall = service.initGoogleGroupSubsPayment(bearerToken, LMApplication.getInstance().getUserId(),
							AppConstants2.DEFAULT_PROVIDER, msisdn, fcm, product.getProdId(), null);
				} else {
					apiCall = service.initGoogleSubsPayment(bearerToken, LMApplication.getInstance().getUserId(), AppConstants2.DEFAULT_PROVIDER,
							msisdn, fcm, product.getProdId(), null);
				}

				// Both non-2xx replies and transport failures go to onError. For transport
				// failures, getErrorMessage reduces the message to one of two generic strings.
				apiCall.enqueue(new Callback<Success>() {
					@Override
					public void onFailure(Call<Success> call, Throwable t) {
						if (apiCallback != null) {
							ApiErrorResponse errorResponse = new ApiErrorResponse();
							errorResponse.setErrorMessage(getErrorMessage(t));
							errorResponse.setMessage(getErrorMessage(t));
							apiCallback.onError(call, t, errorResponse);
						}
					}

					@Override
					public void onResponse(Call<Success> call, Response<Success> response) {
						if (response.isSuccessful()) {
							if (apiCallback != null) {
								apiCallback.onSuccess(call, response);
							}
						} else {
							if (apiCallback != null) {
								apiCallback.onError(call, new Throwable(response.message()), NetworkClients.parseError(response));
							}
						}
					}
				});
			}

			@Override
			public void onError(Call call, Throwable t, ApiErrorResponse errorResponse) {
			}
		});
	}

	// Submit the purchase to the server
	public final void submitPurchase(String providerTransId, Purchase purchase) throws JSONException {
		// Refreshes the token, builds the receipt, chooses the endpoint by productType, saves an
		// unconfirmed record locally and sends the submit. The response then decides between
		// acknowledging, retrying, pending and failed.
		ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {

                String bearerToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

                String orderId = "";
                // Purchase state 1 is the Play Billing PURCHASED state, so renew is sent as 1 only
                // for a completed purchase, and as 0 for any other state or a null purchase.
                boolean isRenew = (purchase != null && purchase.getPurchaseState() == 1) ? true : false;

				ApiInterface service = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);

                // A null purchase sends an empty JSON object. A string from getOriginalJson() that fails to
                // parse leaves receiptJson null, and the submit still goes out.
                JSONObject receiptJson = null;
                if (purchase == null) {
                    receiptJson = new JSONObject();
                } else {

                    try {
                        receiptJson = new JSONObject(purchase.getOriginalJson());
                    } catch (JSONException e) {
						Logger.error(TAG, e.getMessage());
                    }
                    orderId = purchase.getOrderId();
                }
				// A retry can arrive while the dialog from the previous attempt is still up, so it
				// is shown only when not already showing.
				if (!getBaseActivity().isDialogShowing()) {
					getBaseActivity().showLoadingDialog(getContext(), -1, null);
				}

                Call<String> apiCall = null;
                // Reads the productType field at send time, so the endpoint follows the product
                // last confirmed in confirmPurchase, or the field's initial value before any
                // confirmation.
                if (!TextUtils.isEmpty(productType) && productType.equalsIgnoreCase("googlegroup")) {
                    apiCall = service.submitGoogleGroupSubsPayment(bearerToken, receiptJson, providerTransId, isRenew ? 1 : 0, orderId, null);
                } else {
                    apiCall = service.submitGoogleSubsPayment(bearerToken, receiptJson, providerTransId, isRenew ? 1 : 0, orderId, null);
                }

                // Store the purchase data locally
                if (!TextUtils.isEmpty(providerTransId) && !TextUtils.isEmpty(orderId) && purchase != null) {
                    // The record is written before sending and removed by transaction id only
                    // after a server success, so a purchase whose submit fails stays stored. Both
                    // ids and the purchase must be present.
                    PaymentPurchaseOffline.upsertWithProdType(providerTransId, orderId, purchase.getOriginalJson(), productType);
                }

				final String finalOrderId = orderId;
				apiCall.enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (getContext() != null) {
                            // Trace with maxRetries 3: failures at counts 0, 1 and 2 each resubmit
                            // and raise the count, so the fourth failure reaches the reset. Four
                            // requests go out in all, each after its own token refresh.
                            if (retryCount < maxRetries) {
                                try {
                                    submitPurchase(providerTransId, purchase);
                                    retryCount++;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                //reset retry count & dismiss loading
                                retryCount = 0;
                                // With retries used up, the count is reset for the next purchase
                                // and the loading dialog is closed before choosing between pending
                                // and failed.
                                getBaseActivity().hideLoadingDialog();

                                ApiErrorResponse errorResponse = new ApiErrorResponse();
                                errorResponse.setErrorMessage(getErrorMessage(t));
                                errorResponse.setMessage(getErrorMessage(t));

                                // Purchase exists but the server did not confirm it: report it as pending
                                if (purchase != null && !TextUtils.isEmpty(finalOrderId) && !errorResponse.getMessage().equalsIgnoreCase("Transaction ID Not Found")) {

                                    // A real purchase with an order id counts as pending rather
                                    // than failed: success analytics and the service refresh run,
                                    // and the pending dialog then closes the activity.
                                    if (selectedProduct != null) {
                                        notifyPurchaseAndFetchService(selectedProduct, null);
                                        clearDeeplinkData();
                                    }

                                    PerformanceTraceManager.getInstance().recordBuyResult(PerformanceTraceManager.PurchaseStatus.PENDING);
                                    showPendingTransactionDialog();
                                } else {
                                    // No purchase, no order id, or a Transaction ID Not Found
                                    // message: only failure events are logged, and this branch
                                    // shows no dialog.
                                    if (selectedProduct != null) {
                                        FacebookEventLogger.logFailedBuyPremiumCode(getBaseActivity(), selectedProduct.getDuration());
                                        AnalyticsLogger.logFailedBuyPremium(selectedProduct.getDuration(), selectedProduct.getProdId(), selectedProduct.getDescription(),
                                                String.valueOf(selectedProduct.getAmount()), deeplinkSourceName, deeplinkCampaignName, deeplinkMerchantId);
                                        AppsFlyerTracker.logFailedBuyPackage(getContext(),
                                                selectedProduct.getProdId(),
                                                selectedProduct.getDescription(),
                                                selectedProduct.getDuration(),
                                                selectedProduct.getAmount());
                                        clearDeeplinkData();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (getContext() == null) {
                            return;
                        }

                        if (response.isSuccessful()) {

                            //remove saved purchase record from database
                            PaymentPurchaseOffline.removeByTrxId(providerTransId);
                            // Clearing successMessage keeps the non-OK billing branch from
                            // submitting this transaction again.
                            successMessage = "";

                            getBaseActivity().hideLoadingDialog();
                            //reset retry count
                            retryCount = 0;

                            // With a purchase, the success screen waits for the Play
                            // acknowledgement. Its onPurchased callback records success, sends
                            // tracking, refreshes the service and opens the success fragment.
                            if (purchase != null) {
                                billingHelper.acknowledgePurchase(purchase, new BillingManager.PurchaseListener() {
                                    @Override
                                    public void onPurchased(Purchase purchase) {
                                        PerformanceTraceManager.getInstance().recordBuyResult(PerformanceTraceManager.PurchaseStatus.SUCCESS);
                                        PerformanceTraceManager.getInstance().stopTrace("buy_premium");

                                        //call smartech event premium
                                        SmartechTracker.trackPremiumPurchased(getContext(), DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss"),
                                                selectedProduct, isFirstPurchase);

                                        // The listener is empty, so the success screen opens
                                        // without waiting for the service refresh.
                                        notifyPurchaseAndFetchService(selectedProduct, new OnCompleteListener2() {
                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                                        getBaseActivity().showFragment(R.id.main_container, PaymentSuccessFragment.newInstance(), PaymentSuccessFragment.TAG);
                                    }
                                });
                            } else {
                                Logger.info(TAG, "purchase null (payment canceled)");
                                // A null purchase comes from the non-OK billing branch. The server
                                // accepted the report, but the user sees the failed screen.
                                getBaseActivity().showFragment(R.id.main_container, PaymentFailedFragment.newInstance(), PaymentFailedFragment.TAG);
                            }

                        } else {
                            // Handle purchase submit errors
                            if (retryCount < maxRetries) {
                                // Non-2xx replies share the retry count and limit with transport
                                // failures.
                                try {
                                    submitPurchase(providerTransId, purchase);
                                    retryCount++;
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                    if (selectedProduct != null) {
                                        FacebookEventLogger.logFailedBuyPremiumCode(getBaseActivity(), selectedProduct.getDuration());
                                        AnalyticsLogger.logFailedBuyPremium(selectedProduct.getDuration(), selectedProduct.getProdId(), selectedProduct.getDescription(),
                                                String.valueOf(selectedProduct.getAmount()), deeplinkSourceName, deeplinkCampaignName, deeplinkMerchantId);
                                        AppsFlyerTracker.logFailedBuyPackage(getContext(),
                                                selectedProduct.getProdId(),
                                                selectedProduct.getDescription(),
                                                selectedProduct.getDuration(),
                                                selectedProduct.getAmount());
                                        clearDeeplinkData();
                                    }

                                    PerformanceTraceManager.getInstance().recordBuyResult(PerformanceTraceManager.PurchaseStatus.FAILED);
                                    PerformanceTraceManager.getInstance().stopTrace("buy_premium");
                                }
                            } else {
                                //reset retry count & dismiss loading
                                retryCount = 0;
                                getBaseActivity().hideLoadingDialog();

                                String errorMessage = "";
                                // The parsed error's message is preferred, with its error message
                                // as the fallback; the result decides whether the purchase counts
                                // as pending.
                                ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                                if (errorResponse.getMessage() != null) {
                                    errorMessage = errorResponse.getMessage();
                                } else if (errorResponse.getErrorMessage() != null) {
                                    errorMessage = errorResponse.getErrorMessage();
                                }

                                // Purchase exists but the server did not confirm it: report it as pending
                                if (purchase != null && !TextUtils.isEmpty(finalOrderId) && !errorMessage.equalsIgnoreCase("Transaction ID Not Found")) {

                                    // Unlike the transport-failure path, this pending path also
                                    // sends the premium-purchased event. Deeplink data is cleared
                                    // inside notifyPurchaseAndFetchService when selectedProduct is
                                    // set.
                                    if (selectedProduct != null) {
                                        notifyPurchaseAndFetchService(selectedProduct, null);
                                    }

                                    //call smartech event premium
                                    SmartechTracker.trackPremiumPurchased(getContext(), DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss"),
                                            selectedProduct, isFirstPurchase);

                                    PerformanceTraceManager.getInstance().recordBuyResult(PerformanceTraceManager.PurchaseStatus.PENDING);
                                    showPendingTransactionDialog();
                                } else {
                                    if (selectedProduct != null) {
                                        FacebookEventLogger.logFailedBuyPremiumCode(getBaseActivity(), selectedProduct.getDuration());
                                        AnalyticsLogger.logFailedBuyPremium(selectedProduct.getDuration(), selectedProduct.getProdId(), selectedProduct.getDescription(),
                                                String.valueOf(selectedProduct.getAmount()), deeplinkSourceName, deeplinkCampaignName, deeplinkMerchantId);
                                        AppsFlyerTracker.logFailedBuyPackage(getContext(),
                                                selectedProduct.getProdId(),
                                                selectedProduct.getDescription(),
                                                selectedProduct.getDuration(),
                                                selectedProduct.getAmount());
                                        clearDeeplinkData();
                                    }

                                    PerformanceTraceManager.getInstance().recordBuyResult(PerformanceTraceManager.PurchaseStatus.FAILED);
                                    PerformanceTraceManager.getInstance().stopTrace("buy_premium");
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Throwable t, ApiErrorResponse errorResponse) {

            }
        });

    }

    private static String getErrorMessage(Throwable t) {
        // Static so the static init path can use it; it reads resources from the application
        // context because no fragment is at hand there.
        if (t instanceof IOException) {
            return BaseApplication.getAppContext().getString(R.string.error_internet_unavailable_title);
        } else {
            return BaseApplication.getAppContext().getString(R.string.dialog_title_error);
        }
    }

	private void showPendingTransactionDialog() {
		// Confirming and cancelling both finish the payment activity with an OK result.
		AppDialogs.showInformation(getContext(), "", getString(R.string.your_transaction_is_still_in_process),
				getString(R.string.dialog_bt_ok),
				new AppDialogs.ConfirmCallback() {
					@Override
					public void onConfirm() {
						((PaymentActivity) getBaseActivity()).finishWithOk();
					}

					@Override
					public void onCancel() {
						((PaymentActivity) getBaseActivity()).finishWithOk();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {

		// All cleanup sits in one try, so an error is logged and super.onDestroy still runs. A
		// failure in an early step skips the later ones.
		try {

			if (timerReceiver != null) {
				getBaseActivity().unregisterReceiver(timerReceiver);
			}
			if (billingHelper != null) {
				// The helper exists only once a product list has loaded, hence the null check.
				billingHelper.endConnection();
			}

			// Stops the buy_premium trace in case the screen closes mid-purchase, and clears the
			// stored deeplink values so they do not carry over to a later visit.
			PerformanceTraceManager.getInstance().stopTrace("buy_premium");
			clearDeeplinkData();
		} catch (Exception ex) {
			Logger.error(TAG, "onDestroy" + ex.getMessage());
		}

		super.onDestroy();
	}

	public static boolean isNotInList(String prodIds, GoogleProduct product) {
		// Membership is a substring test on the configured value: an id counts as listed if it
		// appears anywhere inside that string.
		return !prodIds.contains(product.getProdId());
	}

	public static boolean isNotInEitherList(String firstProdIds, String secondProdIds, GoogleProduct product) {
		// A product is excluded only when its id appears in neither configured value.
		return !firstProdIds.contains(product.getProdId()) && !secondProdIds.contains(product.getProdId());
	}

	private void loadPurchaseHistory() {

		//check purchase history
		RequestParams params = new DefaultRequestParams();
		// Only the first 100 history entries are fetched, so only those can clear isFirstPurchase.
		params.put("limit", Integer.valueOf(100));
		params.put("offset", Integer.valueOf(0));
		requestApi(TAG, false, ApiRequest.RequestType.PURCHASE_PREMIUM_HISTORY, new Object[]{LMApplication.getInstance().getUserId()}, params,
			new ModelResponseListener() {
				@Override
				public void onModelLoaded(ApiRequest.RequestType reqType, BaseModel model) {
				}

				@Override
				public void onModelsLoaded(ApiRequest.RequestType reqType, BaseModel[] results) {
				}

				@Override
				public void onPageLoaded(ApiRequest.RequestType reqType, PagingList page) {
					//a bought premium package means this is not the first purchase
					for (PurchaseLogBaseModel item : (List<PurchasePremium>)page.getDataList()) {

						// An entry whose payment product name contains Premium, or whose product
						// type equals PAID ignoring case, marks a previous purchase. Once the flag
						// is false, nothing here sets it back to true.
						if (item.getPaymentProdName().contains("Premium") || item.getProdType().equalsIgnoreCase("PAID")) {
							isFirstPurchase = false;
						}
					}
				}

				@Override
				public void onMapLoaded(ApiRequest.RequestType reqType, Map results) {

				}

				@Override
				public void onFailure2(ApiRequest.RequestType reqType, ApiErrorResponse errorInfo) {
				}
			});
	}

	/**
	 * Only the stored preferences are emptied; the deeplink fields read in initData keep their
	 * values for later analytics calls.
	 */
	private void clearDeeplinkData() {
		PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.DEEPLINK_BUY_PREMIUM_PRODUCT_ID, "");
		PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.DEEPLINK_BUY_PREMIUM_MERCHANT_ID, "");
		PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.DEEPLINK_BUY_PREMIUM_SOURCE_NAME, "");
		PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.DEEPLINK_BUY_PREMIUM_CAMPAIGN_NAME, "");
	}

	public final GoogleProduct findProductById(String productId) {
		// Case-insensitive match on the product id that returns the first hit; null when the list
		// is null or nothing matches.
		if (products != null) {
			for (GoogleProduct product : products) {
				if (product.getProdId().equalsIgnoreCase(productId)) {
					return product;
				}
			}
		}
		return null;
	}

	public final int indexOfProduct(String productId) {
		if (products != null) {
			// Same match as findProductById but returns the position, or -1, so on the same list
			// both either succeed or fail together.
			for (int i = 0; i < products.size(); i++) {
				if (products.get(i).getProdId().equalsIgnoreCase(productId)) {
					return i;
				}
			}
		}
		return -1;
	}

	public final void notifyPurchaseAndFetchService(final GoogleProduct product, final OnCompleteListener2 listener) {
		// A null product stops the method before any tracking or request.
		if (product == null) {
			return;
		}

		UserOffline user = UserOffline.getCurrentUser();
		if (user != null) {
			// The user's number is normalised and, when valid, set as the identity in the
			// user-tracking libraries before the success events are logged.
			String normalized = AppUtil.normalizeMsisdn(user.msisdn);
			if (AppUtil.isValidMsisdn(normalized)) {
				Smartech.getInstance(new WeakReference<>(getContext())).setUserIdentity(normalized);
				HanselUserTracker.setUserIdFromMsisdn();
			}
		}

		FacebookEventLogger.logSuccessBuyPremiumCode(getBaseActivity(), product.getDuration());
		AnalyticsLogger.logSuccessBuyPremium(product.getDuration(), product.getProdId(),
				product.getDescription(), String.valueOf(product.getAmount()), deeplinkSourceName, deeplinkCampaignName, deeplinkMerchantId);

		// Runs after the success events, which read the deeplink fields, not the preferences.
		clearDeeplinkData();

		// Requests the user's service product. Every callback below calls the listener once, if
		// one was given, so callers are notified whether the request succeeds or fails.
		requestApi(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT,
				new Object[]{LMApplication.getInstance().getUserId()},
				new DefaultRequestParams(),
				new ModelResponseListener() {
					@Override
					public void onModelLoaded(ApiRequest.RequestType reqType, BaseModel model) {
						Logger.info(TAG, "Response");
						if (listener != null) {
							listener.onComplete();
						}
					}

					@Override
					public void onMapLoaded(ApiRequest.RequestType reqType, Map results) {
						if (listener != null) {
							listener.onComplete();
						}
					}

					@Override
					public void onFailure2(ApiRequest.RequestType reqType, ApiErrorResponse errorInfo) {
						switch (reqType) {
							case GET_SERVICE_PRODUCT:
								Logger.info(TAG, "Failed on service");
								break;
						}
						if (listener != null) {
							listener.onComplete();
						}
					}

					@Override
					public void onModelsLoaded(ApiRequest.RequestType reqType, BaseModel[] results) {
						switch (reqType) {
							case GET_SERVICE_PRODUCT:
								// Only a non-empty Service array is used: the first entry's start
								// and end dates go into the purchase-success event, and an error
								// there is logged without skipping the listener call.
								if (results instanceof Service[] && results.length > 0) {
									try {
										Service service = (Service) results[0];
										String startDate = service.getUseStartDate();
										String endDate = service.getUseEndDate();
										AppsFlyerTracker.logSuccessBuyPackage(getContext(),
												product.getProdId(),
												product.getDescription(),
												product.getDuration(),
												product.getAmount(), startDate, endDate);
									} catch (Exception ex) {
										Logger.error(TAG, ex.getMessage());
									}
								}
								break;
						}
						if (listener != null) {
							listener.onComplete();
						}
					}

					@Override
					public void onPageLoaded(ApiRequest.RequestType reqType, PagingList page) {
						if (listener != null) {
							listener.onComplete();
						}
					}
				});
	}

    private ProductDetails findProductDetails(GoogleProduct product) {
        // Returns the first details whose product id matches the product's, ignoring case; null
        // before any details arrive.
        if (productDetailsList != null) {
            for (ProductDetails item : productDetailsList) {
                if (product.getProdId().equalsIgnoreCase(item.getProductId())) {
                    return item;
                }
            }
        }
        return null;
    }

    public final void retryPendingPurchase() {
        // Opened from a deeplink: ask to confirm the linked product
        if (isDeeplink) {
            // Looks up the stored deeplink product id in the current list and, when found, opens
            // its confirmation as if the row had been tapped. It runs after every successful list
            // load.
            GoogleProduct product = findProductById(deeplinkProductId);
            int index = indexOfProduct(deeplinkProductId);
            if (product != null && index != -1) {
                confirmPurchase(index, product);
            }
        }
    }

	public final void persistProductList(List<GoogleProduct> products) {
		// Nothing is saved here: a non-empty list is only reported to analytics, and a null or
		// empty list is skipped.
		if (products != null && products.size() > 0) {
			AnalyticsLogger.logViewItemList(products);
		}
	}

	/**
	 * Callback that notifyPurchaseAndFetchService invokes when its service request ends, whatever
	 * the outcome.
	 */
	public interface OnCompleteListener2 {
		void onComplete();
	}
}
