package unnamed;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Builds a notification channel (API 26 and up).
 */
public class NotificationChannelFactory {

    private NotificationChannelFactory() {
    }

    /**
     * Callers must check for API 26 or higher themselves before calling.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
