package unnamed;

/**
 * Receives the exception together with the event that was being handled when it failed.
 */
public interface ErrorHandler {
    /**
     * @param e Exception that was thrown.
     * @param event Event information that was being processed.
     */
    void onError(Exception e, ErrorContext event);
}
