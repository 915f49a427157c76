/*
 * Subscribes to source only after trigger emits or completes. A SerialSubscription added to the
 * downstream subscriber first holds the trigger subscriber and is then switched to the source
 * subscriber, so unsubscribing downstream cancels whichever is current. A trigger error arriving
 * first is passed downstream, and the source is then never subscribed.
 */
package unnamed;

import rx.plugins.RxJavaHooks;
import rx.subscriptions.SerialSubscription;

public final class TakeUntilOnSubscribe<T> implements Observable.OnSubscribe<T>{
    public final Observable<? extends T> source;

    public final rx.Observable<?> trigger;

    public TakeUntilOnSubscribe(Observable<? extends T> source, rx.Observable<?> trigger) {
        this.source = source;
        this.trigger = trigger;
    }

    @Override
    public void call(Subscriber<? super T> _subscriber) {
        final Subscriber<T> subscriber = new Subscriber<T>() {
            @Override
            public void onNext(T t) {
                _subscriber.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                _subscriber.onError(e);
            }
        };

        SerialSubscription serial = new SerialSubscription();
        _subscriber.addSubscription(serial);

        final rx.Subscriber<Object> task = new rx.Subscriber<Object>() {

            // Makes only the first trigger signal count, whether onNext, onCompleted or onError.
            boolean done;

            @Override
            public void onNext(Object t) {
                // The first trigger value counts as completion.
                onCompleted();
            }

            @Override
            public void onError(Throwable t) {
                if (done) {
                    // Errors that arrive after the first signal go to the global RxJavaHooks
                    // handler instead of downstream.
                    RxJavaHooks.onError(t);
                    return;
                }
                done = true;
                subscriber.onError(t);
            }

            @Override
            public void onCompleted() {
                if (done) {
                    return;
                }
                done = true;
                // once the trigger fires, swap in the real subscriber and subscribe to the source
                serial.set(subscriber);
                source.subscribe(subscriber);
            }
        };
        // The trigger subscriber goes into serial before the subscribe call, so an unsubscribe
        // during trigger.subscribe still reaches it.
        serial.set(task);
        trigger.subscribe(task);
    }
}
