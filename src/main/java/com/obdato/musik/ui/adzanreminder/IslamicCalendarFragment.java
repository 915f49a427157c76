/*
 * Shows a month grid of Gregorian dates with Hijri day numbers, plus a header that gives the
 * selected date in both calendars. initArguments reads the starting date and points a Calendar at
 * it. setupViews then fills the header, builds the adapter over a shared list and calls
 * updateGrid, which rebuilds the 42 cells of the month held in displayMonth and displayYear. The
 * prev and next buttons move the shown month, a tap on a cell changes the selected date, and
 * onDestroy hands the final selection to the OnDateSelectedListener.
 */
package com.obdato.musik.ui.adzanreminder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.adzan.AdzanManager;
import com.lorvidor.langitmusik.R;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.Analytics;
import unnamed.CalendarDate;
import unnamed.SongStateActivity;

public class IslamicCalendarFragment extends SongStateActivity {

    public static final String TAG = "IslamicCalendarFragment";
    /**
     * Six rows of seven days, enough for any month: at most six leading days from the prior month
     * plus 31 days is 37 cells.
     */
    public static final int GRID_SIZE = 42;
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.image_view_prev)
    ImageView imageViewPrev;
    @BindView(R.id.image_view_next)
    ImageView imageViewNext;
    @BindView(R.id.text_view_month)
    TextView textViewMonth;
    @BindView(R.id.text_view_date)
    TextView textViewDate;
    @BindView(R.id.text_view_islamic_date)
    TextView textViewIslamicDate;
    @BindView(R.id.recycler_view_islamic_calendar)
    RecyclerView recyclerViewIslamicCalendar;
    /**
     * Cursor used to walk the grid; between updateGrid calls it rests on day 1 of the shown month.
     */
    public Calendar calendar;
    /**
     * Selected date, with month zero-based as in Calendar.MONTH.
     */
    public int year;
    public int month;
    public int day;
    public int displayMonth;
    public int displayYear;
    public List<CalendarDate> dates;
    public IslamicCalendarAdapter adapter;
    public OnDateSelectedListener dateListener;

    public static IslamicCalendarFragment newInstance(int day, int month, int year) {
        IslamicCalendarFragment fragment = new IslamicCalendarFragment();
        Bundle args = new Bundle();
        args.putInt("day", day);
        args.putInt("month", month);
        args.putInt("year", year);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateGrid() {
        // The title comes from the display fields, and one is added to the zero-based month for
        // LocalDate.
        LocalDate localDate = LocalDate.of(displayYear, displayMonth+1, 1);
        String formattedDate = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()).format(localDate);
        textViewMonth.setText(formattedDate);

        // Expects calendar to be in the shown month already; moving to its first day gives the
        // weekday on which the first grid row starts.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so offset counts the days before the
        // first in a row that starts on Sunday. A month starting on Wednesday (4) gets offset 3,
        // and the grid opens on the Sunday three days earlier.
        int offset = firstDayOfWeek - 1;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        List<CalendarDate> newDates = new ArrayList<>();
        // Steps one day at a time, so days from the previous and next months fill the leading and
        // trailing cells.
        while (newDates.size() < GRID_SIZE) {
            CalendarDate date = new CalendarDate();
            date.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            date.setMonth(calendar.get(Calendar.MONTH));
            date.setYear(calendar.get(Calendar.YEAR));
            newDates.add(date);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The loop left calendar 42 days past the grid start, in a later month. Resetting it to
        // day 1 of the shown month restores the cursor that prev and next step from. Keeping day 1
        // also stops month arithmetic from clamping, as adding a month to 31 January would.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, displayMonth);
        calendar.set(Calendar.YEAR, displayYear);

        // The contents are replaced in place because the adapter holds this same list object.
        dates.clear();
        dates.addAll(newDates);
        adapter.notifyDataSetChanged();
    }

    private void updateHeader() {
        LocalDate localDate = LocalDate.of(year, month+1, day);
        String currentDate = DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy", Locale.getDefault()).format(localDate);
        HijrahDate hijrahDate = HijrahDate.from(localDate);
        // These locals shadow the day and year fields, so from here on day and year are the Hijri
        // strings, not the selected date.
        String day = DateTimeFormatter.ofPattern("d", Locale.getDefault()).format(hijrahDate);
        String monthNumber = DateTimeFormatter.ofPattern("M", Locale.getDefault()).format(hijrahDate);
        // AdzanManager receives the Hijri month number as text, as produced by pattern M.
        String monthStr = AdzanManager.getIslamicMonthName(getContext(), monthNumber);
        String year = DateTimeFormatter.ofPattern("yyyy", Locale.getDefault()).format(hijrahDate);
        String islamicDate = day + " " + monthStr + " " + year;
        textViewDate.setText(currentDate);
        textViewIslamicDate.setText(islamicDate);
    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentStop() {

    }

    public void setOnDateSelectedListener(OnDateSelectedListener dateListener) {
        this.dateListener = dateListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_islamic_calendar;
    }

    @Override
    public void onFragmentDestroyView() {

    }

    @Override
    public void setupViews() {
        setClickListeners(imageViewBack, imageViewPrev, imageViewNext);
        updateHeader();
        // The grid opens on the month of the selected date.
        displayMonth = month;
        displayYear = year;
        dates = new ArrayList<>();
        adapter = new IslamicCalendarAdapter(dates, new IslamicCalendarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CalendarDate item) {
                // Only the selected date changes and the shown month stays the same, so the cells
                // are kept and only the highlight moves.
                day = item.getDay();
                month = item.getMonth();
                year = item.getYear();
                updateHeader();
                adapter.setCalendarState(day, month, year, displayMonth, displayYear);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerViewIslamicCalendar.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recyclerViewIslamicCalendar.setAdapter(adapter);
        // Adapter state is set before updateGrid notifies, so the first bind already sees the
        // selected date and the shown month.
        adapter.setCalendarState(day, month, year, displayMonth, displayYear);
        updateGrid();
    }

    @Override
    public void initArguments() {
        // Without arguments, day, month and year keep their default of zero.
        if (getArguments() != null) {
            day = getArguments().getInt("day");
            month = getArguments().getInt("month");
            year = getArguments().getInt("year");
        }

        // setupViews and its first updateGrid start from the calendar set here.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
    }

    @Override
    public void onFragmentResume() {
        Analytics.logIslamicCalendarView();
    }

    @Override
    public void onDestroy() {
        // The listener hears the last selected date once, when the fragment is destroyed, with the
        // month still zero-based.
        if (dateListener != null) {
            dateListener.onDateSelected(day, month, year);
        }

        super.onDestroy();
    }

    @Override
    public void onSingleClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_back) {
            getHostActivity().onBackPressed();
        } else if (id == R.id.image_view_prev) {
            // Calendar rolls the year as needed: stepping back from January (0) gives December
            // (11) of the previous year.
            calendar.add(Calendar.MONTH, -1);
            displayMonth = calendar.get(Calendar.MONTH);
            displayYear = calendar.get(Calendar.YEAR);
            // Adapter state is refreshed before updateGrid, whose notifyDataSetChanged redraws the
            // grid with the new shown month.
            adapter.setCalendarState(day, month, year, displayMonth, displayYear);
            updateGrid();
        } else if (id == R.id.image_view_next) {
            calendar.add(Calendar.MONTH, 1);
            displayMonth = calendar.get(Calendar.MONTH);
            displayYear = calendar.get(Calendar.YEAR);
            adapter.setCalendarState(day, month, year, displayMonth, displayYear);
            updateGrid();
        }
    }

    @Override
    public void onFragmentStart() {

    }

    public interface OnDateSelectedListener {
        void onDateSelected(int day, int month, int year);
    }
}
