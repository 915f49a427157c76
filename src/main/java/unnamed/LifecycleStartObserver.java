package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Observer that starts an owner as soon as it is attached and does nothing on detach.
 */
public class LifecycleStartObserver implements SelectionListener {
    @Override
    public void onAttached(@NonNull LifecycleListener lifecycleOwner) {
        // Every attach calls onStart again. Detach leaves the owner started.
        lifecycleOwner.onStart();
    }

    @Override
    public void onDetached(@NonNull LifecycleListener lifecycleOwner) {
    }
}
