/*
 * Shows the resources of one book tab, fetched with the bookId, tabId, id and path extras, in a
 * vertical list whose items open ResourcesListActivity. The lazy adapter is attached to the list
 * in initView and filled with the response's resourceList in initData.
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
import app.binding.ActivityResourcesList2Binding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.adapter.ResourcesList3Adapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.api.ApiClient
@UnstableApi
class ResourcesList2Activity:BaseActivity<ActivityResourcesList2Binding>() {
    /**
     * The extras are read on first use and are null when the caller did not supply them; they go
     * unchanged into the request.
     */
    private val title by lazy { intent.getStringExtra("title") }
    private val id by lazy { intent.getStringExtra("id") }
    private val bookId by lazy { intent.getStringExtra("bookId") }
    private val tabId by lazy { intent.getStringExtra("tabId") }
    private val path by lazy { intent.getStringExtra("path") }
    /**
     * Each tap passes the item's catalogId as "id" and its name as "title", the two extras
     * ResourcesListActivity reads as categoryId and categoryTitle.
     */
    val adapter by lazy {
        ResourcesList3Adapter{ item,position->
            val bundle=Bundle()
            bundle.putString("id",item.catalogId)
            bundle.putString("title",item.name)
            navigateWithBundle(ResourcesListActivity::class.java,bundle)
        }
    }
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityResourcesList2Binding {
        return ActivityResourcesList2Binding.inflate(layoutInflater)
    }

    @SuppressLint("AutoDispose")
    override fun initData() {
        ApiClient.create(ServerApi::class.java)
            .getBookTabDetail(bookId,tabId,id,path)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this,{data->
                adapter.setNewData(data.resourceList)
            },{error->}))
    }

    override fun initView() {
        enableEdgeToEdge()

        // Pads the root view by the system bar insets so edge-to-edge content is not drawn under
        // the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The toolbar always shows the fixed "配套资源" heading, while the title passed in goes to
        // nameText below it.
        binding.toolbar.tvTitle.text = "配套资源"

        binding.nameText.text=title

        binding.list.layoutManager= LinearLayoutManager(this)
        binding.list.adapter=adapter
    }

    override fun initListener() {

    }


}
