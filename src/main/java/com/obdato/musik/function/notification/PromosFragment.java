/*
 * Shows promotions in a RecyclerView fed by paged requests of ten items each. initData reads an
 * optional promo id and creates the empty list that initList gives to the adapter. initList then
 * starts the first request at offset 0, and the adapter's load-more callback requests later
 * offsets. Each loaded page is appended, and on the first page the list scrolls to the promo
 * matching the id.
 */
package com.obdato.musik.function.notification;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.obdato.musik.function.notification.adapter.PromosAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Promos;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BaseListFragment;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;

/**
 * Show Promos list
 *
 */

public class PromosFragment extends BaseListFragment implements ModelResponseListener, OnLoadMoreListener, PromosAdapter.PromoClickListener {

	public static final String TAG = "PromosFragment";
	public static final String PROMOS_ID_KEY = "promosId";

	/**
	 * Sent as the request limit, and reused in onPageLoaded to tell whether only the first page
	 * has been loaded.
	 */
	public final int pageSize = 10;
	public final int initialOffset = 0;

	public PromosAdapter promosAdapter;
	public PagingList<Promos> promosList;
	public String promoId;

	public static PromosFragment newInstance() {
        return new PromosFragment();
    }

	public static PromosFragment newInstance(String promoId) {
		Bundle bundle = new Bundle();
		bundle.putString(PROMOS_ID_KEY, promoId);
		PromosFragment promosFragment = new PromosFragment();
		promosFragment.setArguments(bundle);
		return promosFragment;
	}

	@Override
	public int getListLayoutResId() {
		return R.layout.lm_fragment_notification_promos;
	}

	@BindView(R.id.lm_fragment_notification_promos_rcv) RecyclerView mRcvPromos;

	/**
	 * Expects promosList to exist already, as created in initData. The loading indicator shown
	 * here is hidden in onPageLoaded or onFailure2.
	 */
	@Override
	public void initList() {
		showLoading();
		mRcvPromos.setLayoutManager(new LinearLayoutManager(getFragmentContext()));
		promosAdapter = new PromosAdapter(mRcvPromos, promosList, true, this);
		promosAdapter.setOnPromoClickListener(this);
		mRcvPromos.setAdapter(promosAdapter);

		loadPromos(initialOffset);
	}

	@Override
	public void onLoadMore(int offset) {
		loadPromos(offset);
	}

	@Override
	public void setListeners() {}

	@Override
	public void onSingleClick(View v) {
	}

	@Override
	public void initData() {
		if (getArguments() != null && getArguments().containsKey(PROMOS_ID_KEY)) {
			promoId = getArguments().getString(PROMOS_ID_KEY);
		}
		promosList = new PagingList<>();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Each call asks for pageSize items starting at the given offset, for example offset 0 for
	 * items 0 to 9. Results come back through onPageLoaded or onFailure2.
	 */
	public final void loadPromos(int offset) {
		RequestParams params = new DefaultRequestParams();
		params.put("limit", pageSize);
		params.put("offset", offset);
		params.put("appCode", "com.lorvidor.langitmusik");

		sendRequest(TAG, false, ApiRequest.RequestType.NOTIFICATION_PROMOS,
				new Object[0], params, this);
	}

	@Override
	public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
	}

	@Override
	public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
	}

	@Override
	public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
		hideLoading();
	}

	@Override
	public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {}

	@Override
	public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pageData) {
		// A null or empty page, or another request type, appends nothing but still hides the
		// loading indicator.
		if (requestType == ApiRequest.RequestType.NOTIFICATION_PROMOS) {
			if (pageData != null && pageData.getDataList().size() > 0) {
				promosAdapter.appendPage(pageData);

				// Scrolling only happens while the adapter holds pageSize items or fewer. After a
				// first page of 10 the check 10 <= 10 passes, and after a second page 20 > 10
				// skips it, so later pages do not jump back to the promo.
				if (promosAdapter.getItems().size() <= pageSize && !DeviceUtils.isEmptyString(promoId) && pageData.getDataList().size() != 0) {
					int position = findPromoPosition();
					if (position != -1) {
						((LinearLayoutManager) mRcvPromos.getLayoutManager()).scrollToPositionWithOffset(position, 0);
					}
				}
			}
		}

		hideLoading();
	}

	@Override
	public void onPromoClick (Promos promos) {

	}
	/**
	 * A linear scan that compares ids without regard to case. It returns the first matching index,
	 * or -1 when none matches.
	 */
	public final int findPromoPosition() {
		for (int i = 0; i < promosAdapter.getItems().size(); i++) {
			if (promosAdapter.getItems().get(i).getPromoId().equalsIgnoreCase(promoId)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Hands a new ScreenViewBuilder to the adapter for promotion impressions, and does nothing if
	 * initList has not created the adapter yet.
	 */
	public void sendScreenView(){
		final HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
		if(promosAdapter != null)
			promosAdapter.addPromotionImpressions(screenViewBuilder);
	}
}
