/*
 * Renders one compact song row. The constructors read XML flags, inflate the row layout into this
 * LinearLayout and apply the flags to the bound views. setSong fills ranking, cover, premium and
 * NSP tags, name, one combined artist-and-album line, a download overlay on the cover and a
 * playing overlay, each gated by its visibility flag. Chart positions can come from LMTop40 or
 * ChartSong items, with the cut-off held in maxTopHit rather than a fixed constant, and setIndex
 * can show a plain 1-based position instead. Taps on the add-to-queue and more buttons reach the
 * SongActionListener through onClick.
 */
package com.obdato.musik.function.common.song;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.AppStyleables;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.ChartSong;
import com.obdato.musik.model.LMTop40;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.SongActionListener;
import unnamed.DeviceUtils;
import unnamed.AppUtil;
import unnamed.DownloadUtil;
import unnamed.ImageUtils;

public class LMSongView2 extends LinearLayout implements View.OnClickListener {

    public static final int MODE_HIDDEN = 0;
    public static final int MODE_ARTIST_ONLY = 1;
    public static final int MODE_ALBUM_ONLY = 2;
    public static final int MODE_ARTIST_AND_ALBUM = 3;

    public static final int MAX_RANKING = 50; //  don't show ranking if < 0 or > MAX_RANKING

    public static final int COLOR_WHITE = 0xFFFFFFFF;
    public static final int COLOR_HIGHLIGHT = 0xFF00C3F1;
    public static final int COLOR_GRAY = 0xFF979797;
    public static final int COLOR_GRAY_ALT = 0xFF979797;

    /**
     * Protected rather than private, and filled by ButterKnife.bind in inflateLayout; before that
     * call they are null.
     */
    @BindView(R.id.common_song_view_container) protected View mContainer;
    @BindView(R.id.common_song_view_ranking_info) protected View mRankingInfo;
    @BindView(R.id.common_song_view_song_iv_ranking) protected ImageView mIvRanking;
    @BindView(R.id.common_song_view_song_tv_ranking) protected LMTextView mTvRanking;
    @BindView(R.id.common_song_view_song_iv_song_cover) protected ImageView mIvSongCover;
    @BindView(R.id.common_song_view_song_iv_song_cover_playing) protected ImageView mIvPlayingState;
    @BindView(R.id.common_song_view_song_iv_song_cover_downloaded) protected ImageView mIvDownloadState;

    @BindView(R.id.common_song_view_tv_song_name) protected LMTextView mTvSongName;
    @BindView(R.id.common_song_view_tv_artist_album_name) protected LMTextView mTvArtistAlbumName;

    @BindView(R.id.common_song_view_tag_nsp) protected LMTextView mTagNsp;
    @BindView(R.id.common_song_view_tag_premium) protected LMTextView mTagPremium;

    @BindView(R.id.common_song_view_btn_add_to_queue) public ImageView mBtnAddToQueue;
    @BindView(R.id.common_song_view_btn_more) public ImageView mBtnMore;

    @BindView(R.id.common_song_view_line_bottom) protected View mLineBottom;

    public int songId;

    public SongActionListener actionListener;

    /**
     * Defaults here match those in readAttributes. bottomLineVisible and maxTopHit are not read
     * from XML, so they change only through setVisibleBottomLine and setMaxTopHit.
     */
    public boolean rankingInfoVisible = false;
    public boolean songCoverVisible = true;
    public boolean playingStateVisible = true;
    public boolean downloadStateVisible = true;
    public int songInfoMode = MODE_ARTIST_AND_ALBUM;
    public boolean premiumTagVisible = true;
    public boolean nspTagVisible = true;
    public boolean addToQueueVisible = false;
    public boolean moreVisible = true;
    public boolean bottomLineVisible = true;
    /**
     * Highest rank that still gets a trend icon, and the bound for a usable previous rank; it
     * starts at MAX_RANKING.
     */
    public int maxTopHit = MAX_RANKING;

    /**
     * Each constructor reads attributes before inflating, since inflateLayout applies the flags at
     * its end.
     */
    public LMSongView2(Context context) {
        super(context);
        readAttributes(context, null);
        inflateLayout(context);
    }

    public LMSongView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        inflateLayout(context);
    }

    public LMSongView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        inflateLayout(context);
    }

    @TargetApi(21)
    public LMSongView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        inflateLayout(context);
    }

    /**
     * Re-applies the flag fields through their setters; call it again after changing public fields
     * directly.
     */
    public final void applyVisibility() {
        setVisibleRankingInfo(rankingInfoVisible);
        setVisibleSongCover(songCoverVisible);
        setVisibleStates(playingStateVisible, downloadStateVisible);
        setVisibleSongInfo(songInfoMode);
        setVisibleTags(premiumTagVisible, nspTagVisible);
        setVisibleAddToQueue(addToQueueVisible);
        setVisibleMore(moreVisible);
        setVisibleBottomLine(bottomLineVisible);
    }

    /**
     * Selects both text views; an Android TextView set to marquee ellipsizing scrolls only while
     * it is selected.
     */
    public void startMarquee() {
        if(mTvSongName != null)
            mTvSongName.setSelected(true);
        if(mTvArtistAlbumName != null)
            mTvArtistAlbumName.setSelected(true);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Numbers are positions in the LMSongView2 styleable array; each default applies when
            // the attribute is absent.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.LMSongView2);

            rankingInfoVisible = typedArray.getBoolean(4, false);
            songCoverVisible = typedArray.getBoolean(5, true);
            playingStateVisible = typedArray.getBoolean(3, true);
            downloadStateVisible = typedArray.getBoolean(1, true);
            songInfoMode = typedArray.getInt(6, MODE_ARTIST_AND_ALBUM);
            premiumTagVisible = typedArray.getBoolean(8, true);
            nspTagVisible = typedArray.getBoolean(7, true);
            addToQueueVisible = typedArray.getBoolean(0, false);
            moreVisible = typedArray.getBoolean(2, true);

            typedArray.recycle();
        }
    }

    public final void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) inflater = LayoutInflater.from(context);
        // Attached to this view so ButterKnife.bind(this) can resolve the child ids. Unlike
        // LMSongView, no drawable is kept from the layout, since updateRankingIcon always loads
        // its own icons.
        inflater.inflate(R.layout.common_layout_song_view_2, this, true);
        ButterKnife.bind(this);

        applyVisibility();
        bindClickListeners();
    }

    public final void setClickListenerIfNotNull(View v, View.OnClickListener listener) {
        if (v != null) v.setOnClickListener(listener);
    }

    /**
     * Only these two views are wired; the playing and download overlays take no taps.
     */
    public final void bindClickListeners() {
        setClickListenerIfNotNull(mBtnAddToQueue, this);
        setClickListenerIfNotNull(mBtnMore, this);
    }

    public int getSongId() {
        return songId;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set.
        if (actionListener != null) {
            switch (v.getId()) {
                case R.id.common_song_view_btn_add_to_queue:
                    actionListener.onAddClick();
                    break;

                case R.id.common_song_view_btn_more:
                    actionListener.onMoreClick();
                    break;
            }
        }
    }

    public void setActionListener(SongActionListener listener) {
        actionListener = listener;
    }

    /**
     * With downloadStateVisible off, a downloaded song looks exactly like one that is not
     * downloaded. The name takes the song rows' name colour of the page's ground (dark by day,
     * White at night) and the info is highlighted. The overlay is made VISIBLE only on the
     * downloaded branch.
     */
    public void setDownloadState(int songId) {
        int nameColor = ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff);
        if (downloadStateVisible && DownloadUtil.isDownloaded(songId)) {
            // A downloaded song that AppUtil.isDownloadValid rejects is grayed in both texts and
            // gets the gray overlay; one it accepts keeps the normal colours with the regular
            // overlay.
            if (AppUtil.isDownloadValid(songId)) {
                AppUtil.applyColor(nameColor, mTvSongName);
                AppUtil.applyColor(COLOR_HIGHLIGHT, mTvArtistAlbumName);
                mIvDownloadState.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.common_song_ic_downloaded));
            } else {
                AppUtil.applyColor(COLOR_GRAY, mTvSongName);
                AppUtil.applyColor(COLOR_GRAY, mTvArtistAlbumName);
                mIvDownloadState.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.common_song_ic_downloaded_gray));
            }
            mIvDownloadState.setVisibility(VISIBLE);
        } else {
            AppUtil.applyColor(nameColor, mTvSongName);
            AppUtil.applyColor(COLOR_HIGHLIGHT, mTvArtistAlbumName);
            mIvDownloadState.setVisibility(GONE);
        }
    }

    /**
     * Shows a 1-based list position, e.g. index 0 as "1", and hides the trend icon. It makes the
     * ranking block visible even while rankingInfoVisible is false, and leaves that flag as it is.
     */
    public void setIndex(int index) {
        mRankingInfo.setVisibility(VISIBLE);
        mIvRanking.setVisibility(GONE);
        mTvRanking.setText(String.valueOf(index + 1));
    }

    public void setMaxTopHit(int maxTopHit) {
        this.maxTopHit = maxTopHit;
    }

    public void setNspTag(boolean isNSP) {
        // Hidden as INVISIBLE, so the tag keeps its space whether or not it shows; the premium tag
        // below uses GONE and frees its space.
        if (mTagNsp != null) mTagNsp.setVisibility(nspTagVisible && isNSP ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPremiumTag(boolean isPremium) {
        if (mTagPremium != null) mTagPremium.setVisibility(premiumTagVisible && isPremium ? View.VISIBLE : View.GONE);
    }

    /**
     * A null song leaves the row as it was. The song state also goes to the name and info setters,
     * which select their text only for state 2, the same value setState checks.
     */
    public void setSong(BaseSongModel song) {
        if (song != null) {
            setSongId(song.getSongId());
            setRankingInfo(song);
            setSongCover(song);
            setPremiumTag(AppUtil.isPremium(song.getPremiumYN()));
            setNspTag(AppUtil.isRbtEnabled(song.getRbtYN()));
            setSongName(song.getSongName(), song.getState());
            setSongInfo(song.getArtistName(), song.getAlbumName(), song.getState());
            setDownloadState(song.getSongId());
            setState(song.getState());

            // download state 7 is reset to 3 once shown
            if (song.getDownloadState() == 7) {
                song.setDownloadState(3);
            }
        }
    }

    //  ranking info
    private void setRankingInfo(BaseSongModel song) {
        // An LMTop40 gives int rankings directly; a ChartSong gives strings that AppUtil.toInt
        // turns into numbers, with -1 as the fallback. Other song types leave the ranking views
        // untouched.
        if (rankingInfoVisible) {
            int ranking = -1;
            int previousRanking = -1;
            if (song instanceof LMTop40 || song instanceof ChartSong) {
                if (song instanceof LMTop40) {
                    LMTop40 chartSong = (LMTop40) song;
                    setRankingValue(String.valueOf(chartSong.getRanking()));
                    ranking = chartSong.getRanking();
                    previousRanking = chartSong.getPrevRanking();
                }

                if (song instanceof ChartSong) {
                    ChartSong chartSong = (ChartSong) song;
                    setRankingValue(chartSong.getRanking());
                    ranking = AppUtil.toInt(chartSong.getRanking(), -1);
                    previousRanking = AppUtil.toInt(chartSong.getPreviousRanking(), -1);
                }

                // Unlike LMSongView, equal rankings are not hidden here; they go on to the
                // no-change icon. With maxTopHit 40, ranking 41 or -1 hides the icon while the
                // number text stays set.
                if (ranking < 0 || ranking > maxTopHit) {
                    setViewsVisible(false, mIvRanking);
                    return;
                }

                setViewsVisible(true, mIvRanking);
                updateRankingIcon(ranking, previousRanking);
            }
        }
    }

    private void setRankingValue(String value) {
        if (mIvRanking != null) {
            mTvRanking.setText(value);
        }
    }

    //  SongCover
    private void setSongCover(BaseSongModel song) {
        // Tag-station queue items load art from its URL; all other songs get a placeholder chosen
        // by song id.
        if (songCoverVisible) {
            if (song instanceof SongQueue) {
                SongQueue mbSongQueue = (SongQueue) song;
                if (mbSongQueue.isTagStation()) {
                    ImageUtils.loadImageWithPlaceholder(AppUtil.toImageUrl(mbSongQueue.getSongArtUrl()), mIvSongCover);
                    return;
                }
            }
            ImageUtils.loadSongPlaceholder(song.getSongId(), mIvSongCover);
        }
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setSongInfo(String artistName, String albumName, int state) {
        // With MODE_HIDDEN the text is left as it was, since setVisibleSongInfo has already hidden
        // the view.
        if (songInfoMode != MODE_HIDDEN) {
            String info = "";
            switch (songInfoMode) {
                case MODE_ARTIST_ONLY:
                    info = artistName;
                    break;
                case MODE_ALBUM_ONLY:
                    info = albumName;
                    break;
                case MODE_ARTIST_AND_ALBUM:
                    // E.g. artist "A" and album "B" give "A, B"; an empty album gives "A"; an
                    // empty artist gives "B" alone.
                    if (!DeviceUtils.isEmptyString(artistName)) {
                        info = artistName;
                        if (!DeviceUtils.isEmptyString(albumName)) {
                            info = info + ", " + albumName;
                        }
                    } else {
                        info = albumName;
                    }
                    break;
            }
            if (mTvArtistAlbumName != null) {
                mTvArtistAlbumName.setText(info);
                // Every state other than 2 clears the selection, so a selection left by an earlier
                // song does not carry over.
                mTvArtistAlbumName.setSelected(state == 2);
            }
        }
    }

    public void setSongName(String songName, int state) {
        if (mTvSongName != null) {
            mTvSongName.setText(songName);
            mTvSongName.setSelected(state == 2);
        }
    }

    public void setState(int songState) {
        // state 2 marks the song that is playing
        if (mIvPlayingState != null) {
            mIvPlayingState.setVisibility(playingStateVisible && songState == 2 ? View.VISIBLE : View.GONE);
        }
    }

    public void setStateInQueue(boolean isInQueue) {
        // Does nothing while the button is hidden, so the icon is updated only once the button is
        // shown and this is called again.
        if (addToQueueVisible && mBtnAddToQueue != null) {
            if (isInQueue) {
                mBtnAddToQueue.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.common_song_ic_remove));
            } else {
                mBtnAddToQueue.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.common_song_ic_add));
            }
        }
    }

    public void setVisibleAddToQueue(boolean visible) {
        addToQueueVisible = visible;
        setViewsVisible(visible, mBtnAddToQueue);
    }

    public void setVisibleBottomLine(boolean visible) {
        bottomLineVisible = visible;
        setViewsVisible(visible, mLineBottom);
    }

    public void setVisibleMore(boolean visible) {
        moreVisible = visible;
        setViewsVisible(visible, mBtnMore);
    }

    public void setVisibleRankingInfo(boolean visible) {
        rankingInfoVisible = visible;
        // INVISIBLE rather than GONE keeps the ranking column's width, so rows without a ranking
        // stay aligned with those that have one.
        if (mRankingInfo != null) mRankingInfo.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setVisibleSongCover(boolean visible) {
        songCoverVisible = visible;
        setViewsVisible(visible, mIvSongCover);
    }

    public void setVisibleSongInfo(int mode) {
        songInfoMode = mode;
        // Hides only the combined text; setSongInfo then skips filling it.
        setViewsVisible(mode != MODE_HIDDEN, mTvArtistAlbumName);
    }

    /**
     * Only stores the flags; setState and setDownloadState read them on the next setSong.
     */
    public void setVisibleStates(boolean playingStateVisible, boolean downloadStateVisible) {
        this.playingStateVisible = playingStateVisible;
        this.downloadStateVisible = downloadStateVisible;
    }

    /**
     * Only stores the flags; setPremiumTag and setNspTag apply them on the next setSong.
     */
    public void setVisibleTags(boolean premiumTagVisible, boolean nspTagVisible) {
        this.premiumTagVisible = premiumTagVisible;
        this.nspTagVisible = nspTagVisible;
    }

    /**
     * A previous rank outside 0..maxTopHit gives the new icon; otherwise a smaller number means
     * up: 3 after 5 is up, 5 after 5 is no change and 7 after 4 is down. The icon width is left to
     * the layout here.
     */
    public final void updateRankingIcon(int ranking, int previousRanking) {
        if (mIvRanking != null) {
            if (previousRanking < 0 || previousRanking > maxTopHit) {
                mIvRanking.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.common_song_ic_ranking_new));
            } else {
                if (ranking < previousRanking) {
                    mIvRanking.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.common_song_ic_ranking_up));
                } else if (ranking == previousRanking) {
                    mIvRanking.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.common_song_ic_ranking_no_change));
                } else {
                    mIvRanking.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.common_song_ic_ranking_down));
                }
            }
        }
    }

    /**
     * Null views are skipped; hidden views become GONE and free their space.
     */
    public final void setViewsVisible(boolean visible, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

}
