/*
 * Callback for reporting exceptions, with a nested implementation whose onError ignores them.
 */
package unnamed;

public interface ExceptionHandler {
  class NoOpExceptionHandler implements ExceptionHandler {

    @Override
    public void onError(Exception e) {
    }
  }


  /**
   * 錯誤提示
   *
   * @param e 錯誤
   */
  void onError(Exception e);


}
