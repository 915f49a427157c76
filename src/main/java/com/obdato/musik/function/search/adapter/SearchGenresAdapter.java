/*
 * Shows a list of Genre items in a RecyclerView, each as a thumbnail and title that reports taps
 * to a GenreClickListener. onBindViewHolder splits the work: bindGenre fills the views and
 * bindClickListener attaches the tap handler, and both read the item through getGenre. The list
 * passed in is stored as given, and a null list counts as zero items.
 */
package com.obdato.musik.function.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.Genre;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.ImageUtils;

public class SearchGenresAdapter extends RecyclerView.Adapter<SearchGenresAdapter.SearchGenreViewHolder>{

    public List<Genre> genres;
    public GenreClickListener listener;

    public SearchGenresAdapter(List<Genre> genres) {
        this.genres = genres;
    }

    public final Genre getGenre(int position) {
        // Positions at or past the end yield null, which makes both bind steps return early. For a
        // list of 3, position 3 gives null.
        if (genres.size() <= position)
            return null;
        return genres.get(position);
    }

    @Override
    public SearchGenresAdapter.SearchGenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchGenreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_search_genre_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchGenreViewHolder holder, int position) {
        bindGenre(holder, position);
        bindClickListener(holder, position);
    }

    public void setListener(GenreClickListener listener) {
        this.listener = listener;
    }

    public final void bindGenre(SearchGenreViewHolder holder, int position) {
        Genre genre = getGenre(position);
        if (genre == null) return;

        holder.tvGenreTitle.setText(genre.getGenreName());

        ImageUtils.loadUrlOrFileUid(genres.get(position).getGenreSImgPath(), holder.ivGenreThumbnail);

    }

    public final void bindClickListener(SearchGenreViewHolder holder, int position) {
        Genre genre = getGenre(position);
        // With no listener set, no handler is attached, so a listener set later only reaches rows
        // bound after it.
        if (genre == null || listener == null) return;

        // The lambda captures this bind's position and genre, so each rebind replaces them with
        // current values.
        holder.itemView.setOnClickListener(e -> listener.onGenreClick(position, genre));

    }

    @Override
    public int getItemCount() {
        return genres == null ? 0 : genres.size();
    }

    public class SearchGenreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_genre_thumbnail) ImageView ivGenreThumbnail;
        @BindView(R.id.tv_genre_title) LMTextView tvGenreTitle;

        public SearchGenreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface GenreClickListener {
        void onGenreClick(int position, Genre genre);
    }
}
