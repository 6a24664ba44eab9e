/*
 * Renders a three-level expandable course catalog in a RecyclerView. Tapping a first- or
 * second-level row toggles it open or closed. A row whose children are not loaded yet fetches them
 * from the server, wraps each one in a Level0Item, adds them as sub-items, then expands that row
 * while collapsing its open siblings. Leaf rows show live or video status, a sequence number, and
 * either trial/lock or cache markers, and forward taps to the caller's click callback. The
 * caller-set type, cacheMode and hideLast values change only how leaf rows are drawn.
 */
package cn.telrilix.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.App
import cn.telrilix.entity.Level0Item
import cn.telrilix.entity.VideoEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import config.ConfigKeys
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.api.ApiClient
import app.common.ClickThrottle
import app.common.PreferenceStore
import java.io.File

/**
 * Builds the adapter; lifecycleOwner limits how long detail requests stay subscribed, type "1"
 * enables the current-lesson marker on leaf rows, and click receives the tapped leaf and its
 * binding position.
 */
class CatalogAdapter(data: MutableList<MultiItemEntity>,var lifecycleOwner: LifecycleOwner,var type: String="0",var click:(MultiItemEntity,Int)->Unit) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * View-type ids; each item's itemType must be one of these so that the layout registered in
     * init is used.
     */
    companion object {
        const val TYPE_LEVEL_1 = 0
        const val TYPE_LEVEL_2 = 1
        const val TYPE_LEVEL_3 = 2
    }

    /**
     * When true, the last-learned label stays invisible in cache mode, whatever the entity's
     * isLast says.
     */
    var hideLast: Boolean = false

    /**
     * "1" shows last-learned and downloaded markers on leaf rows; any other value shows trial or
     * lock markers instead.
     */
    var cacheMode: String = "0"

    private var enabled: Boolean = true

    init {

        addItemType(TYPE_LEVEL_1, R.layout.layout_caralog_level_1)
        addItemType(TYPE_LEVEL_2, R.layout.layout_caralog_level_2)
        addItemType(TYPE_LEVEL_3, R.layout.layout_caralog_level_3_new)

    }
    /**
     * Holders are recycled, so every branch sets each optional view explicitly rather than relying
     * on its previous state.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            TYPE_LEVEL_1 -> {
                val entity = item as Level0Item
                holder.setText(R.id.tv_title,entity.data!!.title)
                holder.setText(R.id.tv_expand,if (entity.isExpanded) "收起" else "展开")
                // Position is captured at bind time and passed to the click handler, which uses it
                // to collapse this row.
                val pos = holder.adapterPosition
                // setGone here takes a visibility flag (true shows, false removes), so the divider
                // appears only under an expanded row that has children.
                if(entity.isExpanded&&entity.subItems!=null&&entity.subItems.isNotEmpty()){
                    holder.setGone(R.id.view_line,true)
                }else{
                    holder.setGone(R.id.view_line,false)
                }
                holder.itemView.setOnClickListener {
                    onLevel0Click(entity,pos,holder,it)
                }
            }
            TYPE_LEVEL_2 -> {
                val entity = (item as Level0Item)
                val pPos = holder.adapterPosition
                holder.setText(R.id.tv_title,entity!!.data!!.title)
                holder.setBackgroundRes(R.id.tv_num,if(entity.isExpanded) R.drawable.shape_oval_f5804e_0000 else R.drawable.shape_oval_c4ccdb_0000)
                holder.setImageResource(R.id.iv_expand,if(entity.isExpanded) R.drawable.icon_toup else R.drawable.icon_todown)
                holder.setBackgroundRes(R.id.cl_item,if(entity.isExpanded) R.drawable.shape_8_f7f7f7_top else R.color.transparent)
                // firstFlag is set on the first child in loadCatalogDetail; the top spacer is
                // removed for that row and shown for the others.
                if(entity.firstFlag){
                    holder.setGone(R.id.view_1,false)
                }else{
                    holder.setGone(R.id.view_1,true)
                }
                holder.itemView.setOnClickListener {
                    onLevel1Click(entity,pPos,holder,it)
                }
            }
            TYPE_LEVEL_3 -> {
                val entity = (item as Level0Item)
                val pos = holder.adapterPosition
                holder.setText(R.id.tv_title,entity.data!!.title + "  ")
                // Every status view is hidden first; the branch below then shows only the ones for
                // this status.
                holder.setGone(R.id.tv_look_num,false)
                holder.setGone(R.id.iv_look,false)
                holder.setGone(R.id.iv_state,false)
                holder.setGone(R.id.tv_state_text,false)
                holder.setGone(R.id.tv_time,false)
                holder.setGone(R.id.iv_time,false)
                holder.setGone(R.id.tv_live_time,false)
                //直播状态：1-显示直播时间；2-正在直播；3-回放生成中；4-直播回放；5-未直播；空-显示视频时长
                if(entity.data.liveStatus=="1"){
                    holder.setGone(R.id.tv_live_time,true)
                    holder.setGone(R.id.iv_state,true)
                    holder.setText(R.id.tv_live_time,"直播时间：${entity.data.liveTime}")
                }else if(entity.data.liveStatus=="2"){
                    holder.setGone(R.id.tv_look_num,true)
                    holder.setGone(R.id.iv_look,true)
                    holder.setGone(R.id.tv_state_text,true)
                    holder.setImageResource(R.id.iv_look,R.drawable.icon_look_num)
                    holder.setText(R.id.tv_look_num,entity.data.videoReadCount.toString())
                    holder.setText(R.id.tv_state_text,"正在直播")
                    holder.setTextColor(R.id.tv_state_text,Color.parseColor("#ffffff"))
                    holder.setBackgroundRes(R.id.tv_state_text,R.drawable.shape_2_f5804e)
                }else if(entity.data.liveStatus=="3"){
                    holder.setGone(R.id.tv_look_num,true)
                    holder.setGone(R.id.iv_look,true)
                    holder.setGone(R.id.tv_state_text,true)
                    holder.setImageResource(R.id.iv_look,R.drawable.icon_look_num)
                    holder.setText(R.id.tv_look_num,entity.data.videoReadCount.toString())
                    holder.setText(R.id.tv_state_text,"回放生成中")
                    holder.setTextColor(R.id.tv_state_text,Color.parseColor("#999999"))
                    holder.setBackgroundRes(R.id.tv_state_text,R.drawable.shape_2_e6e6e6)
                }else if(entity.data.liveStatus=="4"){
                    holder.setGone(R.id.tv_look_num,true)
                    holder.setGone(R.id.iv_look,true)
                    holder.setGone(R.id.tv_state_text,true)
                    holder.setImageResource(R.id.iv_look,R.drawable.icon_look_num)
                    holder.setText(R.id.tv_look_num,entity.data.videoReadCount.toString())
                    holder.setText(R.id.tv_state_text,"直播回放")
                    holder.setTextColor(R.id.tv_state_text,Color.parseColor("#ffffff"))
                    holder.setBackgroundRes(R.id.tv_state_text,R.drawable.shape_2_f5804e)
                }else if(entity.data.liveStatus=="5"){
                    holder.setGone(R.id.iv_state,true)
                    holder.setGone(R.id.tv_live_time,true)
                    holder.setText(R.id.tv_live_time,"未直播")
                }else if(entity.data.liveStatus.isEmpty()){
                    holder.setGone(R.id.tv_look_num,true)
                    holder.setGone(R.id.iv_look,true)
                    holder.setGone(R.id.tv_time,true)
                    holder.setGone(R.id.iv_time,true)
                    holder.setText(R.id.tv_time,entity.data.videoDuration)
                    holder.setText(R.id.tv_look_num,entity.data.videoReadCount.toString())
                }
                // endFlag marks the last child, which gets the bottom-rounded background and,
                // further down, no view_4 divider.
                holder.setBackgroundRes(R.id.cl_item,if(entity.endFlag) R.drawable.shape_8_f7f7f7_bottom else R.color.color_f7f7f7)
                holder.itemView.setOnClickListener {
                    onLevel2Click(entity,holder,it)
                }
                // The animated marker replaces the number only when type is "1" and the lesson is
                // current with data type "3"; onLevel2Click ignores taps on exactly these rows.
                if(type=="1"&&entity.data.showCurrent&&entity.data.type=="3"){
                    //正在学习
                    holder.setGone(R.id.iv_show_current,true)
                    holder.setGone(R.id.tv_num,false)
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#FFF5804E"))
                    Glide.with(mContext) .asGif() .load(R.drawable.icon_current_course) .into(holder.getView<ImageView>(R.id.iv_show_current))

                }else{
                    holder.setGone(R.id.tv_num,true)
                    // The sibling index is shown one-based and padded to two digits: index 0 gives
                    // "01", index 8 gives "09", index 9 gives "10".
                    val num = when(entity.index<9){
                        true->"0${entity.index+1}"
                        else -> "${entity.index+1}"
                    }
                    holder.setText(R.id.tv_num,num)
                    holder.setGone(R.id.iv_show_current,false)
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#ff333333"))
                }
                // Reset lock, trial and download views before the mode branch turns the relevant
                // ones back on.
                holder.setGone(R.id.iv_lock,false)
                holder.setGone(R.id.ll_try,false)
                holder.setGone(R.id.iv_down,false)
                holder.setGone(R.id.tv_down,false)
                if(cacheMode=="1"){

                    //是否是最后学习的节点
                    holder.setVisible(R.id.tv_last, when(hideLast){
                        true->false
                        else->entity.data.isLast
                    })
                    //是否有缓存视频
                    App.getInstance().database.courseVideoDao().queryById(PreferenceStore.getInstance().getString(ConfigKeys.USER_ID)+entity.data.bookId+entity.data.path)?.run {
                        for(i in 0 until this.size){
                            if(File(this[i].teacherName!!).exists()&& File(this[i].teacherName!!).isFile){
                                holder.setGone(R.id.iv_down,true)
                                holder.setGone(R.id.tv_down,true)
                                break
                            }
                        }
                    }

                }else{
                    holder.setVisible(R.id.tv_last,false)
                    //是否可试学
                    if(entity.data.isFree=="1"){
                        //可以试学
                        holder.setGone(R.id.ll_try,true)
                    }else{
                        holder.setGone(R.id.iv_lock,true)
                    }
                }
                holder.setVisible(R.id.view_4,!entity.endFlag)

            }

        }
    }

    /**
     * A loaded row just toggles. Expanding it first collapses every open row, so at most one
     * top-level row stays open. An unloaded, collapsed row fetches its children instead, and the
     * fetch callback does the expanding.
     */
    fun onLevel0Click(entity: Level0Item,pos:Int,holder: BaseViewHolder,v:View){
        if(entity.isLoad){
            //是否已经展开
            if(entity.isExpanded){
                collapse(pos)
            }else{
                //收起之前的所有
                for(p in headerLayoutCount until data.size){
                    if(data.size>p){
                        val temp = data[p] as Level0Item
                        if(temp.isExpanded){
                            collapse(p)
                        }
                    }
                }
                //显示当前的
                expand(data.indexOf(entity)+headerLayoutCount)
            }
        }else{
            if(entity.isExpanded){
                collapse(pos)
            }else{
                //请求数据
                loadCatalogDetail(holder.itemView.context,entity,entity.levelNum+1,data.indexOf(entity)+headerLayoutCount,0)
            }
        }
    }

    /**
     * Same toggle-or-fetch logic as onLevel0Click, but only siblings under the same parent are
     * collapsed, so other top-level sections keep their open rows.
     */
    fun onLevel1Click(entity: Level0Item,pPos:Int,holder: BaseViewHolder,v:View){
        if(entity.isLoad){
            //是否已经展开
            if(entity.isExpanded){
                collapse(pPos)
            }else{
                //收起之前的所有
                val parentData = (data[getParentPosition(entity)] as Level0Item)
                for(p in parentData.subItems){
                    if(entity == p){
                        //显示当前的
                        expand(data.indexOf(entity)+headerLayoutCount)
                    }else{
                        if(p.isExpanded){
                            collapse(data.indexOf(p)+headerLayoutCount)
                        }
                    }
                }

            }
        }else{
            if(entity.isExpanded){
                collapse(pPos)
            }else{
                //请求数据
                loadCatalogDetail(holder.itemView.context,entity,entity.levelNum+1,data.indexOf(entity)+headerLayoutCount,1)
            }
        }
    }

    /**
     * Taps on the current-lesson row and taps that ClickThrottle reports as rapid repeats are
     * dropped; otherwise the callback gets the position at tap time rather than bind time.
     */
    fun onLevel2Click(entity: Level0Item,holder: BaseViewHolder,v:View){
        if(entity.data.showCurrent&&entity.data.type=="3"){
            return
        }
        if (ClickThrottle.isRapidCall()){
            return
        }
        click.invoke(entity, holder.bindingAdapterPosition)
    }

    @SuppressLint("AutoDispose")
    fun loadCatalogDetail(context:Context,parentData:Level0Item,level:Int,position:Int,layoutType:Int){
        val item = parentData.data
        val bookId = item!!.bookId
        val courseId = item!!.courseId
        val id = item!!.id
        val path = item!!.path

        // The request is composed with LifecycleTransformer so its result is tied to
        // lifecycleOwner.
        ApiClient.create(ServerApi::class.java)
            .getCatalogDetail(bookId, courseId, id, path!!).compose(LifecycleTransformer(lifecycleOwner))
            .subscribe(
                ResultObserver<MutableList<VideoEntity>>(context,
                    {

                        // The isLoad check stops a second response from adding children twice.
                        // With three results, the children get indexes 0, 1 and 2, firstFlag goes
                        // on 0 and endFlag on 2; a single result gets both flags.
                        if (!parentData.isLoad) for ((i2, item2) in it.withIndex()) {
                            val level0Item = Level0Item(item2, level,i2)
                            if (i2 == it.size - 1) {
                                level0Item.endFlag = true
                            }
                            if (i2 == 0) {
                                level0Item.firstFlag = true
                            }

                            parentData.addSubItem(level0Item)
                        }
                        // isLoad is set even for an empty result, so later taps only toggle and
                        // never refetch.
                        parentData.isLoad = true
                        when(layoutType){
                            0->{

                                for (p in headerLayoutCount until data.size) {
                                    if (data.size > p) {
                                        val temp = data[p] as Level0Item
                                        if (temp.isExpanded) {
                                            collapse(p)
                                        }
                                    }
                                }

                                expand(data.indexOf(parentData) + headerLayoutCount)
                            }
                            1->{

                                // Mirrors onLevel1Click: look up the parent, expand the loaded row
                                // and collapse any other open sibling, using fresh indexOf
                                // positions each time.
                                val pData = data[getParentPosition(parentData)] as Level0Item
                                for(p in pData.subItems){
                                    if(parentData == p){
                                        //显示当前的
                                        expand(data.indexOf(parentData)+headerLayoutCount)
                                    }else{
                                        if(p.isExpanded){
                                            collapse(data.indexOf(p)+headerLayoutCount)
                                        }
                                    }
                                }

                            }
                        }


                    },
                    {

                    })
            )
    }

}
