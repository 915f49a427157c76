/*
 * Reduces a source sequence to one Boolean that reaches the downstream subscriber through a
 * SingleDelayedProducer, so the value is emitted only once downstream has requested it. The inner
 * subscriber tests each item with the predicate. The first match sets !emptyResult and
 * unsubscribes from the source. Completion after items with no match sets false, and completion
 * with no items at all sets emptyResult. A shared done flag lets only the first outcome count.
 */
package unnamed;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.internal.producers.SingleDelayedProducer;
import rx.plugins.RxJavaHooks;

public final class AnyOperator<T> implements Observable.Operator<Boolean, T> {
    public final boolean emptyResult;

    public final Func1<? super T, Boolean> predicate;

    public AnyOperator(Func1<? super T, Boolean> predicate, boolean emptyResult) {
        this.predicate = predicate;
        this.emptyResult = emptyResult;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super Boolean> t) {
        final SingleDelayedProducer<Boolean> producer = new SingleDelayedProducer<>(t);
        Subscriber<T> subscriber = new Subscriber<T>() {

            public boolean hasValue;

            public boolean done;

            @Override
            public void onNext(T t) {
                if (done) {
                    return;
                }

                hasValue = true;

                boolean matches;

                try {
                    matches = predicate.call(t);
                } catch (Throwable e) {
                    // A throwing predicate goes to this subscriber's onError with the item
                    // attached, fatal errors are rethrown, and no result is set.
                    Exceptions.throwOrReport(e, this, t);
                    return;
                }

                // The first matching item decides the result.
                if (matches) {
                    done = true;
                    producer.setValue(!emptyResult);
                    unsubscribe();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (done) {
                    // A result is already decided, so a late error goes to the global RxJava hook
                    // instead of downstream.
                    RxJavaHooks.onError(e);
                    return;
                }
                done = true;

                t.onError(e);
            }

            @Override
            public void onCompleted() {
                if (done) {
                    return;
                }
                done = true;
                if (hasValue) {
                    producer.setValue(false);
                } else {
                    producer.setValue(emptyResult);
                }
            }

        };

        // Linking the inner subscriber to the downstream one means that unsubscribing downstream
        // also stops the source.
        t.add(subscriber);
        t.setProducer(producer);

        return subscriber;
    }

}
