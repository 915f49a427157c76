/*
 * Callback with one method, call, which takes no arguments and returns nothing.
 */
package unnamed;

public interface Action {
  void call();
}
