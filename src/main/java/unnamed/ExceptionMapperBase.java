package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Gives, per exception class, a mapper that makes a new exception of that class from a given one
 * (or null where the class allows no such copy).
 */
public abstract class ExceptionMapperBase {
    public abstract Function1<Throwable, Throwable> getExceptionMapper(Class<? extends Throwable> exceptionClass);
}
