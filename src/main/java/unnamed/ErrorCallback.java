/*
 * One-method callback that receives an error message as a string.
 */
package unnamed;

public interface ErrorCallback {
  void onError(String error);
}
