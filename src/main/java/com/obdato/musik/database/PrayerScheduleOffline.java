/*
 * Caches prayer time strings per day, one row per date string. The date column is unique with
 * REPLACE, so saving another schedule for the same date replaces the old row. Rows are filled
 * through the setters, stored with saveSchedule and read back either by exact date or by a month
 * of the current year, using SQLite's strftime on the stored date.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Table(name = "PrayerScheduleOffline")
public class PrayerScheduleOffline extends Model {
    /**
     * strftime only parses formats SQLite recognises such as YYYY-MM-DD; a date stored in another
     * form yields NULL in getByMonth and never matches, though getByDate still finds it by exact
     * text.
     */
    @Column(name = "date", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String date;
    @Column(name = "imsak")
    public String imsak;
    @Column(name = "subuh")
    public String subuh;
    @Column(name = "terbit")
    public String terbit;
    @Column(name = "dzuhur")
    public String dzuhur;
    @Column(name = "ashar")
    public String ashar;
    @Column(name = "maghrib")
    public String maghrib;
    public static final String dateWhere = "date = ? ";
    /**
     * Carries no placeholder; getByMonth appends "?" before binding the year-month string.
     */
    public static final String monthWhere = "strftime('%Y-%m', date) = ";

    public static final String dateColumn = "date";
    public static final String imsakColumn = "imsak";
    public static final String subuhColumn = "subuh";
    public static final String terbitColumn = "terbit";
    public static final String dzuhurColumn = "dzuhur";
    public static final String asharColumn = "ashar";
    public static final String maghribColumn = "maghrib";

    public PrayerScheduleOffline() {
    }

    public static void removeAll() {
        new Delete().from(PrayerScheduleOffline.class).execute();
    }

    /**
     * Compares the stored text exactly and returns null when no row has that date.
     */
    public static PrayerScheduleOffline getByDate(String date) {
        return new Select().from(PrayerScheduleOffline.class).where(dateWhere, date).executeSingle();
    }

    /**
     * The year always comes from the device's current calendar, so only this year's rows match;
     * month 3 binds the current year followed by "-03", while 0 or 13 match nothing.
     */
    public static List<PrayerScheduleOffline> getByMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // strftime('%m') yields a two-digit month
        String monthStr = currentYear + "-" + String.format(Locale.US, "%02d", month);

        return new Select().from(PrayerScheduleOffline.class).where(monthWhere + "?", monthStr).execute();
    }

    /**
     * Saving goes through the unique date constraint, so an existing row for the same date is
     * replaced.
     */
    public static void saveSchedule(PrayerScheduleOffline prayerScheduleOffline) {
        prayerScheduleOffline.save();
    }

    public String getAshar() {
        return this.ashar;
    }

    public String getDate() {
        return this.date;
    }

    public String getDzuhur() {
        return this.dzuhur;
    }

    public String getImsak() {
        return this.imsak;
    }

    public String getMaghrib() {
        return this.maghrib;
    }

    public String getSubuh() {
        return this.subuh;
    }

    public String getTerbit() {
        return this.terbit;
    }

    public void setAshar(String ashar) {
        this.ashar = ashar;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDzuhur(String dzuhur) {
        this.dzuhur = dzuhur;
    }

    public void setImsak(String imsak) {
        this.imsak = imsak;
    }

    public void setMaghrib(String maghrib) {
        this.maghrib = maghrib;
    }

    public void setSubuh(String subuh) {
        this.subuh = subuh;
    }

    public void setTerbit(String terbit) {
        this.terbit = terbit;
    }
}
