/*
 * Drives the playlist song list, mixing the playlist's own songs with an "add song" row, a
 * recommendation title row and recommended songs in one paged list. getItemViewType classifies
 * each SongBrief by its song id and recommended flag, createItemViewHolder inflates the matching
 * row, and onBindViewHolder routes each holder to its binding method. setSongs rebuilds the tail
 * of the shared items list: it strips recommended entries, then appends the add row, the title row
 * and the new recommendations in that order. User actions from any row are forwarded to the
 * SongActionListener given at construction.
 */
package com.obdato.musik.function.playlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.common.song.CommonPagingSongAdapter2;
import com.obdato.musik.function.common.song.LMSongView2;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.Iterator;
import java.util.List;

import unnamed.AppUtil;
import unnamed.OnLoadMoreListener;

public class PlaylistSongAdapter extends CommonPagingSongAdapter2<SongBrief> {

    /**
     * View type codes; 0 is a regular playlist song and 1 is returned for a null item at the last
     * position.
     */
    public static final int TYPE_ADD = 3;
    public static final int TYPE_RECOMMEND_TITLE = 2;
    public static final int TYPE_RECOMMENDED = 4;

    public PlaylistSongAdapter.SongActionListener songActionListener;
    public LMHomeActivity activity;

    public PlaylistSongAdapter(LMHomeActivity activity, RecyclerView recyclerView, PagingList<SongBrief> items, List<Integer> songIds, boolean isEnd,
                               OnLoadMoreListener onLoadMoreListener, SongActionListener listener) {
        // The base class gets null for its own listener; row actions go through songActionListener
        // instead.
        super(activity, recyclerView, items, songIds, isEnd, onLoadMoreListener, null);
        this.songActionListener = listener;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ADD) {
            return new AddSongHolder(inflater.inflate(R.layout.lm_layout_playlist_song_add_song_item, parent, false));
        } else if (viewType == 0) {
            return new BaseSongViewHolder(inflater.inflate(R.layout.common_layout_song_item_2, parent, false));
        } else if (viewType == TYPE_RECOMMEND_TITLE) {
            return new RecommendTitle(inflater.inflate(R.layout.lm_layout_playlist_song_recommended_title_item, parent, false));
        }
        // Any other type, including TYPE_RECOMMENDED, reuses the common song layout in a
        // SongRecommendedViewHolder.
        return new SongRecommendedViewHolder(inflater.inflate(R.layout.common_layout_song_item_2, parent, false));
    }

    /**
     * Static accessor used by the anonymous listeners below to reach the current listener at click
     * time.
     */
    public static SongActionListener getListener(PlaylistSongAdapter adapter) {
        return adapter.songActionListener;
    }

    @Override
    public void bindSongView(BaseSongViewHolder holder, int position) {
        super.bindSongView(holder, position);
    }

    // The recommendation title row is a recommended item with song id 0
    public final void addRecommendedItem() {
        // Keeps at most one title row; when none exists it is appended at the end of items.
        if (!hasRecommendedItem()) {
            SongBrief brief = new SongBrief();
            brief.setRecommended(true);
            items.add(brief);
        }
    }

    public final boolean hasRecommendedItem() {
        if (items == null || items.isEmpty()) {
            return false;
        }
        // Null entries, such as the paging placeholder, are skipped rather than compared.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null) {
                continue;
            }
            if (items.get(i).isRecommended() && items.get(i).getSongId() == 0) {
                return true;
            }
        }
        return false;
    }

    public boolean containsSong(int songId) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null) {
                continue;
            }
            // Recommended copies are excluded, so a song that appears only among recommendations
            // returns false.
            if (songId == items.get(i).getSongId() && !items.get(i).isRecommended()) {
                return true;
            }
        }
        return false;
    }

    public final void removeRecommendedItem() {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null) {
                continue;
            }
            if (items.get(i).isRecommended() && items.get(i).getSongId() == 0) {
                // Removes only the first title row found, then stops so the loop never continues
                // over shifted indices.
                items.remove(i);
                return;
            }
        }
    }

    @Override
    public void bindClickListeners(BaseSongViewHolder holder, SongBrief song, int position) {
        // The position is captured when the row is bound, so listeners receive the index from that
        // bind.
        holder.songView.setOnClickListener(v -> {
            if (getListener(PlaylistSongAdapter.this) != null) {
                getListener(PlaylistSongAdapter.this).onSongClicked(song, position);
            }
        });

        holder.songView.setActionListener(new unnamed.SongActionListener() {
            @Override
            public void onMoreClick() {
                if (getListener(PlaylistSongAdapter.this) != null) {
                    getListener(PlaylistSongAdapter.this).onSongOptionClicked(song, position);
                }
            }

            @Override
            public void onAddClick() {
                if (getListener(PlaylistSongAdapter.this) != null) {
                    // For a playlist song the add button is reported as a remove action.
                    getListener(PlaylistSongAdapter.this).onSongRemoveClicked(song, position);
                }
            }

            @Override
            public void onDownloadClick() {
            }
        });
    }

    @Override
    public void bindSongData(BaseSongViewHolder holder, SongBrief song, int position) {
        super.bindSongData(holder, song, position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item at the last position gets type 1; a non-null last item is classified like
        // any other.
        SongBrief brief = getItemAt(position);
        if (position == getItemCount() - 1 && brief == null) {
            return 1;
        }
        // Song id -1 marks the "add song" row
        if (brief.getSongId() == -1) {
            return TYPE_ADD;
        }
        if (brief.isRecommended()) {
            if (brief.getSongId() == 0) {
                return TYPE_RECOMMEND_TITLE;
            }
            return TYPE_RECOMMENDED;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // BaseSongViewHolder is checked first; a RecommendTitle holder matches no branch and keeps
        // the text from its layout.
        if (holder instanceof CommonPagingSongAdapter2.BaseSongViewHolder) {
            bindSongView((BaseSongViewHolder) holder, position);
        } else if (holder instanceof AddSongHolder) {
            bindAddSongHolder((AddSongHolder) holder);
        } else if (holder instanceof SongRecommendedViewHolder) {
            bindRecommendedSong((SongRecommendedViewHolder) holder, position);
        }
    }

    public final void bindAddSongHolder(AddSongHolder holder) {
        holder.mViewAdd.setOnClickListener(v -> {
            if (songActionListener != null) {
                songActionListener.onAddSongClicked();
            }
        });
    }

    public final void bindRecommendedSong(SongRecommendedViewHolder holder, int position) {
        SongBrief song = getItemAt(position);
        holder.songView.setSong(song);
        // Recommended rows hide the more button and swap the add-to-queue icon for an
        // add-to-playlist icon.
        holder.songView.mBtnMore.setVisibility(View.GONE);
        holder.songView.mBtnAddToQueue.setImageDrawable(AppUtil.getDrawable(activity, R.drawable.ic_playlist_song_add_to_playlist));

        holder.songView.setOnClickListener(v -> {
            if (songActionListener != null) {
                songActionListener.onRecommendedSongClicked(song, position);
            }
        });

        holder.songView.setActionListener(new unnamed.SongActionListener() {
            @Override
            public void onMoreClick() {
            }

            @Override
            public void onAddClick() {
                if (songActionListener != null) {
                    songActionListener.onRecommendedSongAddClicked(song, position);
                }
            }

            @Override
            public void onDownloadClick() {
            }
        });
    }

    /**
     * Example: items [A, B, oldTitle, R0] with newSongs [R1, R2] become [A, B, add(-1), title(0),
     * R1, R2]; with an empty newSongs they become [A, B].
     */
    public void setSongs(List<SongBrief> newSongs) {
        if (newSongs == null) {
            return;
        }
        Iterator<SongBrief> iterator = items.iterator();
        while (iterator.hasNext()) {
            SongBrief song = iterator.next();
            // Drops null placeholders and every recommended entry, including the old title row,
            // before the new list is appended.
            if (song == null || song.isRecommended()) {
                iterator.remove();
            }
        }

        if (newSongs.isEmpty()) {
            removeRecommendedItem();
        } else {
            // A SongBrief with id -1 is the marker that getItemViewType maps to TYPE_ADD.
            BaseSongModel addSongItem = new SongBrief();
            addSongItem.setSongId(-1);
            ((List) items).add(addSongItem);

            // The loop above already removed every recommended entry, so this always appends a
            // fresh title row.
            addRecommendedItem();
        }

        items.addAll(newSongs);
    }

    /**
     * Receives every user action from the list; each call is skipped while no listener is set.
     */
    public interface SongActionListener {
        void onSongClicked(SongBrief brief, int position);

        void onRecommendedSongClicked(SongBrief brief, int position);

        void onRecommendedSongAddClicked(SongBrief brief, int position);

        void onAddSongClicked();

        void onSongOptionClicked(SongBrief brief, int position);

        void onSongRemoveClicked(SongBrief brief, int position);
    }

    public static class AddSongHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.playlist_add_song_view)
        View mViewAdd;

        public AddSongHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills mViewAdd through the generated AddSongHolder binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class RecommendTitle extends RecyclerView.ViewHolder {

        @BindView(R.id.playlist_item_tv_recommend_title)
        LMTextView mTitle;

        public RecommendTitle(View itemView) {
            super(itemView);
            // ButterKnife.bind fills mTitle through the RecommendTitle binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class SongRecommendedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_layout_song_item_v_song_view)
        LMSongView2 songView;

        public SongRecommendedViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills songView, which bindRecommendedSong then configures for each
            // row.
            ButterKnife.bind(this, itemView);
        }
    }
}
