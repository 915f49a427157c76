package unnamed;

/**
 * A session handed to validators and image functions; none of its callers reads a member.
 */
public interface Session {
}
