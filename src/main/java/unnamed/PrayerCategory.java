package unnamed;

/**
 * The seven daily times of the prayer schedule, in day order.
 */
public enum PrayerCategory {
    IMSAK, SUBUH, TERBIT, DZUHUR, ASHAR, MAGHRIB, ISYA
}
