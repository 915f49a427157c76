/*
 * Renders one song row inside a LinearLayout. The constructors read XML flags into public fields,
 * inflate the row layout into this view, and then apply those flags to the bound child views.
 * setSong fills the row from a BaseSongModel: chart ranking, cover art, tags, name, artist and
 * album text, download colouring and a state view, each step gated by its visibility flag. The
 * public set-visible methods both store a flag and change the views, so a flag that setSong reads
 * keeps its effect for later songs. Taps on the add, more and state views go to onClick and on to
 * the SongActionListener, if one is set.
 */
package com.obdato.musik.function.common.song;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.AppStyleables;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.ChartSong;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.view.LMSongStateView;
import com.obdato.musik.view.LMSongTextView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.SongActionListener;
import unnamed.AppUtil;
import unnamed.DownloadUtil;
import unnamed.ImageUtils;

public class LMSongView extends LinearLayout implements View.OnClickListener {

    public static final int MODE_HIDDEN = 0;
    public static final int MODE_ARTIST_ONLY = 1;
    public static final int MODE_ALBUM_ONLY = 2;
    public static final int MODE_ARTIST_AND_ALBUM = 3;

    public static final int MAX_RANKING = 50; //  don't show ranking if < 0 or > MAX_RANKING

    public static final int COLOR_HIGHLIGHT = 0xFF00C3F1;
    public static final int COLOR_WHITE = 0xFFFFFFFF;
    public static final int COLOR_GRAY = 0xFF979797;
    public static final int COLOR_GRAY_ALT = 0xFF979797;

    @BindView(R.id.common_song_view_container) View mContainer;
    @BindView(R.id.common_song_view_ranking_info) View mRankingInfo;
    @BindView(R.id.common_song_view_song_iv_ranking) ImageView mIvRanking;
    @BindView(R.id.common_song_view_song_tv_ranking) LMTextView mTvRanking;
    @BindView(R.id.common_song_view_song_iv_song_cover) ImageView mIvSongCover;

    @BindView(R.id.common_song_view_state) LMSongStateView mSongState;

    @BindView(R.id.common_song_view_tv_song_name) LMSongTextView mTvSongName;

    @BindView(R.id.common_song_view_tag_nsp) LMTextView mTagNsp;

    @BindView(R.id.common_song_view_song_info) View mSongInfo;
    @BindView(R.id.common_song_view_tv_artist_name) LMTextView mTvArtistName;
    @BindView(R.id.common_song_view_tv_album_name) LMTextView mTvAlbumName;

    @BindView(R.id.common_song_view_line_song_info) View mLineSongInfo;
    @BindView(R.id.common_song_view_btn_add_to_playlist) public ImageView mBtnAddToPlaylist;
    @BindView(R.id.common_song_view_btn_more) public ImageView mBtnMore;

    @BindView(R.id.common_song_view_line_bottom) View mLineBottom;

    /**
     * The ranking icon as the inflated layout first set it, saved before updateRankingIcon swaps
     * in up or down icons, so it can be shown again for a song with no usable previous ranking.
     */
    private Drawable mLayoutRankingDrawable;

    /**
     * Id of the last song given to setSong or setSongId, read back through getSongId.
     */
    public int songId;

    public SongActionListener actionListener;

    /**
     * Visibility flags that readAttributes fills from XML; these starting values match the
     * defaults passed there, so a row built in code without attributes looks the same.
     */
    public boolean songStateVisible = true;
    public boolean rankingInfoVisible = false;
    public boolean songCoverVisible = false;
    public int songInfoMode = MODE_ARTIST_AND_ALBUM;
    public boolean premiumTagVisible = true;
    public boolean nspTagVisible = true;
    public boolean addToPlaylistVisible = false;
    public boolean moreVisible = true;

    /**
     * Every constructor calls readAttributes before inflateLayout, because inflateLayout ends with
     * applyVisibility, which pushes the flags readAttributes sets onto the new views.
     */
    public LMSongView(Context context) {
        super(context);
        readAttributes(context, null);
        inflateLayout(context);
    }

    public LMSongView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        inflateLayout(context);
    }

    public LMSongView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        inflateLayout(context);
    }

    @TargetApi(21)
    public LMSongView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        inflateLayout(context);
    }

    /**
     * Each setter both saves its flag and updates its views, so calling this again after changing
     * a public field directly brings the views back in line with the fields.
     */
    public final void applyVisibility() {
        setVisibleSongState(songStateVisible);
        setVisibleRankingInfo(rankingInfoVisible);
        setVisibleSongCover(songCoverVisible);
        setVisibleTags(premiumTagVisible, nspTagVisible);
        setVisibleSongInfo(songInfoMode);
        setVisibleAddToPlaylist(addToPlaylistVisible);
        setVisibleMore(moreVisible);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The numbers below are positions inside the LMSongView styleable array, not attribute
            // ids; each default applies when the attribute is absent from the XML.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.LMSongView);

            songStateVisible = typedArray.getBoolean(5, true);
            rankingInfoVisible = typedArray.getBoolean(2, false);
            songCoverVisible = typedArray.getBoolean(3, false);
            songInfoMode = typedArray.getInt(4, MODE_ARTIST_AND_ALBUM);
            premiumTagVisible = typedArray.getBoolean(7, true);
            nspTagVisible = typedArray.getBoolean(6, true);
            addToPlaylistVisible = typedArray.getBoolean(0, false);
            moreVisible = typedArray.getBoolean(1, true);

            // A TypedArray must be recycled after use, so every value is read into a field before
            // this call.
            typedArray.recycle();
        }
    }

    public final void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // ButterKnife.bind(this) can find them by id; binding has to come after inflation.
        inflater.inflate(R.layout.common_layout_song_view, this, true);
        ButterKnife.bind(this);
        // Read here, before any updateRankingIcon call, so the layout's own drawable is saved and
        // not an up or down icon.
        if (mIvRanking != null) mLayoutRankingDrawable = mIvRanking.getDrawable();

        // Flags are applied and listeners attached only after binding, since both touch the bound
        // views.
        applyVisibility();
        bindClickListeners();
    }

    public final void setClickListenerIfNotNull(View v, View.OnClickListener listener) {
        if (v != null) v.setOnClickListener(listener);
    }

    /**
     * The row itself listens to all three views, and onClick tells them apart by view id.
     */
    public final void bindClickListeners() {
        setClickListenerIfNotNull(mBtnAddToPlaylist, this);
        setClickListenerIfNotNull(mBtnMore, this);
        setClickListenerIfNotNull(mSongState, this);
    }

    public int getSongId() {
        return songId;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are dropped; a view with any other id also falls through the
        // switch without effect.
        if (actionListener != null) {
            switch (v.getId()) {
                case R.id.common_song_view_btn_add_to_playlist:
                    actionListener.onAddClick();
                    break;

                case R.id.common_song_view_btn_more:
                    actionListener.onMoreClick();
                    break;

                case R.id.common_song_view_state:
                    actionListener.onStateClick();
                    break;
            }
        }
    }

    public void setActionListener(SongActionListener listener) {
        actionListener = listener;
    }

    /**
     * Three outcomes: a song that is not downloaded gets the highlight name colour, white artist,
     * album and divider, and no tick; a downloaded song that AppUtil.isDownloadValid accepts gets
     * the same colours plus a white tick; a downloaded song it rejects is grayed throughout with a
     * gray tick. The tick is the name's right-hand compound drawable, and the not-downloaded
     * branch clears it so a tick left by an earlier song is removed.
     */
    public void setDownloadState(int songId) {
        if (DownloadUtil.isDownloaded(songId)) {
            if (AppUtil.isDownloadValid(songId)) {
                AppUtil.applyColor(COLOR_HIGHLIGHT, mTvSongName);
                AppUtil.applyColor(COLOR_WHITE, mTvArtistName, mTvAlbumName, mLineSongInfo);
                mTvSongName.setCompoundDrawablesWithIntrinsicBounds(null, null, AppUtil.getDrawable(getContext(), R.drawable.common_ic_tick_white), null);
            } else {
                AppUtil.applyColor(COLOR_GRAY, mTvSongName);
                AppUtil.applyColor(COLOR_GRAY, mTvArtistName, mTvAlbumName, mLineSongInfo);
                mTvSongName.setCompoundDrawablesWithIntrinsicBounds(null, null, AppUtil.getDrawable(getContext(), R.drawable.common_ic_tick_gray), null);
            }
        } else {
            AppUtil.applyColor(COLOR_HIGHLIGHT, mTvSongName);
            AppUtil.applyColor(COLOR_WHITE, mTvArtistName, mTvAlbumName, mLineSongInfo);
            mTvSongName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setNspTag(boolean isNSP) {
        // Shown only when the flag and the song both allow it; otherwise GONE, so the tag takes no
        // space.
        mTagNsp.setVisibility(nspTagVisible && isNSP ? View.VISIBLE : View.GONE);
    }

    public void setPremiumTag(boolean isPremium) {
        // The premium mark is drawn by the LMSongTextView itself through setPremium; this row has
        // no separate premium tag view.
        if (premiumTagVisible && mTvSongName != null) mTvSongName.setPremium(isPremium);
    }

    /**
     * A null song leaves the row unchanged. setDownloadState runs after setSongName and
     * setSongInfo and recolours the same views, and setState receives the model's download state
     * before the reset below rewrites it.
     */
    public void setSong(BaseSongModel song) {
        if (song != null) {
            setSongId(song.getSongId());
            setRankingInfo(song);
            setSongCover(song);
            setPremiumTag(AppUtil.isPremium(song.getPremiumYN()));
            setNspTag(AppUtil.isRbtEnabled(song.getRbtYN()));
            setSongName(song.getSongName());
            setSongInfo(song.getArtistName(), song.getAlbumName());
            setDownloadState(song.getSongId());
            setState(song.getState(), song.getDownloadState());

            // download state 7 is reset to 3 once shown
            if (song.getDownloadState() == 7) {
                song.setDownloadState(3);
            }
        }
    }

    //  ranking info
    private void setRankingInfo(BaseSongModel song) {
        // Only ChartSong items carry rankings; for other songs, or with the flag off, the ranking
        // views keep whatever the previous song left.
        if (rankingInfoVisible) {
            if (song instanceof ChartSong) {
                ChartSong chartSong = (ChartSong) song;
                setRankingValue(chartSong.getRanking());

                // -1 is the fallback passed to AppUtil.toInt, and it lands in the hide branch
                // below. E.g. ranking 3 after 5 shows the icon, while ranking 5 after 5, or
                // ranking 51, hides it; the ranking text stays set in every case.
                int ranking = AppUtil.toInt(chartSong.getRanking(), -1);
                int previousRanking = AppUtil.toInt(chartSong.getPreviousRanking(), -1);
                if (ranking < 0 || ranking > MAX_RANKING || ranking == previousRanking) {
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
        if (songCoverVisible) {
            // Tag-station queue items load their own art from its URL; every other song, other
            // queue items included, gets a placeholder picked by song id.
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

    public void setSongInfo(String artistName, String albumName) {
        if (mTvArtistName != null) mTvArtistName.setText(artistName);
        if (mTvAlbumName != null) mTvAlbumName.setText(albumName);
    }

    public void setSongName(String songName) {
        if (mTvSongName != null) mTvSongName.setText(songName);
    }

    public void setState(int state, int downloadState) {
        if (songStateVisible && mSongState != null) mSongState.setState(state, downloadState);
    }

    public void setVisibleAddToPlaylist(boolean visible) {
        addToPlaylistVisible = visible;
        setViewsVisible(visible, mBtnAddToPlaylist);
    }

    public void setVisibleMore(boolean visible) {
        moreVisible = visible;
        setViewsVisible(visible, mBtnMore);
    }

    public void setVisibleRankingInfo(boolean visible) {
        this.rankingInfoVisible = visible;
        setViewsVisible(visible, mRankingInfo);
    }

    public void setVisibleSongCover(boolean visible) {
        songCoverVisible = visible;
        setViewsVisible(visible, mIvSongCover);
    }

    /**
     * A mode value outside the four constants is stored but changes no view.
     */
    public void setVisibleSongInfo(int mode) {
        songInfoMode = mode;
        switch (mode) {
            case MODE_HIDDEN:
                setViewsVisible(false, mSongInfo);
                break;
            case MODE_ARTIST_ONLY:
                setViewsVisible(true, mSongInfo, mTvArtistName);

                setViewsVisible(false, mTvAlbumName, mLineSongInfo);
                // The artist alone may take the whole row width; with artist and album both shown,
                // the artist is capped at the _100sdp dimension so the album keeps room.
                if (mTvArtistName != null) {
                    mTvArtistName.setMaxWidth(Integer.MAX_VALUE);
                }
                break;
            case MODE_ALBUM_ONLY:
                setViewsVisible(true, mSongInfo, mTvAlbumName);
                setViewsVisible(false, mTvArtistName, mLineSongInfo);
                break;
            case MODE_ARTIST_AND_ALBUM:
                setViewsVisible(true, mSongInfo, mTvArtistName, mTvAlbumName, mLineSongInfo);
                if (mTvArtistName != null) {
                    mTvArtistName.setMaxWidth(getResources().getDimensionPixelSize(R.dimen._100sdp));
                }
                break;
        }
    }

    public void setVisibleSongState(boolean visible) {
        songStateVisible = visible;
        setViewsVisible(visible, mSongState);
    }

    /**
     * Only stores the flags; they take effect on the next setNspTag or setPremiumTag call, as made
     * by setSong.
     */
    public void setVisibleTags(boolean premiumTagVisible, boolean nspTagVisible) {
        this.premiumTagVisible = premiumTagVisible;
        this.nspTagVisible = nspTagVisible;
    }

    /**
     * If the previous ranking is outside 0..MAX_RANKING, the width changes to 16dp and the
     * drawable from the layout is shown. Otherwise the width is 12dp, and a smaller number means up (5 to
     * 3 is up). setRankingInfo hides the icon before equal rankings reach this.
     */
    public final void updateRankingIcon(int ranking, int previousRanking) {
        if (mIvRanking != null) {
            if (previousRanking < 0 || previousRanking > MAX_RANKING) {
                mIvRanking.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.size_16dp);
                mIvRanking.setImageDrawable(mLayoutRankingDrawable);
            } else {
                mIvRanking.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.size_12dp);
                if (ranking < previousRanking) {
                    mIvRanking.setImageResource(R.drawable.common_ic_rank_up);
                } else {
                    mIvRanking.setImageResource(R.drawable.common_ic_rank_down);
                }
            }
            // Setting the LayoutParams width field directly does not relayout the view by itself,
            // so a layout pass is requested here.
            mIvRanking.requestLayout();
        }
    }

    /**
     * Null views are skipped, and hidden views become GONE so they free their space in the row.
     */
    public final void setViewsVisible(boolean visible, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

}
