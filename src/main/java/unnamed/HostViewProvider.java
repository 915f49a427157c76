package unnamed;

import android.view.View;

public interface HostViewProvider {
    /**
     * The only member. It returns a View.
     */
    @tw3
    View getHostView();
}
