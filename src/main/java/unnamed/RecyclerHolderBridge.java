package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands out and takes back {@link RecyclerView.ViewHolder}s.
 */
public abstract class RecyclerHolderBridge {
    /**
     * Gets a {@link RecyclerView.ViewHolder}.
     *
     * @return a holder, or null if none is available
     */
    @Nullable
    public abstract RecyclerView.ViewHolder takeHolder();

    /**
     * Passes the given {@link RecyclerView.ViewHolder} to this bridge.
     *
     * @param holder the holder to pass on
     */
    public abstract void bindHolder(@NonNull RecyclerView.ViewHolder holder);
}
