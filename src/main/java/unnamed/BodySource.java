package unnamed;

/**
 * The source of a response's body.
 */
public interface BodySource {
}
