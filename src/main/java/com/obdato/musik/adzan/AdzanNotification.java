/*
 * Posts prayer-time notifications and plays their sound, choosing both from the user's sound
 * setting in AdzanManager.getRingtoneSound and from the prayer category. In adzan mode Imsak and
 * Terbit fall back to the beep channel and sound, Subuh has its own, and the other prayers share
 * the adzan one. showNotification registers four channels on Android 8 and up and gives each
 * prayer a fixed id, recorded in currentNotificationId so cancelAll can clear it.
 * PlayRingtoneServices plays the sound once per start; startRingtone and stopRingtone control it,
 * and stopRingtone also clears the notifications.
 */
package com.obdato.musik.adzan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.facebook.FacebookSdk;
import com.obdato.musik.ui.MainActivity;
import com.lorvidor.langitmusik.R;

import core.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdzanAlarms;
import unnamed.AdzanSoundType;
import unnamed.AppUtil;
import unnamed.Logger;
import unnamed.NotificationChannelFactory;
import unnamed.NotificationChannelInitializer;
import unnamed.PrayerCategory;
import unnamed.PrayerTime;
import unnamed.PreferenceManager;

public class AdzanNotification {

    /**
     * These channel ids are returned by getChannelId and getChannelIdByType and created in
     * showNotification.
     */
    public static final String CHANNEL_ADZAN = "com.lorvidor.langitmusik.adzan";
    public static final String CHANNEL_SUBUH = "com.lorvidor.langitmusik.subuh";
    public static final String SUBUH_KEY = "SUBUH";
    public static final String CHANNEL_BEEP = "com.lorvidor.langitmusik.beep";
    public static final String CHANNEL_SILENT = "com.lorvidor.langitmusik.silent";

    /**
     * Each prayer has one fixed id, so posting again for the same prayer replaces its
     * notification; the same number also serves as the PendingIntent request code.
     */
    public static final int IMSAK_NOTIFICATION_ID = 1801;
    public static final int SUBUH_NOTIFICATION_ID = 1901;
    public static final int TERBIT_NOTIFICATION_ID = 2001;
    public static final int DZUHUR_NOTIFICATION_ID = 2101;
    public static final int ASHAR_NOTIFICATION_ID = 2201;
    public static final int MAGHRIB_NOTIFICATION_ID = 2301;
    public static final int ISYA_NOTIFICATION_ID = 2401;
    /**
     * These enum names are passed as the second argument to NotificationChannelFactory.create for
     * the matching channels.
     */
    public static final String SOUND_ADZAN_NAME = AdzanSoundType.ADZAN.name();
    public static final String SOUND_BEEP_NAME  = AdzanSoundType.BEEP.name();
    public static final String SOUND_SILENT_NAME = AdzanSoundType.SILENT.name();
    public static final String EXTRA_OPEN_REMINDER = "open_reminder_azan";

    /**
     * Holds the id of the last posted notification. It starts at AdzanAlarms.baseRequestCode and
     * is overwritten by showNotification, and cancelAll cancels it along with the seven fixed ids.
     */
    public static int currentNotificationId = AdzanAlarms.baseRequestCode;

    public static void cancelAll() {
        Context context = BaseApplication.getAppContext();
        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        nm.cancel(currentNotificationId);
        nm.cancel(IMSAK_NOTIFICATION_ID);
        nm.cancel(SUBUH_NOTIFICATION_ID);
        nm.cancel(TERBIT_NOTIFICATION_ID);
        nm.cancel(DZUHUR_NOTIFICATION_ID);
        nm.cancel(ASHAR_NOTIFICATION_ID);
        nm.cancel(MAGHRIB_NOTIFICATION_ID);
        nm.cancel(ISYA_NOTIFICATION_ID);
    }

    /**
     * SILENT gives the silent channel and BEEP the beep channel. ADZAN gives beep for Imsak and
     * Terbit, the Subuh channel for Subuh and the adzan channel otherwise. Any other setting value
     * falls back to silent.
     */
    public static String getChannelId(PrayerTime p) {
        String sound = AdzanManager.getRingtoneSound();

        if(sound.equalsIgnoreCase(AdzanSoundType.SILENT.name())) {
            return CHANNEL_SILENT;
        } else if(sound.equalsIgnoreCase(AdzanSoundType.BEEP.name())) {
            return CHANNEL_BEEP;
        } else if(sound.equalsIgnoreCase(AdzanSoundType.ADZAN.name())) {
            if(p.getCategory() == PrayerCategory.IMSAK
                   || p.getCategory() == PrayerCategory.TERBIT
                    ) {
                return CHANNEL_BEEP;
            } else if(p.getCategory() == PrayerCategory.SUBUH) {
                return CHANNEL_SUBUH;
            } else {
                return CHANNEL_ADZAN;
            }
        }

        return CHANNEL_SILENT;
    }

    /**
     * Applies the same mapping keyed by a prayer name compared case-insensitively with the enum
     * names. In adzan mode "subuh" gives CHANNEL_SUBUH, while an unrecognised name such as ""
     * gives CHANNEL_ADZAN.
     */
    public static String getChannelIdByType(String sholatType) {
        String sound = AdzanManager.getRingtoneSound();

        if(sound.equalsIgnoreCase(AdzanSoundType.SILENT.name())) {
            return CHANNEL_SILENT;
        } else if(sound.equalsIgnoreCase(AdzanSoundType.BEEP.name())) {
            return CHANNEL_BEEP;
        } else if(sound.equalsIgnoreCase(AdzanSoundType.ADZAN.name())) {
            if(sholatType.equalsIgnoreCase(PrayerCategory.IMSAK.name())
                    || sholatType.equalsIgnoreCase(PrayerCategory.TERBIT.name())
            ) {
                return CHANNEL_BEEP;
            } else if(sholatType.equalsIgnoreCase(PrayerCategory.SUBUH.name())) {
                return CHANNEL_SUBUH;
            } else {
                return CHANNEL_ADZAN;
            }
        }

        return CHANNEL_SILENT;
    }

    /**
     * Returns null for silent or an unknown setting and the system default alarm URI for beep. For
     * adzan it returns one of two android.resource URIs built from the package name and a fixed
     * numeric path.
     */
    public static Uri getSoundUri(PrayerTime p, Context context) {
        Uri AdzanSound = Uri.parse("android.resource://" + context.getPackageName() + "/2131886080");
        Uri AdzanSubuhSound = Uri.parse("android.resource://" + context.getPackageName() + "/2131886086");
        Uri beepSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        String sound = AdzanManager.getRingtoneSound();

        if(sound.equalsIgnoreCase(AdzanSoundType.SILENT.name())) {
            return null;
        } else if(sound.equalsIgnoreCase(AdzanSoundType.BEEP.name())) {
            return beepSound;
        } else if(sound.equalsIgnoreCase(AdzanSoundType.ADZAN.name())) {
            if(p.getCategory() == PrayerCategory.IMSAK
                    || p.getCategory() == PrayerCategory.TERBIT
            ) {
                return beepSound;
            } else if(p.getCategory() == PrayerCategory.SUBUH) {
                return AdzanSubuhSound;
            } else {
                return AdzanSound;
            }
        }

        return null;
    }

    /**
     * Makes the same choice as getSoundUri, keyed by prayer name; it feeds setSound in
     * showNotification.
     */
    public static Uri getSoundUriByType(String sholatType, Context context) {
        Uri AdzanSound = Uri.parse("android.resource://" + context.getPackageName() + "/2131886080");
        Uri AdzanSubuhSound = Uri.parse("android.resource://" + context.getPackageName() + "/2131886086");
        Uri beepSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        String sound = AdzanManager.getRingtoneSound();

        if(sound.equalsIgnoreCase(AdzanSoundType.SILENT.name())) {
            return null;
        } else if(sound.equalsIgnoreCase(AdzanSoundType.BEEP.name())) {
            return beepSound;
        } else if(sound.equalsIgnoreCase(AdzanSoundType.ADZAN.name())) {
            if(sholatType.equalsIgnoreCase(PrayerCategory.IMSAK.name())
                    || sholatType.equalsIgnoreCase(PrayerCategory.TERBIT.name())
            ) {
                return beepSound;
            } else if(sholatType.equalsIgnoreCase(PrayerCategory.SUBUH.name())) {
                return AdzanSubuhSound;
            } else {
                return AdzanSound;
            }
        }

        return null;
    }

    /**
     * Posts nothing unless the user is logged in, the schedule is active and adzan is true.
     */
    public static void showNotification(Context context, String title, String body, boolean adzan, String sholatType) {
        // check adzan active
        boolean adzanSettings = AdzanManager.isScheduleActive();

        if (!PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false)
                || !adzanSettings
                || !adzan
              ) {
            return;
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131886080");
        Uri soundSubuh = Uri.parse("android.resource://" + context.getPackageName() + "/2131886086");

        // Android ignores later sound and vibration changes to a channel that already exists, so
        // recreating these on every call leaves those settings as first created. Switching the
        // sound mode therefore means posting on a different channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();

            // Adzan Notification Channel
            NotificationChannelInitializer.initialize();
            NotificationChannel mChannel = NotificationChannelFactory.create(CHANNEL_ADZAN, SOUND_ADZAN_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{1000, 500, 1000, 500});
            mChannel.setSound(soundUri, audioAttributes);

            // Adzan Notification Channel Adzan Subuh
            NotificationChannel mChannelSubuh = NotificationChannelFactory.create(CHANNEL_SUBUH, SUBUH_KEY, NotificationManager.IMPORTANCE_DEFAULT);
            mChannelSubuh.enableLights(true);
            mChannelSubuh.enableVibration(true);
            mChannelSubuh.setVibrationPattern(new long[]{1000, 500, 1000, 500});
            mChannelSubuh.setSound(soundSubuh, audioAttributes);


            // Beep Notification Channel
            NotificationChannelInitializer.initialize();
            NotificationChannel mChannelBeep = NotificationChannelFactory.create(CHANNEL_BEEP, SOUND_BEEP_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mChannelBeep.enableLights(true);
            mChannelBeep.enableVibration(true);
            NotificationChannelInitializer.initialize();
            NotificationChannel mChannelSilent = NotificationChannelFactory.create(CHANNEL_SILENT, SOUND_SILENT_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mChannelSilent.enableLights(false);
            mChannelSilent.enableVibration(false);
            // Clears the channel sound, so posts on this channel make no sound.
            mChannelSilent.setSound(null, null);

            List<NotificationChannel> channelList = new ArrayList<NotificationChannel>();
            channelList.add(mChannel);
            channelList.add(mChannelSilent);
            channelList.add(mChannelSubuh);
            channelList.add(mChannelBeep);
            notificationManager.createNotificationChannels(channelList);
        }

        // A sholatType matching none of the seven names keeps the previous currentNotificationId.
        if(sholatType.equalsIgnoreCase(PrayerCategory.IMSAK.name())) {
            currentNotificationId = IMSAK_NOTIFICATION_ID;
        } else if(sholatType.equalsIgnoreCase(PrayerCategory.SUBUH.name())) {
            currentNotificationId = SUBUH_NOTIFICATION_ID;
        } else if(sholatType.equalsIgnoreCase(PrayerCategory.TERBIT.name())) {
            currentNotificationId = TERBIT_NOTIFICATION_ID;
        } else if(sholatType.equalsIgnoreCase(PrayerCategory.DZUHUR.name())) {
            currentNotificationId = DZUHUR_NOTIFICATION_ID;
        } else if(sholatType.equalsIgnoreCase(PrayerCategory.ASHAR.name())) {
            currentNotificationId = ASHAR_NOTIFICATION_ID;
        } else if(sholatType.equalsIgnoreCase(PrayerCategory.MAGHRIB.name())) {
            currentNotificationId = MAGHRIB_NOTIFICATION_ID;
        } else if(sholatType.equalsIgnoreCase(PrayerCategory.ISYA.name())) {
            currentNotificationId = ISYA_NOTIFICATION_ID;
        }

        // The extra marks the launch as coming from a reminder. CLEAR_TOP with SINGLE_TOP reuses
        // an existing instance at the top of the task and delivers the intent through onNewIntent.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_OPEN_REMINDER, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = null;

        // Android 12 and up require an explicit mutability flag; FLAG_UPDATE_CURRENT makes the
        // per-prayer PendingIntent carry this intent's extras.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, currentNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, currentNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String channelId = getChannelIdByType(sholatType);
        // On Android 8 and up the channel's sound, vibration and importance take effect; setSound,
        // setDefaults and setPriority apply only on older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_music_notification_white)
                .setChannelId(channelId)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(getSoundUriByType(sholatType, context))
                .setContentIntent(pendingIntent);

        Notification notification = builder.build();
        notificationManager.notify(currentNotificationId, notification);
    }

    /**Starts the adzan or beep ringtone service if it is not running yet**/
    public static void startRingtone() {
        // The running check keeps a second start from restarting the sound. Any exception, such as
        // the one startService throws when a background app may not start services, is only
        // logged.
        try {
            if (AppUtil.isServiceRunning(FacebookSdk.getApplicationContext(), PlayRingtoneServices.class)) {
                return;
            }

            FacebookSdk.getApplicationContext().startService(new Intent(FacebookSdk.getApplicationContext(), AdzanNotification.PlayRingtoneServices.class));
        } catch (Exception e) {
            Logger.error("Play Adzan error", e.getMessage());
        }
    }

    /**Cancels all adzan notifications and stops the ringtone service
     * if it is running
     * **/
    public static void stopRingtone() {
        try {
            // Notifications are cleared first, so they are removed even when the service is not
            // running.
            cancelAll();

            if (AppUtil.isServiceRunning(FacebookSdk.getApplicationContext(), PlayRingtoneServices.class)) {
                FacebookSdk.getApplicationContext().stopService(new Intent(FacebookSdk.getApplicationContext(), AdzanNotification.PlayRingtoneServices.class));
            }
        } catch (Exception e) {
            Logger.error("Adzan stop service error", e.getMessage());
        }
    }

    /**
     * A started service that plays the sound for the prayer loaded by AdzanManager.loadSavedPrayer
     * and then asks AdzanManager to refresh the schedule. stopService leads to onDestroy, which
     * stops the sound.
     */
    public static class PlayRingtoneServices extends Service {
        /**
         * Both are kept in fields so onDestroy can stop whichever one was started.
         */
        public MediaPlayer mediaPlayer;
        public Ringtone ringtone;

        @Override
        public int onStartCommand(android.content.Intent intent, int flags, int startId) {
            String sound = AdzanManager.getRingtoneSound();
            PrayerTime p = AdzanManager.loadSavedPrayer();

            // Unlike getChannelId, any setting other than SILENT or BEEP takes the adzan branch
            // here.
            if(sound.equalsIgnoreCase(AdzanSoundType.SILENT.name())) {
                // nothing
            } else if(sound.equalsIgnoreCase(AdzanSoundType.BEEP.name())) {
                // Beep here uses the default notification sound, while getSoundUri's beep uses the
                // default alarm sound.
                Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(BaseApplication.getAppContext(), alarmUri);
                ringtone.play();
            } else {
                if(p.getCategory() == PrayerCategory.IMSAK
                        || p.getCategory() == PrayerCategory.TERBIT
                ) {
                    Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(BaseApplication.getAppContext(), alarmUri);
                    ringtone.play();
                } else {
                    Uri soundUri = AdzanNotification.getSoundUri(p, BaseApplication.getAppContext());
                    // MediaPlayer.create returns a prepared player, so start can follow directly.
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), soundUri);
                    mediaPlayer.setLooping(false); // Play once
                    mediaPlayer.start();
                }
            }

            // Runs on every start whatever the sound mode; START_NOT_STICKY keeps the system from
            // restarting the service after it is killed.
            AdzanManager.getInstance().refreshSchedule(this);
            return START_NOT_STICKY;
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            // release frees the native player, and nulling the field keeps a later pass from
            // touching it again.
            if(mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if(ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            }
        }
    }
}
