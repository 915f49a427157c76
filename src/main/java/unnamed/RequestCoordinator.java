/*
 * Declares the queries and callbacks a coordinator offers for Glide Requests, plus the request
 * states, of which only SUCCESS and FAILED count as complete.
 */
package unnamed;

import com.bumptech.glide.request.Request;

public interface RequestCoordinator {

    enum RequestState {
        RUNNING(false),
        PAUSED(false),
        CLEARED(false),
        SUCCESS(true),
        FAILED(true);
        // True for the states in which the request has finished
        public final boolean complete;
        RequestState(boolean complete) {
            this.complete = complete;
        }
        public static RequestState[] all()
        {
            // Builds a new array on each call, in declaration order, so a caller can change it
            // without affecting others.
            return new RequestState[]{RequestState.RUNNING, RequestState.PAUSED, RequestState.CLEARED,RequestState.SUCCESS,RequestState.FAILED};
        }
        public boolean isComplete() {
            return this.complete;
        }
    }

    boolean isAnyResourceSet();

    boolean canNotifyStatusChanged(Request request);

    boolean canSetImage(Request request);

    boolean canNotifyCleared(Request any);

    void onRequestFailed(Request request);

    void onRequestSucceeded(Request request);

    RequestCoordinator getRoot();
}
