/*
 * Binds the example sentence pages of a word, one sentence and its meaning a page, and reports
 * taps by page position.
 */
package cn.telrilix.adapter

import cn.telrilix.R
import cn.telrilix.entity.SentenceListEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 例句页：单词的例句与释义，一页一句。id is the textbook id of the screen; click gets the page.
 */
class WordStudySentenceAdapter(val id: String, var click: (Int) -> Unit) :
    BaseQuickAdapter<SentenceListEntity, BaseViewHolder>(R.layout.item_word_study_sentence) {

    override fun convert(holder: BaseViewHolder, item: SentenceListEntity) {
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_explain, item.explain)
        // The position is read when the tap happens, so it follows items that have moved since
        // binding.
        holder.itemView.setOnClickListener { click.invoke(holder.bindingAdapterPosition) }
    }
}
