/*
 * Supplies a host view, which may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import android.view.View;

public interface HostViewProvider {
    @Nullable
    View getHostView();
}
