/*
 * Loads follower and following pages for a user profile or a favourited artist or playlist, and
 * sends follow and unfollow requests, all through the owning fragment's executeRequest. The four
 * load methods share one response listener built by initCallback. Its page and error events are
 * routed by request type to the follower or following methods of a FollowListener. Results are
 * dropped once the fragment or its view is gone. Follow and unfollow each build their own
 * listener, which calls hideLoading on the fragment and echoes the user id, owner id and list
 * position back to the FollowListener.
 */
package com.obdato.musik.function.profile;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BaseMultiFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;

/**
 * Holds the fragment, request tag and listener given at construction. The caller then invokes the
 * load, follow or unfollow methods, and results come back through FollowListener.
 */
public class ProfileFollowPresenter {

    /**
     * Every request runs through this fragment, so it must be non-null whenever a load, follow or
     * unfollow method is called; those methods dereference it without a check.
     */
    public BaseMultiFragment fragment;
    /**
     * Passed unchanged as the tag of every request this presenter issues.
     */
    public String requestTag;

    public FollowListener listener;
    /**
     * One shared instance for the four paged loads, so responses are told apart only by their
     * request type.
     */
    public ModelResponseListener callback;

    /**
     * initCallback runs last so that callback is set before any load method can pass it to
     * executeRequest.
     */
    public ProfileFollowPresenter(BaseMultiFragment fragment, String uniqueTag, FollowListener listener) {
        this.fragment = fragment;
        this.requestTag = uniqueTag;
        this.listener = listener;
        initCallback();
    }

    /**
     * Static readers and forwarders taking the presenter as an argument; the anonymous listeners
     * below reach the outer fields and notify methods through them.
     */
    public static ProfileFollowPresenter.FollowListener getListener(ProfileFollowPresenter presenter) {
        return presenter.listener;
    }
    public static BaseMultiFragment getFragment(ProfileFollowPresenter presenter) {
        return presenter.fragment;
    }
    public static void dispatchFollowList(ProfileFollowPresenter presenter, ApiRequest.RequestType request, PagingList list) {
        presenter.notifyFollowList(request, list);
    }
    public static void dispatchFollowError(ProfileFollowPresenter presenter, ApiRequest.RequestType request, ApiErrorResponse error) {
        presenter.notifyFollowError(request, error);
    }

    /**
     * Routes a loaded page by request type. The three follower types, for a profile, a favourite
     * artist or a favourite playlist, all go to onFollowerLoaded, while PROFILE_FOLLOWING goes to
     * onFollowingLoaded. Any other type is ignored.
     */
    public final void notifyFollowList(ApiRequest.RequestType requestType, PagingList pagingList) {
        // Responses that arrive after the fragment or its view is gone are dropped, so the
        // listener never updates a view that no longer exists.
        if (fragment == null || fragment.getView() == null) {
            return;
        }

        switch (requestType) {
            case PROFILE_FOLLOWER:
            case GET_FAV_ARTIST_FOLLOWER:
            case GET_FAV_PLAYLIST_FOLLOWER: {
                if (listener != null) {
                    listener.onFollowerLoaded(pagingList);
                }
                break;
            }
            case PROFILE_FOLLOWING: {
                if (listener != null) {
                    listener.onFollowingLoaded(pagingList);
                }
                break;
            }
        }
    }

    /**
     * Uses the same grouping and view guard as notifyFollowList, but calls the error methods
     * instead.
     */
    public final void notifyFollowError(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        if (fragment == null || fragment.getView() == null) {
            return;
        }

        switch (requestType) {
            case PROFILE_FOLLOWER:
            case GET_FAV_ARTIST_FOLLOWER:
            case GET_FAV_PLAYLIST_FOLLOWER: {
                if (listener != null) {
                    listener.onFollowerError(error);
                }
                break;
            }
            case PROFILE_FOLLOWING: {
                if (listener != null) {
                    listener.onFollowingError(error);
                }
            }
        }
    }

    /**
     * Only page and error events are handled; single-model, multi-model and map responses are
     * discarded, so the load requests rely on the server answering with a paged list.
     */
    public final void initCallback() {
        callback = new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel response) {

            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] response) {

            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
                dispatchFollowList(ProfileFollowPresenter.this, requestType, pagingList);
            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

            }

            @Override
            public void onError(ApiRequest.RequestType requestType, ApiErrorResponse error) {
                dispatchFollowError(ProfileFollowPresenter.this, requestType, error);
            }
        };
    }

    /**
     * Unlike the loads, this passes true as the second request flag and uses its own listener. The
     * target user id goes in the params and the owner id in the argument array. The position is
     * never sent; it is only handed back so the caller can update the matching list row.
     */
    public void followUser(final int userId, final int ownerId, final int position) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(userId));

        fragment.executeRequest(requestTag, true, ApiRequest.RequestType.PROFILE_FOLLOW_USER,
                new Object[]{ownerId}, params, new ModelResponseListener() {
                    @Override
                    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel response) {
                        // Both outcomes call hideLoading before notifying the listener, so the
                        // loading state ends on success and on failure alike. There is no view
                        // guard here, unlike the shared callback.
                        if (getFragment(ProfileFollowPresenter.this) != null) {
                            getFragment(ProfileFollowPresenter.this).hideLoading();
                        }
                        if (getListener(ProfileFollowPresenter.this) != null) {
                            getListener(ProfileFollowPresenter.this).onFollowUserSuccess(response, userId, ownerId, position);
                        }
                    }

                    @Override
                    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] response) {

                    }

                    @Override
                    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

                    }

                    @Override
                    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

                    }

                    @Override
                    public void onError(ApiRequest.RequestType requestType, ApiErrorResponse error) {
                        if (getFragment(ProfileFollowPresenter.this) != null) {
                            getFragment(ProfileFollowPresenter.this).hideLoading();
                        }
                        if (getListener(ProfileFollowPresenter.this) != null) {
                            getListener(ProfileFollowPresenter.this).onFollowUserError(error, userId, ownerId, position);
                        }
                    }
                });
    }

    /**
     * Builds the same params as loadFavPlaylistFollowers but with a different request type. The
     * userId is the signed-in user from LMApplication rather than an argument, and contentId names
     * the artist. For example, limit 20 with offset 40 sends those two numbers unchanged as the
     * limit and offset params.
     */
    public void loadFavArtistFollowers(int contentId, int limit, int offset) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        params.put("contentId", Integer.valueOf(contentId));
        params.put("limit", Integer.valueOf(limit));
        params.put("offset", Integer.valueOf(offset));

        fragment.executeRequest(requestTag, false, ApiRequest.RequestType.GET_FAV_ARTIST_FOLLOWER,
                new Object[]{}, params, callback);
    }

    public void loadFavPlaylistFollowers(int contentId, int limit, int offset) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        params.put("contentId", Integer.valueOf(contentId));
        params.put("limit", Integer.valueOf(limit));
        params.put("offset", Integer.valueOf(offset));

        fragment.executeRequest(requestTag, false, ApiRequest.RequestType.GET_FAV_PLAYLIST_FOLLOWER,
                new Object[]{}, params, callback);
    }

    /**
     * The userId here is the profile being viewed, given by the caller. The response comes back
     * through the shared callback as PROFILE_FOLLOWER.
     */
    public void loadProfileFollowers(int userId, int limit, int offset) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(userId));
        params.put("limit", Integer.valueOf(limit));
        params.put("offset", Integer.valueOf(offset));

        fragment.executeRequest(requestTag, false, ApiRequest.RequestType.PROFILE_FOLLOWER,
                new Object[]{}, params, callback);
    }

    /**
     * Same params as loadProfileFollowers; only the request type PROFILE_FOLLOWING differs, which
     * makes the result reach onFollowingLoaded.
     */
    public void loadProfileFollowings(int userId, int limit, int offset) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(userId));
        params.put("limit", Integer.valueOf(limit));
        params.put("offset", Integer.valueOf(offset));

        fragment.executeRequest(requestTag, false, ApiRequest.RequestType.PROFILE_FOLLOWING,
                new Object[]{}, params, callback);
    }

    /**
     * Mirrors followUser with the PROFILE_UN_FOLLOW_USER type and the unfollow listener methods.
     */
    public void unfollowUser(final int userId, final int ownerId, final int position) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(userId));

        fragment.executeRequest(requestTag, true, ApiRequest.RequestType.PROFILE_UN_FOLLOW_USER,
                new Object[]{ownerId}, params, new ModelResponseListener() {
                    @Override
                    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel response) {
                        if (getFragment(ProfileFollowPresenter.this) != null) {
                            getFragment(ProfileFollowPresenter.this).hideLoading();
                        }
                        if (getListener(ProfileFollowPresenter.this) != null) {
                            getListener(ProfileFollowPresenter.this).onUnfollowUserSuccess(response, userId, ownerId, position);
                        }
                    }

                    @Override
                    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] response) {

                    }

                    @Override
                    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

                    }

                    @Override
                    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

                    }

                    @Override
                    public void onError(ApiRequest.RequestType requestType, ApiErrorResponse error) {
                        if (getFragment(ProfileFollowPresenter.this) != null) {
                            getFragment(ProfileFollowPresenter.this).hideLoading();
                        }
                        if (getListener(ProfileFollowPresenter.this) != null) {
                            getListener(ProfileFollowPresenter.this).onUnfollowUserError(error, userId, ownerId, position);
                        }
                    }
                });
    }

    /**
     * Callbacks for every result the presenter produces. The int ids passed by followUser and
     * unfollowUser are widened to long here.
     */
    public interface FollowListener {
        void onFollowerLoaded(PagingList pagingList);
        void onFollowingLoaded(PagingList pagingList);


        /**
         * Receive the ids and position exactly as given to followUser or unfollowUser.
         */
        void onFollowUserSuccess(BaseModel response, long userId, long ownerId, int position);
        void onUnfollowUserSuccess(BaseModel response, long userId, long ownerId, int position);

        void onFollowUserError(ApiErrorResponse error, long userId, long ownerId, int position);
        void onUnfollowUserError(ApiErrorResponse error, long userId, long ownerId, int position);
        void onFollowerError(ApiErrorResponse error);
        void onFollowingError(ApiErrorResponse error);
    }
}
