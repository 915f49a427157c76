/*
 * Draws a month calendar as a 6x7 grid of day cells and reports taps through a CalendarListener.
 * Each cell is found by a string tag ending in its cell number, from 1 to 42. init inflates the
 * layout, builds the cells, wires the arrow buttons and shows the current month. refreshAll then
 * redraws the title, the weekday header and the cells, resetting every cell before it fills in the
 * days of the month. currentCalendar holds the shown month and is read by all drawing methods,
 * while lastSelectedCalendar holds the highlighted day so that the next selection can undo it.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lorvidor.langitmusik.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.ToastUtils;

public class LMCalendarView extends LinearLayout {
    /**
     * Tag prefixes: a cell number from 1 to 42, or a column from 1 to 7 for the weekday views, is
     * appended to each, so findViewWithTag on pickerView reaches one exact view.
     */
    public static final String DAY_OF_THE_WEEK_TEXT_TAG = "dayOfTheWeekText";
    public static final String DAY_OF_THE_WEEK_LAYOUT_TAG = "dayOfTheWeekLayout";
    public static final String DAY_OF_THE_MONTH_LAYOUT_TAG = "dayOfTheMonthLayout";
    public static final String DAY_OF_THE_MONTH_TEXT_TAG = "dayOfTheMonthText";
    public static final String DAY_OF_THE_MONTH_BACKGROUND_TAG = "dayOfTheMonthBackground";
    public static final String DAY_OF_THE_MONTH_CIRCLE_IMAGE1_TAG = "dayOfTheMonthCircleImage1";
    public static final String DAY_OF_THE_MONTH_CIRCLE_IMAGE2_TAG = "dayOfTheMonthCircleImage2";
    /**
     * Message of the IllegalStateException thrown by the arrow buttons and the day taps when no
     * listener has been set.
     */
    public final String errorMessage = "You must assign a valid CalendarListener first!";
    /**
     * The month on display. Drawing reads only its year, month and time, and the arrow taps change
     * it in place with add, so a Calendar passed to setCalendar(Calendar) moves along with the
     * view.
     */
    public Calendar currentCalendar;
    /**
     * Day last highlighted by selectDay. It is null after init and after every month change, so
     * clearSelection then has nothing to undo.
     */
    public Calendar lastSelectedCalendar;
    /**
     * Set by init to the result of inflating into this view with attachToRoot true, which is this
     * view itself.
     */
    public View pickerView;
    /**
     * This LMTextView displays the month name & year name as the 'title' of the calendar picker
     */
    public LMTextView monthText;
    public ViewGroup dateTitleContainer;
    public ImageView leftButton;
    public ImageView rightButton;
    public CalendarListener listener;
    /**
     * When true, the weekday header goes through toDayLabel. It is read only in
     * updateWeekdayLabels, so a change shows after the next refreshAll.
     */
    public boolean shortWeekDays = false;
    public Context context;

    public LMCalendarView(Context mcontext) {
        super(mcontext);
        this.context = mcontext;
        init();
    }

    public LMCalendarView(Context mcontext, AttributeSet attr) {
        super(mcontext, attr);
        this.context = mcontext;

        // In the layout editor nothing is inflated, so all view fields and currentCalendar stay
        // null there.
        if ( isInEditMode() )
            return;

        init();
    }

    public void setTitleVisible(boolean titleVisible) {
        if( titleVisible ){
            dateTitleContainer.setVisibility(VISIBLE);
        }else{
            dateTitleContainer.setVisibility(GONE);
        }
    }

    /**
     * Changes the existing currentCalendar in place, so init must already have run; before that
     * the field is null.
     */
    public void setCalendar(Date date) {
        this.currentCalendar.setTime(date);
        this.refreshAll();
    }

    public void setCalendar(Calendar calendar) {
        this.currentCalendar = calendar;
        this.refreshAll();
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    /**
     * The order matters. resetDayViews hides every cell text and drops every listener, then
     * updateDayViews shows only this month's cells; its sixth-row check relies on the INVISIBLE
     * state left by the reset.
     */
    public void refreshAll() {
        this.updateMonthTitle();
        this.updateWeekdayLabels();
        this.resetDayViews();
        this.updateDayViews();
    }

    /**
     * Only stores the flag; refresh or refreshAll redraws the header with it.
     */
    public void setShortWeekDays(boolean shortWeekDays) {
        this.shortWeekDays = shortWeekDays;
    }

    public final View init() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pickerView = inflater.inflate(R.layout.lm_calendar_layout_picker, this, true);
        // The cells and buttons must exist before setupNavigation wires them, and initToday draws
        // through refreshAll, which reads monthText and the cells.
        this.initViews(this.pickerView);
        this.setupNavigation();
        this.initToday();
        return this.pickerView;
    }

    public final void initToday() {
        Calendar now = Calendar.getInstance();
        this.setCalendar(now);
    }

    public final void initViews(View view) {
        this.dateTitleContainer = (ViewGroup) view.findViewById(R.id.calendarDateTitleContainer);

        this.leftButton = (ImageView) view.findViewById(R.id.leftButton);
        this.rightButton = (ImageView) view.findViewById(R.id.rightButton);

        this.monthText = (LMTextView) view.findViewById(R.id.monthText);

        // Unlike the arrows and the day cells, a title tap with no listener is ignored without an
        // exception.
        this.monthText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick();
                }
            }
        });

        // Inflate a day cell for every position of the 6x7 month grid
        int MAX_NUMBER_OF_DAY_VIEWS = 6 * 7;
        // Cell i+1 is appended to weekday column i%7+1, so cell n sits in column ((n-1) mod 7)+1,
        // row (n-1)/7+1; for example, cell 9 is the second entry of column 2.
        for (int i = 0; i < MAX_NUMBER_OF_DAY_VIEWS; i ++) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup weekParent = (ViewGroup) view.findViewWithTag(DAY_OF_THE_WEEK_LAYOUT_TAG + (i % 7 + 1));
            // With a null parent, the root's layout parameters in the XML are not applied; addView
            // then places the detached cell in its column.
            View dayLayout = inflater.inflate(R.layout.lm_calendar_layout_day_of_the_month, null);
            View dayOfTheMonthText = dayLayout.findViewWithTag(DAY_OF_THE_MONTH_TEXT_TAG);
            View dayOfTheMonthBackground = dayLayout.findViewWithTag(DAY_OF_THE_MONTH_BACKGROUND_TAG);
            View dayOfTheMonthCircleImage1 = dayLayout.findViewWithTag(DAY_OF_THE_MONTH_CIRCLE_IMAGE1_TAG);
            View dayOfTheMonthCircleImage2 = dayLayout.findViewWithTag(DAY_OF_THE_MONTH_CIRCLE_IMAGE2_TAG);
            // Every inflated cell carries the same base tags, so each one is renamed with its cell
            // number; without the suffix, lookups from pickerView would always hit the first cell.
            dayLayout.setTag(DAY_OF_THE_MONTH_LAYOUT_TAG + (i + 1));
            dayOfTheMonthText.setTag(DAY_OF_THE_MONTH_TEXT_TAG + (i + 1));
            dayOfTheMonthBackground.setTag(DAY_OF_THE_MONTH_BACKGROUND_TAG + (i + 1));
            dayOfTheMonthCircleImage1.setTag(DAY_OF_THE_MONTH_CIRCLE_IMAGE1_TAG + (i + 1));
            dayOfTheMonthCircleImage2.setTag(DAY_OF_THE_MONTH_CIRCLE_IMAGE2_TAG + (i + 1));
            weekParent.addView(dayLayout);
        }
    }

    public Calendar getCurrentCalendar() {
        return this.currentCalendar;
    }

    public Calendar getLastSelectedDayCalendar() {
        return this.lastSelectedCalendar;
    }

    public void refresh() {
        this.refreshAll();
    }

    /**
     * Marca un dia del calendario cambiando el color de su LMTextView y
     * guarda una referencia para deseleccionarlo.
     *
     * @param day
     */
    public void selectDay(Calendar day) {
        this.clearSelection(this.lastSelectedCalendar);
        this.lastSelectedCalendar = day;
        LMTextView dayLMTextView = this.getDayTextView(day);
        // Only the text turns white. lastSelectedCalendar is stored first so that the next
        // selectDay can restore this cell through clearSelection.
        dayLMTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.White));
    }

    /**
     * Visualiza la primera imagen circular sobre un dia del calendario.
     *
     * @param day
     */
    public void showCircleImage1(Calendar day) {
        // The image stays visible until the next resetDayViews, which hides both circle images of
        // every cell.
        ImageView circleImage1 = this.getCircleImage1(day);
        circleImage1.setVisibility(View.VISIBLE);
    }

    /**
     * Visualiza la segunda imagen circular sobre un dia del calendario.
     *
     * @param day
     */
    public void showCircleImage2(Calendar day) {
        ImageView circleImage2 = this.getCircleImage2(day);
        circleImage2.setVisibility(View.VISIBLE);
    }

    /**
     * Actualiza los elementos del titulo del calendario con el nombre del mes, numero del año
     */
    public final void updateMonthTitle() {
        // get the month labels of the year
        String[] monthLabels = new DateFormatSymbols(Locale.getDefault()).getMonths();

        // MONTH is zero-based, matching the index of getMonths(). The first letter is then
        // upper-cased, so "enero" becomes "Enero" before the year is appended.
        String month = monthLabels[this.currentCalendar.get(Calendar.MONTH)];
        month = month.substring(0, 1).toUpperCase() + month.subSequence(1, month.length());

        String year = String.valueOf(this.currentCalendar.get(Calendar.YEAR));

        this.monthText.setText(String.format("%s %s", month, year));
    }

    public final void updateWeekdayLabels() {
        // get the week labels of the week
        String[] dayOfTheWeekLabels = new DateFormatSymbols(Locale.getDefault()).getWeekdays();

        // getWeekdays() leaves index 0 empty and puts SUNDAY..SATURDAY at 1..7, so the loop starts
        // at 1. Each name goes to the column given by toWeekColumn; with Monday-first weeks,
        // SUNDAY (1) goes to column 7.
        for (int i = 1; i < dayOfTheWeekLabels.length; i ++) {
            LMTextView dayOfTheWeekText = (LMTextView) this.pickerView.findViewWithTag(DAY_OF_THE_WEEK_TEXT_TAG + this.toWeekColumn(i, this.currentCalendar));
            String weekDayName = dayOfTheWeekLabels[i];
            // Both branches show the first letter upper-cased; toDayLabel differs only for
            // Wednesday when the locale's country is ES, where it gives "X".
            if ( shortWeekDays == true ) {
                dayOfTheWeekText.setText(toDayLabel(weekDayName, i));
            } else {
                dayOfTheWeekText.setText(weekDayName.substring(0, 1).toUpperCase());
            }
        }
    }

    public final String toDayLabel(String weekDayName, int dayItem) {
        // dayItem : Calendar.WEDNESDAY
        if (dayItem == 4 && Locale.getDefault().getCountry().equals("ES"))
            return "X";
        else
            return weekDayName.substring(0, 1).toUpperCase();
    }

    public final void updateDayViews() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(this.currentCalendar.getTime());
        // Day 1 of the shown month fixes the first cell, and day d then lands in cell column+d-1.
        // For example, with Sunday-first weeks and the 1st on a Wednesday, column is 4 and the
        // 31st goes to cell 34.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // determine column of first day
        int column = this.toWeekColumn(calendar.get(Calendar.DAY_OF_WEEK), calendar);

        // Mapeo los valores de un mes
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTime(calendar.getTime());

        // maxCalendar is the moment this method runs, and minCalendar is one day before 1900
        // begins, at the current time of day. The checks below compare full timestamps, so each
        // day carries currentCalendar's time of day.
        Calendar maxCalendar  = Calendar.getInstance();
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(1900, 0, 1);
        minCalendar.add(Calendar.DATE, -1);

        // Loop for set values into the view based on the current Calendar
        for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day ++, column ++) {
            ViewGroup dayOfWeekBackground = (ViewGroup) this.pickerView.findViewWithTag(DAY_OF_THE_MONTH_LAYOUT_TAG + column);
            LMTextView dayView = (LMTextView) this.pickerView.findViewWithTag(DAY_OF_THE_MONTH_TEXT_TAG + column);

            // Filling stops if the computed column has no matching cell, that is, past cell 42.
            if (dayView == null) {
                break;
            }

            // The listeners go on the whole cell layout, whose tag the handlers parse to find the
            // text view.
            dayOfWeekBackground.setOnClickListener(dayClickListener);
            dayOfWeekBackground.setOnLongClickListener(dayLongClickListener);

            dayView.setVisibility(View.VISIBLE);

            // set the day number as text
            dayView.setText(String.valueOf(day));

            // perform date comparisons by first initializing the Calendar to the relevant day
            dayCalendar.set(Calendar.DAY_OF_MONTH, day);

            // set dates
            if ( (dayCalendar.after(maxCalendar) || dayCalendar.before(minCalendar)))
            {
                // This colour is also the marker the click handlers compare against, so tapping
                // such a day shows a toast instead of selecting it.
                dayView.setTextColor(ContextCompat.getColor(getContext(), R.color.calendar_day_of_the_month_disable_font));
            }
        }

        // remove layout from last possible week if empty
        for (int i = 36; i < 43; i ++) {
            // Only cells 36 to 42, the sixth row, are checked. A cell whose text the reset left
            // INVISIBLE becomes GONE; for example, a 31-day month starting in column 6 ends in
            // cell 36, so cells 37 to 42 disappear.
            LMTextView dayView = (LMTextView) this.pickerView.findViewWithTag(DAY_OF_THE_MONTH_TEXT_TAG + i);
            ViewGroup dayLayout = (ViewGroup) this.pickerView.findViewWithTag(DAY_OF_THE_MONTH_LAYOUT_TAG + i);
            if (dayView.getVisibility() == View.INVISIBLE) {
                dayLayout.setVisibility(View.GONE);
            } else {
                dayLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the text, colours, backgrounds, circle images and click listener of every day cell.
     */
    public final void resetDayViews() {
        // clear styling
        for (int i = 1; i < 43; i ++) {
            // All 42 cells are cleared whatever the month, which is why refreshAll calls this
            // before updateDayViews.
            ViewGroup dayOfTheMonthLayout = (ViewGroup) this.pickerView.findViewWithTag(DAY_OF_THE_MONTH_LAYOUT_TAG + i);
            ViewGroup dayOfTheMonthBackground = (ViewGroup) this.pickerView.findViewWithTag(DAY_OF_THE_MONTH_BACKGROUND_TAG + i);
            LMTextView dayOfTheMonthText = (LMTextView) this.pickerView.findViewWithTag(DAY_OF_THE_MONTH_TEXT_TAG + i);

            View dayOfTheMonthCircleImage1 = this.pickerView.findViewWithTag(DAY_OF_THE_MONTH_CIRCLE_IMAGE1_TAG + i);

            View dayOfTheMonthCircleImage2 = this.pickerView.findViewWithTag(DAY_OF_THE_MONTH_CIRCLE_IMAGE2_TAG + i);

            // INVISIBLE rather than GONE keeps empty cells taking space, so the columns stay
            // aligned; updateDayViews makes the filled cells VISIBLE again.
            dayOfTheMonthText.setVisibility(View.INVISIBLE);
            dayOfTheMonthCircleImage1.setVisibility(View.GONE);
            dayOfTheMonthCircleImage2.setVisibility(View.GONE);

            dayOfTheMonthText.setBackgroundResource(android.R.color.transparent);
            dayOfTheMonthText.setTypeface(null, Typeface.NORMAL);
            dayOfTheMonthText.setTextColor(ContextCompat.getColor(getContext(), R.color.calendar_day_of_the_month_font));
            dayOfTheMonthLayout.setBackgroundResource(android.R.color.transparent);
            // Cleared so that empty cells do not react to taps; updateDayViews sets the listeners
            // again only on cells of the month.
            dayOfTheMonthLayout.setOnClickListener(null);
            dayOfTheMonthLayout.setOnLongClickListener(null);
            dayOfTheMonthBackground.setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * Convenience method for using the current locale when converting a day of the week to column position.
     *
     * @param dayOfWeek
     * @param cal
     *
     * @return
     */
    public final int toWeekColumn(int dayOfWeek, Calendar cal) {
        int result = 0;
        // Maps a Calendar day constant to a column from 1 to 7. With Sunday-first weeks the
        // constant is the column; any other first day is treated as Monday, so MONDAY (2) gives 1
        // and SUNDAY, taken as 8, gives 7.
        if (cal.getFirstDayOfWeek() == Calendar.SUNDAY) {
            result = dayOfWeek;
        } else {
            // Normalize the day of the week so that Sunday is always 8
            if (dayOfWeek == Calendar.SUNDAY) {
                dayOfWeek = 8;
            }
            result = dayOfWeek - 1;
        }
        return result;
    }

    public final void setupNavigation() {
        this.leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener check comes before the month changes, so without a listener the
                // shown month stays as it is.
                if (listener == null) throw new IllegalStateException(errorMessage);
                currentCalendar.add(Calendar.MONTH, - 1);
                // The old selection's cell position does not apply to the new month. The grid is
                // redrawn before the listener is told.
                lastSelectedCalendar = null;
                refreshAll();
                listener.onPreviousMonth();
            }
        });
        this.rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) throw new IllegalStateException(errorMessage);
                currentCalendar.add(Calendar.MONTH, 1);
                lastSelectedCalendar = null;
                refreshAll();
                listener.onNextMonth();
            }
        });
    }

    public final void clearSelection(Calendar day) {
        if (day != null) {
            View dayOfTheMonthBackground = this.getDayBackground((day));
            LMTextView dayLMTextView = this.getDayTextView(day);
            Calendar thisYear = Calendar.getInstance();
            // The year and day of year are read from lastSelectedCalendar rather than day, which
            // selectDay passes as the same object. The background is made transparent only when
            // that day matches today's day of year in a different year.
            if (thisYear.get(Calendar.YEAR) != lastSelectedCalendar.get(Calendar.YEAR)) {
                if (thisYear.get(Calendar.DAY_OF_YEAR) == lastSelectedCalendar.get(Calendar.DAY_OF_YEAR)) {
                    dayOfTheMonthBackground.setBackgroundResource(android.R.color.transparent);
                }
            }
            // Restores the normal day colour that resetDayViews also uses.
            dayLMTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.calendar_day_of_the_month_font));
        }
    }

    // ---------------------
    // Day LMTextViews Helper Methods
    // ---------------------

    public final LMTextView getDayTextView(Calendar day) {
        return (LMTextView) findDayView(DAY_OF_THE_MONTH_TEXT_TAG, day);
    }

    public final ViewGroup getDayBackground(Calendar day) {
        return (ViewGroup) findDayView(DAY_OF_THE_MONTH_BACKGROUND_TAG, day);
    }

    public final ImageView getCircleImage1(Calendar day) {
        return (ImageView) findDayView(DAY_OF_THE_MONTH_CIRCLE_IMAGE1_TAG, day);
    }

    public final ImageView getCircleImage2(Calendar day) {
        return (ImageView) findDayView(DAY_OF_THE_MONTH_CIRCLE_IMAGE2_TAG, day);
    }

    public final View findDayView(String tag, Calendar day) {
        int index = this.getDayIndex(day);
        // The cell number comes from the day's position in its own month, so the intended view is
        // found only when day lies in the month currently shown.
        return this.pickerView.findViewWithTag(tag + index);
    }

    /**
     * Returns the index of the specified calendar in these terms:
     * - First day of month will be 1
     * - First day of week will be 1
     *
     * @param day : Calendar which marks a specific day in calendar
     *
     * @return int : The index of the specified calendar
     */
    public final int getDayIndex(Calendar day) {
        int firstDayOffset = this.getFirstDayOffset((day));
        return day.get(Calendar.DAY_OF_MONTH) + firstDayOffset;
    }

    /**
     * Gives the cell number of day 1 of the day's month minus one, counted like toWeekColumn. With
     * Monday-first weeks and the 1st on a SUNDAY, dayOfWeek becomes 8, the offset is 6, and the
     * 1st lands in cell 7.
     */
    public final int getFirstDayOffset(Calendar day) {
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTime(day.getTime());
        dayCalendar.set(Calendar.DAY_OF_MONTH, 1);

        // get the offset of the first day using the first day of the week
        int result = 0;
        int firstDayOfTheWeek = dayCalendar.getFirstDayOfWeek();
        int dayOfWeek = dayCalendar.get(Calendar.DAY_OF_WEEK);
        if (firstDayOfTheWeek == Calendar.SUNDAY) {
            result = dayOfWeek - 1;
        } else {
            // Normalize the day of the week so that Sunday is the last day of the week
            if (dayOfWeek == Calendar.SUNDAY) {
                dayOfWeek = 8;
            }
            result = dayOfWeek - 2;
        }
        return result;
    }

    // The OnClickListener for the day cells
    public OnClickListener dayClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The view is a cell layout tagged with the layout prefix plus its number; removing
            // the prefix leaves the number, such as "12", which locates that cell's text view.
            String viewTag = (String) ((ViewGroup) view).getTag();
            String viewTagNumber = viewTag.substring(
                    DAY_OF_THE_MONTH_LAYOUT_TAG.length(), viewTag.length());
            LMTextView textView = (LMTextView) view.findViewWithTag(DAY_OF_THE_MONTH_TEXT_TAG + viewTagNumber);

            int currentTextColor = textView.getCurrentTextColor();
            int disableColor = ContextCompat.getColor(context, R.color.calendar_day_of_the_month_disable_font);
            if ( currentTextColor == disableColor ) {
                ToastUtils.showToastText(context, context.getResources().getString(R.string.account_birthday_invalid_date), Toast.LENGTH_LONG);
                return;
            }

            // Starts from now and sets the year, month and day, so the reported Calendar keeps the
            // current time of day; the day is the number shown in the cell.
            Calendar dateClicked = Calendar.getInstance();
            dateClicked.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
            dateClicked.set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH));
            dateClicked.set(Calendar.DAY_OF_MONTH, Integer.valueOf(textView.getText().toString()));

            selectDay(dateClicked);

            // When this throws for a missing listener, the day has already been highlighted.
            if (listener == null) throw new IllegalStateException(errorMessage);
            listener.onDateClick(dateClicked);
        }
    };

    /**
     * Follows the same steps as dayClickListener but reports onDateLongClick. Returning true, even
     * for a disabled day, consumes the long press so that no normal click follows.
     */
    public OnLongClickListener dayLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            String viewTag = (String) ((ViewGroup) view).getTag();
            String viewTagNumber = viewTag.substring(
                    DAY_OF_THE_MONTH_LAYOUT_TAG.length(), viewTag.length());
            LMTextView textView = (LMTextView) view.findViewWithTag(DAY_OF_THE_MONTH_TEXT_TAG + viewTagNumber);

            int currentTextColor = textView.getCurrentTextColor();
            int disableColor = ContextCompat.getColor(context, R.color.calendar_day_of_the_month_disable_font);
            if ( currentTextColor == disableColor ) {
                ToastUtils.showToastText(context, context.getResources().getString(R.string.account_birthday_invalid_date), Toast.LENGTH_LONG);
                return true;
            }

            Calendar dateClicked = Calendar.getInstance();
            dateClicked.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
            dateClicked.set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH));
            dateClicked.set(Calendar.DAY_OF_MONTH, Integer.valueOf(textView.getText().toString()));

            selectDay(dateClicked);

            if (listener == null) throw new IllegalStateException(errorMessage);
            listener.onDateLongClick(dateClicked);
            return true;
        }
    };

    // ---------------------
    // Listener
    // ---------------------

    public interface CalendarListener {
        /**
         * Called on a title tap, only when a listener is set.
         */
        void onTitleClick();

        /**
         * Called after the tapped enabled day has been highlighted.
         */
        void onDateClick(Calendar date);

        void onDateLongClick(Calendar date);

        /**
         * Called after currentCalendar has moved back one month and the grid has been redrawn;
         * onNextMonth does the same for one month forward.
         */
        void onPreviousMonth();

        void onNextMonth();
    }
}
