/*
 * An RxJava subscription source that immediately signals the stored throwable to each subscriber
 * and emits no items.
 */
package unnamed;

import rx.Observable;
import rx.Subscriber;

public final class ErrorSource<T> implements Observable.OnSubscribe<T> {

    public final Throwable error;

    public ErrorSource(Throwable error) {
        this.error = error;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        subscriber.onError(error);
    }
}
