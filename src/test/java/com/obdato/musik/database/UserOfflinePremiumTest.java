package com.obdato.musik.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.obdato.musik.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.DateUtils2;
import unnamed.PreferenceManager;

/**
 * The premium rule the gated jobs ask through UserOffline.isPremium (premium songs, downloads,
 * skips): the signed-in user's row (stored from the server's User as a sign-in stores it) is
 * premium, not a guest, and the subscription's end day (yyyyMMdd) has not passed. The subscription
 * comes as the service-product answer stores it, through saveSubscription in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class UserOfflinePremiumTest {

    /** A day counted in WIB, where the service's end day ends (DateUtils2.isExpired), whatever the machine's zone. */
    private static String day(int offset) {
        TimeZone wib = TimeZone.getTimeZone(DateUtils2.WIB_TIMEZONE_ID);
        Calendar c = Calendar.getInstance(wib);
        c.add(Calendar.DATE, offset);
        SimpleDateFormat format = new SimpleDateFormat(UserOffline.DATE_FORMAT, Locale.US);
        format.setTimeZone(wib);
        return format.format(c.getTime());
    }

    /** Stores the subscription as the service-product answer does and waits for the background save. */
    private static void subscription(boolean premium, String endDay) throws InterruptedException {
        UserOffline.saveSubscription(premium, day(-30), endDay, false, false);
        long end = System.currentTimeMillis() + 10000;
        while (!endDay.equals(UserOffline.getCurrentUser().useEndDate) || UserOffline.getCurrentUser().isPremium != premium) {
            assertTrue("subscription not stored", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Before
    public void signIn() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        PreferenceManager.getInstance(RuntimeEnvironment.getApplication()).putInt(PreferenceManager.PrefKey.CURRENT_USER_ID, 42);
        User user = new Gson().fromJson("{\"userId\":42,\"nickname\":\"Rina\",\"isGuestUserYN\":\"N\"}", User.class);
        UserOffline.saveUserProfile(user, null);
        assertEquals(42, UserOffline.getCurrentUser().userId);
    }

    @Test
    public void premiumHoldsUntilTheEndDayForAPayingMember() throws InterruptedException {
        assertFalse("a new row is not premium", UserOffline.isPremium());

        // the end day itself still counts
        subscription(true, day(0));
        assertTrue(UserOffline.isPremium());

        subscription(true, day(-1));
        assertFalse(UserOffline.isPremiumNotExpired());

        // the reset that a missing service stores: no end day is an ended subscription
        subscription(true, "");
        assertFalse(UserOffline.isPremium());

        subscription(true, day(30));
        assertTrue(UserOffline.isPremium());

        // a guest session is never premium, whatever the row holds
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, true);
        assertFalse(UserOffline.isPremium());
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);

        // the server's answer "not premium" ends it before the end day
        subscription(false, day(30));
        assertFalse(UserOffline.isPremium());
    }
}
