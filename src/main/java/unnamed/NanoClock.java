/*
 * Singleton clock reading System.nanoTime, which suits elapsed-time measurement, not wall time.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class NanoClock extends Clock2 {

    @NotNull
    public static final NanoClock INSTANCE = new NanoClock();

    @Override
    public long now() {
        return System.nanoTime();
    }
}
