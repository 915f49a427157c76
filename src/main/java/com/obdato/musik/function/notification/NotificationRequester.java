/*
 * Sends the current user's notification requests and turns their replies into calls on a
 * NotificationListener. Every request goes through sendRequest, which uses the fragment api when
 * the second constructor set it and the activity otherwise. List, flag and last-id requests use
 * this object as their response listener and are routed by request type. Count requests get their
 * own listener that remembers the category. requestCounts fires one count per category and tallies
 * the replies in responseCount and totalCount, so onAllCountsLoaded fires once both categories
 * have answered, whether they succeeded or failed.
 */
package com.obdato.musik.function.notification;

import androidx.annotation.Nullable;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Success;
import com.obdato.musik.model.UserNotificationCnt;
import com.lorvidor.sdk.data.RequestParams;

import core.base.BaseMultipleFragmentActivity;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BaseMultiFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;

public class NotificationRequester implements ModelResponseListener {

    /**
     * Key under which each category-scoped request carries its NotificationCategory value.
     */
    public static final String ACTYPE_KEY = "actype";
    /**
     * Each constructor sets only one of activity and api; sendRequest checks api first.
     */
    public BaseMultipleFragmentActivity activity;
    public BaseMultiFragment api;
    public String tag;
    public NotificationListener listener;

    /**
     * Sends requests through the given activity; api stays null.
     */
    public NotificationRequester(BaseMultipleFragmentActivity activity, String tag, NotificationListener listener) {
        this.activity = activity;
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Sends requests through the given fragment; activity stays null.
     */
    public NotificationRequester(BaseMultiFragment api, String tag, NotificationListener listener) {
        this.api = api;
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * The number of these constants, values().length, is how many count replies requestCounts
     * waits for before reporting a total.
     */
    public enum NotificationCategory {
        UPDATES, SHARE_WITH_ME;

        // Category code sent to the server as the "actype" parameter
        @Override
        public String toString() {
            switch (this) {
                case UPDATES:
                    return "AC0001";
                case SHARE_WITH_ME:
                    return "AC0002";
                default:
                    return "";
            }
        }
    }

    /**
     * Each request method has one success callback and one failure callback here;
     * onAllCountsLoaded follows the per-category count callbacks.
     */
    public interface NotificationListener {
        void onLastIdUpdated(Success success);
        void onCountLoaded(UserNotificationCnt count, NotificationCategory category);
        void onCountFailed(ApiErrorResponse errorResponse, NotificationCategory category);
        void onListFailed(ApiErrorResponse errorResponse);
        void onFlagFailed(ApiErrorResponse errorResponse);
        void onAllCountsLoaded(int totalCount);
        void onListLoaded(PagingList response);
        void onFlagUpdated(Success success);
        void onLastIdFailed(ApiErrorResponse errorResponse);
    }

    /**
     * responseCount counts the count replies, successful or failed, since the last requestCounts;
     * totalCount sums only the successful ones.
     */
    public int responseCount;
    public int totalCount;

    /**
     * Resets both tallies before sending, so a new call starts a fresh total. Example: UPDATES
     * returns 3 and SHARE_WITH_ME fails, giving onCountLoaded(3), onCountFailed, then
     * onAllCountsLoaded(3).
     */
    public void requestCounts() {
        responseCount = 0;
        totalCount = 0;
        requestCount(NotificationCategory.UPDATES);
        requestCount(NotificationCategory.SHARE_WITH_ME);
    }

    public void requestCount(final NotificationCategory category) {
        RequestParams params = new DefaultRequestParams();
        params.put(ACTYPE_KEY, category);

        // A per-request listener is needed because both categories use the same request type, so
        // the shared listener below could not tell which category a reply belongs to.
        ModelResponseListener listener = new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {
                onCountSuccess(response, category);
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType type, PagingList response) {

            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {

            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType type, Map response) {

            }

            @Override
            public void onFailure(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
                onCountError(errorResponse, category);
            }
        };

        // The current user's id is the only entry in the request's vars.
        sendRequest(tag, false, ApiRequest.RequestType.GET_NOTIFICATION_COUNT, new Object[]{LMApplication.getInstance().getUserId()}, params, listener);
    }

    /**
     * offset and limit select the page; the result arrives in onPageLoaded and goes to
     * onListLoaded.
     */
    public void requestNotifications(NotificationCategory category, int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put(ACTYPE_KEY, category);
        params.put("limit", limit);
        params.put("offset", offset);

        sendRequest(tag, false, ApiRequest.RequestType.GET_NOTIFICATION, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    /**
     * Sends no params; the notification id follows the user id in vars.
     */
    public void updateFlag(String notificationId) {
        RequestParams params = new DefaultRequestParams();

        sendRequest(tag, false, ApiRequest.RequestType.PUT_NOTIFICATION_FLAG, new Object[]{LMApplication.getInstance().getUserId(), notificationId}, params, this);
    }

    public void updateLastId(int notificationId, NotificationCategory category) {
        RequestParams params = new DefaultRequestParams();
        params.put("id", notificationId);
        params.put(ACTYPE_KEY, category);

        sendRequest(tag, false, ApiRequest.RequestType.PUT_NOTIFICATION_LAST_ID, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    /**
     * Handles successful replies to the two PUT requests; the casts assume those replies are
     * Success models.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {
        switch (type) {
            case PUT_NOTIFICATION_LAST_ID:
                listener.onLastIdUpdated((Success) response);
                break;
            case PUT_NOTIFICATION_FLAG:
                listener.onFlagUpdated((Success) response);
                break;
            default:
                break;
        }
    }

    /**
     * Only GET_NOTIFICATION replies arrive as a page.
     */
    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList response) {
        switch (type) {
            case GET_NOTIFICATION:
                listener.onListLoaded(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map response) {

    }

    /**
     * Count failures never arrive here, because count requests use their own listener.
     */
    @Override
    public void onFailure(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
        switch (type) {
            case GET_NOTIFICATION:
                listener.onListFailed(errorResponse);
                break;
            case PUT_NOTIFICATION_FLAG:
                listener.onFlagFailed(errorResponse);
                break;
            case PUT_NOTIFICATION_LAST_ID:
                listener.onLastIdFailed(errorResponse);
            default:
                break;
        }
    }

    /**
     * A failure still counts as a reply, so the total is reported with the sum of the categories
     * that succeeded.
     */
    public final void onCountError(ApiErrorResponse errorResponse, NotificationCategory category) {
        listener.onCountFailed(errorResponse, category);
        responseCount++;
        if (responseCount == NotificationCategory.values().length) {
            listener.onAllCountsLoaded(totalCount);
        }
    }

    /**
     * The count is cast and delivered before it is added, so onCountLoaded always comes before the
     * matching onAllCountsLoaded.
     */
    public final void onCountSuccess(BaseModel response, NotificationCategory category) {
        listener.onCountLoaded((UserNotificationCnt) response, category);
        responseCount++;
        totalCount += ((UserNotificationCnt) response).getCount();
        if (responseCount == NotificationCategory.values().length) {
            listener.onAllCountsLoaded(totalCount);
        }
    }

    /**
     * All callers here pass false for showProgress.
     */
    public void sendRequest(String tag, boolean showProgress, ApiRequest.RequestType requestType, @Nullable Object[] vars, RequestParams params, ModelResponseListener listener) {
        if (api != null)
            api.requestApi(tag, showProgress, requestType, vars, params, listener);
        else
            activity.requestApi(tag, showProgress, requestType, vars, params, listener);
    }
}
