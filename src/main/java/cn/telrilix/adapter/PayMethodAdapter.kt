/*
 * Lists payment methods with a name, a logo, a checkmark on the default method and a divider whose
 * color callers can change at runtime.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import cn.telrilix.R
import cn.telrilix.entity.PayMethodEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PayMethodAdapter(
    private var dividerColor: Int = Color.parseColor("#EFEFEF")
) : BaseQuickAdapter<PayMethodEntity, BaseViewHolder>(
    R.layout.item_pay_method
) {

    fun setDividerColor(color: Int) {
        dividerColor = color
        // A full rebind is needed because the color is applied only inside convert.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: PayMethodEntity) {
        holder.setText(R.id.tv_pay_name, item.payName)
        Glide.with(holder.itemView.context)
            .load(item.logoUrl)
            .into(holder.getView<ImageView>(R.id.iv_pay_icon))
        // Only the exact string "1" counts as default; any other value, including empty, shows the
        // unchecked icon.
        holder.setImageResource(R.id.iv_check, if (item.isDefault != "1") R.drawable.agree_normal else R.drawable.agree_checked)
        holder.getView<View>(R.id.v_divider).setBackgroundColor(dividerColor)

        // 最后一条不显示分隔线
        holder.setGone(R.id.v_divider, holder.bindingAdapterPosition != data.size - 1)
    }
}
