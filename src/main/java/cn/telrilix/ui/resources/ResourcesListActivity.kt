/*
 * Loads the resource groups of one category and shows them under a horizontal tab strip. Index 0
 * is a "全部" tab holding every group, followed by one tab per group holding only that group.
 * Choosing a tab moves the check mark to it, replaces the contents of resourceList with that tab's
 * groups and refreshes both adapters. Tapping a resource opens the viewer matching its type code.
 */
package cn.telrilix.ui.resources

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ResourcesListBinding2
import app.common.ClickThrottle
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.adapter.ResourcesListAdapter
import cn.telrilix.adapter.ResourcesTabAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.Resources2DataEntity
import cn.telrilix.entity.Resources2Entity
import cn.telrilix.entity.ResourcesTabEntity
import cn.telrilix.api.ApiClient
@UnstableApi
class ResourcesListActivity: BaseActivity<ResourcesListBinding2>() {
    /**
     * Both extras fall back to "" when missing, so the request and later bundles never get null.
     */
    val categoryTitle by lazy { intent.getStringExtra("title") ?: "" }
    val categoryId by lazy { intent.getStringExtra("id") ?: "" }
    /**
     * Positions in tabList match positions in the tab strip, and resourceList holds whatever
     * groups the selected tab shows.
     */
    private var tabList=ArrayList<ResourcesTabEntity>()
    private var resourceList=ArrayList<Resources2Entity>()
    val tabAdapter by lazy {
        ResourcesTabAdapter{position->
            selectTab(position)
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    fun selectTab(position: Int) {
        tabList.forEachIndexed { index, resourcesTabEntity ->
            if(index==position){
                tabList[index].check=true
            }else{
                tabList[index].check=false
            }
        }

        // resourceList is changed in place rather than replaced, then both adapters are told to
        // redraw.
        resourceList.clear()
        resourceList.addAll(tabList[position].data)
        listAdapter.notifyDataSetChanged()
        tabAdapter.notifyDataSetChanged()
    }

    //配套资源
    val listAdapter by lazy {
        // position indexes a group in resourceList and childPosition an entry in its list; the
        // cast throws if that entry is not a Resources2DataEntity.
        ResourcesListAdapter{position,childPosition->
            //防止快速点击
            if (ClickThrottle.isRapidCall()) return@ResourcesListAdapter
            val type=(resourceList[position].list[childPosition]as Resources2DataEntity).type
            val data = resourceList[position].list[childPosition] as Resources2DataEntity
            val id=data.relationId
            val bundle=Bundle()
            bundle.putString("id",id)
            //pdf、zip
            if(type=="9"){
                navigateWithBundle(PdfActivity::class.java,bundle)
            }else if(type=="4"){
                navigateWithBundle(ResourcesZipActivity::class.java,bundle)
            }else if(type=="10"){
                navigateWithBundle(TxtActivity::class.java,bundle)
            }else if(type=="3"){
                // Audio and video also get the category id as "id2", and audio gets the state "0".
                bundle.putString("id2",categoryId)
                bundle.putString("state","0")
                navigateWithBundle(ResourcesAudioActivity::class.java,bundle)
            }else if(type=="2"){
                bundle.putString("id2",categoryId)
                navigateWithBundle(ResourcesVideoActivity::class.java,bundle)
            }
        }
    }
    @SuppressLint("AutoDispose")
    override fun initData() {
        // Requests the category's resources with the fixed second argument "0".
        ApiClient.create(ServerApi::class.java)
            .getResourceList(categoryId,"0")
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this,
                    { data ->
                        //获取到数据进行展示，
                        tabList.add(
                            ResourcesTabEntity(
                                "0",
                                "全部",
                                true,
                                data as ArrayList<Resources2Entity>
                            )
                        )
                        // Each group becomes a tab of its own, using its type as the tab id and
                        // its title as the label.
                        data.forEach {
                            val item=ArrayList<Resources2Entity>()
                            item.add(it)
                            tabList.add(ResourcesTabEntity(it.type,it.title,false,item))
                        }
                        tabAdapter.setNewData(tabList)
                        // The first screen shows every group, which matches the checked "全部" tab.
                        resourceList.clear()
                        resourceList.addAll(data)
                        listAdapter.setNewData(resourceList)


                    },
                    {
                        error ->
                    }
                )
            )
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ResourcesListBinding2 {
        return ResourcesListBinding2.inflate(layoutInflater)
    }

    override fun initView() {
        enableEdgeToEdge()

        //防止系统栏遮挡布局
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.toolbar.tvTitle.text=categoryTitle

        binding.rvTab.layoutManager=
            LinearLayoutManager(this).apply {
                orientation= LinearLayoutManager.HORIZONTAL
            }
        binding.rvTab.adapter=tabAdapter


        binding.rvList.layoutManager= LinearLayoutManager(this)
        binding.rvList.adapter=listAdapter
    }

    override fun initListener() {
    }
}
