/*
 * Sends search and album-detail requests through MelOnRequest and MapiClient to a StubBackend
 * started once for the class. Each test calls MelOnHelper.init, builds a MelOnRequest directly to
 * check its url and params, then sends the same type through MapiClient. A Listener records the
 * answer while the test polls the main looper. The last test first seeds DiskCacheManager under
 * the request's cacheKey so that the stored body is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvidor.sdk.data.RequestParams;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubBackend;

/**
 * Job 24 (search) through the MAPI path: a RequestType's template and the caller's params become
 * the request MelOnRequest builds, MapiClient sends it through MelOnSDK to mapi_url, and the body
 * comes back parsed as the RequestType's type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMApplication.class)
public class Job24SearchRequestTest {

    /**
     * The backend starts once, before any test sends a request.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    /**
     * Only onPageLoaded and onFailure2 set done. A request that answers through the model or map
     * callbacks therefore ends in await's "no answer" failure.
     */
    static final class Listener implements ModelResponseListener {
        final AtomicReference<PagingList> page = new AtomicReference<>();
        final AtomicReference<ApiErrorResponse> error = new AtomicReference<>();
        /**
         * This is volatile so await's polling loop sees a write from whichever thread delivers the
         * callback.
         */
        volatile boolean done;

        public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
        }

        public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {
        }

        public void onMapLoaded(ApiRequest.RequestType type, Map map) {
        }

        public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {
            page.set(pagingList);
            done = true;
        }

        @Override
        public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
            error.set(errorResponse);
            done = true;
        }

        /**
         * Waits up to 20000 ms, idling the main looper every 20 ms so that callbacks posted there
         * run, and fails if neither recording callback ran.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue("no answer", done);
        }
    }

    /**
     * Asks for the first page of up to 10 results. A new object is built per call because the
     * direct request and the MapiClient call each get their own.
     */
    static RequestParams search(String keyword) {
        RequestParams params = new DefaultRequestParams();
        params.put("keyword", keyword);
        params.put("offset", 0);
        params.put("limit", 10);
        return params;
    }

    @Test
    public void theTemplateAndParamsMakeTheRequestAndItsPageComesBack() throws Exception {
        MelOnHelper.init(RuntimeEnvironment.getApplication());

        MelOnRequest request = new MelOnRequest(ApiRequest.RequestType.SEARCH_KEYWORD_SONG, null, search("ha"), null);
        assertEquals("search/songs", request.url);
        assertEquals("ha", request.params.getParamsMap().get("keyword"));
        // "_DIR" is not among search()'s params, so MelOnRequest adds it.
        assertEquals("c", request.params.getParamsMap().get("_DIR"));
        // The request counts as paging because SEARCH_KEYWORD_SONG parses into a PagingList.
        assertTrue(request.isPagingRequest());

        Listener listener = new Listener();
        // request returns true once the request is under way; the answer arrives later on the
        // listener.
        assertTrue(MapiClient.request(ApiRequest.RequestType.SEARCH_KEYWORD_SONG, null, search("ha"), listener));
        listener.await();
        assertNull(listener.error.get());
        PagingList<SongBrief> page = listener.page.get();
        assertFalse(page.getDataList().isEmpty());
        for (SongBrief song : page.getDataList()) {
            // The stub's results must match the keyword, compared against the lower-cased song
            // name.
            assertTrue(song.getSongName().toLowerCase().contains("ha"));
        }
    }

    @Test
    public void aPathArgumentFillsTheTemplateAndAnUnknownIdIsAFailure() throws Exception {
        MelOnHelper.init(RuntimeEnvironment.getApplication());
        // The single path argument fills the album template to give "albums/999999".
        MelOnRequest request = new MelOnRequest(ApiRequest.RequestType.ALBUM_DETAIL, new Object[]{999999},
                new DefaultRequestParams(), null);
        assertEquals("albums/999999", request.url);

        Listener listener = new Listener();
        MapiClient.request(ApiRequest.RequestType.ALBUM_DETAIL, new Object[]{999999}, new DefaultRequestParams(), listener);
        listener.await();
        assertNotNull(listener.error.get());
        // The stub answers an unknown album id with an error body whose code survives into
        // ApiErrorResponse.
        assertEquals("EC404", listener.error.get().getCode());
    }

    @Test
    public void aFailedRequestWhoseStoredBodyDoesNotParseIsAFailure() throws Exception {
        MelOnHelper.init(RuntimeEnvironment.getApplication());
        // The key comes from an unsent request with the same type, argument and params, so it
        // equals the key MapiClient's request uses.
        String key = new MelOnRequest(ApiRequest.RequestType.ALBUM_DETAIL, new Object[]{999998},
                new DefaultRequestParams(), null).cacheKey;
        // "[]" is a JSON array, which does not parse as the album object.
        DiskCacheManager.getInstance(RuntimeEnvironment.getApplication()).getCache().put(key, "[]");

        Listener listener = new Listener();
        MapiClient.request(ApiRequest.RequestType.ALBUM_DETAIL, new Object[]{999998}, new DefaultRequestParams(), listener);
        listener.await();
        // The request for an unknown id fails and the stored body does not parse, so the listener
        // still gets onFailure2.
        assertNotNull(listener.error.get());
    }
}
