/*
 * Finds a holder's swipeable container view. It returns null unless the holder is both a
 * RecyclerView.ViewHolder and a SwipeableHolder.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeContainers {

    public static View findSwipeContainer(@Nullable SwipeableHolder holder) {
        if (holder instanceof RecyclerView.ViewHolder) {
            View swipeableView = holder.getSwipeableContainerView();
            // A container equal to itemView is rejected with IllegalStateException, so it must be
            // a distinct view inside the item.
            if (swipeableView == ((RecyclerView.ViewHolder) holder).itemView) {
                throw new IllegalStateException("Inconsistency detected! getSwipeableContainerView() returns itemView");
            }
            return swipeableView;
        } else {
            return null;
        }
    }

    public static View findSwipeContainerOf(@Nullable RecyclerView.ViewHolder holder) {
        if (holder instanceof SwipeableHolder) {
            return findSwipeContainer((SwipeableHolder) holder);
        } else {
            return null;
        }
    }
}
