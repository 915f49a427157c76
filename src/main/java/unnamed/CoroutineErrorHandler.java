package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A handler that a job calls with the cause of its cancellation (null when there is none): the
 * Function1 that the job invokes hands the cause on to onCancel.
 */
@SuppressWarnings("rawtypes")
public abstract class CoroutineErrorHandler implements Function1 {
    public abstract void onCancel(Throwable cause);
}
