/*
 * Handles an alarm broadcast for a prayer-time reminder and turns it into a local broadcast, a
 * paused player and a notification. onReceive first checks the saved login flag and whether the
 * schedule is active, and cancels every alarm when the schedule is off. It then reads the alarm
 * details from the intent extras. If the alarm time is close enough to now, it notifies the user
 * and asks the manager to register the next alarm. The name helpers map a category to a localized
 * string for the broadcast.
 */
package com.obdato.musik.adzan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obdato.musik.service.LMMusicService;
import com.lorvidor.langitmusik.R;

import unnamed.PrayerCategory;
import unnamed.AdzanAlarms;
import unnamed.Logger;
import unnamed.PrayerTime;
import unnamed.AppUtil;
import unnamed.PreferenceManager;

public class AdzanReceiver extends BroadcastReceiver {

    public static void scheduleNextAlarm(Context context) {
        try {
            AdzanManager.getInstance().refreshSchedule(context);
        } catch (Exception e) {
            Logger.log("Receiver", "failed register next alarm");
        }
    }

    /**
     * Compares the category against each known value in turn; any category not matched earlier,
     * including ISYA, yields the isya string.
     */
    public final String getPrayerName(Context ctx, PrayerTime pt) {
        String prayerName;
        if (pt.getCategory() == PrayerCategory.IMSAK) {
            prayerName = ctx.getString(R.string.imsak);
        } else if (pt.getCategory() == PrayerCategory.SUBUH) {
            prayerName = ctx.getString(R.string.subuh);
        } else if (pt.getCategory() == PrayerCategory.TERBIT) {
            prayerName = ctx.getString(R.string.terbit);
        } else if (pt.getCategory() == PrayerCategory.DZUHUR) {
            prayerName = ctx.getString(R.string.dzuhur);
        } else if (pt.getCategory() == PrayerCategory.ASHAR) {
            prayerName = ctx.getString(R.string.ashar);
        } else if (pt.getCategory() == PrayerCategory.MAGHRIB) {
            prayerName = ctx.getString(R.string.maghrib);
        } else {
            prayerName = ctx.getString(R.string.isya);
        }
        return prayerName;
    }

    /**
     * Same mapping as getPrayerName but keyed by text, matched against the enum constant names
     * ignoring case, so "subuh" and "SUBUH" both match; unknown text falls through to isya.
     */
    public final String getPrayerNameByType(Context ctx, String type) {
        String prayerName;
        if (type.equalsIgnoreCase(PrayerCategory.IMSAK.name())) {
            prayerName = ctx.getString(R.string.imsak);
        } else if (type.equalsIgnoreCase(PrayerCategory.SUBUH.name())) {
            prayerName = ctx.getString(R.string.subuh);
        } else if (type.equalsIgnoreCase(PrayerCategory.TERBIT.name())) {
            prayerName = ctx.getString(R.string.terbit);
        } else if (type.equalsIgnoreCase(PrayerCategory.DZUHUR.name())) {
            prayerName = ctx.getString(R.string.dzuhur);
        } else if (type.equalsIgnoreCase(PrayerCategory.ASHAR.name())) {
            prayerName = ctx.getString(R.string.ashar);
        } else if (type.equalsIgnoreCase(PrayerCategory.MAGHRIB.name())) {
            prayerName = ctx.getString(R.string.maghrib);
        } else {
            prayerName = ctx.getString(R.string.isya);
        }
        return prayerName;
    }

    public final void sendAdzanBroadcast(Context ctx, PrayerTime pt) {
        Intent intent = new Intent();
        intent.setAction("com.obdato.musik.adzan");
        intent.putExtra("current.adzan.reminder.name", getPrayerName(ctx, pt));
        intent.putExtra("current.adzan.reminder.time", pt.getTimeText());
        // Setting the package limits delivery to receivers inside this app, so other apps cannot
        // observe the reminder.
        intent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(intent);
    }

    public final void sendAdzanBroadcastByType(Context ctx, String type, String timeText) {
        Intent intent = new Intent();
        intent.setAction("com.obdato.musik.adzan");
        intent.putExtra("current.adzan.reminder.name", getPrayerNameByType(ctx, type));
        intent.putExtra("current.adzan.reminder.time", timeText);
        intent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(intent);
    }

    public final void pauseMusicIfPlaying() {
        LMMusicService musicService = LMMusicService.getInstance();
        if (musicService != null && musicService.isPlayerPlaying()) {
            musicService.pausePlayer();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A logged-out user gets no reminder, and the alarms are left scheduled.
        boolean isLoggedIn = PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false);
        boolean adzanActive = AdzanManager.isScheduleActive();
        AppUtil.initialize(context);
        if (!isLoggedIn) {
            return;
        }
        if (!adzanActive) {
            // An inactive schedule cancels all pending prayer alarms, so no further triggers
            // arrive until the schedule is set up again.
            AdzanAlarms.cancelAll(context);
            return;
        }

        String title = intent.getStringExtra("title_notification");
        String content = intent.getStringExtra("content_notification");
        String adzanTime = intent.getStringExtra("time_notification");
        long adzanMilis;
        try {
            // The alarm time arrives as text; a missing or non-numeric value stops handling here,
            // before any notification or rescheduling.
            adzanMilis = Long.parseLong(intent.getStringExtra("time_milis_notification"));
        } catch (NumberFormatException e) {
            Logger.log("AdzanReceiver", e.getLocalizedMessage());
            return;
        }
        String type = intent.getStringExtra("type_notification");
        String ringtone = intent.getStringExtra("ringtone_active");
        boolean sound = (ringtone.equalsIgnoreCase("active")) ? true : false;
        Logger.log("alarm_triggered", type + " > " + adzanTime);
        long currentMillis;
        long selisih;
        if (isLoggedIn && adzanActive) {
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                currentMillis = System.currentTimeMillis();
                // Takes the absolute gap so early and late triggers are treated alike, e.g. an
                // alarm set for 10:00 firing at 10:02 gives 120000 ms either way.
                selisih = (adzanMilis > currentMillis) ? adzanMilis - currentMillis : currentMillis - adzanMilis;
                // only notify when the alarm time is within one day of now
                if (selisih < 86400000L) {
                    sendAdzanBroadcastByType(context, type, adzanTime);
                    pauseMusicIfPlaying();
                    AdzanNotification.showNotification(context, title, content, sound, type);
                }
                // next schedule
                scheduleNextAlarm(context);
            }
        }
    }

}
