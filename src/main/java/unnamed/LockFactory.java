/*
 * Returns a new, unshared StampedLock on each call.
 */
package unnamed;

import java.util.concurrent.locks.StampedLock;

public final class LockFactory {

    public static StampedLock newLock() {
        return new StampedLock();
    }
}
