/*
 * Holds one process-wide debug switch in a static field; the singleton's getter and setter read
 * and write that shared value.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DebugFlags {
    @NotNull
    public static final DebugFlags INSTANCE = new DebugFlags();
    public static boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        DebugFlags.enabled = enabled;
    }
}
