package unnamed;

/**
 * Maps one element to another and may throw; FunctionAdapter turns it into a java.util.function.Function.
 */
public interface ElementMapper<T, R> {
    R apply(T element) throws Throwable;
}
