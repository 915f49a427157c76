package unnamed;

/**
 * Told when a connection that could not take all of a write can take more data again.
 */
public interface ErrorListener {

    void onWriteable();
}
