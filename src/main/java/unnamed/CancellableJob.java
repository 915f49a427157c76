package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Marked with ERROR level, so use from Kotlin fails to compile.
 */
@DeprecatedApi(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@InternalApi
public interface CancellableJob extends CoroutineJobBase {

    @InternalApi
    @NotNull
    public CancellationException toCancellationException();

    /**
     * Static forwarders to the default implementations of {@link CoroutineJobBase}.
     */
    final class JobDefaults {

        /**
         * Passes this job as the receiver to the CoroutineJobBase default, so Java implementers
         * get the same behaviour as the interface default.
         */
        public static <R> R fold(@NotNull CancellableJob cancellableJob, R r,
                                 @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineJobBase.Defaults.fold(cancellableJob, r, operation);
        }

        @NullableReturn
        public static <E extends CoroutineContext.Element> E getElement(@NotNull CancellableJob cancellableJob, @NotNull CoroutineContext.Key<E> key) {
            return CoroutineJobBase.Defaults.getElement(cancellableJob, key);
        }

        @NotNull
        public static CoroutineContext minusKey(@NotNull CancellableJob cancellableJob, @NotNull CoroutineContext.Key<?> key) {
            return CoroutineJobBase.Defaults.minusKey(cancellableJob, key);
        }

        /**
         * As the message says, the result is effectively the right-hand job, which replaces this
         * one.
         */
        @DeprecatedApi(level = DeprecationLevel.ERROR, message = "Operator '+' on two Job objects is meaningless. " +
                "Job is a coroutine context element and `+` is a set-sum operator for coroutine contexts. " +
                "The job to the right of `+` just replaces the job the left of `+`.")
        @NotNull
        public static CoroutineJobBase plusJob(@NotNull CancellableJob cancellableJob, @NotNull CoroutineJobBase other) {
            return CoroutineJobBase.Defaults.plusJob(cancellableJob, other);
        }

        @NotNull
        public static CoroutineContext plusContext(@NotNull CancellableJob cancellableJob, @NotNull CoroutineContext context) {
            return CoroutineJobBase.Defaults.plusContext(cancellableJob, context);
        }

        /**
         * Hidden at source level. It is kept only so binaries built against 1.1.x and older still
         * link.
         */
        @DeprecatedApi(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
        public static void cancelDefault(CancellableJob cancellableJob) {
            CoroutineJobBase.Defaults.cancelDefault(cancellableJob);
        }
    }
}
