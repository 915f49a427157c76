/*
 * Sends album check, save and action requests for one album and routes their results to an
 * AlbumSaveListener. A caller builds it with the fragment that sends the requests, the album id,
 * an item id and the listener. The constructor prepares one shared response listener, and all
 * three requests pass it along. The check result becomes a true or false saved state, while save
 * and action results also tell the fragment its request is done. Results that arrive when the
 * fragment or its view is gone are dropped.
 */
package com.obdato.musik.function.album;

import android.text.TextUtils;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BaseMultiFragment;
import unnamed.ExtendedRequestParams;
import unnamed.ModelResponseListener;

public class AlbumSaveController {
    /**
     * Sends every request. Responses are ignored once it is null or its view is gone.
     */
    public BaseMultiFragment requester;
    public AlbumSaveListener callback;
    public String albumId;
    /**
     * Sent with the action and save requests. checkSaved sends its own argument instead.
     */
    public int itemId;

    public AlbumSaveController(BaseMultiFragment requester, String albumId, int itemId, AlbumSaveController.AlbumSaveListener callback) {
        this.requester = requester;
        this.albumId = albumId;
        this.itemId = itemId;
        this.callback = callback;

        // Must run here so requestListener is non-null before any request method passes it on.
        createListener();
    }

    /** The album's name, for the screens' messages after an action. */
    public String albumName;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    // An empty AlbumBrief in the response means the album is not saved
    public final void checkAlbumBrief(Object responed) {
        // Anything that is not an AlbumBrief, null included, is reported as not saved.
        if (responed instanceof AlbumBrief) {
            AlbumBrief albumBrief = (AlbumBrief) responed;
            // Only a brief with id 0 and both names empty counts as unsaved. For example, id 0
            // with an album name set still reports saved. TextUtils.isEmpty treats null and ""
            // alike.
            if (albumBrief.getAlbumId() == 0 && TextUtils.isEmpty(albumBrief.getAlbumName()) && TextUtils.isEmpty(albumBrief.getMainArtistName())) {
                callback.onSavedState(false);
            } else {
                callback.onSavedState(true);
            }
        } else {
            callback.onSavedState(false);
        }
    }

    /**
     * Each request type has a success method and a failure method. For the check these are
     * onSavedState and onCheckResult, for save they are onSaved and onSaveResult, and for action
     * they are onActionDone and onActionResult.
     */
    public interface AlbumSaveListener {

        void onSaved(BaseModel responed);

        void onSaveResult(ApiErrorResponse error);

        void onActionDone(BaseModel responed);

        void onActionResult(ApiErrorResponse error);

        void onSavedState(boolean responed);

        void onCheckResult(ApiErrorResponse error);
    }

    /**
     * Shared by all three requests and set only by createListener.
     */
    public ModelResponseListener requestListener;

    public final void createListener() {
        requestListener = new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType type, BaseModel responed) {
                if (requester != null && requester.getView() != null) {
                    // Only save and action call onRequestDone. The check request never does, on
                    // success or on failure.
                    switch (type) {
                        case ALBUM_CHECK_SAVE:
                            checkAlbumBrief(responed);
                            break;

                        case ALBUM_SAVE:
                            requester.onRequestDone();
                            callback.onSaved(responed);
                            break;

                        case ALBUM_ACTION:
                            requester.onRequestDone();
                            callback.onActionDone(responed);

                            break;
                    }
                }
            }

            // List, map and page responses are not used by these three requests and are ignored.
            @Override
            public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] responed) {

            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType type, Map responed) {

            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType type, PagingList responed) {

            }


            @Override
            public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse error) {
                if (requester != null && requester.getView() != null) {
                    // Listeners always receive a non-null error, an empty ApiErrorResponse if none
                    // was given.
                    if (error == null) {
                        error = new ApiErrorResponse();
                    }

                    switch (type) {
                        case ALBUM_CHECK_SAVE:
                            callback.onCheckResult(error);
                            break;

                        case ALBUM_SAVE:
                            requester.onRequestDone();
                            callback.onSaveResult(error);
                            break;

                        case ALBUM_ACTION:
                            requester.onRequestDone();
                            callback.onActionResult(error);

                            break;
                    }
                }
            }
        };
    }

    /**
     * Uses the itemId argument, not the field, and leaves the field unchanged.
     */
    public void checkSaved(int itemId) {
        RequestParams requestParams = new ExtendedRequestParams();
        // Each request carries the current user's id from the application instance.
        requestParams.put("userId", LMApplication.getInstance().getUserId());

        requester.sendRequest(albumId, false, ApiRequest.RequestType.ALBUM_CHECK_SAVE,
                new Object[]{itemId}, requestParams, requestListener);
    }

    public void requestAction() {
        RequestParams requestParams = new ExtendedRequestParams();
        requestParams.put("userId", LMApplication.getInstance().getUserId());

        requester.sendRequest(albumId, false, ApiRequest.RequestType.ALBUM_ACTION,
                new Object[]{itemId}, requestParams, requestListener);
    }

    public void requestSave() {
        RequestParams requestParams = new ExtendedRequestParams();
        requestParams.put("userId", LMApplication.getInstance().getUserId());

        requester.sendRequest(albumId, false, ApiRequest.RequestType.ALBUM_SAVE,
                new Object[]{itemId}, requestParams, requestListener);
    }
}
