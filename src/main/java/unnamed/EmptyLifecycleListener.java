package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

/*
 * A LifecycleListener implementation with empty implementations of every lifecycle method.
 */
public class EmptyLifecycleListener implements LifecycleListener {
    /**
     * Subclasses can override only the callbacks they need; the rest stay no-ops.
     */
    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onStop() {
        // do nothing
    }
    @Override
    public void onDestroy() {
        // do nothing
    }
}
