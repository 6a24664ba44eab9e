/*
 * Shows a practice list with two row kinds chosen by each item's type: 1 is a header showing only
 * a title, and 2 is an entry with a title, an icon and a background.
 */
package cn.telrilix.adapter

import cn.telrilix.R
import cn.telrilix.entity.PracticeItemEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ZhuanXiangLianXiAdapter(data: MutableList<PracticeItemEntity>?) :
    BaseMultiItemQuickAdapter<PracticeItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.item_zhuanxiang_header)
        addItemType(2, R.layout.item_zhuanxiang_lianxi)
    }
    override fun convert(helper: BaseViewHolder, item: PracticeItemEntity) {
        // The view type comes from the item's type and picks the layout registered in init.
        when (helper.itemViewType) {
            1 -> {
                // 标题项
                helper.setText(R.id.tv_header, item.title)
            }
            2 -> {
                // 内容项
                helper.setText(R.id.tv_name, item.title)
                // The icon and background are resource ids held on the item itself.
                helper.setImageResource(R.id.iv_icon,item.icon)
                helper.setBackgroundRes(R.id.ll_root,item.background)
            }
        }
    }
}
