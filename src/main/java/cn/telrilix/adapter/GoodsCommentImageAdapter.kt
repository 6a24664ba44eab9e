/*
 * Shows a list of image URLs as centre-cropped thumbnails with 7dp rounded corners and reports
 * taps by position. Each bind loads the URL into iv_image with Glide and sets a listener on the
 * whole row that passes the row's position to the optional callback.
 */
package cn.telrilix.adapter

import android.view.View
import android.widget.ImageView

import cn.telrilix.R

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GoodsCommentImageAdapter(
    data: ArrayList<String>,
    private val onItemClick: ((Int) -> Unit)? = null
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goods_comment_image, data) {

    private fun onImageClick(helper: BaseViewHolder, view: View) {
        // The position is read at tap time rather than captured at bind, so it stays right after
        // rows move; it can be RecyclerView.NO_POSITION (-1) while a layout is pending.
        val position = helper.bindingAdapterPosition
        onItemClick?.invoke(position)
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val ivImage = helper.getView<ImageView>(R.id.iv_image)
        Glide.with(this.mContext)
            .load(item)
            .transform(
                CenterCrop(),
                GranularRoundedCorners(
                    SizeUtils.dp2px(7f).toFloat(),
                    SizeUtils.dp2px(7f).toFloat(),
                    SizeUtils.dp2px(7f).toFloat(),
                    SizeUtils.dp2px(7f).toFloat()
                )
            )
            .into(ivImage)
        helper.itemView.setOnClickListener { onImageClick(helper, it) }
    }
}
