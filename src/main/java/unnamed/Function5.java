package unnamed;

/**
 * Represents an invocation interface which consumes five values and returns a value.
 *
 * @param <T1> the first parameter's type
 * @param <T2> the second parameter's type
 * @param <T3> the third parameter's type
 * @param <T4> the fourth parameter's type
 * @param <T5> the fifth parameter's type
 * @param <R> the return type of the invoked function
 */
public interface Function5<T1, T2, T3, T4, T5, R> extends BaseFunction<R> {
    /**
     * Invoke a function with five parameters and produce a value.
     *
     * @param t1 the first parameter
     * @param t2 the second parameter
     * @param t3 the third parameter
     * @param t4 the fourth parameter
     * @param t5 the fifth parameter
     * @return the result of the function
     */
    R invoke(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
}
