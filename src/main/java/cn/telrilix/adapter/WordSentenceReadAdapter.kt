/*
 * Binds the pages of the sentence reading popup, and its holder can type a sentence out one letter
 * every 60 ms. startTyping and stopTyping share the pending Runnable and the last full sentence,
 * so stopping after a start leaves that whole sentence showing.
 */
package cn.telrilix.adapter

import android.view.View
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.SentenceListEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The pages of the sentence reading popup: a sentence and its meaning, one a page. */
class WordSentenceReadAdapter(var click: (Int) -> Unit) :
    BaseQuickAdapter<SentenceListEntity, WordSentenceReadAdapter.ReadViewHolder>(R.layout.item_word_sentence_read) {

    override fun createBaseViewHolder(view: View) = ReadViewHolder(view)

    override fun convert(holder: ReadViewHolder, item: SentenceListEntity) {
        // A recycled holder may still be typing an earlier item, so its pending ticks are
        // cancelled before the new content is set.
        holder.stopTyping()
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_explain, item.explain)
    }

    /** Types the sentence out letter by letter while its original audio plays. */
    class ReadViewHolder(view: View) : BaseViewHolder(view) {
        private var typing: Runnable? = null
        private var text: CharSequence? = null

        fun startTyping(content: String) {
            stopTyping()
            val tv = getView<TextView>(R.id.tv_content)
            text = content
            var shown = 0
            typing = object : Runnable {
                override fun run() {
                    tv.text = content.substring(0, shown)
                    // For "abc" the ticks show "", "a", "ab", "abc", so there are length + 1 runs,
                    // and the last run clears typing.
                    if (shown++ < content.length) tv.postDelayed(this, 60) else typing = null
                }
            }.also { tv.post(it) }
        }

        fun stopTyping() {
            val tv = getView<TextView>(R.id.tv_content)
            typing?.let { tv.removeCallbacks(it) }
            typing = null
            text?.let { tv.text = it }
        }
    }
}
