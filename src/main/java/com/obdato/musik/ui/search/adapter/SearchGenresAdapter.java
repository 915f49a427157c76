/*
 * Shows a list of genres as rows with a title, a thumbnail and a colored arc, and reports row taps
 * to a single listener. onBindViewHolder first fills the row from the genre at that position and
 * then attaches the click handler. Both steps look the genre up through getGenre, which returns
 * null past the end of the list, so such rows are left unfilled. The list is kept by reference as
 * given to the constructor, and a null list counts as zero rows.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.Genre;
import com.obdato.musik.view.ArcColorView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.DrawableResult;
import unnamed.ImageUtils;

public class SearchGenresAdapter extends RecyclerView.Adapter<SearchGenresAdapter.SearchGenreViewHolder> {

    public List<Genre> genres;
    public OnGenreClickListener listener;

    public SearchGenresAdapter(List<Genre> genres) {
        this.genres = genres;
    }

    @NonNull
    @Override
    public SearchGenreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself; the
        // parent supplies only the layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_search_genre_item, parent, false);
        return new SearchGenreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchGenreViewHolder holder, int position) {
        bindGenre(holder, position);
        bindClickListener(holder, position);
    }

    public void setOnGenreClickListener(OnGenreClickListener listener) {
        this.listener = listener;
    }

    public final void bindGenre(final SearchGenreViewHolder holder, final int position) {
        Genre genre = getGenre(position);
        if (genre == null) return;

        holder.textViewGenreTitle.setText(genre.getGenreName());

        // The placeholder follows the current night mode setting, so rows bound after a theme
        // change get the matching image.
        DrawableResult drawableResult = ImageUtils.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_genre_night : R.drawable.placeholder_genre);

        // Reads the image path from the list entry at position, which is the same genre that
        // getGenre returned, and loads it into the thumbnail with the placeholder options.
        ImageUtils.loadImageOrFileUid(genres.get(position).getGenreSImgPath(), holder.imageViewGenreThumbnail, drawableResult);

        holder.arcColorView.setArcColor(genre.getColorHex());
    }

    public final void bindClickListener(final SearchGenreViewHolder holder, final int position) {
        final Genre genre = getGenre(position);

        // With no listener set at bind time, the row keeps whatever click handler it already had.
        // A listener set later reaches a row only when that row is bound again.
        if (genre == null || listener == null) return;

        // The lambda reads the listener field at tap time but passes the position captured at bind
        // time. If items move without a rebind, the reported position can be stale.
        holder.itemView.setOnClickListener(v -> listener.onGenreClick(position, genre));
    }

    private Genre getGenre(int position) {
        // Returns null for any position at or past the list size; for example, position 5 in a
        // five-item list gives null.
        if (genres.size() <= position) {
            return null;
        } else {
            return genres.get(position);
        }
    }

    @Override
    public int getItemCount() {
        if (genres == null) return 0;
        return genres.size();
    }

    public class SearchGenreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_genre_thumbnail)
        ImageView imageViewGenreThumbnail;
        @BindView(R.id.text_view_genre_title)
        TextView textViewGenreTitle;
        @BindView(R.id.arc_color_view)
        ArcColorView arcColorView;

        public SearchGenreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnGenreClickListener {
        void onGenreClick(int position, Genre genre);
    }
}
