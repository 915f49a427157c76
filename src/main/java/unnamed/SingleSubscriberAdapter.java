/*
 * WrappingSubscriber feeds an rx stream into actual: it holds the first value and passes it on
 * only when the stream completes, while a second value, or completion with none, ends it with an
 * error instead. state moves only forward from 0 to 1 to 2, so actual gets at most one call.
 */
package unnamed;

import java.util.NoSuchElementException;

import rx.plugins.RxJavaHooks;

/**
 * Lets a single-value {@link Subscriber} receive a stream: the stream must bring exactly one value
 * before it completes.
 */
public final class SingleSubscriberAdapter {
    private SingleSubscriberAdapter() {
    }

    public static final class WrappingSubscriber<T> extends rx.Subscriber<T> {
        public final Subscriber<? super T> actual;
        public T value;
        /** 0: no value yet, 1: one value, 2: done. */
        public int state;

        public WrappingSubscriber(Subscriber<? super T> actual) {
            this.actual = actual;
        }

        @Override
        public void onNext(T t) {
            if (state == 0) {
                state = 1;
                value = t;
            } else if (state == 1) {
                state = 2;
                actual.onError(new IndexOutOfBoundsException("The upstream produced more than one value"));
            }
        }

        @Override
        public void onError(Throwable e) {
            if (state == 2) {
                // Once actual has had its one call, a late error can go only to RxJava's global
                // error hook.
                RxJavaHooks.onError(e);
            } else {
                state = 2;
                value = null;
                actual.onError(e);
            }
        }

        @Override
        public void onCompleted() {
            if (state == 1) {
                state = 2;
                // The held value is cleared before actual is called, so the wrapper keeps no
                // reference to it.
                T v = value;
                value = null;
                actual.onNext(v);
            } else if (state == 0) {
                state = 2;
                actual.onError(new NoSuchElementException());
            }
        }
    }
}
