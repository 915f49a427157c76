/*
 * Wraps a Completable source so that its errors carry the stack trace captured when the wrapper
 * was built. Each subscription hands the source a TracingSubscriber. That subscriber passes
 * onSubscribe and onCompleted through unchanged. On error, it attaches an
 * AssemblyStackTraceException holding the captured trace to the throwable before forwarding it.
 */
package unnamed;

import rx.Completable;
import rx.CompletableSubscriber;

import rx.Subscription;

import rx.exceptions.AssemblyStackTraceException;

public final class AssemblyTracingOnSubscribe<T> implements Completable.OnSubscribe {

    public final Completable.OnSubscribe source;

    public final String assembly;

    public AssemblyTracingOnSubscribe(Completable.OnSubscribe source) {
        this.source = source;
        // The trace is captured once, at construction, so every subscriber shares the same trace.
        this.assembly = AssemblyStackTrace.capture();

    }

    @Override
    public void call(CompletableSubscriber t) {
        source.call(new TracingSubscriber(t, assembly));
    }

    public static final class TracingSubscriber implements CompletableSubscriber {

        public final CompletableSubscriber downstream;

        public final String assembly;

        public TracingSubscriber(CompletableSubscriber downstream, String assembly) {
            this.downstream = downstream;
            this.assembly = assembly;
        }

        @Override
        public void onSubscribe(Subscription s) {
            downstream.onSubscribe(s);
        }

        @Override
        public void onCompleted() {
            downstream.onCompleted();
        }

        @Override
        public void onError(Throwable throwable) {
            AssemblyStackTraceException ase = new AssemblyStackTraceException(assembly);
            ase.attachTo(throwable);
            downstream.onError(throwable);
        }
    }

    public static volatile boolean enabled;

}
