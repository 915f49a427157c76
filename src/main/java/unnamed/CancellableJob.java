/*
 * Declares a coroutine Job that can also report its cancellation as a CancellationException. It is
 * marked internal and deprecated at error level so Kotlin callers cannot use it. Java classes that
 * implement it do not inherit Kotlin's interface defaults. JobDefaults therefore forwards each
 * default to Job.DefaultImpls with the job as the receiver: fold, get, minusKey, both plus
 * overloads, and a hidden cancel with no cause.
 */
package unnamed;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.Job;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@InternalCoroutinesApi
public interface CancellableJob extends Job {

    @InternalCoroutinesApi
    @NotNull
    public CancellationException toCancellationException();

    /**
     * Static forwarders to the default implementations of {@link Job}.
     */
    final class JobDefaults {

        /**
         * Passes this job as the receiver to the Job default, so Java implementers
         * get the same behaviour as the interface default.
         */
        public static <R> R fold(@NotNull CancellableJob cancellableJob, R r,
                                 @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return Job.DefaultImpls.fold(cancellableJob, r, operation);
        }

        @Nullable
        public static <E extends CoroutineContext.Element> E getElement(@NotNull CancellableJob cancellableJob, @NotNull CoroutineContext.Key<E> key) {
            // Forwards the Kotlin get operator; as a context element the job returns itself when
            // the key is its own, otherwise null.
            return Job.DefaultImpls.get(cancellableJob, key);
        }

        @NotNull
        public static CoroutineContext minusKey(@NotNull CancellableJob cancellableJob, @NotNull CoroutineContext.Key<?> key) {
            // As a single element, the job yields an empty context when the key is its own and
            // itself otherwise.
            return Job.DefaultImpls.minusKey(cancellableJob, key);
        }

        @Deprecated(level = DeprecationLevel.ERROR, message = "Operator '+' on two Job objects is meaningless. " +
                "Job is a coroutine context element and `+` is a set-sum operator for coroutine contexts. " +
                "The job to the right of `+` just replaces the job the left of `+`.")
        @NotNull
        public static Job plusJob(@NotNull CancellableJob cancellableJob, @NotNull Job other) {
            return Job.DefaultImpls.plus(cancellableJob, other);
        }

        @NotNull
        public static CoroutineContext plusContext(@NotNull CancellableJob cancellableJob, @NotNull CoroutineContext context) {
            // Set-sum of contexts: any Job already in the given context replaces this job in the
            // result.
            return Job.DefaultImpls.plus(cancellableJob, context);
        }

        @Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
        public static void cancelDefault(CancellableJob cancellableJob) {
            // A null cause makes the job build its default CancellationException.
            cancellableJob.cancel((CancellationException) null);
        }
    }
}
