/*
 * Lists words with their explanation and marks one selected row with an orange word and a visible
 * play animation. The selectedPosition and playing fields are read during binding. Changing either
 * only affects rows when they are bound again.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.TextbookWordEntity
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 待听页面
 */
class WordWalkmanListAdapter(click: (Int) -> Unit) : BaseQuickAdapter<TextbookWordEntity, BaseViewHolder>(R.layout.item_word_walkman_list) {
    var onItemClick: (Int) -> Unit
    /**
     * -1 matches no adapter position, so no row is highlighted until this is set.
     */
    var selectedPosition = -1

    init {
        onItemClick = click
    }

    /**
     * Only matters for the selected row: true runs its animation, false freezes it.
     */
    var playing = false
    override fun convert(holder: BaseViewHolder, item: TextbookWordEntity) {
        // Views are fetched as nullable and used with safe calls, so a layout missing one of these
        // ids just skips that view.
        val tvE = holder.getView<TextView?>(R.id.tv_e)
        val tvC = holder.getView<TextView?>(R.id.tv_c)
        val lotPlay = holder.getView<LottieAnimationView?>(R.id.lot_play)

        tvE?.text = item.word
        tvC?.text = item.formattedExplain

        // Compared against the bound position, so a selectedPosition of 3 highlights only the
        // fourth row.
        if (holder.bindingAdapterPosition == selectedPosition) {
            tvE?.setTextColor(Color.parseColor("#F5804E"))
            lotPlay?.visibility = View.VISIBLE

            if (playing) {
                lotPlay?.playAnimation()
            } else {
                lotPlay?.pauseAnimation()
                // Progress 1.0 shows the animation's final frame while paused.
                lotPlay?.progress = 1.0f
            }
        } else {
            tvE?.setTextColor(Color.parseColor("#333333"))
            // Pausing as well as hiding stops an animation carried over on a recycled view.
            lotPlay?.visibility = View.GONE
            lotPlay?.pauseAnimation()
        }

        holder.itemView.setOnClickListener {
            onItemClick.invoke(holder.bindingAdapterPosition)
        }
    }
}
