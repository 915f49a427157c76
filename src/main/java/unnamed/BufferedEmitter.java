/*
 * Wraps a source connection so everything it delivers is collected in one shared Buffer2 and
 * handed to a single data handler whenever the source is not paused. The constructor installs its
 * own data and end handlers on the source. Incoming chunks go into the buffer and trigger
 * emitPending. The end signal is recorded in ended and error, and the end handler is only called
 * once the buffer is empty. Pausing, closing, charset and server queries pass straight through to
 * the source.
 */
package unnamed;

public class BufferedEmitter implements Connection3 {
    public Connection3 source;
    public DataHandler dataCallback;
    public ExceptionHandler endCallback;
    public Buffer2 buffer = new Buffer2();
    public boolean ended = false;
    public Exception error;

    public BufferedEmitter(Connection3 source) {
        this.source = source;
        source.setDataHandler(new DataHandler() {
            @Override
            public void onData(Connection3 emitter, Buffer2 bb) {
                // Collects the incoming chunk into the shared buffer first, so data arriving while
                // paused or before a handler is set is kept for a later emitPending.
                bb.transferTo(buffer);
                emitPending();
            }
        });
        source.setEndHandler(new ExceptionHandler() {
            @Override
            public void onError(Exception e) {
                ended = true;
                error = e;
                // While bytes are still buffered the end callback is held back; emitPending fires
                // it once the buffer drains.
                if (buffer.remaining() == 0 && endCallback != null)
                    endCallback.onError(error);
            }
        });
    }

    @Override
    public DataHandler getDataHandler() {
        return dataCallback;
    }

    @Override
    public void setEndHandler(ExceptionHandler handler) {
        endCallback = handler;
    }

    @Override
    public IoServer getServer() {
        return source.getServer();
    }

    @Override
    public void close() {
        source.close();
    }

    public void emitPending() {
        // Data is offered only with a handler set, the source unpaused and at least one byte
        // buffered; whatever the handler leaves in the buffer waits for the next call.
        if (dataCallback != null && !isPaused() && buffer.remaining() > 0)
            dataCallback.onData(this, buffer);
        // Runs after the data step, so a handler that empties the buffer above lets the end
        // callback fire in the same pass.
        if (ended && !buffer.hasRemaining() && endCallback != null)
            endCallback.onError(error);
    }

    @Override
    public void setDataHandler(DataHandler callback) {
        // Only one data handler may ever be attached; a second call throws rather than replacing
        // the first.
        if (dataCallback != null)
            throw new RuntimeException("Buffered Data Emitter callback may only be set once");
        dataCallback = callback;
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return source.isPaused();
    }

    @Override
    public ExceptionHandler getEndHandler() {
        return endCallback;
    }

    @Override
    public void pause() {
        source.pause();
    }

    @Override
    public String getCharset() {
        return source.getCharset();
    }

    @Override
    public void resume() {
        // Resuming flushes any data that piled up in the buffer while the source was paused.
        source.resume();
        emitPending();
    }
}
