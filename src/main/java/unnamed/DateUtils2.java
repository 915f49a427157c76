/*
 * Static helpers that parse, format and compare dates held as strings. Parsing runs either in the
 * fixed GMT+07:00 zone (parseDateGmt, and the calendar fields of the start- and end-of-day
 * helpers) or in the device's default zone, while all formatting uses the default zone. So one
 * string can map to different instants depending on the helper. The range checks combine those
 * parsers with the current moment, and the timeAgo family turns a millisecond duration into a
 * string resource, coarsest unit first. Each call builds its own formatter, so no formatter state
 * is shared. Most failures are caught and become null, an empty string, false, 0 or -1.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvidor.langitmusik.R;

import java.util.TimeZone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class DateUtils2 {

    public static final String DATE_HOUR_FORMAT  = "yyyyMMddHH";
    public static final String DATE_FORMAT       = "yyyyMMdd";
    public static final String TIME_FORMAT       = "HH:mm:ss";

    public static final String DATE_TIME_SECOND_FORMAT         = "yyyyMMddHHmmss";
    public static final String ISO_DATE_TIME_FORMAT            = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * A fixed offset seven hours ahead of GMT with no daylight-saving shifts. It is the parse zone
     * in parseDateGmt and the field zone in the start- and end-of-day helpers.
     */
    public static final String WIB_TIMEZONE_ID        = "GMT+07:00";

    /**
     * matches() must cover the whole input, so this accepts exactly eight digits and
     * DATE_HOUR_PATTERN exactly ten. Month, day and hour values are not range-checked here.
     */
    public static final Pattern DATE_PATTERN         = Pattern.compile("\\d{4}\\d{2}\\d{2}");
    public static final Pattern DATE_HOUR_PATTERN    = Pattern.compile("\\d{4}\\d{2}\\d{2}\\d{2}");

    /**
     * Reads a ten-digit hour value as GMT+07:00 and prints it in the device zone and locale. On a
     * device at GMT+00:00 in an English locale, hour 12 shows as 5:00 AM.
     */
    public static String formatLongDateTime(String inputString) {
        Date date = parseDateGmt(inputString, DATE_HOUR_FORMAT);

        SimpleDateFormat outputFormat = new SimpleDateFormat(
            "EEEE, d MMMM yyyy 'at' h:mm a",
            java.util.Locale.getDefault());

        // If the input is invalid, return an empty string
        return (date != null) ? outputFormat.format(date) : "";
    }

    /**
     * The string is parsed in the device zone. The calendar keeps that instant, switches to
     * GMT+07:00 and then zeroes hour, minute and second, so the day kept is the one the instant
     * falls on in GMT+07:00. On a device at GMT+00:00, a parsed 00:00 is 07:00 in GMT+07:00, which
     * gives 00:00 GMT+07:00 that day, i.e. 17:00 GMT the day before. Milliseconds are not cleared,
     * and empty or unparseable input returns null.
     */
    public static Date parseDateStartOfDay(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, java.util.Locale.getDefault());

        Date adjusted = null;
        if (!TextUtils.isEmpty(date)) {
            try {
                adjusted = sdf.parse(date);

                // 00:00:00 GMT+07:00
                Calendar cal = Calendar.getInstance();
                cal.setTime(adjusted);
                cal.setTimeZone(TimeZone.getTimeZone(WIB_TIMEZONE_ID));
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                adjusted = cal.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adjusted;
    }

    /**
     * Twelve-hour clock with a leading zero, so 14:05 becomes 02:05 PM in an English locale. Any
     * exception from formatting yields an empty string.
     */
    public static String formatTime12h(Date date) {
        String time = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", java.util.Locale.getDefault());
            time = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Formats in the device zone, so one millisecond value can show different days on devices in
     * different zones.
     */
    public static String formatMillisAsDate(long millis) {
        Date date = new Date(millis);

        // Define a SimpleDateFormat to format the date in a human-readable way
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Reads an eight-digit date as midnight GMT+07:00 and prints it in the device zone and locale.
     * On a device at GMT+00:00 that midnight is 17:00 the previous day, so the previous day is
     * printed. Empty input or any exception gives null.
     */
    public static String formatDateMonthName(String date) {
        try {
            if(TextUtils.isEmpty(date))   return null;
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", java.util.Locale.getDefault());
            return sdf.format(DateUtils2.parseDateGmt(date, DateUtils2.DATE_FORMAT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A ten-digit value is taken as that exact hour in GMT+07:00, an eight-digit value as 23:59:59
     * that day. Anything else, including empty input, gives null. parseDateOrStartOfDay below
     * differs only in using 00:00:00 for eight digits.
     */
    public static Date parseDateOrEndOfDay(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (DATE_HOUR_PATTERN.matcher(value).matches()) {
                return DateUtils2.parseDateGmt(value, DateUtils2.DATE_HOUR_FORMAT);
            } else if (DATE_PATTERN.matcher(value).matches()) {
                return DateUtils2.parseDateEndOfDay(value, DateUtils2.DATE_FORMAT);
            }
        }
        return null;
    }

    public static Date parseDateOrStartOfDay(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (DATE_HOUR_PATTERN.matcher(value).matches()) {
                return DateUtils2.parseDateGmt(value, DateUtils2.DATE_HOUR_FORMAT);
            } else if (DATE_PATTERN.matcher(value).matches()) {
                return DateUtils2.parseDateStartOfDay(value, DateUtils2.DATE_FORMAT);
            }
        }
        return null;
    }

    // yyyyMMdd
    public static String formatYearOfDate(String chosenDateString) {
        String year = "";
        try {
            if(TextUtils.isEmpty(chosenDateString))   return year;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy", java.util.Locale.getDefault());
            year = sdf.format(DateUtils2.parseDateGmt(chosenDateString, DateUtils2.DATE_FORMAT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * Expiry runs to 23:59:59 of the given day, and empty or unparseable input counts as expired.
     */
    public static boolean isExpired(String value, String format) {
        Date adjusted = DateUtils2.parseDateEndOfDay(value, format);
        Date now = new Date();
        return adjusted == null || adjusted.before(now);
    }

    // format date to yyyyMMddHH
    public static boolean isWithinRange(String start, String end) {
        try {
            Date now = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_HOUR_FORMAT, java.util.Locale.getDefault());
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                Date startDate = sdf.parse(start);
                Date endDate = sdf.parse(end);
                return startDate.before(now) && now.before(endDate);
            } else if (!TextUtils.isEmpty(start)) {
                Date startDate = sdf.parse(start);
                return startDate.before(now);
            } else if (!TextUtils.isEmpty(end)) {
                Date endDate = sdf.parse(end);
                return now.before(endDate);
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when the current time is later than the given hour and minute today, taken as
     * HH:mm:01 in the device zone. The input needs numbers on both sides of a colon, or split and
     * parseInt throw before the try.
     */
    public static boolean isTimeAfterNow(String hoursAndMinutes) {
        Calendar current = Calendar.getInstance();
        Calendar future = Calendar.getInstance();
        String[] split = hoursAndMinutes.split(":");
        int hours = Integer.parseInt(split[0]);
        int minutes = Integer.parseInt(split[1]);
        future.set(Calendar.HOUR_OF_DAY, hours);
        future.set(Calendar.MINUTE, minutes);
        future.set(Calendar.SECOND, 1);
        future.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat formatter = new SimpleDateFormat(DATE_TIME_SECOND_FORMAT);

        // Formatting to whole seconds and parsing back drops the current milliseconds. For 09:30
        // the result is false through 09:30:01.999 and true from 09:30:02.
        String formatCurrent = formatter.format(current.getTime());
        String formatFuture = formatter.format(future.getTime());

        try {
            Date futureDateFormat = formatter.parse(formatFuture);
            Date currentDateFormat = formatter.parse(formatCurrent);

            return currentDateFormat.compareTo(futureDateFormat) > 0;

        } catch (Exception e) {
            Logger.log("Error", e.getMessage());
            return false;
        }
    }

    /**
     * Parses in the device zone and locale. A timestamp ahead of now gives a negative difference
     * and also returns true, and exactly 24 hours ago still counts.
     */
    public static boolean isWithinLastDay(String timestamp) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // Parse the input timestamp
            Date parsedDate = sdf.parse(timestamp);

            long nowMillis = System.currentTimeMillis();
            long parsedTimestamp = parsedDate.getTime();

            // Check if the parsed timestamp is within the last 24 hours
            return (nowMillis - parsedTimestamp) <= 86400000L;

        } catch (Exception e) {
            // Invalid timestamp format
            return false;
        }
    }

    /**
     * Both ends are exclusive, so a date equal to start or end returns false. Any exception, such
     * as from a null date, also returns false.
     */
    public static boolean isBetween(Date date, Date start, Date end) {
        try {
            if (date.after(start) && date.before(end)) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Only NumberFormatException is caught, so other exceptions, such as one from an invalid
     * pattern, reach the caller.
     */
    public static String formatDate(Date date, String dateFormat) {
        String dateString = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, java.util.Locale.getDefault());
            dateString = sdf.format(date);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Formats the instant in the device zone and locale. Unlike formatDate, the fallback is null,
     * reached only through NumberFormatException.
     */
    public static String formatMillis(long millis, String dateFormat) {
        String dateString = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, java.util.Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            dateString = sdf.format(calendar.getTime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * The string must be a decimal millisecond count. A value such as "abc" makes Long.parseLong
     * throw NumberFormatException, which is caught, so null is returned.
     */
    public static String formatMillisString(String millisString, String dateFormat) {
        String dateString = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, java.util.Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(millisString));
            dateString = sdf.format(calendar.getTime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Parse and print share the device zone and locale, so only the layout changes. "14:05" read
     * as HH:mm and printed as hh:mm a gives 02:05 PM in an English locale, and a parse failure
     * returns null.
     */
    public static String convertDateFormat(String inputDate, String inputFormat, String outputFormat) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat, java.util.Locale.getDefault());
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputFormat, java.util.Locale.getDefault());

        String resultDateString = null;
        try {
            Date date = inputDateFormat.parse(inputDate);
            resultDateString = outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDateString;
    }

    /**
     * The result keeps the input's own pattern, and negative minutes subtract. "10:50" with HH:mm
     * plus 15 gives "11:05", and a parse failure returns null.
     */
    public static String addMinutesToDate(String date, int minute, String dateFormat){
        try {
            SimpleDateFormat dateFormat2 = new SimpleDateFormat(dateFormat);
            Date dateTemp = dateFormat2.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateTemp);
            calendar.add(Calendar.MINUTE, minute);
            return dateFormat2.format(calendar.getTime());
        }catch (ParseException e){
            Logger.log("Error", e.getMessage());
        }
        return null;
    }

    /**
     * Subtracts calendar years only, ignoring month and day. A start in the last month of one year
     * with now in the first month of the next gives "1". Empty input or a parse failure returns a
     * single space.
     */
    public static String getYearDifferenceFromNow(String startSem) {
        if(TextUtils.isEmpty(startSem)){
            return " ";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, java.util.Locale.getDefault());
        try {
            Date start = sdf.parse(startSem);
            Date now  = new Date(System.currentTimeMillis());
            if(null != start){
                return String.valueOf(now.getYear() - start.getYear());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return " ";
    }

    /**
     * Both bounds are exact hours in GMT+07:00 and both are inclusive. If either is empty or
     * unparseable, the result is false.
     */
    public static boolean isNowInHourRange(String dateStart, String dateEnd) {
         Date start = DateUtils2.parseDateGmt(dateStart, DATE_HOUR_FORMAT);
         Date end = DateUtils2.parseDateGmt(dateEnd, DATE_HOUR_FORMAT);
         Date now = DateUtils2.getNowWib();
        return now != null && start != null && !now.before(start) && end != null && !now.after(end);
    }

    /**
     * An eight-digit start goes through parseDateOrEndOfDay and counts from 23:59:59 of that day,
     * while a ten-digit start counts from that hour. Now must be strictly later.
     */
    public static boolean hasStarted(String dateStart) {
        Date start = DateUtils2.parseDateOrEndOfDay(dateStart);
        Date now = DateUtils2.getNowWib();
        return now != null && start != null && now.after(start);
    }

    /**
     * An eight-digit end goes through parseDateOrStartOfDay, so now must be before 00:00:00 of
     * that day. A ten-digit end is that exact hour.
     */
    public static boolean hasNotEnded(String dateEnd) {
        Date end = DateUtils2.parseDateOrStartOfDay(dateEnd);
        Date now = DateUtils2.getNowWib();
        return now != null && end != null && now.before(end);
    }

    /**
     * Eight-digit bounds widen to whole days, from 00:00:00 to 23:59:59 in GMT+07:00, while
     * ten-digit bounds stay exact hours. Both ends are inclusive, and any missing bound gives
     * false.
     */
    public static boolean isNowInDayRange(String dateStart, String dateEnd) {
        Date start = DateUtils2.parseDateOrStartOfDay(dateStart);
        Date end = DateUtils2.parseDateOrEndOfDay(dateEnd);
        Date now = DateUtils2.getNowWib();
        return now != null && start != null && !now.before(start) && end != null && !now.after(end);
    }

    /**
     * Compares case-insensitively with today and tomorrow printed in the same pattern, so the
     * labels only match when dateFormat holds date fields alone. Otherwise the value is
     * reformatted, which may return null. chosenDateString must be non-null.
     */
    public static String formatRelativeDate(Context context, String chosenDateString, String dateFormat, String displayFormat) {
        if (chosenDateString.equalsIgnoreCase( DateUtils2.formatNow(  dateFormat) ) ){
            return context.getString(R.string.today);
        }
        else if (chosenDateString.equalsIgnoreCase( DateUtils2.formatTomorrow( dateFormat ) ) ){
            return context.getString(R.string.tomorrow);
        }
        else {
            return convertDateFormat(chosenDateString, dateFormat, displayFormat);
        }
    }

    /**
     * On any failure the input comes back unchanged. Otherwise eight digits print as day, month
     * name and year in the device locale.
     */
    public static String formatDayMonthYear(String datetime) {
        try {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault());
            Date parsedDate = sdf2.parse(datetime);

            sdf2 = new SimpleDateFormat("d MMMM yyyy", java.util.Locale.getDefault());
            return sdf2.format(parsedDate);
        } catch (Exception e){
            e.printStackTrace();
        }
        return datetime;
    }

    /**
     * Same fallback as formatDayMonthYear. Both steps use the device zone, so the year printed
     * equals the input's first four digits.
     */
    public static String formatYear(String datetime) {
        try {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault());
            Date parsedDate = sdf2.parse(datetime);

            sdf2 = new SimpleDateFormat("yyyy", java.util.Locale.getDefault());
            return sdf2.format(parsedDate);
        } catch (Exception e){
            e.printStackTrace();
        }
        return datetime;
    }

    /**
     * Durations are in milliseconds and truncated to whole hours, so 90 minutes gives 1 and the
     * singular string. Under one hour the result is null, which lets timeAgo fall through.
     */
    @Nullable
    public static String timeAgoHours(Context context, long duration) {
        int hours = (int) (duration / 1000 / 60 / 60);
        if (hours > 0) {
            if (hours == 1) {
                return context.getString(R.string.time_hour_ago);
            } else {
                return hours + " " + context.getString(R.string.time_hours_ago);
            }
        }
        return null;
    }

    @NonNull
    public static String timeAgoMinutes(Context context, long duration) {
        int mins = (int) (duration / 1000 / 60);
        if (mins > 0) {
            if (mins == 1) {
                return context.getString(R.string.time_min_ago);
            } else {
                return mins + " " + context.getString(R.string.time_mins_ago);
            }
        } else
            return context.getString(R.string.time_now);
    }

    /**
     * Takes the first non-null result from years, months, days and hours, in that order. Example:
     * 45 days is 3,888,000,000 ms, which is 0 years but 1 month of 30 days, giving
     * time_last_month. Negative durations give an empty string.
     */
    public static String timeAgo(Context context, long duration) {
        if (duration < 0)   return "";
        String result = timeAgoYears(context, duration);
        if (null != result) return result;
        result = timeAgoMonths(context, duration);
        if (null != result) return result;
        result = timeAgoDays(context, duration);
        if (null != result) return result;
        result = timeAgoHours(context, duration);
        if (null != result) return result;
        return timeAgoMinutes(context, duration);
    }

    @Nullable
    public static String timeAgoMonths(Context context, long duration) {
        int months = (int) (duration / 1000 / 60 / 60 / 24 / 30);
        if (months > 0) {
            if (months == 1) {
                return context.getString(R.string.time_last_month);
            } else {
                return months + " " + context.getString(R.string.time_months_ago);
            }
        }
        return null;
    }

    @Nullable
    public static String timeAgoYears(Context context, long duration) {
        // A year here is 12 months of 30 days, 360 days, so 365 days already yields
        // time_last_year.
        int years = (int) (duration / 1000 / 60 / 60 / 24 / 30 / 12);
        if (years > 0) {
            if (years == 1) {
                return context.getString(R.string.time_last_year);
            } else {
                return years + " " + context.getString(R.string.time_years_ago);
            }
        }
        return null;
    }

    @Nullable
    public static String timeAgoDays(Context context, long duration) {
        // Days are truncated, so 47 hours gives 1 and time_yesterday.
        int days = (int) (duration / 1000 / 60 / 60 / 24);
        if (days > 0) {
            if (days == 1) {
                return context.getString(R.string.time_yesterday);
            } else {
                return days + " " + context.getString(R.string.time_days_ago);
            }
        }
        return null;
    }

    /**
     * The age in whole years of a birthday given as yyyyMMdd (the user's birthday field); throws
     * ParseException for another form.
     */
    public static int calculateUserAge(String birthday) throws ParseException {
        Calendar dob = Calendar.getInstance();
        dob.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(birthday));
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Take one year off while this year's birthday is still ahead. Someone born on the 15th of
        // a month would otherwise count one year too many on the 14th of that month.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Age in whole years from a Date read in the device zone. One year is dropped while today's
     * day of year is below the birth date's.
     */
    public static int getAgeYears(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTime(date);
        dob.set(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH));
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    /**
     * Parses in GMT+07:00 whatever the device zone. Empty or unparseable input gives null, so
     * callers must check the result.
     */
    public static Date parseDateGmt(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, java.util.Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone(WIB_TIMEZONE_ID));
        if (!TextUtils.isEmpty(date)) {
            try {
                return sdf.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A Date holds only an instant, so the calendar's zone does not change the result. This is the
     * current moment, compared directly with the parsed bounds above.
     */
    public static Date getNowWib() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(WIB_TIMEZONE_ID));
        return cal.getTime();
    }

    /**
     * Uses the default locale and device zone. formatTomorrow and formatYesterday do the same
     * after shifting the calendar by one day, which rolls over month and year ends.
     */
    public static String formatNow(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    public static String formatTomorrow(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        return sdf.format(calendar.getTime());
    }

    public static String formatYesterday(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return sdf.format(calendar.getTime());
    }

    // yyyy-MM-dd HH:mm:ss
    public static long daysSince(String dateTime) {
        try {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
            Date real = format.parse(dateTime);
            if(date.before(real)){
                return 0;
            }
            long millis = date.getTime() - real.getTime();
            return millis / (1000 * 60 * 60 * 24);
        } catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }

    // Add 11:59:59 pm
    public static Date parseDateEndOfDay(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, java.util.Locale.getDefault());

        Date adjusted = null;
        if (!TextUtils.isEmpty(date)) {
            try {
                adjusted = sdf.parse(date);

                Calendar cal = Calendar.getInstance();
                cal.setTime(adjusted);
                cal.setTimeZone(TimeZone.getTimeZone(WIB_TIMEZONE_ID));
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
                adjusted = cal.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adjusted;
    }

    /**
     * Maps the calendar weekday to Monday 1 through Sunday 7. The trailing 0 is reached only if
     * DAY_OF_WEEK holds a value outside the seven constants.
     */
    public static int getMondayFirstDayOfWeek() {
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SUNDAY: return 7;
            case Calendar.MONDAY: return 1;
            case Calendar.TUESDAY: return 2;
            case Calendar.WEDNESDAY: return 3;
            case Calendar.THURSDAY: return 4;
            case Calendar.FRIDAY: return 5;
            case Calendar.SATURDAY: return 6;
        }
        return 0;
    }

    /**
     * Parses a fourteen-digit value to epoch milliseconds in the device zone; a parse failure
     * returns 0.
     */
    public static long parseDateTimeToMillis(String timeStr){
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_SECOND_FORMAT , Locale.getDefault());
        try {
            return sdf.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same as parseDateTimeToMillis but for any pattern, in the default locale and zone.
     */
    public static long parseMillis(String timeStr, String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return sdf.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
           return 0;
        }
    }

}
