/*
 * Drives a tap-to-match game over a list of options, where each option carries a type, a pairId
 * and a status code that convert turns into a style. A tap on an idle option goes to selectEntity,
 * which either records it as the pending selection or, when a selection of another type exists,
 * compares the two and hands them to showMatch or showMismatch. Both of those set animating and
 * post a delayed callback on the main-thread handler that clears the selection. After a match,
 * checkAllMatched calls finishCb once every option has status 2, and reset puts every option and
 * flag back to the start.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.telrilix.R
import cn.telrilix.entity.XxlOptionEntity
import cn.telrilix.utils.SoundPlayer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WordXxlOptionAdapter(
    private val onMatchSuccess: (XxlOptionEntity) -> Unit,
    private val onSelect: (XxlOptionEntity) -> Unit,
    private val finishCb: () -> Unit
) : BaseQuickAdapter<XxlOptionEntity, BaseViewHolder>(R.layout.item_word_xxl_option) {
    // 是否隐藏 type 为 0 的选项内容
    var hideContent: Boolean = false
    // 完成状态（防止重复回调）
    var completed: Boolean = false
    // 延迟动画 Handler
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())


    // 当前选中项及其类型
    private var selectedType: Int = -1
    /**
     * First pick of a pending pair, or null when nothing is picked; selectedType holds its type,
     * or -1 when it is null.
     */
    var selectedItem: XxlOptionEntity? = null
    /**
     * True from the moment a second pick is compared until the delayed callback of showMatch or
     * showMismatch runs; taps and clearSelection are ignored meanwhile.
     */
    var animating: Boolean = false

    /**
     * 判断两个选项是否是匹配对
     */
    fun isMatchingPair(item1: XxlOptionEntity, item2: XxlOptionEntity): Boolean {
        // 必须是不同类型的选项
        if (item2.type == item1.type) return false

        // 同一个完整句子就是匹配对
        return item1.pairId == item2.pairId
    }


    /**
     * 取消选中状态并恢复颜色
     */
    fun clearSelection() {
        // Leaves the selection in place while a pair is being shown, so the delayed callback still
        // finds the two options it marked.
        if (animating) return
        selectedItem?.let {
            it.status = 0
            notifyItemChanged(data.indexOf(it))
        }
        selectedItem = null
        selectedType = -1
    }

    /**
     * 检查所有选项是否已全对
     */
    fun checkAllMatched() {
        // An empty list passes this check, since any on no items is false. Setting completed makes
        // the click listener in convert drop every later tap.
        if (data.any { it.status != 2 }) return
        completed = true
        finishCb()
    }

    /**
     * Status codes used here are 0 idle, 1 selected, 2 matched, 3 wrong pick and 4 right pick;
     * iv_state is shown only for 3 and 4.
     */
    override fun convert(holder: BaseViewHolder, item: XxlOptionEntity) {
        // 设置文本内容
        if (item.type == 0 && hideContent) {
            holder.setText(R.id.tv, "")
        } else {
            holder.setText(R.id.tv, item.content)
        }
        // 根据类型调整约束
        val tv = holder.getView<TextView>(R.id.tv)
        // Both branches assign topToTop because recycled views may still carry the other type's
        // constraint.
        val params = tv.layoutParams as ConstraintLayout.LayoutParams
        if (item.type==0) {
            params.topToTop = 0  // PARENT_ID = 0
        } else {
            params.topToTop = -1  // UNSET
        }
        tv.layoutParams = params

        when (item.status) {
            0 -> {
                // 正常状态（未选中）- 淡橙色边框
                holder.setVisible(R.id.iv_state,false)
                holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_fff7f4_1_ffe2d1)
                holder.setTextColor(R.id.tv, Color.parseColor("#FF333333"))
            }

            1 -> {
                // 选中状态（橙色）
                holder.setVisible(R.id.iv_state,false)
                holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_ffe6db_1_f5804e)
                holder.setTextColor(R.id.tv, Color.parseColor("#FFF55F1F"))
            }

            2 -> {
                // 已匹配（灰色）
                holder.setVisible(R.id.iv_state,false)
                holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_f8f8f8_1_0a000000)
                holder.setTextColor(R.id.tv, Color.parseColor("#FF999999"))
            }

            3 -> {
                // 错误状态（红色）
                holder.setVisible(R.id.iv_state,true)
                holder.setImageResource(R.id.iv_state,R.drawable.icon_word_xxl_false)
                holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_f86464_1_0a000000)
                holder.setTextColor(R.id.tv, Color.parseColor("#ffffff"))
            }
            4 -> {
                // 成功状态（绿色）
                holder.setVisible(R.id.iv_state,true)
                holder.setImageResource(R.id.iv_state,R.drawable.icon_word_xxl_true)
                holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_28c191)
                holder.setTextColor(R.id.tv, Color.parseColor("#ffffff"))
            }
        }

        // The listener is set again on every bind and captures the item bound this time.
        holder.itemView.setOnClickListener {
            if (completed || animating) return@setOnClickListener
            handleEntityClick(item)
        }
    }

    /**
     * 处理选项点击
     */
    fun handleEntityClick(entity: XxlOptionEntity) {

        // Only idle options enter the selection logic; tapping the already selected option just
        // reports it again, and statuses 2 to 4 do nothing.
        when (entity.status) {
            0 -> selectEntity(entity)
            1 -> onSelect.invoke(entity)
        }

    }

    /**
     * 重试
     */
    fun reset() {
        for (item in data) {
            item.status = 0
        }
        selectedItem = null
        selectedType = -1
        animating = false
        completed = false
        // Every row may have changed, so the whole list is rebound.
        notifyDataSetChanged()
    }

    /**
     * Example: tap A (type 0), then B (type 0) and B replaces A as the selection; then tap C (type
     * 1) and A or B is compared with C by pairId.
     */
    fun selectEntity(entity: XxlOptionEntity) {

        // 没有选择过，先设置当前为选中
        if (selectedItem == null) {
            entity.status = 1
            selectedItem = entity
            selectedType = entity.type
            onSelect.invoke(entity)
            notifyItemChanged(data.indexOf(entity))
            return
        }


        // 点击同类型的选项，切换选中项
        if (entity.type == selectedType) {
            val position = data.indexOf(selectedItem!!)
            selectedItem!!.status = 0
            notifyItemChanged(position)
            entity.status = 1
            selectedItem = entity
            selectedType = entity.type
            onSelect.invoke(entity)
            notifyItemChanged(data.indexOf(entity))
            return
        }
        // The second pick is reported before the comparison, although its status is not set to 1.
        onSelect.invoke(entity)

        // 对比两个选项
        val currentItem = selectedItem!!
        // Set before showing the result so taps made during the delay are dropped.
        animating = true

        if (isMatchingPair(currentItem, entity)) {
            // 匹配成功
            showMatch(currentItem, entity)
        } else {
            // 匹配失败
            showMismatch(currentItem, entity)
        }
    }

    /**
     * 显示匹配错误（红色）
     */
    fun showMismatch(entity1: XxlOptionEntity, entity2: XxlOptionEntity) {
        // 显示错误样式（红色背景）
        entity1.status=3
        entity2.status=3
        // A success of 0 marks both options as missed once; showMatch later keeps that 0.
        entity1.success = 0
        entity2.success = 0
        // Positions are taken now and reused by the delayed callback.
        val pos1 = data.indexOf(entity1)
        val pos2 = data.indexOf(entity2)
        notifyItemChanged(pos1)
        notifyItemChanged(pos2)
        SoundPlayer.play(R.raw.xxl_error) { }
        // 一秒后恢复原始颜色
        handler.postDelayed({
            // If the option's status was changed during the delay, for example by reset setting it
            // to 0, the restore is skipped.
            if (entity1.status == 3) {
                entity1.status=0
                entity2.status=0
                notifyItemChanged(pos1)
                notifyItemChanged(pos2)
                selectedItem = null
                selectedType = -1
                animating = false
            }
        }, 1000L)
    }


    /**
     * 显示匹配成功（绿色）
     */
    fun showMatch(entity1: XxlOptionEntity, entity2: XxlOptionEntity) {
        // 显示成功样式
        entity1.status=4
        entity2.status=4
        // 如果未操作，成功后设为1
        if (entity1.success != 0) entity1.success = 1
        if (entity2.success != 0) entity2.success = 1
        val pos1 = data.indexOf(entity1)
        val pos2 = data.indexOf(entity2)
        notifyItemChanged(pos1)
        notifyItemChanged(pos2)

        // After 500 ms the green pair turns grey, and onMatchSuccess receives only the first
        // option of the pair.
        handler.postDelayed({
            entity1.status=2
            entity2.status=2
            notifyItemChanged(pos1)
            notifyItemChanged(pos2)
            onMatchSuccess.invoke(entity1)
            selectedItem = null
            selectedType = -1
            animating = false

            // Runs after animating is cleared, so finishCb sees no pending selection.
            checkAllMatched()
        }, 500L)


        // The sound starts at once, before the delayed switch to the matched style.
        SoundPlayer.play(R.raw.choose_true) { }
    }


}
