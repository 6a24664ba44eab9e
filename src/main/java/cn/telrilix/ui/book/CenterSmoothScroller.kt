/*
 * Smooth-scrolls a RecyclerView so the target item's center lands on the parent's center, at a
 * fixed pace per inch.
 */
package cn.telrilix.ui.book

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // Box center minus view center, ignoring snapPreference; e.g. box 0..1000 and view
        // 100..300 give 500 - 200 = 300.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
    }

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel, so one inch of travel takes 100 ms.
        return 100f / displayMetrics.densityDpi
    }
}
