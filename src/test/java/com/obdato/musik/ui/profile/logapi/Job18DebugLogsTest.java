/*
 * Plays a pop song, then checks the hidden log menu through the home screen's profile picture:
 * once with a wrong passcode, then with the right one for each of its two entries. A held touch is
 * simulated by idling the main looper between ACTION_DOWN and ACTION_UP. Every wait goes through
 * waitFor, which idles until its condition holds and then asserts it. Dialogs are told apart by
 * the views they contain. Fragments are found by a depth-first search through child fragment
 * managers.
 */
package com.obdato.musik.ui.profile.logapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.musicplayer.Job31StreamSongTest;
import com.obdato.musik.util.menudialog.MenuBottomDialog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LogLine;

/**
 * Job 18, debug logs: a user who played a song holds the home's profile picture for five seconds and
 * types the log passcode (the tests' own lmkeys.properties sets it; the app ships it unset). A wrong one keeps the
 * menu shut; the right one opens the log menu, whose Log API lists the song's quality request that EventLogger holds,
 * and whose Log Streaming, once the user agrees to switch it on, shows the day's streaming log.
 */
@RunWith(RobolectricTestRunner.class)
public class Job18DebugLogsTest {

    @Test
    public void thePasscodeOpensTheLogMenuWithTheApiAndStreamingLogs() throws Exception {
        MainActivity main = Job31StreamSongTest.playFirstPopSong();
        // The current song's id is read before any log screen opens, so the Log API check below
        // can match this exact request.
        int songId = main.getMusicService().getCurrentSong().getSongId();

        typePasscodeAfterAHold(main, "1234");
        waitFor("the wrong passcode is taken", () -> passcodeDialog() == null);
        // After the dialog closes, one more second of main-looper time lets any menu that the
        // wrong passcode might have posted appear before the null assertion.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull("a wrong passcode opens no menu", find(main.getSupportFragmentManager(), MenuBottomDialog.class));

        typePasscodeAfterAHold(main, "TEST-LOG-4182");
        UserSteps.tap(menuRow(main, "Log API"));
        // Both checks are needed: the fragment can be added before its adapter field is set, and
        // reading llLog or the adapter too early would fail.
        waitFor("Log API opens", () -> find(main.getSupportFragmentManager(), LogApiFragment.class) != null
                && find(main.getSupportFragmentManager(), LogApiFragment.class).adapter != null);
        LogApiFragment api = find(main.getSupportFragmentManager(), LogApiFragment.class);
        boolean listed = false;
        for (LogLine line : api.llLog) {
            // The |= keeps listed true once any line matches, and both substrings must appear in
            // the same message.
            listed |= line.getMessage().contains("getAvailableAudioQuality") && line.getMessage().contains("songId : " + songId);
        }
        assertTrue("Log API lists the played song's quality request: " + api.llLog.size() + " lines", listed);
        assertEquals(api.llLog.size(), api.adapter.getItemCount());

        UserSteps.tap(api.getView().findViewById(R.id.image_view_back));
        // isShown is true only when the picture and all its ancestors are visible, which marks the
        // return to the home screen.
        waitFor("back on the home", () -> main.findViewById(R.id.image_view_profile).isShown());
        typePasscodeAfterAHold(main, "TEST-LOG-4182");
        UserSteps.tap(menuRow(main, "Log Streaming"));
        waitFor("asked to switch the streaming log on", () -> shownDialog(R.id.button_ok) != null);
        UserSteps.tap(shownDialog(R.id.button_ok).findViewById(R.id.button_ok));
        waitFor("Log Streaming opens", () -> find(main.getSupportFragmentManager(), LogApiStreamingFragment.class) != null
                && find(main.getSupportFragmentManager(), LogApiStreamingFragment.class).getView() != null);
        assertTrue("the streaming log shows the day", find(main.getSupportFragmentManager(), LogApiStreamingFragment.class)
                .mTextDate.getText().toString().matches("\\d\\d-\\d\\d-\\d{4}"));
    }

    /** The user holds the profile picture five seconds, types the passcode in the dialog that asks for it and confirms. */
    private static void typePasscodeAfterAHold(MainActivity main, String passcode) throws Exception {
        View picture = main.findViewById(R.id.image_view_profile);
        // The up event's time of 5100 ms and the 5100 ms looper idle in between make the hold last
        // 100 ms longer than five seconds, so delayed long-press callbacks get to run.
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS);
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 5100, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor("the passcode is asked for", () -> passcodeDialog() != null);
        Dialog dialog = passcodeDialog();
        ((EditText) dialog.findViewById(R.id.text_password)).setText(passcode);
        UserSteps.tap(dialog.findViewById(R.id.button_ok));
    }

    private static void waitFor(String what, BooleanSupplier condition) throws Exception {
        // idleUntil may return without the condition holding, so the condition is checked again
        // here to fail with the given message.
        AppLauncher.idleUntil(condition);
        assertTrue(what, condition.getAsBoolean());
    }

    private static Dialog passcodeDialog() {
        return shownDialog(R.id.text_password);
    }

    private static Dialog shownDialog(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the newest Robolectric dialog is considered, and only while it is showing and
        // contains the view, so a dismissed or different dialog yields null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    /** The row of the log menu's sheet that holds this item, once laid out. */
    private static View menuRow(MainActivity main, String name) throws Exception {
        // A one-element array lets the lambda hand the found row back, since a captured local
        // can't be assigned.
        View[] row = new View[1];
        waitFor("the log menu offers " + name, () -> {
            MenuBottomDialog sheet = find(main.getSupportFragmentManager(), MenuBottomDialog.class);
            if (sheet == null || sheet.getView() == null) {
                return false;
            }
            for (int i = 0; i < sheet.items.size(); i++) {
                if (name.equals(sheet.items.get(i).getTitle())) {
                    RecyclerView rows = sheet.getView().findViewById(R.id.recycler_view_menu_bottom_dialog);
                    RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
                    // A null holder means that position is not laid out yet; row[0] then stays or
                    // becomes null and waitFor polls again. If several items share the title, the
                    // last one wins.
                    row[0] = holder == null ? null : holder.itemView;
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // A matching fragment that isn't added is skipped, but its child fragments are still
            // searched on the next line.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
