/*
 * Draws dividers between neighbouring RecyclerView children, with one optional drawable as a line
 * under each child and one as a line at its right edge. getItemOffsets reserves room for them by
 * adding the drawables' intrinsic height and width to the bottom and right of every item, unless
 * dividers are hidden. onDrawOver walks neighbouring pairs of visible children and paints dividers
 * only where the two touch and sit at about the same elevation. It blends the drawable alpha from
 * both children, so dividers fade with animating items.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{

    public final Drawable horizontalDivider;
    public final Drawable verticalDivider;
    public final int      dividerHeight;
    public final int      dividerWidth;
    /**
     * When true, getItemOffsets reserves no space, onDrawOver draws the lines inside the child's
     * own bottom or right edge, and neighbours must lie within 1px of each other.
     */
    public final boolean  hideDividers;


    public DividerItemDecoration (@Nullable final Drawable divider,
                                  final boolean hideDividers)
    {
        // The single-drawable form gives horizontal dividers only, because the vertical drawable
        // is null and dividerWidth becomes 0.
        this( divider, null, hideDividers );
    }

    public DividerItemDecoration (@Nullable final Drawable horizontalDivider,
                                  @Nullable final Drawable verticalDivider,
                                  final boolean hideDividers)
    {
        this.horizontalDivider = horizontalDivider;
        this.verticalDivider = verticalDivider;

        this.dividerHeight = (null == horizontalDivider) ? 0 : horizontalDivider.getIntrinsicHeight();
        this.dividerWidth = (null == verticalDivider) ? 0 : verticalDivider.getIntrinsicWidth();

        this.hideDividers= hideDividers;
    }

    @Override
    public void getItemOffsets (@NonNull final Rect outRect,
                                @NonNull final View view,
                                @NonNull final RecyclerView parent,
                                @NonNull final RecyclerView.State state)
    {
        if (hideDividers)
        {
            outRect.set( 0, 0, 0, 0 );
            return;
        }

        // Space is added only to the right and bottom, so the last item in a row or column gets it
        // too.
        outRect.set( 0, 0, dividerWidth, dividerHeight );
    }

    @Override
    public void onDrawOver (@NonNull final Canvas canvas,
                            @NonNull final RecyclerView recyclerView,
                            @NonNull final RecyclerView.State state)
    {
        final int childCount = recyclerView.getChildCount();

        if (0 == childCount)
        {
            return;
        }

        // This is the gap tolerance: with dividerHeight 2, neighbours count as touching when their
        // edges are less than 3px apart, which the reserved 2px offset satisfies.
        final float extraOffsetH = 1.f + dividerHeight;
        final float extraOffsetW = 1.f + dividerWidth;

        // Neighbours are paired by child index rather than adapter position, and the last child
        // never gets a divider after it.
        for (int i = 0, cc = childCount - 1; i < cc; ++i)
        {
            final View child = recyclerView.getChildAt( i );
            final View nextChild = recyclerView.getChildAt( i + 1 );

            // A pair is skipped when either child is invisible or gone, so no divider appears next
            // to a hidden item.
            if ((View.VISIBLE != child.getVisibility()) ||
                (View.VISIBLE != nextChild.getVisibility()))
            {
                continue;
            }

            int lineLeft;
            int lineTop;
            int lineRight;
            int lineBottom;

            // Translation is included so that items moved by animations are compared where they
            // are actually drawn.
            final float affectPositionY = child.getBottom() + child.getTranslationY();
            final float nextAffectPositionY = nextChild.getTop() + nextChild.getTranslationY();

            final float affectPositionX = child.getRight() + child.getTranslationX();
            final float nextAffectPositionX = nextChild.getLeft() + nextChild.getTranslationX();

            // Either axis alone can pass this test, and once it passes, both non-zero dividers are
            // drawn for the child, not only the one on the matching axis.
            if(((0 != dividerHeight) &&
                (Math.abs( nextAffectPositionY - affectPositionY) < (hideDividers ? 1.f : extraOffsetH))) ||
               ((0 != dividerWidth) &&
                (Math.abs( nextAffectPositionX - affectPositionX) < (hideDividers ? 1.f : extraOffsetW))))
            {

                // Pairs whose elevation plus translationZ differ by 1px or more, such as an item
                // raised while dragged, get no divider.
                if (Math.abs( ViewCompat.getElevation( child ) + ViewCompat.getTranslationZ( child ) - (
                    ViewCompat.getElevation( nextChild ) +
                    ViewCompat.getTranslationZ( nextChild )
                ) ) < 1.0f)
                {

                    final float ap = child.getAlpha();
                    final float nap = nextChild.getAlpha();

                    final int translationX = Math.round(child.getTranslationX());
                    final int translationY = Math.round(child.getTranslationY());

                    if (0 != dividerHeight)
                    {
                        lineLeft = child.getLeft();
                        lineRight = child.getRight();
                        // When hidden, the line covers the child's last dividerHeight pixels;
                        // otherwise it fills the reserved space just below the child.
                        lineTop = child.getBottom() - (hideDividers ? dividerHeight : 0);
                        lineBottom = lineTop + dividerHeight;

                        // (ap + nap) * 127.5 is the average alpha scaled to 0..255, rounded; for
                        // example, alphas 1 and 0.5 give 191.75, stored as 191.
                        horizontalDivider.setAlpha( (int) ((ap + nap) * 127.5f + 0.5f) );
                        horizontalDivider.setBounds( lineLeft + translationX,
                                                     lineTop + translationY,
                                                     lineRight + translationX,
                                                     lineBottom + translationY );
                        horizontalDivider.draw( canvas );
                    }

                    if (0 != dividerWidth)
                    {
                        lineLeft = child.getRight() - (hideDividers ? dividerWidth : 0);
                        lineRight = lineLeft + dividerWidth;
                        lineTop = child.getTop();
                        lineBottom = child.getBottom();

                        verticalDivider.setAlpha( (int) ((ap + nap) * 127.5f + 0.5f) );
                        verticalDivider.setBounds( lineLeft + translationX,
                                                   lineTop + translationY,
                                                   lineRight + translationX,
                                                   lineBottom + translationY );
                        verticalDivider.draw( canvas );
                    }
                }
            }
        }
    }
}
