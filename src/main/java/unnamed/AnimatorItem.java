package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One pending item animation: the view holder it animates, released when it finishes.
 */
public abstract class AnimatorItem {
  public abstract RecyclerView.ViewHolder getHolder();

  /** Drops the holder once its animation has finished. */
  public abstract void onFinished(RecyclerView.ViewHolder holder);
}
