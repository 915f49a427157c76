package unnamed;

/**
 * Callback interface for asynchronous results.
 */
public interface ResultCallback3<T> {
    /**
     * Subscription, cancellation, error and success signals for one asynchronous result.
     */
    void onSubscribe(Subscription s);
    void onCancel(Cancellation d);
    void onError(Throwable t);
    void onSuccess(T result);
}
