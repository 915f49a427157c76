/*
 * Singleton enum whose subscribe function does nothing. It backs one shared Observable, which
 * emptyTyped casts to any element type.
 */
package unnamed;

public enum EmptyObservable implements Observable.OnSubscribe<Object> {
    INSTANCE;

    public static final Observable<Object> EMPTY_OBSERVABLE = Observable.create(INSTANCE);

    public static <T> Observable<T> emptyTyped() {
        return (Observable<T>) EMPTY_OBSERVABLE;
    }

    /**
     * Returns without calling onNext, onCompleted or onError, so subscribers receive no signals at
     * all.
     */
    @Override
    public void call(Subscriber<? super Object> subscriber) {
    }
}
