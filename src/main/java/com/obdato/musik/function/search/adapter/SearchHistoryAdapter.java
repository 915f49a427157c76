/*
 * Shows search history entries in a RecyclerView, each row with type, name, artist name, image and
 * a remove button. The adapter holds its own copy of the entries: setHistories fills it,
 * removeHistory and clearHistories shrink it, and each of them notifies the RecyclerView. Taps on
 * a row or on its remove button are passed, with position and entry, to a HistoryClickListener.
 * The adapter does not remove the entry itself on a remove tap; removeHistory must be called for
 * that.
 */
package com.obdato.musik.function.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableResult;
import unnamed.ImageUtils;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryVH>{

    /**
     * Null until setHistories is called; getItemCount and clearHistories treat null as empty.
     */
    public List<SearchHistory> histories;
    public HistoryClickListener listener;

    @Override
    public HistoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_search_history_item, parent, false));
    }

    public void clearHistories() {
        if(histories != null) {
            histories.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(HistoryVH holder, int position) {
        final SearchHistory history = getHistory(position);
        if (history == null) return;

        bindHistory(holder, history);

        // Both handlers read listener at tap time and capture this bind's position. A listener set
        // later still works, and positions refresh on each rebind.
        holder.itemView.setOnClickListener(e -> {
            if(listener != null)
                listener.onItemClick(position, history);
        });

        holder.imgRemove.setOnClickListener(e -> {
            if (listener != null)
                listener.onRemoveClick(position, history);
        });
    }

    public SearchHistory getHistory(int position) {
        if (position < histories.size()) {
            return histories.get(position);
        }
        return null;
    }

    public final void bindHistory(HistoryVH holder, SearchHistory history) {
        holder.tvType.setText(history.getTypeName());
        // Visibility is set in both branches because a recycled holder may still be GONE from an
        // earlier entry that had no name.
        if (history.getName() != null) {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(history.getName());
        }else {
            holder.tvName.setVisibility(View.GONE);
        }

        holder.tvArtistName.setText(history.getArtistName() != null ? history.getArtistName() : "");
        // HISTORY IMAGE
        if (history.getType() == 3 || history.getType() == 4)
            ImageUtils.loadImageOrFileUid(history.getPathImage(), holder.img, DrawableResult.getDefaultOptions());
        else ImageUtils.loadUrlOrFileUid(history.getPathImage(), holder.img);
    }

    @Override
    public int getItemCount() {
        if (histories != null)
            return histories.size();
        return 0;
    }

    public void setHistories(@NonNull List<SearchHistory> histories) {
        // Copying into a new ArrayList lets removeHistory and clearHistories change the list
        // without touching the caller's.
        this.histories = new ArrayList<>(histories);
        notifyDataSetChanged();
    }

    public void removeHistory(int position) {
        if (position < histories.size()) {
            histories.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one shift down by one, and their click handlers still hold
            // the old positions, so they are rebound to capture new ones. For example, removing
            // position 2 of 5 rebinds the rows from 2 onward.
            notifyItemRangeChanged(position, histories.size());
        }
    }

    public void setListener(HistoryClickListener listener) {
        this.listener = listener;
    }

    public class HistoryVH extends RecyclerView.ViewHolder {

        @BindView(R.id.img_search_history_item) ImageView img;
        @BindView(R.id.tv_type_search_history_item) LMTextView tvType;
        @BindView(R.id.tv_name_search_history_item) LMTextView tvName;
        @BindView(R.id.tv_artist_name_search_history_item) LMTextView tvArtistName;
        @BindView(R.id.img_remove_search_history_item) ImageView imgRemove;

        public HistoryVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface HistoryClickListener{
        void onItemClick(int position, SearchHistory history);
        void onRemoveClick(int position, SearchHistory history);
    }
}
