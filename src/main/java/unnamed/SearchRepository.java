package unnamed;

import android.content.Context;

import com.lorvidor.sdk.data.RequestParams;

/**
 * A car's voice or text search: the songs whose keyword matches.
 */
public class SearchRepository {
    public static void search(String query, Context context, ContentCallback callback) {
        RequestParams params = new DefaultRequestParams();
        params.put("keyword", query);
        params.put("offset", 0);
        params.put("limit", AutoContentLoader.PAGE_SIZE);
        AutoContentLoader.load(ApiRequest.RequestType.SEARCH_KEYWORD_SONG, null, params, "search", context, callback);
    }
}
