package unnamed;

/*
 * A LifecycleListener implementation with empty implementations of every lifecycle method.
 */
public class EmptyLifecycleListener implements LifecycleListener2 {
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
