/*
 * Declares cancel() with a boolean result, plus queries for the done and cancelled states.
 */
package unnamed;

public interface BaseFilter {
  boolean cancel();
  boolean isDone();
  boolean isCancelled();
}
