/*
 * Forwards each RecyclerView adapter callback to the matching AdapterChangeListener method,
 * together with the adapter and a fixed payload chosen at construction. Each forwarding method
 * first dereferences both weak references and drops the event if either has been cleared. As a
 * result, a collected listener or adapter stops receiving events instead of being kept alive by
 * the observer. The payload is passed unchanged to every call. The three-argument
 * onItemRangeChanged also passes the adapter's own change data as data.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Propagates adapter change events to a listener, holding both the listener and the adapter
 * through weak references.
 */
public class WeakAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final WeakReference<AdapterChangeListener> listenerRef;
    public final WeakReference<RecyclerView.Adapter> adapterRef;
    @Nullable
    public final Object payload;

    public WeakAdapterObserver(@NonNull AdapterChangeListener listener, @NonNull RecyclerView.Adapter adapter, @Nullable Object payload) {
        // Weak references let the listener and adapter be garbage-collected while this observer is
        // still registered with the adapter.
        listenerRef = new WeakReference<>(listener);
        adapterRef = new WeakReference<>(adapter);
        // The payload is held strongly and stays reachable for as long as the observer is.
        this.payload = payload;
    }

    @Nullable
    public Object getPayload() {
        return payload;
    }

    @Override
    public void onChanged() {
        // Both references are read into locals once, so the null check and the call see the same
        // objects even if a collection happens in between.
        AdapterChangeListener listener = listenerRef.get();
        RecyclerView.Adapter adapter = adapterRef.get();
        if (listener != null && adapter != null) {
            listener.onAdapterChanged(adapter, payload);
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        AdapterChangeListener listener = listenerRef.get();
        RecyclerView.Adapter adapter = adapterRef.get();
        if (listener != null && adapter != null) {
            // Positions and counts pass through unchanged from the adapter's notification.
            listener.onItemsChanged(adapter, payload, positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        AdapterChangeListener listener = listenerRef.get();
        RecyclerView.Adapter adapter = adapterRef.get();
        if (listener != null && adapter != null) {
            listener.onItemsInserted(adapter, payload, positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        AdapterChangeListener listener = listenerRef.get();
        RecyclerView.Adapter adapter = adapterRef.get();
        if (listener != null && adapter != null) {
            // A move carries source and target positions, e.g. moving one item from 2 to 5 arrives
            // as (2, 5, 1).
            listener.onItemsMoved(adapter, payload, fromPosition, toPosition, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        AdapterChangeListener listener = listenerRef.get();
        RecyclerView.Adapter adapter = adapterRef.get();
        if (listener != null && adapter != null) {
            listener.onItemsRemoved(adapter, payload, positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object data) {
        AdapterChangeListener listener = listenerRef.get();
        RecyclerView.Adapter adapter = adapterRef.get();
        if (listener != null && adapter != null) {
            // The adapter's per-change data travels as data, separate from this observer's
            // payload; either may be null.
            listener.onItemsChangedWithPayload(adapter, payload, positionStart, itemCount, data);
        }
    }

    /**
     * @see WeakAdapterObserver
     */
    public interface AdapterChangeListener {
        /**
         * Every method receives the adapter and the constructor's payload first, followed by the
         * event's positions and counts.
         */
        void onAdapterChanged(@NonNull RecyclerView.Adapter adapter, @Nullable Object payload);

        void onItemsMoved(@NonNull RecyclerView.Adapter adapter, @Nullable Object payload, int fromPosition, int toPosition, int itemCount);

        void onItemsInserted(@NonNull RecyclerView.Adapter adapter, @Nullable Object payload, int positionStart, int itemCount);

        void onItemsChanged(@NonNull RecyclerView.Adapter adapter, @Nullable Object payload, int positionStart, int itemCount);

        void onItemsRemoved(@NonNull RecyclerView.Adapter adapter, @Nullable Object payload, int positionStart, int itemCount);

        void onItemsChangedWithPayload(@NonNull RecyclerView.Adapter adapter, @Nullable Object payload, int positionStart, int itemCount, @Nullable Object data);
    }
}
