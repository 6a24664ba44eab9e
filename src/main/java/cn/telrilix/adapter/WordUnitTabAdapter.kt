/*
 * Renders lesson tabs styled by each tab's check flag, like a stage tab strip but with 15sp and
 * 14sp text sizes. The masked flag hides only the checked tab's name.
 */
package cn.telrilix.adapter

import android.graphics.Typeface
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.CommonTabEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 课节
 */
class WordUnitTabAdapter(click: (Int) -> Unit) : BaseQuickAdapter<CommonTabEntity, BaseViewHolder>(R.layout.item_word_unit_tab) {
    var onItemClick: (Int) -> Unit

    /**
     * Read during binding, so a change only shows on rows bound afterwards, such as after a data
     * refresh.
     */
    var masked = false
    init {
        onItemClick = click
    }

    override fun convert(holder: BaseViewHolder, item: CommonTabEntity) {
        // Taps on the checked tab are ignored; other tabs report their current adapter position.
        holder.itemView.setOnClickListener {
            if (!item.check) {
                onItemClick.invoke(holder.bindingAdapterPosition)
            }
        }
        val tvTab = holder.getView<TextView>(R.id.tv_tab)
        if (item.check) {
            tvTab.typeface = Typeface.DEFAULT_BOLD
            holder.setGone(R.id.tab_view, true)
            tvTab.textSize = 15f
            // While masked is set, the selected tab reads "* *" instead of its name. Unchecked
            // tabs always show the real name.
            holder.setText(R.id.tv_tab, if (masked) "* *" else item.name)
        } else {
            tvTab.typeface = Typeface.DEFAULT
            holder.setGone(R.id.tab_view, false)
            tvTab.textSize = 14f
            holder.setText(R.id.tv_tab, item.name)
        }
    }
}
