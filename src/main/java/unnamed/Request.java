package unnamed;

/**
 * A request handed to validators; none of its callers reads a member.
 */
public interface Request {
}
