/*
 * An immutable record of one day's six computed times, all of type ImsakTime, set once by the
 * constructor and read back through one getter each.
 */
package unnamed;

/**
 * The six computed times of one day (imsak comes separately from the calculator).
 */
public class PrayerTimes {
    private final ImsakTime subuh;
    private final ImsakTime terbit;
    private final ImsakTime dzuhur;
    private final ImsakTime ashar;
    private final ImsakTime maghrib;
    private final ImsakTime isya;

    /**
     * All six parameters share one type, so a swapped order still compiles; callers must pass them
     * in day order, subuh first and isya last, as the prayer calculator does.
     */
    public PrayerTimes(ImsakTime subuh, ImsakTime terbit, ImsakTime dzuhur, ImsakTime ashar, ImsakTime maghrib, ImsakTime isya) {
        this.subuh = subuh;
        this.terbit = terbit;
        this.dzuhur = dzuhur;
        this.ashar = ashar;
        this.maghrib = maghrib;
        this.isya = isya;
    }

    public ImsakTime getSubuh() {
        return subuh;
    }

    public ImsakTime getTerbit() {
        return terbit;
    }

    public ImsakTime getDzuhur() {
        return dzuhur;
    }

    public ImsakTime getAshar() {
        return ashar;
    }

    public ImsakTime getMaghrib() {
        return maghrib;
    }

    public ImsakTime getIsya() {
        return isya;
    }
}
