/*
 * Displays search history entries with a title, an artist line and an image chosen by entry type,
 * and reports taps on the row and on its remove icon. The list starts null and is replaced by a
 * copy on each setHistories call. clear and removeAt then change only that copy and notify the
 * RecyclerView, leaving the caller's list untouched. onBindViewHolder fetches the entry through
 * getHistory, fills the row with bindHistory and attaches both handlers. Until setHistories runs,
 * the adapter reports zero rows.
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

import com.obdato.musik.model.SearchHistory;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DrawableResult;
import unnamed.ImageUtils;
import unnamed.RoundedCornersTransform;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    /**
     * Null until setHistories is called. getHistory and removeAt read this list directly, so they
     * rely on setHistories having run first.
     */
    public List<SearchHistory> histories;
    public OnHistoryClickListener listener;

    @NonNull
    @Override
    public SearchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_search_history_item, parent, false);
        return new SearchHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryViewHolder holder, int position) {

        final SearchHistory history = getHistory(position);

        // A position past the list end leaves the row as it was, with no new text or handlers.
        if (history == null) return;

        bindHistory(holder, history);

        // Both handlers check the listener at tap time, so a listener set after binding still
        // receives taps. The position they report is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, history);
            }
        });

        holder.imageViewRemove.setOnClickListener(v -> {
            if (listener != null) listener.onRemoveClick(position, history);
        });
    }

    @Override
    public int getItemCount() {
        if (histories != null) {
            return histories.size();
        } else {
            return 0;
        }
    }

    public void setHistories(@NonNull List<SearchHistory> histories) {
        // Copied so that later clear and removeAt calls change only the adapter's own list; every
        // row is then redrawn.
        this.histories = new ArrayList<>(histories);
        notifyDataSetChanged();
    }

    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        // Does nothing when no list has ever been set.
        if (histories != null) {
            histories.clear();
            notifyDataSetChanged();
        }
    }

    public void removeAt(int position){
        // Positions at or past the size are ignored.
        if(position < histories.size()){
            histories.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows from the removed position onward so their click handlers capture
            // the shifted positions. For example, removing index 1 of [A, B, C] leaves [A, C], and
            // C is rebound with position 1 instead of 2.
            notifyItemRangeChanged(position, histories.size());
        }
    }

    public SearchHistory getHistory(int pos) {
        return pos < histories.size() ? histories.get(pos) : null;
    }

    public final void bindHistory(@NonNull SearchHistoryViewHolder holder, SearchHistory history) {

        // With a name, the name becomes the title and the artist line is shown, empty if there is
        // no artist name. Without a name, the artist name moves up to the title and the second
        // line is cleared and hidden.
        if (history.getName() != null) {
            holder.textViewName.setText(history.getName());
            holder.textViewArtistName.setText(history.getArtistName() != null ? history.getArtistName() : "");
            holder.textViewArtistName.setVisibility(View.VISIBLE);
        } else {
            holder.textViewName.setText(history.getArtistName() != null ? history.getArtistName() : "");
            holder.textViewArtistName.setText("");
            holder.textViewArtistName.setVisibility(View.GONE);
        }

        // Types 3 and 4 use the artist profile placeholder for both loading and error, with no
        // crop or rounding. Types 0, 1 and 2 each use their own night-aware placeholder plus
        // center crop and rounded corners. Any other type starts no load, so a recycled image view
        // keeps its earlier picture.
        if (history.getType() == 3 || history.getType() == 4) {
            ImageUtils.loadImageOrFileUid(history.getPathImage(), holder.imageViewImage,
                    DrawableResult.create()
                            .setPlaceholder(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night
                                    : R.drawable.placeholder_artist_profile)
                            .setErrorDrawable(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night
                                    : R.drawable.placeholder_artist_profile));
        } else if (history.getType() == 0) {
            DrawableResult drawableResult = ImageUtils.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song);

            // The corner radius is the size_4dp dimension converted to whole pixels for the
            // device's screen density.
            int roundCorner = holder.imageViewImage.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);

            drawableResult = (DrawableResult) drawableResult.applyTransforms(new CenterCropTransform(),
                    new RoundedCornersTransform(roundCorner));

            ImageUtils.loadImageOrFileUid(history.getPathImage(), holder.imageViewImage, drawableResult);
        } else if (history.getType() == 1) {
            // Same request as the branch above; only the placeholder image differs.
            DrawableResult drawableResult = ImageUtils.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album);

            int roundCorner = holder.imageViewImage.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);

            drawableResult = (DrawableResult) drawableResult.applyTransforms(new CenterCropTransform(),
                    new RoundedCornersTransform(roundCorner));

            ImageUtils.loadImageOrFileUid(history.getPathImage(), holder.imageViewImage, drawableResult);
        } else if (history.getType() == 2) {
            DrawableResult drawableResult = ImageUtils.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_playlist_2_night : R.drawable.placeholder_playlist_2);

            int roundCorner = holder.imageViewImage.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);

            drawableResult = (DrawableResult) drawableResult.applyTransforms(new CenterCropTransform(),
                    new RoundedCornersTransform(roundCorner));

            ImageUtils.loadImageOrFileUid(history.getPathImage(), holder.imageViewImage, drawableResult);
        }
    }

    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image)
        ImageView imageViewImage;
        @BindView(R.id.text_view_name)
        TextView textViewName;
        @BindView(R.id.text_view_artist_name)
        TextView textViewArtistName;
        @BindView(R.id.image_view_remove)
        ImageView imageViewRemove;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnHistoryClickListener {
        void onItemClick(int position, SearchHistory searchHistory);

        void onRemoveClick(int position, SearchHistory searchHistory);
    }
}
