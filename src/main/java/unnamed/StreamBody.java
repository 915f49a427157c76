/*
 * Request payload that sends an InputStream with a declared length and a content type. The content
 * type starts as application/binary. get returns the stream itself, and writeTo pumps it to the
 * connection.
 */
package unnamed;

import java.io.InputStream;

public class StreamBody implements RequestPayload<InputStream> {
    public static final String DEFAULT_CONTENT_TYPE = "application/binary";
    public InputStream stream;
    public String contentType = DEFAULT_CONTENT_TYPE;
    /**
     * A negative value is treated by writeTo as having no declared length.
     */
    public int length;

    public StreamBody(InputStream input, int length) {
        this.stream = input;
        this.length = length;
    }

    @Override
    public void parse(final Connection3 connection, ExceptionHandler exceptionHandler) {
        throw new AssertionError("not implemented");
    }

    @Override
    public boolean isRepeatable() {
        throw new AssertionError("not implemented");
    }
    @Override
    public InputStream get() {
        return stream;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public StreamBody setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    @Override
    public int length() {
        return length;
    }

    @Override
    public void writeTo(HttpRequest req, Connection2 conn, ExceptionHandler errorHandler) {
        // A negative length is replaced by Integer.MAX_VALUE as the pump limit; for example, -1
        // becomes 2147483647. Lengths of 0 or more pass through unchanged.
        ResponseWriter.pump(stream, length < 0 ? (long) Integer.MAX_VALUE : length, conn, errorHandler);
    }
}
