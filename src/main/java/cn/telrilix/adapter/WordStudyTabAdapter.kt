/*
 * Binds the word strip at the top of the study screen, marking the word at selectedPosition in
 * bold with its indicator shown.
 */
package cn.telrilix.adapter

import android.graphics.Typeface
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.TextbookWordEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 单词条：学习页顶部的单词，选中的一个加粗。selectedPosition -1 means none is selected;
 * isHideWords hides the words (while the word is to be spelled or written).
 */
open class WordStudyTabAdapter(var onItemClick: (Int) -> Unit) :
    BaseQuickAdapter<TextbookWordEntity, BaseViewHolder>(R.layout.item_word_unit_tab) {
    var selectedPosition = -1
    var isHideWords = false

    override fun convert(holder: BaseViewHolder, item: TextbookWordEntity) {
        // The click reports the row's position at tap time, not at bind time.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(holder.bindingAdapterPosition)
        }
        // selectedPosition and isHideWords are only read here, so a change shows only after the
        // rows are bound again.
        val checked = holder.bindingAdapterPosition == selectedPosition
        val tvTab = holder.getView<TextView>(R.id.tv_tab)
        tvTab.typeface = if (checked) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.setGone(R.id.tab_view, !checked)
        // Hidden words keep their row and click but show empty text.
        holder.setText(R.id.tv_tab, if (isHideWords) "" else item.word)
    }
}
