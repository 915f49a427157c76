package unnamed;

/**
 * The response details (status and headers) that came with a loaded value.
 */
public interface Metadata {
}
