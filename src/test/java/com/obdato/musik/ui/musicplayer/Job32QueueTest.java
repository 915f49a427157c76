package com.obdato.musik.ui.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 32, queue: each tap on the full player's repeat steps its mode, which a toast says and the button's marks show;
 * each tap on its shuffle turns the service's shuffle over, which its mark shows;
 * after a tap on a home song, the full player's Next plays the next song, which the
 * full player shows, also when closed with Back and opened again from the mini player; its "see queue"
 * lists the section's songs that the service queued, in the service's order, under the playing song;
 * a song removed there leaves the service's queue; after a song is dragged there, turning shuffle off puts the queue in its
 * unshuffled order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job32QueueTest {

    @Test
    public void theQueueListsTheSectionsSongs() throws Exception {
        MainActivity main = Job31StreamSongTest.playFirstPopSong();
        LMMusicService service = main.getMusicService();
        MusicPlayerFragment first = Job31StreamSongTest.openFullPlayer(main);

        // repeat steps all > this song > off > all: a toast says each mode and the button's marks show it
        assertEquals(1, service.getRepeatMode());
        int[][] modes = {{0, R.string.playback_repeat_one_song}, {2, R.string.playback_repeat_disable}, {1, R.string.playback_repeat_all_song}};
        for (int[] mode : modes) {
            com.obdato.musik.start.AppLauncher.idle(400); // the player's buttons take one tap in 300 ms
            UserSteps.click(main, R.id.playback_iv_repeat);
            assertEquals(mode[0], service.getRepeatMode());
            assertEquals(main.getString(mode[1]), ShadowToast.getTextOfLatestToast());
            assertEquals(mode[0] != 2, first.getView().findViewById(R.id.circleDisplayRepeat).isShown());
            assertEquals(mode[0] == 0, first.getView().findViewById(R.id.circleRepeatOnceText).isShown());
        }
        // shuffle turns over the service's shuffle at each tap, and its mark shows it at once
        for (int i = 0; i < 2; i++) {
            boolean shuffled = service.isShuffle();
            com.obdato.musik.start.AppLauncher.idle(400);
            UserSteps.click(main, R.id.playback_iv_shuffle);
            assertEquals(!shuffled, service.isShuffle());
            assertEquals(service.isShuffle(), first.getView().findViewById(R.id.circleDisplaySuffle).isShown());
        }

        int before = service.getCurrentSong().getSongId();
        com.obdato.musik.start.AppLauncher.idle(400); // the player's buttons take one tap in 300 ms
        UserSteps.click(main, R.id.playback_iv_play_next);
        Job31StreamSongTest.waitFor("the full player shows the next song", () -> service.getCurrentSong().getSongId() != before
                && service.getCurrentSong().getSongName().equals(title(first)));
        main.onBackPressed();
        Job31StreamSongTest.waitFor("Back closes the full player", () -> first.getView() == null);
        MusicPlayerFragment player = Job31StreamSongTest.openFullPlayer(main);
        assertEquals(service.getCurrentSong().getSongName(), title(player));
        com.obdato.musik.start.AppLauncher.idle(400); // the player's buttons take one tap in 300 ms

        UserSteps.click(main, R.id.layout_see_queque);
        ShadowLooper.idleMainLooper();
        QueueFragment queue = (QueueFragment) main.getSupportFragmentManager().findFragmentByTag(QueueFragment.TAG);
        Job31StreamSongTest.waitFor("the queue opens", () -> queue != null && queue.getView() != null);
        assertEquals(service.getCurrentSong().getSongName(),
                ((TextView) queue.getView().findViewById(R.id.text_view_playing_song_title)).getText().toString());
        int queued = service.getSongList().size();
        assertTrue("the section's songs are queued", queued > 1);
        RecyclerView list = queue.getView().findViewById(R.id.recycler_view_queue);
        assertEquals(queued, list.getAdapter().getItemCount());

        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            TextView row = holder.itemView.findViewById(R.id.text_view_title);
            assertEquals(service.getSongList().get(i).getSongName(), row.getText().toString());
        }

        // the user removes a song that isn't playing: it leaves what plays next
        int row = service.getSongList().get(0).getSongId() == service.getCurrentSong().getSongId() ? 1 : 0;
        int removed = service.getSongList().get(row).getSongId();
        UserSteps.tap(UserSteps.row(list, service.getSongList().get(row).getSongName()).findViewById(R.id.image_view_remove));
        ShadowLooper.idleMainLooper();
        assertEquals(queued - 1, service.getSongList().size());
        assertEquals(queued - 1, list.getAdapter().getItemCount());
        assertTrue(service.getSongList().stream().noneMatch(song -> song.getSongId() == removed));

        // a song dragged down a row with shuffle on, then shuffle off: the queue is in its unshuffled order again
        java.util.List<Integer> indices = service.getQueueManager().shuffleIndices;
        Object[] unshuffled = new Object[indices.size()];
        for (int i = 0; i < indices.size(); i++) unshuffled[indices.get(i)] = service.getSongList().get(i);
        assertTrue(main.moveQueueSong(1, 2));
        main.onBackPressed();
        Job31StreamSongTest.waitFor("Back closes the queue", () -> queue.getView() == null);
        com.obdato.musik.start.AppLauncher.idle(400);
        UserSteps.click(main, R.id.playback_iv_shuffle);
        assertEquals(java.util.Arrays.asList(unshuffled), service.getSongList());
    }

    static String title(MusicPlayerFragment player) {
        return ((TextView) player.getView().findViewById(R.id.tv_song_title)).getText().toString();
    }
}

