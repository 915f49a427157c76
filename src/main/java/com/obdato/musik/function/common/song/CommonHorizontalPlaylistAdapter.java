/*
 * Shows songs, playlists and albums side by side in a RecyclerView, all drawn into one card
 * layout. onCreateViewHolder inflates the card, and VH fills its view fields through ButterKnife.
 * onBindViewHolder then hands each row to bindPlaylistItem, which picks what to draw from the
 * item's runtime class and sends taps to listener.onItemClick. setItems swaps the contents of
 * items and redraws every row. With scroll paging on, which only the three-argument constructor
 * sets up because only it creates notifiedItems, onAttachedToRecyclerView adds a scroll listener.
 * That listener reports each fully visible item to listener.onItemVisible once, recording reported
 * items in notifiedItems.
 */
package com.obdato.musik.function.common.song;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.DrawableResult;
import unnamed.ImageUtils;
import unnamed.ItemEventListener;
import unnamed.Logger;

public class CommonHorizontalPlaylistAdapter<T extends BaseModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = CommonHorizontalPlaylistAdapter.class.getSimpleName();
    /**
     * Cap on the size of notifiedItems. When it holds more than this many, it is cleared and
     * reseeded, so items reported earlier can be reported again later. With the default of 4, the
     * scroll event that brings a fifth distinct reported item into view triggers the reset.
     */
    public int visibleLimit = 4;
    public Context context;
    public List<T> items;
    /**
     * Items already passed to onItemVisible. Only the three-argument constructor creates this
     * list. With the two-argument constructor it stays null, but scrollPagingEnabled then stays
     * false, so the scroll code that reads it is never installed.
     */
    public List<T> notifiedItems;
    public ItemEventListener<T> listener;
    /**
     * Read only inside onAttachedToRecyclerView, so changing it after the adapter is attached
     * neither adds nor removes the scroll listener.
     */
    public boolean scrollPagingEnabled = false;



    public CommonHorizontalPlaylistAdapter(Context context,
                                           ItemEventListener<T> listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public CommonHorizontalPlaylistAdapter(Context context, ItemEventListener<T> listener,
                                           boolean scrollPagingEnabled) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.notifiedItems = new ArrayList<>();
        this.scrollPagingEnabled = scrollPagingEnabled;
    }


    /**
     * Returns the live backing list rather than a copy, so a caller that edits it changes the
     * adapter's data without any notify call being made.
     */
    public List<T> getItemList() {
        return items;
    }


    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's list, so
     * later edits to _items don't reach the adapter. A null argument simply empties the list.
     * Every row is then redrawn.
     */
    public void setItems(List<T> _items) {
        if (items == null) items = new ArrayList<>();

        items.clear();
        if (_items != null) this.items.addAll(_items);

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views to itself when it lays
        // them out.
        View itemView = inflater.inflate(R.layout.lm5_layout_common_item_horizontal_playlist, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // There is one view type and onCreateViewHolder only creates VH, so this check passes for
        // every holder this adapter makes.
        if (holder instanceof VH) {
            bindPlaylistItem((VH) holder, position);
        }
    }

    /**
     * Applies the font at index 7 of FONT_FILE_BY_INDEX and shows or hides the tag. A null view is
     * ignored. bindPremiumTag below behaves the same way for the premium tag.
     */
    public void bindNspTag(LMTextView lmTextView, Context context, boolean isNspVisible) {
        if (lmTextView != null) {
            lmTextView.setFontFromAsset(context, AppConstants2.FONT_FILE_BY_INDEX.get(7));
            lmTextView.setVisibility(isNspVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void bindPremiumTag(LMTextView lmTextView, Context context, boolean isPremium) {
        if (lmTextView != null) {
            lmTextView.setFontFromAsset(context, AppConstants2.FONT_FILE_BY_INDEX.get(7));
            lmTextView.setVisibility(isPremium ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // items can only be null if the public field is set to null from outside; in that case the
        // list counts as empty.
        return items == null ? 0 : items.size();
    }


    /**
     * Fills one row from items at position, choosing a branch by runtime class: SongBrief,
     * PlaylistBrief or Album. The branches are separate if statements, so an item matching more
     * than one class would be drawn by each in turn, and the last one wins. Every branch sets the
     * visibility of each view it uses because holders are recycled: a count row hidden for an
     * album must be shown again when the same holder later shows a song. A null item, or one of
     * another class, keeps the holder's previous contents and click listener.
     */
    public final void bindPlaylistItem(final VH holder, final int position) {
        T t = items.get(position);
        if (t != null) {
            if (t instanceof SongBrief) {
                final SongBrief songBrief = (SongBrief) t;
                ImageUtils.loadSongCover(songBrief.getSongId(), holder.ivThumbnail);

                holder.ivPlayButton.setImageDrawable(AppUtil.getDrawable(context, R.drawable.common_btn_play_no_border));
                holder.tvTitleName.setText(songBrief.getSongName());
                holder.tvDescName.setText(songBrief.getArtistName());
                holder.tvDescName.setVisibility(View.VISIBLE);
                holder.tvNew.setVisibility(View.GONE);
                holder.tvTotalStreamingSong.setVisibility(View.VISIBLE);
                holder.ivTotalStreaming.setVisibility(View.VISIBLE);
                holder.tvTotalStreamingSong.setText(AppUtil.formatCount(context, songBrief.getPlayCnt()));
                holder.ivTotalStreaming.setImageDrawable(AppUtil.getDrawable(context, R.drawable.ic_headhphone));
                // Song tags follow AppUtil.isRbtAvailable and AppUtil.isPremiumSong applied to the
                // song's flags. Playlists and albums always hide both tags.
                bindNspTag(holder.tvNsptag, context, AppUtil.isRbtAvailable(songBrief.getRbtYN()));
                bindPremiumTag(holder.tvPremiumtag, context, AppUtil.isPremiumSong(songBrief.getPremiumYN()));
                // The lambda captures the item and the position from bind time, so the click
                // reports the position the row was last bound with.
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null)
                        listener.onItemClick(CommonHorizontalPlaylistAdapter.this, t, position);
                });
            }
            if (t instanceof PlaylistBrief) {
                final PlaylistBrief playList = (PlaylistBrief) t;

                // Picks the night or day placeholder resource, which is handed to the image loader
                // along with the playlist's image path.
                int placeholderResId = AppUtil.isNightMode() ? (R.drawable.placeholder_playlist_2_night) : R.drawable.placeholder_playlist_2;
                DrawableResult placeholder = ImageUtils.createPlaceholder(placeholderResId);
                ImageUtils.loadImage(playList.getPlaylistLImgPath(), holder.ivThumbnail, placeholder);

                holder.tvTitleName.setText(playList.getPlaylistName());
                // Negative recommend counts are clamped before formatting, so -3 is shown as the
                // formatted form of 0.
                int totalStreaming_ = playList.getRecommendCnt() >= 0 ? playList.getRecommendCnt() : 0;
                holder.ivPlayButton.setImageDrawable(AppUtil.getDrawable(context, R.drawable.common_btn_playlist));
                holder.tvDescName.setVisibility(View.GONE);
                holder.tvNew.setVisibility(View.GONE);
                holder.tvTotalStreamingSong.setVisibility(View.VISIBLE);
                holder.ivTotalStreaming.setVisibility(View.VISIBLE);
                holder.tvTotalStreamingSong.setText(AppUtil.formatCount(context, totalStreaming_));
                holder.ivTotalStreaming.setImageDrawable(AppUtil.getDrawable(context, R.drawable.ic_followers));
                bindNspTag(holder.tvNsptag, context, false);
                bindPremiumTag(holder.tvPremiumtag, context, false);
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null)
                        listener.onItemClick(CommonHorizontalPlaylistAdapter.this, t, position);
                });
            }

            if (t instanceof Album) {
                final Album album = (Album) t;

                int placeholderResId = AppUtil.isNightMode() ? (R.drawable.placeholder_album_night) : R.drawable.placeholder_album;
                DrawableResult placeholder = ImageUtils.createPlaceholder(placeholderResId);
                ImageUtils.loadImage(album.getAlbumMImgPath(), holder.ivThumbnail, placeholder);

                holder.tvTitleName.setText(album.getAlbumName());
                holder.ivPlayButton.setImageDrawable(AppUtil.getDrawable(context, R.drawable.ic_album_mymusic));
                holder.tvDescName.setText(album.getMainArtistName());
                holder.tvDescName.setVisibility(View.VISIBLE);
                // Albums are the only kind that shows the new label and the only kind that hides
                // the count text and its icon.
                holder.tvNew.setVisibility(View.VISIBLE);
                holder.tvTotalStreamingSong.setVisibility(View.GONE);
                holder.ivTotalStreaming.setVisibility(View.GONE);
                bindNspTag(holder.tvNsptag, context, false);
                bindPremiumTag(holder.tvPremiumtag, context, false);
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null)
                        listener.onItemClick(CommonHorizontalPlaylistAdapter.this, t, position);
                });
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The scroll listener is added only if scroll paging is on and the layout manager at
        // attach time is a LinearLayoutManager. A layout manager set later is not seen here. Each
        // attach adds one more listener, and none is removed in this class.
        super.onAttachedToRecyclerView(recyclerView);
        try {
            if (scrollPagingEnabled) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // Once as many items have been reported as the list holds, scroll
                            // events do nothing further.
                            if (notifiedItems.size() < items.size()) {
                                // Only fully visible rows count. For example, fvc 2 and lvc 4
                                // report items 2, 3 and 4 unless they are already in
                                // notifiedItems. When no row is fully visible both values are -1,
                                // and the index >= 0 check skips that index.
                                int fvc = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                                int lvc = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                                for (int index = fvc; index <= lvc; index++) {
                                    // Each index has its own catch, so a failure on one item is
                                    // logged and the remaining visible items are still reported.
                                    try {
                                        if (items.size() > 0 &&
                                                index >= 0) {
                                            T t = items.get(index);
                                            if (!notifiedItems.contains(t)) {
                                                listener.onItemVisible(t, index);
                                                notifiedItems.add(t);
                                            }
                                        }
                                    } catch (Exception ex) {
                                        Logger.log(TAG, ex.getLocalizedMessage());
                                    }
                                }
                                // Reset step. With visibleLimit 4 and five reported items, the
                                // list is cleared and only the last fully visible item is put
                                // back, so that item is not reported again on the very next scroll
                                // event.
                                if (notifiedItems.size() > visibleLimit) {
                                    notifiedItems.clear();
                                    if (!notifiedItems.contains(items.get(lvc))) {
                                        notifiedItems.add(items.get(lvc));
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            Logger.log(TAG, ex.getLocalizedMessage());
        }
    }

    /**
     * Holder for the card's views. Its fields are package-visible so that the generated
     * _ViewBinding class in the same package can assign them.
     */
    public static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.common_item_ll_container)
        CardView llContainer;
        @BindView(R.id.common_item_iv_thumbnail)
        ImageView ivThumbnail;
        @BindView(R.id.common_item_iv_play_button)
        FloatingActionButton ivPlayButton;
        @BindView(R.id.common_item_tv_title_name)
        LMTextView tvTitleName;
        @BindView(R.id.common_item_tv_desc_name)
        LMTextView tvDescName;
        @BindView(R.id.text_new)
        LMTextView tvNew;
        @BindView(R.id.common_song_view_tv_total_streaming_count)
        LMTextView tvTotalStreamingSong;
        @BindView(R.id.common_song_view_iv_song_total_streaming)
        ImageView ivTotalStreaming;
        @BindView(R.id.common_song_view_tag_premium)
        LMTextView tvPremiumtag;
        @BindView(R.id.common_song_view_tag_nsp)
        LMTextView tvNsptag;

        public VH(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the fields through
            // CommonHorizontalPlaylistAdapter$VH_ViewBinding. The Unbinder it returns is
            // discarded, so these fields are never cleared for this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
