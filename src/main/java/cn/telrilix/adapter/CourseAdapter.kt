/*
 * Binds the course list. Type 1 cells show one course with its update progress, live or completion
 * state, validity and a nested six-column teacher grid, and type 2 is an add cell. A tap on a
 * course cell, including a short tap on its teacher grid, reports click(position, 1), and the add
 * cell's button reports click(position, 0). Ended courses switch the whole cell to a grey palette
 * and an ended state.
 */
package cn.telrilix.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telrilix.R
import cn.telrilix.entity.CourseEntity
import cn.telrilix.entity.TeacherEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.common.ClickThrottle

class CourseAdapter(data: ArrayList<CourseEntity>,  var click: (Int, Int) -> Unit) : BaseMultiItemQuickAdapter<CourseEntity, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.item_course)
        addItemType(2, R.layout.item_add_course)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder, item: CourseEntity) {
        when(holder.itemViewType) {
            1 -> {
                holder.setText(R.id.tv_title, item.name)
                holder.setText(R.id.tv_update_num, item.updatedClassHours)
                // Until a branch below overrides them, these labels read as the updated count
                // followed by "/total class hours".
                holder.setText(R.id.tv_total_num, "/${item.classHours}课时")
                holder.setText(R.id.tv_label,"已更新：")
                var adapter = TeacherInfoAdapter(item.isEnd)
                // ll_state is reset on every bind because holders are recycled. Only the
                // unfinished case with no live status below passes the opposite flag.
                holder.setGone(R.id.ll_state, true)
                if (!item.isEnd) {
                    if (item.liveStatus.isNullOrEmpty()) {
                        // A fully updated course replaces the progress text with a single "N class
                        // hours in total" and clears the label and the count.
                        if (item.classHours == item.updatedClassHours) {
                            holder.setImageResource(R.id.iv_state, R.drawable.icon_course_state_2)
                            holder.setText(R.id.tv_state, "课程已更新完毕")
                            holder.setText(R.id.tv_update_num, "")
                            holder.setText(R.id.tv_total_num, "共${item.classHours}课时")
                            holder.setText(R.id.tv_label,"")
                        } else {
                            holder.setGone(R.id.ll_state, false)
                        }
                    } else {
                        // Status "2" shows the animated live icon. Any other non-empty status
                        // shows the scheduled start time.
                        if (item.liveStatus == "2") {
                            Glide.with(mContext).asGif().load(R.drawable.icon_current_course).into(holder.getView<ImageView>(R.id.iv_state))
                            holder.setText(R.id.tv_state, "正在直播中")
                        } else {
                            holder.setImageResource(R.id.iv_state, R.drawable.icon_course_state_1)
                            holder.setText(R.id.tv_state, "直播时间：${item.startTime}")

                        }
                    }
                    // validityType "0" shows the permanent-validity text, and any other value
                    // shows expiryTime.
                    if (item.validityType == "0") {
                        holder.setText(R.id.tv_time, "有效期：永久有效")
                    } else {
                        holder.setText(R.id.tv_time, "有效期：${item.expiryTime}")
                    }

                    // Colours are set for every view in both branches, so a recycled holder never
                    // mixes the active and ended palettes.
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#383836"))
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#fff5804e"))
                    holder.setBackgroundRes(R.id.ll_state, R.drawable.shape_2_ffece4)
                    holder.setTextColor(R.id.tv_label, Color.parseColor("#999999"))
                    holder.setTextColor(R.id.tv_update_num, Color.parseColor("#FFF5804E"))
                    holder.setTextColor(R.id.tv_total_num, Color.parseColor("#999999"))
                    holder.setTextColor(R.id.tv_time, Color.parseColor("#999999"))

                } else {
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#999999"))
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#999999"))
                    holder.setBackgroundRes(R.id.ll_state, R.drawable.shape_2_e5e5e5)
                    holder.setTextColor(R.id.tv_label, Color.parseColor("#cccccc"))
                    holder.setTextColor(R.id.tv_update_num, Color.parseColor("#999999"))
                    holder.setTextColor(R.id.tv_total_num, Color.parseColor("#cccccc"))
                    holder.setTextColor(R.id.tv_time, Color.parseColor("#cccccc"))

                    // Ended courses ignore liveStatus and update progress, and always show the
                    // ended badge.
                    holder.setImageResource(R.id.iv_state, R.drawable.icon_course_state_4)
                    holder.setText(R.id.tv_state, "已结束")
                    if (item.validityType == "0") {
                        holder.setText(R.id.tv_time, "有效期：永久有效")
                    } else {
                        holder.setText(R.id.tv_time, "有效期：${item.expiryTime}")
                    }
                }

                val rv = holder.getView<RecyclerView>(R.id.rv_list)
                // Six spans fit the at most six cells built below into a single row.
                rv.layoutManager = GridLayoutManager(holder.itemView.context, 6)
                // The holder's RecyclerView is reused across binds, so the decoration is added
                // only once instead of stacking up on every bind.
                if (rv.itemDecorationCount == 0) {
                    rv.addItemDecoration(SpacingItemDecoration())
                }
                rv.adapter = adapter
                // This value is local to the bind and captured by the listener, which replaces the
                // listener set by any earlier bind.
                var downTime = 0L
                // A short tap on the teacher list opens the course like a click on the item
                rv.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent): Boolean {
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            downTime = System.currentTimeMillis()
                            // Returning false on down lets the nested list still handle the press.
                            return false
                        } else if (event.action == MotionEvent.ACTION_UP) {

                            // A release within 200 ms of the press counts as a tap on the course.
                            // Longer presses are consumed without a callback.
                            if (System.currentTimeMillis() - downTime < 200) {
                                // When ClickThrottle.isRapidCall() returns true, the tap is
                                // swallowed without a callback.
                                if (ClickThrottle.isRapidCall()) {
                                    return true
                                }
                                click.invoke(holder.bindingAdapterPosition,1)
                            }
                            // Up is always consumed, so the nested list never handles the release
                            // itself.
                            return true
                        }
                        return false
                    }
                });
                var list = arrayListOf<TeacherEntity>()
                // With more than six teachers, the first five (indices 0 to 4) are listed plus a
                // "more" cell showing the total. For example, 9 teachers give 5 names and "共9位".
                // Six or fewer are shown as they are.
                if (item.teachers.size>6){
                    for (i in 0..4){
                        list.add(item.teachers[i])
                    }
                    var morData = TeacherEntity()
                    // type 1 and a drawable icon set this synthetic entry apart from the real
                    // teachers.
                    morData.type=1
                    morData.name="共${item.teachers.size}位"
                    morData.icon=R.drawable.icon_teacher_more
                    list.add(morData)
                    adapter.setNewData(list)
                }else{
                    list.addAll(item.teachers)
                    adapter.setNewData(list)

                }
                holder.itemView.setOnClickListener {
                    click.invoke(holder.bindingAdapterPosition,1)

                }
            }
            2 -> {
                // On the add cell only the tv_fun button responds to taps, not the whole row.
                holder.itemView.findViewById<TextView>(R.id.tv_fun).setOnClickListener {
                    click.invoke(holder.bindingAdapterPosition,0)

                }
            }
        }

    }
}
