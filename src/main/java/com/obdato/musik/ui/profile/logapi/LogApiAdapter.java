/*
 * Feeds log lines into a RecyclerView and filters them by message text. Two lists are kept:
 * allItems is the full list and items is the one on screen. setData and the list constructor point
 * both at the caller's list, and a filter run swaps items for a new matching list or back to
 * allItems. The filter text is kept separately so bound rows can highlight it, and a
 * FilterListener hears each finished filter run.
 */
package com.obdato.musik.ui.profile.logapi;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils2;
import unnamed.AppUtil;
import unnamed.LogLine;

public class LogApiAdapter extends RecyclerView.Adapter<LogApiAdapter.LogApiViewHolder> implements Filterable {

    public List<LogLine> items, allItems;
    public FilterListener listener;
    public boolean showNumbers = true;
    public String filterText = "";

    public interface FilterListener {
        /** The filtered list is shown; a screen names it onFilterApplied or onFilterUpdated. */
        default void onFilterApplied() {
            // Forwarding here means a listener that overrides only onFilterUpdated is still called
            // from publishResults.
            onFilterUpdated();
        }

        default void onFilterUpdated() {
        }
    }

    public final LogLine getItem(int position) {
        // Positions past the end give null, and onBindViewHolder then leaves the row's views as
        // they were.
        if (items.size() <= position) return null;
        return items.get(position);
    }

    @NonNull
    @Override
    public LogApiViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.lm5_layout_log_api_item, viewGroup, false);
        return new LogApiViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LogApiViewHolder holder, int position) {
        LogLine item = getItem(position);

        if (item != null) {
            // Set log message
            holder.textViewLog.setText(item.getMessage());

            // Set timestamp
            if (item.getTime() != 0) {
                holder.textViewDate.setVisibility(View.VISIBLE);
                holder.textViewDate.setText("TIME : " + DateUtils2.formatMillis(item.getTime(), "dd-MM-yyyy HH:mm:ss"));
            } else {
                holder.textViewDate.setVisibility(View.GONE);
            }

            // Show/hide numbers
            if (showNumbers) {
                holder.textViewNumber.setVisibility(View.VISIBLE);
                // Numbers are 1-based, so position 2 shows as "   ----------   3   ----------   ".
                holder.textViewNumber.setText("   ----------   " + (position + 1) + "   ----------   ");
            } else {
                holder.textViewNumber.setVisibility(View.GONE);
            }

            // Apply highlighting if there's a filter text
            if (!TextUtils.isEmpty(filterText)) {
                // Runs after setText, on the message just set; with no filter text the plain
                // message stays.
                AppUtil.highlightText(holder.textViewLog, filterText);
            }
        }
    }

    public void showAllItems() {
        // Puts back the full list without a filter run, so the listener is not told.
        items = allItems;
        notifyDataSetChanged();
    }

    public void setFilterText(String text) {
        this.filterText = text;
    }

    public class LogApiViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_log)
        TextView textViewLog;

        @BindView(R.id.text_view_number)
        TextView textViewNumber;

        @BindView(R.id.text_view_date)
        TextView textViewDate;

        public LogApiViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // items stays null after the empty constructor until setData is called, and the list then
        // counts as empty.
        if (items == null) return 0;
        return items.size();
    }

    public void setData(List<LogLine> items) {
        this.items = items;
        // Both fields point at the same list, so the list shown and the list filtered from are the
        // caller's list itself.
        this.allItems = items;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public void setShowNumbers(boolean showNumbers) {
        this.showNumbers = showNumbers;
    }

    public LogApiAdapter() {
    }

    public LogApiAdapter(List<LogLine> items) {
        this.items = items;
        this.allItems = items; // Store original list for filtering
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<LogLine> filteredList = new ArrayList<>();

                // An empty constraint copies every line. Otherwise the constraint is lowercased
                // and trimmed, and the kept lines are those whose lowercased message contains it,
                // so " Error " keeps "HTTP ERROR 500". A constraint of only spaces trims to an
                // empty query, which every message contains.
                if (constraint == null || constraint.length() == 0) {
                    // If no search text, show all items
                    filteredList.clear();
                    filteredList.addAll(allItems);
                } else {
                    // Filter based on search query
                    String query = constraint.toString().toLowerCase().trim();
                    for (LogLine item : allItems) {
                        if (item.getMessage().toLowerCase().contains(query)) {
                            filteredList.add(item);
                        }
                    }
                }

                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // For an empty constraint the shown list becomes allItems itself, not the copy, so
                // lines later added to that list appear; otherwise the new filtered list is shown.
                if (TextUtils.isEmpty(constraint)) {
                    items = allItems;
                } else {
                    items = (ArrayList<LogLine>) results.values;
                }

                // The listener runs after the refresh, so getItemCount already reports the new
                // list size.
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onFilterApplied();
                }
            }
        };
    }
}
