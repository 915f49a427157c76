package com.obdato.musik.ui.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.sharelyric.ShareLyricActivity;
import com.obdato.musik.ui.sharelyric.adapter.SelectFontColorAdapter;
import com.obdato.musik.view.ViewPagify.SwipeBackLayout;

import java.io.InputStreamReader;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubBackend;
import unnamed.SessionManager;

/**
 * Job 48, share a lyric image: on the lyric side of the playing song the user taps the share icon;
 * the share-lyric screen lists the song's lines, the user picks two, which the card shows, and shares the card
 * to WhatsApp: the card's image goes to Android's share intent (the app's content:// URI) and the backend records the lyric share;
 * Save to gallery puts it into the phone's pictures. The screen shows
 * its tabs, each panel in their place (the fonts and colours side by side), and the Image tab the remote config's pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the card is drawn into the shared picture's pixels
public class Job48ShareLyricImageTest {

    @Test
    public void twoPickedLinesAreSharedAsTheCardsImage() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        MainActivity main = Job31StreamSongTest.playFirstPopSong((MainActivity) launcher.run(AppLauncher.launcherIntent(), 8000, 60000));
        LMMusicService service = main.getMusicService();
        // the remote config's two pictures, kept where the picker reads them; WhatsApp is installed, so its target shows
        String picture = "{\"original\":\"https://static.music-app.example/lyric/%1$d.png\",\"thumbnail\":\"https://static.music-app.example/lyric/%1$d.png\"}";
        SessionManager.getInstance().preferences.edit().putString(SessionManager.KEY_IMAGE_LIST,
                "[" + String.format(picture, 1) + "," + String.format(picture, 2) + "]").commit();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(main.getPackageManager()).installPackage(whatsapp);
        MusicPlayerFragment player = Job31StreamSongTest.openFullPlayer(main);
        UserSteps.tap(player.getView().findViewById(R.id.playback_iv_pause));
        Job31StreamSongTest.waitFor("the song pauses", () -> !service.isPlaying());
        int songId = service.getCurrentSong().getSongId();
        Job31StreamSongTest.waitFor("the page of the paused song shows", () -> Job33LyricsTest.page(player, songId) != null);
        ViewPagifyFragment page = Job33LyricsTest.page(player, songId);
        SwipeBackLayout swipe = page.getSwipeBackLayout();
        Job31StreamSongTest.waitFor("the page takes a tap", () -> swipe.isTouchEnabled() && swipe.viewHeight > 0);
        Job33LyricsTest.touch(swipe, swipe.getWidth() / 2, swipe.getHeight() / 2);
        Job31StreamSongTest.waitFor("the lyric lines show on top", () -> {
            swipe.computeScroll();
            return swipe.isLyricOnTop() && Job33LyricsTest.texts(page.getView().findViewById(R.id.playback_lv_lyric)).size() > 1;
        });
        swipe.cacheLyricViews();
        Rect share = swipe.shareLyricBounds;
        Job33LyricsTest.touch(swipe, share.centerX(), share.centerY());

        Waits.until(launcher, "the share-lyric screen opens", Waits.inFront(launcher, ShareLyricActivity.class.getName()));
        FragmentActivity screen = (FragmentActivity) launcher.top();
        assertEquals(service.getCurrentSong().getSongName(), text(screen, R.id.text_view_song));
        for (int panelPart : new int[] {R.id.image_view_select_lyric_done, R.id.image_view_select_font_done, R.id.layout_share_gallery, R.id.progress_dialog}) {
            assertTrue(screen.getResources().getResourceEntryName(panelPart) + " is hidden at first", UserSteps.shown(screen, panelPart) == null);
        }
        UserSteps.tap(screen.findViewById(R.id.layout_lyric));
        RecyclerView lines = screen.findViewById(R.id.recycler_view_select_lyric);
        AppLauncher.idleUntil(() -> lines.findViewHolderForAdapterPosition(1) != null);
        // the seed's lines of the Pop Songs songs (stubs/server/seed.json slfLyrics)
        String first = songId == 401 ? "Baris pertama" : "Lagu " + songId + " baris satu";
        String second = songId == 401 ? "Baris kedua" : "Lagu " + songId + " baris dua";
        assertEquals(first, ((TextView) lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_view_lyric)).getText().toString().trim());
        UserSteps.tap(lines.findViewHolderForAdapterPosition(0).itemView);
        UserSteps.tap(lines.findViewHolderForAdapterPosition(1).itemView);
        // the screen's buttons take one tap in 300 ms (DebouncedClickListener): the user taps at a person's pace
        AppLauncher.idle(400);
        UserSteps.tap(screen.findViewById(R.id.image_view_select_lyric_done));
        assertEquals("the card shows the picked lines", first + "\n" + second, text(screen, R.id.text_view_lyric));

        // the font tab's colours: a tap on the second (black) picks it, its ring shows and the card's words take it
        UserSteps.tap(screen.findViewById(R.id.layout_font));
        RecyclerView fonts = screen.findViewById(R.id.recycler_view_select_font);
        AppLauncher.idleUntil(() -> fonts.getChildCount() > 1);
        assertTrue("the fonts show side by side (" + fonts.getChildCount() + ")", fonts.getChildCount() == 2 && onScreen(fonts.getChildAt(1)));
        assertTrue("the font panel shows in the tabs' place", UserSteps.shown(screen, R.id.layout_lyric) == null);
        RecyclerView colors = screen.findViewById(R.id.recycler_view_select_font_color);
        SelectFontColorAdapter picker = (SelectFontColorAdapter) colors.getAdapter();
        AppLauncher.idleUntil(() -> colors.getChildCount() > 1);
        assertTrue("the colours show side by side (" + colors.getChildCount() + ")", colors.getChildCount() > 1);
        UserSteps.tap(colors.getChildAt(1));
        Waits.until(launcher, "the second colour is picked", () -> picker.selectedPosition == 1
                && colors.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgColorBackgroundSelected).isShown());
        assertEquals(screen.getColor(R.color.Black), ((TextView) screen.findViewById(R.id.text_view_lyric)).getCurrentTextColor());
        UserSteps.tap(screen.findViewById(R.id.image_view_select_font_done));
        assertTrue("Done brings the tabs back in the font panel's place", UserSteps.shown(screen, R.id.layout_lyric) != null
                && UserSteps.shown(screen, R.id.recycler_view_select_font_color) == null);

        AppLauncher.idle(400);
        UserSteps.tap(screen.findViewById(R.id.layout_share));
        AppLauncher.idle(400);
        UserSteps.tap(screen.findViewById(R.id.layout_share_feed));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertTrue("a share intent starts", sent != null);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue("the card's image goes with it", image != null);
        // Android refuses a file:// URI leaving the app: the picture goes as the app's provider's content:// URI
        assertEquals("content://com.lorvidor.langitmusik.provider", image.getScheme() + "://" + image.getAuthority());
        Bitmap card = picture(screen, image);
        assertTrue("the card's picture reads back", card != null);
        assertEquals("the card has a ground of its own, under no picture yet", 0xFF, Color.alpha(card.getPixel(0, 0)));

        int userId = LMApplication.getInstance().getUserId();
        Job31StreamSongTest.waitFor("the backend records the share", () -> shares(userId).contains("\"share_to\":\"Whatsapp\""));
        JsonArray recorded = JsonParser.parseString(shares(userId)).getAsJsonArray();
        JsonObject last = recorded.get(recorded.size() - 1).getAsJsonObject();
        assertEquals(songId, last.get("song_id").getAsInt());

        // Save to gallery puts the card into the phone's pictures, and the viewer opens it there
        AppLauncher.idle(400);
        UserSteps.tap(screen.findViewById(R.id.layout_share_gallery));
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        try (Cursor saved = screen.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, null, null, null)) {
            assertTrue("the card is in the phone's pictures", saved.moveToLast());
            assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(0)), viewer.getData());
        }
        assertTrue("the saved card reads back", picture(screen, viewer.getData()) != null);

        // Back closes the share targets; the Image tab shows the two pictures, each with room on the screen
        UserSteps.tap(screen.findViewById(R.id.image_view_back));
        UserSteps.tap(screen.findViewById(R.id.layout_image));
        AppLauncher.idleUntil(() -> UserSteps.shown(screen, R.id.recycler_explore) != null);
        RecyclerView pictures = (RecyclerView) UserSteps.shown(screen, R.id.recycler_explore);
        AppLauncher.idleUntil(() -> pictures.getChildCount() == 2);
        assertTrue("the two pictures show (" + pictures.getAdapter().getItemCount() + " held, " + pictures.getChildCount() + " laid out)",
                pictures.getChildCount() == 2 && onScreen(pictures.getChildAt(0).findViewById(R.id.image_explore))
                        && onScreen(pictures.getChildAt(1).findViewById(R.id.image_explore)));
        AppLauncher.idle(500);
    }

    /** The view shows, with room, within the screen. */
    private static boolean onScreen(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() > 0;
    }

    /** The picture behind the URI, as another app reads it. */
    /** The picture at this URI, decoded; null when it doesn't decode. */
    public static Bitmap picture(Activity screen, Uri uri) throws java.io.IOException {
        try (java.io.InputStream in = screen.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The lyric shares that the backend keeps for the user. */
    private static String shares(int userId) {
        try (InputStreamReader in = new InputStreamReader(new URL(
                "https://api.music-app.example/v2/services/lmmusixmatchlyric/api/lyricshare?userId=" + userId).openStream())) {
            return JsonParser.parseReader(in).toString();
        } catch (Exception e) {
            return e.toString();
        }
    }
}
