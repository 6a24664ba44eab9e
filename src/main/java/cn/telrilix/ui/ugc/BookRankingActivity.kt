/*
 * A book ranking screen with one tab per stage, each backed by a BookRankingFragment inside a
 * ViewPager2. initView wires insets, the background, the tab list and the pager, and initData then
 * requests the tab list for the "stage" extra. A successful load replaces tabEntities and calls
 * updateTabs, which rebuilds the tabs and fragment factories and jumps to the requested stage. Tab
 * clicks move the pager, and pager page changes update the checked tab, which keeps the two in
 * step. A failed load shows a retry action that requests again, and the background image follows
 * the screen orientation.
 */
package cn.telrilix.ui.ugc

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import cn.telrilix.R
import cn.telrilix.adapter.CommonTab4Adapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.CommonTabEntity
import cn.telrilix.entity.GoodsRankingTabEntity
import app.binding.ActivityBookRankingBinding
import ui.guide.FragmentListStateAdapter
import cn.telrilix.api.ApiClient
import app.network.ResultObserver
import app.network.LifecycleTransformer
class BookRankingActivity : BaseActivity<ActivityBookRankingBinding>() {

    /**
     * A missing extra becomes "", so the fragments receive "" as the book id.
     */
    private val bookId: String by lazy { intent.getStringExtra("bookId") ?: "" }
    val stage: String by lazy { intent.getStringExtra("stage") ?: "" }
    val contentAdapter: FragmentListStateAdapter by lazy { FragmentListStateAdapter(this) }

    /**
     * A tab click only changes the pager page; the page-change callback then updates which tab is
     * checked.
     */
    val tabAdapter: CommonTab4Adapter by lazy {
        CommonTab4Adapter { index ->
            binding.pager.setCurrentItem(index)
        }
    }

    /**
     * These are the tabs from the last successful load, and their indices match both tab and page
     * positions.
     */
    val tabEntities: ArrayList<GoodsRankingTabEntity> = arrayListOf()


    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityBookRankingBinding {
        return ActivityBookRankingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        enableEdgeToEdge()
        setTransparentStatusBarDarkFont(false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top inset is not used as padding; instead it sets the height of the status bar
            // placeholder in the title bar, and an inset of 0 becomes a height of 1.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            binding.titleBar.statusBar.layoutParams.height = systemBars.top.takeIf { it != 0 } ?: 1
            insets
        }
        binding.titleBar.title.text = ""
        updateBackground(orientationIsPortrait = isPortrait())

        binding.tabList.adapter = tabAdapter

        setupPager()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateBackground(orientationIsPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun initData() {
        loadTabs()
    }

    @SuppressLint("AutoDispose")
    private fun loadTabs() {
        ApiClient.create(ServerApi::class.java).getGoodsRankingTabList(stage)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, {
                // A null result changes nothing, and a non-null one replaces the list, so a retry
                // does not add duplicate tabs.
                it?.let { tabs ->
                    tabEntities.clear()
                    tabEntities.addAll(tabs)
                    this.updateTabs()
                }
            }, {
                // On failure, the retry action calls loadTabs again.
                showRetry { loadTabs() }
            }))
    }

    private fun setupPager() {
        binding.pager.adapter = this.contentAdapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Only the tab at the selected position is checked, and every tab is then redrawn.
                tabAdapter.data.forEachIndexed { index, entity -> entity.setCheck(index == position) }
                tabAdapter.notifyDataSetChanged()
                binding.tabList.smoothScrollToPosition(position)
            }
        })
    }

    fun updateTabs() {
        // Select the tab of the requested stage, or the first one if it is missing.
        val selectedIndex = if (stage.isEmpty()) {
            0
        } else {
            // indexOfFirst returns -1 when nothing matches, so stage "B" in [A, B, C] gives 1
            // while "Z" gives -1 and is clamped to 0.
            tabEntities.indexOfFirst { it.stage == stage }.coerceAtLeast(0)
        }

        tabAdapter.setNewData(
            tabEntities.mapIndexed { index, entity ->
                CommonTabEntity(entity.stage, index == selectedIndex, entity.name)
            }
        )

        // With exactly one tab, the tab bar is hidden.
        binding.tabList.visibility = if (tabEntities.size == 1) View.GONE else View.VISIBLE

        // Factories are stored instead of fragments, so each fragment is built only when the
        // adapter asks for it.
        val items = ArrayList<() -> Fragment>()
        tabEntities.forEachIndexed { index, entity ->
            val selectBookId = if (index == selectedIndex) bookId else ""
            items.add {
                BookRankingFragment.newInstance(entity.stage, selectBookId)
            }
        }

        contentAdapter.setItems(items, true)
        // Page 0 is already current, so the jump only runs for a later index, and it is posted to
        // run after the new items are applied, without animation.
        if (selectedIndex > 0) {
            binding.pager.post {
                binding.pager.setCurrentItem(selectedIndex, false)
                binding.tabList.scrollToPosition(selectedIndex)
            }
        }
    }

    fun updateBackground(orientationIsPortrait: Boolean){
        // The portrait and landscape drawables are swapped here, both at startup and on
        // configuration changes.
        if(orientationIsPortrait){
            binding.backgroundImage.setImageResource(R.drawable.icon_book_ranking_bg)
        }else{
            binding.backgroundImage.setImageResource(R.drawable.icon_book_ranking_bg_land)
        }
    }

    override fun initListener() {


    }
}
