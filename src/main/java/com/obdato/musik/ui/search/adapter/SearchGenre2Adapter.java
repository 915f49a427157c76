/*
 * Binds a list of genres into cards that show the genre name on a background tinted with the
 * genre's hex color, and reports taps to an optional listener. onCreateViewHolder inflates the
 * item layout and the holder binds its views. onBindViewHolder then sets the title, the color and
 * the click handler for that position. The list is held by reference, so callers that change it
 * must notify the adapter themselves.
 */
package com.obdato.musik.ui.search.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.Genre;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class SearchGenre2Adapter extends RecyclerView.Adapter<SearchGenre2Adapter.SearchGenre2ViewHolder> {
    public List<Genre> genres;
    public OnGenreClickListener genreClickListener;

    public SearchGenre2Adapter(List<Genre> genres) {
        this.genres = genres;
    }

    public void setOnGenreClickListener(OnGenreClickListener l) {
        genreClickListener = l;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchGenre2ViewHolder holder, int i) {
        bindTitleAndColor(holder, i);
        bindClickListener(holder, i);
    }

    @NonNull
    @Override
    public SearchGenre2ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.lm5_layout_search_genre_2_item, viewGroup, false);
        return new SearchGenre2ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data arrives.
        if (genres == null) {
            return 0;
        }
        return genres.size();
    }

    /**
     * Returns null for positions past the end instead of throwing, and both bind steps then leave
     * the holder unchanged.
     */
    private Genre genreAt(int position) {
        if (genres.size() <= position) {
            return null;
        }
        return genres.get(position);
    }

    public final void bindTitleAndColor(SearchGenre2ViewHolder holder, int i) {
        Genre genre = genreAt(i);
        if (genre == null) {
            return;
        }
        holder.textViewTitle.setText(genre.getGenreName());
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse. Accepted
        // forms include #RRGGBB and #AARRGGBB, so a value without '#' fails.
        holder.cardViewContent.setCardBackgroundColor(Color
            .parseColor(genre.getColorHex()));
    }

    public final void bindClickListener(SearchGenre2ViewHolder holder, int i) {
        Genre genre = genreAt(i);
        if (genre == null) {
            return;
        }
        // When no listener is set at bind time, no click handler is attached, so
        // setOnGenreClickListener should be called before the items are bound.
        if (genreClickListener == null) {
            return;
        }
        // The lambda captures the position and genre from this bind, and passes both to the
        // listener.
        holder.itemView.setOnClickListener((View v) -> {
                genreClickListener.onGenreClick(i, genre);
            });
    }

    public class SearchGenre2ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view_content)
        CardView cardViewContent;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;

        public SearchGenre2ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Receives the position and the genre of the tapped card.
     */
    public interface OnGenreClickListener {
        void onGenreClick(int i, Genre genre);
    }
}
