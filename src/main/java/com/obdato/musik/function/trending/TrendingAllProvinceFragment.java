/*
 * Lists trending provinces and opens a TrendingProvinceFragment for the one the user taps.
 * loadData requests the trending map for the current user. The TRENDING reply is copied and sorted
 * into the list held by trendingMap, and the adapter renders that same list. Both the row click
 * and the image click push the same province screen. When a playlist was supplied to newInstance,
 * that playlist and the location IDs travel with it.
 */
package com.obdato.musik.function.trending;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.trending.adapter.TrendingAllProvinceAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.TrendingMap;
import com.obdato.musik.model.TrendingProvince;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;

public class TrendingAllProvinceFragment extends BaseFragment implements ModelResponseListener {
    public static final String TAG = TrendingAllProvinceFragment.class.getSimpleName();

    @BindView(R.id.trending_all_province_lv)
    RecyclerView mAllProvinceLv;

    public TrendingAllProvinceAdapter provinceAdapter;
    public TrendingMap trendingMap;

    public Playlist playlist;
    public List<Integer> locIds;

    /**
     * The playlist and location IDs are assigned straight to fields, not stored in a Bundle of
     * arguments.
     */
    public static TrendingAllProvinceFragment newInstance (Playlist playlist, List<Integer> locIds) {
        TrendingAllProvinceFragment trendingAllProvinceFragment = new TrendingAllProvinceFragment();
        trendingAllProvinceFragment.playlist = playlist;
        trendingAllProvinceFragment.locIds = locIds;
        return trendingAllProvinceFragment;
    }

    private void requestTrending() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        // The user ID is sent as an Integer under "userId", and the TRENDING result returns to
        // onModelLoaded.
        sendRequest(TAG, false, ApiRequest.RequestType.TRENDING, new Object[]{}, params, this);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel result) {
        // A reply that arrives after the view is gone is dropped.
        if(getView() == null) return;

        switch (requestType) {
            case TRENDING: {
                showTrendingMap(result);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onReload() {
    }

    @Override
    public void loadData() {
        requestTrending();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_trending_all_province;
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map response) {
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
    }

    /**
     * A null result returns before hideLoading, so the loading state stays. The locations are
     * copied into the adapter-backed list and sorted by their natural ordering before the refresh.
     */
    public final void showTrendingMap(BaseModel result) {
        if(result == null) return;

        hideLoading();
        trendingMap.getMapLocList().clear();
        trendingMap.getMapLocList().addAll(((TrendingMap) result).getMapLocList());
        Collections.sort(trendingMap.getMapLocList());
        provinceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] result) {

    }

    @Override
    public void onBackClick() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void initView() {
        mAllProvinceLv.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        mAllProvinceLv.setAdapter(provinceAdapter);
        super.setRecyclerView(mAllProvinceLv);

    }

    @Override
    public void initData() {
        // The adapter below receives this map's location list itself, so later changes to that
        // list show up after notifyDataSetChanged.
        trendingMap = new TrendingMap();

        provinceAdapter = new TrendingAllProvinceAdapter(trendingMap.getMapLocList(), new TrendingAllProvinceAdapter.OnProvinceClickListener() {
            @Override
            public void onProvinceClick(TrendingProvince province) {
                if (playlist != null) {
                    // The tag joins requestTag with the current fragmentCount. The post-increment
                    // leaves the counter one higher, so the next push gets a different tag. For
                    // example, a count of 2 is used here and becomes 3.
                    showFragment(R.id.main_container,
                            TrendingProvinceFragment.newInstanceWithPlaylist(province.getLocId(),
                                    province.getLocName(), playlist, locIds),
                            TrendingProvinceFragment.requestTag + TrendingProvinceFragment.fragmentCount++);
                } else {
                    showFragment(R.id.main_container, TrendingProvinceFragment
                                    .newInstance(province.getLocId(), province.getLocName()),
                            TrendingProvinceFragment.requestTag + TrendingProvinceFragment.fragmentCount++);
                }
            }

            @Override
            public void onProvinceImageClick(TrendingProvince province) {
                // Matches onProvinceClick, so tapping the image opens the same province screen.
                if (playlist != null) {
                    showFragment(R.id.main_container, TrendingProvinceFragment
                                    .newInstanceWithPlaylist(province.getLocId(), province.getLocName(),
                                            playlist, locIds),
                            TrendingProvinceFragment.requestTag + TrendingProvinceFragment.fragmentCount++);
                } else {
                    showFragment(R.id.main_container, TrendingProvinceFragment
                                    .newInstance(province.getLocId(), province.getLocName()),
                            TrendingProvinceFragment.requestTag + TrendingProvinceFragment.fragmentCount++);
                }
            }
        });
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList response) {

    }

    @Override
    public void onSingleClick(View view) {

    }
}
