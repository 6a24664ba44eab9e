/*
 * Shows a calendar with one row per WeekEntity, each holding a seven-column grid of days driven by
 * DayAdapter. A tapped day goes to the click lambda with the week's position, the day's position
 * and the DayEntity.
 */
package cn.telrilix.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telrilix.R
import cn.telrilix.entity.DayEntity
import cn.telrilix.entity.WeekEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WeekAdapter(click:(Int,Int,DayEntity)->Unit) : BaseQuickAdapter<WeekEntity, BaseViewHolder>(R.layout.item_week) {
    var clickListener:((Int,Int,DayEntity)->Unit) = click

    override fun convert(holder: BaseViewHolder, item: WeekEntity) {
        val recyclerView=holder.getView<RecyclerView>(R.id.dayRecyclerView)
        // Span count 7 puts seven days on each grid line.
        recyclerView.layoutManager = GridLayoutManager(holder.itemView.context, 7)
        // A fresh DayAdapter is created on every bind. The week position in the lambda is read
        // when the day is tapped, not when it is bound.
        val adapter=DayAdapter(
            click = { position, day ->
                clickListener(holder.bindingAdapterPosition,position,day)
            }
        )
        // Each week's grid gets that week's currentTime as its selectedDate.
        adapter.selectedDate=item.currentTime
        recyclerView.adapter=adapter
        adapter.setNewData(item.list)
    }
}
