/*
 * Renders unit tabs in which the checked tab is shown bold on a highlighted background. Tapping a
 * tab reports its position only when that tab is not already checked.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView

import cn.telrilix.R
import cn.telrilix.entity.CommonTabEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WordChooseUnitAdapter(
    var click: (Int) -> Unit
) : BaseQuickAdapter<CommonTabEntity, BaseViewHolder>(R.layout.item_word_choose_unit) {

    override fun convert(holder: BaseViewHolder, item: CommonTabEntity) {
        holder.itemView.setOnClickListener {
            // The item's check flag is read at tap time, so tapping the current tab does nothing.
            // Any tab whose flag is cleared later becomes clickable without a rebind.
            if (!item.check) {
                click.invoke(holder.bindingAdapterPosition)
            }

        }
        val tv = holder.getView<TextView>(R.id.tv_tab)

        // Typeface, color and background are set in both branches so recycled holders do not keep
        // the previous tab's look.
        if (item.check) {
            tv.typeface = Typeface.DEFAULT_BOLD
            tv.setTextColor(Color.parseColor("#FFF55F1F"))
            holder.setBackgroundRes(R.id.cl, R.drawable.shape_4_ffe6db)
        } else {
            tv.typeface = Typeface.DEFAULT
            tv.setTextColor(Color.parseColor("#FF333333"))
            holder.setBackgroundRes(R.id.cl, R.drawable.shape_4_f6f6f6)
        }


        holder.setText(R.id.tv_tab, item.name)


    }
}
