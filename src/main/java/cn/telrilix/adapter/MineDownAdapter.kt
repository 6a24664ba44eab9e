/*
 * Binds downloaded course videos into list rows and reports row clicks to click as (position,
 * action). The owner-set flags highlightCurrent and editMode decide both the click action and the
 * row decoration. The owner must refresh the list after changing those flags.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.widget.ImageView
import cn.telrilix.R
import cn.telrilix.database.table.CourseVideoEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import config.ConfigKeys
import java.text.DecimalFormat
import app.common.PreferenceStore

class MineDownAdapter(var click: (Int, Int) -> Unit) :
    BaseQuickAdapter<CourseVideoEntity, BaseViewHolder>(R.layout.item_mine_down) {
    /**
     * When true, downloaded rows are marked and ignore clicks; on click this flag is checked
     * before editMode.
     */
    var highlightCurrent: Boolean = false
    var editMode = false

    override fun convert(holder: BaseViewHolder, item: CourseVideoEntity) {
        holder.setText(R.id.tv_title, item.userId)
        var decimalFormat = DecimalFormat("#.#")
        // Divides progress by 1024 and keeps at most one decimal: 2560 gives "2.5M", 3072 gives
        // "3M".
        holder.setText(R.id.tv_name, decimalFormat.format(item.progress / 1024.0) + "M")
        // The preference key joins the stored PREFIX_KEY string with md5, id and title, so the
        // time shown depends on all four.
        holder.setText(
            R.id.tv_time,
            CommonUtil.stringForTime(PreferenceStore.getInstance().getLong(PreferenceStore.getInstance().getString(ConfigKeys.PREFIX_KEY) + item.md5 + item.id + item.title)) + "/" + item.localPath
        )
        val content = holder.itemView.getContext()
        Glide.with(content).load(item.coverUrl).into(holder.getView<ImageView>(R.id.iv_pic))
        // The position is read at click time through bindingAdapterPosition. Action 1 is sent only
        // in edit mode without highlighting, and a highlighted downloaded row sends nothing.
        holder.itemView.setOnClickListener {
            if (highlightCurrent) {
                if (!item.downloaded) {
                    click.invoke(holder.bindingAdapterPosition, 0)
                }
            } else {
                if (editMode) {
                    click.invoke(holder.bindingAdapterPosition, 1)
                } else {
                    click.invoke(holder.bindingAdapterPosition, 0)
                }
            }
        }
        if (editMode) {
            holder.setGone(R.id.iv_check, true)
            if (item.downloaded) {
                holder.setImageResource(R.id.iv_check, R.drawable.agree_checked)
            } else {
                holder.setImageResource(R.id.iv_check, R.drawable.agree_normal)
            }
        } else {
            holder.setGone(R.id.iv_check, false)
        }
        // Rows are recycled, so iv is reset before the branch below, and every path sets the title
        // color, so no row keeps an earlier item's state.
        holder.setGone(R.id.iv, false)
        if (highlightCurrent) {
            if (item.downloaded) {
                holder.setGone(R.id.iv, true)
                holder.setTextColor(R.id.tv_title, Color.parseColor("#FFF5804E"))
                Glide.with(holder.itemView.getContext()).asGif().load(R.drawable.icon_current_course)
                    .into(holder.getView<ImageView>(R.id.iv))
            } else {
                holder.setTextColor(R.id.tv_title, Color.parseColor("#ff333333"))
            }
        } else {
            holder.setTextColor(R.id.tv_title, Color.parseColor("#ff333333"))
        }
    }
}
