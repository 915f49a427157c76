/*
 * Shows the user's gifting shop history with two balances, all fetched over Retrofit with the
 * stored bearer token and user id. After a 500 ms delay, loading starts the token-balance,
 * appreciation-total and inventory-history requests together. Token history is requested only from
 * an inventory-history response, so the two history lists always arrive in that order. Both lists
 * are merged into items, sorted newest first, and given to the adapter 25 at a time, with later
 * pages of 10 cut from the same list. Every callback returns early once getContext() is null, so
 * no view or resource is touched after the screen is gone.
 */
package com.obdato.musik.ui.gifting;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.AppreciationGiftModel;
import com.obdato.musik.model.GiftingInventoryHistory;
import com.obdato.musik.model.GiftingTokenHistory;
import com.obdato.musik.model.GiftingTokenUser;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.gifting.adapter.ShopHistoryAdapter;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppDialogs;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;

public class ShopHistoryFragment extends SongStateActivity {

    public static final String TAG = "ShopHistoryFragment";

    /**
     * PAGE_SIZE is the first page shown after a load and LOAD_MORE_PAGE_SIZE each later page, both
     * cut from items by getItemSlice; START_OFFSET is also the offset sent with every list
     * request.
     */
    public static final int START_OFFSET = 0;
    public static final int PAGE_SIZE = 25;
    public static final int LOAD_MORE_PAGE_SIZE = 10;

    public static ShopHistoryFragment newInstance() {
        return new ShopHistoryFragment();
    }

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.recycler_view_history)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.text_view_remaining_token)
    TextView textViewRemainingToken;
    @BindView(R.id.text_view_remaining_appreciation)
    TextView textViewRemainingAppreciation;

    /**
     * Read once in initData; each request built afterwards sends "Bearer " followed by this value.
     */
    public String accessToken;

    /**
     * Holds GiftingInventoryHistory and GiftingTokenHistory objects together, hence the Object
     * type; refreshInventoryHistory clears and fills it, and refreshTokenHistory appends to it and
     * sorts it.
     */
    public List<Object> items;
    public ShopHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_shop_history;
    }

    @Override
    public void initView() {
        setSingleClickListener(imageViewBack);

        items = new ArrayList<>();

        // The adapter is built on this separate empty list rather than on items; this fragment
        // feeds it pages through appendItems.
        ArrayList<Object> objects = new ArrayList<>();

        // Nested scrolling is off so the list scrolls with the enclosing NestedScrollView, which
        // is also handed to the adapter.
        recyclerViewHistory.setNestedScrollingEnabled(false);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getBaseActivity(), R.dimen.size_16dp, R.dimen.size_6dp, R.dimen.size_16dp, R.dimen.size_6dp);
        recyclerViewHistory.addItemDecoration(spacingItemDecoration);

        adapter = new ShopHistoryAdapter(objects, recyclerViewHistory, nestedScrollViewContainer, new ShopHistoryAdapter.OnHistoryClickListener() {
            @Override
            public void onLoadMore(final int offset) {
                // After a 400 ms pause the next page is cut from items at the adapter's offset.
                // With 30 items and offset 25, the slice holds items 25 to 29 (5 items), and the
                // adapter also receives 35 and 30.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.appendItems(getItemSlice(offset, LOAD_MORE_PAGE_SIZE), offset + LOAD_MORE_PAGE_SIZE, items.size());
                    }
                }, 400);
            }

            @Override
            public void onItemClick(int position, Object item) {

            }
        });

        recyclerViewHistory.setAdapter(adapter);
    }

    @Override
    public void initData() {
        accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, null);
    }

    @Override
    public void setupListeners() {

    }

    public void resetState() {

    }

    @Override
    public void onViewShown() {

    }

    public void onViewHidden() {

    }

    @Override
    public void loadData() {
        // Each call repeats the whole load, including the 500 ms delay and all four requests.
        startLoading();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getBaseActivity().onBackPressed();
                break;
        }
    }

    /**
     * Called on every failure path before the error dialog; it hides both the spinner and the
     * content container.
     */
    private void hideLoadingState() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void startLoading() {
        showScreenLoading();

        // These three requests run at the same time and may finish in any order; only the two
        // history requests depend on each other, through refreshInventoryHistory calling
        // refreshTokenHistory.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshRemainingToken();
                refreshRemainingAppreciation();
                refreshInventoryHistory();
            }
        }, 500);
    }

    private void showLoadedContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    /**
     * Sums the item values of up to 1000 inventory entries read from offset 0 and shows the total
     * as an int; a failed or unsuccessful call leaves the label as it was.
     */
    public final void refreshRemainingAppreciation() {
        Call<PagingList<AppreciationGiftModel>> call = NetworkClients.createServiceNoCache(ApiInterface.class).getUserInventory(
                "Bearer " + accessToken,
                String.valueOf(LMApplication.getInstance().getUserId()),
                START_OFFSET,
                1000
        );
        call.enqueue(new Callback<PagingList<AppreciationGiftModel>>() {
            @Override
            public void onFailure(Call<PagingList<AppreciationGiftModel>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
            }

            @Override
            public void onResponse(Call<PagingList<AppreciationGiftModel>> call, Response<PagingList<AppreciationGiftModel>> response) {
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful() && response.body() != null) {
                    double remainingAppreciation = 0;

                    for (AppreciationGiftModel model : response.body().getDataList()) {
                        // Values are summed with their fractions and only the total is truncated
                        // to int, so 2.5 + 2.5 gives 5.
                        remainingAppreciation = remainingAppreciation + model.getItemValue().doubleValue();
                    }

                    textViewRemainingAppreciation.setText(String.valueOf((int) remainingAppreciation));
                }
            }
        });
    }

    /**
     * The balance is cast to int, so 12.9 would show as 12; a failed or unsuccessful call leaves
     * the label unchanged.
     */
    private void refreshRemainingToken() {
        Call<GiftingTokenUser> call = NetworkClients.createServiceNoCache(ApiInterface.class).getGiftingTokenUser(
                "Bearer " + accessToken,
                String.valueOf(LMApplication.getInstance().getUserId())
        );
        call.enqueue(new Callback<GiftingTokenUser>() {
            @Override
            public void onFailure(Call<GiftingTokenUser> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
            }

            @Override
            public void onResponse(Call<GiftingTokenUser> call, Response<GiftingTokenUser> response) {
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    String tokenBalance = String.valueOf((int) response.body().getBalance());
                    textViewRemainingToken.setText(tokenBalance);
                }
            }
        });
    }

    /**
     * Its two numeric arguments come in the opposite order to getUserInventory's. Any response,
     * successful or not, continues with refreshTokenHistory; only a success clears items, and a
     * null body leaves it empty.
     */
    public final void refreshInventoryHistory() {
        Call<PagingList<GiftingInventoryHistory>> call = NetworkClients.createServiceNoCache(ApiInterface.class).getGiftingInventoryHistoryList(
                "Bearer " + accessToken,
                String.valueOf(LMApplication.getInstance().getUserId()),
                1000,
                START_OFFSET
        );
        call.enqueue(new Callback<PagingList<GiftingInventoryHistory>>() {
            @Override
            public void onFailure(Call<PagingList<GiftingInventoryHistory>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }

                // A null slice with offset and total both 0 gives the adapter nothing to show
                // before the loading views are hidden.
                adapter.appendItems(null, START_OFFSET, START_OFFSET);

                hideLoadingState();

                // An IOException, such as a lost connection, gets the fixed no-internet text; any
                // other throwable shows its own message.
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(
                            getBaseActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Toko"
                    );
                } else {
                    AppDialogs.showInformationAfterSave(
                            getBaseActivity(),
                            getString(R.string.dialog_title_error),
                            t.getMessage(),
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Toko"
                    );
                }
            }

            @Override
            public void onResponse(Call<PagingList<GiftingInventoryHistory>> call, Response<PagingList<GiftingInventoryHistory>> response) {
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    items.clear();

                    if (response.body() != null) {
                        items.addAll(response.body().getDataList());
                    }

                    refreshTokenHistory();

                } else {
                    refreshTokenHistory();
                }
            }
        });
    }

    /**
     * Second step of the history load: appends token history to what refreshInventoryHistory put
     * in items, sorts the mix and shows the first page.
     */
    public final void refreshTokenHistory() {
        Call<PagingList<GiftingTokenHistory>> call = NetworkClients.createServiceNoCache(ApiInterface.class).getGiftingTokenHistoryList(
                "Bearer " + accessToken,
                String.valueOf(LMApplication.getInstance().getUserId()),
                1000,
                START_OFFSET
        );
        call.enqueue(new Callback<PagingList<GiftingTokenHistory>>() {
            @Override
            public void onFailure(Call<PagingList<GiftingTokenHistory>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }

                // Same failure handling as in refreshInventoryHistory; the inventory entries
                // already in items are not shown on this path.
                adapter.appendItems(null, START_OFFSET, START_OFFSET);

                hideLoadingState();

                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(
                            getBaseActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Toko"
                    );
                } else {
                    AppDialogs.showInformationAfterSave(
                            getBaseActivity(),
                            getString(R.string.dialog_title_error),
                            t.getMessage(),
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Toko"
                    );
                }
            }

            @Override
            public void onResponse(Call<PagingList<GiftingTokenHistory>> call, Response<PagingList<GiftingTokenHistory>> response) {
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        items.addAll(response.body().getDataList());
                    }

                    // Sort both history kinds together by registration date, descending
                    Collections.sort(items, new Comparator<Object>() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            // Reading the arguments as (o2, o1) gives the descending order; any
                            // pair involving another type compares as equal.
                            if (o2 instanceof GiftingInventoryHistory && o1 instanceof GiftingInventoryHistory) {
                                return ((GiftingInventoryHistory)o2).getRegDate().compareTo(((GiftingInventoryHistory)o1).getRegDate());
                            } else if (o2 instanceof GiftingInventoryHistory && o1 instanceof GiftingTokenHistory) {
                                return ((GiftingInventoryHistory)o2).getRegDate().compareTo(((GiftingTokenHistory)o1).getRegDate());
                            } else if (o2 instanceof GiftingTokenHistory && o1 instanceof GiftingInventoryHistory) {
                                return ((GiftingTokenHistory)o2).getRegDate().compareTo(((GiftingInventoryHistory)o1).getRegDate());
                            } else if (o2 instanceof GiftingTokenHistory && o1 instanceof GiftingTokenHistory) {
                                return ((GiftingTokenHistory)o2).getRegDate().compareTo(((GiftingTokenHistory)o1).getRegDate());
                            }

                            return 0;
                        }
                    });

                    // Only the first 25 sorted items go to the adapter, together with the full
                    // count: 40 merged items give a 25-item slice and a total of 40.
                    adapter.appendItems(getItemSlice(START_OFFSET, PAGE_SIZE), START_OFFSET, items.size());

                    showLoadedContent();

                } else {
                    adapter.appendItems(null, START_OFFSET, START_OFFSET);

                    hideLoadingState();

                    // Here the dialog text comes from the unsuccessful response through
                    // NetworkClients.parseError, not from a throwable.
                    AppDialogs.showInformationAfterSave(
                            getBaseActivity(),
                            getString(R.string.dialog_title_error),
                            NetworkClients.parseError(response).getMessage(),
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Toko"
                    );
                }
            }
        });
    }

    /**
     * Returns items from offset up to offset + limit, clamped to the list size: offset 25 and
     * limit 10 on 30 items give indices 25 to 29. offset must lie between 0 and items.size(), or
     * subList throws, and the result is a view backed by items rather than a copy.
     */
    public final List<Object> getItemSlice(int offset, int limit) {
        int finalLimit = offset + limit;
        if (finalLimit > items.size()) {
            finalLimit = items.size();
        }
        return items.subList(offset, finalLimit);
    }

}
