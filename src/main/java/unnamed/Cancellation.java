package unnamed;

/**
 * Handle passed to ResultCallback3.onCancel.
 */
public interface Cancellation {
}
