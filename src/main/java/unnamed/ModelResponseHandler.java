/*
 * Turns a JSON response body into model objects and hands them to the listener given at
 * construction. parseAndDeliver first tells a ContentFragment listener that the request finished.
 * It then picks a model class from the first id key it finds in the body. Bodies with none of
 * those keys go to dispatchResult, which uses the request's own parser and routes the result by
 * its runtime type.
 */
package unnamed;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.User;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import org.json.JSONObject;

public class ModelResponseHandler extends MelOnRequest {

    public static final String TAG = "qf5";

    public ModelResponseHandler(ApiRequest.RequestType actionId, Object[] args, RequestParams resourceSpec, ModelResponseListener linkedView) {
        super(actionId, args, resourceSpec, linkedView);
    }

    /**
     * The body must be a JSON object. Anything else is reported as a failure with status -1 and an
     * empty body. Any other parse or callback failure is logged and nothing is delivered.
     */
    @Override
    public void parseAndDeliver(String content) {

        try {
            JSONObject jobj;
            try {
                jobj = new JSONObject(content);
            } catch (Exception parseEx) {
                Logger.error(TAG, parseEx.toString());
                returnFailure(-1, "");
                return;
            }

            // With no listener, the body is parsed but nothing is delivered and no failure is
            // reported.
            if (linkedView != null) {

                if (linkedView instanceof ContentFragment) {
                    ((ContentFragment)linkedView).onRequestCompleted();
                }

                // Keys are tested in this order and the first hit wins: a body holding both
                // albumId and artistId becomes an AlbumBrief. Gson reads the raw string again
                // rather than reusing the JSONObject.
                if (jobj.has("songId")) {

                    SongBrief song = LMApplication.getGson().fromJson(content, SongBrief.class);
                    linkedView.onModelLoaded(requestSpec, song);
                } else if (jobj.has("albumId")) {

                    AlbumBrief album = LMApplication.getGson().fromJson(content, AlbumBrief.class);
                    linkedView.onModelLoaded(requestSpec, album);
                } else if (jobj.has("artistId")) {

                    ArtistBrief artist = LMApplication.getGson().fromJson(content, ArtistBrief.class);
                    linkedView.onModelLoaded(requestSpec, artist);
                } else if (jobj.has("playlistId")) {

                    PlaylistBrief playlist = LMApplication.getGson().fromJson(content, PlaylistBrief.class);
                    linkedView.onModelLoaded(requestSpec, playlist);
                } else if (jobj.has("userId")) {

                    User user = LMApplication.getGson().fromJson(content, User.class);
                    linkedView.onModelLoaded(requestSpec, user);
                } else {
                    dispatchResult(content);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * Expects linkedView to be non-null; parseAndDeliver only calls this after that check. A
     * parser result of any other type, including null, is dropped silently.
     */
    public final void dispatchResult(String content) {
        Object result = requestSpec.getParser().parse(content);
        // BaseModel[] needs its own branch because an array is never an instance of BaseModel.
        if (result instanceof BaseModel) {
            linkedView.onModelLoaded(requestSpec, (BaseModel) result);
        } else if (result instanceof BaseModel[]) {
            linkedView.onModelsLoaded(requestSpec, (BaseModel[]) result);
        } else if (result instanceof PagingList) {
            linkedView.onPageLoaded(requestSpec, (PagingList) result);
        } else if (result instanceof Map) {
            linkedView.onMapLoaded(requestSpec, (Map) result);
        }
    }
}
