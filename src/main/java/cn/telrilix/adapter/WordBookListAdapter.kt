/*
 * Binds a list of textbook entries into rows: each row loads the cover image with a center crop
 * and rounded corners, fills in name, version and word count, and styles its learn button by
 * whether the row's position equals selectedPosition. Tapping the learn button passes that row's
 * entity to the click callback. Changing selectedPosition does not refresh any rows itself, so the
 * caller must trigger a rebind for the new styling to show.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import cn.telrilix.R
import cn.telrilix.entity.TextBookListEntity

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WordBookListAdapter(var click: (TextBookListEntity) -> Unit) :
    BaseQuickAdapter<TextBookListEntity, BaseViewHolder>(R.layout.item_work_book_list) {


    /**
     * Bound positions are never negative, so at -1 no row shows the selected style until a caller
     * assigns a real position.
     */
    var selectedPosition = -1
    override fun convert(holder: BaseViewHolder, item: TextBookListEntity) {
        // The listener is set again on every bind so a recycled holder always reports the entity
        // it currently shows, not one from an earlier bind.
        holder.getView<TextView>(R.id.tv_learn).setOnClickListener {
            click.invoke(item)
        }

        // Transforms run in order, so the image is cropped to fill the view first and then all
        // four corners are rounded by the same 4dp radius in pixels.
        Glide.with(holder.itemView.context)
            .load(item.coverUrl)
            .transform(
                CenterCrop(),
                GranularRoundedCorners(
                    SizeUtils.dp2px(4f).toFloat(),
                    SizeUtils.dp2px(4f).toFloat(),
                    SizeUtils.dp2px(4f).toFloat(),
                    SizeUtils.dp2px(4f).toFloat(),
                )
            )
            .into(holder.getView<ImageView>(R.id.iv))

        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_version, item.versionName)
        holder.setText(R.id.tv_num, "共 ${item.wordCount} 词")

        // Both branches set text, background and color, because a recycled holder may still carry
        // the other state's styling.
        if (selectedPosition == holder.bindingAdapterPosition) {
            holder.setText(R.id.tv_learn, "当前选择")
            holder.setBackgroundRes(R.id.tv_learn, R.drawable.shape_18_f5804e)
            holder.setTextColor(
                R.id.tv_learn,
                Color.parseColor("#FFFFFF")
            )
        } else {
            holder.setText(R.id.tv_learn, "学这本")
            holder.setBackgroundRes(R.id.tv_learn, R.drawable.shape_13_1cf66324)
            holder.setTextColor(
                R.id.tv_learn,
                Color.parseColor("#F66324")
            )
        }
    }
}
