/*
 * Turns an Observable into a Completable by mapping each source item to a Completable. call wraps
 * the downstream subscriber in a MapSubscriber and passes it to that subscriber through
 * onSubscribe before subscribing it to the source, so the downstream holds it before any event
 * arrives. Each mapped Completable is subscribed with the same MapSubscriber, so its terminal
 * signals and subscriptions reach the same child.
 */
package unnamed;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/** @param <T> the value type of the source */

  public final class FlatMapCompletable<T>
        implements Completable.OnSubscribe {
    public final Observable<T> source;
    public final Func1<? super T, ? extends Completable> mapper;

    public FlatMapCompletable(Observable<T> source,
        Func1<? super T, ? extends Completable> mapper) {
      this.source = source;
      this.mapper = mapper;
    }

    @Override
    public void call(CompletableSubscriber t) {
      MapSubscriber<T> parent = new MapSubscriber<T>(t, mapper);
      t.onSubscribe(parent);
      source.subscribe(parent);
    }

    public static final class MapSubscriber<T> extends Subscriber<T> implements CompletableSubscriber {

      public final CompletableSubscriber child;
      public final Func1<? super T, ? extends Completable> mapper;

      public MapSubscriber(CompletableSubscriber child, Func1<? super T, ? extends Completable> mapper) {
        this.child = child;
        this.mapper = mapper;
      }

      @Override
      public void onCompleted() {
        child.onCompleted();
      }

      @Override
      public void onError(Throwable e) {
        child.onError(e);
      }

      @Override
      public void onNext(T t) {
        Completable cu;
        try {
          cu = mapper.call(t);
        } catch (Throwable ex) {
          // Fatal errors are rethrown; any other mapper failure becomes onError, and the item
          // produces no Completable.
          Exceptions.throwIfFatal(ex);
          onError(ex);
          return;
        }

        if (cu == null) {
          onError(new NullPointerException("The mapper returned a null Completable"));
          return;
        }

        cu.subscribe(this);
      }

      @Override
      public void onSubscribe(Subscription s) {
        this.addSubscription(s);
        
      }

    }
    
  }
