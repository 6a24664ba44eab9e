/*
 * Runs a fast word-review screen that shows one word at a time. It collects the word list from a
 * WordViewModel held in an application-level store and builds one horizontal tab per word. It
 * shows the word at currentIndex with its phonetic, a hidden translation, a favourite icon and
 * audio that plays on its own. updateSelection is the only path that moves the index: it re-checks
 * the tabs, rebinds the word, scrolls the tab strip, restyles the next button and updates the
 * title counter. Favourite changes made here, and sticky EventBus messages, are written back into
 * the view model, whose flow then re-emits into initData.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telrilix.R
import cn.telrilix.adapter.WordUnitTabAdapter
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.AudioItem
import cn.telrilix.entity.CommonTabEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.ui.web.H5Activity
import cn.telrilix.utils.WordStatusHelper
import cn.telrilix.utils.RecyclerViewUtils
import viewmodel.WordViewModel
import viewmodel.WordViewModelFactories
import app.ui.StatusBarUtils
import config.AppUrls
import app.binding.ActivityWordFastBinding
import fragment.LearnFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.common.PreferenceStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import cn.telrilix.utils.SequentialAudioPlayer as AudioPlayer
import audio.AudioPlayerListener

class WordFastActivity : BaseActivity<ActivityWordFastBinding>() {
    /**
     * Built from the store owner supplied by WordViewModelFactories rather than from this
     * activity, so it is the same instance any other screen gets when it asks that owner for a
     * WordViewModel.
     */
    private val wordContext by createViewModel()
    /**
     * Replaced by each non-empty emission of wordContext.wordList; currentIndex and tabEntities
     * index into it in the same order.
     */
    private var words: List<TextbookWordEntity> = emptyList()
    /**
     * Kept across emissions, so a list with new ids re-selects the same position; updateSelection
     * ignores it if it no longer fits.
     */
    private var currentIndex = 0
    /**
     * Holds one entry per word, in the order of words, and is handed to the adapter as its data;
     * its size decides how updateNavButtons styles the next button.
     */
    private var tabEntities: ArrayList<CommonTabEntity> = arrayListOf()
    /**
     * Absent extras become empty strings; only the value "1" switches the detail URL to review
     * mode.
     */
    val isReview by lazy {
        intent.getStringExtra("isReview") ?: ""
    }
    private val catalogId by lazy {
        intent.getStringExtra("id2") ?: ""
    }
    private val bookId by lazy {
        intent.getStringExtra("id") ?: ""
    }

    private val unitTabAdapter: WordUnitTabAdapter by lazy {
        // A tab tap takes the same route as the next buttons, so selection, audio and title stay
        // consistent whichever control is used.
        WordUnitTabAdapter { position -> updateSelection(position) }
    }

    /**
     * The player may call back off the main thread, so each UI change is posted with
     * runOnUiThread. Progress is ignored, while complete, error and stop all reset the animation
     * the same way.
     */
    private val playbackListener = object : AudioPlayerListener {
        override fun onItemStart(type: String, index: Int, text: String) {
            runOnUiThread {
                setPlayingAnimation(true)
            }
        }
        override fun onProgress(type: String, index: Int, current: Long, total: Long) {
        }

        override fun onComplete(type: String) {
            runOnUiThread {
                setPlayingAnimation(false)
            }
        }

        override fun onError(type: String, error: String?) {
            runOnUiThread {
                setPlayingAnimation(false)
            }
        }

        override fun onStop(type: String) {
            runOnUiThread {
                setPlayingAnimation(false)
            }
        }
    }

    // 共享的 ViewModel 不存在时回到单词主页
    fun runIfLoggedIn(activity: Activity, block: () -> Unit) {
        // When the factories are not ready, block never runs, so no list is collected and the user
        // is sent back instead.
        if (WordViewModelFactories.isReady(activity.application)) {
            block()
        } else {
            backToWordMain(activity)
        }
    }

    fun backToWordMain(activity: Activity) {
        val lastBookId = PreferenceStore.getInstance().getString("LAST_WORD_BOOK_ID")
        activity.finish()
        val intent = Intent(activity, WordMainActivity::class.java)
        // CLEAR_TOP brings an existing WordMainActivity forward and drops the activities above it;
        // the id extra is only added when a last book id was stored.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (lastBookId!!.isNotEmpty()) {
            intent.putExtra("id", lastBookId)
        }
        activity.startActivity(intent)
    }

    /**
     * Returns any ViewModel type from the same application-level owner that createViewModel uses.
     */
    private inline fun <reified T : ViewModel> Activity.getViewModel(): T {
        val owner = WordViewModelFactories.getStoreOwner(application)
        return ViewModelProvider(owner)[T::class.java]
    }

    /**
     * Returns a Lazy so it can back the wordContext delegate; the provider is not built when the
     * activity is constructed, only when wordContext is first read.
     */
    private fun Activity.createViewModel(): Lazy<WordViewModel> = lazy {
        val owner = WordViewModelFactories.getStoreOwner(application)
        ViewModelProvider(owner)[WordViewModel::class.java]
    }

    override fun initData() {
        runIfLoggedIn(this) {
            lifecycleScope.launch {
                // Holds the word ids of the previous emission, to tell a new list apart from an
                // update to the same list.
                var lastWordIds: List<String>? = null
                wordContext.wordList.collect { wordBook ->
                    if (!wordBook.isNullOrEmpty()) {
                        val newWords: List<String> = wordBook.map { it.wordId }
                        // Favouriting a word re-emits the same ids in the same order, so the lists
                        // are equal and only the favourite icon is refreshed, with no audio
                        // replay. A list with a different order or different words rebuilds the
                        // tabs and re-selects currentIndex.
                        val isNeedUpright = lastWordIds != newWords
                        lastWordIds = newWords
                        words = wordBook
                        if (isNeedUpright) {
                            // 构建单词标签列表
                            tabEntities.clear()
                            wordBook.forEachIndexed { index, item ->
                                tabEntities.add(
                                    CommonTabEntity(
                                        id = item.wordId,
                                        itemTitle = item.word,
                                        checked = index == currentIndex,
                                    )
                                )
                            }
                            unitTabAdapter.setNewData(tabEntities)
                            updateSelection(currentIndex)
                        } else {
                            val word = wordBook.getOrNull(currentIndex)
                            (word)?.let {
                                binding.ivCollect.setImageResource(
                                    if (it.favoriteStatus == "1") R.drawable.icon_word_study_collect
                                    else R.drawable.icon_word_study_collect_no
                                )
                            }
                        }
                    } else {
                        // A null or empty list ends the screen after the toast.
                        showToast("暂无单词")
                        finish()
                    }
                }
            }
        }
    }

    override fun inflateBinding(layoutInflater: android.view.LayoutInflater): ActivityWordFastBinding {
        return ActivityWordFastBinding.inflate(layoutInflater)
    }

    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        StatusBarUtils.applyImmersive(this)

        // The root is padded by the system bars, and the bottom spacer takes the bottom inset's
        // height, or 1 when there is none. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            binding.viewBottomInset.layoutParams.height = if (insets.bottom == 0) 1 else insets.bottom
            windowInsets
        }

        binding.titleBar.tvTitle.text = getString(R.string.word_fast_title)
        binding.rvTab.apply {
            layoutManager = LinearLayoutManager(this@WordFastActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = unitTabAdapter
        }
    }

    /**
     * Only changes the look of btnNext, not whether it can be tapped. With 5 tabs and currentIndex
     * 4 it gets the inactive style; with 0 or 1 tabs it always does.
     */
    fun updateNavButtons() {
        if (tabEntities.size <= 1) {
            binding.btnNext.setBackgroundResource(R.drawable.shape_20_f4f4f4)
            binding.btnNext.setTextColor("#C4C4C4".toColorInt())
        } else {
            if (currentIndex == tabEntities.size - 1) {
                binding.btnNext.setBackgroundResource(R.drawable.shape_20_f4f4f4)
                binding.btnNext.setTextColor("#C4C4C4".toColorInt())
            } else {
                binding.btnNext.setBackgroundResource(R.drawable.shape_20_f5804e)
                binding.btnNext.setTextColor("#ffffff".toColorInt())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in initView, so the activity is unregistered once at
        // most.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun initListener() {
        // 下一个，已是最后一个时提示
        binding.btnNext.setOnClickListener {
            // At the last word this button shows a toast, while tvNext silently does nothing.
            if (currentIndex < words.size - 1) {
                updateSelection(currentIndex + 1)
            } else {
                showToast(getString(R.string.is_the_last_one))
            }
        }
        // 隐藏中译
        binding.tvExplain.setOnClickListener {
            binding.tvExplain.visibility = View.GONE
            binding.tvShowExplain.visibility = View.VISIBLE
        }
        // 显示中译
        binding.tvShowExplain.setOnClickListener {
            binding.tvExplain.visibility = View.VISIBLE
            binding.tvShowExplain.visibility = View.GONE
        }
        // 播放音频
        binding.layoutPlay.setOnClickListener {
            words.getOrNull(currentIndex)?.let {
                // The pronunciation setting picks which audio URL the word returns; an empty URL
                // plays nothing.
                val audioUrl = it.getMainAudioUrl(wordContext.wordSetting.value.pronunciation)
                if (audioUrl.isNotEmpty()) {
                    AudioPlayer.setListener(playbackListener)
                    AudioPlayer.play(
                        this,
                        "symbol_play", listOf(
                            AudioItem(audioUrl, "word", 1)
                        )
                    )
                }
            }
        }
        // 收藏
        binding.ivCollect.setOnClickListener {
            words.getOrNull(currentIndex)?.let { word ->
                val isFavorite = word.favoriteStatus != "1"
                val lastWordId =
                    PreferenceStore.getInstance().getString("LAST_WORD_BOOK_ID")
                WordStatusHelper.updateFavoriteStatus(
                    this,
                    this,
                    lastWordId,
                    word.chapterId,
                    word.wordId,
                    isFavorite,
                    {
                        // Runs only in the success callback; updating the view model makes
                        // wordList re-emit, and initData then redraws the icon.
                        wordContext.setFavoriteStatus(word.wordId, isFavorite)
                        showToast(
                            if (isFavorite)
                                "已加入收藏"
                            else
                                "已取消收藏"
                        )
                    }
                )
            }
        }
        // 收藏
        binding.tvCollect.setOnClickListener {
            binding.ivCollect.performClick()
        }
        // 开始学习
        binding.tvStudy.setOnClickListener {
            words.getOrNull(currentIndex)?.let { word ->
                binding.layoutWord.visibility = View.GONE
                binding.layoutStudy.visibility = View.VISIBLE

                val lastBookId =
                    PreferenceStore.getInstance().getString("LAST_WORD_BOOK_ID")
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.fc,
                        LearnFragment.newInstance(
                            lastBookId!!, "学",
                            isReview, catalogId, "WordFastActivity"
                        )
                    )
                    .commit()
                // commit only schedules the transaction, so these view-model updates run before
                // the fragment is attached.
                wordContext.setWordCurrentId(word.wordId)
                wordContext.sendStep("学", word)
            }
        }
        // 下一个
        binding.tvNext.setOnClickListener {
            if (currentIndex < words.size - 1) {
                updateSelection(currentIndex + 1)
            }
        }
        // 单词详情
        binding.layoutDetail.setOnClickListener {
            binding.tvDetail.performClick()
        }
        // 单词详情
        binding.tvDetail.setOnClickListener {
            words.getOrNull(currentIndex)?.let {
                // In review mode the URL uses source 3 and the catalogId from the intent;
                // otherwise it uses source 1 and the word's own chapterId. For example, isReview
                // "1" with catalogId "c9" gives source=3 and catalogId=c9.
                val url =
                    "${AppUrls.H5_WORD_URL}/textBookWordDetails?bookId=$bookId" +
                            "&source=${if (isReview == "1") "3" else "1"}&isApp=1&isCollect=1" +
                            "&isMaster=${it.masterStatus}" +
                            "&id=${it.wordId}&catalogId=${if (isReview == "1") catalogId else it.chapterId}"
                val bundle = Bundle()
                bundle.putString("page", "WordFastActivity")
                bundle.putString("url", url)
                navigateWithBundle(H5Activity::class.java, bundle)
            }
        }
    }

    fun setPlayingAnimation(isPlaying: Boolean) {
        if (isPlaying) {
            binding.lottiePlay.playAnimation()
        } else {
            // Setting progress to 1f after cancelling leaves the icon on its last frame instead of
            // wherever playback stopped.
            binding.lottiePlay.cancelAnimation()
            binding.lottiePlay.progress = 1f
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSelection(newIndex: Int) {
        // An index outside either list is ignored and the previous selection stays on screen.
        if (newIndex < 0 || newIndex >= tabEntities.size
            || newIndex < 0 || newIndex >= words.size
        )
            return

        for (i in 0 until tabEntities.size) {
            tabEntities[i].setCheck(i == newIndex)
        }
        currentIndex = newIndex

        // A full refresh is used because both the old and the new tab change their checked state.
        unitTabAdapter.notifyDataSetChanged()

        // Every selection returns to the word card, hiding any study fragment that was open.
        binding.layoutWord.visibility = View.VISIBLE
        binding.layoutStudy.visibility = View.GONE

        val word = words[newIndex]
        bindWord(word)

        val recyclerView = binding.rvTab
        RecyclerViewUtils.moveToPosition(recyclerView, newIndex)

        updateNavButtons()

        // Shows a 1-based position: index 2 of 10 words displays 3 and 10.
        binding.titleBar.tvTitle.text =
            getString(R.string.word_fast_title_progress, currentIndex + 1, words.size)
    }

    /**
     * Every bind hides the translation again and auto-plays the word's audio under the
     * "fast_study" tag, so each new selection is heard at once.
     */
    fun bindWord(word: TextbookWordEntity) {
        binding.tvWord.text = word.word
        binding.tvExplain.text = word.formattedExplain
        binding.tvExplain.visibility = View.GONE
        binding.tvShowExplain.visibility = View.VISIBLE
        binding.tvPhonetic.text = "/${word.pronunciationUk.phonetic}/"
        binding.ivCollect.setImageResource(
            if (word.favoriteStatus == "1") R.drawable.icon_word_study_collect
            else R.drawable.icon_word_study_collect_no
        )
        val audioUrl = word.getMainAudioUrl(wordContext.wordSetting.value.pronunciation)
        if (audioUrl.isNotEmpty()) {
            AudioPlayer.setListener(playbackListener)
            AudioPlayer.play(
                this,
                "fast_study", listOf(
                    AudioItem(audioUrl, "word", 1)
                )
            )
        }
    }

    /**
     * Being sticky, a message posted before register in initView is still delivered on
     * registration, on the main thread. name is the word id; name1 "0" marks a favourite change
     * and any other value a mastered change; name2 "1" means true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun update(msg: EventMessage) {
        when (msg.action) {
            "WordFastActivity-wordStatusChange" -> {
                if (msg.name1 == "0") {
                    // 收藏
                    wordContext.setFavoriteStatus(msg.name, msg.name2 == "1")
                } else {
                    // 已掌握
                    wordContext.setMasterStatus(
                        msg.name,
                        msg.name2 == "1",
                        false
                    )
                }
            }
        }
    }
}
