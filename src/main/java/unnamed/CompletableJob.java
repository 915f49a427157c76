package unnamed;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * A job that can be completed explicitly.
 */
public interface CompletableJob extends CoroutineJobBase {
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
     * CoroutineJobBase.DefaultImpls.
     */
    final class CompletableJobDefaults {
        /**
         * Hidden from source code but kept so that code compiled against 1.1.x or earlier still
         * links.
         */
        @Deprecated(
                level = DeprecationLevel.HIDDEN,
                message = "Since 1.2.0, binary compatibility with versions <= 1.1.x"
        )
        public static void cancelDefault(CompletableJob $this) {
            CoroutineJobBase.DefaultImpls.cancel($this);
        }

        public static <R> R fold(@NotNull CompletableJob $this,
                                 R initial,
                                 @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineJobBase.DefaultImpls.fold($this, initial, operation);
        }

        /**
         * The result may be null, as the NullableReturn annotation allows.
         */
        @NullableReturn
        public static <E extends CoroutineContext.Element> E get(@NotNull CompletableJob $this,
                                                                                            @NotNull CoroutineContext.Key<E> key) {
            return CoroutineJobBase.DefaultImpls.get($this, key);
        }

        @NotNull
        public static CoroutineContext minusKey(@NotNull CompletableJob $this,
                                                                @NotNull CoroutineContext.Key<?> key) {
            return CoroutineJobBase.DefaultImpls.minusKey($this, key);
        }

        /**
         * Error-level deprecation: adding two jobs with + keeps only the right-hand job, as the
         * message explains.
         */
        @NotNull
        @Deprecated(
                level = DeprecationLevel.ERROR,
                message = "Operator '+' on two Job objects is meaningless. Job is a coroutine context element and `+` is a set-sum operator for coroutine contexts. The job to the right of `+` just replaces the job the left of `+`."
        )
        public static CoroutineJobBase plusJob(@NotNull CompletableJob $this,
                                               @NotNull CoroutineJobBase other) {
            return CoroutineJobBase.DefaultImpls.plus($this, other);
        }

        @NotNull
        public static CoroutineContext plusContext(@NotNull CompletableJob $this,
                                                                                             @NotNull CoroutineContext context) {
            return CoroutineJobBase.DefaultImpls.plus($this, context);
        }
    }
}
