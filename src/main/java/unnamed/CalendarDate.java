package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A day of the Gregorian calendar with a 1-based month (AdzanReminderFragment's page list fills
 * the setters with Calendar's 0-based month, which PrayerTimesFragment turns 1-based).
 */
public class CalendarDate {
    private int day;
    private int month;
    private int year;

    public CalendarDate() {
    }

    public CalendarDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public CalendarDate(GregorianCalendar calendar) {
        this(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
