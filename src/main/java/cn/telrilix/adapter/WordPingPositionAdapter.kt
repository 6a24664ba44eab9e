/*
 * Lays out phonics position slots in a row. An empty symbol becomes a fixed 25dp blank slot, while
 * a filled slot wraps its symbol text coloured by category. Margins depend on neighbours, so
 * blanks stay spaced apart while consecutive symbols touch.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.telrilix.R
import cn.telrilix.entity.PingPositionEntity
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WordPingPositionAdapter(click: (Int) -> Unit) :
    BaseQuickAdapter<PingPositionEntity, BaseViewHolder>(R.layout.item_word_ping_position) {
    var clickAction = click
    var selectable = false

    override fun convert(holder: BaseViewHolder, item: PingPositionEntity) {
        val tv = holder.getView<TextView>(R.id.tv)
        val content = holder.getView<ConstraintLayout>(R.id.cl)
        // The casts assume the text view sits in a ConstraintLayout and the container is the row's
        // root in a RecyclerView; any other parent throws ClassCastException.
        val tvLp = tv.layoutParams as ConstraintLayout.LayoutParams
        val contentLp = content.layoutParams as RecyclerView.LayoutParams
        if (item.symbol.isEmpty()) {
            tvLp.width = SizeUtils.dp2px(25f)
            holder.setText(R.id.tv, "")
            contentLp.leftMargin = SizeUtils.dp2px(8f)
        } else {
            tvLp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.setText(R.id.tv, item.symbol)
            if (item.category == "1735945241837125632") {
                tv.setTextColor(Color.parseColor("#4954A3"))
            } else {
                tv.setTextColor(Color.parseColor("#EB661B"))
            }
            val preIndex = holder.bindingAdapterPosition - 1
            // A filled slot gets an 8dp left margin when it is first or follows a blank, otherwise
            // 0. For example, symbols "", "b" and "c" give 8dp, 8dp and 0dp.
            if (preIndex >= 0 && data[preIndex].symbol.isEmpty()) {
                contentLp.leftMargin = SizeUtils.dp2px(8f)
            } else {
                if (holder.bindingAdapterPosition == 0) {
                    contentLp.leftMargin = SizeUtils.dp2px(8f)
                } else {
                    contentLp.leftMargin = SizeUtils.dp2px(0f)
                }
            }
        }
        // Only the last slot gets an 8dp right margin, closing the row.
        if (holder.bindingAdapterPosition == data.size - 1) {
            contentLp.rightMargin = SizeUtils.dp2px(8f)
        } else {
            contentLp.rightMargin = SizeUtils.dp2px(0f)
        }
        // The mutated params are reassigned so both views lay out again with the new width and
        // margins.
        tv.layoutParams = tvLp
        content.layoutParams = contentLp
    }

}
