/*
 * ItemTouchHelper callback that allows only left swipes on rows and no dragging. A finished swipe
 * reports the row's adapter position to swipeActions.onRightSwiped. While a row moves, a red strip
 * is drawn from the right edge to just past the row's moved edge. The icon is centred vertically
 * and inset 30 px from the right.
 */
package com.pritanor.android.smartechappinbox.utility

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.pritanor.android.logger.SMTLogger

class SMTRecyclerSwipeController(
    private val swipeActions: SMTSwipeControllerActions,
    private val icon: Drawable
) : ItemTouchHelper.Callback() {

    /**
     * A single drawable is reused for every row, and its bounds are reset on each draw.
     */
    private val background: ColorDrawable = ColorDrawable(Color.RED)

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Drag flags of 0 disable dragging, and the swipe flags allow LEFT only.
        return makeMovementFlags(0, ItemTouchHelper.LEFT)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // adapterPosition can be RecyclerView.NO_POSITION (-1) when the holder's position is not
        // currently known.
        swipeActions.onRightSwiped(viewHolder.adapterPosition)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // The default implementation translates the row by dX. The background and icon are then
        // drawn onto the same canvas.
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )

        try {
            val itemView = viewHolder.itemView
            val backgroundCornerOffset = 30
            // Example: top 100, height 120 and a 48 px icon give iconTop 136 and iconBottom 184.
            // With right 1080, the icon spans 1002 to 1050.
            val iconTop = itemView.top + (itemView.height - icon.intrinsicHeight) / 2
            val iconBottom = iconTop + icon.intrinsicHeight
            val iconLeft = itemView.right - backgroundCornerOffset - icon.intrinsicWidth
            val iconRight = itemView.right - backgroundCornerOffset
            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
            if (dX > 0 || dX < 0) {
                icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                // dX is negative when swiping left. With dX -200 and right 1080, the strip spans
                // 850 to 1080, starting 30 px left of the row's moved edge.
                background.setBounds(
                    itemView.right + dX.toInt() - backgroundCornerOffset,
                    itemView.top, itemView.right, itemView.bottom
                )
            } else {
                // Empty bounds at rest keep the red strip from being drawn.
                background.setBounds(0, 0, 0, 0)
            }

            background.draw(c)
            icon.draw(c)
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
        }
    }
}
