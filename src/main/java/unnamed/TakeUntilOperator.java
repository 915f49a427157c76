package unnamed;

/**
 * Subscribes to the source only after the other observable emits an item or completes.
 */
public final class TakeUntilOperator<T, U> implements Observable2.OnSubscribe<T> {

  public final Observable2<? extends T> source;
  public final Observable2<U> other;

  public TakeUntilOperator(Observable2<? extends T> source, Observable2<U> other) {
    this.source = source;
    this.other = other;
  }

  @Override public void call(Subscriber2<? super T> subscriber) {
    SerialSubscription2 serial = new SerialSubscription2();
    // Unsubscribing downstream cancels whatever serial holds: first the other subscription, later
    // nothing.
    subscriber.add(serial);

    Subscriber2<T> s = Subscribers2.wrap(subscriber);
    Subscriber2<U> so = new Subscriber2<U>() {
      boolean done;

      @Override public void onNext(U t) {
        onCompleted();
      }

      @Override public void onError(Throwable e) {
        if (done) {
          RxPlugins.onError(e);
        } else {
          done = true;
          s.onError(e);
        }
      }

      // The first item or completion from other subscribes to source once. done blocks repeats,
      // and later errors go to RxPlugins.
      @Override public void onCompleted() {
        if (done) {
          return;
        }
        done = true;

        // Replacing serial's content unsubscribes other before source starts.
        serial.set(Subscriptions2.unsubscribed());
        source.unsafeSubscribe(s);
      }
    };
    serial.set(so);
    other.unsafeSubscribe(so);
  }
}
