package com.obdato.musik.function.menu;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.function.artist.Job28LegacyArtistTest;
import com.obdato.musik.model.MostPlayedArtist;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.profile.Job12EditProfileTest;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppUtil;
import unnamed.CarouselAdapter;
import unnamed.MusicPlayer;

/**
 * Job 19, side menu: on the legacy home a signed-in free user (the seed's Hadi) taps the bottom
 * bar's account tab; the menu (MenuLayout) shows the user's name and free state, and no log-in entry (the guest
 * header). Its Premium row opens
 * LMPremiumFragment, which shows the user as free, a member since the account's registration day.
 */
@RunWith(RobolectricTestRunner.class)
public class Job19SideMenuTest {

    static String text(Activity activity, int id) {
        TextView view = (TextView) shown(activity, id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void theMenuShowsTheUserAndItsPremiumRowOpensThePremiumScreen() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006003", "hadi-secret-6003");
        Activity home = launcher.top();

        click(home, R.id.layout_account);
        Waits.until(launcher, "the menu with the user's name", () -> "Hadi".equals(text(home, R.id.menu_user_name)));
        assertEquals("Free", text(home, R.id.menu_user_type));
        assertTrue(UserSteps.texts(shown(home, R.id.menu_option_items)).containsAll(List.of("My Music", "Store", "Feedback")));
        assertNull("a signed-in user is not offered to log in", shown(home, R.id.menu_login_register));

        click(home, R.id.menu_option_lm_premium);
        Waits.until(launcher, "the premium screen", () -> text(home, R.id.lm_premium_active_date) != null);
        // the seed's registration of Hadi: 2021-01-01 (UTC)
        assertEquals("the date says what it is", "Member since 1 Jan 2021", text(home, R.id.lm_premium_active_date));
        assertEquals("Free", text(home, R.id.lm_premium_user_type));
    }

    /**
     * On the legacy home the account tab opens the menu, drawn: its rows stand on its own ground (beside each row's words
     * the screen shows what the menu draws by itself, an opaque ground, none of the home under it), and the tab bar's
     * labels, the selected account tab's (White) among them, differ from the bar's ground beside them. Before that, as the
     * home opens (by day), the selected Explore tab's label and the others' differ from the bar's ground and from each other.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is drawn into pixels
    public void theMenusRowsAndTheTabBarsLabelsStandOnTheirGround() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        Activity home = launcher.top();
        Bitmap opened = Job12EditProfileTest.drawn(home.getWindow().getDecorView());
        int selected = ink(home, opened, R.id.text_view_explore);
        for (int id : new int[] {R.id.text_view_search, R.id.text_view_my_music, R.id.text_view_account}) {
            assertNotEquals(home.getResources().getResourceEntryName(id) + " as the home opens: the selected label's colour, #"
                    + Integer.toHexString(selected), selected, ink(home, opened, id));
        }
        click(home, R.id.layout_account);
        Waits.until(launcher, "the menu's rows", () -> shown(home, R.id.menu_option_lm_premium) != null);
        launcher.settle(1000, 10000);
        Bitmap screen = Job12EditProfileTest.drawn(home.getWindow().getDecorView());
        View menu = shown(home, R.id.menu_layout);
        Bitmap own = Job12EditProfileTest.drawn(menu);
        int[] menuAt = new int[2];
        menu.getLocationInWindow(menuAt);
        for (int id : new int[] {R.id.menu_option_explore, R.id.menu_option_my_music, R.id.menu_option_lm_premium}) {
            View row = shown(home, id);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            // beside the words, short of the scroll bar at the menu's end
            int x = at[0] + row.getWidth() * 3 / 4, y = at[1] + row.getHeight() / 2;
            int ground = own.getPixel(x - menuAt[0], y - menuAt[1]);
            String name = home.getResources().getResourceEntryName(id);
            assertEquals(name + ": the menu's own ground beside it is opaque, #" + Integer.toHexString(ground), 255, Color.alpha(ground));
            assertEquals(name + ": the screen shows the menu's ground beside it", ground, screen.getPixel(x, y));
            Job12EditProfileTest.assertShowsOn(name, screen, row, at, ground);
        }
        for (int id : new int[] {R.id.text_view_account, R.id.text_view_explore, R.id.text_view_search, R.id.text_view_my_music}) {
            View label = shown(home, id);
            int[] at = new int[2];
            label.getLocationInWindow(at);
            Job12EditProfileTest.assertShowsOn(home.getResources().getResourceEntryName(id) + " on the tab bar", screen, label, at,
                    screen.getPixel(at[0] + 1, at[1] + label.getHeight() / 2));
        }
    }

    /** The colour of most of the label's pixels that differ from the bar's ground beside it (there are some). */
    private static int ink(Activity home, Bitmap screen, int id) {
        View label = shown(home, id);
        int[] at = new int[2];
        label.getLocationInWindow(at);
        int ground = screen.getPixel(at[0] + 1, at[1] + label.getHeight() / 2);
        String name = home.getResources().getResourceEntryName(id) + " as the home opens";
        Job12EditProfileTest.assertShowsOn(name, screen, label, at, ground);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = at[0]; x < at[0] + label.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + label.getHeight(); y++) {
                if (screen.getPixel(x, y) != ground) counts.merge(screen.getPixel(x, y), 1, Integer::sum);
            }
        }
        return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    /**
     * The menu's Settings: their last row, Log out, asks first; No keeps the user's session, and Log out confirmed
     * leaves a guest whose menu offers the login.
     */
    @Test
    public void theSettingsLogOut() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006003", "hadi-secret-6003");
        Activity home = launcher.top();
        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_option_settings);
        Waits.until(launcher, "the settings", () -> shown(home, R.id.setting_rl_logout) != null);
        click(home, R.id.setting_rl_logout);
        Dialog question = ShadowDialog.getLatestDialog();
        AppLauncher.idle(100);
        assertTrue("the question and both answers: " + UserSteps.texts(question.getWindow().getDecorView()),
                UserSteps.texts(question.getWindow().getDecorView()).containsAll(List.of("Are you sure you want to log out?", "Yes", "No")));
        click(question.getWindow().getDecorView(), R.id.dialog_confirm_bt_no);
        AppLauncher.idle(500);
        assertFalse("No closes the question", question.isShowing());
        assertFalse("No keeps the session", UserOffline.isGuest());
        assertEquals(6003, LMApplication.getInstance().getUserId());
        assertSame(home, launcher.top());

        click(home, R.id.setting_rl_logout);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_confirm_bt_yes);
        Waits.until(launcher, "the guest's legacy home", () -> launcher.top() != home && launcher.top() instanceof LMHomeActivity);
        assertTrue(UserOffline.isGuest());
        Activity guestHome = launcher.top();
        click(guestHome, R.id.layout_account);
        Waits.until(launcher, "the menu's login row", () -> shown(guestHome, R.id.menu_login_register) != null);
    }

    /**
     * The menu's name opens the user's own profile (the seed's Nanda: she and Oki follow each other): her name, the
     * counts the backend keeps and the time she played, which a song played to its end moves once by its length (Nada
     * Pendek's Detik, 3 s, found by the search and played alone, repeat off; then tapped there again); each count opens
     * its list of users. On the start command's screen (360 x 780 dp) her weekly recap's chart and ring and her avatar
     * take room in the page. Her two most played artists: the carousel shows the first one's page, which opens that
     * artist.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theMenusNameOpensTheOwnProfileWhosePlayedTimeMoves() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006049", "nanda-secret-6049");
        LMHomeActivity home = (LMHomeActivity) launcher.top();
        Job28LegacyArtistTest.search(launcher, home, "detik");
        Waits.until(launcher, "Detik found", () -> shown(home, R.id.search_expan_lv_song_section) != null
                && UserSteps.texts(shown(home, R.id.search_expan_lv_song_section)).contains("Detik"));
        Job28LegacyArtistTest.openFirst((ListView) shown(home, R.id.search_expan_lv_song_section));
        Waits.until(launcher, "the song in the player", () -> home.getService() != null && home.getService().getCurrentPlayer() != null);
        LMMusicService service = home.getService();
        Job28LegacyArtistTest.repeatOff(home, service);
        Waits.until(launcher, "Detik played to its end", () -> Job28LegacyArtistTest.playedToItsEnd(service));
        int played = UserOffline.getPlayedTime();
        MusicPlayer ended = service.getCurrentPlayer();
        Job28LegacyArtistTest.openFirst((ListView) shown(home, R.id.search_expan_lv_song_section));
        Waits.until(launcher, "Detik played again to its end", () -> service.getCurrentPlayer() != ended
                && Job28LegacyArtistTest.playedToItsEnd(service));
        assertEquals("Detik's 3 s, once", played + 3, UserOffline.getPlayedTime());

        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_user_name);
        Waits.until(launcher, "the profile's counts and played time", () -> "Nanda".equals(text(home, R.id.profile_tv_user_name))
                && "1".equals(text(home, R.id.profile_tv_follower)) && "1".equals(text(home, R.id.profile_tv_following))
                && AppUtil.formatNumber(played + 3).equals(text(home, R.id.profile_tv_total_play)));
        // her weekly recap's chart and its ring take room in the page's scroll view, and her avatar, with no picture, its size
        Waits.until(launcher, "her weekly recap", () -> !TextUtils.isEmpty(text(home, R.id.weekly_recap_tv_date)));
        for (int id : new int[] {R.id.profile_pc_weekly_recap, R.id.weekly_recap_cd_percentage, R.id.profile_iv_avatar}) {
            View view = shown(home, id);
            String name = home.getResources().getResourceEntryName(id);
            assertTrue(name + " shows", view != null);
            assertTrue(name + " takes room: " + view.getWidth() + " x " + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        }

        // her followers, then (back on the profile) those she follows: Oki in each list
        click(home, R.id.profile_ll_follower);
        Waits.until(launcher, "her followers", () -> shown(home, R.id.followers_lv_follower) != null
                && UserSteps.texts(shown(home, R.id.followers_lv_follower)).contains("Oki"));
        home.onBackPressed();
        Waits.until(launcher, "the profile again", () -> shown(home, R.id.profile_ll_following) != null);
        click(home, R.id.profile_ll_following);
        Waits.until(launcher, "those she follows", () -> shown(home, R.id.following_lv_following) != null
                && UserSteps.texts(shown(home, R.id.following_lv_following)).contains("Oki"));

        // her two most played artists (the backend's listening: Raisa Andriana, then Nadin Amizah): the carousel shows
        // the first one's page, and a tap on it opens that artist
        home.onBackPressed();
        Waits.until(launcher, "the first most played artist's page", () -> "Raisa Andriana".equals(text(home, R.id.most_played_artist_tv_artist_name))
                && currentCarouselPage(home) != null);
        View page = currentCarouselPage(home);
        MostPlayedArtist shows = FragmentManager.findFragment(page).requireArguments().getParcelable(CarouselAdapter.ARG_ITEM);
        assertEquals("Raisa Andriana", shows.getArtistName());
        UserSteps.tap(page);
        Waits.until(launcher, "Raisa Andriana's page", () -> "Raisa Andriana".equals(text(home, R.id.tv_artist_name_artist))
                && UserSteps.framed(home, R.id.tv_artist_name_artist));
    }

    /** The page that the profile's most-played-artist carousel shows, or null. */
    static View currentCarouselPage(Activity activity) {
        ViewPager pager = (ViewPager) shown(activity, R.id.carousel_pager);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX() && pager.getChildAt(i).isShown()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}
