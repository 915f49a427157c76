package com.obdato.musik.ui.adzanreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvidor.langitmusik.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdato.musik.adzan.AdzanAPI;
import com.obdato.musik.adzan.AdzanManager;
import com.obdato.musik.adzan.AdzanReceiver;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.ui.profile.Job12EditProfileTest;
import com.obdato.musik.ui.section.HomeSectionAdzanReminderView;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;

import unnamed.Coordinates;
import unnamed.DiskCacheManager;
import unnamed.PrayerCategory;

/**
 * Job 66, the adzan reminder: a signed-in user opens the profile's settings, the prayer reminder,
 * and switches it on (location allowed); the reminder opens the location picker for the device's last location,
 * with the backend's provinces and cities; the user picks a province and city and saves; back on the reminder the
 * alarms (AdzanReceiver) are set at that city's prayer times from the backend's schedule, and the first alarm's
 * broadcast posts the prayer's notification. The home's adzan section then shows the city's schedule, and the next
 * month's schedule is fetched ahead (in December, January's of the next year).
 */
@RunWith(RobolectricTestRunner.class)
public class Job66AdzanReminderTest {

    @Test
    public void aChosenCitysScheduleFromTheBackendSetsTheAlarms() throws Exception {
        StubBackend.start();
        UserSteps.signedInAsRina();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Activity profile = reminderOnInBandung(launcher, main);

        // back on the reminder, the alarms are set from the backend's schedule of that city
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) profile.getSystemService(Context.ALARM_SERVICE));
        waitFor("alarms are set", () -> !alarms.getScheduledAlarms().isEmpty());

        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        JsonObject todays = schedule(today), tomorrows = schedule(tomorrow);
        java.util.Set<Long> expected = new java.util.TreeSet<>();
        for (String prayer : new String[]{"imsak", "subuh", "terbit", "dzuhur", "ashar", "maghrib", "isya"}) {
            long at = at(today, todays.get(prayer).getAsString());
            // the app's clock runs ahead of this one as the test idles its looper: a margin of half an hour
            if (at > System.currentTimeMillis() + 30 * 60000) expected.add(at);
        }
        java.util.Set<Long> set = new java.util.TreeSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
            assertEquals(AdzanReceiver.class.getName(), intent.getComponent().getClassName());
            String prayer = intent.getStringExtra("type_notification").toLowerCase(java.util.Locale.ROOT);
            long when = alarm.getTriggerAtMs();
            assertTrue(prayer + " at the backend's time: " + intent.getStringExtra("time_notification"),
                    when == at(today, todays.get(prayer).getAsString()) || when == at(tomorrow, tomorrows.get(prayer).getAsString()));
            set.add(when);
        }
        assertTrue("every prayer still to come today has its alarm: " + expected + " in " + set, set.containsAll(expected));

        // the first alarm goes off, as Robolectric's alarm manager delivers it: AdzanReceiver posts the prayer's
        // notification (AdzanNotification)
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        String title = Shadows.shadowOf(first.operation).getSavedIntent().getStringExtra("title_notification");
        String content = Shadows.shadowOf(first.operation).getSavedIntent().getStringExtra("content_notification");
        assertTrue(content, content.matches("Time (for|to pray) \\w+ for the KOTA BANDUNG, JAWA BARAT area"));
        alarms.fireAlarm(first);
        NotificationManager notifications = (NotificationManager) profile.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification " + title + " shows", () -> Shadows.shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> title.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))));
    }

    /**
     * With the reminder on, the home's adzan section (the seed's ADZAN_REMINDER section) lists each prayer's name beside
     * its time in a row of its own, the backend's times of the city; "See the full schedule" shows the rows, a second
     * tap hides them.
     */
    @Test
    public void theHomesScheduleShowsEachPrayerInItsRow() throws Exception {
        StubBackend.start();
        UserSteps.signedInAsRina();
        // the phone shows the 24-hour clock
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        // and lets the app set exact alarms (else the home asks for them in a dialog over the section)
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        reminderOnInBandung(launcher, main);
        while (launcher.top() != main) { // the user goes back to the home
            launcher.top().onBackPressed();
            launcher.settle(1000, 20000);
        }
        ViewGroup sections = main.findViewById(R.id.layout_dynamic_section);
        View section = null;
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (sections.getChildAt(i) instanceof HomeSectionAdzanReminderView) section = sections.getChildAt(i);
        }
        assertNotNull("the home has an adzan section", section);
        View adzan = section;
        JsonObject todays = schedule(Calendar.getInstance());
        waitFor("the home's schedule shows the city's times", () -> adzan.findViewById(R.id.viewParentAdzanSchedule).isShown()
                && todays.get("isya").getAsString().equals(((TextView) adzan.findViewById(R.id.text_time_isya)).getText().toString()));
        Job33LyricsTest.tapCoachmarksAway(main);
        int[] rows = {R.id.viewImsak, R.id.viewSubuh, R.id.viewTerbit, R.id.viewDzuhur, R.id.viewAshar, R.id.viewMaghrib, R.id.viewIsya};
        String[] names = {"Imsak", "Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};
        String[] keys = {"imsak", "subuh", "terbit", "dzuhur", "ashar", "maghrib", "isya"};
        assertFalse("the rows wait for the full schedule", adzan.findViewById(R.id.viewImsak).isShown());

        Job33LyricsTest.touchOnScreen(adzan.findViewById(R.id.see_more_schedule));
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int i = 0; i < rows.length; i++) {
            View row = adzan.findViewById(rows[i]);
            row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
            ShadowLooper.idleMainLooper();
            assertTrue(names[i] + "'s row shows whole on the screen", UserSteps.wholeOnScreen(row));
            assertEquals(names[i] + "'s row holds its name and its time", Arrays.asList(names[i], todays.get(keys[i]).getAsString()),
                    UserSteps.texts(row));
            View name = ((ViewGroup) row).getChildAt(0), time = ((ViewGroup) row).getChildAt(1);
            assertTrue(names[i] + "'s name stands beside its time", name.getRight() <= time.getLeft() && name.getTop() == time.getTop());
        }
        Job33LyricsTest.touchOnScreen(adzan.findViewById(R.id.see_more_schedule));
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int i = 0; i < rows.length; i++) {
            assertFalse(names[i] + "'s row is hidden again", adzan.findViewById(rows[i]).isShown());
        }
    }

    /** The prefetch of a December day asks for January of the next year: the app keeps that month's schedule. */
    @Test
    public void aDecemberDaysPrefetchAsksForJanuaryOfTheNextYear() throws Exception {
        StubBackend.start();
        AdzanManager.saveLocation(new Coordinates(-6.9175, 107.6191, 7, 0), "KOTA BANDUNG, JAWA BARAT", "32", "3273", "KOTA BANDUNG");
        AdzanManager.getInstance().prefetchSchedule(new GregorianCalendar(2026, Calendar.DECEMBER, 19).getTime());
        waitFor("January 2027's schedule is kept", () -> kept("2027-01") != null);
        assertTrue(kept("2027-01").contains("\"2027-01-19\""));
        AppLauncher.idle(1000); // the schedule's refresh that the new location started ends with the test
    }

    /**
     * With the reminder on, its prayer times page (today's, the pager's first) shows each prayer's name beside its time
     * in a row of its own, and marks the next prayer's row: the first still to come, or the one before it for six
     * minutes past its time; isya once all are past.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows are drawn into pixels
    public void thePrayerTimesPageMarksTheNextPrayer() throws Exception {
        View page = prayerTimesPage();
        long now = System.currentTimeMillis();
        Calendar today = Calendar.getInstance();
        JsonObject todays = schedule(today);
        int[] rows = {R.id.layout_imsak, R.id.layout_subuh, R.id.layout_terbit, R.id.layout_dzuhur, R.id.layout_ashar, R.id.layout_maghrib, R.id.layout_isya};
        String[] names = {"Imsak", "Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};
        String[] keys = {"imsak", "subuh", "terbit", "dzuhur", "ashar", "maghrib", "isya"};
        int next = rows.length - 1;
        for (int i = rows.length - 1; i >= 0; i--) {
            if (at(today, todays.get(keys[i]).getAsString()) > now) next = i;
        }
        if (next > 0 && at(today, todays.get(keys[next]).getAsString()) > now
                && now - at(today, todays.get(keys[next - 1]).getAsString()) <= 360000L) next--;
        int[] grounds = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = page.findViewById(rows[i]);
            assertEquals(names[i] + "'s row holds its name and its time", Arrays.asList(names[i], todays.get(keys[i]).getAsString()),
                    UserSteps.texts(row));
            View name = row.getChildAt(0), time = row.getChildAt(1);
            assertTrue(names[i] + "'s name stands beside its time", name.getRight() <= time.getLeft() && name.getTop() == time.getTop());
            grounds[i] = Job12EditProfileTest.drawn(row).getPixel(1, 1); // the row's ground, above its words
        }
        int ground = grounds[0] == grounds[1] ? grounds[0] : grounds[2]; // the six other rows' ground
        for (int i = 0; i < rows.length; i++) {
            assertEquals(names[i] + "'s row is marked only as the next prayer (" + names[next] + ")", i == next, grounds[i] != ground);
        }
    }

    /**
     * At 01:00 (the phone's time zone puts it there) each prayer's adzan sounds, as it does at first, and each has its
     * alarm. On the prayer times page Fajr's sound icon shows the colour; a finger mutes it: the icon turns grey and
     * Fajr's alarm, set while it sounded, is cancelled; the other prayers' alarms stay.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the icon is drawn into pixels
    public void aFingerMutesFajrAndCancelsItsAlarm() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        long minutes = (60 - System.currentTimeMillis() / 60000 % 1440 + 1440) % 1440; // 01:00 less the UTC time, -10 to +14 h
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds((int) (minutes > 840 ? minutes - 1440 : minutes) * 60)));
        try {
            View page = prayerTimesPage();
            ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) page.getContext().getSystemService(Context.ALARM_SERVICE));
            waitFor("each prayer's alarm is set", () -> alarmed(alarms).size() == 7);
            java.util.Set<String> sounding = alarmed(alarms);
            View sound = page.findViewById(R.id.image_view_subuh_sound);
            assertEquals("Fajr's sounding icon", "ff2aa047", Integer.toHexString(Job12EditProfileTest.drawn(sound).getPixel(sound.getWidth() / 2, sound.getHeight() / 2)));
            Job33LyricsTest.touchOnScreen(sound);
            waitFor("a finger mutes Fajr", () -> !AdzanManager.isRingtoneEnabled(PrayerCategory.SUBUH));
            assertEquals("Fajr's muted icon", "ff7b849a", Integer.toHexString(Job12EditProfileTest.drawn(sound).getPixel(sound.getWidth() / 2, sound.getHeight() / 2)));
            sounding.remove("SUBUH");
            waitFor("Fajr's alarm is cancelled: the alarms of " + sounding + " alone stay", () -> sounding.equals(alarmed(alarms)));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /**
     * On a device that knows no last location (Play services' answer is null), the reminder that the user switches on
     * goes off again: no city is picked, so no reminder is on.
     */
    @Test
    public void withoutALastLocationTheSwitchedOnReminderGoesOff() throws Exception {
        StubBackend.start();
        UserSteps.signedInAsRina();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity profile = switchReminderOn(launcher, launcher.run(AppLauncher.launcherIntent(), 8000, 60000), lastLocation(null));
        assertEquals(PackageManager.PERMISSION_GRANTED, ContextCompat.checkSelfPermission(profile, Manifest.permission.ACCESS_FINE_LOCATION));
        assertFalse("the reminder is off", AdzanManager.isScheduleActive());
        assertFalse("its switch is off", ((android.widget.CompoundButton) profile.findViewById(R.id.switch_adzan_reminder)).isChecked());
        assertEquals("Turn on the reminder to hear the adzan at each prayer time.", text(profile, R.id.text_view_adzan_reminder_message));
    }

    /**
     * The user turns the reminder on in Bandung: the prayer times page (the pager's page in view) shows the city's times
     * of today.
     */
    private static View prayerTimesPage() throws Exception {
        StubBackend.start();
        UserSteps.signedInAsRina();
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the phone's clock shows today (the host's starts in 1970)
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity profile = reminderOnInBandung(launcher, launcher.run(AppLauncher.launcherIntent(), 8000, 60000));
        JsonObject todays = schedule(Calendar.getInstance());
        ViewGroup pager = (ViewGroup) front(profile, R.id.view_pager_prayer_times);
        View[] page = new View[1];
        waitFor("today's page shows the city's times", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page[0] = pager.getChildAt(i);
            }
            View isya = page[0] == null ? null : page[0].findViewById(R.id.text_view_isya_time);
            return isya != null && todays.get("isya").getAsString().equals(((TextView) isya).getText().toString());
        });
        return page[0];
    }

    /** The prayers whose alarms are set (AdzanReceiver's type_notification). */
    private static java.util.Set<String> alarmed(ShadowAlarmManager alarms) {
        java.util.Set<String> types = new java.util.TreeSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            types.add(Shadows.shadowOf(alarm.operation).getSavedIntent().getStringExtra("type_notification"));
        }
        return types;
    }

    /** The month of prayer times that the app keeps on the device (AdzanAPI's cache), or null. */
    private static String kept(String month) {
        try {
            return DiskCacheManager.getInstance(RuntimeEnvironment.getApplication()).getCache().get(AdzanAPI.BIMAS_CACHE_PREFIX + month);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The user turns the reminder on (profile > settings > prayer reminder, location allowed) and picks KOTA BANDUNG. */
    static Activity reminderOnInBandung(AppLauncher launcher, Activity main) throws Exception {
        // the device's last location comes from Google Play services, which the host lacks: here it is in South Jakarta
        Activity profile = switchReminderOn(launcher, main, lastLocationAt(-6.2615, 106.8106));
        waitFor("the reminder is on, with the location allowed", () -> AdzanManager.isScheduleActive()
                && ContextCompat.checkSelfPermission(profile, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

        // the reminder opens the location picker for the device's location, with the backend's provinces
        waitFor("the picker lists the backend's provinces", () -> indexOf(profile, R.id.spinner_province, "JAWA BARAT") >= 0);
        // the user picks a province, then its city
        select(profile, R.id.spinner_province, "JAWA BARAT");
        waitFor("the province's cities load", () -> indexOf(profile, R.id.spinner_regency_city, "KOTA BANDUNG") >= 0);
        select(profile, R.id.spinner_regency_city, "KOTA BANDUNG");
        tap(profile, R.id.button_save);
        waitFor("the picker closes", () -> front(profile, R.id.spinner_province) == null);
        assertEquals("32", AdzanManager.getSavedLocation().getProvinceCode());
        assertEquals("3273", AdzanManager.getSavedLocation().getRegencyCode());
        waitFor("the reminder shows the city", () -> front(profile, R.id.text_view_current_location) != null
                && "KOTA BANDUNG, JAWA BARAT".equals(text(profile, R.id.text_view_current_location)));
        assertEquals("The adzan reminder is on for your location.", text(profile, R.id.text_view_adzan_reminder_message));
        return profile;
    }

    /** The user opens the prayer reminder (profile > settings) and switches it on, on a device whose last location the client gives. */
    private static Activity switchReminderOn(AppLauncher launcher, Activity main, FusedLocationProviderClient device) throws Exception {
        View picture = main.findViewById(R.id.image_view_profile);
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Activity profile = launcher.settle(2000, 20000);
        assertEquals("com.obdato.musik.ui.profile.ProfileActivity", profile.getClass().getName());
        tap(profile, R.id.header_btn_right2);
        tap(profile, R.id.button_adzan_reminder);
        waitFor("the reminder", () -> front(profile, R.id.layout_adzan_reminder_switcher) != null);
        assertEquals("Turn on the reminder to hear the adzan at each prayer time.", text(profile, R.id.text_view_adzan_reminder_message));
        for (Fragment shown : ((FragmentActivity) profile).getSupportFragmentManager().getFragments()) {
            if (shown instanceof AdzanReminderFragment) {
                ((AdzanReminderFragment) shown).fusedLocationClient = device;
            }
        }
        tap(profile, R.id.layout_adzan_reminder_switcher);
        launcher.settle(1000, 20000); // the user allows the location that the reminder asks for
        return profile;
    }

    /** Google Play services' fused location as the device has it: its last location is this place. */
    private static FusedLocationProviderClient lastLocationAt(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return lastLocation(location);
    }

    /** Google Play services' fused location as the device has it: its last location is this one (null: it knows none). */
    private static FusedLocationProviderClient lastLocation(Location location) {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getLastLocation") && (args == null || args.length == 0)) {
                        return Tasks.forResult(location);
                    }
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "last location " + location;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    /** The backend's times of KOTA BANDUNG on that day. */
    private static JsonObject schedule(Calendar day) throws Exception {
        okhttp3.RequestBody form = new okhttp3.FormBody.Builder().add("param_prov", "32").add("param_kabko", "3273")
                .add("param_thn", String.valueOf(day.get(Calendar.YEAR))).add("param_bln", String.valueOf(day.get(Calendar.MONTH) + 1)).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("https://api.musicstream.example/adzan/shalat/jadwal").post(form).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonObject(String.format(java.util.Locale.ROOT, "%tF", day));
        }
    }

    /** The moment of an "HH:mm" on that day, on the device's clock (a second past the minute, as the app sets it). */
    private static long at(Calendar day, String hhmm) {
        Calendar at = (Calendar) day.clone();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        at.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3, 5)));
        at.set(Calendar.SECOND, 1);
        at.set(Calendar.MILLISECOND, 0);
        return at.getTimeInMillis();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) front(activity, id)).getText().toString();
    }

    private static String selected(Activity activity, int id) {
        Spinner spinner = (Spinner) front(activity, id);
        return spinner == null || spinner.getSelectedItem() == null ? null : spinner.getSelectedItem().toString();
    }

    private static int indexOf(Activity activity, int id, String item) {
        Spinner spinner = (Spinner) front(activity, id);
        for (int i = 0; spinner != null && i < spinner.getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) return i;
        }
        return -1;
    }

    private static void select(Activity activity, int id, String item) throws InterruptedException {
        ((Spinner) front(activity, id)).setSelection(indexOf(activity, id, item));
        waitFor(item + " is chosen", () -> item.equals(selected(activity, id)));
    }

    /** The view of the screen in front, or null. */
    private static View front(Activity activity, int id) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            View root = fragments.get(i).getView();
            View view = root == null ? null : root.findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    private static void tap(Activity activity, int id) throws InterruptedException {
        String name = activity.getResources().getResourceEntryName(id);
        waitFor(name + " is shown", () -> front(activity, id) != null);
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS); // past the click debounce
        UserSteps.tap(front(activity, id));
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
