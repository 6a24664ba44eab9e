/*
 * Binds each course entity into a row holding two alternative layouts: isLast shows cl_check with
 * the plain view ids, otherwise cl_normal with the "_2" ids. Status "9" greys all text and uses
 * the grey card icon. The live status and start time pick the label text and icon. A tap reports
 * the row's adapter position to itemClickListener, which can be replaced after construction
 * because it is read only when a click happens.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.telrilix.R
import cn.telrilix.entity.CourseCardEntity

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 课程卡片样式适配器。
 */
class CourseCardAdapter(click: (Int) -> Unit) : BaseQuickAdapter<CourseCardEntity, BaseViewHolder>(R.layout.item_course_card) {

    // 点击回调。
    var itemClickListener: (Int) -> Unit = click

    // 绑定课程卡片内容。
    override fun convert(holder: BaseViewHolder, item: CourseCardEntity) {
        val clCheck = holder.getView<ConstraintLayout>(R.id.cl_check)
        val clNormal = holder.getView<ConstraintLayout>(R.id.cl_normal)
        // All four text views are recoloured in both branches, whichever layout is visible, so a
        // recycled holder never keeps colours from a previous item.
        if ("9" == item.status) {
            holder.setTextColor(R.id.tv_title, Color.parseColor("#bbbbbb"))
            holder.setTextColor(R.id.tv_label, Color.parseColor("#bbbbbb"))
            holder.setTextColor(R.id.tv_title_2, Color.parseColor("#bbbbbb"))
            holder.setTextColor(R.id.tv_label_2, Color.parseColor("#bbbbbb"))
            // Only the card image of the layout about to be shown is set; the hidden layout's
            // image is left as it was.
            if (item.isLast) {
                holder.setImageResource(R.id.iv_img, R.drawable.icon_course_card_2)
            } else {
                holder.setImageResource(R.id.iv_img_2, R.drawable.icon_course_card_2)

            }
        } else {
            holder.setTextColor(R.id.tv_title, Color.parseColor("#333333"))
            holder.setTextColor(R.id.tv_label, Color.parseColor("#666666"))
            holder.setTextColor(R.id.tv_title_2, Color.parseColor("#333333"))
            holder.setTextColor(R.id.tv_label_2, Color.parseColor("#666666"))
            if (item.isLast) {
                holder.setImageResource(R.id.iv_img, R.drawable.icon_course_card)
            } else {
                holder.setImageResource(R.id.iv_img_2, R.drawable.icon_course_card)
            }
        }
        // Each branch sets both containers' visibility, so a recycled row never shows both layouts
        // at once.
        if (item.isLast) {
            clCheck.visibility = View.VISIBLE
            clNormal.visibility = View.GONE
            holder.setText(R.id.tv_title, item.courseName)
            holder.setText(R.id.tv_alias, item.alias)
            // With no live data the label shows the lesson count, e.g. videoCount 12 gives
            // "共12小节". The icon's setGone flag is false here and true in the live branch, so it
            // follows whether live data exists.
            if (item.liveStatus.isEmpty() && item.liveStartTime.isEmpty()) {
                holder.setGone(R.id.iv_label, false)
                holder.setText(R.id.tv_label, "共${item.videoCount}小节")
            } else {
                holder.setGone(R.id.iv_label, true)

                // Statuses "1" and "5" show the start time. "2" shows the playing GIF. Any other
                // value lands in the last branch, including an empty liveStatus with a non-empty
                // liveStartTime.
                if (item.liveStatus == "1" ||
                    item.liveStatus == "5"
                ) {
                    holder.setText(
                        R.id.tv_label, "开播时间：" +
                                item.liveStartTime
                    )
                    holder.setImageResource(R.id.iv_label, R.drawable.icon_course_1)
                } else if (item.liveStatus == "2") {
                    holder.setText(R.id.tv_label, "正在直播中")
                    //iv_label
                    Glide.with(mContext).asGif()
                        .load(R.drawable.icon_playing)
                        .into(holder.getView<ImageView>(R.id.iv_label))
                } else {
                    holder.setText(R.id.tv_label, "直播已结束")
                    holder.setImageResource(R.id.iv_label, R.drawable.icon_course_1)
                }
            }
        } else {
            clCheck.visibility = View.GONE
            clNormal.visibility = View.VISIBLE
            holder.setText(R.id.tv_title_2, item.courseName)
            holder.setText(R.id.tv_alias_2, item.alias)
            if (item.liveStatus.isEmpty() && item.liveStartTime.isEmpty()) {
                holder.setGone(R.id.iv_label_2, false)
                holder.setText(R.id.tv_label_2, "共${item.videoCount}小节")
            } else {
                holder.setGone(R.id.iv_label_2, true)
                if (item.liveStatus == "1" || item.liveStatus == "5") {
                    holder.setText(
                        R.id.tv_label_2,
                        "开播时间：" + item.liveStartTime
                    )
                    holder.setImageResource(R.id.iv_label_2, R.drawable.icon_course_1)
                } else if (item.liveStatus == "2") {
                    holder.setText(R.id.tv_label_2, "正在直播中")
                    Glide.with(mContext).asGif()
                        .load(R.drawable.icon_playing)
                        .into(holder.getView<ImageView>(R.id.iv_label_2))
                } else {
                    holder.setText(R.id.tv_label_2, "直播已结束")
                    holder.setImageResource(R.id.iv_label_2, R.drawable.icon_course_1)
                }
            }
        }

        // The position is read when the click happens, not when the row is bound, so it follows
        // later moves of the row; the listener is set again on every bind.
        holder.itemView.setOnClickListener { itemClickListener.invoke(holder.bindingAdapterPosition) }
    }
}
