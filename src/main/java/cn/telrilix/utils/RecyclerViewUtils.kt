/*
 * Every entry point ends in scrollToPosition, which gives the list's layout manager a
 * CenterSmoothScroller aimed at the index. moveToPosition, scrollToItem and the RecyclerView
 * extension scrollToColumnNew only pass their arguments on.
 */
package cn.telrilix.utils

import androidx.recyclerview.widget.RecyclerView
import cn.telrilix.ui.book.CenterSmoothScroller

/**
 * Scrolls a tab strip so the item at index comes to its centre.
 */
object RecyclerViewUtils {

    @JvmStatic
    fun scrollToPosition(recyclerView: RecyclerView, index: Int) {
        // With no layout manager attached there is nothing to scroll, so the call does nothing.
        val manager = recyclerView.layoutManager ?: return
        if (index < 0) return
        // A fresh scroller for each call, because a smooth scroller is meant to run once.
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = index
        manager.startSmoothScroll(scroller)
    }

    @JvmStatic
    fun moveToPosition(recyclerView: RecyclerView, index: Int) = scrollToPosition(recyclerView, index)

    @JvmStatic
    fun scrollToItem(recyclerView: RecyclerView, index: Int) = scrollToPosition(recyclerView, index)
}

fun RecyclerView.scrollToColumnNew(index: Int) = RecyclerViewUtils.scrollToPosition(this, index)
