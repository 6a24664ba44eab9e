/*
 * Binds phonics items into a row of cards: the spelling is coloured by category, the phonetic is
 * wrapped in slashes, every card but the last gets a right margin, and a tap reports the adapter
 * position.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import cn.telrilix.R
import cn.telrilix.entity.PhonicEntity
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WordZiranAdapter(click:(pos:Int)->Unit) : BaseQuickAdapter<PhonicEntity, BaseViewHolder>(R.layout.item_word_ziran) {
    /**
     * A mutable var, so it can be replaced after construction; each tap reads whichever function
     * is current.
     */
    var clickListener: ((pos:Int)->Unit)=click
    override fun convert(holder: BaseViewHolder, item: PhonicEntity) {
        holder.itemView.setOnClickListener {
            // The position is read at tap time, not at bind time.
            clickListener.invoke(holder.bindingAdapterPosition)
        }
        val spannable = SpannableString(item.spelling)
        // One fixed category id gets #4954A3; any other category, including null, gets #EB661B.
        val color = if(item.category=="1735945241837125632") Color.parseColor("#4954A3") else Color.parseColor("#EB661B")
        val span = ForegroundColorSpan(color)
        spannable.setSpan(span, 0, spannable.length, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.setText(R.id.tv_1,spannable)
        holder.setText(R.id.tv_2,"/"+item.phonetic+"/")

        val layoutParams = holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams

        layoutParams?.apply {
            // 右侧间距
            if (holder.bindingAdapterPosition==data.size-1){
                rightMargin = 0 // 仅设置右间距
            }else{
                rightMargin = SizeUtils.dp2px(7f) // 仅设置右间距
            }

            holder.itemView.layoutParams = this
        }
    }
}
