package unnamed;

/**
 * The handshake that a secure connection made.
 */
public interface Handshake {
}
