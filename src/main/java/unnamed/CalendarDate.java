package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A day of the Gregorian calendar with a 1-based month.
 */
public class CalendarDate {
    private final int day;
    private final int month;
    private final int year;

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
}
