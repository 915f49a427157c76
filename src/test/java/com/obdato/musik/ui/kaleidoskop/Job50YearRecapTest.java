package com.obdato.musik.ui.kaleidoskop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;

/**
 * Job 50, the year recap: KaleidoskopActivity (startWithMode, portrait) shows the signed-in
 * user's recap from the backend's listening data (the seed's Budi): the favourite song and its plays, the
 * top musician with its global rank, the top genre, the listening time, days and time of day, and the
 * listener level that the user's rank among all listeners gives; a user who played nothing has no rank. Its Share
 * gives the image of the recap's card.
 */
@RunWith(RobolectricTestRunner.class)
public class Job50YearRecapTest {

    private static final int[] SHOWN = {R.id.text_top_lagu_favorite, R.id.text_lagu_favorite_duration, R.id.text_top_musisi,
            R.id.text_musisi_rangking, R.id.text_top_genre, R.id.text_total_duration_potrait, R.id.text_total_duration_potrait_day,
            R.id.text_time_listening_potrait, R.id.text_view_title_category_potrait};

    @Test
    public void theRecapShowsTheUsersYearFromTheBackend() throws Exception {
        Activity recap = recapOf("{\"userId\":1002,\"msisdn\":\"6281200000002\",\"email\":\"budi@example.com\",\"nickname\":\"Budi\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "budi-secret-2");
        assertEquals(Arrays.asList("Sephia", "42 kali", "Sheila on 7", "2 Global", "Rock", "443", "4", "Malam", "Crazy Rich"),
                texts(recap));

        assertEquals("Share", ((TextView) UserSteps.shown(recap, R.id.button_share_potrait)).getText().toString());
        // Share gives the image of the recap's card, which holds the recap's views, and opens the share sheet
        UserSteps.click(recap, R.id.button_share_potrait);
        ShadowLooper.idleMainLooper();
        View card = recap.findViewById(R.id.card_view_kaleidoskop_potrait);
        assertTrue(isIn(card, recap.findViewById(R.id.text_top_lagu_favorite)));
        Bitmap shared = ((KaleidoskopActivity) recap).kaleidoskopBitmap;
        Bitmap drawn = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(drawn));
        assertTrue("the image shows the card", drawn.sameAs(shared.copy(Bitmap.Config.ARGB_8888, false)));
        View sheet = ((FragmentActivity) recap).getSupportFragmentManager().findFragmentByTag(KaleidoskopShareFragment.TAG).getView();
        assertTrue(UserSteps.texts(sheet).contains("Save to gallery"));
    }

    private static boolean isIn(View group, View view) {
        return view == group || view.getParent() instanceof View && isIn(group, (View) view.getParent());
    }

    /** A user who played nothing has no rank among the listeners: the recap shows the level that the app gives without one. */
    @Test
    public void aUserWithoutPlaysHasNoRank() throws Exception {
        Activity recap = recapOf("{\"userId\":3001,\"msisdn\":\"6281200003001\",\"email\":\"rini@example.com\",\"nickname\":\"Rini\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "rini-secret-3001");
        // no favourites, no time listened, and the level the app gives without a rank (the first case's rank gives "Crazy Rich")
        assertEquals(Arrays.asList("", "", "", "", "", "0", "0", "", "Konglomerat"), texts(recap));
    }

    /** The signed-in user's recap, opened once the app runs, with its level shown. */
    private static Activity recapOf(String userJson, String password) throws Exception {
        StubBackend.start();
        UserSteps.signedInAs(userJson, password);
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);

        KaleidoskopActivity.startWithMode(false, main);
        Activity recap = launcher.settle(2000, 20000);
        assertEquals(KaleidoskopActivity.class, recap.getClass());
        waitFor("the recap's level shows", () -> ((KaleidoskopActivity) recap).isAllDataLoaded()
                && !texts(recap).get(8).isEmpty());
        return recap;
    }

    private static List<String> texts(Activity activity) {
        String[] texts = new String[SHOWN.length];
        for (int i = 0; i < SHOWN.length; i++) {
            texts[i] = ((TextView) activity.findViewById(SHOWN[i])).getText().toString();
        }
        return Arrays.asList(texts);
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
