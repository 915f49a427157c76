package com.obdato.musik.function.playback;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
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

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 32, queue, in the older screens: while Explore's hot list plays, the player's "Show queue" lists the songs that
 * the service holds; "Clear queue", answered Yes, leaves the queue empty, with no row and no Remove or Move to top.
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
        assertTrue("the hot list is queued", queued.size() > 2);

        View showQueue = shown(home, R.id.playback_container).findViewById(R.id.playback_ll_show_queue);
        assertTrue("the player offers its queue", UserSteps.texts(showQueue).contains("Show queue"));
        UserSteps.tap(showQueue);
        Waits.until(launcher, "the queue's songs", () -> shown(home, R.id.playback_queue_rcv_songs) != null
                && UserSteps.texts(shown(home, R.id.playback_queue_rcv_songs)).contains(queued.get(1).getSongName()));
        RecyclerView list = (RecyclerView) shown(home, R.id.playback_queue_rcv_songs);
        List<String> rows = UserSteps.texts(list);
        assertTrue("the playing song and the next: " + rows, rows.contains(home.getService().getCurrentSong().getSongName())
                && rows.contains(queued.get(1).getSongName()));
        assertNull("Remove and Move to top wait for a selection", shown(home, R.id.playback_queue_ll_operation));

        list.scrollToPosition(2); // the user scrolls to the queue's footer
        AppLauncher.idle(200);
        click(UserSteps.row(list, "Clear queue"), R.id.layout_song_queue_header_tv_clear_queue);
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing() && UserSteps.texts(question.getWindow().getDecorView()).containsAll(List.of("Yes", "No")));
        click(question.getWindow().getDecorView(), R.id.general_dialog_bt_yes);
        // the song rows slide away: then the list holds no song row
        Waits.until(launcher, "the empty queue, with no song row", () -> List.of("Clear queue", "The queue is empty").equals(UserSteps.texts(list)));
        assertTrue(home.getService().isQueueEmpty());
        assertNull(shown(home, R.id.playback_queue_ll_operation));
    }
}
