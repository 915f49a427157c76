package unnamed;

/**
 * Consumes a log together with its values (LogConsumer).
 */
public abstract class AbstractConsumer {
    public abstract void consume(Object log, Object values);
}
