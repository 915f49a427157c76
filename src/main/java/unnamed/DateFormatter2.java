/*
 * Formatting contract for Date, Calendar and epoch-millisecond values, with getters for the
 * pattern, locale and time zone in use. Each input has a String-returning form and a form that
 * appends to a caller-supplied Appendable and returns that same object. The StringBuffer variants
 * are deprecated.
 */
package unnamed;

import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public interface DateFormatter2 {
    <B extends Appendable> B formatCalendarTo(Calendar calendar, B b);

    <B extends Appendable> B formatDateTo(Date date, B b);

    String formatCalendar(Calendar calendar);

    @Deprecated
    StringBuffer formatCalendarInto(Calendar calendar, StringBuffer buf);

    String formatMillis(long millis);

    <B extends Appendable> B formatMillisTo(long millis, B b);

    @Deprecated
    StringBuffer formatMillisInto(long millis, StringBuffer buf);

    String format(Date date);

    String getPattern();

    /**
     * Has the same signature as java.text.Format.format(Object, StringBuffer, FieldPosition).
     */
    StringBuffer format(Object obj, StringBuffer buf, FieldPosition pos);

    @Deprecated
    StringBuffer formatDateInto(Date date, StringBuffer buf);

    Locale getLocale();

    TimeZone getTimeZone();
}
