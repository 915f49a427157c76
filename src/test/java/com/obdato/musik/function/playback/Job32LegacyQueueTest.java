/*
 * Starts the hot list as the survey test does, then checks the player's queue list against the
 * service's own queue. It reads the playing song's name and the name of the song after it before
 * opening the list, and then waits for those rows. The same list is opened, hidden and reopened,
 * and the view held at the reopening is used for the rest. After the next song is removed and the
 * queue is cleared, the test checks both the service's state and the rows the list shows.
 */
package com.obdato.musik.function.playback;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.function.explore.ExploreFragment;
import com.obdato.musik.function.explore.Job22ExploreTest;
import com.obdato.musik.function.nps.Job16NpsTest;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 32, queue, in the older screens: while Explore's hot list plays, the player's "Show queue" lists the playing song
 * once, then the songs that follow it, with no "The queue is empty" between them; "Hide queue" closes the list.
 * A song picked there and removed leaves the queue. "Clear queue", answered Yes, leaves the queue empty, with no row,
 * no Remove or Move to top, and nothing playing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job32LegacyQueueTest {

    @Test
    public void showQueueListsTheSongsAndClearQueueEmptiesIt() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006010", "joko-secret-6010");
        LMHomeActivity home = (LMHomeActivity) launcher.top();
        Waits.until(launcher, "Explore's hot list", () -> {
            ExploreFragment explore = Job22ExploreTest.find(home.getSupportFragmentManager(), ExploreFragment.class);
            return explore != null && Job16NpsTest.hotListPlay(explore) != null;
        });
        UserSteps.tap(Job16NpsTest.hotListPlay(Job22ExploreTest.find(home.getSupportFragmentManager(), ExploreFragment.class)));
        Waits.until(launcher, "the song plays", () -> home.getService() != null && home.getService().getCurrentPlayer() != null
                && home.getService().getCurrentPlayer().isPrepared());
        List<SongQueue> queued = home.getService().getQueue();
        // More than two songs keeps the next song distinct from the playing one, and leaves at
        // least one other song once it has been removed.
        assertTrue("the hot list is queued", queued.size() > 2);
        String playing = home.getService().getCurrentSong().getSongName();
        // The modulo wraps the next index: in a queue of 5 with the current index at 4, (4 + 1) %
        // 5 = 0, which is the first song.
        String next = queued.get((home.getService().getCurrentIndex() + 1) % queued.size()).getSongName();

        // The button is looked up inside the playback container and kept, so the same view is
        // tapped again to reopen the list.
        View showQueue = shown(home, R.id.playback_container).findViewById(R.id.playback_ll_show_queue);
        assertTrue("the player offers its queue", UserSteps.texts(showQueue).contains("Show queue"));
        UserSteps.tap(showQueue);
        Waits.until(launcher, "the queue's songs", () -> shown(home, R.id.playback_queue_rcv_songs) != null
                && UserSteps.texts(shown(home, R.id.playback_queue_rcv_songs)).contains(next));
        RecyclerView list = (RecyclerView) shown(home, R.id.playback_queue_rcv_songs);
        List<String> rows = UserSteps.texts(list);
        // Counting across the row texts catches the playing song shown both as a current row and
        // as a queued row.
        assertEquals("the playing song, once, then the footer and the next: " + rows, 1, Collections.frequency(rows, playing));
        assertTrue("songs follow: the queue is not empty " + rows, rows.contains("Clear queue") && !rows.contains("The queue is empty"));
        assertNull("Remove and Move to top wait for a selection", shown(home, R.id.playback_queue_ll_operation));
        click(home, R.id.playback_queue_ll_hide_queue);
        Waits.until(launcher, "the queue hidden", () -> shown(home, R.id.playback_queue_rcv_songs) == null);

        UserSteps.tap(showQueue);
        Waits.until(launcher, "the queue again", () -> shown(home, R.id.playback_queue_rcv_songs) != null
                && UserSteps.texts(shown(home, R.id.playback_queue_rcv_songs)).contains(next));
        RecyclerView again = (RecyclerView) shown(home, R.id.playback_queue_rcv_songs);
        // the next song, picked and removed, leaves the queue; the playing song plays on
        UserSteps.tap(UserSteps.row(again, next).findViewById(R.id.layout_song_queue_item_iv_choice));
        click(home, R.id.playback_queue_tv_remove);
        assertTrue(home.getService().getQueue().stream().noneMatch(song -> next.equals(song.getSongName())));
        assertEquals(playing, home.getService().getCurrentSong().getSongName());
        // "Clear queue" is found by its row text and clicked on the header's clear view, not on
        // the row itself.
        click(UserSteps.row(again, "Clear queue"), R.id.layout_song_queue_header_tv_clear_queue);
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing() && UserSteps.texts(question.getWindow().getDecorView()).containsAll(List.of("Yes", "No")));
        click(question.getWindow().getDecorView(), R.id.general_dialog_bt_yes);
        // the song rows slide away: then the list holds no song row
        Waits.until(launcher, "the empty queue, with no song row", () -> List.of("Clear queue", "The queue is empty").equals(UserSteps.texts(again)));
        assertTrue(home.getService().isQueueEmpty());
        assertFalse("nothing plays", home.getService().isPlaying());
        assertNull(shown(home, R.id.playback_queue_ll_operation));
    }
}
