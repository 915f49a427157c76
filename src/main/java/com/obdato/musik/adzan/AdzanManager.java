/*
 * Holds one day's seven prayer times, from imsak to isya, for the saved location, together with
 * the preferences they depend on. The times come from a local calculator in buildTodaySchedule or
 * from AdzanAPI in fetchSchedule. Both write the same fields and record in source which path
 * filled them. resolveNextPrayer walks those fields in daily order to pick the previous, current
 * and next prayer, fetching tomorrow's imsak in one branch. refreshSchedule and scheduleAlarms
 * pass the results to AdzanAlarms, and the shared instance is rebuilt whenever saveLocation
 * changes the location.
 */
package com.obdato.musik.adzan;

import android.content.Context;

import com.obdato.musik.model.AdzanBimas;
import com.lorvidor.langitmusik.R;

import core.base.BaseApplication;

import java.util.Objects;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.AdzanAlarms;
import unnamed.AdzanSoundType;
import unnamed.BimasPrefetcher;
import unnamed.CalculationMethod;
import unnamed.CalendarDate;
import unnamed.ContentInfo2;
import unnamed.Coordinates;
import unnamed.DateUtils2;
import unnamed.ImsakTime;
import unnamed.PrayerScheduleCalculator;
import unnamed.PrayerTime;
import unnamed.PrayerTimes;
import unnamed.PrayerCategory;
import unnamed.PreferenceManager;

/**
 * Instance fields hold one day's times and what was resolved from them. The static methods work on
 * PreferenceManager and reach instance state only through getInstance or a temporary manager.
 */
public class AdzanManager {

    public static final String TAG = "a";

    /**
     * The two values written to source: buildTodaySchedule writes defaultSource and a successful
     * fetchSchedule writes apiName.
     */
    private String defaultSource = "library";
    private String apiName = "apiBimas";

    /**
     * Created lazily by getInstance and replaced by resetInstance, which saveLocation calls.
     */
    public static AdzanManager instance;
    /**
     * Each is null until buildTodaySchedule or a successful fetchSchedule assigns it.
     * resolveNextPrayer dereferences all seven, so one of those must run first.
     */
    private PrayerTime imsak, subuh, terbit, dzuhur, ashar, maghrib, isya;
    /**
     * Written by resolveNextPrayer for previous, current and next, and by persistLastPrayer for
     * last.
     */
    private PrayerTime previousPrayer, nextPrayer, currentPrayer, lastPrayer;
    /**
     * Read only by buildTodaySchedule; fetchSchedule takes its own date argument.
     */
    private CalendarDate date;
    private String source;

    public static final String RINGTONE_SOUND_KEY = "prayer_ringtone_sound";
    public static final String SCHEDULE_ACTIVE_KEY = "prayer_schedule_active";

    /**
     * saveLocation writes the province and regency codes, and fetchSchedule and prefetchSchedule
     * send them to the API; KABKO_NAME_KEY keeps the display name alongside.
     */
    public static final String PROV_KEY = "prayer_prov";
    public static final String KABKO_KEY = "prayer_kabko";
    public static final String KABKO_NAME_KEY = "prayer_kabko_name";

    /**
     * Last prayer as written by persistLastPrayer and read by loadSavedPrayer; clearPrefs resets
     * them to 0, IMSAK and 00:00.
     */
    public static final String TIME_MILLIS_KEY = "prayer_time_milis";
    public static final String TYPE_KEY = "prayer_type";
    public static final String TIME_KEY = "prayer_time";
    /**
     * getSavedLocation and clearPrefs use the same fallback coordinates, so change them together.
     */
    public static final String LATITUDE_KEY = "prayer_latitude";
    public static final String LONGITUDE_KEY = "prayer_longitude";
    public static final String GMT_DIFF_KEY = "prayer_gmt_diff";
    public static final String LOCATION_NAME_KEY = "prayer_location_name";

    /**
     * One switch per category, each read as true while unset.
     */
    public static final String IMSAK_RINGTONE_KEY = "prayer_ringtone_imsak";
    public static final String SUBUH_RINGTONE_KEY = "prayer_ringtone_subuh";
    public static final String TERBIT_RINGTONE_KEY = "prayer_ringtone_terbit";
    public static final String DZUHUR_RINGTONE_KEY = "prayer_ringtone_dzuhur";
    public static final String ASHAR_RINGTONE_KEY = "prayer_ringtone_ashar";
    public static final String MAGHRIB_RINGTONE_KEY = "prayer_ringtone_maghrib";
    public static final String ISYA_RINGTONE_KEY = "prayer_ringtone_isya";

    public static final String BIMAS_RESULT_KEY = "DATA_BIMAS_RESULT";
    public static final String BIMAS_MONTH_KEY = "DATA_BIMAS_MONTH";

    /**
     * A null date falls back to today, so date is set on every constructed manager.
     */
    public AdzanManager(CalendarDate calendarDate) {
        if (calendarDate == null) {
            calendarDate = new CalendarDate(new GregorianCalendar());
        }
        this.date = calendarDate;
    }

    public AdzanManager() {
        this.date = new CalendarDate(new GregorianCalendar());
    }

    /**
     * Receives the current and next prayer chosen by resolveNextPrayer. In the branch that fetches
     * tomorrow's imsak, it fires only after that fetch succeeds.
     */
    public interface PrayerResolveCallback {
        void onPrayersResolved(PrayerTime current, PrayerTime next);
    }

    /**
     * Receives tomorrow's imsak from fetchNextMonth and is not called when that fetch fails.
     */
    public interface NextPrayerCallback {
        void onPrayerReady(PrayerTime next);
    }

    public CalendarDate getDate() {
        return date;
    }


    /**
     * The manager created here is dated today and keeps that date until setDate or resetInstance.
     */
    public static AdzanManager getInstance() {
        if (instance == null) {
            instance = new AdzanManager();
        }
        return instance;
    }

    /**
     * The returned manager has all seven times null until a build or fetch fills them.
     */
    public static AdzanManager resetInstance() {
        instance = null;
        return getInstance();
    }


    /**
     * Packs the coordinates and GMT offset into content, the display name into label, the province
     * code into description and the regency code into summary. fetchSchedule reads description and
     * summary back as prov and kabko. Both codes are null when never saved.
     */
    public static ContentInfo2 getSavedLocation() {
        float lat = PreferenceManager.getInstance().getFloat(LATITUDE_KEY, -6.176573f);
        float lon = PreferenceManager.getInstance().getFloat(LONGITUDE_KEY, 106.791534f);
        float gmt = PreferenceManager.getInstance().getFloat(GMT_DIFF_KEY, 7.0f);
        String label = PreferenceManager.getInstance().getString(LOCATION_NAME_KEY, "DKI Jakarta");
        String province = PreferenceManager.getInstance().getString(PROV_KEY, null);
        String city = PreferenceManager.getInstance().getString(KABKO_KEY, null);

        ContentInfo2 result = new ContentInfo2();
        result.setContent(new Coordinates(lat, lon, gmt, 0));
        result.setLabel(label);
        result.setDescription(province);
        result.setSummary(city);

        return result;
    }

    /**
     * Every key is written before resetInstance, so refreshSchedule on the new manager sends the
     * new province and regency. The old manager's cached times are discarded, not refetched. The
     * coordinates are narrowed to float.
     */
    public static void saveLocation(Coordinates location, String name, String prov, String kabko, String kabkoName) {
        PreferenceManager.getInstance().putFloat(LATITUDE_KEY, (float) location.getLatitude());
        PreferenceManager.getInstance().putFloat(LONGITUDE_KEY, (float) location.getLongitude());
        PreferenceManager.getInstance().putFloat(GMT_DIFF_KEY, (float) location.getGmtDiff());
        PreferenceManager.getInstance().putString(LOCATION_NAME_KEY, name);
        PreferenceManager.getInstance().putString(PROV_KEY, prov);
        PreferenceManager.getInstance().putString(KABKO_KEY, kabko);
        PreferenceManager.getInstance().putString(KABKO_NAME_KEY, kabkoName);
        resetInstance();
        getInstance().refreshSchedule(BaseApplication.getAppContext());
    }

    public static boolean isScheduleActive() {
        return PreferenceManager.getInstance().getBoolean(SCHEDULE_ACTIVE_KEY, false);
    }

    /**
     * The flag is stored first. Activating refreshes the shared manager, which fetches today's
     * times and schedules alarms; deactivating calls AdzanAlarms.cancelAll.
     */
    public static void setScheduleActive(boolean active) {
        PreferenceManager.getInstance().putBoolean(SCHEDULE_ACTIVE_KEY, active);
        if (active) {
            getInstance().refreshSchedule(BaseApplication.getAppContext());
        } else {
            AdzanAlarms.cancelAll(BaseApplication.getAppContext());
        }
    }

    /**
     * Any category outside the seven, including null, yields false without reading preferences.
     */
    public static Boolean isRingtoneEnabled(PrayerCategory type) {
        if (type == PrayerCategory.IMSAK) {
            return PreferenceManager.getInstance().getBoolean(IMSAK_RINGTONE_KEY, true);
        } else if (type == PrayerCategory.SUBUH) {
            return PreferenceManager.getInstance().getBoolean(SUBUH_RINGTONE_KEY, true);
        } else if (type == PrayerCategory.TERBIT) {
            return PreferenceManager.getInstance().getBoolean(TERBIT_RINGTONE_KEY, true);
        } else if (type == PrayerCategory.DZUHUR) {
            return PreferenceManager.getInstance().getBoolean(DZUHUR_RINGTONE_KEY, true);
        } else if (type == PrayerCategory.ASHAR) {
            return PreferenceManager.getInstance().getBoolean(ASHAR_RINGTONE_KEY, true);
        } else if (type == PrayerCategory.MAGHRIB) {
            return PreferenceManager.getInstance().getBoolean(MAGHRIB_RINGTONE_KEY, true);
        } else if (type == PrayerCategory.ISYA) {
            return PreferenceManager.getInstance().getBoolean(ISYA_RINGTONE_KEY, true);
        }
        return false;
    }

    /**
     * A category outside the seven, or null, writes nothing.
     */
    public static void setRingtoneEnabled(Boolean enabled, PrayerCategory type) {
        if (type == PrayerCategory.IMSAK) {
            PreferenceManager.getInstance().putBoolean(IMSAK_RINGTONE_KEY, enabled);
        } else if (type == PrayerCategory.SUBUH) {
            PreferenceManager.getInstance().putBoolean(SUBUH_RINGTONE_KEY, enabled);
        } else if (type == PrayerCategory.TERBIT) {
            PreferenceManager.getInstance().putBoolean(TERBIT_RINGTONE_KEY, enabled);
        } else if (type == PrayerCategory.DZUHUR) {
            PreferenceManager.getInstance().putBoolean(DZUHUR_RINGTONE_KEY, enabled);
        } else if (type == PrayerCategory.ASHAR) {
            PreferenceManager.getInstance().putBoolean(ASHAR_RINGTONE_KEY, enabled);
        } else if (type == PrayerCategory.MAGHRIB) {
            PreferenceManager.getInstance().putBoolean(MAGHRIB_RINGTONE_KEY, enabled);
        } else if (type == PrayerCategory.ISYA) {
            PreferenceManager.getInstance().putBoolean(ISYA_RINGTONE_KEY, enabled);
        }
    }

    /**
     * Returns the stored enum name as a string, since setRingtoneSound stores type.name(); ADZAN's
     * name is returned when unset.
     */
    public static String getRingtoneSound() {
        return PreferenceManager.getInstance().getString(RINGTONE_SOUND_KEY, AdzanSoundType.ADZAN.name());
    }

    public static void setRingtoneSound(AdzanSoundType type) {
        PreferenceManager.getInstance().putString(RINGTONE_SOUND_KEY, type.name());
    }

    /**
     * The switch matches the exact strings "1" to "12", so "01" or any other text comes back
     * unchanged. A null index throws NullPointerException from the string switch.
     */
    public static String getIslamicMonthName(Context context, String monthIndex) {
        switch (monthIndex) {
            case "1":
                return context.getString(R.string.islamic_month_1);
            case "2":
                return context.getString(R.string.islamic_month_2);
            case "3":
                return context.getString(R.string.islamic_month_3);
            case "4":
                return context.getString(R.string.islamic_month_4);
            case "5":
                return context.getString(R.string.islamic_month_5);
            case "6":
                return context.getString(R.string.islamic_month_6);
            case "7":
                return context.getString(R.string.islamic_month_7);
            case "8":
                return context.getString(R.string.islamic_month_8);
            case "9":
                return context.getString(R.string.islamic_month_9);
            case "10":
                return context.getString(R.string.islamic_month_10);
            case "11":
                return context.getString(R.string.islamic_month_11);
            case "12":
                return context.getString(R.string.islamic_month_12);

        }
        return monthIndex;
    }

    /**
     * Computes the seven times for this manager's date at the saved coordinates with no network
     * call, then sets source to the library value.
     */
    public void buildTodaySchedule() {
        source = defaultSource;
        Coordinates coord = AdzanManager.getSavedLocation().getContent();
        PrayerScheduleCalculator calculator = new PrayerScheduleCalculator(coord, CalculationMethod.DEFAULT.getMethod());
        PrayerTimes prayerTimes = calculator.getPrayerTimes(date);
        ImsakTime imsakTimes = calculator.getImsakTime(date);
        // All seven share this Date, which carries the day from date but the current time of day;
        // the HH:mm text holds each prayer's own time.
        Date defaultDate = toDate(date);

        // The calculator's HH:mm:ss text is converted to HH:mm, the format fetchSchedule produces,
        // so later code sees one format whichever path ran. The last argument is false here and
        // true in fetchSchedule.
        imsak = new PrayerTime(
                PrayerCategory.IMSAK,
                DateUtils2.convertDateFormat(imsakTimes.toString(), "HH:mm:ss", "HH:mm"),
                defaultDate,
                isRingtoneEnabled(PrayerCategory.IMSAK),
                false
        );

        subuh = new PrayerTime(
                PrayerCategory.SUBUH,
                DateUtils2.convertDateFormat(prayerTimes.getSubuh().toString(), "HH:mm:ss", "HH:mm"),
                defaultDate,
                isRingtoneEnabled(PrayerCategory.SUBUH),
                false
        );

        terbit = new PrayerTime(
                PrayerCategory.TERBIT,
                DateUtils2.convertDateFormat(prayerTimes.getTerbit().toString(), "HH:mm:ss", "HH:mm"),
                defaultDate,
                isRingtoneEnabled(PrayerCategory.TERBIT),
                false
        );

        dzuhur = new PrayerTime(
                PrayerCategory.DZUHUR,
                DateUtils2.convertDateFormat(prayerTimes.getDzuhur().toString(), "HH:mm:ss", "HH:mm"),
                defaultDate,
                isRingtoneEnabled(PrayerCategory.DZUHUR),
                false
        );

        ashar = new PrayerTime(
                PrayerCategory.ASHAR,
                DateUtils2.convertDateFormat(prayerTimes.getAshar().toString(), "HH:mm:ss", "HH:mm"),
                defaultDate,
                isRingtoneEnabled(PrayerCategory.ASHAR),
                false
        );

        maghrib = new PrayerTime(
                PrayerCategory.MAGHRIB,
                DateUtils2.convertDateFormat(prayerTimes.getMaghrib().toString(), "HH:mm:ss", "HH:mm"),
                defaultDate,
                isRingtoneEnabled(PrayerCategory.MAGHRIB),
                false
        );

        isya = new PrayerTime(
                PrayerCategory.ISYA,
                DateUtils2.convertDateFormat(prayerTimes.getIsya().toString(), "HH:mm:ss", "HH:mm"),
                defaultDate,
                isRingtoneEnabled(PrayerCategory.ISYA),
                false
        );
    }


    public PrayerTime getCurrentPrayer() {
        return currentPrayer;
    }

    public PrayerTime getDzuhur() {
        return dzuhur;
    }

    public PrayerTime getImsak() {
        return imsak;
    }

    public PrayerTime getIsya() {
        return isya;
    }

    public PrayerTime getMaghrib() {
        return maghrib;
    }

    public PrayerTime getNextPrayer() {
        return nextPrayer;
    }

    public PrayerTime getLastPrayer() {
        return lastPrayer;
    }

    public String getSource() {
        return source;
    }

    public PrayerTime getSubuh() {
        return subuh;
    }

    public PrayerTime getTerbit() {
        return terbit;
    }

    public PrayerTime getAshar() {
        return ashar;
    }

    public PrayerTime getPreviousPrayer() {
        return previousPrayer;
    }

    public void setPreviousPrayer(PrayerTime previousPrayer) {
        this.previousPrayer = previousPrayer;
    }

    public void setDate(CalendarDate date) {
        this.date = date;
    }

    public void setCurrentPrayer(PrayerTime currentPrayer) {
        this.currentPrayer = currentPrayer;
    }

    public void setDzuhur(PrayerTime dzuhur) {
        this.dzuhur = dzuhur;
    }

    public void setImsak(PrayerTime imsak) {
        this.imsak = imsak;
    }

    public void setIsya(PrayerTime isya) {
        this.isya = isya;
    }

    public void setMaghrib(PrayerTime maghrib) {
        this.maghrib = maghrib;
    }

    public void setNextPrayer(PrayerTime nextPrayer) {
        this.nextPrayer = nextPrayer;
    }

    public void setLastPrayer(PrayerTime lastPrayer) {
        this.lastPrayer = lastPrayer;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubuh(PrayerTime subuh) {
        this.subuh = subuh;
    }

    public void setTerbit(PrayerTime terbit) {
        this.terbit = terbit;
    }

    public void setAshar(PrayerTime ashar) {
        this.ashar = ashar;
    }

    /**
     * Asks AdzanAPI for targetDate's schedule for the saved province and regency. On success all
     * seven times are replaced before the caller's callback runs, so that callback can read them
     * through the getters. On error the earlier times stay and only the message is forwarded.
     */
    public void fetchSchedule(Date targetDate, AdzanAPI.BimasCallback callback) {
        Calendar calendar = toCalendar(targetDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 0-based
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // These may be null when no location was saved.
        String prov = AdzanManager.getSavedLocation().getDescription();
        String kabko = AdzanManager.getSavedLocation().getSummary();

        AdzanAPI.fetchJadwalBimas(year, month, day, prov, kabko, new AdzanAPI.BimasCallback() {
            @Override
            public void onSuccess(AdzanBimas bimas) {
                // Set before the times are replaced.
                source = apiName;

                // API times already arrive as HH:mm and go through the same conversion. All seven
                // take targetDate as their date.
                imsak = new PrayerTime(
                        PrayerCategory.IMSAK,
                        DateUtils2.convertDateFormat(bimas.getImsak(), "HH:mm", "HH:mm"),
                        targetDate,
                        isRingtoneEnabled(PrayerCategory.IMSAK),
                        true
                );

                subuh = new PrayerTime(
                        PrayerCategory.SUBUH,
                        DateUtils2.convertDateFormat(bimas.getSubuh(), "HH:mm", "HH:mm"),
                        targetDate,
                        isRingtoneEnabled(PrayerCategory.SUBUH),
                        true
                );

                terbit = new PrayerTime(
                        PrayerCategory.TERBIT,
                        DateUtils2.convertDateFormat(bimas.getTerbit(), "HH:mm", "HH:mm"),
                        targetDate,
                        isRingtoneEnabled(PrayerCategory.TERBIT),
                        true
                );

                dzuhur = new PrayerTime(
                        PrayerCategory.DZUHUR,
                        DateUtils2.convertDateFormat(bimas.getDzuhur(), "HH:mm", "HH:mm"),
                        targetDate,
                        isRingtoneEnabled(PrayerCategory.DZUHUR),
                        true
                );

                ashar = new PrayerTime(
                        PrayerCategory.ASHAR,
                        DateUtils2.convertDateFormat(bimas.getAshar(), "HH:mm", "HH:mm"),
                        targetDate,
                        isRingtoneEnabled(PrayerCategory.ASHAR),
                        true
                );

                maghrib = new PrayerTime(
                        PrayerCategory.MAGHRIB,
                        DateUtils2.convertDateFormat(bimas.getMaghrib(), "HH:mm", "HH:mm"),
                        targetDate,
                        isRingtoneEnabled(PrayerCategory.MAGHRIB),
                        true
                );

                isya = new PrayerTime(
                        PrayerCategory.ISYA,
                        DateUtils2.convertDateFormat(bimas.getIsya(), "HH:mm", "HH:mm"),
                        targetDate,
                        isRingtoneEnabled(PrayerCategory.ISYA),
                        true
                );

                // A null callback is allowed and is skipped.
                if (callback != null) callback.onSuccess(bimas);
            }

            @Override
            public void onError(String message) {
                if (callback != null) callback.onError(message);
            }
        });
    }

    /**
     * Requests the month after targetDate's, as its year and 1-based month: March becomes April,
     * December January of the next year. The result goes only to BimasPrefetcher, this
     * manager's times are unchanged, and errors are ignored.
     */
    public void prefetchSchedule(Date targetDate) {
        Calendar calendar = toCalendar(targetDate);
        // Calendar.add keeps the day within the new month's length, so January 31 becomes the last
        // day of February.
        calendar.add(Calendar.MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String prov = AdzanManager.getSavedLocation().getDescription();
        String kabko = AdzanManager.getSavedLocation().getSummary();

        AdzanAPI.fetchJadwalBimas(year, month, day, prov, kabko, new AdzanAPI.BimasCallback() {
            @Override
            public void onSuccess(AdzanBimas schedule) {
                // Inside the anonymous callback, this is the callback object, not the
                // AdzanManager.
                BimasPrefetcher.prefetch(this, schedule);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * The flags refreshed here steer the branches below. Each time's enabled flag comes from
     * DateUtils2.isTimeAfterNow on its HH:mm text. The first category, in daily order from imsak
     * to maghrib, whose flag is false becomes next. In every branch except the one that fetches
     * tomorrow, the callback runs before this method returns.
     */
    public void resolveNextPrayer(PrayerResolveCallback callback) {
        imsak.setEnabled(DateUtils2.isTimeAfterNow(imsak.getTimeText()));
        subuh.setEnabled(DateUtils2.isTimeAfterNow(subuh.getTimeText()));
        terbit.setEnabled(DateUtils2.isTimeAfterNow(terbit.getTimeText()));
        dzuhur.setEnabled(DateUtils2.isTimeAfterNow(dzuhur.getTimeText()));
        ashar.setEnabled(DateUtils2.isTimeAfterNow(ashar.getTimeText()));
        maghrib.setEnabled(DateUtils2.isTimeAfterNow(maghrib.getTimeText()));
        isya.setEnabled(DateUtils2.isTimeAfterNow(isya.getTimeText()));

        // Each silent flag takes the stored ringtone preference for its category.
        imsak.setSilent(isRingtoneEnabled(PrayerCategory.IMSAK));
        subuh.setSilent(isRingtoneEnabled(PrayerCategory.SUBUH));
        terbit.setSilent(isRingtoneEnabled(PrayerCategory.TERBIT));
        dzuhur.setSilent(isRingtoneEnabled(PrayerCategory.DZUHUR));
        ashar.setSilent(isRingtoneEnabled(PrayerCategory.ASHAR));
        maghrib.setSilent(isRingtoneEnabled(PrayerCategory.MAGHRIB));
        isya.setSilent(isRingtoneEnabled(PrayerCategory.ISYA));

        // Previous is isya here. Current is imsak when imsak's millis minus now is under 9 hours
        // (32,400,000 ms), otherwise isya. A 2-hour gap picks imsak, a 10-hour gap picks isya, and
        // a negative gap counts as under 9 hours.
        if (!imsak.isEnabled()) {
            nextPrayer = imsak;
            currentPrayer = (imsak.getTimeMillis() - System.currentTimeMillis()) < 9 * 60 * 60 * 1000
                    ? imsak : isya;
            previousPrayer = isya;

            if (callback != null) callback.onPrayersResolved(currentPrayer, nextPrayer);

        } else if (!subuh.isEnabled()) {
            // From here on, the previous prayer stays current for 6 minutes (360,000 ms) after its
            // time. For example, 4 minutes past imsak reports imsak, while 7 minutes past reports
            // subuh. Each later branch uses the same window with its preceding category.
            nextPrayer = subuh;
            currentPrayer = (System.currentTimeMillis() - imsak.getTimeMillis()) <= 6 * 60 * 1000
                    ? imsak : subuh;
            previousPrayer = imsak;

            if (callback != null) callback.onPrayersResolved(currentPrayer, nextPrayer);

        } else if (!terbit.isEnabled()) {
            nextPrayer = terbit;
            currentPrayer = (System.currentTimeMillis() - subuh.getTimeMillis()) <= 6 * 60 * 1000
                    ? subuh : terbit;
            previousPrayer = subuh;

            if (callback != null) callback.onPrayersResolved(currentPrayer, nextPrayer);

        } else if (!dzuhur.isEnabled()) {
            nextPrayer = dzuhur;
            currentPrayer = (System.currentTimeMillis() - terbit.getTimeMillis()) <= 6 * 60 * 1000
                    ? terbit : dzuhur;
            previousPrayer = terbit;

            if (callback != null) callback.onPrayersResolved(currentPrayer, nextPrayer);

        } else if (!ashar.isEnabled()) {
            nextPrayer = ashar;
            currentPrayer = (System.currentTimeMillis() - dzuhur.getTimeMillis()) <= 6 * 60 * 1000
                    ? dzuhur : ashar;
            previousPrayer = dzuhur;

            if (callback != null) callback.onPrayersResolved(currentPrayer, nextPrayer);

        } else if (!maghrib.isEnabled()) {
            nextPrayer = maghrib;
            currentPrayer = (System.currentTimeMillis() - ashar.getTimeMillis()) <= 6 * 60 * 1000
                    ? ashar : maghrib;
            previousPrayer = ashar;

            if (callback != null) callback.onPrayersResolved(currentPrayer, nextPrayer);

        } else if (isya.isEnabled()) {
            // Semua waktu hari ini sudah lewat: ambil imsak besok
            currentPrayer = isya;
            // Reached when the flags for imsak through maghrib and for isya are all true.
            // currentPrayer stays isya until the inner callback runs, and the caller's callback is
            // invoked only from there. If the fetch fails, nothing is reported and nextPrayer
            // keeps its earlier value.
            fetchNextMonth(new NextPrayerCallback() {
                @Override
                public void onPrayerReady(PrayerTime nextImsak) {

                    // Isya stays current for 6 minutes after its time; after that, tomorrow's
                    // imsak is current.
                    nextPrayer = nextImsak;
                    currentPrayer = (System.currentTimeMillis() - isya.getTimeMillis()) <= 6 * 60 * 1000
                            ? isya : nextPrayer;

                    // The one-hour check (3,600,000 ms) runs second, so it wins. With isya 3
                    // minutes past and imsak 40 minutes away, current ends as imsak.
                    if (nextPrayer != null) {
                        Date target = nextPrayer.getTime();
                        Date now = Calendar.getInstance().getTime();
                        long diff = target.getTime() - now.getTime();

                        if (currentPrayer == null) {
                            currentPrayer = nextPrayer;
                        } else if (diff <= 1 * 60 * 60 * 1000) {
                            currentPrayer = nextPrayer;
                        }
                    }

                    if (callback != null) {
                        callback.onPrayersResolved(currentPrayer, nextPrayer);
                    }
                }
            });
            // Runs once fetchNextMonth returns, which may be before the inner callback fires; that
            // callback leaves previousPrayer alone.
            previousPrayer = isya;
        } else {
            // Isya's flag is false while the six before it are true, so isya is next and maghrib
            // stays current for 6 minutes after its time.
            nextPrayer = isya;
            currentPrayer = (System.currentTimeMillis() - maghrib.getTimeMillis()) <= 6 * 60 * 1000
                    ? maghrib : isya;
            previousPrayer = maghrib;

            if (callback != null) callback.onPrayersResolved(currentPrayer, nextPrayer);
        }
    }

    /**
     * Builds tomorrow's day, 1-based month and year from now plus one day, so December 31 rolls to
     * January 1 of the next year. The fetch goes through a throwaway manager, which leaves the
     * shared instance's times alone. Errors are swallowed, so the callback fires on success only.
     */
    public static void fetchNextMonth(NextPrayerCallback callback) {
        Calendar tomorrowCalendar = calendarDaysFromNow(1);
        CalendarDate tomorrowDate = new CalendarDate(
                tomorrowCalendar.get(Calendar.DAY_OF_MONTH),
                tomorrowCalendar.get(Calendar.MONTH) + 1,
                tomorrowCalendar.get(Calendar.YEAR)
        );
        AdzanManager temp = new AdzanManager(tomorrowDate);
        temp.fetchSchedule(tomorrowCalendar.getTime(), new AdzanAPI.BimasCallback() {
            @Override
            public void onSuccess(AdzanBimas schedule) {
                if (callback != null && temp.getImsak() != null) {
                    callback.onPrayerReady(temp.getImsak());
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Alarms and notifications are cancelled before anything is written. The coordinates go back
     * to getSavedLocation's fallbacks, and the name and codes are stored as null. Every ringtone
     * switch becomes true and the sound becomes ADZAN.
     */
    public static void clearPrefs() {
        AdzanAlarms.cancelAll(BaseApplication.getAppContext());
        AdzanNotification.cancelAll();

        PreferenceManager.getInstance().putLong(TIME_MILLIS_KEY, 0L);
        PreferenceManager.getInstance().putString(TYPE_KEY, PrayerCategory.IMSAK.name());
        PreferenceManager.getInstance().putString(TIME_KEY, "00:00");
        PreferenceManager.getInstance().putBoolean(SCHEDULE_ACTIVE_KEY, false);
        PreferenceManager.getInstance().putFloat(LATITUDE_KEY, -6.176573f);
        PreferenceManager.getInstance().putFloat(LONGITUDE_KEY, 106.791534f);
        PreferenceManager.getInstance().putFloat(GMT_DIFF_KEY, 7.0f);
        PreferenceManager.getInstance().putString(LOCATION_NAME_KEY, null);
        PreferenceManager.getInstance().putString(PROV_KEY, null);
        PreferenceManager.getInstance().putString(KABKO_KEY, null);

        PreferenceManager.getInstance().putBoolean(IMSAK_RINGTONE_KEY, true);
        PreferenceManager.getInstance().putBoolean(SUBUH_RINGTONE_KEY, true);
        PreferenceManager.getInstance().putBoolean(TERBIT_RINGTONE_KEY, true);
        PreferenceManager.getInstance().putBoolean(DZUHUR_RINGTONE_KEY, true);
        PreferenceManager.getInstance().putBoolean(ASHAR_RINGTONE_KEY, true);
        PreferenceManager.getInstance().putBoolean(MAGHRIB_RINGTONE_KEY, true);
        PreferenceManager.getInstance().putBoolean(ISYA_RINGTONE_KEY, true);
        PreferenceManager.getInstance().putString(RINGTONE_SOUND_KEY,
                AdzanSoundType.ADZAN.name());
    }

    /**
     * Matches the names IMSAK through MAGHRIB case-insensitively. Any other text maps to ISYA, and
     * null throws NullPointerException. It reads the category.name() that persistLastPrayer
     * stores.
     */
    public static PrayerCategory parsePrayerType(String type) {
        if (type.equalsIgnoreCase("IMSAK")) {
            return PrayerCategory.IMSAK;
        } else if (type.equalsIgnoreCase("SUBUH")) {
            return PrayerCategory.SUBUH;
        } else if (type.equalsIgnoreCase("TERBIT")) {
            return PrayerCategory.TERBIT;
        } else if (type.equalsIgnoreCase("DZUHUR")) {
            return PrayerCategory.DZUHUR;
        } else if (type.equalsIgnoreCase("ASHAR")) {
            return PrayerCategory.ASHAR;
        } else if (type.equalsIgnoreCase("MAGHRIB")) {
            return PrayerCategory.MAGHRIB;
        } else {
            return PrayerCategory.ISYA;
        }
    }

    /**
     * Uses the default time zone and locale; a null date throws NullPointerException from setTime.
     */
    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Shifts the current moment by whole days and keeps the time of day; negative values go back
     * in time.
     */
    public static Calendar calendarDaysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, days);
        return calendar;
    }

    public static void logSchedule(PrayerScheduleCalculator calculator,
                                   Coordinates coord) {
        CalendarDate calendarDate = new CalendarDate(new GregorianCalendar());
        PrayerTimes prayerTimes = calculator.getPrayerTimes(calendarDate);
        ImsakTime imsakTimes = calculator.getImsakTime(calendarDate);

        AdzanManager.getSavedLocation().getContent().getLongitude();
        AdzanManager.getSavedLocation().getContent().getLatitude();
        coord.getGmtDiff();
        AdzanManager.getSavedLocation().getLabel();
        calendarDate.getDay();
        calendarDate.getMonth();
        calendarDate.getYear();
        Objects.toString(imsakTimes);
        Objects.toString(prayerTimes.getSubuh());
        Objects.toString(prayerTimes.getTerbit());
        Objects.toString(prayerTimes.getDzuhur());
        Objects.toString(prayerTimes.getAshar());
        Objects.toString(prayerTimes.getMaghrib());
        Objects.toString(prayerTimes.getIsya());
    }

    /**
     * AdzanRefreshCallback resolves the next prayer and schedules alarms on success, and falls
     * back to scheduleAlarms on error.
     */
    public void refreshSchedule(Context context) {
        fetchSchedule(new Date(), new AdzanRefreshCallback(this, context));
    }

    /**
     * The field is assigned before the writes, so a null argument clears it and then throws
     * NullPointerException.
     */
    public void persistLastPrayer(PrayerTime lastPrayer) {
        this.lastPrayer = lastPrayer;

        PreferenceManager.getInstance().putLong(TIME_MILLIS_KEY, lastPrayer.getTimeMillis());
        PreferenceManager.getInstance().putString(TYPE_KEY, lastPrayer.getCategory().name());
        PreferenceManager.getInstance().putString(TIME_KEY, lastPrayer.getTimeText());
    }

    /**
     * Fetches today's times again, resolves them, and passes the results to AdzanAlarms. A failed
     * fetch ends here with nothing scheduled and no retry.
     */
    public void scheduleAlarms(Context context) {
        fetchSchedule(new Date(), new AdzanAPI.BimasCallback() {
            @Override
            public void onSuccess(AdzanBimas schedule) {
                resolveNextPrayer(new PrayerResolveCallback() {
                    @Override
                    public void onPrayersResolved(PrayerTime current, PrayerTime next) {
                        // In the branch that fetches tomorrow, next is imsak from a separate
                        // manager. Otherwise next is one of the seven fields listed below.
                        if (next != null) {
                            AdzanAlarms.scheduleAlarm(next, context);
                            AdzanAlarms.scheduleAlarm(getImsak(), context);
                            AdzanAlarms.scheduleAlarm(getSubuh(), context);
                            AdzanAlarms.scheduleAlarm(getTerbit(), context);
                            AdzanAlarms.scheduleAlarm(getDzuhur(), context);
                            AdzanAlarms.scheduleAlarm(getAshar(), context);
                            AdzanAlarms.scheduleAlarm(getMaghrib(), context);
                            AdzanAlarms.scheduleAlarm(getIsya(), context);
                        }
                    }
                });
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Falls back to the same values clearPrefs writes: millis 0, IMSAK and 00:00. The silent flag
     * comes from the current ringtone setting for that category, not from anything
     * persistLastPrayer stored.
     */
    public static PrayerTime loadSavedPrayer() {
        long timeMillis = PreferenceManager.getInstance().getLong(TIME_MILLIS_KEY, 0L);
        String type = PreferenceManager.getInstance().getString(TYPE_KEY, PrayerCategory.IMSAK.name());
        String text = PreferenceManager.getInstance().getString(TIME_KEY, "00:00");
        Boolean silent = isRingtoneEnabled(parsePrayerType(type));

        PrayerTime lastPrayer = new PrayerTime();
        lastPrayer.setTimeMillis(timeMillis);
        lastPrayer.setCategory(parsePrayerType(type));
        lastPrayer.setSilent(silent);
        lastPrayer.setTimeText(text);

        return lastPrayer;
    }

    /**
     * Only the date fields change; the time of day stays at the moment of the call. The 1-based
     * month is shifted to Calendar's 0-based one, so month 3 is set as 2. The default lenient
     * Calendar carries day 31 of month 4 into May 1.
     */
    public static Date toDate(CalendarDate requestedDate) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, requestedDate.getDay());
        cal.set(Calendar.MONTH, requestedDate.getMonth() - 1);
        cal.set(Calendar.YEAR, requestedDate.getYear());
        return cal.getTime();
    }
}
