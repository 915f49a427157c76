/*
 * Stops something, reports whether it is active, and announces state changes on the main thread.
 */
package unnamed;

import androidx.annotation.MainThread;

public interface ShutdownHandle {
    void shutdown ();
    boolean isActive ();

    interface ShutdownListener {
        @MainThread
        void onStateChanged(boolean shutdown);
    }
}
