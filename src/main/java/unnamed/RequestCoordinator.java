package unnamed;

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
            return new RequestState[]{RequestState.RUNNING, RequestState.PAUSED, RequestState.CLEARED,RequestState.SUCCESS,RequestState.FAILED};
        }
        public boolean isComplete() {
            return this.complete;
        }
    }

    boolean isAnyResourceSet();

    boolean canNotifyStatusChanged(Request2 request);

    boolean canSetImage(Request2 request);

    boolean canNotifyCleared(Request2 any);

    void onRequestFailed(Request2 request);

    void onRequestSucceeded(Request2 request);

    RequestCoordinator getRoot();
}
