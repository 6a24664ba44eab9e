/*
 * Spaces out items in a three-column grid: every item gets 8dp below it, and every item except the
 * last in each row of three gets 8dp on its right.
 */
package cn.telrilix.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * GridItem 设置行间距和竖间距
 */
class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // 每行3列，最后一列右侧不留间距
        val position=parent.getChildAdapterPosition(view)
        // The column comes from adapter position modulo 3, so this assumes a three-span grid; for
        // example, position 5 gives 5 % 3 == 2, the third column, which gets no right gap.
        if(position%3==2){
            outRect.right = SizeUtils.dp2px(0f)
            // 行间距
            outRect.bottom = SizeUtils.dp2px(8f)
        }else{
            outRect.right = SizeUtils.dp2px(8f)
            // 行间距
            outRect.bottom = SizeUtils.dp2px(8f)
        }

    }
}
