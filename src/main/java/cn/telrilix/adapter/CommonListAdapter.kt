/*
 * Lists named entries, each drawn in its own font color, and passes the tapped entry and its row
 * position to click.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.CommonListEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CommonListAdapter(var click: (returnCode: CommonListEntity, nextTabIndex: Int) -> Unit) : BaseQuickAdapter<CommonListEntity, BaseViewHolder>(
        R.layout.item_audio_speed) {

    override fun convert(holder: BaseViewHolder, item: CommonListEntity) {

        holder.setText(R.id.tv_speed, item.name)
        holder.getView<TextView>(R.id.tv_speed).setTextColor(parseFontColor(item.fontColor))
        holder.itemView.setOnClickListener {
            click(item, holder.bindingAdapterPosition)
        }
    }

    /**
     * Any color string that makes Color.parseColor throw IllegalArgumentException falls back to
     * opaque #333333, so a malformed fontColor still renders.
     */
    fun parseFontColor(color: String?): Int {
        var value: Int
        try {
            value = Color.parseColor(color)
        } catch (iae: IllegalArgumentException) {
            value = Color.parseColor("#ff333333")
        }
        return value
    }
}
