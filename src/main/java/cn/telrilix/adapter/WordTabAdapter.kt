/*
 * Renders a row of stage tabs, styling each tab from its own check flag. The checked tab is bold,
 * dark and 16sp with tab_view gone. Unchecked tabs are regular, grey and 15sp with tab_view shown.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.TextbookStageEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 分层适配器
 */
class WordTabAdapter(click: (Int) -> Unit) : BaseQuickAdapter<TextbookStageEntity, BaseViewHolder>(R.layout.item_common_tab_3) {
    var onItemClick: (Int) -> Unit

    init {
        onItemClick = click
    }

    override fun convert(holder: BaseViewHolder, item: TextbookStageEntity) {
        // Tapping the checked tab does nothing. Any other tab reports its position, read when the
        // click happens rather than when the row was bound.
        holder.itemView.setOnClickListener {
            if (!item.check) {
                onItemClick.invoke(holder.bindingAdapterPosition)
            }
        }
        val tvTab = holder.getView<TextView>(R.id.tv_tab)
        // Both branches set every style property, because recycled views keep whatever the
        // previous item left on them.
        if (item.check) {
            tvTab.typeface = Typeface.DEFAULT_BOLD
            tvTab.setTextColor(Color.parseColor("#1f1f1f"))
            holder.setGone(R.id.tab_view, true)
            tvTab.textSize = 16f
        } else {
            tvTab.typeface = Typeface.DEFAULT
            tvTab.setTextColor(Color.parseColor("#666666"))
            holder.setGone(R.id.tab_view, false)
            tvTab.textSize = 15f
        }

        holder.setText(R.id.tv_tab, item.stageName)
    }
}
