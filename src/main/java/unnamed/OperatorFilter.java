/*
 * RxJava 1 operator that reduces a source to one Boolean: true when the source completes with
 * every item passing the predicate, false at the first item that fails. SingleDelayedProducer
 * holds that result until the child requests, then emits it and completes the child. The inner
 * subscriber is added to the child, so unsubscribing the child also stops upstream.
 */
package unnamed;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.internal.producers.SingleDelayedProducer;
import rx.plugins.RxJavaHooks;

public final class OperatorFilter<T> implements Observable.Operator<Boolean, T> {

    public final Func1<? super T, Boolean> predicate;

    public OperatorFilter(Func1<? super T, Boolean> predicate) {
        this.predicate = predicate;
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super Boolean> child) {
        final SingleDelayedProducer parentParent = new SingleDelayedProducer(child);

        Subscriber<T> parent = new Subscriber<T>() {
            // Set once the result or an error is decided; later items are skipped and a late error
            // goes to RxJavaHooks.
            public boolean done;

            @Override
            public void onCompleted() {
                if (!done) {
                    done = true;
                    parentParent.setValue(Boolean.valueOf(true));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (done) {
                    RxJavaHooks.onError(e);
                    return;
                }
                done = true;
                child.onError(e);
            }

            @Override
            public void onNext(T t) {
                if (!done) {
                    Boolean result;
                    try {
                        result = OperatorFilter.this.predicate.call(t);
                    } catch (Throwable e) {
                        // throwOrReport rethrows fatal errors and otherwise passes the error,
                        // tagged with the item, to this subscriber's onError.
                        Exceptions.throwOrReport(e, this, t);
                        return;
                    }
                    // Example: items 2, 4, 5 with an is-even predicate emit false at 5 and
                    // unsubscribe upstream; an empty source emits true.
                    if (!result.booleanValue()) {
                        done = true;
                        parentParent.setValue(Boolean.valueOf(false));
                        unsubscribe();
                    }
                }
            }
        };

        child.add(parent);
        child.setProducer(parentParent);
        return parent;
    }
}
