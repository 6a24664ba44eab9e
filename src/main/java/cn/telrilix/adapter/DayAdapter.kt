/*
 * Renders one chip per day in a date strip. A day equal to selectedDate shows "今" in orange. A
 * checked day overrides that with white text on an orange background and hides its dot. Other days
 * show a dot only if they have videos, green for selectedDate or later and grey for earlier days.
 * Taps are reported with position and entity only for unchecked days.
 */
package cn.telrilix.adapter

import android.graphics.Color

import cn.telrilix.R
import cn.telrilix.entity.DayEntity

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DayAdapter(click: (Int, DayEntity) -> Unit) : BaseQuickAdapter<DayEntity, BaseViewHolder>(R.layout.item_day) {

    var itemClickListener: (Int, DayEntity) -> Unit = click

    /**
     * It must use the same "yyyy-MM-dd" form as item.date, because it is compared by string
     * equality and also parsed with that pattern below. The empty default matches no day, so no
     * chip shows "今".
     */
    var selectedDate: String = ""

    override fun convert(holder: BaseViewHolder, item: DayEntity) {
        holder.setText(R.id.tv_day_number,
            if (selectedDate == item.date)
                "今"
            else item.showTime
        )
        holder.setTextColor(
            R.id.tv_day_name,
            if (selectedDate == item.date) Color.parseColor("#ffef7c4b") else Color.parseColor("#999999")
        )
        holder.setTextColor(
            R.id.tv_day_number,
            if (selectedDate == item.date) Color.parseColor("#ffef7c4b") else Color.parseColor("#333333")
        )
        // These colours are applied after the ones above, so on a checked day they win over the
        // selected-date orange.
        if (item.check) {
            holder.setBackgroundRes(R.id.cl_item, R.drawable.shape_20_ef7c4b)
            holder.setTextColor(R.id.tv_day_name, Color.parseColor("#ffffff"))
            holder.setTextColor(R.id.tv_day_number, Color.parseColor("#ffffff"))
            holder.setVisible(R.id.view, false)
        } else {
            holder.setBackgroundRes(R.id.cl_item, R.drawable.shape_4_fff)
            if (item.videoList.size > 0) {
                holder.setVisible(R.id.view, true)
                // Both dates are parsed with the same pattern and subtracted. A day after
                // selectedDate gives a positive difference and the same day gives zero, so both
                // get the green dot; only earlier days get grey.
                if (TimeUtils.string2Millis(
                        item.date,
                        "yyyy-MM-dd"
                    ) - TimeUtils.string2Millis(
                        selectedDate,
                        "yyyy-MM-dd"
                    )
                    >= 0
                ) {
                    holder.setBackgroundRes(R.id.view, R.drawable.shape_oval_63d790)
                } else {
                    holder.setBackgroundRes(R.id.view, R.drawable.shape_oval_bbb)
                }
            } else {
                holder.setVisible(R.id.view, false)
            }
        }
        holder.setText(R.id.tv_day_name, item.day)
        holder.itemView.setOnClickListener {
            // A tap on the already checked day is ignored, so reselecting it never fires the
            // callback again.
            if (!item.check){
                itemClickListener.invoke(holder.bindingAdapterPosition, item)
            }
        }
    }
}
