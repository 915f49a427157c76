package unnamed;

import rx.exceptions.AssemblyStackTraceException;

/**
 * Gives each subscriber a TracingSubscriber carrying the string captured at construction.
 */
public final class AssemblyTracingOnSubscribe<T> implements hd0.j0 {

    public final hd0.j0 source;

    public final String assembly;

    public AssemblyTracingOnSubscribe(hd0.j0 source) {
        this.source = source;
        // Captured once when this is created, not per subscription.
        this.assembly = tz3.b();

    }

    @Override
    public void call(ae0 t) {
        source.call(new TracingSubscriber(t, assembly));
    }

    public static final class TracingSubscriber implements ae0 {

        public final ae0 downstream;

        public final String assembly;

        public TracingSubscriber(ae0 downstream, String assembly) {
            this.downstream = downstream;
            this.assembly = assembly;
        }

        @Override
        public void a(s26 s) {
            downstream.a(s);
        }

        @Override
        public void onCompleted() {
            downstream.onCompleted();
        }

        @Override
        public void onError(Throwable throwable) {
            // The same throwable is passed on with the assembly exception attached. Completion
            // passes through unchanged.
            AssemblyStackTraceException ase = new AssemblyStackTraceException(assembly);
            ase.attachTo(throwable);
            downstream.onError(throwable);
        }
    }

    /**
     * Volatile so writes are seen across threads. This class never reads it.
     */
    public static volatile boolean enabled;

}
