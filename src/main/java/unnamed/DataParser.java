package unnamed;

import java.lang.reflect.Type;

/**
 * Reads a value of type T from a connection (as a future) and writes one to a connection.
 */
public interface DataParser<T> {

    TargetView<T> wrap(Connection3 emitter);

    void write(Connection2 sink, T value, ExceptionHandler completed);

    Type getType();
}
