/*
 * Chooses a radio schedule that is live now, or else the nearest one still to come, and counts
 * down to its start with a one-second Android CountDownTimer when that start is at most an hour
 * away. Ticks and the finish are passed to the CountdownListener given at construction. The
 * running flag is set when a timer starts and cleared by onFinish or cancelCountdown, and it keeps
 * startCountdown from launching a second timer. ZoneInfo records the device's default time zone
 * when the object is built.
 */
package com.obdato.musik.ui.radio;

import android.os.CountDownTimer;

import com.obdato.musik.model.RadioLiveSchedule;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import unnamed.AppUtil;

public class RadioScheduleTimer {

    /**
     * Longest countdown startCountdown will run: 3,600,000 ms is one hour.
     */
    public static final int ONE_HOUR_MILLIS = 3600000;

    public boolean running = false;
    public ZoneInfo zoneInfo = new ZoneInfo();
    public List<RadioLiveSchedule> schedules = new ArrayList<>();
    public CountdownListener listener;
    public CountDownTimer countDownTimer;

    public RadioScheduleTimer(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Scans in list order. Until a candidate exists, a schedule that has already started is
     * returned if live and skipped if not, and the first future one becomes the candidate. After
     * that, any live schedule is returned at once, and a future one with an earlier start replaces
     * the candidate. Example with now = 100 and the list [A start 50 not live, B start 300, C
     * start 200]: A is skipped, B is picked, then C replaces it. Returns null for a null or empty
     * list, or when nothing qualifies.
     */
    public RadioLiveSchedule getCurrentSchedule() {
        RadioLiveSchedule selectedSchedule = null;
        long currentTimeInMillis = System.currentTimeMillis();
        if (schedules != null && schedules.size() > 0) {
            for (RadioLiveSchedule schedule : schedules) {
                if (selectedSchedule == null) {
                    if (schedule.getStartTimeInMilis() <= currentTimeInMillis) {
                        if (schedule.isLive())
                            return schedule;
                    } else
                        selectedSchedule = schedule;
                    continue;
                }
                if (schedule.isLive())
                    return schedule;
                else if (schedule.getStartTimeInMilis() > currentTimeInMillis && schedule.getStartTimeInMilis() < selectedSchedule.getStartTimeInMilis())
                    selectedSchedule = schedule;
            }
        }
        return selectedSchedule;
    }

    public ZoneInfo getZoneInfo() {
        return zoneInfo;
    }

    public void setSchedules(List<RadioLiveSchedule> schedules) {
        this.schedules = schedules;
    }

    public void startCountdown() {
        RadioLiveSchedule schedule = getCurrentSchedule();
        // A live schedule that has already started gets no countdown; only a future start does.
        // Example: a start 30 minutes away gives diff 1,800,000 ms, within the limit, while one 90
        // minutes away is skipped.
        if (schedule != null && schedule.getStartTimeInMilis() > System.currentTimeMillis()) {
            long diff = schedule.getStartTimeInMilis() - System.currentTimeMillis();
            if (diff <= ONE_HOUR_MILLIS && !running) {
                countDownTimer = new CountDownTimer(diff, 1000) {
                    @Override
                    public void onTick(long l) {
                        if (listener != null)
                            listener.onTick(l);
                    }

                    @Override
                    public void onFinish() {
                        running = false;
                        if (listener != null)
                            listener.onFinish();
                    }
                };
                if (!running) {
                    countDownTimer.start();
                    running = true;
                }
            }
        }
    }

    /**
     * Does nothing when no timer exists, so running is left unchanged in that case.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            running = false;
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface CountdownListener {
        void onTick(long diff);

        void onFinish();
    }

    /**
     * Inner, non-static class, so each instance belongs to a RadioScheduleTimer. Its values are
     * read once in the constructor, and later changes to the device zone show up only if the
     * setters are called.
     */
    public class ZoneInfo {
        public TimeZone timeZone;
        public String timeZoneId;
        public String displayName;

        public ZoneInfo() {
            timeZone = TimeZone.getDefault();
            displayName = AppUtil.getDefaultDisplayName();
            timeZoneId = timeZone.getID();
        }

        public String getTimeZoneId() {
            return timeZoneId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public TimeZone getTimeZone() {
            return timeZone;
        }

        public void setTimeZoneId(String timeZoneId) {
            this.timeZoneId = timeZoneId;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setTimeZone(TimeZone timeZone) {
            this.timeZone = timeZone;
        }
    }
}
