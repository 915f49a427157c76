package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A handler that a job calls with the cause of its completion (null when it completed normally).
 */
@SuppressWarnings("rawtypes")
public abstract class ErrorReporter implements Function1 {
}
