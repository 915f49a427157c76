package unnamed;

/**
 * A future of T made from the outcome of a future of F: an error is passed on, a value is handed
 * to handle, which completes this future (or throws, which completes it with that error).
 */
public abstract class ResultHandler<T, F> extends ResultFuture<T> implements ResultCallback2<F> {

    @Override
    public void onResult(Exception e, F result) {
        if (isDone()) {
            return;
        }
        if (e != null) {
            setComplete(e);
            return;
        }
        try {
            handle(result);
        } catch (Exception thrown) {
            setComplete(thrown);
        }
    }

    public abstract void handle(F result) throws Exception;
}
