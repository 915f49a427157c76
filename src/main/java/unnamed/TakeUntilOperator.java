package unnamed;

import rx.Observable;
import rx.Subscriber;
import rx.observers.Subscribers;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Subscribes to the source only after the other observable emits an item or completes.
 */
public final class TakeUntilOperator<T, U> implements Observable.OnSubscribe<T> {

  public final Observable<? extends T> source;
  public final Observable<U> other;

  public TakeUntilOperator(Observable<? extends T> source, Observable<U> other) {
    this.source = source;
    this.other = other;
  }

  @Override public void call(Subscriber<? super T> subscriber) {
    SerialSubscription serial = new SerialSubscription();
    // Unsubscribing downstream cancels whatever serial holds: first the other subscription, later
    // nothing.
    subscriber.add(serial);

    Subscriber<T> s = Subscribers.wrap(subscriber);
    Subscriber<U> so = new Subscriber<U>() {
      boolean done;

      @Override public void onNext(U t) {
        onCompleted();
      }

      @Override public void onError(Throwable e) {
        if (done) {
          RxJavaHooks.onError(e);
        } else {
          done = true;
          s.onError(e);
        }
      }

      // The first item or completion from other subscribes to source once. done blocks repeats,
      // and later errors go to RxJavaHooks.
      @Override public void onCompleted() {
        if (done) {
          return;
        }
        done = true;

        // Replacing serial's content unsubscribes other before source starts.
        serial.set(Subscriptions.unsubscribed());
        source.unsafeSubscribe(s);
      }
    };
    serial.set(so);
    other.unsafeSubscribe(so);
  }
}
