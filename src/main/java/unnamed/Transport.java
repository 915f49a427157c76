package unnamed;

/**
 * The connection a stream client reads its stream over.
 */
public interface Transport {
}
