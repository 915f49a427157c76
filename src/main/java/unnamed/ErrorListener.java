package unnamed;

/**
 * Told when writing to a connection fails.
 */
public interface ErrorListener {

    void onError(Exception e);
}
