/*
 * Tracks one view holder's pending remove animation and drops it once the animation finishes for
 * that same holder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A pending remove animation of one view holder.
 */
public class RemoveInfo extends AnimatorItem {
  public RecyclerView.ViewHolder holder;

  public RemoveInfo(RecyclerView.ViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public RecyclerView.ViewHolder getHolder() {
    return holder;
  }

  public void clear(RecyclerView.ViewHolder item) {
    // Compares by identity, so a finish event for a different holder leaves this one in place.
    if (holder == item) {
      holder = null;
    }
  }

  @Override
  public void onFinished(RecyclerView.ViewHolder holder) {
    clear(holder);
  }
}
