/*
 * Sets horizontal offsets for the teacher grid's cells by adapter position, touching only the
 * first cell's left edge and the sixth cell's right edge.
 */
package cn.telrilix.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class SpacingItemDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view that is being removed can return NO_POSITION (-1), which matches no case below.
        val position = parent.getChildAdapterPosition(view)
        // 设置左右间隔，注意第一个和最后一个不设置左右间隔
        when (position) {
            0 -> {
                outRect.left = SizeUtils.dp2px(0f)
            }
            5 -> {
                outRect.right = SizeUtils.dp2px(0f)

            }

        }
    }
}
