/*
 * Lists audio setting options and highlights the checked ones. A tap on an unchecked option
 * reports its current position.
 */
package cn.telrilix.adapter

import android.graphics.Color
import cn.telrilix.R
import cn.telrilix.entity.WordAudioSettingOptionEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 音频设置选项列表。
 *
 * 选中项使用高亮样式；点击未选中项时通过 click 回调传出位置。
 */
class WordAudioSettingAdapter(click: (action: Int) -> Unit) :
    BaseQuickAdapter<WordAudioSettingOptionEntity, BaseViewHolder>(R.layout.item_word_audio_setting) {
    /**
     * The adapter never changes check itself, so the highlight moves only after the caller updates
     * the items and rebinds.
     */
    var clickCallback: (action: Int) -> Unit = click

    override fun convert(holder: BaseViewHolder, item: WordAudioSettingOptionEntity) {
        holder.itemView.setOnClickListener {
            // Tapping a checked option does nothing.
            if (!item.check) clickCallback(holder.bindingAdapterPosition)
        }
        holder.setText(R.id.tv, item.title)
        if (item.check) {
            holder.setBackgroundRes(R.id.tv, R.drawable.shape_6_fff3ee_1_f5804e)
            holder.setTextColor(R.id.tv, Color.parseColor("#EF5817"))
        } else {
            holder.setBackgroundRes(R.id.tv, R.drawable.shape_6_f7f7f7)
            holder.setTextColor(R.id.tv, Color.parseColor("#333333"))
        }
    }
}
