/*
 * Shows membership price cards as a single-selection list. Tapping an unselected card stores its
 * position, which rebinds every row with selected or unselected styling, then passes the card to
 * the callback.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.MemberCardEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WordMemberPriceAdapter(click: (MemberCardEntity) -> Unit) :
    BaseQuickAdapter<MemberCardEntity, BaseViewHolder>(R.layout.item_word_member_price) {
    var clickAction = click
    /**
     * -1 means nothing is selected, and the setter rebinds all rows so the old and new selections
     * restyle together.
     */
    var selectedPosition: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: MemberCardEntity) {
        holder.itemView.setOnClickListener {
            // Tapping the card that is already selected does nothing, and the position is read at
            // tap time so it follows later moves.
            if (holder.bindingAdapterPosition != selectedPosition) {
                selectedPosition = holder.bindingAdapterPosition
                clickAction.invoke(item)
            }
        }
        holder.getView<TextView>(R.id.tv_old_price).apply {
            // OR-ing the strike-through flag is idempotent, so rebinding a recycled view never
            // toggles it off.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // Both branches set every background and colour, so a recycled row keeps none of the
        // previous card's styling.
        if (selectedPosition == holder.bindingAdapterPosition) {
            holder.setBackgroundRes(R.id.ll, R.drawable.shape_13_feecdd_1_ffa351)
            holder.setBackgroundRes(R.id.tv_day_price, R.drawable.shape_13_ffccaa_bottom)
            holder.setTextColor(R.id.tv_day_price, Color.parseColor("#333333"))
            holder.setTextColor(R.id.tv_price_label, Color.parseColor("#F66324"))
            holder.setTextColor(R.id.tv_price, Color.parseColor("#F66324"))
        } else {
            holder.setBackgroundRes(R.id.ll, R.drawable.shape_13_fefdf8_1_ffc995)
            holder.setBackgroundRes(R.id.tv_day_price, R.drawable.shape_13_fff1dc_bottom)
            holder.setTextColor(R.id.tv_day_price, Color.parseColor("#666666"))
            holder.setTextColor(R.id.tv_price_label, Color.parseColor("#333333"))
            holder.setTextColor(R.id.tv_price, Color.parseColor("#333333"))
        }
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_price, item.price)
        holder.setText(R.id.tv_old_price, item.originalPrice)
        holder.setText(R.id.tv_day_price, item.description)
    }

}
