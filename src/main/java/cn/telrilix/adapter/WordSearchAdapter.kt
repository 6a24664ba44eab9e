/*
 * Builds search result rows in which the word and its UK and US phonetics share one styled line
 * and the brief explanations fill a second view. Tapping a row reports its position.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.TextbookWordEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WordSearchAdapter(click: (Int) -> Unit) :
    BaseQuickAdapter<TextbookWordEntity, BaseViewHolder>(R.layout.item_word_search) {
    var clickAction = click

    override fun convert(holder: BaseViewHolder, item: TextbookWordEntity) {
        holder.itemView.setOnClickListener {
            clickAction.invoke(holder.bindingAdapterPosition)
        }

        // 单词
        val sb = SpannableStringBuilder()
        sb.append(item.word)
        var start = sb.length
        // The dark colour and the 15dp size spans cover only the word, since the phonetic text
        // appended later gets its own spans.
        sb.setSpan(ForegroundColorSpan(Color.parseColor("#FF333333")), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = 0
        var end = sb.length
        sb.setSpan(AbsoluteSizeSpan(15, true), start, end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 音标
        var pron = ""
        // Each accent is added only when present, so UK "ə" and US "ɛ" give "英/ə/ 美/ɛ/ ". With
        // both empty, nothing is appended.
        if (item.pronunciationUk.phonetic.isNotEmpty()) {
            pron = "英" + "/" + item.pronunciationUk.phonetic + "/ "
        }
        if (item.pronunciationUs.phonetic.isNotEmpty()) {
            pron += "美" + "/" + item.pronunciationUs.phonetic + "/ "
        }
        if (pron.isNotEmpty()) {
            start = sb.length
            // Two leading spaces separate the phonetics from the word and fall inside the grey
            // 12dp spans.
            sb.append("  $pron")
            sb.setSpan(ForegroundColorSpan(Color.parseColor("#FF999999")), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(AbsoluteSizeSpan(12, true), start , sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.getView<TextView>(R.id.tv_word).text = sb

        // 核心释义
        var explain = ""
        // Semicolons go only between entries, so "n."+"apple" and "v."+"eat" give "n.apple;v.eat".
        item.explainBrief.explainList.forEachIndexed { index, it ->
            explain += (it.pos + it.explain) + if (index != item.explainBrief.explainList.size - 1) ";" else ""
        }
        holder.setText(R.id.tv_c, explain)
    }

}
