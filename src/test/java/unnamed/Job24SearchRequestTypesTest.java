package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdato.musik.model.Album;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 24 (search) and the catalogue screens rest on the MAPI request table: a RequestType's path
 * template takes the caller's arguments as MelOnRequest fills it, its method and caching decide
 * how MelOnRequest sends it, and its parser reads the body into the type the screens cast to, or
 * an error body into an ApiErrorResponse.
 */
@RunWith(RobolectricTestRunner.class)
public class Job24SearchRequestTypesTest {

    @Test
    public void searchAnswersAPageOfSongs() {
        ApiRequest.RequestType type = ApiRequest.RequestType.SEARCH_KEYWORD_SONG;
        assertEquals("search/songs", String.format(type.urlTemplate(), (Object[]) null));
        assertEquals(ApiRequest.HttpMethod.GET, type.method());
        // A paging list, so MelOnRequest.isPagingRequest recognises it by its type.
        assertTrue(type.parser().modelClass().toString().contains("com.obdato.musik.model.PagingList"));

        Object parsed = type.parser().parse("{\"totalSize\":12,\"offset\":10,\"size\":2,\"dataList\":["
                + "{\"songId\":7,\"songName\":\"Kali Kedua\",\"artistName\":\"Raisa\"},{\"songId\":8,\"songName\":\"Usai\"}]}");
        PagingList<SongBrief> page = (PagingList<SongBrief>) parsed;
        assertEquals(12, page.getTotalSize());
        assertEquals(10, page.getOffset());
        SongBrief first = page.getDataList().get(0);
        assertEquals(7, first.getSongId());
        assertEquals("Kali Kedua", first.getSongName());
        assertEquals("Raisa", first.getArtistName());
    }

    @Test
    public void pathArgumentsFillTheTemplateAndTheBodyIsTheScreensModel() {
        ApiRequest.RequestType type = ApiRequest.RequestType.ALBUM_DETAIL;
        assertEquals("albums/301", String.format(type.urlTemplate(), 301));
        assertEquals("users/1001/playlists/55/songs",
                String.format(ApiRequest.RequestType.PLAYLIST_SONGS_OWNER.urlTemplate(), 1001, 55));
        assertEquals(ApiRequest.HttpMethod.DELETE, ApiRequest.RequestType.SONG_REMOVE.method());

        Album album = (Album) type.parser().parse("{\"albumId\":301,\"albumName\":\"Handmade\"}");
        assertEquals(301, album.getAlbumId());
        assertEquals("Handmade", album.getAlbumName());
    }

    @Test
    public void anErrorBodyKeepsItsCodeAndAnUnreadableBodyIsNoResult() {
        TypeReference<?> parser = ApiRequest.RequestType.ALBUM_DETAIL.parser();

        ApiErrorResponse error = parser.error(404, "{\"code\":\"EC404\",\"message\":\"No such item\"}");
        assertEquals("EC404", error.getCode());
        assertEquals("No such item", error.getMessage());
        // The HTTP status stands in when the body has no statusCode.
        assertEquals(404, error.getStatusCode());

        ApiErrorResponse plain = parser.error(0, "connection reset");
        assertEquals("connection reset", plain.getMessage());
        assertEquals(0, plain.getStatusCode());

        // MelOnRequest reports a null parse as a failure.
        assertNull(parser.parse(""));
        assertNull(parser.parse("<html>gateway</html>"));
    }
}
