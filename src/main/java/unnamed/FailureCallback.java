/*
 * Receives an exception together with the target and method it arose from.
 */
package unnamed;

public interface FailureCallback<S, T> {
    void onError(Exception e, S target, T method);
}
