package unnamed;

/**
 * Operator that emits only the last item emitted by the source Observable.
 */
public final class LastOperator<T> implements Observable2.OnSubscribe<T> {

    public final Observable2<T> source;

    public LastOperator(Observable2<T> source) {
        this.source = source;
    }

    @Override
    public void call(Subscriber2<? super T> subscriber) {
        new LastSubscriber<T>(subscriber).subscribeTo(source);
    }

    public static final class LastSubscriber<T> extends SingleValueSubscriber<T, T> {
        /**
         * Sentinel that tells an empty source apart from one whose last item is null.
         */
        public static final Object NO_VALUE = new Object();
        public LastSubscriber(Subscriber2<? super T> actual) {
            super(actual);
            value = NO_VALUE;
        }

        @Override
        public void onCompleted() {
            Object v = value;
            // An empty source completes with no value; otherwise the last item seen is emitted.
            if (v == NO_VALUE) {
                complete();
            } else {
                @SuppressWarnings("unchecked")
                T tv = (T) v;
                complete(tv);
            }
        }

        @Override
        public void onNext(T v) {
            // Each item overwrites the previous one, so only the last survives.
            value = v;
        }
    }
}
