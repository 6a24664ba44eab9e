/*
 * Binds a photo picker grid with two cell kinds, chosen by each PhotoBean's item type: type 1
 * shows a picked photo with a delete button, and type 2 is the add cell. Both report taps through
 * click(position, action), where action 1 means delete and 0 means add.
 */
package cn.telrilix.adapter

import android.widget.ImageView
import cn.telrilix.R
import cn.telrilix.entity.PhotoBean
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChoosePicAdapter(data: ArrayList<PhotoBean>,var click: (Int, Int) -> Unit) : BaseMultiItemQuickAdapter<PhotoBean, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.item_choose_pic)
        addItemType(2, R.layout.item_add_pic)
    }

    override fun convert(holder: BaseViewHolder, item: PhotoBean) {
        when (holder.itemViewType) {
            1 -> {
                holder.getView<ImageView>(R.id.iv_delete).setOnClickListener {
                    // The position is read at tap time rather than bind time, so it stays correct
                    // after earlier photos are removed.
                    click.invoke(holder.bindingAdapterPosition, 1)
                }
                // Loads the compressed path, cropped to fill the cell and rounded 8dp on all four
                // corners.
                Glide.with(holder.itemView.context)
                    .load(item.photo.compressPath)
                    .centerCrop()
                    .transform(CenterCrop(), GranularRoundedCorners(SizeUtils.dp2px(8f).toFloat(), SizeUtils.dp2px(8f).toFloat(), SizeUtils.dp2px(8f).toFloat(), SizeUtils.dp2px(8f).toFloat()))
                    .into(holder.getView<ImageView>(R.id.iv_content))
            }
            2 -> {
                holder.itemView.setOnClickListener {
                    click.invoke(holder.bindingAdapterPosition, 0)
                }

            }
        }
    }
}
