/*
 * Shows one keyword's song search results in a list and handles tapping a song or its options
 * button. newInstance puts the keyword in the arguments Bundle and readArguments copies it into
 * keyword. initAdapter then attaches a SongAdapter built on an empty PagingList and sends the
 * first SEARCH_KEYWORD_SONG request, so readArguments must already have run or the initial keyword
 * value is sent. Responses arrive in onPageLoaded, and later pages are requested through
 * onLoadMore with the offset the caller supplies. A row tap passes premium and playback checks
 * before playing the song and recording it in search history.
 */
package com.obdato.musik.function.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.function.search.adapter.SongAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.AppConstants;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;

public class SongResultFragment extends SongStateActivity implements ModelResponseListener, OnLoadMoreListener, SongAdapter.OptionsListener {

    /**
     * Passed as the first argument of every sendRequest call this fragment makes.
     */
    public static final String TAG34 = "SongResultFragment";
    public static final String KEY_WORD = "key_word";

    /**
     * Used only for the first request from initAdapter; later pages take their offset from
     * onLoadMore instead.
     */
    private final int offset = 0;
    /**
     * Sent as the limit of every search request, first page and later pages alike.
     */
    private final int pageSize = 10;

    @BindView(R.id.lm_fragment_song_total_result_tv_title)
    LMTextView mTvSongTitle;

    @BindView(R.id.lm_fragment_song_total_result_lv_songs)
    ListView mLvSongs;

    private SongAdapter songAdapter;
    /**
     * Keeps its initial value when there are no arguments, and becomes null if the arguments lack
     * KEY_WORD, because Bundle.getString returns null for a missing key.
     */
    private String keyword = "";

    /**
     * The keyword travels in the arguments Bundle rather than a field, so readArguments can read
     * it back from getArguments.
     */
    public static SongResultFragment newInstance(String keyword) {
        SongResultFragment fragment = new SongResultFragment();
        Bundle args = new Bundle();
        args.putString(KEY_WORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getDefaultExitAnim() {
        return AppConstants.SLIDE_FORWARD_ANIMS[1];
    }

    @Override
    public void onBackPressed() {
        getHostActivity().onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_search_song_result;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            keyword = getArguments().getString(KEY_WORD);
        }
    }

    @Override
    public void onPrepareView() {
        // Do nothing
    }

    @Override
    public void initAdapter() {
        // The adapter starts with an empty PagingList and is filled only when onPageLoaded
        // receives results; this fragment is also set as the options listener, so each row's
        // options tap reaches onSongOptionsClick.
        songAdapter = new SongAdapter(getListContext(), mLvSongs, new PagingList(), true, this, getActivity());
        songAdapter.setOptionsListener(this);
        mLvSongs.setAdapter(songAdapter);

        // First page: limit 10, offset 0, with the keyword read from the arguments.
        requestSongSearch(pageSize, offset, keyword);
    }

    @Override
    public void setupListeners() {
        mLvSongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                resolveSongItem(i);

                // First gate: the song is flagged premium and the user's premium is not active.
                // Guests get the login dialog, others get the payment screen with the upgrade
                // message. The return stops playback and skips the history entry.
                if (!UserOffline.isPremiumNotExpired() && AppUtil.isPremiumSong(((SongBrief) songAdapter.getItem(i)).getPremiumYN())) {
                    if (UserOffline.isGuest()) {
                        SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
                    } else {
                        SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
                    }
                    return;
                } else if (((LMHomeActivity) getHostActivity()).isPlaybackActive() && !AppUtil.isIndihomeLinked()) {
                    if (UserOffline.isGuest()) {
                        SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
                    } else {
                        SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
                    }
                    return;
                }

                ((LMHomeActivity) getHostActivity()).playSong(songAdapter.getItem(i), false, "Search Song");

                // History is written only after playSong is called, keyed by a "so-" prefix on the
                // song id; for song id 42 the key is "so-42".
                BaseSongModel item = (SongBrief) songAdapter.getItem(i);
                if (item != null) {
                    SearchHistory.saveItemToOffline("so-" + item.getSongId(), 0, item);
                }
            }
        });
    }

    @Override
    public void releaseResources() {
        // Do nothing
    }

    @Override
    public void onSingleClick(View v) {
        // Do nothing
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
        // Do nothing
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {
        // Do nothing
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map objectMap) {
        // Do nothing
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {
        // Only song search responses are handled. A null or empty page leaves the adapter data and
        // the title text as they were.
        if (type == ApiRequest.RequestType.SEARCH_KEYWORD_SONG) {
            if (pagingList != null && !pagingList.getDataList().isEmpty()) {
                songAdapter.setData(pagingList);
                mTvSongTitle.setText(buildResultDescription(pagingList.getTotalSize()));
            }
        }
    }

    private String buildResultDescription(int totalSize) {
        // The total is not shown, only the keyword
        return String.format(getString(R.string.search_result_page_description_no_total), keyword);
    }

    @Override
    public void onRefresh() {
        // Do nothing
    }

    @Override
    public void onLoadMore(int offset) {
        // Further pages reuse the same keyword and page size; only the offset comes from the
        // caller.
        requestSongSearch(pageSize, offset, keyword);
    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
        // Do nothing
    }

    /**
     * Builds the query from four entries. The first call sends limit=10, offset=0, the keyword and
     * the current user id from LMApplication.
     */
    private void requestSongSearch(int limit, int offset, String keyword) {
        RequestParams entries = new DefaultRequestParams();
        entries.put("limit", limit);
        entries.put("offset", offset);
        entries.put("keyword", keyword);
        entries.put("userId", LMApplication.getInstance().getUserId());

        // This fragment is the response listener, so a successful page comes back through
        // onPageLoaded and a failure through onFailure2, which ignores it.
        sendRequest(TAG34, false, ApiRequest.RequestType.SEARCH_KEYWORD_SONG, null, entries, this);
    }

    @Override
    public void onSongOptionsClick(int position) {
        // With no network the options dialog is never built; the unavailable-connection dialog is
        // shown instead.
        if (DeviceUtils.hasNetworkConnection()) showSongOptions(position);
        else showInternetUnavailableDialog();
    }

    private void showSongOptions(int position) {
        // Any exception from the item cast or from building and showing the dialog is swallowed,
        // so nothing is shown in that case.
        try {
            SongBrief songBrief = (SongBrief) songAdapter.getItem(position);
            LMSongOptionDialog dialog = new LMSongOptionDialog(getHostActivity(), songBrief, "Search Song");
            dialog.show();
        } catch (Exception ignore) {
        }

    }

    private void resolveSongItem(int position) {
        SongBrief songBrief = (SongBrief) songAdapter.getItem(position);
    }
}
