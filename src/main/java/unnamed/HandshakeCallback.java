package unnamed;

/**
 * Told when a connection's handshake is done.
 */
public interface HandshakeCallback {
}
