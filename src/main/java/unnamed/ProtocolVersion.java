package unnamed;

/**
 * The protocol and version that a response came back in.
 */
public interface ProtocolVersion {
}
