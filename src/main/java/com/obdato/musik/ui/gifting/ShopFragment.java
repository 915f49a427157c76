/*
 * Shows the gifting shop: the user's token balance, a grid of appreciations bought with tokens and
 * a grid of Play Billing coin packs. refreshData refreshes the access token and then loads the
 * balance, the product list (which sets up BillingManager) and the appreciation list, which chains
 * into two token-list requests before the content is shown. Buying coins runs through
 * TokenItemClickListener, TokenPurchaseConfirmListener and TokenPurchaseCallback, which store
 * pendingToken and launch billing. onPurchasesUpdated then submits each purchase through
 * PurchaseSubmitCallback and PurchaseSubmitResponseCallback, which reach pendingToken, retryCount
 * and billingManager through the static accessors at the bottom.
 */
package com.obdato.musik.ui.gifting;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.GiftingAppreciation;
import com.obdato.musik.model.GiftingAppreciationPurchaseBody;
import com.obdato.musik.model.GiftingAppreciationPurchaseSuccess;
import com.obdato.musik.model.GiftingToken;
import com.obdato.musik.model.GiftingTokenUser;
import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Success;
import com.obdato.musik.ui.gifting.adapter.PaymentTokenAdapter;
import com.obdato.musik.ui.gifting.adapter.ShopAppreciationAdapter;
import com.obdato.musik.ui.payment.PaymentActivity;
import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;

import core.base.BaseApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.BillingManager;
import unnamed.CustomTypefaceSpan;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.ProductDetailsListener;
import unnamed.ProductDetailsResult;
import unnamed.PurchaseUpdateListener;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ShopFragment extends SongStateActivity {
    /**
     * Used as the log tag here and by PurchaseSubmitCallback, and passed to the screen-view
     * analytics call.
     */
    public static final String TAG = "ShopFragment";
    /**
     * Argument key that newInstance writes and initArguments reads into previousScreen.
     */
    public static final String ARG_PREVIOUS_SCREEN = "PREVIOUS_SCREEN";
    /**
     * The two token cards show the same balance text, and the scroll listener in initViews toggles
     * which of them is visible.
     */
    @BindView(R.id.card_view_token)
    CardView cardViewToken;
    @BindView(R.id.card_view_token_sticky)
    CardView cardViewTokenSticky;
    @BindView(R.id.circle_image_view_profile)
    CircleImageView circleImageViewProfile;
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.text_view_name)
    TextView textViewName;
    @BindView(R.id.text_view_token)
    TextView textViewToken;
    @BindView(R.id.image_view_history)
    ImageView imageViewHistory;
    /**
     * The loading overlay and the content container are always switched together by
     * showScreenLoading, resetLoadingState and showScreenContent.
     */
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.text_view_token_sticky)
    TextView textViewTokenSticky;
    @BindView(R.id.button_see_all)
    Button buttonSeeAll;
    @BindView(R.id.recycler_view_appreciation)
    RecyclerView recyclerViewAppreciation;
    @BindView(R.id.recycler_view_token)
    RecyclerView recyclerViewToken;
    /**
     * Retry limit and counter for purchase submissions. The counter is shared by every submission
     * from this fragment and goes back to 0 on success or when the retries run out.
     */
    public int maxRetryCount =3;
    public int retryCount =0;
    /**
     * Read from the arguments. purchaseAppreciation compares it with Comment to choose the
     * tracking source.
     */
    public String previousScreen;
    /**
     * The adapter holds this same list object, so loadAppreciationList refills it in place and
     * then notifies the adapter.
     */
    public ShopAppreciationAdapter appreciationAdapter;
    public List<GiftingAppreciation> appreciationList;
    public PaymentTokenAdapter tokenAdapter;
    /**
     * Null until the first token refresh in refreshData succeeds. onResumeFragment and the history
     * button check for null to wait for it.
     */
    public String bearerToken;
    /**
     * Sorted by duration and then pruned in place to the products that the billing library
     * returned details for.
     */
    public List<GoogleProduct> googleProducts;
    /**
     * Created in initBilling once the products load. Until then it is null, which onDestroy
     * tolerates through its catch.
     */
    public BillingManager billingManager;
    /**
     * ProductDetails from the last non-empty details response. findOwnedPurchase searches it by
     * product id.
     */
    public List<ProductDetails> ownedPurchases;
    /**
     * Pending token from the last payment-token request. onPurchasesUpdated sends it with every
     * purchase, and a successful submission sets it to the empty string.
     */
    public String pendingToken;
    /**
     * Billing details of the coin pack being bought, set by TokenPurchaseCallback just before it
     * launches billing.
     */
    public ProductDetails selectedProduct;
    /**
     * Stores previousScreen in the arguments bundle, so it survives fragment recreation.
     */
    public static ShopFragment newInstance(String previousScreen) {
        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PREVIOUS_SCREEN, previousScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResumeFragment() {
        // The balance is reloaded on every resume, but only after refreshData has stored a bearer
        // token, so a resume before that skips it.
        if (bearerToken != null) {
            loadTokenBalance();
        }
        AnalyticsLogger.logScreenView(getHostActivity(), "Shop Screen", TAG);

    }

    @Override
    public void initObservers() {

    }

    @Override
    public void loadData() {
        // Every load goes through refreshData, so the access token is always refreshed before any
        // request here.
        refreshData();
    }

    @Override
    public String getToolbarTitle() {
        return "Toko";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_shop;
    }

    public void initEvents() {

    }

    @Override
    public void initViews() {
        setClickListeners(imageViewBack, imageViewHistory, buttonSeeAll);
        UserOffline userOffline = UserOffline.getCurrentUser();
        if (userOffline != null) {
            ImageUtils.loadArtistProfileWithKey(userOffline.profilePictPath, circleImageViewProfile, userOffline.lastUpdateImage);

            String name = userOffline.nickname;
            // Falls back to the canonical email when the nickname is empty. If both are empty, the
            // name text is left unchanged.
            if (DeviceUtils.isEmptyString(name)) {
                name = SessionUtils.toCanonicalValue(LMApplication.getInstance().getUserEmail());
            }

            if (!TextUtils.isEmpty(name)) {
                textViewName.setText(name);

            }
        }
        appreciationList = new ArrayList<>();
        // Both the buy button and the item itself open the same confirmation dialog.
        appreciationAdapter = new ShopAppreciationAdapter(appreciationList, new ShopAppreciationAdapter.OnAppreciationClickListener() {
            @Override
            public void onPurchaseClick(int position, GiftingAppreciation giftingAppreciation) {
                showPurchaseConfirmDialog(giftingAppreciation);
            }

            @Override
            public void onItemClick(int position, GiftingAppreciation giftingAppreciation) {
                showPurchaseConfirmDialog(giftingAppreciation);
            }
        });
        recyclerViewAppreciation.setNestedScrollingEnabled(false);
        // Three-column grid with the size_6dp dimension on all four sides. The token grid below
        // uses the same layout.
        recyclerViewAppreciation.setLayoutManager(new GridLayoutManager(getHostActivity(), 3));
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_6dp, R.dimen.size_6dp, R.dimen.size_6dp, R.dimen.size_6dp);
        recyclerViewAppreciation.addItemDecoration(itemDecoration);
        recyclerViewAppreciation.setAdapter(appreciationAdapter);

        // Tapping a coin pack goes to TokenItemClickListener, which starts the confirm,
        // payment-token and billing chain.
        tokenAdapter = new PaymentTokenAdapter(false, new TokenItemClickListener(this));
        recyclerViewToken.setNestedScrollingEnabled(false);
        recyclerViewToken.setLayoutManager(new GridLayoutManager(getHostActivity(), 3));
        SpacingItemDecoration itemDecorationToken = new SpacingItemDecoration(getHostActivity(), R.dimen.size_6dp, R.dimen.size_6dp, R.dimen.size_6dp, R.dimen.size_6dp);
        recyclerViewToken.addItemDecoration(itemDecorationToken);
        recyclerViewToken.setAdapter(tokenAdapter);

        // The same two arrays are reused for every scroll event. getLocationOnScreen writes into
        // them, and index 1 holds the on-screen y.
        final int[] tokenLoc = new int[2];
        final int[] stickyLoc = new int[2];
        // Swap the token card with its sticky copy once it scrolls past the top
        nestedScrollViewContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                cardViewToken.getLocationOnScreen(tokenLoc);
                cardViewTokenSticky.getLocationOnScreen(stickyLoc);
                // Example: with the sticky card at y 80, scrolling down until the token card's top
                // is at 80 or less, say 75, hides the token card and shows the sticky one.
                // Scrolling up until it is at 80 or more reverses the swap. Events with equal
                // scroll positions change nothing.
                if (scrollY > oldScrollY) {
                    if (tokenLoc[1] <= stickyLoc[1]) {
                        cardViewToken.setVisibility(View.INVISIBLE);
                        cardViewTokenSticky.setVisibility(View.VISIBLE);
                    }

                } else if (scrollY < oldScrollY) {
                    if (tokenLoc[1] >= stickyLoc[1]) {
                        cardViewToken.setVisibility(View.VISIBLE);
                        cardViewTokenSticky.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void initArguments() {
        // Without arguments, previousScreen stays null.
        if (getArguments() != null) {
            previousScreen = getArguments().getString(ARG_PREVIOUS_SCREEN);
        }
    }

    /**
     * Second step of the loading chain started by loadAppreciationList. On success it moves on to
     * loadTselGiftingTokens without hiding the loader.
     */
    public final void loadGiftingTokens() {
        String consumerId = "YOUR_CONSUMER_ID";
        String consumerSecret = "YOUR_CONSUMER_SECRET";
        // This request authenticates with basic-auth credentials instead of the bearer token.
        ApiInterface api = NetworkClients.createServiceWithBasicAuth(ApiInterface.class, consumerId, consumerSecret);
        api.getGiftingTokenList().enqueue(new Callback<List<GiftingToken>>() {
            @Override
            public void onResponse(Call<List<GiftingToken>> call, Response<List<GiftingToken>> response) {
                // getContext() is null once the fragment is detached. Every callback here returns
                // early in that case, so it never touches views or getString.
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<GiftingToken> giftingTokenList = response.body();
                        for (int i = 0; i < giftingTokenList.size(); i++) {
                        }
                    }
                    loadTselGiftingTokens();
                } else {
                    // A server error stops the chain here: the loader is hidden and the parsed
                    // message, or a generic one, is shown.
                    resetLoadingState();
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.dialog_title_error),
                            NetworkClients.parseError(response).getMessage() != null ?
                                    NetworkClients.parseError(response).getMessage() :
                                    getString(R.string.error_content_message),
                            getString(R.string.dialog_bt_ok),
                            null, "Toko");
                }
            }

            @Override
            public void onFailure(Call<List<GiftingToken>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                resetLoadingState();
                // An IOException means the network was unreachable and gets the no-internet texts.
                // Other failures show their own message, or a generic one when it is null.
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null, "Toko");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.dialog_title_error),
                            t.getMessage() != null ? t.getMessage() : getString(R.string.error_content_message),
                            getString(R.string.dialog_bt_ok),
                            null, "Toko");
                }
            }
        });
    }

    public final void loadTselGiftingTokens() {
        String consumerId = "YOUR_CONSUMER_ID";
        String consumerSecret = "YOUR_CONSUMER_SECRET";
        ApiInterface api = NetworkClients.createServiceWithBasicAuth(ApiInterface.class, consumerId, consumerSecret);
        api.getTselGiftingTokenList().enqueue(new Callback<List<GiftingToken>>() {
            @Override
            public void onResponse(Call<List<GiftingToken>> call, Response<List<GiftingToken>> response) {
                if (getContext() == null) {
                    return;
                }
                if (response.body() != null) {
                    List<GiftingToken> giftingTokenList = response.body();
                    for (int i = 0; i < giftingTokenList.size(); i++) {
                    }
                }
                // Last step of the chain. Any response, successful or not, notifies the token
                // adapter and reveals the content.
                tokenAdapter.notifyDataSetChanged();
                showScreenContent();
            }

            @Override
            public void onFailure(Call<List<GiftingToken>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                resetLoadingState();
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null, "Toko");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.dialog_title_error),
                            t.getMessage() != null ? t.getMessage() : getString(R.string.error_content_message),
                            getString(R.string.dialog_bt_ok),
                            null, "Toko");
                }
            }
        });
    }

    /**
     * First step of the content chain, started by refreshData. It asks for the appreciation list
     * with the arguments 6 and 0 and calls loadGiftingTokens only after a successful reply.
     */
    private void loadAppreciationList() {
        ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
        api.getGiftingAppreciationList("Bearer " + bearerToken, 6, 0).enqueue(new Callback<PagingList<GiftingAppreciation>>() {
            @Override
            public void onResponse(Call<PagingList<GiftingAppreciation>> call, Response<PagingList<GiftingAppreciation>> response) {
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    // Cleared only on a successful reply, so an error keeps the items that are
                    // already shown.
                    appreciationList.clear();
                    if (response.body() != null) {
                        appreciationList.addAll(response.body().getDataList());
                    }

                    appreciationAdapter.notifyDataSetChanged();
                    loadGiftingTokens();
                } else {
                    resetLoadingState();
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.dialog_title_error),
                            NetworkClients.parseError(response).getMessage() != null ?
                                    NetworkClients.parseError(response).getMessage() :
                                    getString(R.string.error_content_message),
                            getString(R.string.dialog_bt_ok),
                            null, "Toko");
                }

            }

            @Override
            public void onFailure(Call<PagingList<GiftingAppreciation>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                resetLoadingState();
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null, "Toko");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.dialog_title_error),
                            t.getMessage() != null ? t.getMessage() : getString(R.string.error_content_message),
                            getString(R.string.dialog_bt_ok),
                            null, "Toko");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // billingManager is null when the product list never loaded. The NullPointerException from
        // release() is then caught and logged like any other failure.
        super.onDestroy();
        try {
            billingManager.release();
        } catch (Exception e) {
            Logger.debug(TAG, e.toString());
        }
    }

    @Override
    public void onSingleClick(View v) {
        int id = v.getId();
        if (id == R.id.button_see_all) {
            addChildFragment(R.id.main_container, ShopAppreciationInventoryFragment.newInstance(), ShopAppreciationInventoryFragment.TAG);
        } else if (id == R.id.image_view_history) {
            // History needs a bearer token, so the tap is ignored until refreshData has stored
            // one.
            if (bearerToken == null) {
                return;
            }
            addChildFragment(R.id.main_container, ShopHistoryFragment.newInstance(), ShopHistoryFragment.TAG);
        } else if (id == R.id.image_view_back) {
            getHostActivity().onBackPressed();
        }
    }

    @Override
    public void initToolbar() {

    }

    public void refreshData() {
        // The loader shows at once. The token refresh starts 500 ms later through a Handler bound
        // to the calling thread's looper.
        showScreenLoading();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
                    @Override
                    public void onSuccess(Call call, Response response) {
                        // Read from preferences after the refresh, so the three loads below use
                        // the new token. They run in parallel, and only the appreciation chain
                        // ends in showScreenContent.
                        bearerToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                        loadTokenBalance();
                        loadAppreciationList();
                        loadGoogleProductList();
                    }

                    @Override
                    public void onError(Call call, Throwable t, ApiErrorResponse errorResponse) {
                        if (getContext() == null) {
                            return;
                        }
                        // A failed refresh ends loading with a dialog whose title depends on
                        // whether the failure was a network error.
                        resetLoadingState();
                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                getErrorTitle(t),
                                getString(R.string.error_content_message),
                                getString(R.string.dialog_bt_ok),
                                null, "Toko");
                    }
                });
            }
        }, 500);
    }

    /**
     * Called from refreshData, on resume, after an appreciation purchase and after a consumed coin
     * purchase. Failures are ignored, so the old balance stays on screen.
     */
    public final void loadTokenBalance() {
        ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
        api.getGiftingTokenUser("Bearer " + bearerToken, String.valueOf(LMApplication.getInstance().getUserId())).enqueue(new Callback<GiftingTokenUser>() {
            @Override
            public void onResponse(Call<GiftingTokenUser> call, Response<GiftingTokenUser> response) {
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    // Cast to int, dropping any fraction (12.9 becomes 12), and written to both
                    // token cards.
                    String balance = String.valueOf((int) response.body().getBalance());
                    textViewToken.setText(balance);
                    textViewTokenSticky.setText(balance);
                }
            }

            @Override
            public void onFailure(Call<GiftingTokenUser> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
            }
        });
    }

    private void loadGoogleProductList() {
        // Reads the token straight from preferences instead of the bearerToken field. When called
        // from refreshData, both hold the value that was just stored.
        String authHeader = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
        api.getGoogleProductListToken(authHeader, "lmwebcoin").enqueue(new Callback<List<GoogleProduct>>() {
            @Override
            public void onResponse(Call<List<GoogleProduct>> call, Response<List<GoogleProduct>> response) {
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    googleProducts = response.body();
                    // Ascending by duration: 50, 10, 25 become 10, 25, 50. The list is sorted in
                    // place, and the same list object is later pruned and given to the adapter.
                    Collections.sort(googleProducts, new Comparator<GoogleProduct>() {
                        @Override
                        public int compare(GoogleProduct o1, GoogleProduct o2) {
                            return o1.getDuration() - o2.getDuration();
                        }
                    });
                    initBilling(googleProducts);
                } else {
                    // An unsuccessful reply ends loading and shows the parsed message exactly as
                    // it came back.
                    resetLoadingState();
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.dialog_title_error),
                            NetworkClients.parseError(response).getMessage(),
                            getString(R.string.dialog_bt_ok),
                            null, "");
                }
            }

            @Override
            public void onFailure(Call<List<GoogleProduct>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                resetLoadingState();
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null, "");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.dialog_title_error),
                            t.getMessage(),
                            getString(R.string.dialog_bt_ok),
                            null, "");
                }
            }
        });
    }

    private void initBilling(List<GoogleProduct> googleProducts) {
        // Each call creates a new BillingManager and replaces the field. The first listener below
        // receives product details and the second receives purchase results.
        billingManager = new BillingManager();
        billingManager.init(getHostActivity(), false, googleProducts, new ProductDetailsListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull ProductDetailsResult result) {
                List<ProductDetails> purchases = result.getProductDetailsList();
                // An empty details list leaves ownedPurchases and the adapter untouched, so this
                // reply gives no coin packs to the adapter.
                if (purchases.size() > 0) {
                    ownedPurchases = purchases;
                    // Cleanup
                    List<GoogleProduct> tobeRemoves = new ArrayList<>();
                    // Removals are collected first and applied after the loop, because removing
                    // inside a for-each over the same list would throw
                    // ConcurrentModificationException. Example: products a, b and c with details
                    // for a and c leave a and c.
                    for (GoogleProduct googleProduct : ShopFragment.this.googleProducts) {
                        if (!containsProduct(googleProduct.getProdId(), ownedPurchases)) {
                            tobeRemoves.add(googleProduct);
                        }
                    }
                    for (GoogleProduct toBeRemoved : tobeRemoves) {
                        ShopFragment.this.googleProducts.remove(toBeRemoved);
                    }
                    tokenAdapter.setProducts(ShopFragment.this.googleProducts);
                }
            }
        }, new PurchaseUpdateListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                // Each purchase that passes the isAcknowledged() check is submitted with the pendingToken of
                // the last confirmed pack.
                if (billingResult.getResponseCode() == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (!purchase.isAcknowledged()) {
                            try {
                                submitPurchase(pendingToken, purchase);
                            } catch (Exception e) {
                                // An error thrown while starting one submission is shown in a
                                // dialog, and the loop goes on with the next purchase.
                                AppDialogs.showInformationAfterSave(getHostActivity(),
                                        getString(R.string.dialog_title_error),
                                        e.getMessage(),
                                        getString(R.string.dialog_bt_ok),
                                        null, "");
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Any other result still submits the pending token, if there is one, with a
                    // null purchase. PurchaseSubmitCallback then sends empty params, no order id
                    // and 0.
                    try {
                        if (!pendingToken.isEmpty()) {
                            submitPurchase(pendingToken, null);
                        }
                    } catch (Exception e) {
                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                getString(R.string.dialog_title_error),
                                e.getMessage(),
                                getString(R.string.dialog_bt_ok),
                                null, "");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Case-insensitive match on product id, so Coin_100 matches coin_100. An empty list returns
     * false.
     */
    public boolean containsProduct(String prodId, List<ProductDetails> ownedPurchases) {
        for (ProductDetails purchase : ownedPurchases) {
            if (purchase.getProductId().equalsIgnoreCase(prodId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the reverse of the two visibility changes in showScreenContent and resetLoadingState.
     */
    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    /**
     * Error path. It hides the loader and shows the content behind the dialog shown alongside.
     */
    private void resetLoadingState() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Success end of the loading chain. It makes the same visibility changes as resetLoadingState.
     */
    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Offered by purchaseAppreciation when the error code is EC901. No only dismisses it.
     */
    private void showBuyTokenDialog() {
        final Dialog confirmDialog = new Dialog(getHostActivity());
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = confirmDialog.getWindow();
        if (window != null) {
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        confirmDialog.setContentView(R.layout.lm5_dialog_buy_token);
        Button buttonNo = confirmDialog.findViewById(R.id.button_no);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        Button buttonYes = confirmDialog.findViewById(R.id.button_yes);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Posted so the scroll runs on a later pass of the view's message queue, after the
                // click handling has finished.
                nestedScrollViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollViewContainer.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
        confirmDialog.show();
    }
    /**
     * Reached through PurchaseConsumedListener after a coin purchase has been consumed.
     */
    private void showTokenPurchaseSuccess(){
        AppDialogs.showInformation(getContext(),
                "",
                getString(R.string.pembelian_token_berhasil),
                getString(R.string.dialog_bt_ok),
                null);
    }

    /**
     * Both buttons finish the host with OK when it is a PaymentActivity or a ShopActivity. Any
     * other host is left as it is.
     */
    private void showTransactionInProcess() {
        AppDialogs.showInformation(getContext(),
                "",
                getString(R.string.your_transaction_is_still_in_process),
                getString(R.string.dialog_bt_ok),
                new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        if(getHostActivity() instanceof PaymentActivity) {
                            ((PaymentActivity) getHostActivity()).finishWithOk();
                        }else if(getHostActivity() instanceof ShopActivity){
                            ((ShopActivity) getHostActivity()).finishWithOk();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if(getHostActivity() instanceof PaymentActivity) {
                            ((PaymentActivity) getHostActivity()).finishWithOk();
                        }else if(getHostActivity() instanceof ShopActivity){
                            ((ShopActivity) getHostActivity()).finishWithOk();
                        }
                    }
                });
    }

    /**
     * Refreshes the access token, then asks the server for a payment token for this product and
     * hands the response to callback. A failed refresh goes to callback's onError.
     */
    private void requestGooglePaymentToken(final GoogleProduct googleProduct, ApiHelper.ApiCallback callback) {
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
                // Read after the refresh, so the new token is used. msisdn is null when no user is
                // stored.
                String bearerToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                String fcmToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
                UserOffline currentUser = UserOffline.getCurrentUser();
                String msisdn = currentUser != null ? currentUser.msisdn : null;

                // The message of the returned Success is the pending token that
                // TokenPurchaseCallback later passes to the billing flow.
                Call<Success> request = api.initGooglePaymentToken("Bearer " + bearerToken,
                        LMApplication.getInstance().getUserId(),
                        "google",
                        msisdn,
                        googleProduct.getProdId());
                request.enqueue(new Callback<Success>() {
                    @Override
                    public void onResponse(Call<Success> call, Response<Success> response) {
                        if (response.isSuccessful()) {
                            if (callback != null) {
                                callback.onSuccess(call, response);
                            }
                        } else {
                            if (callback != null) {
                                // An unsuccessful reply goes to onError with the HTTP message and
                                // the parsed error body.
                                callback.onError(call, new Throwable(response.message()), NetworkClients.parseError(response));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Success> call, Throwable t) {
                        if (callback != null) {
                            // Both error fields get the same title, so a callback reading either
                            // one, as TokenPurchaseCallback does with getErrorMessage, has text to
                            // show.
                            ApiErrorResponse errorResponse = new ApiErrorResponse();
                            errorResponse.setErrorMessage(getErrorTitle(t));
                            errorResponse.setMessage(getErrorTitle(t));
                            callback.onError(call, t, errorResponse);
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Throwable t, ApiErrorResponse errorResponse) {
                if (callback != null) {
                    callback.onError(call, t, errorResponse);
                }
            }
        });
    }

    /**
     * Uses the application context, so it also works from the static getErrorTitleOf without a
     * fragment. An IOException gets the no-internet title and anything else gets the generic error
     * title.
     */
    private static String getErrorTitle(Throwable t) {
        if (t instanceof IOException) {
            return BaseApplication.getAppContext().getString(R.string.error_internet_unavailable_title);
        } else {
            return BaseApplication.getAppContext().getString(R.string.dialog_title_error);
        }
    }

    /**
     * Returns null before any details have arrived or when none match, and TokenPurchaseCallback
     * reports that as Product not available. The id match ignores case.
     */
    private ProductDetails findOwnedPurchase(GoogleProduct googleProduct) {
        if (ownedPurchases != null) {
            for (ProductDetails ownedPurchase : ownedPurchases) {
                if (googleProduct.getProdId().equalsIgnoreCase(ownedPurchase.getProductId())) {
                    return ownedPurchase;
                }
            }
        }
        return null;
    }

    /**
     * Yes dismisses the dialog, starts purchaseAppreciation and logs the click. No only dismisses
     * it.
     */
    private void showPurchaseConfirmDialog(final GiftingAppreciation giftingAppreciation) {
        final Dialog confirmDialog = new Dialog(getHostActivity());
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = confirmDialog.getWindow();
        if (window != null) {
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        confirmDialog.setContentView(R.layout.lm5_dialog_purchase_appreciation_confirm);
        final TextView textViewMessage = confirmDialog.findViewById(R.id.text_view_message);
        final ImageView imageViewThumbnail = confirmDialog.findViewById(R.id.image_view_thumbnail);
        Button buttonNo = confirmDialog.findViewById(R.id.button_no);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        Button buttonYes = confirmDialog.findViewById(R.id.button_yes);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                purchaseAppreciation(giftingAppreciation);
                AnalyticsLogger.logAppreciationToken("buyAppreciationClick", giftingAppreciation.getName(), String.valueOf((int) giftingAppreciation.getAmount()), "Shop");
            }
        });
        // The amount is truncated to int and joined with the first message part, all of it bold:
        // an amount of 25.0 gives 25, that text and a trailing space. The second part is appended
        // unstyled.
        SpannableString str = new SpannableString(((int) giftingAppreciation.getAmount() + " " + getResString(R.string.purchase_appreciation_confirm_message_1) + " "));
        str.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold)), 0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString str2 = new SpannableString(getResString(R.string.purchase_appreciation_confirm_message_2));
        textViewMessage.setText(str);
        textViewMessage.append(str2);
        // Lets links inside the message text respond to taps.
        textViewMessage.setMovementMethod(LinkMovementMethod.getInstance());
        // Caches all image versions on disk and decodes as RGB_565, which uses less memory than
        // ARGB_8888 but drops transparency.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(null).error(null).format(DecodeFormat.PREFER_RGB_565);
        ImageUtils.loadImageOrFileUid(giftingAppreciation.getImageSPath(), imageViewThumbnail, options);
        // Shown through a post to the main looper, so the dialog appears after the current message
        // has finished.
        new Handler(Looper.getMainLooper()).post(confirmDialog::show);
    }

    /**
     * Shown after a successful appreciation purchase. No buttons are wired here.
     */
    private void showPurchaseSuccessDialog() {
        final Dialog confirmDialog = new Dialog(getHostActivity());
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = confirmDialog.getWindow();
        if (window != null) {
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        confirmDialog.setContentView(R.layout.lm5_dialog_purchase_appreciation_success);
        new Handler(Looper.getMainLooper()).post(confirmDialog::show);
    }

    /**
     * Sends the appreciation id with 1 in the purchase body. The progress indicator is hidden on
     * every reply unless the fragment is detached.
     */
    private void purchaseAppreciation(final GiftingAppreciation giftingAppreciation) {
        AppUtil.showProgress(getHostActivity());
        ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
        GiftingAppreciationPurchaseBody body = new GiftingAppreciationPurchaseBody(giftingAppreciation.getId(), 1);
        api.purchaseGiftingAppreciation("Bearer " + bearerToken, body).enqueue(new Callback<GiftingAppreciationPurchaseSuccess>() {
            @Override
            public void onResponse(Call<GiftingAppreciationPurchaseSuccess> call, Response<GiftingAppreciationPurchaseSuccess> response) {
                if (getContext() == null) {
                    return;
                }
                AppUtil.hideProgress(getHostActivity());
                if (response.isSuccessful()) {
                    GiftingAppreciationPurchaseSuccess purchaseSuccess = response.body();
                    showPurchaseSuccessDialog();
                    loadTokenBalance();
                    // A previousScreen of Comment, in any case, tracks the purchase with the
                    // comment source. Anything else uses toko.
                    if (previousScreen.equalsIgnoreCase("Comment")) {
                        GtmEvents.trackBuyGift(getContext(), giftingAppreciation.getName(), "comment", getToolbarTitle(), previousScreen);
                    } else {
                        GtmEvents.trackBuyGift(getContext(), giftingAppreciation.getName(), "toko", getToolbarTitle(), previousScreen);
                    }
                    AnalyticsLogger.logAppreciationToken("successBuyAppreciation", giftingAppreciation.getName(), String.valueOf((int) giftingAppreciation.getAmount()), "Shop");

                } else {
                    ApiErrorResponse apiErrorResponse = NetworkClients.parseError(response);
                    // Takes message over errorMessage. The code EC901 shows the buy-token dialog
                    // instead of an error dialog, and every other code, or no code, shows the
                    // message.
                    String errorMessage = apiErrorResponse.getMessage() != null
                            ? apiErrorResponse.getMessage()
                            : apiErrorResponse.getErrorMessage();
                    if (apiErrorResponse.getCode() != null) {
                        if (apiErrorResponse.getCode().equals("EC901")) {
                            showBuyTokenDialog();
                        } else {
                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.dialog_title_error),
                                    errorMessage,
                                    getString(R.string.dialog_bt_ok),
                                    null, "Toko");
                        }
                    } else {
                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                getString(R.string.dialog_title_error),
                                errorMessage,
                                getString(R.string.dialog_bt_ok),
                                null, "Toko");
                    }
                }
            }

            @Override
            public void onFailure(Call<GiftingAppreciationPurchaseSuccess> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                AppUtil.hideProgress(getHostActivity());
                // A network failure gets the no-internet texts. Any other failure shows its own
                // message, or a generic one when it is null.
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null, "Toko");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.dialog_title_error),
                            t.getMessage() != null ? t.getMessage() : getString(R.string.error_content_message),
                            getString(R.string.dialog_bt_ok),
                            null, "Toko");
                }
            }
        });
    }

    /**
     * Refreshes the access token first, and PurchaseSubmitCallback then sends the purchase. A null
     * purchase is allowed and sends an empty body. Called from onPurchasesUpdated and for retries
     * from PurchaseSubmitResponseCallback.
     */
    private void submitPurchase(String pendingToken, final Purchase purchase) throws JSONException {
        ApiHelper.refreshAccessToken(new PurchaseSubmitCallback(this, purchase, pendingToken));
    }

    /**
     * These static accessors let the purchase helper classes read and change this fragment's
     * state. retryCount and pendingToken hold one value per fragment, shared by every submission
     * in flight.
     */
    public static int getMaxRetryCount(ShopFragment fragment) {
        return fragment.maxRetryCount;
    }

    public static int getRetryCount(ShopFragment fragment) {
        return fragment.retryCount;
    }

    public static BillingManager getBillingManager(ShopFragment fragment) {
        return fragment.billingManager;
    }

    public static ProductDetails getSelectedProduct(ShopFragment fragment) {
        return fragment.selectedProduct;
    }

    public static String getPendingToken(ShopFragment fragment) {
        return fragment.pendingToken;
    }

    public static void setRetryCount(ShopFragment fragment, int retryCount) {
        fragment.retryCount = retryCount;
    }

    public static void setSelectedProduct(ShopFragment fragment, ProductDetails selectedProduct) {
        fragment.selectedProduct = selectedProduct;
    }

    /**
     * TokenPurchaseCallback stores each new token here, and PurchaseSubmitResponseCallback sets
     * the empty string after a successful submission.
     */
    public static void setPendingToken(ShopFragment fragment, String pendingToken) {
        fragment.pendingToken = pendingToken;
    }

    public static void loadTokenBalanceFor(ShopFragment fragment) {
        fragment.loadTokenBalance();
    }

    public static ProductDetails findOwnedPurchaseOf(ShopFragment fragment, GoogleProduct googleProduct) {
        return fragment.findOwnedPurchase(googleProduct);
    }

    public static void requestGooglePaymentTokenFor(ShopFragment fragment, GoogleProduct googleProduct, ApiHelper.ApiCallback callback) {
        fragment.requestGooglePaymentToken(googleProduct, callback);
    }

    public static void showTokenPurchaseSuccessFor(ShopFragment fragment) {
        fragment.showTokenPurchaseSuccess();
    }

    public static void showTransactionInProcessFor(ShopFragment fragment) {
        fragment.showTransactionInProcess();
    }

    /**
     * The same path that onPurchasesUpdated uses, so a retry also refreshes the access token
     * before it resubmits.
     */
    public static void submitPurchaseFor(ShopFragment fragment, String pendingToken, Purchase purchase) throws JSONException {
        fragment.submitPurchase(pendingToken, purchase);
    }

    public static String getErrorTitleOf(Throwable t) {
        return getErrorTitle(t);
    }

}
