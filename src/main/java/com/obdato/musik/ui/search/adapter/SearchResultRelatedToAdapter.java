/*
 * Shows a mixed list of search results (songs, artists, albums, playlists and users) in one
 * RecyclerView and reports taps to a listener. onCreateViewHolder inflates a row, and the holder
 * binds its views. onBindViewHolder then calls bindItemView, which unwraps keyword results and
 * fills thumbnail, title, description and badges by the item's runtime type, and then
 * bindClickListeners, which attaches the tap handlers. The items list and the listener are public
 * state read on every bind, so changes to them only affect rows bound afterwards.
 */
package com.obdato.musik.ui.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.User;
import com.obdato.musik.model.search_keyword.SearchKeywordResultV2;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DateUtils2;
import unnamed.DownloadUtil;
import unnamed.DrawableResult;
import unnamed.ImageUtils;
import unnamed.RoundedCornersTransform;

public class SearchResultRelatedToAdapter extends RecyclerView.Adapter<SearchResultRelatedToAdapter.SearchResultRelatedToViewHolder> {

    /**
     * Backing list, held by reference; when null the adapter reports no rows.
     */
    public List<BaseModel> items;
    /**
     * Receives row and more-button taps; only rows bound while this is set get handlers.
     */
    public RelatedToItemListener listener;

    /**
     * Keeps the given list itself, so later edits to it change what is shown once the adapter is
     * notified.
     */
    public SearchResultRelatedToAdapter(List<BaseModel> items) {
        this.items = items;
    }

    /**
     * Returns null for any position at or past the end of the list; both bind methods treat that
     * as a row to leave untouched.
     */
    private BaseModel getItem(int position) {
        if (items.size() <= position) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultRelatedToViewHolder holder, int position) {
        // Fills content first, then attaches handlers; each of the two calls looks the item up
        // again by the same position.
        bindItemView(holder, position);
        bindClickListeners(holder, position);
    }

    @NonNull
    @Override
    public SearchResultRelatedToViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, as RecyclerView adds
        // the row itself.
        return new SearchResultRelatedToViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm5_layout_search_result_related_to_item, parent, false));
    }

    /**
     * Set this before rows are bound, since handlers are attached only during binding.
     */
    public void setListener(RelatedToItemListener listener) {
        this.listener = listener;
    }

    /**
     * Works on a local variable, so the list entry itself is never replaced by its unwrapped
     * brief.
     */
    public final void bindItemView(SearchResultRelatedToViewHolder holder, int position) {
        BaseModel _item = getItem(position);

        // A keyword result wraps one brief, and its type string, compared case-insensitively,
        // picks which one to show. For example, type "Album" swaps in getAlbumBrief(). Any other
        // type leaves the wrapper itself in _item.
        if (_item instanceof SearchKeywordResultV2) {
            SearchKeywordResultV2 searchKeywordResult = (SearchKeywordResultV2) _item;
            if (searchKeywordResult.getType().equalsIgnoreCase("song")) {
                _item = searchKeywordResult.getSongBrief();
            } else if (searchKeywordResult.getType().equalsIgnoreCase("artist")) {
                _item = searchKeywordResult.getArtistBrief();
            } else if (searchKeywordResult.getType().equalsIgnoreCase("album")) {
                _item = searchKeywordResult.getAlbumBrief();
            } else if (searchKeywordResult.getType().equalsIgnoreCase("playlist")) {
                _item = searchKeywordResult.getPlaylistBrief();
            }
        }

        BaseModel item = _item;

        String title = null;
        String desc = null;

        // Used only to format the song or playlist count below.
        Context context = holder.itemView.getContext();

        // A missing item, including a wrapper whose selected brief is null, returns before any
        // view is touched, so a recycled row keeps its previous contents.
        if (item == null) {
            return;
        }

        // check if type of item was artist
        if (item instanceof ArtistBrief) {
            // Every branch sets the visibility of all optional views, so a recycled holder never
            // keeps a badge from a row of another type; artists and users show none of them.
            ArtistBrief artistBrief = (ArtistBrief) item;
            // Artist images use placeholder and error drawables chosen by night mode, with no
            // cropping or rounding, unlike song, album and playlist thumbnails.
            ImageUtils.loadImageOrFileUid(
                    artistBrief.getArtistSImgPath(),
                    holder.imageViewThumbnail,
                    DrawableResult.builder()
                            .placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile)
                            .error(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile));

            title = artistBrief.getArtistName();
            // The description is a single localized label: podcaster or artist.
            desc = artistBrief.isPodcaster() ? holder.textViewDesc.getContext().getString(R.string.podcaster) : holder.textViewDesc.getContext().getString(R.string.artist);

            holder.imageViewType.setImageResource(android.R.color.transparent);
            holder.imageViewType.setVisibility(View.GONE);
            holder.imageViewDownloadOffline.setVisibility(View.GONE);
            holder.textViewPremium.setVisibility(View.GONE);
            holder.textViewNsp.setVisibility(View.GONE);
            holder.textStreamingCt.setVisibility(View.GONE);
            holder.imageViewTotalStreaming.setVisibility(View.GONE);
            holder.textViewAlbumType.setVisibility(View.GONE);
        } else if (item instanceof SongBrief) {

            // Song, album and playlist thumbnails are centre-cropped and given corners rounded by
            // the pixel size of the 4dp dimension, with a night-mode placeholder.
            DrawableResult songRequestOptions = (DrawableResult) ImageUtils.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song)
                    .transform(new CenterCropTransform(), new RoundedCornersTransform(
                            holder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp)));

            // Typed as the base song model; the image is fetched by song id rather than by an
            // image path.
            BaseSongModel songBrief = (SongBrief) item;
            ImageUtils.loadSongImageWithOptions(songBrief.getSongId(), holder.imageViewThumbnail, songRequestOptions);

            title = songBrief.getSongName();
            String type = songBrief.isPodcast() ? holder.textViewDesc.getContext().getString(R.string.episode) : holder.textViewDesc.getContext().getString(R.string.song);
            // The description combines the kind (episode for podcasts, song otherwise) with the
            // artist name through a two-argument format string.
            desc = holder.textViewDesc.getContext().getString(R.string.s_pipe_s, type, songBrief.getArtistName());
            holder.imageViewType.setImageResource(android.R.color.transparent);
            holder.imageViewType.setVisibility(View.GONE);

            // show download offline badge if possible
            if (DownloadUtil.isOfflineSaved(songBrief.getSongId())) {
                // The badge shows for songs DownloadUtil reports as offline-saved; the icon then
                // tells finished downloads apart from pending ones.
                holder.imageViewDownloadOffline.setVisibility(View.VISIBLE);

                if (AppUtil.isSongDownloaded(songBrief.getSongId())) {
                    // downloaded
                    holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
                } else {
                    // not downloaded yet
                    holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
                }
            } else {
                holder.imageViewDownloadOffline.setVisibility(View.GONE);
            }

            // show / hide premium badge
            if (AppUtil.isPremium(songBrief.getPremiumYN())) {
                holder.textViewPremium.setVisibility(View.VISIBLE);
            } else {
                holder.textViewPremium.setVisibility(View.GONE);
            }

            // show / hide nsp badge
            if (AppUtil.isRbt(songBrief.getRbtYN())) {
                holder.textViewNsp.setVisibility(View.VISIBLE);
            } else {
                holder.textViewNsp.setVisibility(View.GONE);
            }

            // Songs reuse the streaming count slot with a tinted headphone icon and the formatted
            // play count.
            holder.textStreamingCt.setVisibility(View.VISIBLE);
            holder.imageViewTotalStreaming.setVisibility(View.VISIBLE);
            holder.imageViewTotalStreaming.setImageDrawable(AppUtil.getTintedDrawable(holder.itemView.getContext(), R.drawable.ic_headhphone));
            holder.textStreamingCt.setText(AppUtil.formatPlayCount(context, songBrief.getPlayCnt()));

            holder.textViewAlbumType.setVisibility(View.GONE);
        } else if (item instanceof AlbumBrief) {
            DrawableResult albumRequestOptions = (DrawableResult) ImageUtils.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album)
                    .transform(new CenterCropTransform(), new RoundedCornersTransform(
                            holder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp)));

            AlbumBrief albumBrief = (AlbumBrief) item;
            ImageUtils.loadImageOrFileUid(albumBrief.getAlbumSImgPath(), holder.imageViewThumbnail, albumRequestOptions);

            title = albumBrief.getAlbumName();

            // An absent issue date leaves the year empty rather than skipping the description.
            String year = albumBrief.getIssueDate() != null ? DateUtils2.formatYear(albumBrief.getIssueDate()) : "";

            String type = albumBrief.isPodcast() ? holder.textViewDesc.getContext().getString(R.string.podcast_album) : holder.textViewDesc.getContext().getString(R.string.album);

            // With no main artist the description is type and year; otherwise type, artist and
            // year go to a three-argument format string.
            desc = TextUtils.isEmpty(albumBrief.getMainArtistName()) ?  holder.textViewDesc.getContext().getString(R.string.s_pipe_s, type, year) :
                    holder.textViewDesc.getContext().getString(R.string.s_pipe_s_bullet_s, type, albumBrief.getMainArtistName(), year);
            // The album icon is set, but the view stays hidden, as in every branch here.
            holder.imageViewType.setImageResource(R.drawable.ic_album_outlined);
            holder.imageViewType.setVisibility(View.GONE);
            holder.imageViewDownloadOffline.setVisibility(View.GONE);
            holder.textViewPremium.setVisibility(View.GONE);
            holder.textViewNsp.setVisibility(View.GONE);
            holder.textStreamingCt.setVisibility(View.GONE);
            holder.imageViewTotalStreaming.setVisibility(View.GONE);

            // The album type label shows only when the album has a non-empty type, and it then
            // shows that text as is.
            if (TextUtils.isEmpty(albumBrief.getAlbumType())) {
                holder.textViewAlbumType.setVisibility(View.GONE);
            } else {
                holder.textViewAlbumType.setVisibility(View.VISIBLE);
                holder.textViewAlbumType.setText(albumBrief.getAlbumType());
            }
        } else if (item instanceof PlaylistBrief) {
            DrawableResult playlistRequestOptions = (DrawableResult) ImageUtils.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_playlist_2_night : R.drawable.placeholder_playlist_2)
                    .transform(new CenterCropTransform(), new RoundedCornersTransform(
                            holder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp)));

            PlaylistBrief playlistBrief = (PlaylistBrief) item;
            ImageUtils.loadImageOrFileUid(playlistBrief.getPlaylistSImgPath(), holder.imageViewThumbnail, playlistRequestOptions);

            title = playlistBrief.getPlaylistName();
            String type = holder.textViewDesc.getContext().getString(R.string.playlist);
            // The description fills in the type, the total song count and the follower count; the
            // follower count is passed as a string, while the song count goes as returned.
            desc = holder.textViewDesc.getContext().getString(R.string.s_pipe_s_songs_bullet_s_followers, type, playlistBrief.getTotalSongCnt(), String.valueOf(playlistBrief.getRecommendCnt()));
            holder.imageViewType.setImageResource(R.drawable.ic_playlist_outlined);
            holder.imageViewType.setVisibility(View.GONE);
            holder.imageViewDownloadOffline.setVisibility(View.GONE);
            holder.textViewPremium.setVisibility(View.GONE);
            holder.textViewNsp.setVisibility(View.GONE);
            // Playlists reuse the streaming count slot for followers: the recommend count with a
            // followers icon.
            holder.textStreamingCt.setVisibility(View.VISIBLE);
            holder.imageViewTotalStreaming.setVisibility(View.VISIBLE);
            holder.imageViewTotalStreaming.setImageDrawable(AppUtil.getTintedDrawable(holder.itemView.getContext(), R.drawable.ic_followers));
            holder.textStreamingCt.setText(AppUtil.formatPlayCount(context, playlistBrief.getRecommendCnt()));
            holder.textViewAlbumType.setVisibility(View.GONE);
        } else if (item instanceof User) {
            User user = (User) item;
            ImageUtils.loadImageOrFileUid(
                    user.getProfilePictPath(),
                    holder.imageViewThumbnail,
                    DrawableResult.builder()
                            .placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile)
                            .error(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile));

            // Users show their nickname as title and a fixed localized label as description.
            title = user.getNickname();
            desc = holder.textViewDesc.getContext().getString(R.string.user);

            holder.imageViewType.setImageResource(android.R.color.transparent);
            holder.imageViewType.setVisibility(View.GONE);
            holder.imageViewDownloadOffline.setVisibility(View.GONE);
            holder.textViewPremium.setVisibility(View.GONE);
            holder.textViewNsp.setVisibility(View.GONE);
            holder.textStreamingCt.setVisibility(View.GONE);
            holder.imageViewTotalStreaming.setVisibility(View.GONE);
            holder.textViewAlbumType.setVisibility(View.GONE);
        }

        // If the item matched no branch, title and desc are still null and both text views end up
        // empty.
        holder.textViewTitle.setText(title);
        holder.textViewDesc.setText(desc);
    }

    /**
     * The handlers capture the list entry as stored, so a keyword result reaches the listener as
     * the wrapper, not the unwrapped brief, together with the position at bind time.
     */
    public final void bindClickListeners(SearchResultRelatedToViewHolder holder, int position) {
        BaseModel item = getItem(position);
        // With no item or no listener nothing is attached, and handlers set on a recycled holder
        // by an earlier bind stay in place.
        if (item != null && listener != null) {
            holder.itemView.setOnClickListener(v -> {
                listener.onItemClick(position, item);
            });

            holder.imageViewMore.setOnClickListener(v -> {
                // The more button itself is passed as the anchor view.
                listener.onMoreClick(position, item, holder.imageViewMore);
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView binds nothing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Inner, non-static holder whose package-private fields are filled by ButterKnife.bind in the
     * constructor and cleared by the matching view binding's unbind.
     */
    public class SearchResultRelatedToViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_premium)
        TextView textViewPremium;
        @BindView(R.id.text_view_nsp)
        TextView textViewNsp;
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.image_view_download_offline)
        ImageView imageViewDownloadOffline;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;
        @BindView(R.id.image_view_type)
        ImageView imageViewType;
        @BindView(R.id.image_view_more)
        ImageView imageViewMore;
        /**
         * Shows the play count for songs and the follower count for playlists; hidden otherwise.
         */
        @BindView(R.id.tv_streaming_count)
        LMTextView textStreamingCt;
        @BindView(R.id.iv_total_streaming)
        ImageView imageViewTotalStreaming;
        @BindView(R.id.text_view_album_type)
        TextView textViewAlbumType;

        public SearchResultRelatedToViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for row taps and more-button taps; item is the list entry as stored, which may be
     * a keyword-result wrapper.
     */
    public interface RelatedToItemListener {
        void onItemClick(int position, BaseModel item);
        void onMoreClick(int position, BaseModel item, View anchorView);
    }
}
