package unnamed;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obdato.musik.LMApplication;

public class Analytics {
    public static final String TAG = "GoogleAnalytics";

    public static void trackScreen(String status) {
        Tracker tracker = LMApplication.getTracker();
        // With no tracker the hit is skipped and nothing is logged.
        if (tracker != null) {
            tracker.setScreenName(status);
            tracker.send((new HitBuilders.ScreenViewBuilder()).build());
            AppLog.d("GoogleAnalytics", "screen: " + status);
        }

    }

    public static void trackEvent(String type, String value1, String value2) {
        Tracker tracker = LMApplication.getTracker();
        if (tracker != null) {
            // type, value1 and value2 become the event's category, action and label, in that
            // order.
            tracker.send((new HitBuilders.EventBuilder()).setCategory(type).setAction(value1).setLabel(value2).build());
            AppLog.d("GoogleAnalytics", type + " :: " + value1 + " :: " + value2);
        }

    }
}
