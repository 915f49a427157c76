/*
 * Wraps a subscribe function so that an action runs first on every subscription. If the action
 * throws, the subscriber gets onError and the wrapped source is never called.
 */
package unnamed;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

public final class ActionThenSubscribe<T> implements Observable.OnSubscribe<T> {
    public final Observable.OnSubscribe<T> source;
    public final Action action;

    public ActionThenSubscribe(Observable.OnSubscribe<T> onSubscribe, Action action) {
        this.source = onSubscribe;
        this.action = action;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        try {
            this.action.call();
        } catch (Throwable e) {
            // Fatal errors are rethrown here instead of being passed to onError.
            Exceptions.throwIfFatal(e);
            subscriber.onError(e);
            return;
        }
        this.source.call(subscriber);
    }
}
