package unnamed;

import rx.exceptions.Exceptions;
import rx.internal.producers.SingleProducer;
import rx.plugins.RxJavaHooks;

public final class LiftingOperator<T, R> implements Observable.OnSubscribe<R> {

  public final Observable.OnSubscribe<T> source;
  public final rx.Observable.Operator<? extends R, ? super T> operator;

  public LiftingOperator(Observable.OnSubscribe<T> source, rx.Observable.Operator<? extends R, ? super T> operator) {
    this.source = source;
    this.operator = operator;
  }

  @Override
  public void call(Subscriber<? super R> o) {
    SingleSubscriberAdapter.WrappingSubscriber st = new SingleSubscriberAdapter.WrappingSubscriber<>(o);
    // st is attached to o before the operator runs, so it is tied to o even if setup throws.
    o.addSubscription(st);
    try {
      // new subscriber to source with the lifted operator
      rx.Subscriber lifted = RxJavaHooks.onObservableLift(operator).call(st);
      Subscriber st2 = wrapSubscriber(lifted);
      // onStart runs before the source is subscribed, so it precedes any value.
      lifted.onStart();
      source.call(st2);
    } catch (Throwable e) {
      // localized capture of errors rather than it skipping all ops
      // and propagating to onError
      Exceptions.throwIfFatal(e);
      o.onError(e);
    }
  }

  public static <T> Subscriber<T> wrapSubscriber(rx.Subscriber<T> liftedSubscriber) {
    final ChildSubscriber<T> result = new ChildSubscriber<>(liftedSubscriber);
    // The child is added to the lifted subscriber, tying the two together.
    liftedSubscriber.add(result);
    return result;
  }

  public static final class ChildSubscriber<T> extends Subscriber<T> {
    public final rx.Subscriber<? super T> downstream;

    public ChildSubscriber(rx.Subscriber<? super T> downstream) {
      this.downstream = downstream;
    }

    @Override
    public void onNext(T t) {
      // Each value reaches downstream through a new SingleProducer, not a direct onNext call.
      downstream.setProducer(new SingleProducer<>(downstream, t));
    }

    @Override
    public void onError(Throwable e) {
      downstream.onError(e);
    }
  }
}
