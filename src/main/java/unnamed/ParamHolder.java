package unnamed;

/**
 * A builder stage that holds the parameters of a request, chained as A.
 */
public interface ParamHolder<A> {
}
