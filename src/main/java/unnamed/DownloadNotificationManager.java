/*
 * Shows and updates one custom ongoing notification per song download, keyed by the song id,
 * through a single shared instance. showDownloadNotification fetches the system
 * NotificationManager on first use and, on Android O and later, creates the download channel if it
 * is missing. It then fills a RemoteViews layout chosen by the dark-mode preference and adjusts it
 * by DownloadState before posting it. The close and retry buttons send intents carrying the song
 * id to LMDownloadManagerService. The string-id and Safe variants catch every failure and turn it
 * into a log line; notificationManager stays null until initManager or the first show call, so
 * earlier cancel calls do nothing.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.obdato.musik.service.LMDownloadManagerService;
import com.lorvidor.langitmusik.R;

public class DownloadNotificationManager {

    public static final String LOG_TAG = "mw2";

    /**
     * Name of the TextView method that RemoteViews.setCharSequence invokes on each text view.
     */
    public static final String SET_TEXT_METHOD = "setText";
    /**
     * Intent extra carrying the song id to the download service; the same id is also the
     * notification id.
     */
    public static final String EXTRA_SONG_ID = "song_id";

    public enum DownloadState {
        BEGIN,
        DOWNLOADING,
        INSTALL_LICENSE,
        DOWNLOAD_COMPLETED,
        DOWNLOAD_FAILED;

        /**
         * Returns the five states in declaration order as a fresh array on each call.
         */
        public static DownloadState[] getStates() {
            return new DownloadState[] {
                    BEGIN,
                    DOWNLOADING,
                    INSTALL_LICENSE,
                    DOWNLOAD_COMPLETED,
                    DOWNLOAD_FAILED
            };
        }
    }

    /**
     * Set by initManager; while it is null, cancelNotification does nothing.
     */
    public NotificationManager notificationManager;

    /**
     * Eagerly created shared instance; it holds no context, so the system manager is fetched later
     * from a caller's context.
     */
    public static final DownloadNotificationManager INSTANCE = new DownloadNotificationManager();

    public static DownloadNotificationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Removes the notification posted under this id, which for downloads is the song id.
     */
    public void cancelNotification(int notificationID) {
        Logger.log(LOG_TAG, "cancel notification " + notificationID);
        if (notificationManager != null) {
            notificationManager.cancel(notificationID);
        }
    }

    /**
     * Accepts the id as text; a non-numeric value is only logged, never thrown to the caller.
     */
    public void cancelNotificationById(String notificationID) {
        try {
            cancelNotification(Integer.parseInt(notificationID));
        } catch (Exception e) {
            Logger.log(LOG_TAG, "cancel notification failed");
        }
    }

    /**
     * Builds the service intent fired by the close button. The request code is the current time
     * truncated to int, so calls made in different milliseconds get separate PendingIntents
     * instead of updating one shared entry. FLAG_IMMUTABLE is added on Android S and later, where
     * every PendingIntent must declare its mutability.
     */
    public final PendingIntent buildCloseAction(Context context, int songId) {
        Intent intent = new Intent(context, LMDownloadManagerService.class);
        intent.setAction("close_notification");
        intent.putExtra(EXTRA_SONG_ID, songId);
        intent.setPackage(context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getService(context, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getService(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Must run before cancelNotification has any effect; showDownloadNotification calls it when
     * the manager is still null.
     */
    public void initManager(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Same construction as buildCloseAction but with the retry action; only the DOWNLOAD_FAILED
     * state binds it.
     */
    public final PendingIntent buildRetryAction(Context context, int songId) {
        Intent intent = new Intent(context, LMDownloadManagerService.class);
        intent.setAction("retry_download");
        intent.putExtra(EXTRA_SONG_ID, songId);
        intent.setPackage(context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getService(context, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getService(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Synchronized so concurrent updates cannot interleave while one notification is built and
     * posted. Each call starts from a new RemoteViews with every optional part hidden, and the
     * switch then turns on only the parts for the given state, so nothing carries over from an
     * earlier update of the same song.
     */
    public synchronized void showDownloadNotification(Context context, int songId, String artistName,
                                                      String songName, DownloadState downloadState, int percent) {
        if (notificationManager == null) {
            initManager(context);
        }

        // The night layout and white close icon are used only when the stored value equals night,
        // ignoring case; any other value, including the day default, selects the light variants.
        boolean isDarkMode = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.DARK_MODE, "day").equalsIgnoreCase("night");

        NotificationCompat.Builder builder;
        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(),
                isDarkMode ? R.layout.lm_layout_widget_download_night : R.layout.lm_layout_widget_download);


        // Channels exist only from Android O; older versions use the builder without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel("notification_channel_id_music_download");
            // Creates the channel only when it is absent, with sound, lights and vibration all
            // off, so progress updates stay silent.
            if (channel == null) {
                NotificationChannelInitializer.initialize();
                channel = NotificationChannelFactory.create("notification_channel_id_music_download", "music_download_name", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("Music download notification");
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(context, "notification_channel_id_music_download");
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        // Ongoing by default so an active download cannot be swiped away; the completed and failed
        // cases clear this flag.
        builder.setContentTitle(context.getString(com.lorvidor.sdk.R.string.app_name))
                .setContentText(context.getString(com.lorvidor.sdk.R.string.app_name))
                .setSmallIcon(R.mipmap.ic_music_notification_white)
                .setOngoing(true)
                .setCustomContentView(notificationLayout);

        notificationLayout.setCharSequence(R.id.widget_download_tv_artist_name, SET_TEXT_METHOD, artistName);
        notificationLayout.setCharSequence(R.id.widget_download_tv_song_name, SET_TEXT_METHOD, songName);
        // Placeholder percent text; every state overwrites it, except DOWNLOAD_FAILED, which hides
        // the view.
        notificationLayout.setCharSequence(R.id.widget_download_tv_percent, SET_TEXT_METHOD, percent + "%");

        // Hides all three progress bars; each state then makes at most one of them visible.
        notificationLayout.setViewVisibility(R.id.widget_download_pb_progress, View.GONE);
        notificationLayout.setViewVisibility(R.id.widget_download_pb_progress_completed, View.GONE);
        notificationLayout.setViewVisibility(R.id.widget_download_pb_progress_failed, View.GONE);

        notificationLayout.setOnClickPendingIntent(R.id.widget_download_bt_close, buildCloseAction(context, songId));
        // The retry label is hidden and has no click action by default; only DOWNLOAD_FAILED shows
        // it.
        notificationLayout.setViewVisibility(R.id.widget_download_tv_retry, View.GONE);
        notificationLayout.setOnClickPendingIntent(R.id.widget_download_tv_retry, null);

        int closeBtIcon = isDarkMode ? R.drawable.common_btn_close_white : R.drawable.tw__composer_close;
        ImageUtils.setImageResourceSafe(notificationLayout, R.id.widget_download_bt_close, closeBtIcon);

        switch (downloadState) {
            case BEGIN:
                // Sort keys order several download notifications: completed A, downloading or
                // licensing B, failed C, just begun D.
                builder.setSortKey("D");
                notificationLayout.setImageViewResource(R.id.widget_download_iv_icon, R.drawable.widget_download_ic_logo);
                notificationLayout.setCharSequence(R.id.widget_download_tv_status, SET_TEXT_METHOD,
                        context.getString(R.string.widget_status_download_begin));
                notificationLayout.setViewVisibility(R.id.widget_download_pb_progress, View.VISIBLE);
                // Starts the bar at 1 of 100 so it shows a sliver rather than an empty track.
                notificationLayout.setProgressBar(R.id.widget_download_pb_progress, 100, 1, false);
                notificationLayout.setCharSequence(R.id.widget_download_tv_percent, SET_TEXT_METHOD, "0%");
                break;

            case DOWNLOADING:
                builder.setSortKey("B");
                notificationLayout.setImageViewResource(R.id.widget_download_iv_icon, R.drawable.widget_download_ic_logo);
                notificationLayout.setCharSequence(R.id.widget_download_tv_status, SET_TEXT_METHOD,
                        context.getString(R.string.widget_status_downloading));
                notificationLayout.setViewVisibility(R.id.widget_download_pb_progress, View.VISIBLE);
                // Caps the value at 99 so the bar becomes full only in DOWNLOAD_COMPLETED: 100
                // shows as 99%, while 0 or a negative value draws a 1-step bar but the text keeps
                // the raw number, such as 0%.
                if (percent > 99) percent = 99;
                if (percent > 0) {
                    notificationLayout.setProgressBar(R.id.widget_download_pb_progress, 100, percent, false);
                } else {
                    notificationLayout.setProgressBar(R.id.widget_download_pb_progress, 100, 1, false);
                }
                notificationLayout.setCharSequence(R.id.widget_download_tv_percent, SET_TEXT_METHOD, percent + "%");
                break;

            case INSTALL_LICENSE:
                builder.setSortKey("B");
                notificationLayout.setImageViewResource(R.id.widget_download_iv_icon, R.drawable.widget_download_ic_logo);
                notificationLayout.setCharSequence(R.id.widget_download_tv_status, SET_TEXT_METHOD,
                        context.getString(R.string.widget_status_downloading));
                notificationLayout.setViewVisibility(R.id.widget_download_pb_progress, View.VISIBLE);
                // License installation counts as the last step before completion, so the bar and
                // text are fixed at 99%.
                notificationLayout.setProgressBar(R.id.widget_download_pb_progress, 100, 99, false);
                notificationLayout.setCharSequence(R.id.widget_download_tv_percent, SET_TEXT_METHOD, "99%");
                break;

            case DOWNLOAD_COMPLETED:
                builder.setSortKey("A");
                // A finished notification stops being ongoing, so the user can dismiss it.
                builder.setOngoing(false);
                notificationLayout.setImageViewResource(R.id.widget_download_iv_icon, R.drawable.widget_download_ic_logo_done);
                notificationLayout.setCharSequence(R.id.widget_download_tv_status, SET_TEXT_METHOD,
                        context.getString(R.string.widget_status_downloaded_completed));
                notificationLayout.setViewVisibility(R.id.widget_download_pb_progress_completed, View.VISIBLE);
                notificationLayout.setCharSequence(R.id.widget_download_tv_percent, SET_TEXT_METHOD, "100%");
                // Removes the completed notification after 60 seconds. The no-argument Handler
                // binds to the calling thread's Looper, so this call needs a thread that has one.
                new Handler().postDelayed(() -> cancelNotification(songId), 60000L);
                break;

            case DOWNLOAD_FAILED:
                builder.setSortKey("C");
                builder.setOngoing(false);
                notificationLayout.setImageViewResource(R.id.widget_download_iv_icon, R.drawable.widget_download_ic_logo_disable);
                notificationLayout.setCharSequence(R.id.widget_download_tv_status, SET_TEXT_METHOD,
                        context.getString(R.string.widget_status_downloaded_failed));
                notificationLayout.setViewVisibility(R.id.widget_download_tv_retry, View.VISIBLE);
                // The retry intent is bound to the widget_download_bg view, not to the retry label
                // that was made visible above.
                notificationLayout.setOnClickPendingIntent(R.id.widget_download_bg, buildRetryAction(context, songId));
                notificationLayout.setViewVisibility(R.id.widget_download_pb_progress_failed, View.VISIBLE);
                notificationLayout.setViewVisibility(R.id.widget_download_tv_percent, View.GONE);
                break;
        }

        // Posting with the song id replaces any earlier notification for the same song.
        notificationManager.notify(songId, builder.build());
    }

    /**
     * Parses the id text; a non-numeric id or any exception thrown while showing is logged and
     * dropped.
     */
    public void showDownloadNotificationForId(Context context, String notificationId, String artistName,
                                              String songName, DownloadState downloadState, int percent) {
        try {
            showDownloadNotification(context, Integer.parseInt(notificationId), artistName, songName, downloadState, percent);
        } catch (Exception e) {
            Logger.log(LOG_TAG, "show notification failed");
        }
    }

    /**
     * Same as showDownloadNotification, except that any exception is only logged.
     */
    public void showDownloadNotificationSafe(Context context, int songId, String artistName, String songName,
                                             DownloadState downloadState, int percent) {
        try {
            showDownloadNotification(context, songId, artistName, songName, downloadState, percent);
        } catch (Exception e) {
            Logger.log(LOG_TAG, "show notification failed");
        }
    }
}
