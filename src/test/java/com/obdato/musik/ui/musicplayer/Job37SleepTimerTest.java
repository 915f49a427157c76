package com.obdato.musik.ui.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.profile.sleeptimer.DialogSTReachedFragment;
import com.obdato.musik.ui.profile.sleeptimer.DialogSleepTimerFragment;
import com.obdato.musik.util.menudialog.MenuBottomDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceManager;
import unnamed.SongMenuDialog;

/**
 * Job 37, sleep timer: while a song plays, the full player's "more" > Sleep timer opens the timer's
 * picker; the user sets one minute and saves. The time is stored, and when the minute has run the service pauses
 * playback, clears the stored timer and the app says that the timer of one minute has ended; the full player's button
 * offers play, which plays the song on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job37SleepTimerTest {

    @Test
    public void theTimerSetInThePlayersMenuPausesPlaybackWhenItRunsOut() throws Exception {
        MainActivity main = Job31StreamSongTest.playFirstPopSong();
        LMMusicService service = main.getMusicService();
        MusicPlayerFragment player = Job31StreamSongTest.openFullPlayer(main);

        UserSteps.click(main, R.id.image_view_more);
        Job31StreamSongTest.waitFor("the song menu offers the sleep timer", () -> menuRow(main, SongMenuDialog.MENU_SLEEP_TIMER) != null);
        UserSteps.tap(menuRow(main, SongMenuDialog.MENU_SLEEP_TIMER));
        Job31StreamSongTest.waitFor("the timer's picker opens", () -> find(main.getSupportFragmentManager(), DialogSleepTimerFragment.class) != null
                && find(main.getSupportFragmentManager(), DialogSleepTimerFragment.class).getView() != null);
        DialogSleepTimerFragment picker = find(main.getSupportFragmentManager(), DialogSleepTimerFragment.class);

        // the user types 1 in the minutes' wheel; leaving the field sets the picker's value, as its wheel does
        EditText minutes = input(picker.getView().findViewById(R.id.number_picker_min));
        minutes.requestFocus();
        minutes.setText("1");
        minutes.clearFocus();
        assertEquals(1, ((NumberPicker) picker.getView().findViewById(R.id.number_picker_min)).getValue());
        UserSteps.click(picker.getView(), R.id.button_save);
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.sleep_timer) + " " + main.getString(R.string.each) + " 1:00", ShadowToast.getTextOfLatestToast());
        assertEquals("the time is stored", 60, PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, 0));
        assertTrue(service.isPlaying());

        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue("still playing before the minute has run", service.isPlaying());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Job31StreamSongTest.waitFor("the timer pauses playback", () -> !service.isPlaying()
                && find(main.getSupportFragmentManager(), DialogSTReachedFragment.class) != null);
        assertFalse(service.isPlaying());
        assertEquals("the stored timer is cleared", 0, PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, -5));
        DialogSTReachedFragment reached = find(main.getSupportFragmentManager(), DialogSTReachedFragment.class);
        assertEquals("the dialog names the time that ran",
                main.getString(R.string.text_note_reminder_sleep_timer, "1 " + main.getString(R.string.min)),
                ((TextView) reached.getView().findViewById(R.id.text_note_sleep_timer)).getText().toString());

        // the full player offers play; the user closes the dialog and plays the song on
        assertTrue(UserSteps.shown(main, R.id.playback_iv_play) != null);
        UserSteps.click(reached.getView(), R.id.img_close);
        UserSteps.click(main, R.id.playback_iv_play);
        Job31StreamSongTest.waitFor("the song plays on and the button offers pause", () -> service.isPlaying()
                && UserSteps.shown(main, R.id.playback_iv_play) == null);
    }

    /** The picker's own text field, which a tap on its middle number opens for typing. */
    private static EditText input(ViewGroup picker) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                return (EditText) picker.getChildAt(i);
            }
        }
        throw new AssertionError("the picker has no text field");
    }

    /** The row of the song menu's sheet that holds the item with this id, once scrolled to and laid out. */
    private static android.view.View menuRow(MainActivity main, int id) {
        MenuBottomDialog sheet = find(main.getSupportFragmentManager(), MenuBottomDialog.class);
        if (sheet == null || sheet.getView() == null) {
            return null;
        }
        RecyclerView rows = sheet.getView().findViewById(R.id.recycler_view_menu_bottom_dialog);
        for (int i = 0; i < sheet.items.size(); i++) {
            if (sheet.items.get(i).getId() == id) {
                if (rows.findViewHolderForAdapterPosition(i) == null) {
                    rows.scrollToPosition(i); // the user scrolls the sheet to the row
                    return null;
                }
                return rows.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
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
