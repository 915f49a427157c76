package com.obdato.musik.database;

import static org.junit.Assert.assertEquals;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.SearchHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The search screen's recent searches: an opened result is stored by its prefixed id with its type
 * and its JSON, newest first; opening it again moves it to the top instead of adding a row, and a
 * removed item is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Before
    public void setUp() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void openedResultsAreKeptNewestFirstOncePerItem() throws InterruptedException {
        AlbumBrief album = new AlbumBrief();
        album.setAlbumId(5);
        album.setAlbumName("Serenata");
        ArtistBrief artist = new Gson().fromJson("{\"artistId\":7,\"artistName\":\"Raisa\"}", ArtistBrief.class);

        SearchHistory.saveItemToOffline("al-5", 1, album);
        Thread.sleep(5);
        SearchHistory.saveItemToOffline("ar-7", 3, artist);
        Thread.sleep(5);
        SearchHistory.saveItemToOffline("al-5", 1, album);

        List<SearchHistoryOffline> rows = SearchHistoryOffline.getAll();
        assertEquals(2, rows.size());
        assertEquals("al-5", rows.get(0).itemId);
        assertEquals(1, rows.get(0).type);
        assertEquals("Serenata", new Gson().fromJson(rows.get(0).content, AlbumBrief.class).getAlbumName());
        assertEquals("Raisa", new Gson().fromJson(rows.get(1).content, ArtistBrief.class).getArtistName());

        SearchHistoryOffline.removeById("al-5");
        assertEquals("ar-7", SearchHistoryOffline.getAll().get(0).itemId);
        assertEquals(1, SearchHistoryOffline.getAll().size());
    }
}
