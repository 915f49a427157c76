/*
 * Schedules and cancels exact wake-up alarms that deliver a broadcast to AdzanReceiver at a prayer
 * time. scheduleAlarm builds a notification title and body from the time's category, the
 * configured location name and the device's 12/24-hour setting. It packs them as string extras and
 * registers a PendingIntent keyed by a fixed request code per category. cancelAlarm and cancelAll
 * rebuild an intent with the same component and package but no extras; PendingIntent matching
 * ignores extras and compares the request code, so these find the registered alarms. Because each
 * category has one code, scheduling a category again replaces its earlier alarm rather than adding
 * another.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateFormat;

import com.obdato.musik.adzan.AdzanManager;
import com.obdato.musik.adzan.AdzanReceiver;
import com.lorvidor.langitmusik.R;

public class AdzanAlarms {
    public static int baseRequestCode = 1872;
    /**
     * One request code per category, 100 apart; they must stay distinct, because two categories
     * sharing a code would overwrite each other's alarm.
     */
    public final static int imsakRequestCode = 1802;
    public final static int subuhRequestCode = 1902;
    public final static int terbitRequestCode = 2002;
    public final static int dzuhurRequestCode = 2102;
    public final static int asharRequestCode = 2202;
    public final static int maghribRequestCode = 2302;
    public final static int isyaRequestCode = 2402;

    /**
     * Compares the category by identity; a category matching none of the six branches, a null one
     * included, falls through to isyaRequestCode. A null prayerTime throws NullPointerException.
     */
    public static int getRequestCode(PrayerTime prayerTime) {
        if (prayerTime.getCategory() == PrayerCategory.IMSAK) {
            return imsakRequestCode;
        } else if (prayerTime.getCategory() == PrayerCategory.SUBUH) {
            return subuhRequestCode;
        } else if (prayerTime.getCategory() == PrayerCategory.TERBIT) {
            return terbitRequestCode;
        } else if (prayerTime.getCategory() == PrayerCategory.DZUHUR) {
            return dzuhurRequestCode;
        } else if (prayerTime.getCategory() == PrayerCategory.ASHAR) {
            return asharRequestCode;
        } else if (prayerTime.getCategory() == PrayerCategory.MAGHRIB) {
            return maghribRequestCode;
        } else {
            return isyaRequestCode;
        }
    }

    public static void scheduleAlarm(PrayerTime prayerTime, Context context) {
        // Only times whose isSilent() is true are scheduled; otherwise the time's earlier alarm,
        // set while it sounded, is cancelled.
        if (!AdzanManager.isScheduleActive() || prayerTime == null || context == null)
            return;
        if (!prayerTime.isSilent()) {
            cancelAlarm(context, getRequestCode(prayerTime));
            return;
        }
        long timeUtc = prayerTime.getTimeMillis();
        // A zero time or one already past is skipped, so no alarm fires at once for an elapsed
        // prayer; e.g. a 04:30 time checked at 05:00 the same day returns here.
        if (timeUtc == 0 || timeUtc < System.currentTimeMillis()) return;
        // Used only by the debug log at the end of the method.
        String log = prayerTime.getCategory().name() + " " + prayerTime.getTimeText();

        // The saved preference wins, but the default argument is still evaluated on every call, so
        // getSavedLocation() runs even when the preference exists.
        String nameLocation = PreferenceManager.getInstance().getString("prayer_location_name",
                AdzanManager.getInstance().getSavedLocation().getName());
        String strFormatLocation = context.getString(R.string.for_area);
        // The leading space separates the location phrase from the prayer name it is appended to
        // below.
        String strLocation = " " + String.format(strFormatLocation, nameLocation);

        // A device set to 24-hour time gets HH:mm; any other gets hh:mm with an AM/PM marker. The
        // stored text, its HH:mm pattern and this target pattern are then passed to DateUtils2.
        String strDateTextTo = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
        String strTimeFormat = DateUtils2.convertDateFormat(prayerTime.getTimeText(), "HH:mm",
                strDateTextTo);
        // Title is the title-cased category name, then the jam string, then the formatted time,
        // separated by spaces.
        String strTitle = AppUtil.toTitleCase(prayerTime.getCategory().name())
                + " " + context.getString(R.string.jam) + " " + strTimeFormat;
        // IMSAK and TERBIT start with the saatnya string, the other five categories with
        // saatnya_shalat; each then adds the title-cased localized prayer name and the location
        // phrase. A category matching none of the seven yields an empty body.
        String strContent = prayerTime.getCategory() == PrayerCategory.IMSAK
                ? context.getString(R.string.saatnya) + " " + AppUtil.toTitleCase(context.getString(R.string.imsak)) + strLocation :
                prayerTime.getCategory() == PrayerCategory.SUBUH
                        ? context.getString(R.string.saatnya_shalat) + " " + AppUtil.toTitleCase(context.getString(R.string.subuh)) + strLocation :
                        prayerTime.getCategory() == PrayerCategory.TERBIT
                                ? context.getString(R.string.saatnya) + " " + AppUtil.toTitleCase(context.getString(R.string.terbit)) + strLocation :
                                prayerTime.getCategory() == PrayerCategory.DZUHUR
                                        ? context.getString(R.string.saatnya_shalat) + " " + AppUtil.toTitleCase(context.getString(R.string.dzuhur)) + strLocation :
                                        prayerTime.getCategory() == PrayerCategory.ASHAR
                                                ? context.getString(R.string.saatnya_shalat) + " " + AppUtil.toTitleCase(context.getString(R.string.ashar)) + strLocation :
                                                prayerTime.getCategory() == PrayerCategory.MAGHRIB
                                                        ? context.getString(R.string.saatnya_shalat) + " " + AppUtil.toTitleCase(context.getString(R.string.maghrib)) + strLocation :
                                                        prayerTime.getCategory() == PrayerCategory.ISYA
                                                                ? context.getString(R.string.saatnya_shalat) + " " + AppUtil.toTitleCase(context.getString(R.string.isya)) + strLocation : "";


        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alertIntent = new Intent(context, AdzanReceiver.class);
        alertIntent.setPackage(context.getPackageName());
        alertIntent.putExtra("title_notification", strTitle);
        alertIntent.putExtra("content_notification", strContent);

        alertIntent.putExtra("time_notification", prayerTime.getTimeText());
        // The millisecond time is sent as a String, so the receiver has to parse it back to a
        // number.
        alertIntent.putExtra("time_milis_notification", String.valueOf(prayerTime.getTimeMillis()));
        alertIntent.putExtra("type_notification", prayerTime.getCategory().name());
        // Times that are not silent returned earlier, so this extra is always "active" here.
        alertIntent.putExtra("ringtone_active",
                prayerTime.isSilent() ? "active" : "nonactive" );
        int requestCode = getRequestCode(prayerTime);
        try {
            // From Android 12 a PendingIntent must declare its mutability, hence FLAG_IMMUTABLE.
            // FLAG_UPDATE_CURRENT swaps new extras into an already registered PendingIntent with
            // the same code, so a rescheduled alarm carries the new text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeUtc,
                        PendingIntent.getBroadcast(context, requestCode, alertIntent,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android 6 the AllowWhileIdle variant lets the alarm fire during Doze; older
                // versions only offer setExact.
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeUtc,
                        PendingIntent.getBroadcast(context, requestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                am.setExact(AlarmManager.RTC_WAKEUP, timeUtc,
                        PendingIntent.getBroadcast(context, requestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        } catch (SecurityException e) {
            // Exact alarms can be refused with SecurityException when the app lacks the
            // exact-alarm permission. The failure is only logged and the method goes on.
            AppLog.d("AdzanReminder alarm", "error throw SecurityException");
        }
        // Runs even when scheduling failed in the catch above.
        AppLog.d("alarm", log + " > " + prayerTime.getTimeMillis() + " > " + requestCode);
    }

    /**
     * Cancels one category's alarm by its request code. The intent carries no extras, which still
     * matches because extras are not compared. Unlike scheduleAlarm, it does not check
     * isScheduleActive or null arguments.
     */
    public static void cancelAlarm(Context context, int requestCode) {
        Intent alertIntent = new Intent(context, AdzanReceiver.class);
        alertIntent.setPackage(context.getPackageName());
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            am.cancel(PendingIntent.getBroadcast(context, requestCode, alertIntent,
                    PendingIntent.FLAG_IMMUTABLE));
        } else {
            am.cancel(PendingIntent
                    .getBroadcast(context, requestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Cancels all seven category codes whether or not each is set; cancelling an alarm that is not
     * registered has no effect.
     */
    public static void cancelAll(Context context) {
        Intent alertIntent = new Intent(context, AdzanReceiver.class);
        alertIntent.setPackage(context.getPackageName());
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            am.cancel(PendingIntent.getBroadcast(context, imsakRequestCode, alertIntent,
                    PendingIntent.FLAG_IMMUTABLE));
            am.cancel(PendingIntent.getBroadcast(context, subuhRequestCode, alertIntent,
                    PendingIntent.FLAG_IMMUTABLE));
            am.cancel(PendingIntent.getBroadcast(context, terbitRequestCode, alertIntent,
                    PendingIntent.FLAG_IMMUTABLE));
            am.cancel(PendingIntent.getBroadcast(context, dzuhurRequestCode, alertIntent,
                    PendingIntent.FLAG_IMMUTABLE));
            am.cancel(PendingIntent.getBroadcast(context, asharRequestCode, alertIntent,
                    PendingIntent.FLAG_IMMUTABLE));
            am.cancel(PendingIntent.getBroadcast(context, maghribRequestCode, alertIntent,
                    PendingIntent.FLAG_IMMUTABLE));
            am.cancel(PendingIntent.getBroadcast(context, isyaRequestCode, alertIntent,
                    PendingIntent.FLAG_IMMUTABLE));
        } else {
            am.cancel(PendingIntent
                    .getBroadcast(context, imsakRequestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            am.cancel(PendingIntent
                    .getBroadcast(context, subuhRequestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            am.cancel(PendingIntent
                    .getBroadcast(context, terbitRequestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            am.cancel(PendingIntent
                    .getBroadcast(context, dzuhurRequestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            am.cancel(PendingIntent
                    .getBroadcast(context, asharRequestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            am.cancel(PendingIntent
                    .getBroadcast(context, maghribRequestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            am.cancel(PendingIntent
                    .getBroadcast(context, isyaRequestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }
}
