/*
 * Declares a kotlinx.coroutines Job that callers can finish by hand, either normally through
 * complete or with a failure through completeExceptionally. The nested holder gives static forms
 * of the context-element methods a Job inherits. Each one takes the job as $this and forwards to
 * Job.DefaultImpls, so Java callers that cannot rely on interface defaults get the same results.
 */
package unnamed;

import kotlinx.coroutines.Job;
import org.jetbrains.annotations.Nullable;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * A job that can be completed explicitly.
 */
public interface CompletableJob extends Job {
    /**
     * Completes this job.
     */
    boolean complete();

    /**
     * Completes this job with the given exception.
     */
    boolean completeExceptionally(@NotNull Throwable exception);

    /**
     * Static forms of the interface defaults. Each takes the receiver as $this and delegates to
     * Job.DefaultImpls.
     */
    final class CompletableJobDefaults {
        /**
         * Hidden from source but kept for old binaries; cancels with a null CancellationException,
         * so no specific cause is given.
         */
        @Deprecated(
                level = DeprecationLevel.HIDDEN,
                message = "Since 1.2.0, binary compatibility with versions <= 1.1.x"
        )
        public static void cancelDefault(CompletableJob $this) {
            $this.cancel((java.util.concurrent.CancellationException) null);
        }

        /**
         * A Job is a single context element, so the fold applies operation once, to initial and
         * this job.
         */
        public static <R> R fold(@NotNull CompletableJob $this,
                                 R initial,
                                 @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return Job.DefaultImpls.fold($this, initial, operation);
        }

        /**
         * Returns this job when key is the Job key, and null for any other key.
         */
        @Nullable
        public static <E extends CoroutineContext.Element> E get(@NotNull CompletableJob $this,
                                                                                            @NotNull CoroutineContext.Key<E> key) {
            return Job.DefaultImpls.get($this, key);
        }

        /**
         * Removing the Job key leaves an empty context; any other key leaves this job as the whole
         * context.
         */
        @NotNull
        public static CoroutineContext minusKey(@NotNull CompletableJob $this,
                                                                @NotNull CoroutineContext.Key<?> key) {
            return Job.DefaultImpls.minusKey($this, key);
        }

        @NotNull
        @Deprecated(
                level = DeprecationLevel.ERROR,
                message = "Operator '+' on two Job objects is meaningless. Job is a coroutine context element and `+` is a set-sum operator for coroutine contexts. The job to the right of `+` just replaces the job the left of `+`."
        )
        public static Job plusJob(@NotNull CompletableJob $this,
                                               @NotNull Job other) {
            return Job.DefaultImpls.plus($this, other);
        }

        @NotNull
        public static CoroutineContext plusContext(@NotNull CompletableJob $this,
                                                                                             @NotNull CoroutineContext context) {
            return Job.DefaultImpls.plus($this, context);
        }
    }
}
