/*
 * Purchase tab of the transaction history: it fetches the user's premium purchase records and
 * shows them in a list, or an empty-state message. initData reads the previous screen name from
 * the arguments, and initViews tracks the screen opening with that name and attaches a
 * HistoryAdapter. loadData posts a single request for the first 500 records after a short delay.
 * The PURCHASE_PREMIUM_HISTORY response, or its failure, goes through showHistory and then hides
 * the loading indicator; the other response callbacks do nothing.
 */
package com.obdato.musik.ui.profile.history;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PurchasePremium;
import com.obdato.musik.ui.profile.adapter.HistoryAdapter;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.GtmEvents;
import unnamed.ModelResponseListener;

public class PurchaseHistoryFragment extends BaseFragment implements ModelResponseListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRvHistory;

    @BindView(R.id.text_no_available)
    LMTextView mTextNoAvailable;

    public static final String TAG = "PurchaseHistoryFragment";

    /**
     * Used as the limit of the only request made; records past the first 500 are not fetched.
     */
    public int pageSize = 500;
    public String previousScreen;

    public HistoryAdapter adapter;
    public List<PurchasePremium> purchases;

    /**
     * The previous screen name is stored under the key that TransactionHistoryFragment defines and
     * is read back in initData.
     */
    public static PurchaseHistoryFragment newInstance(String prevScreen) {
        PurchaseHistoryFragment fragment = new PurchaseHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TransactionHistoryFragment.ARG_PREVIOUS_SCREEN, prevScreen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.lm5_fragment_purchase_history;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        // Relies on previousScreen having been set by initData before this runs.
        GtmEvents.trackOpenScreen(getContext(), "Riwayat Transaksi - Pembelian", previousScreen);
        adapter = new HistoryAdapter();
        mRvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvHistory.setAdapter(adapter);
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onBackClicked() {

    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    @Override
    public void loadData() {
        // Handler() binds to the calling thread's Looper, so loadPage runs there 300 ms later with
        // offset 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPage(0, pageSize);
            }
        }, 300);
    }

    @Override
    public void trackScreen() {

    }

    @Override
    public void initData() {
        if (getArguments() != null) previousScreen = getArguments().getString(TransactionHistoryFragment.ARG_PREVIOUS_SCREEN);
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) {
        switch (requestType) {
            case PURCHASE_PREMIUM_HISTORY:
                showHistory(list);
                hideLoading();
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        switch (requestType) {
            case PURCHASE_PREMIUM_HISTORY:
                // A failed request is shown the same way as an empty result.
                showHistory(null);
                hideLoading();
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map m) {

    }

    private void showHistory(PagingList models) {
        // A null page and a page with no items both lead to the empty message.
        purchases = models != null ? models.getDataList() : null;
        if (purchases != null && purchases.size() > 0) {
            // The list becomes visible once the adapter has applied its filter
            adapter.setData(purchases, HistoryAdapter.HistoryType.PURCHASE, new HistoryAdapter.OnFilteredListener() {
                @Override
                public void onFiltered() {
                    // Filtering can finish after the fragment is detached; returning early avoids
                    // touching its views then.
                    if (getContext() == null) return;
                    mRvHistory.setVisibility(View.VISIBLE);
                }
            });
            // An empty query is run so the adapter publishes the loaded purchases and fires
            // onFiltered.
            adapter.getFilter().filter("");
            mTextNoAvailable.setVisibility(View.GONE);
        } else {
            mTextNoAvailable.setVisibility(View.VISIBLE);
            mRvHistory.setVisibility(View.GONE);
        }
    }

    private void loadPage(int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", Integer.valueOf(limit));
        params.put("offset", Integer.valueOf(offset));
        // The user id fills the request's path argument, and this fragment is the listener, so
        // replies arrive in onPageLoaded or onFailure2.
        requestApi(TAG, false, ApiRequest.RequestType.PURCHASE_PREMIUM_HISTORY, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }
}
