/*
 * Wraps an OnSubscribe so that each subscriber is reached through a TracedSubscriber. That
 * subscriber forwards items unchanged and, on error, attaches the stack trace captured when this
 * wrapper was built. The trace is taken once in the constructor, so every subscription through one
 * wrapper shares the same trace.
 */
package unnamed;

import rx.exceptions.AssemblyStackTraceException;

public final class TracedOnSubscribe<T> implements Observable.OnSubscribe<T> {

    public static volatile boolean enabled;
    public final Observable.OnSubscribe<T> source;
    public final String assemblyTrace;
    public TracedOnSubscribe(Observable.OnSubscribe<T> source) {
        this.source = source;
        this.assemblyTrace = AssemblyStackTrace.capture();
    }
    @Override
    public void call(Subscriber<? super T> subscriber) {
        source.call(new TracedSubscriber<T>(subscriber, assemblyTrace));
    }
    public static final class TracedSubscriber<T> extends Subscriber<T> {

        public final Subscriber<? super T> downstream;

        public final String assemblyTrace;

        public TracedSubscriber(Subscriber<? super T> downstream, String assemblyTrace) {
            this.downstream = downstream;
            this.assemblyTrace = assemblyTrace;
            downstream.addSubscription(this);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable throwable) {
            // The original throwable is still the one passed downstream, with the assembly trace
            // attached to it rather than replacing it.
            AssemblyStackTraceException aste = new AssemblyStackTraceException(assemblyTrace);
            aste.attachTo(throwable);
            downstream.onError(throwable);
        }
    }
}
