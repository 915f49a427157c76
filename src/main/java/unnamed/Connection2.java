/*
 * Declares a connection's getters for output buffer, exception sink and request builder, listener
 * and sink setters, end, and an open check.
 */
package unnamed;

public interface Connection2 {

    Buffer2 getOutput();
    ExceptionHandler getSink();

    void setDataListener(Buffer2 dataListener);

    void setErrorListener(ErrorListener errorListener);

    RequestBuilder getRequestBuilder();

    void setSink(ExceptionHandler exceptionHandler);

    void end();

    boolean isOpen();

}
