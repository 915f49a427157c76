/*
 * Shows the user's appreciation gift inventory in a three-column grid, loaded with the stored
 * bearer token and user id. Loading waits 500 ms, then requests up to 1000 entries from offset 0,
 * keeps those whose value is not zero and refreshes the adapter. A receiver registered in initData
 * repeats that request whenever an ACTION_PURCHASE_APPRECIATION broadcast arrives, and onDestroy
 * unregisters it. Network callbacks return early once getContext() is null.
 */
package com.obdato.musik.ui.gifting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.AppreciationGiftModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.gifting.adapter.ShopInventoryAdapter;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppDialogs;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;

public class ShopInventoryFragment extends SongStateActivity {

    public static final String TAG = "ShopInventoryFragment";

    /**
     * The action that purchaseReceiver listens for; a sender must use exactly this string to
     * trigger a reload.
     */
    public static final String ACTION_PURCHASE_APPRECIATION = "action_purchase_appreciation";

    public static ShopInventoryFragment newInstance() {
        return new ShopInventoryFragment();
    }

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.recycler_view_inventory)
    RecyclerView recyclerViewInventory;

    public String accessToken;

    public List<AppreciationGiftModel> items;
    public ShopInventoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_shop_inventory;
    }

    @Override
    public void initView() {
        items = new ArrayList<>();
        // The cast holds because items was created as an ArrayList on the line above;
        // refreshInventory later clears and refills items and then calls notifyDataSetChanged.
        adapter = new ShopInventoryAdapter((ArrayList<AppreciationGiftModel>) items, new ShopInventoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, AppreciationGiftModel item) {

            }
        });

        // Nested scrolling is off so the grid scrolls with the enclosing NestedScrollView.
        recyclerViewInventory.setNestedScrollingEnabled(false);
        recyclerViewInventory.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3));

        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getBaseActivity(), R.dimen.size_6dp, R.dimen.size_6dp, R.dimen.size_6dp, R.dimen.size_6dp);
        recyclerViewInventory.addItemDecoration(spacingItemDecoration);

        recyclerViewInventory.setAdapter(adapter);
    }

    @Override
    public void initData() {
        accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, null);
        // Registration failures are caught and logged so initData still completes. onDestroy wraps
        // unregisterReceiver the same way, since it throws if the receiver was never registered.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_PURCHASE_APPRECIATION);
            // From API 34 a receiver registered in code must say whether it is exported;
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app and the system, and
            // older releases use the two-argument form.
            if (Build.VERSION.SDK_INT >= 34) {
                getBaseActivity().registerReceiver(purchaseReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getBaseActivity().registerReceiver(purchaseReceiver, intentFilter);
            }
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }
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
        startLoading();
    }

    @Override
    public void onSingleClick(View v) {

    }

    /**
     * Used on error paths; it hides the spinner and leaves the grid container visible, so any
     * items from an earlier load stay on screen.
     */
    private void hideScreenLoading() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void startLoading() {
        showScreenLoading();

        // The 500 ms delay and spinner apply only to this path; the purchase broadcast calls
        // refreshInventory directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshInventory();
            }
        }, 500);
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    /**
     * A successful response replaces items entirely; a failure keeps the current items and only
     * shows a dialog.
     */
    private void refreshInventory() {
        Call<PagingList<AppreciationGiftModel>> call = NetworkClients.createServiceNoCache(ApiInterface.class).getUserInventory(
                "Bearer " + accessToken,
                String.valueOf(LMApplication.getInstance().getUserId()),
                0,
                1000
        );
        call.enqueue(new Callback<PagingList<AppreciationGiftModel>>() {
            @Override
            public void onFailure(Call<PagingList<AppreciationGiftModel>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }

                hideScreenLoading();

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
            public void onResponse(Call<PagingList<AppreciationGiftModel>> call, Response<PagingList<AppreciationGiftModel>> response) {
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    items.clear();

                    if (response.body() != null) {
                        for (AppreciationGiftModel item : response.body().getDataList()) {
                            // Only entries whose value is exactly 0.0 are skipped, so an entry
                            // worth 0.5 is kept.
                            if (item.getItemValue().doubleValue() != 0.0) {
                                items.add(item);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();

                    showScreenContent();

                } else {
                    hideScreenLoading();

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
     * Created with the fragment, so it already exists when initData registers it; intents without
     * an action are ignored.
     */
    public BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals(ACTION_PURCHASE_APPRECIATION)) {
                    // No loading state is shown for this reload; the grid changes when the
                    // response arrives.
                    refreshInventory();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        try {
            if (purchaseReceiver != null) {
                getBaseActivity().unregisterReceiver(purchaseReceiver);
            }
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }
        super.onDestroy();
    }

}
