/*
 * Search screen that switches between a saved-history panel (clHistory) and a results panel
 * (llSearch) holding a tab strip over a ViewPager2 of SearchCourseFragment pages. A search from
 * the toolbar button, the keyboard search action or a history tag calls loadTabs to fetch tabs
 * from the server and build one page per tab, then calls setHistoryAndRefresh to record the term.
 * The tabs list is shared by the tab adapter, the pager callback and selectTab, which keep the
 * checked tab and the current page in step. History is a list of strings stored as JSON in
 * PreferenceStore, and clearing the search box returns to the history panel.
 */
package cn.telrilix.ui.home

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivitySearchDataBinding
import cn.telrilix.R
import cn.telrilix.adapter.CommonTabAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.CommonTabEntity
import cn.telrilix.view.CommonDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import app.common.PreferenceStore
import config.ConfigKeys
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver
import ui.guide.FragmentListStateAdapter

class SearchDataActivity : BaseActivity<ActivitySearchDataBinding>() {

    /**
     * Both are read lazily from the launching intent, and a missing extra becomes an empty string.
     * An empty categoryId means a search with an empty box cannot fall back to the category search
     * and shows a toast instead.
     */
    val categoryTitle: String by lazy { intent.getStringExtra("title") ?: "" }
    val categoryId: String by lazy { intent.getStringExtra("id") ?: "" }

    /**
     * Index i here matches page i in pagerAdapter, so selectTab can use one position for both the
     * strip and the pager.
     */
    var tabs = arrayListOf<CommonTabEntity>()
    var history = arrayListOf<String>()
    /**
     * Cap applied by setHistoryAndRefresh after duplicates are removed.
     */
    var maxHistorySize = 10

    val tabAdapter by lazy {
        CommonTabAdapter { index ->
            selectTab(index)
        }
    }

    private val pagerAdapter: FragmentListStateAdapter by lazy {
        FragmentListStateAdapter(this@SearchDataActivity)
    }

    /**
     * As called here, type "4" searches by category id and "5" by typed keyword. The results panel
     * is shown before the response arrives.
     */
    @SuppressLint("AutoDispose")
    fun loadTabs(type: String, keyword: String) {
        binding.clHistory.visibility = View.GONE
        binding.llSearch.visibility = View.VISIBLE
        ApiClient.create(ServerApi::class.java).getTabByType(type, keyword).compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { list ->
                tabs.clear()
                // With zero or one tab the strip is hidden. Otherwise the first tab is checked to
                // match the pager's first page.
                if (list.size < 2) {
                    binding.rvTab.visibility = View.GONE
                } else {
                    binding.rvTab.visibility = View.VISIBLE
                    list[0].isCheck = true
                }
                tabs.addAll(list)
                tabAdapter.setNewData(tabs)
                val fragments = arrayListOf<Fragment>()
                // Each page gets its tab id, a mode of "1" for a category search ("4") and "2"
                // otherwise, and the same keyword.
                for (i in tabs.indices) {
                    fragments.add(
                        SearchCourseFragment.newInstance(
                            tabs[i].id, if (type == "4") "1" else "2", keyword
                        )
                    )
                }
                if (fragments.size > 0) {
                    pagerAdapter.setFragments(fragments)
                    // Setting the limit to the page count keeps every page loaded, so moving
                    // between tabs does not rebuild pages.
                    binding.viewPager.offscreenPageLimit = fragments.size
                    binding.llEmpty.visibility = View.GONE
                    binding.viewPager.visibility = View.VISIBLE
                } else {
                    binding.llEmpty.visibility = View.VISIBLE
                    binding.viewPager.visibility = View.GONE
                }
            }, {
                // A failed request clears the previous results and shows the empty view
                tabs.clear()
                tabAdapter.setNewData(tabs)
                pagerAdapter.setFragments(arrayListOf<Fragment>())
                binding.rvTab.visibility = View.GONE
                binding.llEmpty.visibility = View.VISIBLE
                binding.viewPager.visibility = View.GONE
            }))
    }

    /**
     * Reached both from a tab click and from the pager's onPageSelected. It checks exactly one tab
     * and moves the pager to that page.
     */
    fun selectTab(position: Int) {
        for (i in tabs.indices) {
            if (i == position) tabs[i].isCheck = true
            else tabs[i].isCheck = false
        }
        tabAdapter.notifyDataSetChanged()
        binding.viewPager.currentItem = position
    }

    /**
     * If nothing is stored it returns early and leaves this.history and the shown tags as they
     * were.
     */
    fun loadHistory() {
        binding.clHistory.visibility = View.VISIBLE
        binding.llSearch.visibility = View.GONE
        // The key is the PREFIX_KEY value plus "history". setHistoryAndRefresh and the delete
        // dialog use the same key.
        val history = PreferenceStore.getInstance().getString(PreferenceStore.getInstance().getValue(ConfigKeys.PREFIX_KEY) + "history")
        if (history.isEmpty()) return
        val tags: List<String> =
            gson.fromJson(history, Array<String>::class.java).toList()
        this.history.clear()
        for (tag in tags) {
            this.history.add(tag)
        }
        refreshHistoryTags()
    }

    /**
     * Example: history [b, a, c] and a search for "a" becomes [a, b, a, c], which dedupes to [a,
     * b, c]. With 11 distinct entries the loop stops at 10.
     */
    fun setHistoryAndRefresh(history: String) {
        this.history.add(0, history)
        // Newest first, without duplicates, at most maxHistorySize entries
        val tags = arrayListOf<String>()
        for (i in this.history.indices) {
            if (tags.none { it == this.history[i] }) {
                tags.add(this.history[i])
            }
            if (maxHistorySize == tags.size) break
        }
        this.history = tags
        // A tag built here only fills the search box. Tags built by refreshHistoryTags also run
        // the search.
        binding.tfl.adapter = object : TagAdapter<String>(tags) {

            override fun getView(
                parent: FlowLayout,
                position: Int,
                item: String,
            ): View {
                val view = LayoutInflater.from(this@SearchDataActivity)
                    .inflate(R.layout.layout_label, binding.tfl, false)
                val tv = view.findViewById<TextView>(R.id.tv)
                tv.setText(item)
                tv.setOnClickListener {
                    binding.toolbar.etSearch.setText(item)
                }
                return view
            }
        }
        // The deduped, capped list is saved, so the next loadHistory restores the same order.
        PreferenceStore.getInstance().putString(
            PreferenceStore.getInstance().getValue(ConfigKeys.PREFIX_KEY) + "history",
            gson.toJson(this@SearchDataActivity.history)
        )
    }

    /**
     * Rebuilds the tag view from this.history. Clicking a tag fills the box, runs a keyword search
     * and moves the tag to the front of the history.
     */
    fun refreshHistoryTags() {
        binding.tfl.adapter = object : TagAdapter<String>(history) {

            override fun getView(
                parent: FlowLayout,
                position: Int,
                item: String,
            ): View {
                val view = LayoutInflater.from(this@SearchDataActivity)
                    .inflate(R.layout.layout_label, binding.tfl, false)
                val tv = view.findViewById<TextView>(R.id.tv)
                tv.setText(item)
                tv.setOnClickListener {
                    binding.toolbar.etSearch.setText(item)
                    // The text is set first and then read back trimmed, so the search and the
                    // history use the same string.
                    loadTabs("5", binding.toolbar.etSearch.text.toString().trim())
                    setHistoryAndRefresh(binding.toolbar.etSearch.text.toString().trim())
                }
                return view
            }
        }
    }

    fun showKeyboard(editText: EditText) {
        KeyboardUtils.showSoftInput(editText)
    }

    override fun initView() {
        enableEdgeToEdge()
        // Pads the root view by the system bar insets, because edge-to-edge drawing would
        // otherwise put content under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.toolbar.etSearch.hint = categoryTitle
        // An empty box shows the saved history, and any prefilled text shows the results panel
        // instead.
        if (binding.toolbar.etSearch.text.isEmpty()) loadHistory()
        else {
            binding.clHistory.visibility = View.GONE
            binding.llSearch.visibility = View.VISIBLE
        }
        showKeyboard(binding.toolbar.etSearch)
        val layoutManager = LinearLayoutManager(this@SearchDataActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvTab.layoutManager = layoutManager
        binding.rvTab.adapter = tabAdapter
        binding.viewPager.adapter = pagerAdapter
        // Swiping pages updates the checked tab through selectTab.
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectTab(position)
            }
        })
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.toolbar.tvSearch.setOnClickListener {
            // With an empty box the search falls back to the category: the title fills the box and
            // goes into history, and the category id is the query.
            if (binding.toolbar.etSearch.text.isEmpty()) {
                if (categoryId.isEmpty()) {
                    showToast("请输入关键字搜索")
                    return@setOnClickListener
                }
                binding.toolbar.etSearch.setText(categoryTitle)
                loadTabs("4", categoryId)
                setHistoryAndRefresh(categoryTitle)
            } else {
                // Text that is only whitespace starts no search and adds nothing to history.
                if (binding.toolbar.etSearch.text.toString().trim().isEmpty()) return@setOnClickListener
                loadTabs("5", binding.toolbar.etSearch.text.toString().trim())
                setHistoryAndRefresh(binding.toolbar.etSearch.text.toString().trim())
            }
        }
        binding.toolbar.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Whenever an edit leaves the box empty, the screen switches back to the history
            // panel.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.toolbar.etSearch.text.isEmpty()) {
                    loadHistory()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.ivDelete.setOnClickListener {
            // Declared before it is assigned so the confirm and cancel lambdas can dismiss the
            // dialog they belong to.
            var deleteDialog: CommonDialog? = null
            deleteDialog = CommonDialog(this@SearchDataActivity).setTitleText("确认删除全部搜索历史")
                .setConfirmButton("确定", {
                    // An empty string is stored, so the next loadHistory returns before parsing.
                    PreferenceStore.getInstance()
                        .putString(PreferenceStore.getInstance().getValue(ConfigKeys.PREFIX_KEY) + "history", "")
                    history.clear()
                    refreshHistoryTags()
                    deleteDialog?.dismiss()
                }).setCancelButton("取消", {
                    deleteDialog?.dismiss()
                }).setMessage("")
            deleteDialog.show()
        }
        // Handles the keyboard search key the same way as the toolbar button, then hides the
        // keyboard. Returning true consumes the action, and false lets other actions keep their
        // default handling.
        binding.toolbar.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (binding.toolbar.etSearch.text.isEmpty()) {
                    // Here the title is put in the box before categoryId is checked, so it appears
                    // even when the toast is shown.
                    binding.toolbar.etSearch.setText(categoryTitle)
                    if (categoryId.isEmpty()) {
                        showToast("请输入关键字搜索")
                        return@setOnEditorActionListener true
                    }
                    loadTabs("4", categoryId)
                    setHistoryAndRefresh(categoryTitle)
                } else {
                    if (binding.toolbar.etSearch.text.toString().trim().isEmpty()) return@setOnEditorActionListener true
                    loadTabs("5", binding.toolbar.etSearch.text.toString().trim())
                    setHistoryAndRefresh(binding.toolbar.etSearch.text.toString().trim())
                }
                KeyboardUtils.hideSoftInput(this@SearchDataActivity)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Supplies the view binding that BaseActivity exposes as binding.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivitySearchDataBinding? {
        return ActivitySearchDataBinding.inflate(layoutInflater)
    }

}
