package unnamed;

import android.view.View;

/**
 * A view holder whose item can be swiped: the view inside the item that moves.
 */
public interface SwipeableHolder {
  View getSwipeableContainerView();
}
