/*
 * Shows the outcome of a voice recognition as a song lookup screen with three panels, of which
 * only one shows at a time: loading, result and failure. newInstance packs the recognition flag
 * and the recognized song, album and artist names into arguments, and onSetup reads them.
 * fetchContent then either reports the recognition failure, or shows loading and sends a
 * SEARCH_VOICE request. onModelsLoaded takes the first returned Song, stores it in resultSong and
 * fills the result panel; empty results and request failures each show their own message. The play
 * button later uses resultSong, checking the network and the song's premium flag before the host
 * activity plays it.
 */
package com.obdato.musik.function.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.DateUtils2;
import unnamed.DeviceUtils;
import unnamed.ImageUtils;
import unnamed.ModelResponseListener;
import unnamed.SearchVoiceEntity;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

public class SearchVoiceFragment extends SongStateActivity
        implements
        ModelResponseListener {

    public static final String TAG = SearchVoiceFragment.class.getSimpleName();

    public static final String KEY_IS_RECOGNITION_SUCCESSFUL = "is_recognition_successful";
    public static final String KEY_SONG_NAME = "songName";
    public static final String KEY_ALBUM_NAME = "albumName";
    public static final String KEY_ARTIST_NAME = "artistName";

    @BindView(R.id.search_voice_search_failed)
    View mViewSearchVoiceFailed;
    @BindView(R.id.search_failed_tv_notification)
    LMTextView mFailedTvNotification;
    @BindView(R.id.search_failed_lnl_retry)
    LinearLayout mLmlSearchFailedRetry;

    @BindView(R.id.search_voice_search_result)
    View mViewSearchVoiceResult;
    @BindView(R.id.search_voice_result_iv_song)
    ImageView mSearchResultIvSong;
    @BindView(R.id.search_voice_result_iv_play_song)
    ImageView mSearchResultIvPlaySong;
    @BindView(R.id.search_voice_result_song_duration)
    LMTextView mSearchResultTvSongDuration;
    @BindView(R.id.search_voice_result_singer_name)
    LMTextView mSearchResultTvSingerName;
    @BindView(R.id.search_voice_result_song_name)
    LMTextView mSearchResultTvSongName;
    @BindView(R.id.search_voice_result_iv_research)
    ImageView mSearchResultIvResearch;
    @BindView(R.id.search_voice_search_loading)
    View mSearchLoading;

    /**
     * Read from the arguments in onSetup; fetchContent uses it to decide whether a search is sent
     * at all.
     */
    public boolean isRecognitionSuccessful;
    public String songName;
    public String albumName;
    public String artistName;

    /**
     * Null until a SEARCH_VOICE response contains a Song; the play button does nothing while it is
     * null.
     */
    public Song resultSong;

    public static SearchVoiceFragment newInstance(
            boolean isRecognitionSuccessful,
            String songName,
            String albumName,
            String artistName) {

        SearchVoiceFragment instance = new SearchVoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_RECOGNITION_SUCCESSFUL, isRecognitionSuccessful);
        bundle.putString(KEY_SONG_NAME, songName);
        bundle.putString(KEY_ALBUM_NAME, albumName);
        bundle.putString(KEY_ARTIST_NAME, artistName);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_search_voice;
    }

    @Override
    public void onSetup() {
        if (getArguments() != null) {
            // Defaults to false when the key is missing. The three names are read only when the
            // flag is true, so after a failed recognition they stay null.
            this.isRecognitionSuccessful = getArguments().getBoolean(KEY_IS_RECOGNITION_SUCCESSFUL, false);

            if (isRecognitionSuccessful) {
                this.songName = getArguments().getString(KEY_SONG_NAME);
                this.albumName = getArguments().getString(KEY_ALBUM_NAME);
                this.artistName = getArguments().getString(KEY_ARTIST_NAME);
            }
        }
    }

    @Override
    public void onResumeView() {

    }

    @Override
    public void onPauseView() {

    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onHeaderBackClicked() {
        // Back navigation is tied to the header back button; onLeftButtonClick takes no action.
        getHostActivity().onBackPressed();
    }


    ///////////////////////////////////////////////////////////////////////////
    // UI METHODS
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void setupViews() {
        // Registers the research, retry and play views, so their clicks arrive in onSingleClick.
        setClickListeners(mSearchResultIvResearch, mLmlSearchFailedRetry, mSearchResultIvPlaySong);
    }

    @Override
    public void onSingleClick(View v) {
        // Only the play button id has a case here.
        switch (v.getId()) {
            case R.id.search_voice_result_iv_play_song:

                // Nothing to play before a result has arrived.
                if (resultSong == null) {
                    return;
                }

                if (DeviceUtils.hasNetworkConnection()) {
                    // When AppUtil.isPremiumValue returns false for the song's premium flag,
                    // playback stops here. A guest is asked to log in, and any other user is sent
                    // to the payment screen with the upgrade message.
                    if (!AppUtil.isPremiumValue(resultSong.getPremiumYN())) {
                        if (UserOffline.isGuest()) {
                            SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
                        } else {
                            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
                        }

                        return;
                    }

                    // Shows a toast naming the song, then plays it through the host, which must be
                    // an LMHomeActivity for the cast to succeed; the fixed string is passed as the
                    // play source label.
                    ToastUtils.showToastText(getHostActivity(),
                            formatString(R.string.play_all_queue_msg, resultSong.getSongName()),
                            Toast.LENGTH_LONG);
                    ((LMHomeActivity) getHostActivity()).playSong(resultSong,
                            true,
                            "My Music - Most Played");
                } else {
                    // Without a connection, the premium check is skipped and nothing is played.
                    showInternetUnavailableDialog();
                }

                break;
        }
    }

    @Override
    public void fetchContent() {
        if (isRecognitionSuccessful) {
            showLoadingView();

            // Makes the song image a square as wide as the screen; for example, a display 1080 px
            // wide gives a 1080 by 1080 image. requestLayout applies the changed params.
            int length = getResources().getDisplayMetrics().widthPixels;

            mSearchResultIvSong.getLayoutParams().width = length;
            mSearchResultIvSong.getLayoutParams().height = length;
            mSearchResultIvSong.requestLayout();

            requestSearch(songName, albumName, artistName);
        } else {
            // Recognition itself failed, so no request is sent and the SDK failure message is
            // shown.
            showFailure(R.string.search_voice_sdk_failed);
        }
    }

    @Override
    public int getEnterAnimation() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getExitAnimation() {
        return R.anim.fade_out;
    }

    @Override
    public int getPopEnterAnimation() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getPopExitAnimation() {
        return R.anim.fade_out_immediately;
    }

    ///////////////////////////////////////////////////////////////////////////
    // API TASKS
    ///////////////////////////////////////////////////////////////////////////

    public final void requestSearch(String songName, String albumName, String artistName) {
        // The map keys match the argument keys, so the names reach the request exactly as passed,
        // including null. No path arguments are given, and the result arrives in onModelsLoaded or
        // onFailure2.
        SearchVoiceEntity searchVoiceEntity = new SearchVoiceEntity();
        searchVoiceEntity.put("songName", songName);
        searchVoiceEntity.put("albumName", albumName);
        searchVoiceEntity.put("artistName", artistName);
        requestData(TAG, false, ApiRequest.RequestType.SEARCH_VOICE, null, searchVoiceEntity, this);
    }

    public final void showResult(Song song) {
        // A null song gets the same message as a failed request.
        if (song == null) {
            showFailure(R.string.search_voice_api_failed);
            return;
        }

        String singerName = song.getArtistName();
        String songName = song.getSongName();
        String releaseDate = song.getIssueDate();
        int songId = song.getSongId();
        int playTime = song.getPlaytime();

        // Each text is set only when its value is present; otherwise the view keeps its earlier
        // text. The singer line is the localized prefix string followed directly by the artist
        // name.
        if (!TextUtils.isEmpty(singerName)) {
            singerName = getContext().getString(R.string.search_voice_result_song_by_artist_name) + singerName;
            mSearchResultTvSingerName.setText(singerName);
        }

        if (!TextUtils.isEmpty(songName)) {
            mSearchResultTvSongName.setText(songName);
        }

        // The duration line needs both a release date and a non-zero play time. It reads as the
        // formatted year, a comma and a space, then the formatted duration; if either value is
        // missing, the line is left unchanged.
        if (!TextUtils.isEmpty(releaseDate) && playTime != 0) {
            String text = DateUtils2.formatYear(releaseDate) + ", " + AppUtil.formatDuration(getAppContext(), playTime);
            mSearchResultTvSongDuration.setText(text);
        }

        // The image is loaded by song id, not by a path from the model.
        ImageUtils.loadSongImage(songId, mSearchResultIvSong);

        showResultView();
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
        switch (requestType) {
            case SEARCH_VOICE:
                // The instanceof test checks the array's runtime type, so a non-empty Song[] is
                // required, and only its first song is used. An empty or differently typed array
                // shows the empty-result message rather than the failure message.
                if (models instanceof Song[] && models.length > 0) {
                    this.resultSong = (Song) models[0];
                    showResult(this.resultSong);
                } else {
                    showFailure(R.string.search_voice_api_empty);
                }

                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        switch (requestType) {
            case SEARCH_VOICE:
                // A failed request gets the API failure message, which differs from the
                // empty-result one.
                showFailure(R.string.search_voice_api_failed);
                break;
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // VIEW LOGIC
    ///////////////////////////////////////////////////////////////////////////

    public final void showLoadingView() {
        // Each of these three panel methods makes exactly one of loading, result and failure
        // visible and hides the other two with GONE, so the panels never overlap.
        mSearchLoading.setVisibility(View.VISIBLE);
        mViewSearchVoiceResult.setVisibility(View.GONE);
        mViewSearchVoiceFailed.setVisibility(View.GONE);
    }

    public final void showFailure(int resId) {
        mSearchLoading.setVisibility(View.GONE);
        mViewSearchVoiceResult.setVisibility(View.GONE);
        mViewSearchVoiceFailed.setVisibility(View.VISIBLE);

        // The message is passed as a string resource id.
        mFailedTvNotification.setText(resId);
    }

    public final void showResultView() {
        mSearchLoading.setVisibility(View.GONE);
        mViewSearchVoiceResult.setVisibility(View.VISIBLE);
        mViewSearchVoiceFailed.setVisibility(View.GONE);
    }
}
