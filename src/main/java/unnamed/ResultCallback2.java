package unnamed;

/**
 * Told once when a future completes: with the error, or with null and the result.
 */
public interface ResultCallback2<T> {

    void onResult(Exception e, T result);
}
