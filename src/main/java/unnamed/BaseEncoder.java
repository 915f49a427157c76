package unnamed;

/**
 * A sink that runs what is written through filter before it goes on to the wrapped connection;
 * what the connection cannot take yet waits here (up to maxBufferSize) and goes out when it can.
 * end flushes what waits and ends the connection.
 */
public class BaseEncoder {
    private final Connection2 connection;
    private final Buffer2 pending = new Buffer2();
    private int maxBufferSize = Integer.MAX_VALUE;
    private ExceptionHandler sink;
    private boolean endPending;

    public BaseEncoder(Connection2 connection) {
        this.connection = connection;
        connection.setErrorListener(new ErrorListener() {
            @Override
            public void onWriteable() {
                flush();
            }
        });
    }

    /** Turns what is written into what goes out; by default it is passed on as it is. */
    public Buffer2 filter(Buffer2 data) {
        return data;
    }

    public void write(Buffer2 data) {
        if (pending.remaining() >= maxBufferSize) {
            return;
        }
        Buffer2 filtered = filter(data);
        if (filtered != null) {
            filtered.transferTo(pending);
        }
        flush();
    }

    public void setMaxBufferSize(int maxBufferSize) {
        this.maxBufferSize = maxBufferSize;
    }

    /** The handler told when the encoder fails or closes. */
    public ExceptionHandler getSink() {
        return sink;
    }

    public void setSink(ExceptionHandler sink) {
        this.sink = sink;
    }

    public void end() {
        endPending = true;
        flush();
    }

    private void flush() {
        if (pending.hasRemaining()) {
            connection.setDataListener(pending);
        }
        if (endPending && !pending.hasRemaining()) {
            endPending = false;
            connection.end();
        }
    }
}
