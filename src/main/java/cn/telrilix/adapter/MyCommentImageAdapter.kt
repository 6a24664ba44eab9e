/*
 * Shows each image URL string as a center-cropped thumbnail with rounded corners and reports taps
 * by position through the optional constructor callback.
 */
package cn.telrilix.adapter

import android.widget.ImageView
import cn.telrilix.R
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 我的评价 - 评论图片列表适配器
 */
class MyCommentImageAdapter(
    data: ArrayList<String>,
    private val onItemClick: ((Int) -> Unit)? = null
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_my_comment_image, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val ivImage = helper.getView<ImageView>(R.id.iv_image)
        // CenterCrop runs before GranularRoundedCorners, so the corners are cut from the already
        // cropped bitmap; all four radii are 7dp converted to pixels.
        Glide.with(mContext).load(item)
            .transform(CenterCrop(), GranularRoundedCorners(
                SizeUtils.dp2px(7f).toFloat(),
                SizeUtils.dp2px(7f).toFloat(),
                SizeUtils.dp2px(7f).toFloat(),
                SizeUtils.dp2px(7f).toFloat(),
            ))
            .into(ivImage)

        helper.itemView.setOnClickListener {
            // The position is read when the tap happens, so it reflects the row's current place in
            // the list.
            onItemClick?.invoke(helper.bindingAdapterPosition)
        }
    }
}
