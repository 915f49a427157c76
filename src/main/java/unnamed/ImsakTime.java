package unnamed;

import java.util.Locale;

/**
 * A time of day to the second, as the prayer calculator gives each time; toString is "HH:mm:ss".
 */
public class ImsakTime {
    private final int secondOfDay;

    /** From hours after local midnight; rounded to the second and wrapped into one day. */
    public ImsakTime(double hours) {
        int s = (int) Math.round(hours * 3600);
        secondOfDay = ((s % 86400) + 86400) % 86400;
    }

    public int getHour() {
        return secondOfDay / 3600;
    }

    public int getMinute() {
        return secondOfDay / 60 % 60;
    }

    public int getSecond() {
        return secondOfDay % 60;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%02d:%02d:%02d", getHour(), getMinute(), getSecond());
    }
}
