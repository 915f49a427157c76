package unnamed;

public final class DeferredOnSubscribe<T> implements Observable2.OnSubscribe<T> {

    public final Func0<? extends Observable2<? extends T>> observableFactory;

    public DeferredOnSubscribe(Func0<? extends Observable2<? extends T>> observableFactory) {
        this.observableFactory = observableFactory;
    }

    @Override
    public void call(Subscriber2<? super T> subscriber) {
        Observable2<? extends T> o;

        // The factory runs once per subscriber. If it throws, the error goes to that subscriber
        // and nothing is subscribed.
        try {
            o = observableFactory.call();
        } catch (Throwable ex) {
            ErrorReporter.throwOrReport(ex, subscriber);
            return;
        }

        o.unsafeSubscribe(Subscribers.wrap(subscriber));
    }
}
