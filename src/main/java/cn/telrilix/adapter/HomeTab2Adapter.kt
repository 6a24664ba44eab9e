package cn.telrilix.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import cn.telrilix.R
import cn.telrilix.entity.FunTabEntity

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Each tap passes the row's adapter position and its entity.
 */
class HomeTab2Adapter(var onItemClick: (Int, FunTabEntity) -> Unit) :
    BaseQuickAdapter<FunTabEntity, BaseViewHolder>(R.layout.item_home_tab_2) {

    private fun onItemClicked(holder: BaseViewHolder, item: FunTabEntity, view: View) {
        val position = holder.bindingAdapterPosition
        onItemClick.invoke(position, item)
    }

    override fun convert(holder: BaseViewHolder, item: FunTabEntity) {
        holder.itemView.setOnClickListener { onItemClicked(holder, item, it) }
        Glide.with(holder.itemView.context)
            .load(item.iconUrl)
            .into(holder.getView<ImageView>(R.id.iv))
        holder.setText(R.id.tv_title, item.title)
        try {
            // An unparseable or missing bgColor throws. It is caught and the background is
            // cleared, so the view does not keep a colour from a recycled row.
            holder.setBackgroundColor(R.id.cl, Color.parseColor(item.bgColor))
        } catch (e: Exception) {
            holder.setBackgroundColor(R.id.cl, Color.TRANSPARENT)
        }
    }

}
