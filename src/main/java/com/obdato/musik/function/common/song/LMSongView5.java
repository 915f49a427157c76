/*
 * Renders one song or radio row. A model passed to setSong is spread across the inflated widgets:
 * title, artist/album line, cover, ranking number and trend icon, premium, exclusive and NSP tags,
 * streaming or listener count, and a download badge. Each constructor runs readAttributes before
 * initView, so applyVisibilities sees the XML flags right after the layout is inflated and
 * ButterKnife fills the fields. The setVisible* setters update a flag and its widget together, and
 * setSong reads the flags again, so a flag changed before binding affects later rows. Taps on more
 * and play go to an optional SongActionListener.
 */
package com.obdato.musik.function.common.song;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.AppStyleables;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.ChartSong;
import com.obdato.musik.model.LMTop40;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DeviceUtils;
import unnamed.DownloadUtil;
import unnamed.DrawableResult;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.OfflineAlacarteManager;
import unnamed.RoundedCornersTransform;
import unnamed.SongActionListener;

/**
 * The view is its own click listener, so a single onClick routes taps by view id.
 */
public class LMSongView5 extends LinearLayout implements View.OnClickListener {

    /**
     * Values for songInfoMode, which can also come from the XML attribute in readAttributes;
     * setSongInfo blanks the line for any other value.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ARTIST = 1;
    public static final int MODE_ALBUM = 2;
    public static final int MODE_ARTIST_AND_ALBUM = 3;
    public static final int COLOR_GRAY = 0xFF979797;
    /**
     * Default for maxTopHit: rankings from 0 to 50 inclusive count as top hits.
     */
    public static final int DEFAULT_MAX_TOP_HIT = 50;
    /**
     * Fallback passed to AppUtil.getRankingOrDefault for ChartSong rankings. Because it is
     * negative, it falls outside the top-hit range and hides the trend icon.
     */
    public static final int NO_VALUE = -1;
    public static final int COLOR_ACCENT_BLUE = 0xFF00C3F1;

    public static final int COLOR_DEFAULT_TEXT = 0xFF979797;

    /**
     * Display flags. Their initial values match the fallbacks in readAttributes, so a view created
     * without attributes behaves like one with none set.
     */
    public boolean showSongCover = true;
    public int songInfoMode = MODE_ARTIST_AND_ALBUM;
    public boolean showMore = false;
    public boolean showPlaySong = true;
    public boolean showNumber = false;
    public boolean showDownloadState = false;

    /**
     * applyVisibilities does not apply the tag and streaming-count flags. They take effect when a
     * song is bound, through setPremiumTag, setNspTag, setExclusiveTag and setStreamingCount.
     */
    public boolean showRankingInfo = false;
    public boolean showPremiumTag = true;
    public boolean showNspTag = true;
    public boolean showStreamingCount = true;
    public boolean showExclusiveTag = true;

    /**
     * Receives more, play and add-to-queue taps; while it is null, onClick ignores every tap.
     */
    public SongActionListener actionListener;

    // value for detect top hit ranking
    public int maxTopHit = DEFAULT_MAX_TOP_HIT;

    /**
     * Filled by ButterKnife.bind in initView and set back to null if the binding is unbound, which
     * is why most methods check these fields for null first.
     */
    @BindView(R.id.common_song_view_container)
    protected View mContainer;
    @BindView(R.id.common_song_view_song_iv_song_cover)
    protected ImageView mIvSongCover;
    @BindView(R.id.common_song_view_btn_play)
    protected ImageView mIvPlaySong;
    @BindView(R.id.common_song_view_btn_more)
    protected ImageView mIvMoreOption;
    @BindView(R.id.common_song_view_tv_song_name)
    protected LMTextView mTvSongName;
    @BindView(R.id.common_song_view_tv_artist_album_name)
    protected LMTextView mTvArtistAlbumName;
    @BindView(R.id.common_song_view_tv_number)
    protected LMTextView mTvNumber;
    @BindView(R.id.common_song_view_song_iv_song_cover_downloaded)
    protected ImageView mIvDownloadState;
    @BindView(R.id.common_relative_layout_song_cover)
    protected RelativeLayout mRelativeLySongCover;


    @BindView(R.id.common_song_view_tag_nsp)
    protected LMTextView mTagNsp;
    @BindView(R.id.common_song_view_tag_premium)
    protected LMTextView mTagPremium;
    @BindView(R.id.common_song_view_tag_exclusive)
    protected LMTextView mTagExclusive;
    @BindView(R.id.common_song_view_tv_total_streaming_count)
    protected LMTextView mTextStreamingCount;
    @BindView(R.id.common_song_view_iv_song_total_streaming)
    protected ImageView mIvTotalStreaming;
    @BindView(R.id.common_song_view_linear_streaming_count)
    protected LinearLayout mLinearStreamingCount;

    @BindView(R.id.common_song_view_ranking_info)
    protected RelativeLayout mRankingInfo;
    @BindView(R.id.common_song_view_song_tv_ranking)
    protected LMTextView mTvRanking;
    @BindView(R.id.common_song_view_song_iv_ranking)
    protected ImageView mIvRanking;

    @BindView(R.id.text_new)
    protected LMTextView mTvNewTAG;

    /**
     * Set from the model in setSong, so it holds the id of the last song bound.
     */
    public int songId;

    public LMSongView5(Context context) {
        super(context);
        // Attributes must be read before initView, because initView ends with applyVisibilities,
        // which needs the final flag values.
        readAttributes(context, null);
        initView(context);
    }

    public LMSongView5(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    public LMSongView5(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LMSongView5(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        initView(context);
    }

    /**
     * Pushes the current flags onto the widgets. setVisibleNumber runs after setVisibleSongCover,
     * so its parent-hiding check sees the final showSongCover.
     */
    public final void applyVisibilities() {
        setVisibleSongCover(showSongCover);
        setVisibleSongInfo(songInfoMode);
        setVisibleMore(showMore);
        setVisiblePlaySong(showPlaySong);
        setVisibleNumber(showNumber);
        setVisibleDownloadState(showDownloadState);
        setVisibleRankingInfo(showRankingInfo);
    }

    /**
     * A marquee ellipsize on a TextView only scrolls while the view is selected; setSongName and
     * setSongInfo toggle the same flag according to the song state.
     */
    public void enableTextMarquee() {
        if (mTvSongName != null) {
            mTvSongName.setSelected(true);
        }
        if (mTvArtistAlbumName != null) {
            mTvArtistAlbumName.setSelected(true);
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Each getter reads one position of the LMSongView5 styleable array, with a fallback
            // equal to the field's initial value. recycle comes last because the TypedArray must
            // not be read after it.
            TypedArray styledAttrs = context
                    .obtainStyledAttributes(attrs, AppStyleables.Styleable.LMSongView5);
            showSongCover = styledAttrs.getBoolean(5, true);
            showRankingInfo = styledAttrs.getBoolean(4, false);

            showMore = styledAttrs.getBoolean(1, false);
            songInfoMode = styledAttrs.getInt(6, MODE_ARTIST_AND_ALBUM);
            showPlaySong = styledAttrs.getBoolean(3, true);
            showNumber = styledAttrs.getBoolean(2, false);
            showDownloadState = styledAttrs.getBoolean(0, false);

            showPremiumTag = styledAttrs.getBoolean(10, true);
            showNspTag = styledAttrs.getBoolean(9, true);
            showStreamingCount = styledAttrs.getBoolean(7, true);
            showExclusiveTag = styledAttrs.getBoolean(8, true);

            styledAttrs.recycle();
        }
    }

    public final void initView(Context context) {
        // Falls back to LayoutInflater.from when the system service returns null. Inflating with
        // attachToRoot true adds the layout's views as children of this LinearLayout.
        final LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        (inflater == null ? LayoutInflater.from(context) : inflater)
                .inflate(R.layout.common_layout_song_view_5, this,
                        true);

        // Must run after inflation so the ids exist under this view, and before applyVisibilities
        // and bindClickListeners, which use the bound fields.
        ButterKnife.bind(this);

        applyVisibilities();
        bindClickListeners();
    }

    /**
     * Skips a missing view, so registering listeners cannot fail on a null field.
     */
    public final void setClickListenerIfPresent(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Only the more and play buttons are registered here.
     */
    public final void bindClickListeners() {
        //set onClickListener for each view to hadle later
        setClickListenerIfPresent(mIvMoreOption, this);
        setClickListenerIfPresent(mIvPlaySong, this);
    }

    /**
     * Shows the up/down icon or the NEW tag depending on the previous ranking.
     */
    public final void updateRankingIcon(int currentRanking, int previousRanking) {
        if (mIvRanking != null) {
            // Lower numbers are better ranks. A previous rank within 0..maxTopHit marks a
            // returning top hit: current 3 with previous 7 shows the up icon, 7 with 3 shows the
            // down icon, and equal ranks show no icon. A previous rank of -1, or one above
            // maxTopHit, shows the NEW tag and clears the icon.
            if (previousRanking >= 0 && previousRanking <= maxTopHit) {

                // top hit song
                mTvNewTAG.setVisibility(View.GONE);
                // The title colour is set in both branches, so a reused row never keeps the colour
                // from the other branch.
                mTvSongName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff));
                if (currentRanking < previousRanking) {
                    mIvRanking.setImageDrawable(AppUtil.loadDrawable(getContext(), R.drawable.ic_chart_up));
                } else if (currentRanking == previousRanking) {
                    mIvRanking.setImageDrawable(null);
                } else {
                    mIvRanking.setImageDrawable(AppUtil.loadDrawable(getContext(), R.drawable.ic_chart_down));
                }
            } else {
                // not top hit song
                mTvNewTAG.setVisibility(View.VISIBLE);
                mTvSongName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_703094_night_ffffff));
                mIvRanking.setImageDrawable(null);
            }
        }
    }

    /**
     * Does nothing when ranking info is hidden or the model is none of the three ranked types, and
     * in that case leaves the ranking widgets as they were.
     */
    private void setRankingInfo(BaseSongModel baseSongModel) {
        if (!showRankingInfo) {
            return;
        }

        boolean isTop100 = baseSongModel instanceof ChartSong
                || baseSongModel instanceof LMTop40
                || baseSongModel instanceof SongBrief;
        if (isTop100) {
            // These stay -1 for SongBrief, so its icon is always hidden by the range check below.
            int ranking = -1;
            int previousRanking = -1;

            // LMTop40 carries int ranks, which are shown as text directly.
            if (baseSongModel instanceof LMTop40) {
                ranking = ((LMTop40) baseSongModel).getRanking();
                setRankingValue(String.valueOf(ranking));

                previousRanking = ((LMTop40) baseSongModel).getPrevRanking();
            }

            if (baseSongModel instanceof ChartSong) {
                // ChartSong ranks are strings. The raw text is displayed unchanged, while
                // AppUtil.getRankingOrDefault converts both ranks to numbers, falling back to
                // NO_VALUE, for the range check.
                setRankingValue(((ChartSong) baseSongModel).getRanking());
                ranking = AppUtil.getRankingOrDefault(((ChartSong) baseSongModel).getRanking(), NO_VALUE);
                previousRanking = AppUtil.getRankingOrDefault(((ChartSong) baseSongModel).getPreviousRanking(), NO_VALUE);
            }

            // always empty ranking for SongBrief
            if (baseSongModel instanceof SongBrief) {
                setRankingValue("");
            }

            // With the default maxTopHit of 50, a ranking of 12 shows the icon and calls
            // updateRankingIcon, while 51 or -1 hides it. The ranking text set above stays in
            // either case.
            if (ranking >= 0 && ranking <= maxTopHit) {
                // just display ranking info within the top hit range
                setViewsVisibility(true, mIvRanking);

                updateRankingIcon(ranking, previousRanking);
            } else {
                setViewsVisibility(false, mIvRanking);
            }
        }
    }

    private void setRankingValue(String rankingValue) {
        if (mIvRanking != null) {
            mTvRanking.setText(rankingValue);
        }
    }

    /**
     * Does nothing when the cover is hidden. The placeholder follows night mode, and covers are
     * center-cropped with corners rounded by a radius of 4dp converted to pixels.
     */
    private void setSongCover(BaseSongModel baseSongModel) {
        if (showSongCover) {
            ImageOptionsBuilder requestOptions = ImageUtils.buildRequestOptions(AppUtil.isNightMode()
                    ? R.drawable.placeholder_song_night : R.drawable.placeholder_song);
            int radius = getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
            DrawableResult transformations = (DrawableResult) requestOptions.transform(new CenterCropTransform(),
                    new RoundedCornersTransform(radius));
            // Tag-station queue entries load from their own art URL through
            // AppUtil.buildSongArtUrl, without the transforms. Every other model loads by song id
            // with the crop and rounded corners.
            if (baseSongModel instanceof SongQueue && ((SongQueue) baseSongModel).isTagStation()) {
                String songArtUrl = ((SongQueue) baseSongModel).getSongArtUrl();
                ImageUtils.loadImageWithPlaceholder(AppUtil.buildSongArtUrl(songArtUrl), mIvSongCover);
            } else {
                ImageUtils.loadSongImageCustom(baseSongModel.getSongId(), mIvSongCover, transformations);
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views give up their space; null entries are
     * skipped.
     */
    public final void setViewsVisibility(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (actionListener == null) {
            return;
        }

        // Routes by view id, so one handler serves every button registered with this view.
        switch (view.getId()) {
            case R.id.common_song_view_btn_more:
                actionListener.onMoreClick();
                break;

            case R.id.common_song_view_btn_play:
                actionListener.onPlayClick();
                break;

            case R.id.common_song_view_btn_add_to_queue:
                actionListener.onAddToQueueClick();
                break;

            default:
                break;
        }
    }

    public void setActionListener(SongActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The badge is hidden when the flag is off, or when the song is neither fully downloaded nor
     * in the offline database. The green icon needs either a completed download accepted by
     * AppUtil.isMyMusicDownloaded or a database entry accepted by
     * OfflineAlacarteManager.isSongOffline. Any other combination, such as a completed download
     * that check rejects, shows the plain icon.
     */
    public void setDownloadState(int songId) {
        if (showDownloadState) {
            boolean checkDownloadComplete = DownloadUtil.isDownloadComplete(songId);
            boolean checkInsDB = OfflineAlacarteManager.isSongInDatabase(songId);
            if (!checkDownloadComplete && !checkInsDB) {
                mIvDownloadState.setVisibility(View.GONE);
            } else if ((checkDownloadComplete && AppUtil.isMyMusicDownloaded(songId))
                    || (checkInsDB && OfflineAlacarteManager.isSongOffline(songId))) {
                mIvDownloadState.setVisibility(View.VISIBLE);
                mIvDownloadState.setImageDrawable(AppUtil.loadDrawable(getContext(), R.drawable.ic_downloaded_mymusic_green));
            } else {
                mIvDownloadState.setVisibility(View.VISIBLE);
                mIvDownloadState.setImageDrawable(AppUtil.loadDrawable(getContext(), R.drawable.ic_downloaded_mymusic));
            }
        } else {
            mIvDownloadState.setVisibility(View.GONE);
        }
    }

    public void setExclusiveTag(boolean exclusive) {
        if (mTagExclusive != null) {
            mTagExclusive.setFontFromAsset(getContext(), AppConstants2.FONT_FILE_BY_INDEX.get(7));
            // The font is reset on every call. The tag shows only when both the view's flag and
            // the song's own flag are true; the NSP and premium tags follow the same rule.
            mTagExclusive.setVisibility((showExclusiveTag && exclusive) ? VISIBLE : GONE);
        }
    }

    public int getSongId() {
        return songId;
    }

    /**
     * Sets the highest ranking for which ranking info is shown.
     */
    public void setMaxTopHit(int maxTopHit) {
        // setRankingInfo and updateRankingIcon read this when a song is bound, so it must be set
        // before setSong to affect that row.
        this.maxTopHit = maxTopHit;
    }

    public void setNspTag(boolean nsp) {
        if (mTagNsp != null) {
            mTagNsp.setFontFromAsset(getContext(), AppConstants2.FONT_FILE_BY_INDEX.get(7));
            mTagNsp.setVisibility((showNspTag && nsp) ? VISIBLE : GONE);
        }
    }

    /**
     * Shows the text exactly as given; setSong(model, number) is the caller that turns a
     * zero-based index into the label.
     */
    public void setNumber(String number) {
        if (mTvNumber != null) {
            mTvNumber.setText(number);
        }
    }

    public void setPremiumTag(boolean premium) {
        if (mTagPremium != null) {
            mTagPremium.setFontFromAsset(getContext(), AppConstants2.FONT_FILE_BY_INDEX.get(7));
            mTagPremium.setVisibility((this.showPremiumTag && premium) ? VISIBLE : GONE);
        }
    }

    /**
     * A null model is ignored, and the row keeps its previous content.
     */
    public void setSong(BaseSongModel baseSongModel) {
        if (null != baseSongModel) {
            // The steps run in a fixed order: id, ranking, tags, then the radio or song branch for
            // title, subtitle, cover and count, then the download badge.
            setSongId(baseSongModel.getSongId());

            setRankingInfo(baseSongModel);

            // Both the premium and the exclusive tag are derived from getPremiumYN, so they depend
            // on the same model field.
            setPremiumTag(AppUtil.isPremiumSong(baseSongModel.getPremiumYN()));
            setExclusiveTag(AppUtil.isExclusiveSong(baseSongModel.getPremiumYN()));
            setNspTag(AppUtil.isNspSong(baseSongModel.getRbtYN()));

            // Radio rows use the radio's name, description, image URL and listener count. They
            // bypass setSongInfo and setSongCover, so songInfoMode and showSongCover do not apply
            // to them.
            if (baseSongModel.isRadio()) {
                setSongName(baseSongModel.getRadio().getName(), baseSongModel.getState());

                if (mTvArtistAlbumName != null) {
                    mTvArtistAlbumName.setText(baseSongModel.getRadio().getDesc());
                }

                ImageOptionsBuilder requestOptions = ImageUtils.buildRequestOptions(AppUtil.isNightMode()
                        ? R.drawable.placeholder_song_night : R.drawable.placeholder_song);
                int radius = getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
                DrawableResult transformations = (DrawableResult) requestOptions.transform(new CenterCropTransform(),
                        new RoundedCornersTransform(radius));
                ImageUtils.loadImage(baseSongModel.getRadio().getImageUrl(), mIvSongCover, transformations);
                setStreamingCount(baseSongModel, baseSongModel.getRadio().getListenerCount());
            } else {
                setSongName(baseSongModel.getSongName(), baseSongModel.getState());
                setSongInfo(baseSongModel.getArtistName(), baseSongModel.getAlbumName(), baseSongModel.getState());
                setSongCover(baseSongModel);
                setStreamingCount(baseSongModel, baseSongModel.getPlayCnt());
            }

            setDownloadState(baseSongModel.getSongId());
            // setDownloadState looks the song up by id and does not read this model field; this
            // step only rewrites a stored value of 7 to 3 on the model.
            if (baseSongModel.getDownloadState() == 7) {
                baseSongModel.setDownloadState(3);
            }
        }
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setSongInfo(String artistName, String albumName, int state) {
        // MODE_NONE returns before touching the text, so the line keeps whatever it showed before.
        if (songInfoMode == MODE_NONE) {
            return;
        }

        switch (songInfoMode) {
            case MODE_ARTIST:
                break;
            case MODE_ALBUM:
                artistName = albumName;
                break;

            // With artist "A" and album "B" the line reads "A, B"; an empty artist gives "B"; an
            // empty album gives "A".
            case MODE_ARTIST_AND_ALBUM:
                if (DeviceUtils.isEmptyString(artistName)) {
                    artistName = albumName;
                } else if (!DeviceUtils.isEmptyString(albumName)) {
                    artistName += ", " + albumName;
                }
                break;

            // Any other mode value blanks the line.
            default:
                artistName = "";
                break;
        }

        if (mTvArtistAlbumName != null) {
            mTvArtistAlbumName.setText(artistName);
            // Only state 2 selects the text, which lets a marquee scroll; any other state
            // deselects it.
            mTvArtistAlbumName.setSelected(state == 2);
        }
    }

    public void setSongName(String songName, int state) {
        if (mTvSongName != null) {
            mTvSongName.setText(songName);
            mTvSongName.setSelected(state == 2);
        }
    }

    /**
     * number is zero-based, so index 0 is shown as "1".
     */
    public void setSong(BaseSongModel baseSongModel, int number) {
        setSong(baseSongModel);
        setNumber(String.valueOf(number + 1));
    }

    /**
     * Shows the streaming count, or the listener count for radio.
     */
    public void setStreamingCount(BaseSongModel baseSongModel, int streamingCount) {
        // Returns early when the count is switched off or its view is missing; otherwise the count
        // and its icon are forced visible.
        if (mTextStreamingCount == null || !showStreamingCount) {
            return;
        }

        mTextStreamingCount.setVisibility(VISIBLE);
        mIvTotalStreaming.setVisibility(VISIBLE);

        // Both branches format the count the same way and differ only in colour, background and
        // icon. The non-radio branch clears the background, so a view reused after a radio row
        // loses the radio styling.
        if (baseSongModel.isRadio()) {
            mTextStreamingCount.setText(AppUtil.formatStreamingCount(getContext(), streamingCount));
            mTextStreamingCount.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mLinearStreamingCount.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded10_fb1616));
            mIvTotalStreaming.setImageResource(R.drawable.ic_live_white);
        } else {
            mTextStreamingCount.setText(AppUtil.formatStreamingCount(getContext(), streamingCount));
            mTextStreamingCount.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.color_day_4c5469_night_b2b3ba));
            mLinearStreamingCount.setBackground(null);
            mIvTotalStreaming.setImageResource(R.drawable.ic_headhphone);
        }
    }

    /**
     * Changes the flag and both widgets together. The flag also stops later setStreamingCount
     * calls from showing them again.
     */
    public void setStreamingCountVisible(boolean isVisible) {
        this.showStreamingCount = isVisible;
        if (mTextStreamingCount != null && mIvTotalStreaming != null) {
            mTextStreamingCount.setVisibility(isVisible ? VISIBLE : GONE);
            mIvTotalStreaming.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setVisibleDownloadState(boolean visibleDownloadState) {
        this.showDownloadState = visibleDownloadState;
        setViewsVisibility(visibleDownloadState, mIvDownloadState);
    }

    public void setVisibleExclusiveTag(boolean visibleExclusiveTag) {
        this.showExclusiveTag = visibleExclusiveTag;
        setViewsVisibility(visibleExclusiveTag, mTagExclusive);
    }

    public void setVisibleMore(boolean visibleMore) {
        this.showMore = visibleMore;
        setViewsVisibility(visibleMore, mIvMoreOption);
    }

    public void setVisibleNumber(boolean visibleNumber) {
        this.showNumber = visibleNumber;
        setViewsVisibility(visibleNumber, mTvNumber);

        // always hide parent of mTvNumber if all children groups of mTvNumber are not visible
        if (!showSongCover && !showNumber) {
            setViewsVisibility(false, mRelativeLySongCover);
        }
    }

    public void setVisiblePlaySong(boolean visiblePlaySong) {
        this.showPlaySong = visiblePlaySong;
        setViewsVisibility(visiblePlaySong, mIvPlaySong);
    }

    /**
     * Uses INVISIBLE instead of GONE, so the ranking area keeps its space in the layout while
     * hidden.
     */
    public void setVisibleRankingInfo(boolean visibleRankingInfo) {
        this.showRankingInfo = visibleRankingInfo;
        if (mRankingInfo != null) {
            mRankingInfo.setVisibility(visibleRankingInfo ? VISIBLE : INVISIBLE);
        }
    }

    public void setVisibleSongCover(boolean visibleSongCover) {
        this.showSongCover = visibleSongCover;
        setViewsVisibility(visibleSongCover, mIvSongCover);
    }

    /**
     * Takes a mode, not a boolean: the subtitle is hidden only for MODE_NONE and shown for every
     * other value.
     */
    public void setVisibleSongInfo(int visibleSongInfo) {
        this.songInfoMode = visibleSongInfo;
        setViewsVisibility(visibleSongInfo != MODE_NONE, mTvArtistAlbumName);
    }
}
