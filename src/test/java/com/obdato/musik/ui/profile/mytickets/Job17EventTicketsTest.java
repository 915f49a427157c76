/*
 * Signs in as the seeded user against the stub backend, then walks from launch through the
 * freemium tab and the profile to My Tickets. It reads the first ticket row's texts. waitFor polls
 * on a 30-second wall-clock deadline. Each pass advances the main looper by 100 ms and then sleeps
 * 20 ms, so background work such as backend replies can finish between checks.
 */
package com.obdato.musik.ui.profile.mytickets;

import static com.obdato.musik.start.UserSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubBackend;

/**
 * Job 17, event tickets: a signed-in user opens My Tickets in the profile; the list shows the
 * user's booked event from the backend, with its date and address.
 */
@RunWith(RobolectricTestRunner.class)
public class Job17EventTicketsTest {

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The real sleep gives threads outside the main looper time to run; idling the looper
            // alone would not.
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails with the message
        // instead of passing silently.
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void myTicketsListsTheUsersBookedEvent() throws Exception {
        StubBackend.start();
        UserSteps.signedInAsRina();
        // The launcher is set up to press Back when the onboarding activity shows, so launch can
        // continue to the main screen.
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        click(main, R.id.layout_radio_freemium);
        launcher.settle(3000, 20000);
        click(main, R.id.image_view_profile);
        Activity profile = launcher.settle(3000, 30000);
        click(profile, R.id.layout_my_tickets);

        waitFor("My Tickets lists the booking", () -> {
            RecyclerView list = (RecyclerView) UserSteps.shown(profile, R.id.recycler_view_my_tickets);
            // The adapter and count checks come first because row binds position 0 and would fail
            // on an empty or missing adapter.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                    && row(list, 0, R.id.text_view_name).equals("Konser Uji Akhir Tahun");
        });
        RecyclerView list = (RecyclerView) UserSteps.shown(profile, R.id.recycler_view_my_tickets);
        assertEquals("Gedung Serbaguna Uji, Bandung", row(list, 0, R.id.text_view_address));
        // the event's start day, in the app's language ("Sen, 28 Des 2026" in Indonesian)
        String date = row(list, 0, R.id.text_view_date);
        // The text before the comma and the month word are matched loosely, so the assertion
        // depends only on the day and year, not on how the locale spells them.
        assertTrue(date, date.matches(".+, 28 \\S+ 2026"));
    }

    static String row(RecyclerView list, int position, int id) {
        // A fresh holder is created and bound off-screen rather than taken from the list's
        // children, so the row can be read even before it is laid out. A missing view id gives an
        // empty string, which makes the equality checks fail cleanly.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        TextView text = holder.itemView.findViewById(id);
        return text == null ? "" : text.getText().toString();
    }
}
