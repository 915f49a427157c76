/*
 * Redeem voucher tab of the transaction history, built like the purchase tab. After a 300 ms delay
 * it requests the first 500 records from the same PURCHASE_PREMIUM_HISTORY request type. It shows
 * them through a HistoryAdapter in REDEEM mode, or an empty message. It takes no arguments, and
 * its open-screen tracking uses fixed screen names. Only the PURCHASE_PREMIUM_HISTORY response and
 * failure callbacks act; each calls showHistory and then hides the loading indicator.
 */
package com.obdato.musik.ui.profile.history;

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

public class RedeemHistoryFragment extends BaseFragment implements ModelResponseListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRvHistory;

    @BindView(R.id.text_no_available)
    LMTextView mTextNoAvailable;

    public static final String TAG = "RedeemHistoryFragment";

    /**
     * Limit of the only request; there is no further paging.
     */
    public int pageSize = 500;

    public HistoryAdapter adapter;
    public List<PurchasePremium> purchases;

    public static RedeemHistoryFragment newInstance() {
        return new RedeemHistoryFragment();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_redeem_history;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        // The previous-screen value is fixed to the purchase tab's screen name rather than taken
        // from arguments.
        GtmEvents.trackOpenScreen(getContext(), "Riwayat Transaksi - Redeem Voucher", "Riwayat Transaksi - Pembelian");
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
        // Runs loadPage on the calling thread's Looper after 300 ms.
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
                // Failure falls back to the empty message.
                showHistory(null);
                hideLoading();
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map m) {

    }

    private void showHistory(PagingList models) {
        // Both a null page and an empty list take the else branch.
        purchases = models != null ? models.getDataList() : null;
        if (purchases != null && purchases.size() > 0) {
            // No filter callback is passed, so the list is made visible straight away below rather
            // than after filtering finishes.
            adapter.setData(purchases, HistoryAdapter.HistoryType.REDEEM, null);
            // An empty query is run so the adapter publishes its data.
            adapter.getFilter().filter("");
            mTextNoAvailable.setVisibility(View.GONE);
            mRvHistory.setVisibility(View.VISIBLE);
        } else {
            mTextNoAvailable.setVisibility(View.VISIBLE);
            mRvHistory.setVisibility(View.GONE);
        }
    }

    private void loadPage(int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", Integer.valueOf(limit));
        params.put("offset", Integer.valueOf(offset));
        // Same request type and user-id path argument as the purchase tab; only the HistoryType
        // given to the adapter differs.
        requestApi(TAG, false, ApiRequest.RequestType.PURCHASE_PREMIUM_HISTORY, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }
}
