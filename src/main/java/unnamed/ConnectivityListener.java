package unnamed;

/**
 * Told by ConnectivityReceiver when the network comes (onConnected once after a loss, then
 * onConnectivityRestored on every connected report) and goes.
 */
public interface ConnectivityListener {
    void onConnected();

    default void onConnectivityRestored() {
    }

    default void onConnectivityLost() {
    }
}
