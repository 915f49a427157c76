package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps listeners of one kind for the RecyclerView it is attached to; a subclass registers
 * itself with the view on attach and hands each event to the listeners.
 */
public abstract class BaseRecyclerListenerManager<T> {
  public RecyclerView recyclerView;
  public List<T> listeners = new ArrayList<>();

  public void attach(RecyclerView recyclerView) {
    if (this.recyclerView != null) {
      throw new IllegalStateException("already attached");
    }
    this.recyclerView = recyclerView;
  }

  public void detach() {
    if (listeners != null) {
      listeners.clear();
    }
    listeners = null;
    recyclerView = null;
  }
}
