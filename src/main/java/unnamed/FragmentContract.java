package unnamed;

/**
 * What a coin-purchase screen is told about the SMS it sent: a failure, and the end of the
 * result's handling. Both do nothing unless the screen overrides them.
 */
public interface FragmentContract {
    default void onSmsSendFailed() {
    }

    default void onSmsResultHandled() {
    }
}
