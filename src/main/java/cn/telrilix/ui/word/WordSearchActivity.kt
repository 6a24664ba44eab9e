/*
 * Runs a paged keyword search over one textbook's words and keeps a per-user search history. The
 * keyboard's search action and the history tags set page to 1 and call search, which fetches one
 * page from the server and passes the reply to onSearchSuccess or onSearchError. Load-more and the
 * retry prompt call search again with the stored keyword. The history list is saved as a JSON
 * array in PreferenceStore under the user's UID plus a fixed suffix, and each change rewrites that
 * entry. Tapping a result fetches the full word, puts it in a shared WordViewModel and opens
 * WordStudyActivity.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.telrilix.R
import cn.telrilix.adapter.WordSearchAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.BaseListEntity
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.WordSettingEntity
import cn.telrilix.view.CommonDialog

import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.Gson
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import config.ConfigKeys
import app.binding.ActivityWordSearchBinding

import cn.telrilix.api.ApiClient
import app.network.ResultObserver
import app.network.LifecycleTransformer
import app.common.PreferenceStore
import app.common.ClickThrottle

import viewmodel.WordViewModel
import viewmodel.WordViewModelFactories

@SuppressLint("AutoDispose")
class WordSearchActivity : BaseActivity<ActivityWordSearchBinding>() {

    /**
     * Textbook id from the launching intent, empty when absent; it is sent with both the search
     * request and the word-detail request.
     */
    val id by lazy { intent.getStringExtra("id") ?: "" }
    val pageTitle by lazy { intent.getStringExtra("title") ?: "" }

    /**
     * Current 1-based page. Callers reset it to 1 before a new keyword, load-more advances it, and
     * search itself only reads it.
     */
    private var page = 1
    private var pageSize = 15
    private var searchKeyword = ""
    /**
     * True after a page beyond the first fails; search clears it on every call.
     */
    private var loadFailed = false
    /**
     * Counter stamped on each request, and a response is applied only if its stamp still equals
     * the counter. For example, searching 'a' and then 'ab' gives seqs 1 and 2, so a late reply
     * for 'a' is ignored.
     */
    private var searchSeq = 0
    /**
     * Maximum number of entries addToHistory keeps.
     */
    var historyLimit = 10
    var searchHistory = ArrayList<String>()

    /**
     * Rows gathered across the loaded pages of the current keyword; WordItemClick reads rows from
     * it by position.
     */
    private var words = ArrayList<TextbookWordEntity>()

    private val adapter by lazy {
        // Row taps reach WordItemClick with the tapped position.
        WordSearchAdapter(WordItemClick(this))
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityWordSearchBinding {
        return ActivityWordSearchBinding.inflate(layoutInflater)
    }

    override fun initView() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Starting with an empty box shows the stored history tags; otherwise the results area is
        // shown.
        if (binding.etSearch.text.isEmpty()) {
            loadHistory()
        } else {
            binding.layoutHistoryList.visibility = View.GONE
            binding.ll.visibility = View.VISIBLE
        }

        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter

        binding.refreshLayout.setRefreshFooter(ClassicsFooter(this))
        // Only pull-up loading is used. Pull-to-refresh is off, and loading more is allowed even
        // when the first page does not fill the screen.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)

        // Load-more re-runs the last submitted search for the next page, or the failed page again.
        binding.refreshLayout.setOnLoadMoreListener {
            if (!loadFailed) {
                page++
            }
            search(searchKeyword)
        }

        // Focus and the keyboard are requested by a task posted 200 ms later, not during initView.
        binding.etSearch.postDelayed({ focusSearchBox() }, 200)
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener {
            onBackClick(it)
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Emptying the box, by typing or with the clear button, switches back to the
                // history tags.
                if (s.isNullOrEmpty()) {
                    loadHistory()
                }
                updateClearButtonLater()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Focus changes also matter, because the clear button shows only for a focused, non-empty
        // box.
        binding.etSearch.setOnFocusChangeListener { _, _ ->
            updateClearButtonLater()
        }

        binding.ivDeleteHistory.setOnClickListener {
            onClearHistoryClick(it)
        }

        binding.etSearch.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(view, actionId, event)
        }

        binding.ivClear.setOnClickListener {
            onClearClick(it)
        }
    }

    @SuppressLint("AutoDispose")
    fun search(content: String) {
        // Stored so that load-more and retry repeat this keyword.
        searchKeyword = content
        loadFailed = false
        val seq = ++searchSeq
        binding.layoutHistoryList.visibility = View.GONE
        binding.ll.visibility = View.VISIBLE

        // Requests whatever page the caller left in page, with pageSize rows.
        ApiClient.create(ServerApi::class.java).searchTextbookWords(id, content, page, pageSize)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(
                this,
                { if (seq == searchSeq) onSearchSuccess(it) },
                { if (seq == searchSeq) onSearchError(content) }
            ))
    }

    private fun onSearchSuccess(it: BaseListEntity<TextbookWordEntity>) {
        // A first page replaces the previous keyword's rows, and later pages append to them.
        if (page == 1) {
            words.clear()
        }

        words.addAll(it.rows)
        // More pages exist while the server total is larger than the rows held. With total 40 and
        // pageSize 15, pages 1 and 2 give 30 rows, so loading stays open; page 3 brings 40 and
        // loading is closed. resetNoMoreData reopens a footer that an earlier keyword closed.
        if (it.total.toInt() > words.size) {
            binding.refreshLayout.resetNoMoreData()
            binding.refreshLayout.finishLoadMore()
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }

        // Only a first page chooses between the empty text and the list; later pages just redraw.
        if (page == 1) {
            if (words.isEmpty()) {
                binding.tvEmpty.visibility = View.VISIBLE
                binding.refreshLayout.visibility = View.GONE
            } else {
                binding.tvEmpty.visibility = View.GONE
                binding.refreshLayout.visibility = View.VISIBLE
                adapter.setNewData(words)
            }
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    private fun onSearchError(content: String) {
        // A failed first page leaves loadFailed false. Only a later page ends the footer's loading
        // state and marks that page to be requested again.
        if (page != 1) {
            binding.refreshLayout.finishLoadMore()
            loadFailed = true
        }
        // The retry repeats this keyword with whatever page is current at that time.
        showRetry(SearchRetry(this, content))
    }

    /**
     * Posted so the check runs after the current text or focus event has finished.
     */
    private fun updateClearButtonLater() {
        binding.etSearch.post { updateClearButton() }
    }

    private fun updateClearButton() {
        val hasFocus = binding.etSearch.isFocused
        if (binding.etSearch.text.isNotEmpty() && hasFocus) {
            binding.ivClear.visibility = View.VISIBLE
        } else {
            binding.ivClear.visibility = View.GONE
        }
    }

    private fun loadHistory() {
        binding.layoutHistoryList.visibility = View.VISIBLE
        binding.ll.visibility = View.GONE

        // The key is the stored UID followed by the history suffix, so each user has a separate
        // list. An empty string means no history and leaves searchHistory as it is.
        val results = PreferenceStore.get().readString(PreferenceStore.get().getString(ConfigKeys.UID) + "WORD_SEARCH_history")!!
        if (results.isNotEmpty()) {
            val items: Array<String> = gson.fromJson(results, Array<String>::class.java)
            searchHistory.clear()
            items.toList().forEach { searchHistory.add(it) }
            refreshHistoryTags()
        }
    }

    fun showKeyboard(editText: EditText) {
        editText.requestFocus()
        KeyboardUtils.showSoftInput(editText)
    }

    private fun refreshHistoryTags() {
        // A new TagAdapter is built on every call, because addToHistory replaces searchHistory
        // with a new list object.
        binding.flowLayout.adapter = object : TagAdapter<String>(searchHistory) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val itemView: View = LayoutInflater.from(this@WordSearchActivity).inflate(
                    R.layout.layout_label_word,
                    binding.flowLayout,
                    false
                )

                val textView = itemView.findViewById<TextView>(R.id.tv)
                textView.text = s

                val deleteView = itemView.findViewById<ImageView>(R.id.iv_delete)
                textView.setOnClickListener {
                    // setText fires onTextChanged with a non-empty value, so the history is not
                    // reloaded. page is reset first because search reads it.
                    binding.etSearch.setText(s)
                    page = 1
                    search(s)

                    addToHistory(s)
                    binding.etSearch.clearFocus()
                    KeyboardUtils.hideSoftInput(this@WordSearchActivity)
                }

                deleteView.setOnClickListener {
                    removeFromHistory(s)
                }
                return itemView
            }
        }
    }

    fun removeFromHistory(text: String) {
        // Iterates over a copy so the removal cannot disturb the loop. Only the first equal entry
        // is removed, and then the list is saved.
        for (s in searchHistory.toList()) {
            if (s == text) {
                searchHistory.remove(s)
                refreshHistoryTags()

                PreferenceStore.get().putString(PreferenceStore.get().getString(ConfigKeys.UID) + "WORD_SEARCH_history", gson.toJson(searchHistory))
                return
            }
        }
    }

    // Puts the keyword first, drops duplicates and keeps at most historyLimit entries.
    private fun addToHistory(text: String) {
        // With history [b, a, c] and text a, the list becomes [a, b, a, c] and result keeps [a, b,
        // c]. With historyLimit 2, it stops at [a, b].
        searchHistory.add(0, text)

        val result = ArrayList<String>()
        for (item in searchHistory) {
            var exist = false
            for (add in result) {
                if (item == add) {
                    exist = true
                    break
                }
            }

            if (!exist) {
                result.add(item)
            }

            if (result.size == historyLimit) {
                break
            }
        }

        searchHistory = result

        refreshHistoryTags()

        PreferenceStore.get().putString(PreferenceStore.get().getString(ConfigKeys.UID) + "WORD_SEARCH_history", gson.toJson(searchHistory))
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onClearHistoryClick(view: View) {
        // Declared before it is assigned so the button lambdas can refer to the dialog; they run
        // on click, after it is set.
        var commonDialog: CommonDialog? = null
        commonDialog = CommonDialog(this)
            .setMessage("确认删除全部搜索历史")
            .setConfirmButton("确定", View.OnClickListener { view ->
                onClearHistoryConfirm(commonDialog, view)
            })
            .setCancelButton("取消",View.OnClickListener { view ->
                onClearHistoryCancel(commonDialog, view)
            })
            .setTitleText("")

        commonDialog.show()
    }

    private fun onClearHistoryConfirm(
        commonDialog: CommonDialog?,
        it: View
    ) {
        // Stores an empty string, which loadHistory treats as no history.
        PreferenceStore.get().putString(PreferenceStore.get().getString(ConfigKeys.UID) + "WORD_SEARCH_history", "")
        searchHistory.clear()
        refreshHistoryTags()
        commonDialog?.dismiss()
    }

    private fun onClearHistoryCancel(commonDialog: CommonDialog?, it: View) {
        commonDialog?.dismiss()
    }

    private fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        var handled = false
        // Only the search action is consumed; other actions return false and keep their default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // An empty box shows a prompt and the history instead of searching.
            if (binding.etSearch.text.isNullOrEmpty()) {
                showToast("请输入关键字搜索")

                loadHistory()
            } else {
                val keyword = binding.etSearch.text.trim().toString()
                // Input made only of spaces is consumed without searching or hiding the keyboard.
                if (keyword.isEmpty()) {
                    return true
                }

                page = 1
                search(keyword)

                addToHistory(keyword)
                binding.etSearch.clearFocus()
            }
            KeyboardUtils.hideSoftInput(this)
            handled = true
        }
        return handled
    }

    private fun onClearClick(view: View) {
        // Clearing the text triggers onTextChanged, which brings back the history tags.
        binding.etSearch.setText("")
        binding.etSearch.requestFocus()
        showKeyboard(binding.etSearch)
    }

    private fun focusSearchBox() {
        showKeyboard(binding.etSearch)
    }

    // Builds the view model through the application-wide factory.
    inline fun <reified T : ViewModel> Activity.obtainViewModel(): T {
        // The provider is built from the store owner returned for the application, not from this
        // activity's own ViewModelStore.
        val factory = WordViewModelFactories.getStoreOwner(application)
        return ViewModelProvider(factory).get(T::class.java)
    }

    /**
     * The view model is obtained only on the first read of the returned Lazy.
     */
    fun Activity.wordContext(): Lazy<WordViewModel> = lazy { obtainViewModel<WordViewModel>() }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Handles a tap on a result row: it fetches the word's full record by wordId, then opens the
     * study screen.
     */
    class WordItemClick(private val activity: WordSearchActivity) : (Int) -> Unit {

        override fun invoke(position: Int) {
            loadWordDetail(position)
        }

        @SuppressLint("AutoDispose")
        fun loadWordDetail(position: Int) {
            // Taps that ClickThrottle reports as rapid are dropped before any request is made.
            if (ClickThrottle.isRapidCall()) {
                return
            }

            // The wordId comes from activity.words at the tapped position.
            ApiClient.create(ServerApi::class.java).getTextbookWord(activity.id, activity.words.get(position).wordId)
                .compose(LifecycleTransformer(activity))
                .subscribe(ResultObserver(
                    activity,
                    { openWordStudy(activity, position, it) },
                    { logError(it) }
                ))
        }

        companion object {
            private fun openWordStudy(
                activity: WordSearchActivity,
                position: Int,
                entity: TextbookWordEntity,
            ) {
                // The study screen gets a one-item list holding only the fetched word, which is
                // why the bundle passes position 0.
                val models = ArrayList<TextbookWordEntity>()
                models.add(entity)

                val wordViewModel by with(activity) { wordContext() }
                wordViewModel.setWordList(models)

                var settingEntity: WordSettingEntity
                // Study settings are stored per user and chapter under UID + WORD_SETTING +
                // chapterId, with an empty chapter part when chapterId is null.
                val setting =
                    PreferenceStore.get().getString(ConfigKeys.UID) + "WORD_SETTING" + (activity.words.get(position).chapterId ?: "")

                val settingJson = PreferenceStore.get().getString(setting)!!
                // With no stored settings, a default WordSettingEntity is used; otherwise the
                // saved JSON is parsed.
                if (settingJson.isEmpty()) {
                    settingEntity = WordSettingEntity()
                } else {
                    settingEntity = Gson().fromJson(settingJson, WordSettingEntity::class.java)
                }

                // wordCategory is set to '0' on both paths before the settings are shared.
                settingEntity.wordCategory = "0"
                wordViewModel.setWordSetting(settingEntity)

                val bundle = Bundle()
                bundle.putString("id", activity.id)
                bundle.putString("wordId", activity.words.get(position).wordId)
                bundle.putInt("position", 0)
                // The title is the clicked row's chapter name, not pageTitle.
                bundle.putString("title", activity.words.get(position).chapterName)
                activity.navigateWithBundle(WordStudyActivity::class.java, bundle)
            }

            private fun logError(e: Throwable?) {

            }
        }
    }

    companion object {
        const val HISTORY_KEY = "WORD_SEARCH_history"
    }
}
