package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Moves data into a connection: bytes, files and streams are written as far as the connection
 * takes them, and the rest follows each time its ErrorListener says it can take more; the
 * completion handler is told once, with null when all is written or with the error.
 */
public final class ResponseWriter {
    private static final int CHUNK = 8192;

    private ResponseWriter() {
    }

    /** Writes all the bytes, then tells the handler. */
    public static void write(final Connection2 sink, byte[] bytes, final ExceptionHandler completed) {
        final Buffer2 pending = new Buffer2(bytes);
        ErrorListener writer = new ErrorListener() {
            @Override
            public void onWriteable() {
                sink.setDataListener(pending);
                if (!pending.hasRemaining()) {
                    sink.setErrorListener(null);
                    completed.onError(null);
                }
            }
        };
        sink.setErrorListener(writer);
        writer.onWriteable();
    }

    /** The same as write: every byte goes out before the handler is told. */
    public static void writeAll(Connection2 sink, byte[] bytes, ExceptionHandler completed) {
        write(sink, bytes, completed);
    }

    /** Writes the whole stream, then closes it and tells the handler. */
    public static void write(InputStream stream, Connection2 sink, ExceptionHandler completed) {
        pump(stream, Integer.MAX_VALUE, sink, completed);
    }

    /** Writes the file's content, then tells the handler. */
    public static void writeFile(File file, Connection2 sink, ExceptionHandler completed) {
        FileInputStream stream;
        try {
            stream = new FileInputStream(file);
        } catch (IOException e) {
            completed.onError(e);
            return;
        }
        pump(stream, file.length(), sink, completed);
    }

    /** Writes at most max bytes of the stream, then closes it and tells the handler. */
    public static void pump(final InputStream stream, final long max, final Connection2 sink,
                            final ExceptionHandler completed) {
        final Buffer2 pending = new Buffer2();
        ErrorListener writer = new ErrorListener() {
            private long total;

            @Override
            public void onWriteable() {
                try {
                    do {
                        if (!pending.hasRemaining()) {
                            int wanted = (int) Math.min(CHUNK, max - total);
                            ByteBuffer chunk = Buffer2.allocate(wanted);
                            int read = wanted > 0 ? stream.read(chunk.array(), 0, wanted) : -1;
                            if (read < 0) {
                                finish(null);
                                return;
                            }
                            total += read;
                            chunk.limit(read);
                            pending.add(chunk);
                        }
                        sink.setDataListener(pending);
                    } while (!pending.hasRemaining());
                } catch (IOException e) {
                    finish(e);
                }
            }

            private void finish(Exception error) {
                sink.setErrorListener(null);
                IoUtils.close(stream);
                completed.onError(error);
            }
        };
        sink.setErrorListener(writer);
        writer.onWriteable();
    }

    /**
     * Moves what the emitter reads into the sink: the emitter is paused while the sink holds data
     * back and resumed when it can take more; the handler is told when the emitter ends.
     */
    public static void pump(final Connection3 emitter, final Connection2 sink, final ExceptionHandler completed) {
        emitter.setDataHandler(new DataHandler() {
            @Override
            public void onData(Connection3 source, Buffer2 data) {
                sink.setDataListener(data);
                if (data.hasRemaining()) {
                    source.pause();
                }
            }
        });
        sink.setErrorListener(new ErrorListener() {
            @Override
            public void onWriteable() {
                emitter.resume();
            }
        });
        emitter.setEndHandler(new ExceptionHandler() {
            @Override
            public void onError(Exception e) {
                emitter.setDataHandler(null);
                sink.setErrorListener(null);
                completed.onError(e);
            }
        });
    }
}
