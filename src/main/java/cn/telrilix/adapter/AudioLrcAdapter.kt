/*
 * Renders rows in one of two layouts chosen by type: "1" fills the word, explanation and symbol
 * views, and any other value fills the sentence and explanation views. Both layouts live in one
 * item view, so each bind hides the other layout's views. coverMode picks which cover view is
 * shown over the text, and selectedPosition highlights one row. Setting either of them rebinds
 * every row, and a tap moves the selection before notifying the caller.
 */
package cn.telrilix.adapter

import android.graphics.Color
import cn.telrilix.R
import cn.telrilix.entity.AudioLrcEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AudioLrcAdapter constructor(var click: (AudioLrcEntity, Int) -> Unit) :
    BaseQuickAdapter<AudioLrcEntity, BaseViewHolder>(R.layout.item_audio_lrc) {

    /**
     * Has no setter, so a caller that changes it must refresh the adapter itself before rows
     * switch layout.
     */
    var type = "1"

    /**
     * 0 shows no cover, 1 shows only the chinese cover view, 2 only the english cover view and 3
     * only the whole-row cover. Any other value changes no cover view, so the views keep whatever
     * state the recycled view last had.
     */
    var coverMode = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Starts at -1, so no row is highlighted until a tap or an assignment sets a position.
     */
    var selectedPosition = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: AudioLrcEntity) {
        if (type == "1") {
            helper.setText(R.id.tv_w_english, item.word)
            helper.setText(R.id.tv_w_chinese, item.explain)
            helper.setText(R.id.tv_w_symbol, item.symbol)

            // setGone takes a visibility flag here: false hides the sentence views, and true below
            // shows the word views.
            helper.setGone(R.id.tv_s_english, false)
            helper.setGone(R.id.tv_s_english_cover, false)
            helper.setGone(R.id.tv_s_chinese, false)
            helper.setGone(R.id.tv_s_chinese_cover, false)
            helper.setGone(R.id.tv_s_cover, false)

            helper.setGone(R.id.tv_w_english, true)
            helper.setGone(R.id.tv_w_symbol, true)
            helper.setGone(R.id.tv_w_chinese, true)

            // Example: coverMode 2 shows tv_w_english_cover and hides the other two word covers.
            if (coverMode == 0) {
                helper.setGone(R.id.tv_w_english_cover, false)
                helper.setGone(R.id.tv_w_chinese_cover, false)
                helper.setGone(R.id.tv_w_cover, false)
            } else if (coverMode == 1) {
                helper.setGone(R.id.tv_w_english_cover, false)
                helper.setGone(R.id.tv_w_chinese_cover, true)
                helper.setGone(R.id.tv_w_cover, false)
            } else if (coverMode == 2) {
                helper.setGone(R.id.tv_w_english_cover, true)
                helper.setGone(R.id.tv_w_chinese_cover, false)
                helper.setGone(R.id.tv_w_cover, false)
            } else if (coverMode == 3) {
                helper.setGone(R.id.tv_w_english_cover, false)
                helper.setGone(R.id.tv_w_chinese_cover, false)
                helper.setGone(R.id.tv_w_cover, true)
            }
            // The position is compared at bind time. Because the selectedPosition setter rebinds
            // all rows, both the old and the new selection repaint.
            if (selectedPosition == helper.bindingAdapterPosition) {
                helper.setTextColor(R.id.tv_w_english, Color.parseColor("#FFEF5817"))
                helper.setTextColor(R.id.tv_w_chinese, Color.parseColor("#FFEF5817"))
                helper.setTextColor(R.id.tv_w_symbol, Color.parseColor("#FFEF5817"))
            } else {
                helper.setTextColor(R.id.tv_w_english, Color.parseColor("#333333"))
                helper.setTextColor(R.id.tv_w_chinese, Color.parseColor("#999999"))
                helper.setTextColor(R.id.tv_w_symbol, Color.parseColor("#333333"))
            }
        } else {
            helper.setText(R.id.tv_s_english, item.sentence)
            helper.setText(R.id.tv_s_chinese, item.explain)

            helper.setGone(R.id.tv_w_english, false)
            helper.setGone(R.id.tv_w_symbol, false)
            helper.setGone(R.id.tv_w_chinese, false)
            helper.setGone(R.id.tv_w_english_cover, false)
            helper.setGone(R.id.tv_w_chinese_cover, false)
            helper.setGone(R.id.tv_w_cover, false)

            helper.setGone(R.id.tv_s_english, true)
            helper.setGone(R.id.tv_s_chinese, true)
            // Uses the same cover mapping as the word branch, applied to the sentence cover views.
            if (coverMode == 0) {
                helper.setGone(R.id.tv_s_english_cover, false)
                helper.setGone(R.id.tv_s_chinese_cover, false)
                helper.setGone(R.id.tv_s_cover, false)
            } else if (coverMode == 1) {
                helper.setGone(R.id.tv_s_english_cover, false)
                helper.setGone(R.id.tv_s_chinese_cover, true)
                helper.setGone(R.id.tv_s_cover, false)
            } else if (coverMode == 2) {
                helper.setGone(R.id.tv_s_english_cover, true)
                helper.setGone(R.id.tv_s_chinese_cover, false)
                helper.setGone(R.id.tv_s_cover, false)
            } else if (coverMode == 3) {
                helper.setGone(R.id.tv_s_english_cover, false)
                helper.setGone(R.id.tv_s_chinese_cover, false)
                helper.setGone(R.id.tv_s_cover, true)
            }

            if (selectedPosition == helper.bindingAdapterPosition) {
                helper.setTextColor(R.id.tv_s_english, Color.parseColor("#FFEF5817"))
                helper.setTextColor(R.id.tv_s_chinese, Color.parseColor("#FFEF5817"))
            } else {
                helper.setTextColor(R.id.tv_s_english, Color.parseColor("#ff333333"))
                helper.setTextColor(R.id.tv_s_chinese, Color.parseColor("#999999"))
            }
        }
        // Tapping the already selected row does nothing. Otherwise the selection is assigned
        // first, which triggers a full rebind, and then the callback receives the item and the new
        // position.
        helper.itemView.setOnClickListener {
            if (selectedPosition != helper.bindingAdapterPosition) {
                selectedPosition = helper.bindingAdapterPosition
                click.invoke(item, helper.bindingAdapterPosition)
            }
        }
    }

}
