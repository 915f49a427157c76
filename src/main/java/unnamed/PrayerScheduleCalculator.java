package unnamed;

/**
 * Computes a day's prayer times from the sun's position at a place (the usual astronomical
 * formulas: declination and equation of time from the Julian day, hour angles for the twilight
 * angles, the ashar shadow and the refraction-corrected horizon).
 */
public class PrayerScheduleCalculator {
    private static final double HORIZON = 0.833;
    private final Coordinates place;
    private final CalculationMethod.Method method;

    public PrayerScheduleCalculator(Coordinates place, CalculationMethod.Method method) {
        this.place = place;
        this.method = method;
    }

    public PrayerTimes getPrayerTimes(CalendarDate date) {
        double jd = julianDay(date);
        double ih = method.ihtiyatMinutes / 60.0;
        double noon = noon(jd);
        double horizon = HORIZON + 0.0347 * Math.sqrt(Math.max(place.getAltitude(), 0));
        return new PrayerTimes(
                new ImsakTime(noon - hourAngle(jd, method.fajrAngle) + ih),
                new ImsakTime(noon - hourAngle(jd, horizon) - ih),
                new ImsakTime(noon + ih),
                new ImsakTime(noon + asrHourAngle(jd) + ih),
                new ImsakTime(noon + hourAngle(jd, horizon) + ih),
                new ImsakTime(noon + hourAngle(jd, method.ishaAngle) + ih));
    }

    public ImsakTime getImsakTime(CalendarDate date) {
        double jd = julianDay(date);
        double subuh = noon(jd) - hourAngle(jd, method.fajrAngle) + method.ihtiyatMinutes / 60.0;
        return new ImsakTime(subuh - method.imsakMinutesBeforeFajr / 60.0);
    }

    /** Local clock time of the sun's transit, in hours. */
    private double noon(double jd) {
        return 12 + place.getGmtDiff() - place.getLongitude() / 15 - sun(jd)[1];
    }

    /** Hours between noon and the sun standing angle degrees below the horizon. */
    private double hourAngle(double jd, double angle) {
        double decl = Math.toRadians(sun(jd)[0]);
        double lat = Math.toRadians(place.getLatitude());
        double cos = (-Math.sin(Math.toRadians(angle)) - Math.sin(lat) * Math.sin(decl)) / (Math.cos(lat) * Math.cos(decl));
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) / 15;
    }

    /** Hours after noon when an object's shadow is its noon shadow plus the method's factor. */
    private double asrHourAngle(double jd) {
        double decl = sun(jd)[0];
        double altitude = Math.toDegrees(Math.atan(1 / (method.asrShadowFactor + Math.tan(Math.toRadians(Math.abs(place.getLatitude() - decl))))));
        return hourAngle(jd, -altitude);
    }

    /** The sun's declination (degrees) and the equation of time (hours) at a Julian day. */
    private static double[] sun(double jd) {
        double d = jd - 2451545.0;
        double g = Math.toRadians(fix(357.529 + 0.98560028 * d));
        double q = fix(280.459 + 0.98564736 * d);
        double l = Math.toRadians(fix(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g)));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double decl = Math.toDegrees(Math.asin(Math.sin(e) * Math.sin(l)));
        double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
        double eqt = q / 15 - fixHour(ra);
        eqt -= 24 * Math.round(eqt / 24);
        return new double[]{decl, eqt};
    }

    private static double julianDay(CalendarDate date) {
        int y = date.getYear();
        int m = date.getMonth();
        if (m <= 2) {
            y -= 1;
            m += 12;
        }
        double a = Math.floor(y / 100.0);
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + date.getDay() + b - 1524.5;
    }

    private static double fix(double degrees) {
        return ((degrees % 360) + 360) % 360;
    }

    private static double fixHour(double hours) {
        return ((hours % 24) + 24) % 24;
    }
}
