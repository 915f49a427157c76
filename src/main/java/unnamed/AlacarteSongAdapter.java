/*
 * Binds SongBrief rows built entirely in code and forwards taps, long presses and more-button taps
 * to a SongFragmentListener, with the row's position read at click time. Title style is worked out
 * at each bind from two pieces of state, the playing song id and the queued ids. Changing either
 * through its setter rebinds every row. updateSongState instead changes the matching SongBrief in
 * place and rebinds only that row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdato.musik.model.SongBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of a bought album: a row each with the title and artist and a "more" button. The
 * playing song's title is bold, queued songs' titles are italic, and playback and download state
 * events update the song they name (IntTriple: song id, play state, download state).
 */
public class AlacarteSongAdapter extends RecyclerView.Adapter<AlacarteSongAdapter.SongViewHolder> {
    private final Context context;
    private final SongFragmentListener listener;
    /**
     * A separate list, filled from the constructor argument and replaced by updateQueuedSongs, so
     * later changes to the caller's list do not show here.
     */
    private final List<Integer> queuedSongIds = new ArrayList<>();
    /**
     * Held as passed rather than copied; never null, since null input becomes an empty list.
     */
    private List<SongBrief> songs;
    /**
     * Stays -1 until setPlayingSongId is called; a title is bold only when its song id equals
     * this.
     */
    private int playingSongId = -1;

    public AlacarteSongAdapter(Context context, List<SongBrief> songs, List<Integer> queuedSongIds, SongFragmentListener listener) {
        this.context = context;
        this.songs = songs != null ? songs : new ArrayList<>();
        this.listener = listener;
        if (queuedSongIds != null) {
            this.queuedSongIds.addAll(queuedSongIds);
        }
    }

    /** Shows the list; with animate and a longer list, only the added rows are announced. */
    public void setSongList(List<SongBrief> songs, boolean animate) {
        // Counted before the swap: going from 10 to 15 rows with animate gives
        // notifyItemRangeInserted(10, 5); a shorter, equal-length or non-animated list refreshes
        // every row.
        int before = getItemCount();
        this.songs = songs != null ? songs : new ArrayList<>();
        if (animate && getItemCount() > before) {
            notifyItemRangeInserted(before, getItemCount() - before);
        } else {
            notifyDataSetChanged();
        }
    }

    public void updateQueuedSongs(List<Integer> songIds) {
        queuedSongIds.clear();
        if (songIds != null) {
            queuedSongIds.addAll(songIds);
        }
        notifyDataSetChanged();
    }

    public void setPlayingSongId(int songId) {
        playingSongId = songId;
        notifyDataSetChanged();
    }

    /** Applies a play or download state (values above 0) to the first row of that song. */
    public void updateSongState(IntTriple state) {
        if (state == null) {
            return;
        }
        // Stops at the first row with that id, so a duplicate of the song further down keeps its
        // old state. A value of 0 or less leaves that field unchanged, yet the row is still
        // rebound.
        for (int i = 0; i < songs.size(); i++) {
            SongBrief song = songs.get(i);
            if (song != null && song.getSongId() == state.getFirst()) {
                if (state.getSecond() > 0) {
                    song.setState(state.getSecond());
                }
                if (state.getThird() > 0) {
                    song.setDownloadState(state.getThird());
                }
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        final SongBrief song = songs.get(position);
        holder.title.setText(song.getSongName());
        holder.artist.setText(song.getArtistName());
        // The flags are OR-ed, so a playing song that is also queued gets BOLD | ITALIC, which is
        // BOLD_ITALIC.
        int style = (song.getSongId() == playingSongId ? Typeface.BOLD : Typeface.NORMAL)
                | (queuedSongIds.contains(song.getSongId()) ? Typeface.ITALIC : Typeface.NORMAL);
        holder.title.setTypeface(null, style);
        // getAdapterPosition is read when the click happens rather than when the row was bound, so
        // it stays right after rows are inserted above; it can be RecyclerView.NO_POSITION while
        // the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSongClick(this, song, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onSongLongClick(this, song, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        holder.more.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreClicked(this, song, holder.getAdapterPosition());
            }
        });
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView artist;
        final ImageView more;

        /**
         * The row's default horizontal orientation places the text column, weighted 1 with width 0
         * to take the free space, to the left of the more icon, which keeps its own size.
         */
        SongViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            // Item views of a RecyclerView take its own LayoutParams; here full width and height
            // from content.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            artist = new TextView(context);
            texts.addView(title);
            texts.addView(artist);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            more = new ImageView(context);
            more.setImageResource(android.R.drawable.ic_menu_more);
            more.setContentDescription("more");
            row.addView(more, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
