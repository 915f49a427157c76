/*
 * Holds one prayer time for a given day, with flags for notification, enabled state, silent mode
 * and reminder. applyTime turns an "HH:mm" text plus a date into a Date and epoch milliseconds on
 * that day.
 */
package unnamed;

import com.obdato.musik.adzan.AdzanManager;

import java.util.Calendar;
import java.util.Date;

public class PrayerTime {

    public PrayerCategory category;
    public String timeText;
    public long timeMillis;
    public Date time;
    public boolean notified;
    public boolean enabled;
    public boolean silent;
    public boolean reminder;

    public PrayerTime() {

    }

    /**
     * New entries always start disabled and not notified, whatever the caller's other settings.
     */
    public PrayerTime(PrayerCategory category, String timeText, Date dateToApplyTime, boolean silent, boolean reminder) {
        this.category = category;
        this.timeText = timeText;
        this.enabled = false;
        this.notified = false;
        this.silent = silent;
        this.reminder = reminder;

        applyTime(dateToApplyTime, timeText);
    }

    public final void applyTime(Date dateToApplyTime, String timeText) {
        Calendar calendarDate = AdzanManager.toCalendar(dateToApplyTime);
        // The text must have the form hour:minute. A missing colon throws
        // ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException. For example,
        // "05:30" gives hour 5 and minute 30.
        String[] splitTime = timeText.split(":");
        int hour = Integer.parseInt(splitTime[0]);
        int minute = Integer.parseInt(splitTime[1]);
        calendarDate.set(Calendar.HOUR_OF_DAY, hour);
        calendarDate.set(Calendar.MINUTE, minute);
        // Seconds are set to 1 and milliseconds to 0, so "05:30" becomes 05:30:01.000 on the given
        // date.
        calendarDate.set(Calendar.SECOND, 1);
        calendarDate.set(Calendar.MILLISECOND, 0);
        // time and timeMillis are set here to the same instant. setTime and setTimeMillis each
        // change only one of them.
        this.time = calendarDate.getTime();
        this.timeMillis = calendarDate.getTimeInMillis();
    }

    public Date getTime() {
        return time;
    }

    public PrayerCategory getCategory() {
        return category;
    }

    public String getTimeText() {
        return timeText;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public boolean isNotified() {
        return notified;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCategory(PrayerCategory category) {
        this.category = category;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
