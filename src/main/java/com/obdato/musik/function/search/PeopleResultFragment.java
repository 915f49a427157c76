/*
 * Shows paged search results for people matching a keyword and opens a profile when one is tapped.
 * newInstance stores the keyword in the arguments bundle, readArguments copies it into keyword,
 * and initViews builds the adapter and requests the first page through loadPage. Responses arrive
 * through the ModelResponseListener callbacks, where only onPageLoaded acts, and further pages are
 * requested when onLoadMore is called with a new offset.
 */
package com.obdato.musik.function.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.profile.ProfileFragment;
import com.obdato.musik.function.search.adapter.PeopleAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.model.User;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.SongStateActivity;

public class PeopleResultFragment extends SongStateActivity implements ModelResponseListener, OnLoadMoreListener {

    public static final String TAG = PeopleResultFragment.class.getSimpleName();
    public static final String KEY_WORD = "key_word";

    @BindView(R.id.lm_fragment_people_total_result_lv)
    ListView                    mLvPeoples;
    @BindView(R.id.lm_fragment_people_total_result_tv_title)
    LMTextView                  mTvResult;

    public PeopleAdapter adapter;
    /**
     * Offset of the first page; with pageSize 10 the initial request asks for results 0 to 9.
     */
    public final int     offset   = 0;
    public final int     pageSize = 10;
    public String keyword = "";

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_search_people_result;
    }

    @Override
    public void setupListeners() {
        mLvPeoples.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectItem(position);
                openProfile(position);
            }
        });
    }

    @Override
    public void readArguments() {
        // Read the search keyword from the arguments
        if (getArguments() != null) {
            // Bundle.getString returns null when the key is absent, so keyword can become null
            // here; initViews uses whatever value is set at that point.
            keyword = getArguments().getString(KEY_WORD);
        }
    }

    @Override
    public void initViews() {
        // This fragment is passed into the adapter constructor along with an empty PagingList, and
        // onPageLoaded later fills the adapter.
        adapter = new PeopleAdapter(getHostContext(), mLvPeoples, new PagingList(), true, this, getActivity());
        mLvPeoples.setAdapter(adapter);
        // Needs keyword to be read already, or the request goes out with the empty default.
        loadPage(offset);
    }

    private void loadPage(int offset) {
        RequestParams params = new DefaultRequestParams();

        params.put("limit", pageSize);
        params.put("offset", offset);
        params.put("keyword", keyword);
        // The signed-in user id from the application object is sent with every call of loadPage.
        params.put("userId",  LMApplication.getInstance().getUserId());

        // The result comes back to this fragment as the listener, under the SEARCH_KEYWORD_PEOPLE
        // type that onPageLoaded checks.
        sendRequest(TAG, false, ApiRequest.RequestType.SEARCH_KEYWORD_PEOPLE, null, params, this);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    private void selectItem(int position) {
        User item = (User) adapter.getItem(position);
    }

    private void openProfile(int position) {
        User item = (User) adapter.getItem(position);
        // The profile screen is added as a child fragment in main_container, and the tapped user
        // is then recorded in offline search history under a key made of the "pe-" prefix and the
        // user id.
        addChildFragment(R.id.main_container, ProfileFragment.newInstance(item.getUserId()), ProfileFragment.TAG);
        SearchHistory.saveItemToOffline("pe-" +item.getUserId(), 4, item);
    }

    private String buildResultDescription(int total) {
        // Inserts the keyword into the result description format string.
        return String.format(getString(R.string.search_result_page_description_no_total), keyword);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel data) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] data) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList data) {

        // Pages of other types, null responses and empty pages leave the list and title as they
        // are, so a search with no matches keeps the empty adapter.
        if (type == ApiRequest.RequestType.SEARCH_KEYWORD_PEOPLE && data != null && !data.getDataList().isEmpty()) {
            adapter.setData(data);
            mTvResult.setText(buildResultDescription(data.getTotalSize()));
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map data) {

    }

    @Override
    public void onFailure(ApiRequest.RequestType type, ApiErrorResponse error) {

    }

    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onRightButtonClick() {

    }



    @Override
    public void onSingleClick(View view) {

    }

    public static PeopleResultFragment newInstance(String keyword) {
        PeopleResultFragment fmTop = new PeopleResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WORD, keyword);
        fmTop.setArguments(bundle);
        return fmTop;
    }

    @Override
    public void onLoadMore(int off) {
        // The offset comes from the caller; each load asks for pageSize more results from there,
        // so offset 10 requests results 10 to 19.
        loadPage(off);
    }

    @Override
    public int getDefaultExitAnim() {
        return AppConstants.SLIDE_BACK_ANIMS[1];
    }
}
