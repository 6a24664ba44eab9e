/*
 * Binds a mixed home-feed list in which each CommonEntity's item type picks one of seven layouts:
 * book cards, course cards, section titles and live-lesson rows. convert switches on the holder's
 * view type, fills text, images and colours from the entity, and sends clicks to the single
 * clickListener callback with the current adapter position, the item and a tag string. Course
 * cards nest a six-column teacher grid fed by TeacherInfoAdapter and spaced by SpacingDecoration,
 * with a touch listener that turns short taps on the grid into a click on the whole card. Each
 * click handler first asks ClickThrottle.isRapidCall() and drops the click when it returns true.
 */
package cn.telrilix.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telrilix.R
import cn.telrilix.entity.CommonEntity
import cn.telrilix.entity.TeacherEntity
import cn.telrilix.utils.CommonUtils
import app.common.ClickThrottle
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The tag passed to clickListener is empty for every type except 4, which sends "toDetails" so the
 * receiver can tell those clicks apart.
 */
class HomeAdapter(data: ArrayList<CommonEntity>, var clickListener: (position: Int, data: CommonEntity, tag: String) -> Unit) : BaseMultiItemQuickAdapter<CommonEntity, BaseViewHolder>(data) {

    /**
     * Maps each item-type number reported by the entities to a layout; type 7 has no branch in
     * convert, so its layout is shown as inflated, with no data bound.
     */
    init {
        addItemType(1, R.layout.item_book)
        addItemType(2, R.layout.item_course)
        addItemType(4, R.layout.item_book_2)
        addItemType(3, R.layout.item_common_title)
        addItemType(5, R.layout.item_common_title_2)
        addItemType(6, R.layout.item_course_2)
        addItemType(7, R.layout.item_course_2_empty)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder, item: CommonEntity) {
        // Holders are recycled across items of the same type, so a branch has to set every view
        // property it changes in all of its paths; the course branch resets colours in both its
        // ended and active paths for that reason.
        when (holder.itemViewType) {
            1 -> {
                holder.itemView.setOnClickListener {
                    if (ClickThrottle.isRapidCall()) {
                        return@setOnClickListener
                    }
                    // bindingAdapterPosition is read when the click happens, not at bind time, so
                    // it stays correct after items above are inserted or removed.
                    clickListener.invoke(holder.bindingAdapterPosition, item, "")
                }

                // Rounds all four corners with the same 4dp radius.
                Glide.with(holder.itemView.context).load(item.coverImageUrl).transform(GranularRoundedCorners(SizeUtils.dp2px(4f).toFloat(), SizeUtils.dp2px(4f).toFloat(), SizeUtils.dp2px(4f).toFloat(), SizeUtils.dp2px(4f).toFloat())).into(holder.getView(R.id.iv_book))
                holder.setText(R.id.tv_book_title, item.bookName)
                holder.setText(R.id.tv_author, "作者：" + item.author)
                holder.setText(R.id.tv_baseCount, "读者人数：" + item.readCount)
                holder.setText(R.id.tv_videoCount, item.videoCount)
            }
            2 -> {
                holder.setText(R.id.tv_title, item.name)
                holder.setText(R.id.tv_update_num, item.updatedClassHours)
                holder.setText(R.id.tv_total_num, "/" + item.classHours + "课时")
                holder.setText(R.id.tv_label, "已更新：")
                // A new grid adapter is built on every bind and told whether the course has ended,
                // so the teacher cells can follow the greyed style.
                val adapter = TeacherInfoAdapter(item.isEnd)
                // showLiveText sets the state row's visibility first; the active branch below can
                // still hide it when there is no live status and lessons are still being added.
                holder.setGone(R.id.ll_state, item.showLiveText)
                if (item.isEnd) {
                    //已结束，置灰显示
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#999999"))
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#999999"))
                    holder.setBackgroundRes(R.id.ll_state, R.drawable.shape_2_e5e5e5)
                    holder.setTextColor(R.id.tv_label, Color.parseColor("#cccccc"))
                    holder.setTextColor(R.id.tv_update_num, Color.parseColor("#999999"))
                    holder.setTextColor(R.id.tv_total_num, Color.parseColor("#cccccc"))
                    holder.setTextColor(R.id.tv_time, Color.parseColor("#cccccc"))
                    holder.setImageResource(R.id.iv_state, R.drawable.icon_course_state_4)
                    holder.setText(R.id.tv_state, "已结束")
                    // A validityType of "0" shows the permanent-validity text, and any other value
                    // shows expiryTime.
                    if (item.validityType == "0") {
                        holder.setText(R.id.tv_time, "有效期：永久有效")
                    } else {
                        holder.setText(R.id.tv_time, "有效期：" + item.expiryTime)
                    }
                } else {
                    // Active courses pick one of three states: no live status (update progress
                    // only), "2" (animated live gif), or anything else (a scheduled start time).
                    if (item.liveStatus.isNullOrEmpty()) {
                        // With classHours "12" and updatedClassHours "8", the state row is hidden
                        // and the card reads "已更新：8/12课时". When both are "12", the row shows the
                        // all-updated state and the counters collapse to "共12课时".
                        if (item.classHours != item.updatedClassHours) {
                            holder.setGone(R.id.ll_state, false)
                        } else {
                            //课程已更新完毕
                            holder.setImageResource(R.id.iv_state, R.drawable.icon_course_state_2)
                            holder.setText(R.id.tv_state, "课程已更新完毕")
                            // The update count and label are cleared so that only the total-hours
                            // text remains.
                            holder.setText(R.id.tv_update_num, "")
                            holder.setText(R.id.tv_total_num, "共" + item.classHours + "课时")
                            holder.setText(R.id.tv_label, "")
                        }
                    } else if (item.liveStatus == "2") {
                        //正在直播，显示动态gif
                        Glide.with(mContext).asGif().load(R.drawable.icon_current_course).into(holder.getView(R.id.iv_state))
                        holder.setText(R.id.tv_state, "正在直播中")
                    } else {
                        //直播未开始，显示直播时间
                        holder.setImageResource(R.id.iv_state, R.drawable.icon_course_state_1)
                        holder.setText(R.id.tv_state, "直播时间：" + item.startTime)
                    }
                    if (item.validityType == "0") {
                        holder.setText(R.id.tv_time, "有效期：永久有效")
                    } else {
                        holder.setText(R.id.tv_time, "有效期：" + item.expiryTime)
                    }
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#383836"))
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#fff5804e"))
                    holder.setBackgroundRes(R.id.ll_state, R.drawable.shape_2_ffece4)
                    holder.setTextColor(R.id.tv_label, Color.parseColor("#999999"))
                    holder.setTextColor(R.id.tv_update_num, Color.parseColor("#FFF5804E"))
                    holder.setTextColor(R.id.tv_total_num, Color.parseColor("#999999"))
                    holder.setTextColor(R.id.tv_time, Color.parseColor("#999999"))
                }
                // Six columns match the most entries the teacher list below can hold.
                val rvList = holder.getView(R.id.rv_list) as RecyclerView
                rvList.layoutManager = GridLayoutManager(holder.itemView.context, 6)
                // The nested RecyclerView is reused each time the holder is rebound, so adding a
                // decoration on every bind would stack offsets; this check adds it only once.
                if (rvList.itemDecorationCount == 0) {
                    rvList.addItemDecoration(SpacingDecoration())
                }
                rvList.adapter = adapter
                // downTime belongs to this bind and is captured by the listener below, which keeps
                // the press time between ACTION_DOWN and ACTION_UP.
                var downTime = 0L
                // Returning false on ACTION_DOWN lets the grid still receive the gesture, while
                // ACTION_UP is always consumed. A press released after 150ms counts as a card
                // click; one released after 300ms does nothing.
                rvList.setOnTouchListener { view, motionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        downTime = System.currentTimeMillis()
                        false
                    } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                        //按下到抬起不足200ms视为点击，按整项点击处理
                        if (System.currentTimeMillis() - downTime < 200) {
                            if (ClickThrottle.isRapidCall()) {
                                return@setOnTouchListener true
                            }
                            clickListener.invoke(holder.bindingAdapterPosition, item, "")
                        }
                        true
                    } else {
                        false
                    }
                }
                val list = mutableListOf<TeacherEntity>()
                // The grid shows at most six cells. With 9 teachers, the first 5 are shown plus a
                // sixth "more" entry (type 1) whose name reads "共9位". With exactly 6 teachers, all
                // six are shown.
                if (item.teachers.size > 6) {
                    for (i in 0..4) {
                        list.add(item.teachers[i])
                    }
                    list.add(TeacherEntity().also {
                        it.type = 1
                        it.name = "共" + item.teachers.size + "位"
                        it.icon = R.drawable.icon_teacher_more
                    })
                } else {
                    list.addAll(item.teachers)
                }
                // setNewData replaces whatever list the grid held from an earlier bind.
                adapter.setNewData(list)
                // Handles taps on the card outside the teacher grid.
                holder.itemView.setOnClickListener {
                    if (ClickThrottle.isRapidCall()) {
                        return@setOnClickListener
                    }
                    clickListener.invoke(holder.bindingAdapterPosition, item, "")
                }
            }
            3 -> {
                holder.itemView.setOnClickListener {
                    if (ClickThrottle.isRapidCall()) {
                        return@setOnClickListener
                    }
                    clickListener.invoke(holder.bindingAdapterPosition, item, "")
                }
                holder.setText(R.id.tv_title, item.name)
            }
            4 -> {
                holder.itemView.setOnClickListener {
                    if (ClickThrottle.isRapidCall()) {
                        return@setOnClickListener
                    }
                    clickListener.invoke(holder.bindingAdapterPosition, item, "toDetails")
                }
                // The tv_1 text view fires the same callback and tag as the card itself.
                holder.getView<TextView>(R.id.tv_1).setOnClickListener {
                    if (ClickThrottle.isRapidCall()) {
                        return@setOnClickListener
                    }
                    clickListener.invoke(holder.bindingAdapterPosition, item, "toDetails")
                }
                // Center-crops first, then rounds only the two top corners by 8dp;
                // GranularRoundedCorners takes its radii as top-left, top-right, bottom-right,
                // bottom-left.
                Glide.with(holder.itemView.context).load(item.coverImageUrl).transform(CenterCrop(),
                    GranularRoundedCorners(SizeUtils.dp2px(8f).toFloat(), SizeUtils.dp2px(8f).toFloat(), SizeUtils.dp2px(0f).toFloat(), SizeUtils.dp2px(0f).toFloat())
                ).into(holder.getView(R.id.iv))
                // The title is passed with a leading space, together with an orange drawable and
                // labelName, to CommonUtils.createTagView, which fills tv_title.
                CommonUtils.createTagView(holder.getView(R.id.tv_title), " " + item.bookName, R.drawable.shape_3_ef7c4b, item.labelName)
            }
            // Section titles of type 5 get no click listener and show the count in parentheses,
            // for example "(12)".
            5 -> {
                holder.setText(R.id.tv_title, item.name)
                holder.setText(R.id.tv_num, "(" + item.num + ")")
            }
            6 -> {
                holder.itemView.setOnClickListener {
                    if (ClickThrottle.isRapidCall()) {
                        return@setOnClickListener
                    }
                    clickListener.invoke(holder.bindingAdapterPosition, item, "")
                }
                holder.setText(R.id.tv_time, item.timeStr)
                holder.setText(R.id.tv_title, item.title)
                // Each liveStatus value from "1" to "5" sets its own icon and text. Only "1" uses
                // grey text, "2" loads an animated gif, and an empty status keeps the "1" icon but
                // clears the text.
                if (item.liveStatus == "1") {
                    holder.setImageResource(R.id.iv_state, R.drawable.icon_course_1)
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#999999"))
                    holder.setText(R.id.tv_state, "直播时间：" + item.startTimeStr)
                } else if (item.liveStatus == "2") {
                    Glide.with(mContext).asGif().load(R.drawable.icon_playing).into(holder.getView(R.id.iv_state))
                    holder.setText(R.id.tv_state, "正在直播")
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#333333"))
                } else if (item.liveStatus == "3") {
                    holder.setImageResource(R.id.iv_state, R.drawable.icon_course_4)
                    holder.setText(R.id.tv_state, "回放生成中")
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#333333"))
                } else if (item.liveStatus == "4") {
                    holder.setImageResource(R.id.iv_state, R.drawable.icon_course_3)
                    holder.setText(R.id.tv_state, "直播回放")
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#333333"))
                } else if (item.liveStatus == "5") {
                    holder.setImageResource(R.id.iv_state, R.drawable.icon_course_1)
                    holder.setText(R.id.tv_state, "未直播")
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#333333"))
                } else if (item.liveStatus.isEmpty()) {
                    holder.setImageResource(R.id.iv_state, R.drawable.icon_course_1)
                    holder.setText(R.id.tv_state, "")
                }
            }

        }
    }

    /**
     * 教师头像item间距封装
     */
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * super leaves all offsets at zero; only the first cell's left edge and the sixth cell's
         * right edge are set here, both to 0dp.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            when (parent.getChildAdapterPosition(view)) {
                0 -> {
                    outRect.left = SizeUtils.dp2px(0f)
                }
                5 -> {
                    outRect.right = SizeUtils.dp2px(0f)
                }
            }
        }
    }
}
