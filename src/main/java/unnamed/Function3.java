package unnamed;

/**
 * A function whose apply may throw E. FunctionChain chains two of them.
 */
public interface Function3<T, R, E extends Throwable> {
    R apply(T input) throws E;

    Function3 compose(Function3 before);

    Function3 andThen(Function3 after);
}
