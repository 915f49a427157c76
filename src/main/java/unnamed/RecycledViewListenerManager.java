/*
 * Forwards RecyclerView recycle events to the listeners held by BaseRecyclerListenerManager. The
 * RecyclerView gets a WeakRecycleListener that reaches this manager only through a weak reference,
 * so the view does not keep the manager reachable. detach clears and drops that listener, and
 * attach creates a new one when needed, so attach works again after detach.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

public class RecycledViewListenerManager extends BaseRecyclerListenerManager<RecyclerView.RecyclerListener> {

    public WeakRecycleListener recyclerListener = new WeakRecycleListener(this);

    @Override
    public void attach(@androidx.annotation.NonNull RecyclerView recyclerView) {
        super.attach(recyclerView);
        if (recyclerListener == null) recyclerListener = new WeakRecycleListener(this);
        recyclerView.setRecyclerListener(recyclerListener);
    }

    @Override
    public void detach() {
        super.detach();

        if (recyclerListener != null) {
            recyclerListener.clear();
            recyclerListener = null;
        }
    }

    public void dispatchRecycled(@androidx.annotation.NonNull RecyclerView.ViewHolder holder) {
        // Reads the field once into a local, so the null check and the loop see the same list.
        List<RecyclerView.RecyclerListener> listeners = this.listeners;
        if (listeners != null) {
            for (RecyclerView.RecyclerListener listener : listeners) {
                listener.onViewRecycled(holder);
            }
        }
    }

    /**
     * RecyclerListener that forwards recycle events to the manager through a weak reference.
     */
    public static class WeakRecycleListener implements RecyclerView.RecyclerListener {
        public final WeakReference<RecycledViewListenerManager> owner;

        public WeakRecycleListener(@androidx.annotation.NonNull RecycledViewListenerManager recycledViewListenerManager) {
            owner = new WeakReference<>(recycledViewListenerManager);
        }

        public void clear() { owner.clear(); }

        @Override
        public void onViewRecycled(@androidx.annotation.NonNull RecyclerView.ViewHolder holder) {
            RecycledViewListenerManager manager = owner.get();
            // Once the manager has been collected or clear has run, recycle events are dropped.
            if (manager != null) {
                manager.dispatchRecycled(holder);
            }
        }
    }


}
