/*
 * Puts a fixed margin around each RecyclerView item: the four dimension resources are resolved to
 * pixels once, in the constructor, and every item gets the same offsets.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Gives every item of a list the same left, top, right and bottom spacing (dimension resources). */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public SpacingItemDecoration(Context context, @DimenRes int left, @DimenRes int top, @DimenRes int right, @DimenRes int bottom) {
        // getDimensionPixelSize rounds to whole pixels and gives at least one pixel for any
        // nonzero size.
        this.left = context.getResources().getDimensionPixelSize(left);
        this.top = context.getResources().getDimensionPixelSize(top);
        this.right = context.getResources().getDimensionPixelSize(right);
        this.bottom = context.getResources().getDimensionPixelSize(bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each item gets all four offsets, so two neighbouring items end up bottom plus top apart.
        outRect.set(left, top, right, bottom);
    }
}
