/*
 * Lists phonic entries as a spelling with its phonetic form in slashes, and highlights the row at
 * selectedPosition. Setting selectedPosition rebinds every row, so the old highlight clears and
 * the new one appears in a single step. Tapping a row sends its adapter position to the click
 * callback.
 */
package cn.telrilix.adapter

import android.graphics.Color

import cn.telrilix.R
import cn.telrilix.entity.PhonicEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WordLinkageAdapter(
    var click: (Int) -> Unit
) : BaseQuickAdapter<PhonicEntity, BaseViewHolder>(R.layout.item_word_linkage) {


    /**
     * This starts at 0, so the first row is highlighted before any selection is made.
     */
    var selectedPosition: Int = 0
        set(value) {
            field = value
            // Every row is rebound, not just the old and new ones, because the previously selected
            // position is not stored.
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: PhonicEntity) {

        holder.itemView.setOnClickListener {
            // A holder being removed or not yet laid out reports -1, and such taps are dropped
            // instead of being passed on.
            if (holder.bindingAdapterPosition != -1) {
                click.invoke(holder.bindingAdapterPosition)
            }
        }
        holder.setText(R.id.tv_1, item.spelling)
        holder.setText(R.id.tv_2, "/${item.phonetic}/")


        if (selectedPosition == holder.bindingAdapterPosition) {
            // The highlight restyles both the cl container and the separate view. Each of them
            // also has its own background when not selected.
            holder.setBackgroundRes(R.id.cl, R.drawable.shape_4_ffe3d3_1_feb895)
            holder.setBackgroundRes(R.id.view, R.drawable.shape_4_ffe3d3_1_feb895)
            holder.setTextColor(R.id.tv_1, Color.parseColor("#F66324"))
            holder.setTextColor(R.id.tv_2, Color.parseColor("#333333"))

        } else {
            holder.setBackgroundRes(R.id.cl, R.drawable.shape_4_fff6ec_1_ffe0cc)
            holder.setBackgroundRes(R.id.view, R.drawable.shape_4_fff_1_ffe0cc)
            holder.setTextColor(R.id.tv_1, Color.parseColor("#333333"))
            holder.setTextColor(R.id.tv_2, Color.parseColor("#666666"))
        }


    }
}
