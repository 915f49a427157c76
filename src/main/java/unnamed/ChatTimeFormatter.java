/*
 * Formats and compares chat message times with three shared date patterns loaded from string
 * resources. The parser is fixed to UTC, while the display formats use the default zone. Day
 * labels and comparisons go through formatDay, which swaps today's date for a localized today
 * label.
 */
package unnamed;

import android.text.format.DateUtils;

import com.lorvidor.langitmusik.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final public class ChatTimeFormatter {
    public static final DateFormat dateFormat = new SimpleDateFormat(ChatUtils.getString(R.string.peldavik_date_format), Locale.getDefault());
    public static final DateFormat hourFormat = new SimpleDateFormat(ChatUtils.getString(R.string.peldavik_hour_format), Locale.getDefault());

    public static final DateFormat utcFormat = new SimpleDateFormat(ChatUtils.getString(R.string.peldavik_sdf_format), Locale.getDefault());

    static {
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Falls back to the current time on any parse error, so bad input shows as just sent instead
     * of failing.
     */
    public static Date parseDate(String str) {
        try {
            return utcFormat.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            return new Date();
        }
    }

    public static String getRelativeTime(Date date) {
        long now = System.currentTimeMillis();
        // Times within one minute of now on either side, such as 30 seconds ago or ahead, are
        // replaced by the few-seconds text.
        StringBuilder time = new StringBuilder(DateUtils.getRelativeTimeSpanString(date.getTime(), now, DateUtils.MINUTE_IN_MILLIS).toString());
        if (Math.abs(now - date.getTime()) < DateUtils.MINUTE_IN_MILLIS) {
            time = new StringBuilder(ChatUtils.getString(R.string.peldavik_few_seconds_ago));
        }

        return time.toString();
    }

    public static boolean isWithinOneDay(long maxDate) {
        long minDate = Calendar.getInstance().getTime().getTime();
        // Only the upper bound is checked, so any past time gives a negative difference and
        // passes; two hours ago gives -7,200,000, which is within 86,400,000.
        return (maxDate - minDate) <= 24 * 60 * 60 * 1000;
    }

    public static boolean isSameDay(Date currentItemDate, Date lastItemDate) {
        String currentDate = formatDay(currentItemDate);
        String lastDate = formatDay(lastItemDate);
        // Compares formatted labels, so two dates from today both read as the today label and
        // match.
        return currentDate.equals(lastDate);
    }

    public static boolean isPast(long date) {
        long today = Calendar.getInstance().getTime().getTime();
        return today > date;
    }

    public static String formatDateAndTime(Date date) {
        String day = formatDay(date);
        String hour = formatHour(date);
        return ChatUtils.getString(R.string.peldavik_date_and_time, day, hour);
    }

    public static String formatHour(Date time) {
        return hourFormat.format(time);
    }

    public static String formatDay(Date time) {
        String today = dateFormat.format(new Date());
        String currentDate = dateFormat.format(time);
        if (today.equals(currentDate)) {
            currentDate = ChatUtils.getString(R.string.peldavik_today);
        }
        return currentDate;
    }
}
