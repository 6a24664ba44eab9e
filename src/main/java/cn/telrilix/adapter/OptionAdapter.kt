/*
 * Renders quiz answer options in three layouts chosen by two flags. Before answers are revealed,
 * each option is a plain single line. Once showFullOption is true, the reviewed view is a single
 * line when compactMode is on, or English and Chinese on separate lines otherwise. In both
 * reviewed layouts the correct option always gets the correct style and a tick icon, a chosen
 * wrong option gets the wrong style and its icon, and an unchosen wrong option stays neutral. The
 * flags and languageCode are read on each bind, so rows must be rebound after changing them.
 */
package cn.telrilix.adapter

import android.graphics.Color
import cn.telrilix.R
import cn.telrilix.entity.OptionEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OptionAdapter(click: (Int) -> Unit) : BaseQuickAdapter<OptionEntity, BaseViewHolder>(R.layout.item_option) {

    // 为true时按对错状态显示选项
    var showFullOption: Boolean = false
    /**
     * Only consulted when showFullOption is true.
     */
    var compactMode: Boolean = false
    var onItemClick: (Int) -> Unit = click

    /**
     * "1" picks the chinese field for the single-line text; any other value picks english.
     */
    var languageCode: String = "1"
    override fun convert(holder: BaseViewHolder, item: OptionEntity) {
        // The state icon is hidden first on every bind, because only some branches show it and a
        // recycled holder may still have it visible.
        holder.setGone(R.id.iv_state, false)

        if (showFullOption) {
            if (compactMode) {
                // tv_1 carries the text alone while tv_e and tv_c are hidden; the boolean given to
                // setGone is whether the view shows.
                holder.setGone(R.id.tv_1, true)
                holder.setGone(R.id.tv_e, false)
                holder.setGone(R.id.tv_c, false)
                if (languageCode == "1") {
                    holder.setText(R.id.tv_1, item.chinese)
                } else {
                    holder.setText(R.id.tv_1, item.english)
                }

                // In review, choose only changes the result for wrong options; a correct option
                // looks the same whether chosen or not.
                if (item.choose) {
                    if (item.isTrue) {
                        holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_28c191)
                        holder.setTextColor(R.id.tv_1, Color.parseColor("#FFFFFFFF"))
                        holder.setGone(R.id.iv_state, true)
                        holder.setImageResource(R.id.iv_state, R.drawable.icon_option_choose_true)
                    } else {
                        holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_f86464_1_0a000000)
                        holder.setTextColor(R.id.tv_1, Color.parseColor("#FFFFFFFF"))
                        holder.setGone(R.id.iv_state, true)
                        holder.setImageResource(R.id.iv_state, R.drawable.icon_option_choose_false)
                    }
                } else {
                    if (item.isTrue) {
                        holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_28c191)
                        holder.setTextColor(R.id.tv_1, Color.parseColor("#FFFFFFFF"))
                        holder.setGone(R.id.iv_state, true)
                        holder.setImageResource(R.id.iv_state, R.drawable.icon_option_choose_true)
                    } else {
                        holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_f8f8f8_1_0a000000)
                        holder.setTextColor(R.id.tv_1, Color.parseColor("#FF333333"))
                    }
                }
            } else {
                // The two-line layout shows tv_e and tv_c together and hides tv_1.
                holder.setGone(R.id.tv_1, false)
                holder.setGone(R.id.tv_e, true)
                holder.setGone(R.id.tv_c, true)
                holder.setText(R.id.tv_e, item.english)
                holder.setText(R.id.tv_c, item.chinese)

                if (item.choose) {
                    // 用户选择了该选项
                    if (item.isTrue) {
                        holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_28c191)
                        holder.setTextColor(R.id.tv_e, Color.parseColor("#FFFFFFFF"))
                        holder.setTextColor(R.id.tv_c, Color.parseColor("#FFFFFFFF"))
                        holder.setGone(R.id.iv_state, true)
                        holder.setImageResource(R.id.iv_state, R.drawable.icon_option_choose_true)
                    } else {
                        holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_f86464_1_0a000000)
                        holder.setTextColor(R.id.tv_e, Color.parseColor("#FFFFFFFF"))
                        holder.setTextColor(R.id.tv_c, Color.parseColor("#FFFFFFFF"))
                        holder.setGone(R.id.iv_state, true)
                        holder.setImageResource(R.id.iv_state, R.drawable.icon_option_choose_false)
                    }
                } else {
                    //未选择该选项
                    if (item.isTrue) {
                        holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_28c191)
                        holder.setTextColor(R.id.tv_e, Color.parseColor("#FFFFFFFF"))
                        holder.setTextColor(R.id.tv_c, Color.parseColor("#FFFFFFFF"))
                        holder.setGone(R.id.iv_state, true)
                        holder.setImageResource(R.id.iv_state, R.drawable.icon_option_choose_true)
                    } else {
                        holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_f8f8f8_1_0a000000)
                        holder.setTextColor(R.id.tv_e, Color.parseColor("#FF333333"))
                        // Neutral rows reset both text colors because a recycled holder may carry
                        // the white text of a highlighted row; English and Chinese get two
                        // different colors here.
                        holder.setTextColor(R.id.tv_c, Color.parseColor("#FF666666"))
                    }
                }
            }

        } else {
            // Before review, every option uses the neutral background and text color whatever
            // choose and isTrue hold, so no result is revealed.
            holder.setGone(R.id.tv_1, true)
            holder.setGone(R.id.tv_e, false)
            holder.setGone(R.id.tv_c, false)
            if (languageCode == "1") {
                holder.setText(R.id.tv_1, item.chinese)
            } else {
                holder.setText(R.id.tv_1, item.english)
            }
            holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_f8f8f8_1_0a000000)
            holder.setTextColor(R.id.tv_1, Color.parseColor("#FF333333"))
        }


    }
}
