/*
 * Shows an artist's about page. The artist read from the arguments in initData supplies the name
 * and rich-text profile, and each is hidden when empty. fetchContent prepares the view and fills
 * this info, which then starts a one-item top-hit request; a returned song fills and shows the
 * trending section, while an empty page or a failure hides it. Tapping the play icon plays that
 * song unless it is premium-flagged and the user lacks an unexpired premium plan; in that case
 * guests get a login prompt and other users the payment screen.
 */
package com.obdato.musik.function.artist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ApiErrorResponse;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.ArtistTopHitSongParams;
import unnamed.ImageUtils;
import unnamed.ModelResponseListener;
import unnamed.SessionUtils;

public class ArtistAboutFragment extends BaseFragment
        implements ModelResponseListener {
    public static final String TAG = "ArtistAboutFragment";
    @BindView(R.id.artist_about_ll_info)
    LinearLayout mLlInfo;
    @BindView(R.id.artist_about_tv_name)
    TextView mTvName;
    @BindView(R.id.artist_about_tv_rich_data)
    TextView mTvRichData;
    @BindView(R.id.artist_about_trending_img)
    ImageView mImgTrending;
    @BindView(R.id.artist_about_trending_tv_name_song)
    TextView mTvTrendingNameSong;
    @BindView(R.id.artist_about_trending_tv_name_artist)
    TextView mTvTredingNameArtist;
    @BindView(R.id.artist_about_trending_img_play)
    ImageView mImgTrendingPlay;
    @BindView(R.id.artist_about_trending_right_section)
    View mTrendingRightNowSection;
    public Artist artist;
    public SongBrief topSong;

    /**
     * The artist travels as a parcelable under the key artist, the same key initData reads back.
     */
    public static ArtistAboutFragment newInstance(Artist artist) {
        ArtistAboutFragment fragment = new ArtistAboutFragment();
        Bundle args = new Bundle();
        args.putParcelable("artist", artist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_artist_about;
    }

    @Override
    public void initData() {
        // With no arguments the artist stays null and updateArtistInfo later returns early, so no
        // top-hit request is made.
        if (getArguments() != null) {
            this.artist = getArguments()
                              .getParcelable("artist");
        }
    }

    private void updateArtistInfo() {
        if (this.artist == null) {
            return;
        }
        if (TextUtils.isEmpty(this.artist.getArtistName())) {
            mTvName.setVisibility(View.GONE);
        } else {
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(this.artist.getArtistName());
        }

        if (TextUtils.isEmpty(this.artist.getProfile())) {
            mTvRichData.setVisibility(View.GONE);
        } else {
            mTvRichData.setVisibility(View.VISIBLE);
            AppUtil.showRichText(getBaseActivity(), mTvRichData, this.artist.getProfile());
        }

        // The top song is requested only once the artist is known to be non-null, since the
        // request reads its id.
        this.requestTopHitSong();
    }

    public final void requestTopHitSong() {
        RequestParams params = new ArtistTopHitSongParams();
        params.put("artistId", this.artist.getArtistId());
        // A limit of one asks for just the single leading track shown in the trending section.
        params.put("limit", 1);
        requestApi(TAG, false,
                ApiRequest.RequestType.ARTIST_TOP_HIT_SONG,
                null, params, this);
    }

    public final void showTopHitSong(PagingList pagingList) {
        // A missing or empty page hides the section; otherwise only the first element is used, and
        // it is cast to SongBrief.
        if (pagingList != null && pagingList.getDataList()
                                            .size() > 0) {
            topSong = (SongBrief) pagingList.getDataList()
                                            .get(0);
            this.bindTopHitSong();
            mTrendingRightNowSection.setVisibility(View.VISIBLE);
        } else {
            mTrendingRightNowSection.setVisibility(View.GONE);
        }
    }

    public final void bindTopHitSong() {
        if (topSong == null) {
            return;
        }
        // The artist name is trimmed before display, while the song name is shown as received.
        mTvTredingNameArtist.setText(topSong.getArtistName()
                                            .trim());
        mTvTrendingNameSong.setText(topSong.getSongName());
        ImageUtils.loadSongImage(topSong.getSongId(), mImgTrending);
    }

    @Override
    public void initViews() {
        // Only the play icon is routed to onSingleClick here; the other views take no taps.
        setClickListener(this.mImgTrendingPlay);
    }

    @Override
    public void fetchContent() {
        this.onPrepareView();
        this.updateArtistInfo();
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        // Other request types are ignored, since this screen issues only the top-hit request.
        switch (requestType) {
            case ARTIST_TOP_HIT_SONG:
                this.showTopHitSong(pagingList);
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map rawData) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse response) {
        switch (requestType) {
            case ARTIST_TOP_HIT_SONG:
                // A failed top-hit request hides the trending section so it is not shown without a
                // song.
                mTrendingRightNowSection.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.artist_about_trending_img_play:
                // Taps that come before a top song has loaded are ignored.
                if (this.topSong != null) {
                    // Exclusive songs need an active subscription
                    if (!UserOffline.isPremiumNotExpired()
                                    && AppUtil.isYes(this.topSong.getPremiumYN())) {
                        if (UserOffline.isGuest()) {
                            SessionUtils.showLoginRequiredDialog(this.getBaseActivity(), null);
                        } else {
                            SessionUtils.openPaymentScreen(this.getBaseActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
                        }
                    } else {
                        ((LMHomeActivity) getBaseActivity())
                                .playSong(topSong, false, "Artist");
                    }
                }
                break;
        }
    }
}
