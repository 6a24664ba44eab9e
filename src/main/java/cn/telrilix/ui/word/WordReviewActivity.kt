/*
 * Lists the words due for review, either those of one review date or the collected words. initData
 * installs the request as viewModel.source, applies the stored settings and then, in dated mode,
 * loads the dates and picks one before the first refresh. Each refresh cancels the previous
 * request. The raw list and the settings sit in ReviewViewModel's StateFlows, and reviewWords
 * combines them into the filtered list. Marking, collecting and the three tests all send
 * textbookId and the current chapterId, which selectDate changes.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityWordReviewBinding
import app.common.PreferenceStore
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.adapter.WordAdapter
import cn.telrilix.adapter.WordUnitTabAdapter
import cn.telrilix.api.ApiClient
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.CommonTabEntity
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.WordSettingEntity
import cn.telrilix.utils.WordStatusHelper
import cn.telrilix.view.WordEvaluationPopup
import cn.telrilix.view.WordSettingPopup
import config.ConfigKeys
import com.lxj.xpopup.XPopup
import com.zy.base_view.data.entity.BaseBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 单词复习：按复习日期（extra "fxId"，默认最近一天）列出待复习单词，可标记掌握 / 收藏，
 * 并以这些单词进入英译汉、汉译英和拼写测试。extra "isCollect" 为 "1" 时复习收藏单词。
 */
class WordReviewActivity : BaseActivity<ActivityWordReviewBinding>() {

    val textbookId by lazy { intent.getStringExtra("id") ?: "" }
    /** "1": the collected words; otherwise the words of a review date. */
    val reviewMode by lazy { intent.getStringExtra("isCollect") ?: "0" }
    /** The chosen review date (the tests take it as chapter and review date). */
    var chapterId: String = ""
    /**
     * Name of the checked date tab; empty in collected mode, where no tabs are built.
     */
    val unitLabel: String get() = dateTabs.firstOrNull { it.check }?.name ?: ""
    /** The user's review settings (collected review and dated review keep their own). */
    private val settingKey: String
        get() = PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + if (reviewMode == "1") WordSettingPopup.WORD_COLLECT_SETTING else WordSettingPopup.WORD_FUXI_SETTING

    /**
     * Scoped to this activity, so each review screen has its own list and settings.
     */
    val viewModel by lazy { ViewModelProvider(this)[ReviewViewModel::class.java] }
    val adapter by lazy { WordAdapter(PageChangeForwarder(this)) }
    private val dateAdapter by lazy { WordUnitTabAdapter { pos -> selectDate(pos) } }
    /**
     * Tabs are flagged in place by selectDate and then redrawn through dateAdapter.
     */
    private val dateTabs = ArrayList<CommonTabEntity>()

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityWordReviewBinding =
        ActivityWordReviewBinding.inflate(layoutInflater)

    override fun initView() {
        // The passed title gets a suffix by mode, e.g. title "Book" in collected mode shows
        // "Book收藏复习".
        binding.titleBar.tvTitle.text = (intent.getStringExtra("title") ?: "") + if (reviewMode == "1") "收藏复习" else "单词复习"
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.rvDate.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvDate.adapter = dateAdapter
        binding.titleBar.ivRight.visibility = View.VISIBLE
    }

    override fun initListener() {
        adapter.setOnItemChildClickListener { _, view, position ->
            val word = adapter.data[position]
            when (view.id) {
                // Mastered is true for this row and false for the next one; the flag after it is
                // true only in dated mode.
                R.id.ll_master -> WordStatusHelper.updateMasterStatus(this, this, textbookId, word.wordId, true, reviewMode != "1", chapterId, MarkMasteredAction(this, word.wordId))
                R.id.ll_no_master -> WordStatusHelper.updateMasterStatus(this, this, textbookId, word.wordId, false, reviewMode != "1", chapterId, MarkUnmasteredAction(this, word.wordId))
                // A favoriteStatus of "0" asks to collect the word; any other value, including
                // "1", asks to remove it.
                R.id.ll_collect -> WordStatusHelper.updateFavoriteStatus(this, this, textbookId, word.chapterId, word.wordId, word.favoriteStatus == "0", ToggleFavoriteAction(this, word.wordId, word.favoriteStatus))
            }
        }
        // Translation tests are typed "1" and "2", and the spelling test uses "", which startTest
        // maps to the spelling progress check.
        binding.tvTranslation.setOnClickListener { startTest("1", "上次的英译汉还没有结束，\n需要继续吗？", WordEvaluationLauncher(this)) }
        binding.tvTranslation2.setOnClickListener { startTest("2", "上次的汉译英还没有结束，\n需要继续吗？", WordEvaluationTypeTwoLauncher(this)) }
        binding.tvSpelling.setOnClickListener { startTest("", "上次的拼写还未结束，需要继续吗？", SpellingModeLauncher(this)) }
        binding.titleBar.ivRight.setOnClickListener {
            // The popup gets the settings key of the current mode, so dated and collected settings
            // are saved apart.
            XPopup.Builder(this).asCustom(WordSettingPopup(this, settingKey, reviewMode, click = SettingsChangeListener(settingKey, this))).show()
        }
    }

    override fun initData() {
        lifecycleScope.launch { LoadWordsCoroutine(this@WordReviewActivity).run(this) }
        // The lambda reads chapterId at each refresh, so a date chosen later by loadDates or
        // selectDate applies to the next request.
        viewModel.source = { ApiClient.create(ServerApi::class.java).getReviewWordList(textbookId, chapterId) }
        // Runs the same listener the settings popup gets, once, before the first refresh.
        SettingsChangeListener(settingKey, this)("")
        // Collected mode has no dates, so it refreshes at once with chapterId still "".
        if (reviewMode != "1") loadDates() else viewModel.refresh()
    }

    @SuppressLint("AutoDispose")
    private fun loadDates() {
        ApiClient.create(ServerApi::class.java).getReviewDateList(textbookId)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { dates ->
                if (dates.isNullOrEmpty()) {
                    // An empty list, not null, marks the load as finished with no words.
                    viewModel.words.value = emptyList()
                    return@ResultObserver
                }
                // The date handed on (fxId) is chosen, else the latest one.
                val fxId = intent.getStringExtra("fxId") ?: ""
                // With dates [a, b, c], fxId "b" picks index 1; a missing or unmatched fxId gives
                // index 2, the last.
                val chosen = dates.indexOfFirst { it.date == fxId }.takeIf { it != -1 } ?: (dates.size - 1)
                dateTabs.clear()
                dates.forEachIndexed { i, d -> dateTabs.add(CommonTabEntity(d.date, d.showDate, i == chosen)) }
                dateAdapter.setNewData(dateTabs)
                chapterId = dateTabs[chosen].id
                // chapterId is set first so the refresh asks for the chosen date.
                viewModel.refresh()
            }, { }))
    }

    private fun selectDate(position: Int) {
        // Exactly one tab ends up checked; unitLabel reads that flag.
        dateTabs.forEachIndexed { i, tab -> tab.check = i == position }
        dateAdapter.notifyDataSetChanged()
        chapterId = dateTabs[position].id
        // Clears the row selection so no row of the previous date stays selected.
        adapter.selectedPosition = -1
        viewModel.refresh()
    }

    /** type "" is the spelling test. A test left unfinished asks whether to go on or start over. */
    @SuppressLint("AutoDispose")
    private fun startTest(type: String, message: String, launcher: (String) -> Unit) {
        // The review date is sent only in dated mode; the source is "2" for collected and "3" for
        // dated review.
        val reviewDate = if (reviewMode != "1") chapterId else ""
        val source = if (reviewMode == "1") "2" else "3"
        val api = ApiClient.create(ServerApi::class.java)
        (if (type.isEmpty()) api.spellingHasProgress(textbookId, source, chapterId, reviewDate)
        else api.translationHasProgress(type, textbookId, source, chapterId, reviewDate))
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { progress ->
                if (progress == "0") {
                    // A progress of "0" launches with "0" at once; any other answer shows the
                    // popup, which receives the same launcher.
                    launcher("0")
                } else {
                    XPopup.Builder(this).asCustom(WordEvaluationPopup(this, if (type.isEmpty()) "进入拼写" else "进入测试", message, launcher)).show()
                }
            }, { }))
    }

    /**
     * Scrolls without animation; the selection is left as it is.
     */
    fun updatePage(position: Int) {
        binding.recyclerView.scrollToPosition(position)
    }

    fun showMessage(message: String) = showToast(message)

    /**
     * Starts the target with the bundle copied into its extras.
     */
    fun navigate(target: Class<*>, bundle: Bundle) {
        startActivity(Intent(this, target).putExtras(bundle))
    }

    /**
     * The review's words, the settings that filter them (wordCategory "0" all, "1" not mastered,
     * "2" mastered, "3" collected) and the word last marked, which the list selects and scrolls to.
     */
    class ReviewViewModel : ViewModel() {
        /**
         * Null until initData sets it, and refresh does nothing while it is null.
         */
        var source: (() -> Observable<BaseBean<List<TextbookWordEntity>>>)? = null
        /**
         * Null before the first response; afterwards a list, empty when nothing was found.
         */
        val words = MutableStateFlow<List<TextbookWordEntity>?>(null)
        val settings = MutableStateFlow(WordSettingEntity())
        /** Set once a word is marked mastered here, so an all-mastered list shows as done. */
        val allowComplete = MutableStateFlow(false)
        /**
         * The wordId last marked or collected; words() exposes it read-only as a Flow.
         */
        private val scrollTarget = MutableStateFlow<String?>(null)
        /**
         * Handle of the request in flight, kept so that the next refresh can dispose of it.
         */
        private var pendingRequest: Disposable? = null

        /**
         * With category "1" and words whose masterStatus is "1", "0" and null, the last two stay.
         * Eager sharing keeps it current even before anything collects it.
         */
        val reviewWords: StateFlow<List<TextbookWordEntity>> = combine(words, settings) { list, s ->
            list.orEmpty().filter {
                when (s.wordCategory) {
                    "1" -> it.masterStatus != "1"
                    "2" -> it.masterStatus == "1"
                    "3" -> it.favoriteStatus == "1"
                    else -> true
                }
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        fun words(): Flow<String?> = scrollTarget

        @SuppressLint("AutoDispose")
        fun refresh() {
            // Disposing the old request stops a slow answer for an earlier date from overwriting
            // the newer list.
            pendingRequest?.dispose()
            // Results are applied on the main thread, and a null list becomes empty; errors leave
            // the words as they were.
            source?.invoke()?.observeOn(AndroidSchedulers.mainThread())?.doOnSubscribe { pendingRequest = it }?.subscribe(ResultObserver({ list: List<TextbookWordEntity>? -> words.value = list.orEmpty() }, { }))
        }

        fun updateMastery(key: String, mastered: Boolean) {
            // Only ever set to true here; marking a word unmastered does not reset it.
            if (mastered) allowComplete.value = true
            scrollTarget.value = key
            // Only the matching wordId is replaced by a copy; an unknown key leaves the list
            // unchanged, and a null list stays null.
            words.value = words.value?.map { if (it.wordId == key) it.copy(masterStatus = if (mastered) "1" else "0") else it }
        }

        fun setFavorite(key: String, favorite: Boolean) {
            scrollTarget.value = key
            // Same replacement as updateMastery, for favoriteStatus; the scroll target is set
            // before the list changes.
            words.value = words.value?.map { if (it.wordId == key) it.copy(favoriteStatus = if (favorite) "1" else "0") else it }
        }

        fun saveSettings(newSettings: WordSettingEntity) {
            // A new value makes reviewWords filter again with the new category.
            settings.value = newSettings
        }
    }
}
