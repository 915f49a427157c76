/*
 * Emits only the final item of the source, or just completion if the source was empty.
 * LastSubscriber overwrites value on each onNext. On onCompleted it hands the held value to
 * DeferredScalarSubscriber's complete.
 */
package unnamed;

import rx.Observable;
import rx.Subscriber;
import rx.internal.operators.DeferredScalarSubscriber;

/**
 * Operator that emits only the last item emitted by the source Observable.
 */
public final class LastOperator<T> implements Observable.OnSubscribe<T> {

    public final Observable<T> source;

    public LastOperator(Observable<T> source) {
        this.source = source;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        new LastSubscriber<T>(subscriber).subscribeTo(source);
    }

    public static final class LastSubscriber<T> extends DeferredScalarSubscriber<T, T> {
        /**
         * Sentinel marking that no item has arrived, so a null item is still emitted as null.
         */
        public static final Object NO_VALUE = new Object();
        public LastSubscriber(Subscriber<? super T> actual) {
            super(actual);
            value = (T) NO_VALUE;
        }

        @Override
        public void onCompleted() {
            Object v = value;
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
            value = v;
        }
    }
}
