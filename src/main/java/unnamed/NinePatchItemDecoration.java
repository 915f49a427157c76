/*
 * RecyclerView decoration that paints one nine-patch drawable behind each qualifying child,
 * stretched to the child's bounds plus the drawable's own padding and shifted by the child's
 * current translation. The padding is read once in the constructor, and onDraw re-bounds and draws
 * the same drawable for each child in turn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link androidx.recyclerview.widget.RecyclerView.ItemDecoration} to draw a stretchable 9-Patch
 * {@link android.graphics.drawable.Drawable} behind items.
 */
public class NinePatchItemDecoration extends RecyclerView.ItemDecoration {

    @NonNull
    public final NinePatchDrawable drawable;

    /**
     * Filled once from drawable.getPadding in the constructor, so later padding changes on the
     * drawable are not picked up.
     */
    @NonNull
    public final Rect padding = new Rect();

    public final boolean drawTransparent;

    /**
     * 构造, {@code drawTransparent}默认为{@code true}
     *
     * @param drawable 9-Patch
     * @see #NinePatchItemDecoration(NinePatchDrawable, boolean)
     */
    public NinePatchItemDecoration(@NonNull NinePatchDrawable drawable) {
        this(drawable, true);
    }

    /**
     * 构造
     * @param drawable 9-Patch
     * @param drawTransparent 是否也绘制透明背景项目的后面
     */
    public NinePatchItemDecoration(@NonNull NinePatchDrawable drawable, boolean drawTransparent) {
        this.drawable = drawable;
        drawable.getPadding(padding);
        this.drawTransparent = drawTransparent;
    }

    /**
     * 是否需要绘制9-Patch
     * @param view 用于判断的view
     * @return 是否需要绘制
     */
    public final boolean shouldDraw(@NonNull View view) {
        // Draws only behind visible, fully opaque children that have a background; when
        // drawTransparent is false, a ColorDrawable background with alpha 0 is also skipped, while
        // other drawable types are still drawn.
        if(view.getVisibility() != View.VISIBLE)
            return false;
        if(view.getAlpha() != 1)
            return false;
        @Nullable Drawable background = view.getBackground();
        if(background == null)
            return false;
        return drawTransparent || !(background instanceof ColorDrawable) || ((ColorDrawable)background).getAlpha() != 0x00;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Reserves no space, so the padded area is drawn outside the child's bounds without any
        // change to the layout.
        outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if(childCount == 0)
            return;
        for(int i=0; i<childCount; i++) {
            View child = parent.getChildAt(i);
            if(shouldDraw(child)) {
                // Rounds to the nearest pixel, so it follows animated translations to the pixel,
                // e.g. 2.6 gives 3.
                int dx = Math.round(child.getTranslationX());
                int dy = Math.round(child.getTranslationY());
                // For example, with left 100, right 300, padding 8 on each side and translationX
                // 2.6, dx is 3, so l=95 and r=311.
                int l = child.getLeft() - padding.left + dx;
                int r = child.getRight() + padding.right + dx;
                int t = child.getTop() - padding.top + dy;
                int b = child.getBottom() + padding.bottom + dy;
                // The single drawable is re-bounded just before each draw, so every child gets its
                // own rectangle.
                drawable.setBounds(l, t, r, b);
                drawable.draw(canvas);
            }
        }
    }
}
