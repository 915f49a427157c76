package unnamed;

/**
 * A clock: now() gives its current reading (NanoClock reads System.nanoTime).
 */
public abstract class Clock2 {
    public abstract long now();
}
