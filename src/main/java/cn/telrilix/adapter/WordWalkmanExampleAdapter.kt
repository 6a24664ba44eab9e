/*
 * Shows one example sentence per word, with its English content and Chinese explanation. Words
 * with no sentences hide the sentence block entirely. Tapping any row reports its position.
 */
package cn.telrilix.adapter

import android.view.View
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.SentenceListEntity
import cn.telrilix.entity.TextbookWordEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
待听页面 -例句
 */
class WordWalkmanExampleAdapter(click: (Int) -> Unit) : BaseQuickAdapter<TextbookWordEntity, BaseViewHolder>(R.layout.item_word_walkman_example) {
    var onItemClick: (Int) -> Unit

    init {
        onItemClick = click
    }

    override fun convert(holder: BaseViewHolder, item: TextbookWordEntity) {
        val view = holder.getView<View>(R.id.cl_sentence)
        // Visibility is set in both branches so a recycled row that hid the block shows it again.
        if (item.sentenceList.isNotEmpty()) {
            view.visibility = View.VISIBLE
            // Only the first sentence is displayed; any further entries in the list are ignored.
            val sentenceList: SentenceListEntity = item.sentenceList[0]
            holder.getView<TextView>(R.id.tv_e).text = sentenceList.content
            holder.getView<TextView>(R.id.tv_c).text = sentenceList.explain
        } else {
            view.visibility = View.GONE
        }

        // Unlike the tab adapters, every row reports clicks, whether or not it has a sentence.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(holder.bindingAdapterPosition)
        }
    }
}
