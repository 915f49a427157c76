package unnamed;

/**
 * Marks a handler state that is not a final (completed) state of its job.
 */
public interface BaseContract {
}
