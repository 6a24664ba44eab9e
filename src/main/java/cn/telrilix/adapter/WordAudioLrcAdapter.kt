/*
 * Shows words or sentences from AudioLrcEntity items with optional covers and highlights the
 * selected row. displayType picks which group of views is filled and shown. coverMode picks the
 * visible cover, and selectedPosition picks the highlighted row; setting either of these two
 * rebinds every row. A row tap selects that row and reports it through clickCallback.
 */
package cn.telrilix.adapter

import android.graphics.Color
import cn.telrilix.R
import cn.telrilix.entity.AudioLrcEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 单词/句子音频文本适配器
 */
class WordAudioLrcAdapter(click: (item: AudioLrcEntity, position: Int) -> Unit) :
    BaseQuickAdapter<AudioLrcEntity, BaseViewHolder>(R.layout.item_word_audio_lrc) {
    /**
     * Receives the item and its position, but only when a tap selects a different row.
     */
    var clickCallback: (item: AudioLrcEntity, position: Int) -> Unit = click

    /**
     * 内容显示类型，1：单词，其他：句子
     */
    var displayType = "1"

    /**
     * 遮挡类型，0：全部显示，1：中文遮挡，2：英文遮挡，3：全部遮挡
     */
    var coverMode = 0
        set(value) {
            // Every row's covers depend on the mode, so the whole list is rebound.
            field = value
            notifyDataSetChanged()
        }
    /**
     * -1 means no row is highlighted. Rebinding everything removes the old highlight and draws the
     * new one.
     */
    var selectedPosition: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: AudioLrcEntity) {
        // The other group's views are hidden explicitly because both groups share one row layout
        // and a reused holder may have shown them.
        if (displayType == "1") {
            holder.setText(R.id.tv_w_english, item.word)
            holder.setText(R.id.tv_w_chinese, item.explain)
            holder.setText(R.id.tv_w_symbol, item.symbol)
            holder.setGone(R.id.tv_s_english, false)
            holder.setGone(R.id.tv_s_english_cover, false)
            holder.setGone(R.id.tv_s_chinese, false)
            holder.setGone(R.id.tv_s_chinese_cover, false)
            holder.setGone(R.id.tv_s_cover, false)
            holder.setGone(R.id.tv_w_english, true)
            holder.setGone(R.id.tv_w_symbol, true)
            holder.setGone(R.id.tv_w_chinese, true)
            // Mode 0 hides all covers, 1 shows only the Chinese cover, 2 only the English cover
            // and 3 only the whole-row cover. Any other value leaves the covers as the reused view
            // had them.
            if (coverMode == 0) {
                holder.setGone(R.id.tv_w_english_cover, false)
                holder.setGone(R.id.tv_w_chinese_cover, false)
                holder.setGone(R.id.tv_w_cover, false)
            } else if (coverMode == 1) {
                holder.setGone(R.id.tv_w_english_cover, false)
                holder.setGone(R.id.tv_w_chinese_cover, true)
                holder.setGone(R.id.tv_w_cover, false)
            } else if (coverMode == 2) {
                holder.setGone(R.id.tv_w_english_cover, true)
                holder.setGone(R.id.tv_w_chinese_cover, false)
                holder.setGone(R.id.tv_w_cover, false)
            } else if (coverMode == 3) {
                holder.setGone(R.id.tv_w_english_cover, false)
                holder.setGone(R.id.tv_w_chinese_cover, false)
                holder.setGone(R.id.tv_w_cover, true)
            }
            if (selectedPosition == holder.bindingAdapterPosition) {
                holder.setTextColor(R.id.tv_w_english, Color.parseColor("#FFEF5817"))
                holder.setTextColor(R.id.tv_w_chinese, Color.parseColor("#FFEF5817"))
                holder.setTextColor(R.id.tv_w_symbol, Color.parseColor("#FFEF5817"))
            } else {
                holder.setTextColor(R.id.tv_w_english, Color.parseColor("#333333"))
                holder.setTextColor(R.id.tv_w_chinese, Color.parseColor("#999999"))
                holder.setTextColor(R.id.tv_w_symbol, Color.parseColor("#333333"))
            }
        } else {
            holder.setText(R.id.tv_s_english, item.sentence)
            holder.setText(R.id.tv_s_chinese, item.explain)
            holder.setGone(R.id.tv_w_english, false)
            holder.setGone(R.id.tv_w_symbol, false)
            holder.setGone(R.id.tv_w_chinese, false)
            holder.setGone(R.id.tv_w_english_cover, false)
            holder.setGone(R.id.tv_w_chinese_cover, false)
            holder.setGone(R.id.tv_w_cover, false)
            holder.setGone(R.id.tv_s_english, true)
            holder.setGone(R.id.tv_s_chinese, true)
            // The same mode mapping as the word branch, applied to the sentence cover views.
            if (coverMode == 0) {
                holder.setGone(R.id.tv_s_english_cover, false)
                holder.setGone(R.id.tv_s_chinese_cover, false)
                holder.setGone(R.id.tv_s_cover, false)
            } else if (coverMode == 1) {
                holder.setGone(R.id.tv_s_english_cover, false)
                holder.setGone(R.id.tv_s_chinese_cover, true)
                holder.setGone(R.id.tv_s_cover, false)
            } else if (coverMode == 2) {
                holder.setGone(R.id.tv_s_english_cover, true)
                holder.setGone(R.id.tv_s_chinese_cover, false)
                holder.setGone(R.id.tv_s_cover, false)
            } else if (coverMode == 3) {
                holder.setGone(R.id.tv_s_english_cover, false)
                holder.setGone(R.id.tv_s_chinese_cover, false)
                holder.setGone(R.id.tv_s_cover, true)
            }
            // The sentence group has no symbol view, so only two colors change.
            if (selectedPosition == holder.bindingAdapterPosition) {
                holder.setTextColor(R.id.tv_s_english, Color.parseColor("#FFEF5817"))
                holder.setTextColor(R.id.tv_s_chinese, Color.parseColor("#FFEF5817"))
            } else {
                holder.setTextColor(R.id.tv_s_english, Color.parseColor("#ff333333"))
                holder.setTextColor(R.id.tv_s_chinese, Color.parseColor("#999999"))
            }
        }


        holder.itemView.setOnClickListener {
            // The position is read at tap time. A value of -1 means the holder is no longer bound
            // to a position, so the tap is ignored.
            val p = holder.bindingAdapterPosition
            if (p == -1) return@setOnClickListener
            // Tapping the already selected row does nothing, so no callback repeats for the same
            // row.
            if (selectedPosition != p) {
                selectedPosition = p
                clickCallback(item, p)
            }
        }

    }
}
