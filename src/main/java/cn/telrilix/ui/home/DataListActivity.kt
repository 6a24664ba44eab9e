/*
 * Shows a server-supplied list of tabs, each backed by its own CommonCourseFragment page in a
 * ViewPager2, with a horizontal tab strip kept in step. initData attaches the adapters and the
 * page callback first, then calls loadTabs. loadTabs fetches the tabs for the intent's type and
 * id. On success the tabs fill the shared tabs list, pages are built, and the title or strip is
 * shown by tab count. On failure, or when no tabs come back, an empty view replaces the pager. Tab
 * taps and page swipes both pass through selectTab, which moves the check flag and the pager
 * together.
 */
package cn.telrilix.ui.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityDataListBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.adapter.CommonTab1Adapter
import cn.telrilix.adapter.HomeAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.CommonTabEntity
import cn.telrilix.api.ApiClient
import ui.guide.FragmentListStateAdapter

class DataListActivity : BaseActivity<ActivityDataListBinding>() {

    /**
     * Title may be null; id and type fall back to an empty string and styleType to 2 when the
     * intent lacks them.
     */
    private val titleArg: String? by lazy { intent.getStringExtra("title") }
    private val idArg: String by lazy { intent.getStringExtra("id") ?: "" }
    private val typeArg: String by lazy { intent.getStringExtra("type") ?: "" }
    private val styleTypeArg: Int by lazy { intent.getIntExtra("styleType", 2) }

    fun getPageTitle(): String? = titleArg
    fun getId2(): String = idArg
    fun getType(): String = typeArg
    fun getStyleType(): Int = styleTypeArg

    /**
     * The same list instance is given to tabAdapter, and selectTab changes its check flags in
     * place.
     */
    var tabs = ArrayList<CommonTabEntity>()

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityDataListBinding? {
        return ActivityDataListBinding.inflate(layoutInflater)
    }

    private val homeAdapter: HomeAdapter by lazy { HomeAdapter(ArrayList()) { _, _, _ -> } }

    private val tabAdapter: CommonTab1Adapter by lazy {
        // Tab taps route into selectTab, which also moves the pager, so the strip and the pages
        // stay aligned from either side.
        CommonTab1Adapter { position ->
            selectTab(position)
        }
    }

    private val pagerAdapter: FragmentListStateAdapter by lazy {
        FragmentListStateAdapter(this)
    }

    @SuppressLint("AutoDispose")
    override fun initData() {
        binding.rvTab.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.rvTab.adapter = tabAdapter
        binding.viewPager.adapter = pagerAdapter
        // Swiping to a page calls selectTab so the matching tab becomes checked.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectTab(position)
            }
        })
        // Runs after the adapters are attached, because the load callbacks write into tabAdapter
        // and pagerAdapter.
        loadTabs()
    }

    @SuppressLint("AutoDispose")
    fun loadTabs() {
        // The request takes type then id, and its result goes to onTabsLoaded on success or
        // onTabsLoadError on failure.
        ApiClient.create(ServerApi::class.java)
            .getTabByType(getType(), getId2())
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(this, {
                    onTabsLoaded(it)
                }, {
                    onTabsLoadError(it)
                })
            )
    }

    private fun onTabsLoaded(list: List<CommonTabEntity>) {
        // New tabs are appended to the existing list, which is then handed to the adapter.
        tabs.addAll(list)
        tabAdapter.setNewData(tabs)
        // fragment view pager
        val fragments = ArrayList<Fragment>()
        // The argument names do not match the values: the intent id goes in as type, each tab's id
        // as type2, and the intent type as tab.
        for (i in tabs.indices) {
            fragments.add(
                CommonCourseFragment.newInstance(
                    type = getId2(),
                    type2 = tabs[i].id,
                    tab = getType(),
                    styleType = getStyleType()
                )
            )
        }
        // Example: with 0 or 1 tab the strip is hidden and the intent title shown; with 3 tabs the
        // strip shows and the title hides.
        if (tabs.size < 2) {
            binding.rvTab.visibility = View.GONE
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = getPageTitle()
        } else {
            binding.rvTab.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.GONE
        }
        if (fragments.size > 0) {
            pagerAdapter.setFragments(fragments)
            // A limit equal to the page count keeps every page alive once created. For example,
            // with 4 tabs, swiping never recreates a page.
            binding.viewPager.offscreenPageLimit = fragments.size
            binding.llEmpty.visibility = View.GONE
            binding.viewPager.visibility = View.VISIBLE
        } else {
            binding.llEmpty.visibility = View.VISIBLE
            binding.viewPager.visibility = View.GONE
        }
    }

    /**
     * A failed request shows the same empty state as a successful load with zero tabs.
     */
    private fun onTabsLoadError(e: Throwable?) {
        binding.llEmpty.visibility = View.VISIBLE
        binding.viewPager.visibility = View.GONE
    }

    /**
     * For an in-range position exactly one tab ends up checked; an out-of-range position clears
     * every flag. notifyDataSetChanged then redraws the whole strip.
     */
    fun selectTab(position: Int) {
        for (i in tabs.indices) {
            if (i == position) {
                tabs[i].check = true
            } else {
                tabs[i].check = false
            }
        }
        tabAdapter.notifyDataSetChanged()
        binding.viewPager.currentItem = position
    }

    override fun initListener() {
    }

    /**
     * enableEdgeToEdge lets content draw behind the system bars, so the listener pads the root
     * view R.id.main back inside them.
     */
    override fun initView() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            return@setOnApplyWindowInsetsListener this.applyWindowInsets(v, insets)
        }
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        // Returning the insets unchanged leaves them available to child views as well.
        return insets
    }
}
