/*
 * Binds textbook words into clickable rows that report their adapter position. Words with phonics
 * segments are built piece by piece, colouring the segment whose spelling and phonetic match the
 * adapter's word and phonetic. Other words show the plain word and US phonetic in grey.
 */
package cn.telrilix.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.TextbookWordEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WordLinkageWordAdapter(click: (Int) -> Unit) :
    BaseQuickAdapter<TextbookWordEntity, BaseViewHolder>(R.layout.item_word_linkage_word) {
    var clickAction = click

    override fun convert(holder: BaseViewHolder, item: TextbookWordEntity) {
        holder.setText(
            R.id.tv_c, item.explainBrief.explainList.joinToString("; ",
                transform = { it.pos + it.explain }
            ))

        val flag = Color.parseColor("#F66324")
        val tvSymbol = holder.getView<TextView>(R.id.tv_symbol)
        // Caches the view's default text colours once per view, since the fallback branch
        // overwrites them with grey and a recycled view that later takes the phonics branch must
        // get them back.
        if (tvSymbol.getTag(R.id.tv_symbol) == null) tvSymbol.setTag(R.id.tv_symbol, tvSymbol.textColors)
        if (item.phonics.isNotEmpty()) {
            val sb1 = SpannableStringBuilder()
            val sb2 = SpannableStringBuilder("/")
            item.phonics.forEach {
                var isHighlight = false
                // Copies the mutable properties into locals so the null and empty checks can
                // smart-cast them.
                val word = word
                val phonetic = phonetic
                if (!word.isNullOrEmpty() && !phonetic.isNullOrEmpty()) {
                    // A segment is highlighted only when its spelling equals the selected word
                    // ignoring case (e.g. "Sh" matches "sh") and its phonetic matches exactly.
                    isHighlight = it.spelling.equals(word, ignoreCase = true) && it.phonetic == phonetic
                }
                val start1 = sb1.length
                sb1.append(it.spelling)
                if (isHighlight) {
                    sb1.setSpan(ForegroundColorSpan(flag), start1, sb1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                val start2 = sb2.length
                // Hyphens are dropped from each phonetic piece, and the highlight span covers only
                // the stripped text.
                sb2.append(it.phonetic.replace("-", ""))
                if (isHighlight) {
                    sb2.setSpan(ForegroundColorSpan(flag), start2, sb2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            sb2.append("/")
            holder.getView<TextView>(R.id.tv_word).text = sb1
            holder.getView<TextView>(R.id.tv_symbol).text = sb2
            tvSymbol.setTextColor(tvSymbol.getTag(R.id.tv_symbol) as ColorStateList)
        } else {
            holder.setText(R.id.tv_word, item.word)
            holder.setText(R.id.tv_symbol, "/" + item.pronunciationUs.phonetic + "/")
            holder.setTextColor(R.id.tv_symbol, Color.parseColor("#FF999999"))
        }

        holder.itemView.setOnClickListener {
            clickAction.invoke(holder.bindingAdapterPosition)
        }
    }

    /**
     * Either setter rebinds all rows, and highlighting needs both values non-empty.
     */
    var word: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    
    var phonetic: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

}
