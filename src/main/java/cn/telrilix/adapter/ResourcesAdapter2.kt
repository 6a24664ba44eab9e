/*
 * Renders a nested resource tree in a RecyclerView. View type 2 rows are expandable group headers,
 * and view type 3 rows are resource entries that pass taps to the click callback. Tapping a header
 * that is not loaded calls loadSubItems. That fetches its children from the course or book
 * endpoint, depending on sourceType, attaches them as sub-items, marks the header loaded and
 * expands it after collapsing other expanded rows. Loaded headers toggle locally without a
 * request. Positions passed to expand and collapse are data indices plus headerLayoutCount, and
 * indices are looked up again after collapses because removing children shifts later rows.
 */
package cn.telrilix.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.ResourcesLevelItem
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
import app.common.ClickThrottle

/**
 * data holds both header and resource rows. lifecycleOwner is handed to the request pipeline in
 * loadSubItems, and click receives the tapped resource with its binding position at tap time.
 */
class ResourcesAdapter2(
    data: MutableList<MultiItemEntity>,
    var lifecycleOwner: LifecycleOwner,
    var type: String = "0",
    var click: (data: MultiItemEntity, position: Int) -> Unit
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    // 显示模式：为 1 时按 isLast 控制 tv_last
    var displayMode: String = "0"
    var expandAll = false
    private var expandable = true
    var compact = false // 紧凑模式：使用卡片样式并减小图标左边距
    var sourceType = "0" // 来源：1=课程（调用课程详情接口），其他=图书（调用图书详情接口）
    /**
     * convert binds only these two view types; a row of any other type gets nothing set here.
     */
    init {
        addItemType(2, R.layout.layout_resources_level_21)
        addItemType(3, R.layout.layout_resources_level_31)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            2 -> {
                val lv0 = item as ResourcesLevelItem
                holder.setText(R.id.tv_content, lv0.data.name)
                // The arrow icon follows isExpanded, which is why notifying after expand or
                // collapse is enough to update it.
                holder.setImageResource(
                    R.id.iv_expand,
                    if (lv0.isExpanded) {
                        R.drawable.icon_res_level2_open
                    } else {
                        R.drawable.icon_res_level2_close
                    }
                )
                val cl = holder.getView<View>(R.id.cl_item)
                // An expanded header with at least one child drops its bottom padding and uses
                // top-rounded backgrounds, so it joins the child rows drawn below it. An expanded
                // header with no children keeps the fully rounded card.
                if (lv0.isExpanded&&lv0.subItems!=null&&lv0.subItems!!.isNotEmpty()) {
                    cl.setPadding(
                        SizeUtils.dp2px(1f),
                        SizeUtils.dp2px(1f),
                        SizeUtils.dp2px(1f),
                        0
                    )
                } else {
                    cl.setPadding(
                        SizeUtils.dp2px(1f),
                        SizeUtils.dp2px(1f),
                        SizeUtils.dp2px(1f),
                        SizeUtils.dp2px(1f),
                    )
                }
                holder.setBackgroundRes(
                    R.id.cl_item,
                    if (lv0.isExpanded&&lv0.subItems!=null&&lv0.subItems!!.isNotEmpty()) {
                        R.drawable.shape_8_ebebeb_top
                    } else {
                        R.drawable.shape_8_ebebeb
                    }
                )
                holder.setBackgroundRes(
                    R.id.cl_1,
                    if (lv0.isExpanded&&lv0.subItems!=null&&lv0.subItems!!.isNotEmpty()) {
                        R.drawable.shape_7_fff_top
                    } else {
                        R.drawable.shape_7_fff
                    }
                )

                val pos = holder.adapterPosition
                holder.itemView.setOnClickListener {
                    // The position is read at tap time rather than bind time because rows move as
                    // groups expand and collapse. -1 means the holder is no longer bound, so the
                    // tap is ignored.
                    holder.bindingAdapterPosition.let {
                        if (it == -1) return@setOnClickListener
                        // 展开之前自动收起同层级的展开项
                        if (lv0.isLoad) {
                            // Loaded header: toggle it, but before expanding, collapse every
                            // expanded row whose levelNum matches this one.
                            if (lv0.isExpanded) {
                                // 如果再次点击的是展开的内容
                                collapse(it)
                            } else {
                                // 检查并收起所有的同级展开项
                                for (position in data.size - 1 downTo 0) {
                                    // The loop runs from the last index down, so collapsing a row,
                                    // which removes the rows after it, never shifts indices still
                                    // to be visited.
                                    val sample = data[position]
                                    if (sample is ResourcesLevelItem) {
                                        // 找到同级的展开项
                                        if (sample.levelNum == lv0.levelNum && sample.isExpanded) {
                                            // 直接收起该展开项
                                            collapse(headerLayoutCount + position)
                                        }
                                    }
                                }

                                // 展开当前目标项
                                val targetPos = data.indexOf(lv0)
                                // The target index is looked up after the collapses because
                                // removing an earlier header's children moves this one up. For
                                // example, a header at index 6 becomes index 3 once a header at
                                // index 2 with three visible children collapses.
                                if (targetPos != -1) {
                                    expand(targetPos + headerLayoutCount)
                                }
                            }
                        } else {
                            // Unloaded header: a tap either collapses it or starts a request, and
                            // the expand happens later in the request's success callback.
                            if (lv0.isExpanded) {
                                //如果再次点击的是展开的内容
                                collapse(it)
                            } else {
                                //加载子项，展开之前自动收起同层级的展开项
                                val targetPos = data.indexOf(lv0)
                                if (targetPos != -1) {
                                    // Children get levelNum + 1. midplace 1 makes loadSubItems
                                    // collapse every expanded row of this level before expanding.
                                    loadSubItems(
                                        holder.itemView.context,
                                        lv0,
                                        lv0.levelNum + 1,
                                        targetPos + headerLayoutCount,
                                        1
                                    )
                                }
                            }
                        }
                    }

                }
            }

            3 -> {
                val lv0 = item as ResourcesLevelItem
                val pos = holder.adapterPosition
                holder.setText(R.id.tv_content, "${lv0.data.name}  ")
                
                val typeValue = lv0.data.type
                
                holder.itemView.setOnClickListener {
                    // Rapid repeated taps are dropped before reaching click, so one tap opens at
                    // most one resource.
                    if (ClickThrottle.isRapidCall()) return@setOnClickListener
                    click.invoke(lv0, holder.bindingAdapterPosition)
                }
                val layout = holder.getView<View>(R.id.cl_item)
                val firstView = data[getParentPosition(lv0)]
                var parent: ResourcesLevelItem? = null
                if (firstView is ResourcesLevelItem) {
                    parent = firstView 
                }
                // These casts require cl_item to be the row's root view inside the RecyclerView
                // and tv_content to sit in a ConstraintLayout.
                val params = layout.layoutParams as RecyclerView.LayoutParams
                val title = holder.getView<View>(R.id.tv_content)
                val tl = title.layoutParams as ConstraintLayout.LayoutParams
                // 类型 2 或紧凑模式使用完整卡片样式
                if (typeValue == "2" || compact) {
                    layout.setPadding(
                        SizeUtils.dp2px(1f), SizeUtils.dp2px(1f), SizeUtils.dp2px(1f),
                        SizeUtils.dp2px(1f)
                    )
                    holder.setBackgroundRes(R.id.cl_item,  R.drawable.shape_8_ebebeb)
                    holder.setBackgroundRes(R.id.cl_1,  R.drawable.shape_7_fff)
                    // A standalone card gets a 10dp gap above it and 16dp title margins, larger
                    // than the 13dp used for rows inside a group.
                    params.topMargin = SizeUtils.dp2px(10f)
                    layout.layoutParams = params
                    tl.topMargin = SizeUtils.dp2px(16f)
                    tl.bottomMargin = SizeUtils.dp2px(16f)
                    title.layoutParams = tl
                } else {
                    // Rows inside a group have no top gap and no top padding, so consecutive rows
                    // merge into one bordered block under their header.
                    params.topMargin = SizeUtils.dp2px(0f)
                    layout.layoutParams = params
                    
                    // Only a type "3" row with endFlag (the last child loaded under its header)
                    // closes the block with bottom padding and bottom-rounded backgrounds. If that
                    // row is itself expanded with children, it stays square so its own children
                    // continue the block.
                    if(typeValue=="3"&&lv0.endFlag){
                        layout.setPadding(
                            SizeUtils.dp2px(1f), 0, SizeUtils.dp2px(1f),
                            SizeUtils.dp2px(1f)
                        )
                        holder.setBackgroundRes(R.id.cl_item,if(lv0.isExpanded&&lv0.subItems!=null&&lv0.subItems!!.isNotEmpty()){
                            R.drawable.shape_ebebeb
                        }else{
                            R.drawable.shape_8_ebebeb_bottom
                        } )
                        holder.setBackgroundRes(R.id.cl_1,if(lv0.isExpanded&&lv0.subItems!=null&&lv0.subItems!!.isNotEmpty()){
                            R.drawable.shape_fff
                        }else{
                            R.drawable.shape_7_fff_bottom
                        } )
                    }else{
                        // Middle rows draw only side borders, so the block stays open both above
                        // and below them.
                        layout.setPadding(
                            SizeUtils.dp2px(1f), 0, SizeUtils.dp2px(1f), 0
                        )
                        holder.setBackgroundRes(R.id.cl_item, R.drawable.shape_ebebeb)
                        holder.setBackgroundRes(R.id.cl_1,R.drawable.shape_fff)
                    }
                    
                    tl.topMargin = SizeUtils.dp2px(13f)
                    tl.bottomMargin = SizeUtils.dp2px(13f)
                    title.layoutParams = tl
                }



                // The row's type string doubles as its nesting depth; a type that is not numeric
                // falls back to 1.
                val level = try { typeValue.toInt() } catch (_: Exception) { 1 }

                val child = holder.getView<View>(R.id.iv)
                val cl = child.layoutParams as ConstraintLayout.LayoutParams
                // The indent is 13dp plus 7dp per level beyond 2. Type "3" gives 20dp, "2" gives
                // 13dp and the fallback level 1 gives 6dp. Compact mode ignores the level and uses
                // 10dp.
                cl.marginStart = SizeUtils.dp2px(13f) + if (compact) {
                    -SizeUtils.dp2px(3f)
                } else {
                    SizeUtils.dp2px(7f) * (level - 2)
                }
                child.layoutParams = cl
                // tv_last is hidden on rows flagged isLast when displayMode is "1" or sourceType
                // is "0". For any other sourceType it is shown on every row.
                if (displayMode == "1") {
                    holder.setGone(R.id.tv_last, lv0.data.isLast)
                } else {
                    // 来源为课程时不显示，不限于最后一个
                    if (sourceType == "0") {
                        holder.setGone(R.id.tv_last, lv0.data.isLast)
                    } else {
                        holder.setGone(R.id.tv_last, false)
                    }
                }
            }
        }
    }


    /**
     * Fetches the children of parentData, appends them as its sub-items and then expands it. level
     * becomes each child's levelNum, and pos is not read. midplace chooses what is collapsed
     * first: 1 collapses every expanded row at parentData's level, 2 collapses only expanded
     * siblings under the same parent, and any other value loads without expanding.
     */
    @SuppressLint("AutoDispose")
    fun loadSubItems(
        context: Context,
        parentData: ResourcesLevelItem,
        level: Int,
        pos: Int,
        midplace: Int
    ) {
        val info = parentData.data
        // sourceType "1" uses the course endpoint, which also takes courseId; every other value
        // uses the book endpoint. Both branches then handle the response in the same way.
        if (sourceType == "1") {
            ApiClient.create(ServerApi::class.java)
                .getCourseTabDetail(info.bookId, info.courseId, info.tabId, info.catalogId, info.path)
                .compose(LifecycleTransformer(lifecycleOwner))
                .subscribe(ResultObserver(context, {
                    val list = it.resourceList
                    list.forEachIndexed{ index, resource -> 
                        val item = ResourcesLevelItem(resource, level, index)
                        // The first child gets firstFlag and the last gets endFlag, so a
                        // single-child list sets both. endFlag drives the closing style in
                        // convert.
                        if (index == list.size - 1) {
                            item.endFlag = true
                        }
                        if (index == 0) {
                            item.firstFlag = true
                        }
                        parentData.addSubItem(item)
                    }
                    // isLoad is set only in this success callback, so after a failed request the
                    // header stays unloaded and the next tap requests again.
                    parentData.isLoad = true
                    // 在添加子项之后展开对应的项
                    if (midplace == 1) {
                        // 检查并收起所有同级展开项
                        for (position in data.size - 1 downTo 0) {
                            val sample = data[position]
                            if (sample is ResourcesLevelItem) {
                                // 找到同级展开项
                                if (sample.levelNum == parentData.levelNum && sample.isExpanded) {
                                    // Collapse takes an adapter position, so header views counted
                                    // by headerLayoutCount are added to the data index.
                                    collapse(headerLayoutCount + position)
                                }
                            }
                        }

                        // 展开当前项
                        val targetPos = data.indexOf(parentData)
                        if (targetPos != -1) {
                            expand(targetPos + headerLayoutCount)
                        }
                    } else if (midplace == 2) {
                        // 收起同一父项下其他已展开的子项
                        val parentPosition = getParentPosition(parentData)
                        if (parentPosition != -1) {
                            // getParentPosition gives the header that owns parentData, and its
                            // subItems are the siblings checked here.
                            val upper = data[parentPosition] as ResourcesLevelItem
                            upper.subItems?.forEach { sibling ->
                                if (sibling != parentData && sibling.isExpanded) {
                                    // A sibling hidden under a collapsed row is not in data, so
                                    // indexOf returns -1 and it is skipped.
                                    val siblingPos = data.indexOf(sibling)
                                    if (siblingPos != -1) {
                                        collapse(siblingPos + headerLayoutCount)
                                    }
                                }
                            }
                        }
                        // 展开当前项
                        val targetPos = data.indexOf(parentData)
                        if (targetPos != -1) {
                            expand(targetPos + headerLayoutCount)
                        }
                    }
                }, {
                }))
        } else {
            // Book branch: same child building, flagging and expand logic as the course branch,
            // without courseId.
            ApiClient.create(ServerApi::class.java)
                .getBookTabDetail(info.bookId, info.tabId, info.catalogId, info.path)
                .compose(LifecycleTransformer(lifecycleOwner))
                .subscribe(ResultObserver(context, {
                    val list = it.resourceList
                    list.forEachIndexed{ index, resource ->
                        val item = ResourcesLevelItem(resource, level, index)
                        if (index == list.size - 1) {
                            item.endFlag = true
                        }
                        if (index == 0) {
                            item.firstFlag = true
                        }
                        parentData.addSubItem(item)
                    }
                    parentData.isLoad = true
                    // 在添加子项之后展开对应的项
                    if (midplace == 1) {
                        // 检查并收起所有同级展开项
                        for (position in data.size - 1 downTo 0) {
                            val sample = data[position]
                            if (sample is ResourcesLevelItem) {
                                // 找到同级展开项
                                if (sample.levelNum == parentData.levelNum && sample.isExpanded) {
                                    collapse(headerLayoutCount + position)
                                }
                            }
                        }

                        // 展开当前项
                        val targetPos = data.indexOf(parentData)
                        if (targetPos != -1) {
                            expand(targetPos + headerLayoutCount)
                        }
                    } else if (midplace == 2) {
                        // 收起同一父项下其他已展开的子项
                        val parentPosition = getParentPosition(parentData)
                        if (parentPosition != -1) {
                            val upper = data[parentPosition] as ResourcesLevelItem
                            upper.subItems?.forEach { sibling ->
                                if (sibling != parentData && sibling.isExpanded) {
                                    val siblingPos = data.indexOf(sibling)
                                    if (siblingPos != -1) {
                                        collapse(siblingPos + headerLayoutCount)
                                    }
                                }
                            }
                        }
                        // 展开当前项
                        val targetPos = data.indexOf(parentData)
                        if (targetPos != -1) {
                            expand(targetPos + headerLayoutCount)
                        }
                    }
                }, {
                }))
        }
    }
}
