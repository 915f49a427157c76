/*
 * Shows people to follow on a ViewPager with up to three pages, each matched by a tab button above
 * it. loadData asks the server for users similar to the signed-in user, and the answer decides
 * whether the pager gets two pages or three; both a failure and an empty answer hide the similar
 * section. Tab clicks move the pager through selectTab, and swipes come back through
 * onPageSelected, so buttons and page stay matched. The starting tab comes from the arguments and
 * is applied again once the pager is built.
 */
package com.obdato.musik.function.profile;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest.RequestType;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.PeopleToFollowPagerAdapter;

public class PeopleToFollowFragment extends BaseFragment implements
        ModelResponseListener,
        ViewPager.OnPageChangeListener {

    public static final String TAG = "PeopleToFollowFragment";

    /**
     * Tab ids double as pager page indexes and as the cases in updateTabButtons.
     */
    public static final int TAB_FRIEND = 0;
    public static final int TAB_ARTIST = 1;
    public static final int TAB_SIMILAR = 2;

    /**
     * Argument key for the starting tab, read in initData.
     */
    public static final String ARG_TAP = "key_tap";

    @BindView(R.id.people_to_follow_btn_friend)
    LMButton mBtnFriend;

    @BindView(R.id.people_to_follow_btn_artist)
    LMButton mBtnArtist;

    @BindView(R.id.people_to_follow_btn_similar)
    LMButton mBtnSimilar;

    @BindView(R.id.people_to_follow_vp_people)
    ViewPager mVpPeople;

    @BindView(R.id.people_to_follow_ll_similar)
    View mLlSimilar;

    public PeopleToFollowPagerAdapter pagerAdapter;
    /**
     * Starts on the friend tab unless the arguments name another one.
     */
    public int currentTab = TAB_FRIEND;

    /**
     * No arguments, so the friend tab is shown first.
     */
    public static PeopleToFollowFragment newInstance() {
        return new PeopleToFollowFragment();
    }

    public static PeopleToFollowFragment newInstanceForTab(int tabId) {
        PeopleToFollowFragment fragment = new PeopleToFollowFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAP, tabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        requestSimilarUsers();
    }

    @Override
    public void initView() {
        // Tab buttons are routed through onSingleClick; setupPager is the only place the pager
        // gets an adapter, so the tab is selected again once the similar-users answer arrives.
        setSingleClickListeners(mBtnFriend, mBtnArtist, mBtnSimilar);
        selectTab(currentTab);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            currentTab =  getArguments().getInt(ARG_TAP, TAB_FRIEND);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_people_to_follow;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.people_to_follow_header_title);
    }

    @Override
    public void onHeaderLeftClick() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.people_to_follow_btn_friend:
                selectTab(TAB_FRIEND);
                break;
            case R.id.people_to_follow_btn_artist:
                selectTab(TAB_ARTIST);
                break;
            case R.id.people_to_follow_btn_similar:
                selectTab(TAB_SIMILAR);
                break;
        }
    }

    public final void requestSimilarUsers() {
        RequestParams params = new DefaultRequestParams();
        // Only one similar user is asked for: handleSimilarResult only checks whether the list is
        // empty.
        params.put("limit", Integer.valueOf(1));
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        // The answer arrives in onPageLoaded or, on error, in onFailure2, both under
        // USER_SIMILAR_TO_ME.
        sendRequest(TAG, false, RequestType.USER_SIMILAR_TO_ME, new Object[]{}, params, this);
    }

    public final void handleSimilarResult(PagingList list) {
        // Null or empty: the similar section is hidden and the pager gets 2 pages; with at least
        // one user it gets 3. In both cases the saved tab is selected after the adapter is set.
        if (list == null ||  list.getDataList().size() == 0) {
            mLlSimilar.setVisibility(View.GONE);
            setupPager(2);
            selectTab(currentTab);
        } else {
            setupPager(3);
            selectTab(currentTab);
        }
        hideLoading();
    }

    /**
     * Builds a fresh adapter with the given page count on the activity's fragment manager and
     * marks the friend button before the pager shows page 0; each call also registers this
     * fragment as a page-change listener again.
     */
    public final void setupPager(int pageCount) {
        pagerAdapter = new PeopleToFollowPagerAdapter(
                getBaseActivity().getSupportFragmentManager(), pageCount);
        updateTabButtons(0);
        mVpPeople.setAdapter(pagerAdapter);
        mVpPeople.addOnPageChangeListener(this);
    }

    /**
     * Sets the buttons first, then scrolls the pager; any page change that results calls
     * updateTabButtons again with the same position.
     */
    public final void selectTab(int position) {
        updateTabButtons(position);
        mVpPeople.setCurrentItem(position, true);
    }

    public final void updateTabButtons(int position) {
        // For a known tab id exactly one button ends up selected; any other position leaves the
        // buttons as they were.
        switch (position) {
            case TAB_FRIEND:
                mBtnFriend.setSelected(true);
                mBtnArtist.setSelected(false);
                mBtnSimilar.setSelected(false);
                break;
            case TAB_ARTIST:
                mBtnFriend.setSelected(false);
                mBtnArtist.setSelected(true);
                mBtnSimilar.setSelected(false);
                break;
            case TAB_SIMILAR:
                mBtnFriend.setSelected(false);
                mBtnArtist.setSelected(false);
                mBtnSimilar.setSelected(true);
                break;
        }
    }

    // MODEL RESPONSE LISTENER
    @Override
    public void onModelLoaded(RequestType requestType, BaseModel data) {

    }

    @Override
    public void onModelsLoaded(RequestType requestType, BaseModel[] data) {

    }

    @Override
    public void onPageLoaded(RequestType requestType, PagingList pagingList) {
        switch (requestType) {
            case USER_SIMILAR_TO_ME:
                // Only the similar-users request is handled; any other request type is ignored.
                handleSimilarResult(pagingList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapLoaded(RequestType requestType, Map map) {

    }

    @Override
    public void onFailure2(RequestType requestType, ApiErrorResponse error) {
        // A failed lookup is treated like an empty answer: two pages, with the similar section
        // hidden.
        switch (requestType) {
            case USER_SIMILAR_TO_ME:
                mLlSimilar.setVisibility(View.GONE);
                setupPager(2);
                selectTab(currentTab);
                hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHeaderRightClick() {
        // ignored
    }

    // PAGE CHANGE LISTENER
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ignored
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the buttons matched when the user swipes instead of tapping.
        updateTabButtons(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ignored
    }

}
