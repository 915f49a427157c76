package unnamed;

public final class ActionThenSubscribe<T> implements AsyncSource.OnSubscribe<T> {
    public final AsyncSource.OnSubscribe<T> source;
    public final Action action;

    public ActionThenSubscribe(AsyncSource.OnSubscribe<T> onSubscribe, Action action2) {
        this.source = onSubscribe;
        this.action = action2;
    }

    @Override
    public void call(SourceSubscriber<? super T> subscriber) {
        // The action runs first. If it throws, the error goes to the subscriber and the source is
        // never subscribed.
        try {
            this.action.call();
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            subscriber.onError(e);
            return;
        }
        this.source.call(subscriber);
    }
}
