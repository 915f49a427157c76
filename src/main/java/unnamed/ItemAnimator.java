package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator of the sectioned lists: RecyclerView's default add, remove, move and change
 * animations.
 */
public class ItemAnimator extends DefaultItemAnimator {
}
