/*
 * Static helpers that build key/value maps from the current offline user, a product or song
 * fields, log each map under the NetcoreTracking tag, and pass it to the Smartech SDK as a named
 * event, a profile update, a location, or a login or logout. Nothing is stored between calls; each
 * call fetches a Smartech instance from a fresh WeakReference to the given context. Many methods
 * return without sending anything for guest users, but trackAddFavourite, trackRemoveFavourite,
 * trackHomeScreenLoad, trackRegister, trackLocation, trackUserLogin, trackUserLogout and
 * smartechLogout have no guest check. smartechLogout sends the logout event before it clears the
 * SDK identity.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.GoogleProduct;
import com.pritanor.android.Smartech;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Sends user profile data and app events to Smartech.
 */
public class SmartechTracker {

    /**
     * Property key under which trackSearch sends the query text.
     */
    public static final String SEARCH_TEXT = "search_text";

    /**
     * Event names passed to trackEvent; the strings are sent exactly as written, so changing one
     * changes the event the server receives.
     */
    public static final String REGISTER = "register";
    public static final String USER_LOGIN = "user_login";
    public static final String USER_LOGOUT = "user_logout";
    public static final String HOME_SCREENLOAD = "home_screenload";
    public static final String PREMIUM_SCREENLOAD = "premium_screenload";
    public static final String PREMIUM_PURCHASED = "premium_purchased";

    /**
     * Event names for playback, screen, favourite and search tracking.
     */
    public static final String SONG_STARTED = "song_started";
    public static final String SONG_ENDED = "song_ended";
    public static final String SCREEN_LOAD = "screen_load";
    public static final String ADD_FAVOURITE = "add_favourite";
    public static final String REMOVE_FAVOURITE = "remove_favourite";
    public static final String SEARCH = "search";

    /**
     * Free-trial event names use camel case, unlike the snake_case names above.
     */
    public static final String CHOOSE_BUY_FREE_TRIAL = "ChooseBuyFreeTrial";
    public static final String SUCCESS_BUY_FREE_TRIAL = "SuccessBuyFreeTrial";
    public static final String FAILED_BUY_FREE_TRIAL = "FailedBuyFreeTrial";

    /**
     * Log tag for every message this class writes through Logger.
     */
    public static final String TAG = "NetcoreTracking";
    /**
     * DATE_TIME_PATTERN is used both to parse the start string and to format the end string in the
     * purchase and trial methods; DATE_PATTERN formats profile dates.
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Value of the source property in the register, login and logout events.
     */
    public static final String PLATFORM_ANDROID = "Android";

    /**
     * Profile attribute keys sent by updateUserProfile.
     */
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String AGE = "age";
    public static final String MOBILE = "mobile";
    public static final String BIRTHDATE = "birthdate";
    public static final String EMAIL = "email";
    public static final String SUBSCRIPTION_START_DATE = "subscription_start_date";
    public static final String SUBSCRIPTION_END_DATE = "subscription_end_date";
    public static final String PREMIUM_PACKAGE = "premium_package";

    /**
     * Property keys for purchase, trial and login events.
     */
    public static final String SOURCE = "source";
    public static final String PREMIUM_SUBSCRIPTION = "premium_subscription";
    public static final String PURCHASE_DATE = "purchase_date";
    public static final String AMOUNT = "amount";
    public static final String PLAN = "plan";
    public static final String VALIDITY = "validity";
    public static final String PACKAGE_TYPE = "package_type";

    /**
     * Property keys for song and screen events; duration is sent only by trackSongEnded.
     */
    public static final String SONG_NAME = "song_name";
    public static final String ALBUM = "album";
    public static final String GENRE = "genre";
    public static final String ARTIST = "artist";
    public static final String DURATION = "duration";
    public static final String SCREEN_NAME = "screen_name";

    /**
     * Sends add_favourite with the song fields and a premium flag; unlike the song start and end
     * events it runs for guests too, and null fields go into the HashMap as null values.
     */
    public static void trackAddFavourite(final Context context, final String songTitle, final String album, final String genre, final String artist) {
        // The flag is "yes" while the premium has not expired and "no" otherwise; the same rule is
        // used by every method that sends premium_subscription.
        final String premiumSubscription = UserOffline.isPremiumNotExpired() ? "yes" : "no";

        HashMap<String, Object> map = new HashMap<>();
        map.put(PREMIUM_SUBSCRIPTION, premiumSubscription);
        map.put(SONG_NAME, songTitle);
        map.put(ALBUM, album);
        map.put(GENRE, genre);
        map.put(ARTIST, artist);

        Logger.log(TAG, "add_favourite - " + map.toString());

        // A new WeakReference wraps the context on each call.
        Smartech.getInstance(new WeakReference<>(context)).trackEvent(ADD_FAVOURITE, map);
    }

    /**
     * Sends ChooseBuyFreeTrial with trial start and end, auto-renew value and product details; a
     * null product also ends the call without sending.
     */
    public static void trackChooseBuyFreeTrial(final Context context, final String premiumStartDate, final GoogleProduct googleProduct, boolean isNewUser, String autoRenew) {

        if (UserOffline.isGuest()) {
            // don't do tracking, user is in guest mode
            return;
        }

        if (googleProduct == null) {
            return;
        }

        try {

            // The start string must match DATE_TIME_PATTERN; if parsing throws, or yields null so
            // that setTime throws, the catch below ends the call with no event sent.
            Date d = DateUtils2.parseDateGmt(premiumStartDate, DATE_TIME_PATTERN);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // Duration counts whole calendar days and keeps the time of day: a start at 10:00 on
            // day D with duration 7 gives 10:00 on day D+7.
            cal.add(Calendar.DATE, googleProduct.getDuration());
            String endTimeAddition = DateUtils2.formatDate(cal.getTime(), DATE_TIME_PATTERN);

            String choice = googleProduct.getDescription();
            float amount = googleProduct.getAmount();
            // Validity is sent as a string, while amount stays a float.
            String validity = String.valueOf(googleProduct.getDuration());
            // Package type is either "new" or "old user".
            String packageType = isNewUser ? "new" : "old user";

            HashMap<String, Object> userMap = new HashMap<>();
            // These keys are inline literals; the start date is sent twice, under "premium start
            // date" and trial_start_date.
            userMap.put("premium start date", premiumStartDate);
            userMap.put("trial_start_date", premiumStartDate);
            userMap.put("trial_end_date", endTimeAddition);
            userMap.put("auto_renew", autoRenew);
            userMap.put(AMOUNT, amount);
            userMap.put(PLAN, choice);
            userMap.put(VALIDITY, validity);
            userMap.put(PACKAGE_TYPE, packageType);

            // Logged under the premium_purchased label, as in all four purchase and trial methods,
            // whatever event name is sent.
            Logger.log(TAG, "premium_purchased - " + userMap.toString());
            Smartech.getInstance(new WeakReference<>(context)).trackEvent(CHOOSE_BUY_FREE_TRIAL, userMap);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same guest and null checks, date arithmetic and map as trackChooseBuyFreeTrial; only the
     * event name FailedBuyFreeTrial differs.
     */
    public static void trackFailedBuyFreeTrial(final Context context, final String premiumStartDate, final GoogleProduct googleProduct, boolean isNewUser, String autoRenew) {

        if (UserOffline.isGuest()) {
            // don't do tracking, user is in guest mode
            return;
        }

        if (googleProduct == null) {
            return;
        }

        try {

            Date d = DateUtils2.parseDateGmt(premiumStartDate, DATE_TIME_PATTERN);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.DATE, googleProduct.getDuration());
            String endTimeAddition = DateUtils2.formatDate(cal.getTime(), DATE_TIME_PATTERN);

            String choice = googleProduct.getDescription();
            float amount = googleProduct.getAmount();
            String validity = String.valueOf(googleProduct.getDuration());
            String packageType = isNewUser ? "new" : "old user";

            HashMap<String, Object> userMap = new HashMap<>();
            userMap.put("premium start date", premiumStartDate);
            userMap.put("trial_start_date", premiumStartDate);
            userMap.put("trial_end_date", endTimeAddition);
            userMap.put("auto_renew", autoRenew);
            userMap.put(AMOUNT, amount);
            userMap.put(PLAN, choice);
            userMap.put(VALIDITY, validity);
            userMap.put(PACKAGE_TYPE, packageType);

            Logger.log(TAG, "premium_purchased - " + userMap.toString());
            Smartech.getInstance(new WeakReference<>(context)).trackEvent(FAILED_BUY_FREE_TRIAL, userMap);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a package number by testing conditions in a fixed order, so the first match wins:
     * tier five gives 5, tier four 4, an unexpired premium 3, tier two 2, a guest 0, anyone else
     * 1. A user who is both tier four and premium therefore gets 4.
     */
    public static int getPremiumPackage() {
        if (AppUtil.isTierFive()) {
            return 5;
        }
        if (AppUtil.isTierFour()) {
            return 4;
        }
        if (UserOffline.isPremiumNotExpired()) {
            return 3;
        }
        if (AppUtil.isTierTwo()) {
            return 2;
        }
        // The guest test comes after the tier and premium tests, so a guest matching any of those
        // gets that number instead of 0.
        if (UserOffline.isGuest()) {
            return 0;
        }
        return 1;
    }

    /**
     * Sends home_screenload carrying only the premium flag.
     */
    public static void trackHomeScreenLoad(final Context context) {
        final String premiumSubscription = UserOffline.isPremiumNotExpired() ? "yes" : "no";

        HashMap<String, Object> map = new HashMap<>();
        map.put(PREMIUM_SUBSCRIPTION, premiumSubscription);

        Logger.log(TAG, "home_screenload - " + map.toString());

        Smartech.getInstance(new WeakReference<>(context)).trackEvent(HOME_SCREENLOAD, map);
    }

    /**
     * Passes the location to Smartech as the user location and sends no event.
     */
    public static void trackLocation(final Context context, Location location) {
        // An exact zero on either axis counts as no fix, so any point with latitude 0 or longitude
        // 0 is dropped along with null.
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            return;
        }

        // The log prints longitude before latitude.
        Logger.log(TAG, "location - (" + location.getLongitude() + " " + location.getLatitude() + ")");
        Smartech.getInstance(new WeakReference<>(context)).setUserLocation(location);
    }

    /**
     * Identifies the user to Smartech by the formatted msisdn, then sets the Hansel user id;
     * guests skip both.
     */
    public static void smartechLogin(final Context context) {
        if (UserOffline.isGuest()) {
            // don't do tracking, user is in guest mode
            return;
        }

        UserOffline user = UserOffline.getCurrentUser();
        final String mobile = AppUtil.formatMsisdn(user.msisdn);

        Logger.log(TAG, "smartech_login - " + mobile);

        Smartech.getInstance(new WeakReference<>(context)).login(mobile);

        // Runs only after the guest check and the Smartech login call.
        HanselUserTracker.setUserIdFromMsisdn();
    }

    /**
     * Builds the profile map from the current user and sends it with updateUserProfile; a null
     * context or null user returns early like a guest. First name, last name, mobile and
     * premium_package are always present, while age, birthdate, email and subscription dates
     * appear only when they can be derived.
     */
    public static void updateUserProfile(final Context context) {
        if (context == null) {
            return;
        }

        if (UserOffline.isGuest()) {
            // don't do tracking, user is in guest mode
            return;
        }

        UserOffline user = UserOffline.getCurrentUser();

        if (user == null) {
            return;
        }

        // Each name part has its own try, so a nickname that splits into one element keeps that
        // element as first name, and the failed index only leaves the last name empty.
        String firstName = "";
        try {
            firstName = AppUtil.splitName(user.nickname)[0];
        } catch (Exception e) {
            Logger.log(TAG, e.getLocalizedMessage());
        }

        String lastName = "";
        try {
            lastName = AppUtil.splitName(user.nickname)[1];
        } catch (Exception e) {
            Logger.log(TAG, e.getLocalizedMessage());
        }

        // Zero age and empty birth date stand for unknown and keep those keys out of the map.
        int age = 0;
        String birthDate = "";

        try {
            if (!TextUtils.isEmpty(user.birthday)) {
                // Age is assigned before the birth date, so if formatting the birth date throws,
                // the map still gets the age but no birthdate; a non-numeric year difference makes
                // parseInt throw and both stay unset.
                age = Integer.parseInt(DateUtils2.getYearDifferenceFromNow(user.birthday));
                birthDate = DateUtils2.formatDate(SessionUtils.parseBirthDate(user.birthday), DATE_PATTERN);
            }
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }

        final String mobile = AppUtil.formatMsisdn(user.msisdn);
        final String email = user.email;

        HashMap<String, Object> map = new HashMap<>();
        map.put(FIRST_NAME, firstName);
        map.put(LAST_NAME, lastName);
        // An age computed as 0 is also left out.
        if (0 != age) {
            map.put(AGE, age);
        }
        map.put(MOBILE, mobile);
        if (!TextUtils.isEmpty(birthDate)) {
            map.put(BIRTHDATE, birthDate);
        }
        // Email is added only when AppUtil.isValidEmail accepts it.
        if (AppUtil.isValidEmail(email)) {
            map.put(EMAIL, email);
        }

        // Premium users also get subscription start and end dates; both branches add
        // premium_package from getPremiumPackage.
        if (UserOffline.isPremiumNotExpired()) {

            // Converts from compact yyyyMMdd form to the dashed DATE_PATTERN form.
            final String startPremium = DateUtils2.convertDateFormat(user.useStartDate, "yyyyMMdd", DATE_PATTERN);
            final String expirePremium = DateUtils2.convertDateFormat(user.useEndDate, "yyyyMMdd", DATE_PATTERN);

            map.put(SUBSCRIPTION_START_DATE, startPremium);
            map.put(SUBSCRIPTION_END_DATE, expirePremium);
            map.put(PREMIUM_PACKAGE, getPremiumPackage());

        } else {
            map.put(PREMIUM_PACKAGE, getPremiumPackage());
        }

        Logger.log(TAG, "update_profile - " + map.toString());

        Smartech.getInstance(new WeakReference<>(context)).updateUserProfile(map);
    }

    /**
     * Sends user_logout before calling logoutAndClearUserIdentity(true), so the event is tracked
     * before the identity is cleared.
     */
    public static void smartechLogout(final Context context) {
        Logger.log(TAG, "smartech_logout");

        trackUserLogout(context);

        Smartech.getInstance(new WeakReference<>(context)).logoutAndClearUserIdentity(true);
    }

    /**
     * Sends premium_purchased with purchase date, subscription start and end, and product details;
     * guests and a null product are skipped, and the end date is computed as in the trial methods.
     */
    public static void trackPremiumPurchased(final Context context, final String premiumStartDate, final GoogleProduct googleProduct, final boolean isNewUser) {

        if (UserOffline.isGuest()) {
            // don't do tracking, user is in guest mode
            return;
        }

        if (googleProduct == null) {
            return;
        }

        try {
            Date d = DateUtils2.parseDateGmt(premiumStartDate, DATE_TIME_PATTERN);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.DATE, googleProduct.getDuration());
            String subscriptionEndDate = DateUtils2.formatDate(cal.getTime(), DATE_TIME_PATTERN);

            String choice = googleProduct.getDescription();
            float amount = googleProduct.getAmount();
            String validity = String.valueOf(googleProduct.getDuration());
            String packageType = isNewUser ? "new" : "old user";

            HashMap<String, Object> userMap = new HashMap<>();
            userMap.put(PURCHASE_DATE, premiumStartDate);
            // These keys are literal strings spelled "subscribtion", separate from the
            // SUBSCRIPTION_* profile keys; the server receives them as written.
            userMap.put("subscribtion_start_date", premiumStartDate);
            userMap.put("subscribtion_end_date", subscriptionEndDate);
            userMap.put(AMOUNT, amount);
            userMap.put(PLAN, choice);
            userMap.put(VALIDITY, validity);
            userMap.put(PACKAGE_TYPE, packageType);

            Logger.log(TAG, "premium_purchased - " + userMap.toString());
            Smartech.getInstance(new WeakReference<>(context)).trackEvent(PREMIUM_PURCHASED, userMap);

        } catch (Exception e) {
            // Printed and swallowed like the trial methods, so a bad start date only loses the
            // event.
            e.printStackTrace();
        }

    }

    /**
     * Sends premium_screenload with the premium flag.
     */
    public static void trackPremiumScreenLoad(final Context context) {

        if (UserOffline.isGuest()) {
            // don't do tracking, user is in guest mode
            return;
        }

        final String premiumSubscription = UserOffline.isPremiumNotExpired() ? "yes" : "no";

        HashMap<String, Object> map = new HashMap<>();
        map.put(PREMIUM_SUBSCRIPTION, premiumSubscription);

        Logger.log(TAG, "premium_screenload - " + map.toString());

        Smartech.getInstance(new WeakReference<>(context)).trackEvent(PREMIUM_SCREENLOAD, map);
    }

    /**
     * Sends register with only the source set to Android.
     */
    public static void trackRegister(final Context context) {

        HashMap<String, Object> map = new HashMap<>();
        map.put(SOURCE, PLATFORM_ANDROID);

        Logger.log(TAG, "register - " + map.toString());

        Smartech.getInstance(new WeakReference<>(context)).trackEvent(REGISTER, map);
    }


    /**
     * Mirror of trackAddFavourite with the remove_favourite event, also sent for guests.
     */
    public static void trackRemoveFavourite(final Context context, final String songTitle, final String album, final String genre, final String artist) {
        final String premiumSubscription = UserOffline.isPremiumNotExpired() ? "yes" : "no";

        HashMap<String, Object> map = new HashMap<>();
        map.put(PREMIUM_SUBSCRIPTION, premiumSubscription);
        map.put(SONG_NAME, songTitle);
        map.put(ALBUM, album);
        map.put(GENRE, genre);
        map.put(ARTIST, artist);

        Logger.log(TAG, "remove_favourite - " + map.toString());

        Smartech.getInstance(new WeakReference<>(context)).trackEvent(REMOVE_FAVOURITE, map);
    }

    /**
     * Sends screen_load with the caller's screen name as given.
     */
    public static void trackScreenLoad(final Context context, final String screen) {

        if (UserOffline.isGuest()) {
            // don't do tracking, user is in guest mode
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put(SCREEN_NAME, screen);

        Logger.log(TAG, "screen_load - " + map.toString());

        Smartech.getInstance(new WeakReference<>(context)).trackEvent(SCREEN_LOAD, map);
    }

    /**
     * Sends search with the raw search text.
     */
    public static void trackSearch(final Context context, String searchText) {

        if (UserOffline.isGuest()) {
            // don't do tracking, user is in guest mode
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put(SEARCH_TEXT, searchText);

        Logger.log(TAG, "search - " + map.toString());

        Smartech.getInstance(new WeakReference<>(context)).trackEvent(SEARCH, map);
    }

    /**
     * Like trackSongStarted plus a duration string passed through unchanged.
     */
    public static void trackSongEnded(final Context context, final String songTitle, final String album, final String genre, final String artist, final String duration) {

        if (UserOffline.isGuest()) {
            // don't do tracking, user is in guest mode
            return;
        }

        final String premiumSubscription = UserOffline.isPremiumNotExpired() ? "yes" : "no";

        HashMap<String, Object> map = new HashMap<>();
        map.put(PREMIUM_SUBSCRIPTION, premiumSubscription);
        map.put(SONG_NAME, songTitle);
        map.put(ALBUM, album);
        map.put(GENRE, genre);
        map.put(ARTIST, artist);
        map.put(DURATION, duration);

        Logger.log(TAG, "song_ended - " + map.toString());

        Smartech.getInstance(new WeakReference<>(context)).trackEvent(SONG_ENDED, map);
    }

    /**
     * Sends song_started with the song fields and the premium flag.
     */
    public static void trackSongStarted(final Context context, final String songTitle, final String album, final String genre, final String artist) {

        if (UserOffline.isGuest()) {
            // don't do tracking, user is in guest mode
            return;
        }

        final String premiumSubscription = UserOffline.isPremiumNotExpired() ? "yes" : "no";

        HashMap<String, Object> map = new HashMap<>();
        map.put(PREMIUM_SUBSCRIPTION, premiumSubscription);
        map.put(SONG_NAME, songTitle);
        map.put(ALBUM, album);
        map.put(GENRE, genre);
        map.put(ARTIST, artist);

        Logger.log(TAG, "song_started - " + map.toString());

        Smartech.getInstance(new WeakReference<>(context)).trackEvent(SONG_STARTED, map);
    }

    /**
     * Same checks, date arithmetic and map as trackChooseBuyFreeTrial, sent as
     * SuccessBuyFreeTrial.
     */
    public static void trackSuccessBuyFreeTrial(final Context context, final String premiumStartDate, final GoogleProduct googleProduct, boolean isNewUser, String autoRenew) {

        if (UserOffline.isGuest()) {
            // don't do tracking, user is in guest mode
            return;
        }

        if (googleProduct == null) {
            return;
        }

        try {

            Date d = DateUtils2.parseDateGmt(premiumStartDate, DATE_TIME_PATTERN);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.DATE, googleProduct.getDuration());
            String endTimeAddition = DateUtils2.formatDate(cal.getTime(), DATE_TIME_PATTERN);

            String choice = googleProduct.getDescription();
            float amount = googleProduct.getAmount();
            String validity = String.valueOf(googleProduct.getDuration());
            String packageType = isNewUser ? "new" : "old user";

            HashMap<String, Object> userMap = new HashMap<>();
            userMap.put("premium start date", premiumStartDate);
            userMap.put("trial_start_date", premiumStartDate);
            userMap.put("trial_end_date", endTimeAddition);
            userMap.put("auto_renew", autoRenew);
            userMap.put(AMOUNT, amount);
            userMap.put(PLAN, choice);
            userMap.put(VALIDITY, validity);
            userMap.put(PACKAGE_TYPE, packageType);

            Logger.log(TAG, "premium_purchased - " + userMap.toString());
            Smartech.getInstance(new WeakReference<>(context)).trackEvent(SUCCESS_BUY_FREE_TRIAL, userMap);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends user_login with source and premium flag; this does not identify the user, which
     * smartechLogin does.
     */
    public static void trackUserLogin(final Context context) {
        final String premiumSubscription = UserOffline.isPremiumNotExpired() ? "yes" : "no";

        HashMap<String, Object> map = new HashMap<>();
        map.put(SOURCE, PLATFORM_ANDROID);
        map.put(PREMIUM_SUBSCRIPTION, premiumSubscription);

        Logger.log(TAG, "user_login - " + map.toString());

        Smartech.getInstance(new WeakReference<>(context)).trackEvent(USER_LOGIN, map);
    }

    /**
     * Builds the same map as trackUserLogin under user_logout; smartechLogout calls it before
     * clearing the identity.
     */
    public static void trackUserLogout(final Context context) {
        final String premiumSubscription = UserOffline.isPremiumNotExpired() ? "yes" : "no";

        HashMap<String, Object> map = new HashMap<>();
        map.put(SOURCE, PLATFORM_ANDROID);
        map.put(PREMIUM_SUBSCRIPTION, premiumSubscription);

        Logger.log(TAG, "user_logout - " + map.toString());

        Smartech.getInstance(new WeakReference<>(context)).trackEvent(USER_LOGOUT, map);
    }

}
