package unnamed;

import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * The item animator that runs the animation managers' animations and reports to the
 * RecyclerView when they are done.
 */
public abstract class AnimatorHost extends SimpleItemAnimator {
  public boolean debugLogEnabled;

  public boolean debugLogEnabled() {
    return debugLogEnabled;
  }

  /** Tells the RecyclerView that all animations are done, once none is running. */
  public void dispatchFinished() {
    if (!isRunning()) {
      dispatchAnimationsFinished();
    }
  }
}
