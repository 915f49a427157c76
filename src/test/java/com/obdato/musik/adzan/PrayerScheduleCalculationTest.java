package com.obdato.musik.adzan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.CalculationMethod;
import unnamed.CalendarDate;
import unnamed.Coordinates;
import unnamed.ImsakTime;
import unnamed.PrayerScheduleCalculator;
import unnamed.PrayerTimes;

/**
 * The schedule that AdzanManager.buildTodaySchedule computes when the schedule service is not
 * used (job 66): the ministry's published times for Jakarta, to within two minutes, in January
 * and in June (the sun on the other side of the equator).
 */
public class PrayerScheduleCalculationTest {

    private static final PrayerScheduleCalculator JAKARTA = new PrayerScheduleCalculator(
            new Coordinates(-6.2, 106.816, 7, 0), CalculationMethod.DEFAULT.getMethod());

    private static void assertNear(String expected, ImsakTime actual) {
        String[] hm = expected.split(":");
        int expectedMinutes = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
        int actualMinutes = actual.getHour() * 60 + actual.getMinute();
        assertEquals(expected + " vs " + actual, expectedMinutes, actualMinutes, 2);
    }

    @Test
    public void jakartaTimesFollowTheMinistrysTable() {
        CalendarDate newYear = new CalendarDate(1, 1, 2024);
        PrayerTimes january = JAKARTA.getPrayerTimes(newYear);
        assertNear("04:08", JAKARTA.getImsakTime(newYear));
        assertNear("04:18", january.getSubuh());
        assertNear("05:40", january.getTerbit());
        assertNear("11:58", january.getDzuhur());
        assertNear("15:25", january.getAshar());
        assertNear("18:13", january.getMaghrib());
        assertNear("19:28", january.getIsya());

        PrayerTimes june = JAKARTA.getPrayerTimes(new CalendarDate(15, 6, 2024));
        assertNear("04:38", june.getSubuh());
        assertNear("11:55", june.getDzuhur());
        assertNear("17:48", june.getMaghrib());
        assertNear("19:03", june.getIsya());
        assertEquals(8, june.getSubuh().toString().length());
    }
}
