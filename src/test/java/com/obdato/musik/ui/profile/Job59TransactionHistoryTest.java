/*
 * Robolectric tests that run the app against StubBackend through the profile's history screens.
 * They check that a redeemed voucher shows in the transaction history's Redeem tab, that the LM
 * Mini history's message closes on its X, and that a mini package shows in the mini history but
 * not on the Purchase tab. Each test starts the stub backend, signs a user in, launches the app
 * and taps through, using waitFor to poll conditions while the main looper runs. The history and
 * rows helpers read the fragments' views and adapters, and openMiniHistory is the shared path into
 * the mini history.
 */
package com.obdato.musik.ui.profile;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest;
import com.obdato.musik.ui.profile.lmmini.LMMiniHistoryFragment;
import com.obdato.musik.ui.profile.history.PurchaseHistoryFragment;
import com.obdato.musik.ui.profile.history.RedeemHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubBackend;

/**
 * Job 59, transaction history: a signed-in user redeems a voucher in the profile, then opens the
 * settings' transaction history; its Redeem tab lists the voucher's 14 days, dated the day of the
 * redemption, from the backend's purchase history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job59TransactionHistoryTest {

    /**
     * Polls the condition for up to 30 s of wall-clock time. Each round runs the main looper for
     * 100 ms, then sleeps 20 ms so that work on other threads can move on.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a condition that became true in
        // the last round still passes. The message names what was awaited.
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void theRedeemTabListsARedeemedVoucher() throws Exception {
        // The backend must be running before sign-in and launch, since the user, the voucher and
        // the history all come from it.
        StubBackend.start();
        UserSteps.signedInAsRina();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        click(main, R.id.layout_radio_freemium);
        launcher.settle(3000, 20000);
        click(main, R.id.image_view_profile);
        Activity profile = launcher.settle(3000, 30000);
        click(profile, R.id.viewRedeem);
        launcher.settle(2000, 10000);
        type(profile, R.id.redeem_code_ed_code, "LMRIWAYAT14");
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
        click(profile, R.id.button_submit_voucher);
        // The back-home button is what the test waits for as the sign that the redeem finished.
        waitFor("the voucher is redeemed", () -> UserSteps.shown(profile, R.id.button_back_home) != null);
        click(profile, R.id.button_back_home);
        // Back home, the profile is opened again, so the settings and history below run in this
        // new profile activity.
        Activity home = launcher.settle(5000, 60000);
        click(home, R.id.layout_radio_freemium);
        launcher.settle(3000, 20000);
        click(home, R.id.image_view_profile);
        Activity again = launcher.settle(3000, 30000);

        click(again, R.id.header_btn_right2);
        launcher.settle(2000, 10000);
        click(again, R.id.button_transaction_history);
        launcher.settle(2000, 10000);
        ((TabLayout) UserSteps.shown(again, R.id.tabLayout)).getTabAt(1).select();
        waitFor("the Redeem tab lists the voucher", () -> rows(again, RedeemHistoryFragment.class).stream().anyMatch(row -> row.endsWith("14 days REDEEM")));
        // Exactly one matching row, so a voucher listed twice fails here.
        assertEquals(1, rows(again, RedeemHistoryFragment.class).stream().filter(row -> row.endsWith("14 days REDEEM")).count());
        // The failure message carries every row read, to show what the tab actually listed.
        assertTrue("the voucher is dated today: " + rows(again, RedeemHistoryFragment.class), rows(again, RedeemHistoryFragment.class).contains(today + " 14 days REDEEM"));
    }

    /**
     * A user with an LM Mini package (the seed's Melati) opens its row in the profile: the history shows the package's
     * message, and a finger on its X closes the message, its words and the X with it.
     */
    @Test
    public void theMiniHistorysMessageClosesOnItsX() throws Exception {
        Activity profile = openMiniHistory(new AppLauncher().pressBackOn("WelcomeOnBoardingActivity"));
        // history(profile) is null until the fragment exists, so it is checked before its views
        // are read.
        waitFor("the package's message", () -> history(profile) != null && shown(history(profile), R.id.text_view_message)
                && ((TextView) history(profile).findViewById(R.id.text_view_message)).length() > 0);

        Job33LyricsTest.touchOnScreen(history(profile).findViewById(R.id.image_view_close_message));
        // Runs the main looper so the close handler and any relayout take effect before visibility
        // is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Each of the message, the remaining-package text and the X itself must no longer be
        // shown. The message uses the resource's entry name.
        for (int id : new int[]{R.id.text_view_message, R.id.text_view_remaining_package, R.id.image_view_close_message}) {
            assertFalse(profile.getResources().getResourceEntryName(id) + " is closed", shown(history(profile), id));
        }
    }

    /**
     * The seed's Melati bought an LM Mini package: the mini history lists it, and the transaction history's Purchase tab,
     * which leaves the mini packages to it, lists no row of it.
     */
    @Test
    public void aMiniPackageShowsInTheMiniHistoryAndNotOnThePurchaseTab() throws Exception {
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity profile = openMiniHistory(launcher);
        // A row whose text ends in " Hari" is taken as the package's period, showing that the list
        // is filled.
        waitFor("the mini history lists the package", () -> history(profile) != null
                && UserSteps.texts(history(profile)).stream().anyMatch(text -> text.endsWith(" Hari")));
        // The back arrow leaves the mini history, so the header's settings button can be reached
        // in the profile.
        click(history(profile), R.id.image_view_back);
        launcher.settle(2000, 10000);
        click(profile, R.id.header_btn_right2);
        launcher.settle(2000, 10000);
        click(profile, R.id.button_transaction_history);
        launcher.settle(2000, 10000);
        View purchases = Job40MyMusicFavouritesTest.find(((androidx.fragment.app.FragmentActivity) profile).getSupportFragmentManager(),
                PurchaseHistoryFragment.class).getView();
        // Waiting until the no-available text is hidden keeps the next check from passing on a tab
        // that has not loaded yet.
        waitFor("the Purchase tab is loaded", () -> !shown(purchases, R.id.text_no_available));
        // rows() reads every row of the Purchase tab, so this waits until that list holds no row
        // at all.
        waitFor("the Purchase tab lists no row of the package", () -> rows(profile, PurchaseHistoryFragment.class).isEmpty());
    }

    /** The seed's Melati, with an LM Mini package, signs in and opens its row in the profile: the profile, the mini history on it. */
    static Activity openMiniHistory(AppLauncher launcher) throws Exception {
        StubBackend.start();
        // The seed user Melati is signed in with her JSON record and password before launch.
        UserSteps.signedInAs("{\"userId\":5961,\"msisdn\":\"6281200005961\",\"email\":\"melati@example.com\",\"nickname\":\"Melati\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "melati-secret-5961");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        click(main, R.id.layout_radio_freemium);
        launcher.settle(3000, 20000);
        click(main, R.id.image_view_profile);
        Activity profile = launcher.settle(3000, 30000);
        // The LM Mini row appears only once the profile has loaded the package. Callers must still
        // wait on history(), since this method returns right after the touch.
        waitFor("the profile's LM Mini row", () -> UserSteps.shown(profile, R.id.layout_lm_mini_active) != null);
        Job33LyricsTest.touchOnScreen(UserSteps.shown(profile, R.id.layout_lm_mini_active));
        return profile;
    }

    private static boolean shown(View screen, int id) {
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        return screen.findViewById(id).isShown();
    }

    /** The mini history's screen, once shown. */
    static View history(Activity profile) {
        // Returns null while no LMMiniHistoryFragment is found, and also while the fragment has no
        // view yet.
        LMMiniHistoryFragment history = Job40MyMusicFavouritesTest.find(
                ((androidx.fragment.app.FragmentActivity) profile).getSupportFragmentManager(), LMMiniHistoryFragment.class);
        return history == null ? null : history.getView();
    }

    /** The rows of the tab's list (the Purchase or the Redeem tab): date, period and type. */
    static List<String> rows(Activity profile, Class<? extends androidx.fragment.app.Fragment> tabClass) {
        List<String> rows = new ArrayList<>();
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) profile).getSupportFragmentManager().getFragments()) {
            // Tabs are child fragments of the top-level fragments. Fragments that are not added
            // are skipped, since their child manager is not available.
            for (androidx.fragment.app.Fragment tab : fragment.isAdded() ? fragment.getChildFragmentManager().getFragments() : List.<androidx.fragment.app.Fragment>of()) {
                if (tabClass.isInstance(tab) && tab.getView() != null) {
                    RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
                    RecyclerView.Adapter adapter = list.getAdapter();
                    for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                        // Each position gets a freshly created and bound holder rather than a
                        // laid-out child, so rows scrolled off screen are read too.
                        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                        adapter.bindViewHolder(holder, i);
                        View row = holder.itemView;
                        // The three columns are joined with single spaces. For example, a date,
                        // "14 days" and "REDEEM" give "<date> 14 days REDEEM", which the callers
                        // match by suffix or in full.
                        rows.add(((TextView) row.findViewById(R.id.lm_purchase_log_item_tv_column_one)).getText() + " "
                                + ((TextView) row.findViewById(R.id.lm_purchase_log_item_tv_column_two)).getText() + " "
                                + ((TextView) row.findViewById(R.id.lm_purchase_log_item_tv_column_three)).getText());
                    }
                }
            }
        }
        return rows;
    }
}
