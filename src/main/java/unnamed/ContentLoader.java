package unnamed;

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

/**
 * Loads the content that a trending map location points at (a song, album or artist by id), as
 * the trending screen asks: one marker at a time (single load: the content comes back with the
 * marker's index), or every marker in a batch (each finished location, loaded or failed, raises
 * the count so the screen knows when all are done).
 */
public class ContentLoader {

    public interface Listener {
        void onContentLoaded(ApiRequest.RequestType tag, BaseModel model, int index);

        void onLoadedCountChanged(int loaded);

        void onContentFailed(ApiRequest.RequestType failedTag, ApiErrorResponse errorResponse);
    }

    private final BaseMultiFragment host;
    private final String tag;
    private final Listener listener;
    private boolean singleLoad;
    private int loadedCount;

    public ContentLoader(BaseMultiFragment host, String tag, Listener listener) {
        this.host = host;
        this.tag = tag;
        this.listener = listener;
    }

    /** Single load reports the content; a batch (false) starts counting from zero again. */
    public void setSingleLoad(boolean singleLoad) {
        this.singleLoad = singleLoad;
        if (!singleLoad) {
            loadedCount = 0;
        }
    }

    /** The request for a content type: SONG (or S), ALBUM, ARTIST; null for any other. */
    public static ApiRequest.RequestType requestTypeFor(String contentType) {
        if (contentType == null) {
            return null;
        }
        switch (contentType.trim().toUpperCase()) {
            case "S":
            case "SONG":
                return ApiRequest.RequestType.SONG_DETAIL;
            case "ALBUM":
                return ApiRequest.RequestType.ALBUM_DETAIL;
            case "ARTIST":
                return ApiRequest.RequestType.ARTIST_DETAIL;
            default:
                return null;
        }
    }

    public void load(String contentType, String contentId, int locId, final int index) {
        final ApiRequest.RequestType type = requestTypeFor(contentType);
        final boolean single = singleLoad;
        if (type == null || contentId == null) {
            finished(single, type, null, index, null);
            return;
        }
        RequestParams params = new DefaultRequestParams();
        host.sendRequest(tag + locId, false, type, new Object[]{contentId}, params, new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
                finished(single, requestType, model, index, null);
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
                finished(single, requestType, models != null && models.length > 0 ? models[0] : null, index, null);
            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
            }

            @Override
            public void onApiFailure(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
                finished(single, requestType, null, index, errorResponse);
            }
        });
    }

    private void finished(boolean single, ApiRequest.RequestType type, BaseModel model, int index,
                          ApiErrorResponse error) {
        if (listener == null) {
            return;
        }
        if (single) {
            if (model != null) {
                listener.onContentLoaded(type, model, index);
            } else {
                listener.onContentFailed(type, error);
            }
        } else {
            loadedCount++;
            listener.onLoadedCountChanged(loadedCount);
        }
    }
}
