package unnamed;

import androidx.annotation.NonNull;

/**
 * Observer that starts an owner as soon as it is attached and does nothing on detach.
 */
public class LifecycleStartObserver implements LifecycleObserver {
    @Override
    public void onAttached(@NonNull LifecycleOwner2 lifecycleOwner) {
        // Every attach calls onStart again. Detach leaves the owner started.
        lifecycleOwner.onStart();
    }

    @Override
    public void onDetached(@NonNull LifecycleOwner2 lifecycleOwner) {
    }
}
