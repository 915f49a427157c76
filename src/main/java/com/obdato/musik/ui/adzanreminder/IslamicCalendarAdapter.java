/*
 * Adapts a list of CalendarDate cells for a RecyclerView, showing each cell's Gregorian day with
 * its Hijri day beneath. The owner stores the highlighted date and the shown month through
 * setCalendarState and then notifies the adapter itself. bindDate reads those fields on every bind
 * to style and show or hide each cell, and bindClick forwards taps to the OnItemClickListener with
 * the cell's position and date. The list is held by reference, so an owner can change its contents
 * in place and notify.
 */
package com.obdato.musik.ui.adzanreminder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvidor.langitmusik.R;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;

import java.util.List;
import java.util.Locale;

import unnamed.CalendarDate;

/**
 * Feeds a 7-column month grid of CalendarDate cells. Months here are zero-based like Calendar.MONTH.
 * The selected fields mark the highlighted day and the display fields mark which month's cells are
 * shown.
 */
public class IslamicCalendarAdapter extends RecyclerView.Adapter<IslamicCalendarAdapter.IslamicDateViewHolder> {
    public OnItemClickListener listener;
    public List<CalendarDate> items;
    public int displayMonth;
    public int displayYear;
    public int selectedDay;
    public int selectedMonth;
    public int selectedYear;

    public IslamicCalendarAdapter(List<CalendarDate> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returns null for positions at or past the end of the list instead of throwing, and both bind
     * methods then skip that position.
     */
    @Nullable
    public final CalendarDate getItem(int position) {
        if (items.size() <= position) return null;
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull IslamicDateViewHolder holder, int position) {
        bindDate(holder, position);
        bindClick(holder, position);
    }

    @NonNull
    @Override
    public IslamicDateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm5_layout_islamic_calendar_item, parent, false);
        return new IslamicDateViewHolder(itemView);
    }

    /**
     * Only stores the values; nothing is redrawn until the caller notifies the adapter, as the
     * fragment does after each call.
     */
    public void setCalendarState(
            int selectedDay,
            int selectedMonth,
            int selectedYear,
            int displayMonth,
            int displayYear
    ) {
        this.selectedDay = selectedDay;
        this.selectedMonth = selectedMonth;
        this.selectedYear = selectedYear;
        this.displayMonth = displayMonth;
        this.displayYear = displayYear;
    }

    public final void bindDate(IslamicDateViewHolder holder, int position) {
        CalendarDate item = getItem(position);
        if (item == null) return;
        holder.textViewDate.setText(String.valueOf(item.getDay()));
        // Adds one because CalendarDate months are zero-based while LocalDate takes 1 to 12: a
        // cell with month 2 and day 14 becomes 14 March.
        LocalDate localDate = LocalDate.of(item.getYear(), item.getMonth()+1, item.getDay());
        // The Gregorian date is converted to the Hijri calendar, and only its day of month is
        // shown, using pattern d.
        HijrahDate hijrahDate = HijrahDate.from(localDate);
        String islamicDay = DateTimeFormatter.ofPattern("d", Locale.getDefault()).format(hijrahDate);
        holder.textViewIslamicDate.setText(islamicDay);
        // A cell is highlighted only when day, month and year all match the selected date.
        if (item.getDay() == selectedDay && item.getMonth() == selectedMonth && item.getYear() == selectedYear) {
            holder.layoutDate.setBackgroundResource(R.drawable.bg_circle_day_f4eff7_night_0d1121);
            holder.textViewDate.setTextColor(ContextCompat.getColor(holder.textViewDate.getContext(),
                    R.color.color_day_703094_night_ffffff));
            holder.textViewIslamicDate.setTextColor(ContextCompat.getColor(holder.textViewIslamicDate.getContext(),
                    R.color.color_day_703094_night_ffffff));
        } else {
            // Every styling property is set in both branches because holders are recycled. Without
            // the else, a cell reused after showing the selected day would keep its highlight.
            holder.layoutDate.setBackgroundResource(android.R.color.transparent);
            holder.textViewDate.setTextColor(ContextCompat.getColor(holder.textViewDate.getContext(),
                    R.color.color_day_212a3e_night_ffffff));
            holder.textViewIslamicDate.setTextColor(ContextCompat.getColor(holder.textViewIslamicDate.getContext(),
                    R.color.color_day_7b849a_night_b2b3ba));
        }
        // Cells from neighbouring months that pad the grid stay in the list but are set GONE, so
        // only the shown month's days are visible.
        if (item.getMonth() == displayMonth && item.getYear() == displayYear) {
            holder.layoutDateContainer.setVisibility(View.VISIBLE);
        } else {
            holder.layoutDateContainer.setVisibility(View.GONE);
        }
    }

    public final void bindClick(IslamicDateViewHolder holder, int position) {
        CalendarDate item = getItem(position);
        // When there is no item or no listener, no click handler is installed.
        if (item == null || listener == null) return;
        // The lambda captures this bind's position and item, and a later bind replaces it with a
        // handler for the new values.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, item));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public class IslamicDateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_date_container)
        FrameLayout layoutDateContainer;
        @BindView(R.id.layout_date)
        FrameLayout layoutDate;
        @BindView(R.id.text_view_date)
        TextView textViewDate;
        @BindView(R.id.text_view_islamic_date)
        TextView textViewIslamicDate;

        public IslamicDateViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView, so they can be used as soon as the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CalendarDate item);
    }
}
