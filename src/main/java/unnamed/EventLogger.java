/*
 * Keeps the player's event log as timestamped LogLines in one shared instance, and passes screen
 * and user analytics through to Analytics. log appends under the instance's lock, and getLogs,
 * getLogText and clearLogs read or empty the list under that same lock. The static analytics
 * methods keep no state here; only setUserId both keeps a value and sends it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.obdato.musik.database.UserOffline;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's event log that the API log screen lists (lines kept in memory, a listener told of
 * each new one), and the screens' analytics calls, handed on to Analytics.
 */
public class EventLogger {

    public interface LogListener {
        void onLog(String message);
    }

    /**
     * Made on first use by getInstance; the static synchronization means threads racing on that
     * first call still share one instance.
     */
    private static EventLogger instance;

    private final List<LogLine> logs = new ArrayList<>();
    private LogListener listener;
    private String userId;

    public static synchronized EventLogger getInstance() {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public void log(String message) {
        // The listener is read inside the lock but called after leaving it, so the lock is not
        // held while the listener runs and other threads can log or read meanwhile.
        LogListener current;
        synchronized (this) {
            logs.add(new LogLine(message, System.currentTimeMillis()));
            current = listener;
        }
        if (current != null) {
            current.onLog(message);
        }
    }

    public synchronized List<LogLine> getLogs() {
        // Hands back a copy, so the caller can iterate it while other threads keep adding lines.
        return new ArrayList<>(logs);
    }

    /** The lines as the share intent sends them, one a line. */
    public synchronized String getLogText() {
        StringBuilder text = new StringBuilder();
        for (LogLine line : logs) {
            text.append(line.getMessage()).append('\n');
        }
        return text.toString();
    }

    public synchronized void setListener(LogListener listener) {
        this.listener = listener;
    }

    public synchronized void removeListener() {
        listener = null;
    }

    /**
     * Static, but it locks the instance itself, the same monitor the synchronized instance methods
     * use, so clearing cannot interleave with an append or a read.
     */
    public static void clearLogs() {
        EventLogger logger = getInstance();
        synchronized (logger) {
            logger.logs.clear();
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
        Analytics.setUserProperty("user_id", userId);
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Sends seven properties under fixed keys; it leaves the userId field kept by setUserId as it
     * is.
     */
    public static void setUserProperties(String userId, String appVersion, String userType, String deviceInfo,
                                         String subscriptionType, String nightMode, String languageCode) {
        Analytics.setUserProperty("user_id", userId);
        Analytics.setUserProperty("app_version", appVersion);
        Analytics.setUserProperty("user_type", userType);
        Analytics.setUserProperty("device_info", deviceInfo);
        Analytics.setUserProperty("subscription_type", subscriptionType);
        Analytics.setUserProperty("night_mode", nightMode);
        Analytics.setUserProperty("language_code", languageCode);
    }

    public static void logScreen(Context context, String screenName, String screenClass) {
        Analytics.logScreenView(context, screenName, screenClass);
    }

    public static void logSearchClick(String location) {
        Analytics.logSearchBarClick(location);
    }

    public static void logAdzanCoachmarkStepTwo() {
        // The coachmark events carry an empty Bundle, so they go out with no parameters.
        Analytics.logEvent2("adzan_coachmark_step_2", new Bundle());
    }

    public static void logAdzanCoachmarkStepThree() {
        Analytics.logEvent2("adzan_coachmark_step_3", new Bundle());
    }

    public static void updateAppProperties() {
        Analytics.setUserLanguage();
        Analytics.setLastUseDate();
    }

    public static void updateDeviceProperties() {
        Analytics.setDataConsumption();
    }

    public static void updateUserAccount(UserOffline user) {
        Analytics.setSignUpMethod();
        Analytics.setUserConnection(user);
        Analytics.setUserMembershipType(user);
    }

    public static void updateUserProfile(UserOffline user) {
        Analytics.setFollowCounts();
    }

    public static void updateUserDemographics(UserOffline user) {
        Analytics.setUserAge(user);
        Analytics.setUserGender(user);
    }

    public static void updateUserSubscription(UserOffline user) {
        Analytics.setMembershipType();
        Analytics.setSubscriptionDuration();
    }
}
