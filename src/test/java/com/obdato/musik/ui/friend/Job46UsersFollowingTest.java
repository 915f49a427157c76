package com.obdato.musik.ui.friend;

import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.find;
import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.menuRow;
import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.User;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.album.Job34SongMenuTest;
import com.obdato.musik.ui.artist.ArtistFragment;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.ui.profile.ProfileActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubBackend;

/**
 * Job 46, users/following: a signed-in user opens his profile's Following list, finds there the user he
 * follows and opens her profile; each page counts, as the backend holds them, those he follows and her followers. He
 * unfollows her, and her count and her Followers list, loaded from the backend, no longer hold him; followed again, they do.
 * A song that she played lately, tapped on her page, plays; the other one's menu queues it and takes it out of the queue
 * again; a song's menu adds it to his playlist. Her playlist, opened from her page, goes into the queue and out of it,
 * plays, and plays a row tapped; a song's menu there adds it to his playlist too. Her song's album and artist, opened from
 * its menu there, play a song tapped; the album's menu opens, the artist's page shows his albums.
 */
@RunWith(RobolectricTestRunner.class)
public class Job46UsersFollowingTest {

    @Test
    public void aFollowedUserIsUnfollowedAndFollowedAgain() throws Exception {
        // Fajar: a seed user who follows Rina, and whom no other test changes
        UserSteps.signedInAs("{\"userId\":2003,\"msisdn\":\"6281200002003\",\"email\":\"fajar@example.com\",\"nickname\":\"Fajar\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "fajar-secret-6");
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        waitFor("MainActivity", () -> launcher.top() instanceof MainActivity);
        // the home's profile button opens the profile screen
        FragmentActivity profile = (FragmentActivity) launcher.run(new Intent(launcher.top(), ProfileActivity.class), 2000, 20000);
        waitFor("the profile", () -> UserSteps.shown(profile, R.id.account_tv_following) != null);
        // his own page counts those he follows, as the backend holds them
        waitFor("his counts", () -> "1 Following".equals(text(profile, R.id.account_tv_following)));
        UserSteps.click(profile, R.id.account_tv_following);
        waitFor("the users followed", () -> find(profile.getSupportFragmentManager(), FollowingFragment.class) != null
                && !nicknames(find(profile.getSupportFragmentManager(), FollowingFragment.class).followingAdapter.users).isEmpty());
        FollowingFragment following = find(profile.getSupportFragmentManager(), FollowingFragment.class);
        assertEquals(List.of("Rina"), nicknames(following.followingAdapter.users));

        UserSteps.tap(UserSteps.row(following.recyclerViewFollower, "Rina"));
        waitFor("Rina's profile", () -> find(profile.getSupportFragmentManager(), FriendFragment.class) != null
                && find(profile.getSupportFragmentManager(), FriendFragment.class).user != null);
        FriendFragment rina = find(profile.getSupportFragmentManager(), FriendFragment.class);
        assertEquals("Rina", rina.user.getNickname());
        assertTrue(rina.isFollowing);
        // her page counts her followers, as the backend holds them: him
        waitFor("her count", () -> "1 Follower".equals(text(profile, R.id.text_view_follower)));

        userPause();
        Job33LyricsTest.touchOnScreen(UserSteps.shown(profile, R.id.layout_follow));
        waitFor("the unfollow", () -> !rina.isFollowing);
        assertEquals(List.of(), followersOfRina(profile));

        profile.onBackPressed();
        // the count is its own request, sent after the unfollow: it may answer after the Followers list's
        waitFor("Rina's profile again, with 0 Followers", () -> UserSteps.shown(profile, R.id.layout_follow) != null
                && "0 Followers".equals(text(profile, R.id.text_view_follower)));
        userPause();
        Job33LyricsTest.touchOnScreen(UserSteps.shown(profile, R.id.layout_follow));
        waitFor("the follow", () -> rina.isFollowing);
        waitFor("her count with him", () -> "1 Follower".equals(text(profile, R.id.text_view_follower)));
        assertEquals(List.of("Fajar"), followersOfRina(profile));

        // back on her page, under the profile screen: a tap on a song she played lately (the backend's listening: Sephia,
        // then Kali Kedua) plays her list, as from the search under MainActivity (Fajar is free: the smart shuffle)
        profile.onBackPressed();
        waitFor("her recent songs", () -> UserSteps.shown(profile, R.id.recycler_view_friend_song) != null
                && find(profile.getSupportFragmentManager(), FriendFragment.class).songList.size() == 2);
        UserSteps.tap(UserSteps.row(find(profile.getSupportFragmentManager(), FriendFragment.class).recyclerViewFriendSong, "Sephia"));
        LMMusicService service = LMMusicService.getInstance();
        waitFor("a song of hers playing", () -> service.isPlayerPlaying());
        List<Integer> queued = queueIds(service);
        assertEquals(Set.of(409, 401), Set.copyOf(queued));
        assertTrue(queued.contains(service.getCurrentPlayer().getSongQueue().getSongId()));

        // there, ⋮ on her song that isn't playing > Add to queue queues it: the next menu offers Remove from queue, which
        // takes it out
        FriendFragment page = find(profile.getSupportFragmentManager(), FriendFragment.class);
        int other = service.getCurrentSong().getSongId() == 409 ? 401 : 409;
        String otherName = other == 409 ? "Sephia" : "Kali Kedua";
        UserSteps.tap(UserSteps.row(page.recyclerViewFriendSong, otherName).findViewById(R.id.image_view_more));
        waitFor("the song menu", () -> menuRow(profile, "Add to queue") != null);
        UserSteps.tap(menuRow(profile, "Add to queue"));
        userPause();
        UserSteps.tap(UserSteps.row(page.recyclerViewFriendSong, otherName).findViewById(R.id.image_view_more));
        waitFor("the next menu offers Remove from queue", () -> menuRow(profile, "Remove from queue") != null);
        UserSteps.tap(menuRow(profile, "Remove from queue"));
        assertFalse(queueIds(service).contains(other));

        // ⋮ on her song > Add to playlist puts it into his own playlist (the seed's Koleksi Fajar) at the backend
        userPause();
        UserSteps.tap(UserSteps.row(page.recyclerViewFriendSong, "Sephia").findViewById(R.id.image_view_more));
        waitFor("the song menu", () -> menuRow(profile, "Add to playlist") != null);
        UserSteps.tap(menuRow(profile, "Add to playlist"));
        waitFor("his playlists", () -> find(profile.getSupportFragmentManager(), PlaylistAddToFragment.class) != null
                && UserSteps.texts(view(profile, PlaylistAddToFragment.class, R.id.recycler_view_playlist)).contains("Koleksi Fajar"));
        UserSteps.tap(UserSteps.row((RecyclerView) view(profile, PlaylistAddToFragment.class, R.id.recycler_view_playlist), "Koleksi Fajar"));
        waitFor("Sephia in his playlist", () -> Job34SongMenuTest.songIds(2003, 505).equals("[409]"));
        waitFor("the confirmation", () -> "Added to playlist".equals(ShadowToast.getTextOfLatestToast()));

        // her playlist, opened from her page: ⋮ > Add to queue queues its songs, Play plays them, a row plays its song
        waitFor("her page again", () -> UserSteps.shown(profile, R.id.recycler_view_friend_playlist) != null);
        UserSteps.tap(UserSteps.row(page.recyclerViewFriendPlaylist, "Pop Indonesia Hari Ini"));
        waitFor("her playlist's songs", () -> find(profile.getSupportFragmentManager(), PlaylistDetailFragment.class) != null
                && UserSteps.texts(view(profile, PlaylistDetailFragment.class, R.id.recycler_view_playlist_detail)).contains("Dan"));
        UserSteps.tap(view(profile, PlaylistDetailFragment.class, R.id.image_view_more));
        waitFor("the playlist's menu", () -> menuRow(profile, "Add to queue") != null);
        UserSteps.tap(menuRow(profile, "Add to queue"));
        assertTrue(queueIds(service).containsAll(Set.of(405, 408)));
        // its menu then offers Remove from queue, which takes them out again
        userPause();
        UserSteps.tap(view(profile, PlaylistDetailFragment.class, R.id.image_view_more));
        waitFor("the playlist's menu offers Remove from queue", () -> menuRow(profile, "Remove from queue") != null);
        UserSteps.tap(menuRow(profile, "Remove from queue"));
        assertTrue(queueIds(service).stream().noneMatch(id -> id == 405 || id == 408));
        UserSteps.tap(view(profile, PlaylistDetailFragment.class, R.id.button_play));
        waitFor("her playlist playing", () -> Set.copyOf(queueIds(service)).equals(Set.of(401, 405, 408)) && service.isPlayerPlaying());
        UserSteps.tap(UserSteps.row((RecyclerView) view(profile, PlaylistDetailFragment.class, R.id.recycler_view_playlist_detail), "Bertaut"));
        waitFor("Bertaut playing", () -> service.getCurrentPlayer().getSongQueue().getSongId() == 405 && service.isPlayerPlaying());
        // there, ⋮ on a song of her playlist > Add to playlist puts it into his playlist too
        UserSteps.tap(UserSteps.row((RecyclerView) view(profile, PlaylistDetailFragment.class, R.id.recycler_view_playlist_detail), "Dan")
                .findViewById(R.id.image_view_more));
        waitFor("the song's menu", () -> menuRow(profile, "Add to playlist") != null);
        UserSteps.tap(menuRow(profile, "Add to playlist"));
        waitFor("his playlists again", () -> find(profile.getSupportFragmentManager(), PlaylistAddToFragment.class) != null
                && UserSteps.texts(view(profile, PlaylistAddToFragment.class, R.id.recycler_view_playlist)).contains("Koleksi Fajar"));
        UserSteps.tap(UserSteps.row((RecyclerView) view(profile, PlaylistAddToFragment.class, R.id.recycler_view_playlist), "Koleksi Fajar"));
        waitFor("Dan in his playlist", () -> Job34SongMenuTest.songIds(2003, 505).equals("[409,408]"));

        // back on her page, ⋮ on Sephia > See album opens Kisah Klasik there: a tap on a song plays the album, its ⋮ opens its
        // menu; after her song again, See artist opens Sheila on 7's page with his albums' section, and a tap on a song plays
        waitFor("her playlist again", () -> UserSteps.shown(profile, R.id.recycler_view_playlist_detail) != null);
        profile.onBackPressed();
        waitFor("her page", () -> UserSteps.shown(profile, R.id.recycler_view_friend_song) != null);
        UserSteps.tap(UserSteps.row(page.recyclerViewFriendSong, "Sephia").findViewById(R.id.image_view_more));
        waitFor("the song menu", () -> menuRow(profile, "See album") != null);
        UserSteps.tap(menuRow(profile, "See album"));
        waitFor("the album's songs", () -> find(profile.getSupportFragmentManager(), AlbumFragment.class) != null
                && UserSteps.texts(view(profile, AlbumFragment.class, R.id.recycler_view_song_album)).contains("Dan"));
        UserSteps.tap(UserSteps.row((RecyclerView) view(profile, AlbumFragment.class, R.id.recycler_view_song_album), "Dan")
                .findViewById(R.id.common_layout_song_item_v_song_view));
        waitFor("the album playing", () -> Set.copyOf(queueIds(service)).equals(Set.of(408, 409, 410)) && service.isPlayerPlaying());
        UserSteps.tap(view(profile, AlbumFragment.class, R.id.header_btn_right));
        waitFor("the album's menu", () -> menuRow(profile, "Add to queue") != null);
        UserSteps.tap(menuRow(profile, "Add to queue"));
        profile.onBackPressed();
        waitFor("her page", () -> UserSteps.shown(profile, R.id.recycler_view_friend_song) != null);
        UserSteps.tap(UserSteps.row(page.recyclerViewFriendSong, "Kali Kedua"));
        waitFor("her songs playing", () -> Set.copyOf(queueIds(service)).equals(Set.of(409, 401)));
        UserSteps.tap(UserSteps.row(page.recyclerViewFriendSong, "Sephia").findViewById(R.id.image_view_more));
        waitFor("the song menu", () -> menuRow(profile, "See artist") != null);
        UserSteps.tap(menuRow(profile, "See artist"));
        waitFor("his albums' section", () -> find(profile.getSupportFragmentManager(), ArtistFragment.class) != null
                && UserSteps.texts(view(profile, ArtistFragment.class, R.id.layout_section_album_type)).contains("Kisah Klasik"));
        UserSteps.tap(UserSteps.row((RecyclerView) view(profile, ArtistFragment.class, R.id.recycler_view_song_artist), "Dan")
                .findViewById(R.id.common_layout_song_item_v_song_view));
        waitFor("his songs playing", () -> Set.copyOf(queueIds(service)).equals(Set.of(408, 409, 410)) && service.isPlayerPlaying());
    }

    /** The view with this id on the page of this class shown last. */
    private static View view(FragmentActivity profile, Class<? extends Fragment> page, int id) {
        return find(profile.getSupportFragmentManager(), page).getView().findViewById(id);
    }

    private static List<Integer> queueIds(LMMusicService service) {
        List<Integer> ids = new ArrayList<>();
        service.getQueue().forEach(song -> ids.add(song.getSongId()));
        return ids;
    }

    /** Rina's Followers list, opened from her profile and loaded from the backend. */
    private static List<String> followersOfRina(Activity profile) throws InterruptedException {
        FollowerFragment before = find(((FragmentActivity) profile).getSupportFragmentManager(), FollowerFragment.class);
        userPause();
        UserSteps.click(profile, R.id.text_view_follower);
        waitFor("Rina's followers", () -> {
            FollowerFragment shown = find(((FragmentActivity) profile).getSupportFragmentManager(), FollowerFragment.class);
            // its heading counts the followers once the backend has answered
            return shown != null && shown != before && shown.getView() != null && ((TextView) shown.getView()
                    .findViewById(R.id.text_view_follower)).getText().toString().matches("\\d+ .+");
        });
        return nicknames(find(((FragmentActivity) profile).getSupportFragmentManager(), FollowerFragment.class).followers);
    }

    /** The text of the view with this id shown on the screen. */
    private static String text(Activity screen, int id) {
        TextView shown = (TextView) UserSteps.shown(screen, id);
        return shown == null ? null : shown.getText().toString();
    }

    /** A user's moment between two taps: the screens drop a tap within 300 ms of the last one. */
    private static void userPause() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private static List<String> nicknames(List<User> users) {
        List<String> names = new ArrayList<>();
        for (User user : users) {
            if (user != null) names.add(user.getNickname());
        }
        return names;
    }

    /**
     * Her own Following list, longer than its first page, shows every one once a finger has scrolled it to its
     * end; its filter shows the matching rows alone: a friend's name her row, a word that matches nobody none, but its message.
     */
    @Test
    public void aLongFollowingListScrollsToItsEndAndItsFilterShowsTheMatchesAlone() throws Exception {
        // Kirana: a seed user who follows 30 users, Intan the last
        UserSteps.signedInAs("{\"userId\":6970,\"msisdn\":\"6281200006970\",\"email\":\"kirana@example.com\",\"nickname\":\"Kirana\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "kirana-secret-6970");
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        waitFor("MainActivity", () -> launcher.top() instanceof MainActivity);
        FragmentActivity profile = (FragmentActivity) launcher.run(new Intent(launcher.top(), ProfileActivity.class), 2000, 20000);
        waitFor("her counts", () -> "30 Following".equals(text(profile, R.id.account_tv_following)));
        UserSteps.click(profile, R.id.account_tv_following);
        waitFor("the first page", () -> find(profile.getSupportFragmentManager(), FollowingFragment.class) != null
                && find(profile.getSupportFragmentManager(), FollowingFragment.class).followingAdapter.users.size() == 25);
        FollowingFragment following = find(profile.getSupportFragmentManager(), FollowingFragment.class);
        // the finger swipes the list up until its last row shows: the next pages come as it nears the end
        for (int swipes = 0; swipes < 60 && !shownNames(following.recyclerViewFollower).contains("Intan"); swipes++) {
            UserSteps.swipeUp(following.recyclerViewFollower);
        }
        assertEquals(30, following.followingAdapter.users.stream().filter(user -> user != null).map(User::getUserId).distinct().count());
        assertTrue("Intan's row, the last, on the screen", shownNames(following.recyclerViewFollower).contains("Intan"));

        UserSteps.type(profile, R.id.edit_text_search, "Intan");
        userPause();
        List<String> shown = shownNames(following.recyclerViewFollower);
        shown.addAll(shownNames(following.recyclerViewSearchFollower));
        assertEquals(List.of("Intan"), shown);
        UserSteps.type(profile, R.id.edit_text_search, "Zzz");
        userPause();
        shown = shownNames(following.recyclerViewFollower);
        shown.addAll(shownNames(following.recyclerViewSearchFollower));
        assertEquals(List.of(), shown);
        assertTrue("the no-result message on the screen", UserSteps.wholeOnScreen(following.layoutSearchEmpty));
    }

    /**
     * A user who follows an artist (Tegar, Raisa Andriana followed at the backend before) finds another of her
     * genre recommended above his Following list; a finger on the lower part of its row opens the artist's page and
     * follows no one (the row's Follow is a button at its end).
     */
    @Test
    public void aFingerOnARecommendedArtistsRowOpensItsPage() throws Exception {
        UserSteps.signedInAs("{\"userId\":6161,\"msisdn\":\"6281200006161\",\"email\":\"tegar@example.com\",\"nickname\":\"Tegar\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "tegar-secret-6161");
        StubBackend.start();
        assertEquals(200, StubBackend.favourite("POST", "artists", 201, 6161));
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        waitFor("MainActivity", () -> launcher.top() instanceof MainActivity);
        FragmentActivity profile = (FragmentActivity) launcher.run(new Intent(launcher.top(), ProfileActivity.class), 2000, 20000);
        waitFor("the profile", () -> UserSteps.shown(profile, R.id.account_tv_following) != null);
        UserSteps.click(profile, R.id.account_tv_following);
        waitFor("the artist recommended", () -> UserSteps.shown(profile, R.id.recycler_view_follower_recommendation) != null
                && UserSteps.texts(profile.findViewById(R.id.recycler_view_follower_recommendation)).contains("Nadin Amizah"));
        View row = UserSteps.row(profile.findViewById(R.id.recycler_view_follower_recommendation), "Nadin Amizah");
        int[] at = new int[2];
        row.getLocationInWindow(at);
        Job33LyricsTest.touch(row.getRootView(), at[0] + row.getWidth() / 2, at[1] + row.getHeight() - 4);
        waitFor("Nadin Amizah's page", () -> find(profile.getSupportFragmentManager(), ArtistFragment.class) != null
                && find(profile.getSupportFragmentManager(), ArtistFragment.class).artistId == 202);
        assertEquals(404, StubBackend.favourite("GET", "artists", 202, 6161));
    }


    /** The names on the list's rows that the screen shows (within the window's visible bounds). */
    private static List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_view_title);
            if (name != null && name.isShown() && name.getGlobalVisibleRect(new android.graphics.Rect())) names.add(name.getText().toString());
        }
        return names;
    }
}
