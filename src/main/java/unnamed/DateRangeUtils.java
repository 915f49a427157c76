package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Whether now lies between two dates as the server writes them; an empty end leaves it open. */
public final class DateRangeUtils {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss", "yyyy-MM-dd", "yyyyMMdd"};

    private DateRangeUtils() {
    }

    /** The date, or null when it is empty or in none of the server's formats. */
    static Date parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(text.trim());
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }

    /** False when a given date cannot be read, so a malformed campaign is not shown. */
    public static boolean isWithinRange(String start, String end) {
        Date now = new Date();
        Date from = parse(start);
        Date to = parse(end);
        if ((from == null && start != null && !start.trim().isEmpty()) || (to == null && end != null && !end.trim().isEmpty())) {
            return false;
        }
        return (from == null || !now.before(from)) && (to == null || !now.after(to));
    }
}
