package unnamed;

/**
 * The body of an HTTP request: its value and content type; writeTo sends it, parse reads it from
 * an incoming connection, and the handler is told when either is done.
 */
public interface RequestPayload<T> {

    T get();

    String getContentType();

    int length();

    boolean isRepeatable();

    void writeTo(HttpRequest request, Connection2 sink, ExceptionHandler handler);

    void parse(Connection3 emitter, ExceptionHandler handler);
}
