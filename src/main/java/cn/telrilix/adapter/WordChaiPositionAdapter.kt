/*
 * Lays out a row of symbol cells in one of two modes, chosen by the fullWidth and compact flags
 * together. When both are set, the cells run together with no left margin and form a dotted
 * string. Every cell except the last gets a trailing "·", and odd positions are colored through
 * HTML font markup. In every other case, an empty symbol becomes a fixed-width blank slot, and
 * left and right margins of 8dp are placed around blanks and at both ends of the row.
 */
package cn.telrilix.adapter

import android.text.Html
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.telrilix.R
import cn.telrilix.entity.PingPositionEntity

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WordChaiPositionAdapter(
    var click: (Int) -> Unit
) : BaseQuickAdapter<PingPositionEntity, BaseViewHolder>(R.layout.item_word_chai_position) {

    var fullWidth = false
    var compact = false
    override fun convert(holder: BaseViewHolder, item: PingPositionEntity) {

        val tv = holder.getView<TextView>(R.id.tv)
        val cl = holder.getView<ConstraintLayout>(R.id.cl)
        // Both casts throw if the layout does not put tv inside a ConstraintLayout or if cl is not
        // the RecyclerView item root.
        val params = tv.layoutParams as ConstraintLayout.LayoutParams
        val clParams = cl.layoutParams as RecyclerView.LayoutParams
        // Both flags must be true; either one alone falls through to the spaced layout.
        if (fullWidth && compact) {
            params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            clParams.leftMargin = SizeUtils.dp2px(0f)
            tv.layoutParams = params
            cl.layoutParams = clParams

            // A lone item is checked first, so it shows its bare symbol with no separator and no
            // color.
            if (data.size == 1) {
                holder.setText(R.id.tv, item.symbol)
            } else if (holder.bindingAdapterPosition == data.size - 1) {
                // The last cell gets no trailing dot but keeps the alternating color. With 4
                // items, position 3 is odd, so it is colored and shows no dot.
                if (holder.bindingAdapterPosition % 2 == 0) {
                    //偶数项
                    holder.setText(
                        R.id.tv, item.symbol
                    )
                } else {
                    //奇数项
                    holder.setText(
                        R.id.tv, Html.fromHtml(
                            "<font color='#EB661B'>${item.symbol}</font>",
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    )
                }

            } else {
                // Middle cells alternate by position. With symbols a, b, c the row reads "a·",
                // then a colored "b·", then a plain "c".
                if (holder.bindingAdapterPosition % 2 == 0) {
                    //偶数项
                    holder.setText(
                        R.id.tv, item.symbol + "·"
                    )
                } else {
                    //奇数项
                    holder.setText(
                        R.id.tv, Html.fromHtml(
                            "<font color='#EB661B'>${item.symbol}</font>·",
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    )
                }

            }
        } else {
            // An empty symbol becomes a fixed 25dp blank slot with an 8dp gap before it.
            if (item.symbol.isEmpty()) {
                params.width = SizeUtils.dp2px(25f)
                holder.setText(R.id.tv, "")
                clParams.leftMargin = SizeUtils.dp2px(8f)
            } else {
                params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                holder.setText(R.id.tv, item.symbol)
                // The index check runs first so position 0 never reads data[-1]. A symbol right
                // after a blank gets 8dp, as does the first cell; every other cell sits flush with
                // 0.
                if (holder.bindingAdapterPosition - 1 >= 0 && data[holder.bindingAdapterPosition - 1].symbol.isEmpty()) {
                    clParams.leftMargin = SizeUtils.dp2px(8f)
                } else if (holder.bindingAdapterPosition == 0) {
                    clParams.leftMargin = SizeUtils.dp2px(8f)
                } else {
                    clParams.leftMargin = SizeUtils.dp2px(0f)
                }
            }

            // Only the last cell gets the 8dp right margin. Others are reset to 0 because recycled
            // holders may still carry it.
            if (holder.bindingAdapterPosition == data.size - 1) {
                clParams.rightMargin = SizeUtils.dp2px(8f)
            } else {
                clParams.rightMargin = SizeUtils.dp2px(0f)
            }
            // Reassigning both params makes the width and margin changes take effect.
            tv.layoutParams = params
            cl.layoutParams = clParams

        }


    }
}
