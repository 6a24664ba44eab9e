/*
 * Lists each test option with its English content and Chinese text. A true or false icon is chosen
 * from the option's success value.
 */
package cn.telrilix.adapter

import cn.telrilix.R
import cn.telrilix.entity.XxlOptionEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 测试结束
 */
class WordTestFinishAdapter(click: (Int) -> Unit) : BaseQuickAdapter<XxlOptionEntity, BaseViewHolder>(R.layout.item_word_test_finish) {
    var onItemClick: (Int) -> Unit

    init {
        onItemClick = click
    }

    override fun convert(holder: BaseViewHolder, item: XxlOptionEntity) {
        holder.setText(R.id.tv_e, item.content)
        holder.setText(R.id.tv_c, item.chinese)
        // Only a success value of exactly 1 gets the true icon; 0 or any other number shows the
        // false icon.
        if (item.success == 1) {
            holder.setImageResource(R.id.iv_state, R.drawable.icon_word_finish_true)
        } else {
            holder.setImageResource(R.id.iv_state, R.drawable.icon_word_finish_false)
        }
    }
}
