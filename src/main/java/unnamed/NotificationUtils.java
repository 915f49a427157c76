/*
 * Posts one push notification on a single channel named after the app, creating that channel first
 * on API 26 and up. Tapping the notification starts the given activity intent and removes the
 * notification.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import core.base.BaseApplication;

/** Posts the app's push notifications; tapping one starts the given intent. */
public final class NotificationUtils {
    static final String CHANNEL_ID = "langitmusik_push";

    private NotificationUtils() {
    }

    public static void showNotification(int id, String title, String message, Intent intent) {
        Context context = BaseApplication.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no notification manager, nothing is posted.
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not make a duplicate, so this is
            // repeated on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id is also the request code, so each notification id keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces its extras with this intent's extras.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Posting again with the same id replaces the earlier notification; the big-text style
        // shows the whole message when expanded.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
