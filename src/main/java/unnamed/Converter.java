package unnamed;

import java.lang.reflect.Type;

/**
 * Writes values of type T to a connection and reads them back from one.
 */
public interface Converter<T> {

    void encode(Connection2 connection, T value, ExceptionHandler completed);

    TargetView<T> decode(Connection3 connection);

    Type getType();
}
