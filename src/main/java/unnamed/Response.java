package unnamed;

/**
 * A response handed to validators; none of its callers reads a member.
 */
public interface Response {
}
