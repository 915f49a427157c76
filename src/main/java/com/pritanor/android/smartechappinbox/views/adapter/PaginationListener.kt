/*
 * Watches a vertical list's scrolling through its LinearLayoutManager and turns it into callbacks.
 * Each scroll reports whether the list can scroll at all. A downward scroll that reaches the last
 * item asks the subclass to load more, unless the subclass reports a load in progress.
 * Scroll-state changes are passed straight on.
 */
package com.pritanor.android.smartechappinbox.views.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationListener(private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    companion object {
        private const val PAGE_SIZE = 10
        const val PAGE_START = 1
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        onScrollStateChangedRecyclerView(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // A list that can scroll neither down (1) nor up (-1) fits on screen, so it is reported as
        // not scrollable.
        if (!recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)) {
            isRecylerViewScrollable(false)

        } else {
            isRecylerViewScrollable(true)

        }
        if (!isLoading() && dy>0) {
            // With 10 items, 4 on screen and the first visible at 6, 4 + 6 >= 10 triggers a load.
            // findFirstVisibleItemPosition gives -1 (NO_POSITION) when nothing is shown, hence the
            // >= 0 check.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                && firstVisibleItemPosition >= 0
            ) {
                loadMoreItems()
            }
        }
    }

    abstract fun loadMoreItems()

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun isRecylerViewScrollable(isScrollable: Boolean)

    abstract fun onScrollStateChangedRecyclerView(
        recyclerView: RecyclerView,
        newState: Int
    )


}
