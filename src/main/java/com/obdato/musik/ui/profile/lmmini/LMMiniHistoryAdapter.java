/*
 * Shows a list of mini-package history entries in a RecyclerView, one row per LMMiniHistory. The
 * caller passes in the list. The adapter keeps that same list rather than a copy, so the owner can
 * change its contents and call notifyDataSetChanged() to refresh the rows. Each row shows a
 * reformatted date, a day-count label and a status string.
 */
package com.obdato.musik.ui.profile.lmmini;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.LMMiniHistory;
import com.lorvidor.langitmusik.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.DateUtils2;

public class LMMiniHistoryAdapter extends RecyclerView.Adapter<LMMiniHistoryAdapter.LMMiniHistoryViewHolder> {

    public List<LMMiniHistory> items;

    public LMMiniHistoryAdapter(List<LMMiniHistory> items) {
        this.items = items;
    }

    /**
     * Returns null instead of throwing for a position at or past the end of the list, and
     * onBindViewHolder treats that as "nothing to show".
     */
    public final LMMiniHistory getItem(int position) {
        if (items.size() <= position) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull LMMiniHistoryViewHolder vh, int position) {
        LMMiniHistory item = getItem(position);
        if (item == null) {
            return;
        }

        // The stored date "yyyy-MM-dd" is reformatted to "dd MMM yyyy", so the month is shown as a
        // short name.
        String strDate = DateUtils2.convertDateFormat(item.getTgl(), "yyyy-MM-dd", "dd MMM yyyy");
        vh.textViewDate.setText(strDate);
        // The period is a day count, so a period of 7 renders as "7 Hari".
        vh.textViewPackage.setText(item.getPeriod() + " Hari");
        vh.textViewStatus.setText(item.getProdStatus());
    }

    @NonNull
    @NotNull
    @Override
    public LMMiniHistoryViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_lm_mini_history_item, parent, false);
        return new LMMiniHistoryViewHolder(itemView);
    }

    public class LMMiniHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view_date)
        TextView textViewDate;

        @BindView(R.id.image_view_tag_new)
        ImageView imageViewTagNew;

        @BindView(R.id.text_view_package)
        TextView textViewPackage;

        @BindView(R.id.text_view_status)
        TextView textViewStatus;

        public LMMiniHistoryViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView by their ids. It must run before
            // onBindViewHolder touches them.
            ButterKnife.bind(this, itemView);
        }
    }
}
