/*
 * Shows a two-level resource catalog in which group rows expand into child rows, and those
 * children are fetched from ServerApi only on the group's first open. Opening a group works like
 * an accordion: every expanded group is collapsed first, and then the target is expanded at its
 * recomputed adapter position. Child clicks pass through a throttle and then go to the click
 * callback, while group clicks are handled inside the adapter. catalogMode picks the course or
 * book endpoint and also changes how child rows treat tv_last.
 */
package cn.telrilix.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.ResourcesLevelItem
import cn.telrilix.entity.TabDetailsEntity
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver
import app.common.ClickThrottle

/**
 * The data list is handed to the base adapter, which inserts and removes child items in it as
 * groups expand and collapse.
 */
class ResourcesAdapter(
    data: MutableList<MultiItemEntity>, var lifecycleOwner: LifecycleOwner,
    var type: String = "0", var click: (item: MultiItemEntity, position: Int) -> Unit
) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

        /**
         * Both modes are compared with the strings "0" and "1". catalogMode "1" switches
         * loadChildren to the course endpoint and relaxes the tv_last rule for child rows.
         */
        var displayMode: String = "0"
        var catalogMode: String = "0"
        var autoExpand: Boolean = false
        var expandable: Boolean = true

        /**
         * Maps each view type to its layout so that an item's type chooses which branch of convert
         * binds it.
         */
        init {
            addItemType(TYPE_GROUP, R.layout.layout_resources_level_1)
            addItemType(TYPE_CHILD, R.layout.layout_resources_level_2)
        }

        override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
            when (holder.itemViewType) {
                TYPE_GROUP -> {
                    val item = item as ResourcesLevelItem
                    // This position is captured at bind time and used later by the click handler's
                    // collapse calls.
                    val adapterPosition = holder.adapterPosition
                    holder.setText(R.id.tv_title, item.data.name)
                    holder.setImageResource(
                            R.id.iv_expand, if (item.isExpanded) R.drawable.icon_toup
                            else R.drawable.icon_todown
                    )
                    // An expanded group takes a top-rounded background and the last child a
                    // bottom-rounded one, so together they frame a single block.
                    holder.setBackgroundRes(R.id.cl_item, if (item.isExpanded) R.drawable.shape_8_f7f7f7_top else R.color.transparent)
                    if (item.firstFlag) {
                        holder.setGone(R.id.view_1, true)
                    } else {
                        holder.setGone(R.id.view_1, true)
                    }
                    // A group whose children are loaded toggles in place. A group that is not
                    // loaded collapses if it is expanded, and otherwise starts the fetch, which
                    // expands the group once the response arrives.
                    holder.itemView.setOnClickListener {
                        if (item.isLoad) {
                            if (item.isExpanded) {
                                collapse(adapterPosition)
                            } else {
                                var headerLayoutCount = headerLayoutCount
                                var data = getData().size
                                "convert:headerLayoutCount ${headerLayoutCount} ${"data:"} ${data}"
                                // The range end is fixed when the loop starts, but collapse
                                // removes children and the list shrinks, so the size check skips
                                // indices that no longer exist. For example, with no headers and 5
                                // items, collapsing index 1 removes its 2 children and leaves 3
                                // items, so indices 3 and 4 are skipped.
                                for (index in headerLayoutCount until getData().size) {
                                    var data = getData().size
                                    if (data > index) {
                                        var data = getData().size
                                        "convert11111111111: ${index} ${"data"} ${data}"
                                        val getItem = getData().get(index) as ResourcesLevelItem
                                        getItem?.apply {
                                            if (isExpanded) {
                                                var data = this@ResourcesAdapter.getData().size
                                                "222222222222: ${index} ${"data"} ${data}"
                                                collapse(index)
                                            }
                                        }
                                    }
                                    data = getData().size
                                    "convert3333333333333333333: ${index} ${"data"} ${data}"
                                }
                                // The group's index is looked up again because earlier collapses
                                // can move it. A group at data index 4 moves to index 2 after a
                                // group above it loses 2 children, and with one header it is
                                // expanded at position 3.
                                val indexOf1 = getData().indexOf(item)
                                headerLayoutCount =
                                        this.headerLayoutCount
                                data = getData().size
                                "convert444444444444444444: ${indexOf1} ${"headerLayoutCount"} ${headerLayoutCount} ${"data"} ${data}"

                                expand(getData().indexOf(item) + headerLayoutCount)
                            }
                        } else if (item.isExpanded) {
                            collapse(adapterPosition)
                        } else {
                            // Children are built one level deeper than the group. layoutType 1
                            // makes loadChildren collapse the other groups and expand this one
                            // after the response.
                            loadChildren(
                                    holder.itemView.context, item,
                                    item.levelNum + 1, getData().indexOf(item) + headerLayoutCount, 1
                            )
                        }
                    }

                }
                TYPE_CHILD -> {
                    val item = item as ResourcesLevelItem
                    val adapterPosition = holder.adapterPosition
                    holder.setText(
                            R.id.tv_content,
                            item.data.name + "  "
                    )
                    holder.setBackgroundRes(
                            R.id.cl_item,
                            if (item.endFlag) R.drawable.shape_8_f7f7f7_bottom else R.color.color_f7f7f7
                    )
                    holder.itemView.setOnClickListener {
                        // Rapid repeat taps are dropped before they reach the callback.
                        if (ClickThrottle.isRapidCall()) {
                            return@setOnClickListener
                        }
                        click.invoke(item, holder.bindingAdapterPosition)
                    }
                    val view = holder.getView<TextView>(R.id.tv_content)
                    val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                    // The first and last children get 15dp of outer margin and the others 10dp, so
                    // a single child gets 15dp on both sides. Both margins are set on every bind
                    // because rows are recycled.
                    if (item.firstFlag) {
                        layoutParams.topMargin = SizeUtils.dp2px(15f)
                    } else {
                        layoutParams.topMargin = SizeUtils.dp2px(10f)
                    }
                    if (item.endFlag) {
                        layoutParams.bottomMargin = SizeUtils.dp2px(15f)
                    } else {
                        layoutParams.bottomMargin = SizeUtils.dp2px(10f)
                    }
                    view.layoutParams = layoutParams
                    // With displayMode "1", or with catalogMode "0", tv_last follows data.isLast.
                    // Only the remaining combination always passes false.
                    if (displayMode == "1") {
                        holder.setGone(R.id.tv_last, item.data.isLast)
                    } else {
                        if (catalogMode == "0") {
                            holder.setGone(R.id.tv_last, item.data.isLast)
                        } else {
                            holder.setGone(R.id.tv_last, false)
                        }
                    }
                }
            }
        }

        /**
         * Fetches a group's resources, wraps each one as a child item, and marks the group as
         * loaded. When layoutType is 1 it then performs the same collapse-all-then-expand step as
         * a group click. The request goes through a LifecycleTransformer built from
         * lifecycleOwner, and the second lambda passed to ResultObserver is empty.
         */
        @SuppressLint("AutoDispose")
        fun loadChildren(
                context: Context,
                parentData: ResourcesLevelItem,
                level: Int, parentPos: Int, layoutType: Int
        ) {
            val data = parentData.data
            // Only the course endpoint takes courseId. Both branches handle the response
            // identically, so any change to one must be repeated in the other.
            if (catalogMode == "1") {
                ApiClient.create(ServerApi::class.java)
                        .getCourseTabDetail(
                                data.bookId,
                                data.courseId,
                                data.tabId,
                                data.catalogId,
                                data.path
                        )
                        .compose(LifecycleTransformer(lifecycleOwner))
                        .subscribe(
                                ResultObserver<TabDetailsEntity>(context, {
                                    var children = it.resourceList
                                    // The isLoad check stops a late response from adding duplicate
                                    // children. With 3 resources, index 0 gets firstFlag and index
                                    // 2 gets endFlag, while a single resource gets both flags.
                                    if (!parentData.isLoad) children.forEachIndexed { i, resourcesEntity ->
                                        val resourcesLevelItem =
                                                ResourcesLevelItem(resourcesEntity, level, i)
                                        if (i == children.size.minus(1)) {
                                            resourcesLevelItem.endFlag = true
                                        }
                                        if (i == 0) {
                                            resourcesLevelItem.firstFlag = true
                                        }
                                        parentData.addSubItem(resourcesLevelItem)
                                    }
                                    // isLoad is set even when the list is empty, so later clicks
                                    // on that group toggle it without sending a new request.
                                    parentData.isLoad = true
                                    if (layoutType == 1) {
                                        // This collapse pass uses the same shrinking-list guard as
                                        // the group click handler.
                                        for (index in headerLayoutCount until getData().size) {
                                            var data = getData().size
                                            if (data > index) {
                                                val getItem = getData().get(index) as ResourcesLevelItem
                                                var data = getData().size
                                                "convert11111111111: ${index} ${"data"} ${data}"

                                                getItem?.apply {
                                                    if (isExpanded) {
                                                        collapse(index)
                                                    }
                                                }
                                            }
                                            data = getData().size
                                            "convert22222222222222: ${index} ${"data"} ${data}"
                                        }
                                        var indexOf = getData().indexOf(parentData)
                                        var headerLayoutCount = headerLayoutCount
                                        "getCatalogDetail: layoutType${layoutType} ${"parentPos"} ${indexOf} ${headerLayoutCount}"
                                        // The data index is offset by headerLayoutCount to turn it
                                        // into the adapter position that expand expects.
                                        expand(getData().indexOf(parentData) + headerLayoutCount)
                                    }
                                }, {})
                        )
            } else {

                // Book catalogs use the same tab, catalog and path fields but no courseId, and the
                // response is handled the same way as in the course branch.
                ApiClient.create(ServerApi::class.java)
                        .getBookTabDetail(
                                data.bookId,
                                data.tabId,
                                data.catalogId,
                                data.path
                        )
                        .compose(LifecycleTransformer(lifecycleOwner))
                        .subscribe(
                                ResultObserver<TabDetailsEntity>(context, {
                                    var children = it.resourceList
                                    if (!parentData.isLoad) children.forEachIndexed { i, resourcesEntity ->
                                        val resourcesLevelItem =
                                                ResourcesLevelItem(resourcesEntity, level, i)
                                        if (i == children.size.minus(1)) {
                                            resourcesLevelItem.endFlag = true
                                        }
                                        if (i == 0) {
                                            resourcesLevelItem.firstFlag = true
                                        }
                                        parentData.addSubItem(resourcesLevelItem)
                                    }
                                    parentData.isLoad = true
                                    if (layoutType == 1) {
                                        for (index in headerLayoutCount until getData().size) {
                                            var data = getData().size
                                            if (data > index) {
                                                val getItem = getData().get(index) as ResourcesLevelItem
                                                var data = getData().size
                                                "convert11111111111: ${index} ${"data"} ${data}"

                                                getItem?.apply {
                                                    if (isExpanded) {
                                                        collapse(index)
                                                    }
                                                }
                                            }
                                            data = getData().size
                                            "convert22222222222222: ${index} ${"data"} ${data}"

                                        }
                                        var indexOf = getData().indexOf(parentData)
                                        var headerLayoutCount = headerLayoutCount
                                        "getCatalogDetail: layoutType${layoutType} ${"parentPos"} ${indexOf} ${headerLayoutCount}"
                                        expand(getData().indexOf(parentData) + headerLayoutCount)
                                    }
                                }, {})
                        )
            }
        }

        /**
         * These values are the view types registered in init, and convert switches on them.
         */
        companion object {
            const val TYPE_GROUP = 1
            const val TYPE_CHILD = 2
        }
    }
