package unnamed;

/**
 * The conventions of a prayer-time calculation. DEFAULT is the Indonesian ministry's (Kemenag):
 * subuh at the sun 20 degrees below the horizon, isya at 18, ashar at a shadow of one object
 * length, imsak 10 minutes before subuh, and 2 minutes of precaution (ihtiyat) on each time.
 */
public enum CalculationMethod {
    DEFAULT(new Method(20.0, 18.0, 1, 10, 2));

    private final Method method;

    CalculationMethod(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    public static class Method {
        public final double fajrAngle;
        public final double ishaAngle;
        public final int asrShadowFactor;
        public final int imsakMinutesBeforeFajr;
        public final int ihtiyatMinutes;

        public Method(double fajrAngle, double ishaAngle, int asrShadowFactor, int imsakMinutesBeforeFajr, int ihtiyatMinutes) {
            this.fajrAngle = fajrAngle;
            this.ishaAngle = ishaAngle;
            this.asrShadowFactor = asrShadowFactor;
            this.imsakMinutesBeforeFajr = imsakMinutesBeforeFajr;
            this.ihtiyatMinutes = ihtiyatMinutes;
        }
    }
}
