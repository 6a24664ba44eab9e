/*
 * Drives a word-study screen that shows one word at a time from the WordViewModel list. Each word
 * appears with a tab strip, a syllable-split or phonics-coloured spelling, phonetic, meanings and
 * a pager of example sentences, and its audio plays through AudioPlayer. While the screen is
 * STARTED, initData loads a one-time list snapshot and then collects two view-model streams:
 * changed entities, merged in by wordId, and the current word id, which leads to switchToPosition.
 * Tab taps, mode toggles and status buttons all end in updateWordView, which rebuilds the views
 * and queues audio; audioListener then recolours the spelling as each audio item starts and
 * restores it when playback ends. wordList, currentPosition and studyMode are the state every step
 * reads, and master and favorite changes go through WordStatusHelper before being written back to
 * the view model.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import audio.AudioPlayerListener
import cn.telrilix.utils.SequentialAudioPlayer as AudioPlayer
import app.common.PreferenceStore
import cn.telrilix.R
import cn.telrilix.adapter.WordChaifenAdapter
import cn.telrilix.adapter.WordStudySentenceAdapter
import cn.telrilix.adapter.WordStudyTabAdapter
import cn.telrilix.adapter.WordZiranAdapter
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.AudioItem
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.ui.web.H5Activity
import cn.telrilix.utils.WordStatusHelper
import cn.telrilix.utils.scrollToColumnNew
import config.AppUrls
import app.binding.ActivityWordStudyBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewmodel.WordViewModel
import viewmodel.WordViewModelFactories

class WordStudyActivity : BaseActivity<ActivityWordStudyBinding>() {

    private val intentId by lazy { intent.getStringExtra("id") }
    private val intentWordId by lazy { intent.getStringExtra("wordId") }
    private val intentTitle by lazy { intent.getStringExtra("title") }
    /**
     * Defaults to 0 when the extra is absent; it only seeds currentPosition in initView.
     */
    private val intentPosition by lazy { intent.getIntExtra("position", 0) }
    private val intentIsReview by lazy { intent.getStringExtra("isReview") }
    /**
     * A missing extra becomes "" so it can be passed on without null checks.
     */
    private val intentId2 by lazy { intent.getStringExtra("id2") ?: "" }

    /**
     * The provider is built on the store owner that WordViewModelFactories returns for the
     * application, not on this activity's own ViewModelStore; it is lazy, so nothing is created
     * until first use.
     */
    private val wordViewModel: WordViewModel by wordContext()
    /**
     * Stays empty until the first non-empty snapshot arrives in initData; that emptiness is also
     * what makes the snapshot load run only once.
     */
    private var wordList: List<TextbookWordEntity> = emptyList()
    /**
     * May point past the end of wordList, for example before data arrives, which is why reads go
     * through getOrNull.
     */
    private var currentPosition = 0
    /**
     * The wordId whose audio was last queued; updateWordView replays audio only when the word
     * differs or a flag forces it.
     */
    private var lastWordId = ""

    /**
     * Only switchToPosition, onPhonicModeClick and onSyllableModeClick write this value.
     */
    private var studyMode = "1" // 1=音节拆分 2=自然拼读

    private fun Activity.wordContext(): Lazy<WordViewModel> = lazy { obtainViewModel<WordViewModel>() }

    private inline fun <reified T : ViewModel> Activity.obtainViewModel(): T {
        val owner = WordViewModelFactories.getStoreOwner(application)
        return ViewModelProvider(owner).get(T::class.java)
    }

    /**
     * Tab taps go through switchToPosition, so they are ignored while an automatic advance is
     * pending.
     */
    private val tabAdapter by lazy { WordStudyTabAdapter { switchToPosition(it) } }
    val chaifenAdapter by lazy { WordChaifenAdapter { onSyllableItemClick(it) } }
    val ziranAdapter by lazy { WordZiranAdapter { onPhonicItemClick(it) } }
    val sentenceAdapter by lazy { WordStudySentenceAdapter(intentId ?: "") {} }
    /**
     * True for the 400 ms between a successful "mastered" update and the automatic step to the
     * next word; switchToPosition and onNextClick return early while it is set.
     */
    private var isAdvancing = false

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityWordStudyBinding {
        return ActivityWordStudyBinding.inflate(layoutInflater)
    }

    /**
     * If the factory is not ready, the screen closes and opens the word book instead. Each time
     * the lifecycle reaches STARTED the inner block runs again: the snapshot load is skipped once
     * wordList is filled, and the two collectors are child coroutines that are cancelled on stop
     * and relaunched on start.
     */
    override fun initData() {
        runIfLoggedIn {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    val wordListSnapshot = wordViewModel.wordList.value
                    // When returning from another screen, wordList is already filled, so this
                    // block is skipped and the selected position is kept.
                    if (wordList.isEmpty() && wordListSnapshot.isNotEmpty()) {
                        wordList = wordListSnapshot.toList()
                        tabAdapter.setNewData(wordList)
                        // A position outside the list, such as 7 with 5 words, leaves no tab
                        // selected and no word shown.
                        if (currentPosition in wordList.indices) {
                            tabAdapter.selectedPosition = currentPosition
                            updateWordView(currentPosition)
                            binding.rvTab.scrollToColumnNew(currentPosition)
                            // 同步当前单词 id
                            wordList.getOrNull(currentPosition)?.let {
                                // Publishing the id first means the wordCurrentId collector below
                                // sees the shown word and does nothing.
                                wordViewModel.setWordCurrentId(it.wordId)
                            }
                        }
                    }
                    launch {
                        wordViewModel.wordChanges.collect { list ->
                            if (list == null || wordList.isEmpty()) return@collect
                            // 只替换内容有变化的单词，没有变化时不刷新 tab
                            val updatedById = list.associateBy { it.wordId }
                            var changed = false
                            val newList = wordList.map { entity ->
                                updatedById[entity.wordId]?.takeIf { it != entity }?.also { changed = true } ?: entity
                            }
                            if (changed) {
                                wordList = newList
                                tabAdapter.setNewData(wordList)
                                // Only the icons are refreshed here; the spelling, audio and
                                // sentences of the current word are not rebuilt.
                                currentEntity?.let { updateMasterFavoriteIcons(it) }
                            }
                        }
                    }
                    launch {
                        wordViewModel.wordCurrentId.collect { currentId ->
                            if (currentId != null && currentId != currentEntity?.wordId) {
                                val targetIndex = wordList.indexOfFirst { it.wordId == currentId }
                                // Ids not found in wordList leave the screen as it is.
                                if (targetIndex != -1) {
                                    switchToPosition(targetIndex)
                                }
                            }

                        }
                    }

                }
            }
        }
    }
    /**
     * Runs the block only when WordViewModelFactories reports ready for the application; otherwise
     * openWordBook finishes this activity.
     */
    private fun Activity.runIfLoggedIn(block: () -> Unit) {
        if (WordViewModelFactories.isReady(application)) block() else openWordBook(this)
    }

    override fun initView() {
        // EventBus throws if the same subscriber registers twice, hence the check. Because the
        // subscription is sticky, the last matching message is delivered right when registration
        // happens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // The bottom spacer takes the height of the bottom system bar, or 1 px when there is
            // none; the insets are returned unconsumed.
            binding.viewBottom.layoutParams.height = if (systemBars.bottom != 0) systemBars.bottom else 1
            insets
        }
        // Seeds the position from the intent; initData selects it once the list arrives.
        currentPosition = intentPosition
        binding.titleBar.tvTitle.text = "学习单词"
        // 配置例句 ViewPager
        binding.viewPager.adapter = sentenceAdapter
        binding.dotsIndicator.setViewPager2(binding.viewPager)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every page change re-measures the pager so it fits the sentence on the new page.
                scrollPagerTo(position)
            }
        })
        setupRecyclerView(binding.rvTab, tabAdapter, RecyclerView.HORIZONTAL)
        // 关闭 item 变更动画
        binding.rvTab.itemAnimator = null
        setupRecyclerView(binding.rvChaifen, chaifenAdapter, RecyclerView.HORIZONTAL)
        setupRecyclerView(binding.rvZiran, ziranAdapter, RecyclerView.HORIZONTAL)
        refreshModeTabs()
    }

    fun setupRecyclerView(view: RecyclerView, adapter: RecyclerView.Adapter<*>, orientation: Int) {
        val manager = LinearLayoutManager(this)
        manager.orientation = orientation
        view.layoutManager = manager
        view.adapter = adapter
    }

    // 按当前页的例句高度调整 ViewPager 高度
    fun scrollPagerTo(position: Int) {
        // Posting waits until the pending layout pass, so the page's view holder exists when its
        // height is read.
        binding.viewPager.post { syncPagerHeightAt(position) }
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView, which is child 0. If the holder for
     * this position is not laid out yet, nothing happens; the item's own post waits until it has a
     * width.
     */
    private fun syncPagerHeightAt(position: Int) {
        (binding.viewPager.getChildAt(0) as? RecyclerView)
            ?.findViewHolderForAdapterPosition(position)
            ?.itemView
            ?.let { itemView -> itemView.post { applyMeasuredHeight(itemView) } }
    }

    /**
     * Measures at the item's current width with unbounded height to get its natural height; for
     * example, a sentence measuring 240 px sets the pager to 240. Layout is requested only when
     * the height actually changes.
     */
    private fun applyMeasuredHeight(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        if (binding.viewPager.layoutParams.height != view.measuredHeight) {
            binding.viewPager.layoutParams.height = view.measuredHeight
            binding.viewPager.requestLayout()
        }
    }


    /**
     * Null while wordList is empty or currentPosition is out of range.
     */
    private val currentEntity: TextbookWordEntity? get() = wordList.getOrNull(currentPosition)

    /**
     * Styles the two mode buttons as a pair, filled when active and outlined when inactive, and
     * swaps visibility between the syllable list and the phonics block; it does not redraw the
     * spelling.
     */
    fun refreshModeTabs() {
        val syllableMode = studyMode == "1"
        binding.tvSyllableMode.apply {
            setBackgroundResource(if (syllableMode) R.drawable.shape_23_f5804e else R.drawable.shape_23_fff_1_f5804e)
            setTextColor(if (syllableMode) Color.WHITE else Color.parseColor("#FFF66324"))
        }
        binding.tvPhonicMode.apply {
            setBackgroundResource(if (!syllableMode) R.drawable.shape_23_f5804e else R.drawable.shape_23_fff_1_f5804e)
            setTextColor(if (syllableMode) Color.parseColor("#FFF66324") else Color.WHITE)
        }
        binding.rvChaifen.visibility = if (syllableMode) View.VISIBLE else View.GONE
        binding.llZiran.visibility = if (syllableMode) View.GONE else View.VISIBLE
    }

    /**
     * Alternates two colours by syllable index and joins syllables with a black middle dot; for
     * example, "hap","py" renders "hap·py" with "hap" black and "py" orange. With no syllables it
     * falls back to the plain word in black.
     */
    fun showSyllables(entity: TextbookWordEntity?) {
        entity ?: return
        if (entity.syllables.isEmpty()) {
            binding.tvWord.setText(entity.word)
            binding.tvWord.setTextColor(Colors.textBlack)
            return
        }
        val b = SpannableStringBuilder()
        entity.syllables.forEachIndexed { i, syllable ->
            val colorStart = b.length
            b.append(syllable.spelling)
            val colorEnd = b.length
            val color = if (i % 2 == 0) Colors.textBlack else Colors.syllableOrange
            b.setSpan(ForegroundColorSpan(color), colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (i < entity.syllables.size - 1) {
                b.append("·")
                b.setSpan(ForegroundColorSpan(Colors.textBlack), b.length - 1, b.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        binding.tvWord.setText(b)
    }

    /**
     * Colours each segment by category and gives the segment at index the translucent highlight
     * variant; -1 highlights nothing. Segments are joined with no separator. With no segments it
     * falls back to the plain word.
     */
    fun showPhonics(entity: TextbookWordEntity?, index: Int) {
        entity ?: return
        if (entity.phonics.isEmpty()) {
            binding.tvWord.setText(entity.word)
            binding.tvWord.setTextColor(Colors.textBlack)
            return
        }
        val b = SpannableStringBuilder()
        entity.phonics.forEachIndexed { i, wordSegment ->
            val colorStart = b.length
            b.append(wordSegment.spelling)
            val colorEnd = b.length
            // Segments whose category equals this fixed id use the blue palette; all others use
            // orange.
            val isVowel = wordSegment.category == "1735945241837125632"
            val color = when {
                i == index -> if (isVowel) Colors.blueHighlight else Colors.orangeHighlight
                isVowel -> Colors.blue
                else -> Colors.orange
            }
            b.setSpan(ForegroundColorSpan(color), colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvWord.setText(b)
    }

    /**
     * "1" shows the set icon; any other value shows the unset icon.
     */
    private fun updateMasterFavoriteIcons(entity: TextbookWordEntity) {
        binding.ivMaster.setImageResource(if (entity.masterStatus == "1") R.drawable.icon_word_study_master else R.drawable.icon_word_study_master_no)
        binding.ivCollect.setImageResource(if (entity.favoriteStatus == "1") R.drawable.icon_word_study_collect else R.drawable.icon_word_study_collect_no)
    }

    /**
     * Stopping puts the animation on its final frame rather than leaving it wherever cancel
     * stopped it.
     */
    private fun setMasterAnimating(animating: Boolean) {
        if (animating) {
            binding.animPlay.playAnimation()
        } else {
            binding.animPlay.cancelAnimation()
            binding.animPlay.progress = 1f
        }
    }

    /**
     * Notifies only the old and new tab rows, resets to syllable mode, rebuilds the view with
     * audio and publishes the id. The upper bound is checked by the callers here: onNextClick and
     * the auto-advance check it, and the collector uses indexOfFirst.
     */
    private fun switchToPosition(position: Int) {
        if (isAdvancing) return
        val previous = tabAdapter.selectedPosition
        currentPosition = position
        tabAdapter.selectedPosition = position
        if (previous != -1) tabAdapter.notifyItemChanged(previous)
        tabAdapter.notifyItemChanged(position)
        // 切换单词时回到音节拆分模式
        studyMode = "1"
        refreshModeTabs()
        updateWordView(currentPosition, autoPlay = true)
        binding.rvTab.scrollToColumnNew(position)
        wordList.getOrNull(position)?.let {
            wordViewModel.setWordCurrentId(it.wordId)
        }
    }

    /**
     * With autoPlay the plain word is drawn first and audioListener recolours it item by item;
     * otherwise the spelling for the current mode is drawn at once. Audio is queued when the word
     * changed or either flag is set, so a mode toggle replays in the new mode. Learn status is
     * reported only for automatic plays that do not come from a mode toggle.
     */
    @SuppressLint("SetTextI18n")
    fun updateWordView(index: Int, autoPlay: Boolean = true, fromTabClick: Boolean = false) {
        val entity = wordList.getOrNull(index) ?: return

        // The phonics button is hidden for wordType "2" or when the word has no phonics segments.
        binding.tvPhonicMode.visibility = if (entity.wordType == "2" || entity.phonics.isEmpty()) View.GONE else View.VISIBLE

        if (autoPlay) {
            binding.tvWord.setText(entity.word)
            binding.tvWord.setTextColor(Colors.textBlack)
        } else {
            if (studyMode == "1") showSyllables(entity) else showPhonics(entity, -1)
        }
        val pronunciationSetting = wordViewModel.wordSetting.value.pronunciation
        // A pronunciation setting of "1" selects the US pronunciation; anything else selects the
        // UK one.
        val pronunciation = if (pronunciationSetting == "1") entity.pronunciationUs else entity.pronunciationUk
        binding.tvPhonetic.text = "/${pronunciation.phonetic}/"
        // Each meaning is its part of speech immediately followed by the explanation, with a space
        // between entries.
        binding.tvExplain.text = entity.explainBrief.explainList.joinToString(" ") { it.pos + it.explain }
        updateMasterFavoriteIcons(entity)
        if (entity.syllables.size > 0 && studyMode == "1") {
            binding.rvChaifen.visibility = View.VISIBLE
            chaifenAdapter.setNewData(entity.syllables)
        } else {
            binding.rvChaifen.visibility = View.GONE
        }
        ziranAdapter.setNewData(entity.phonics)
        sentenceAdapter.setNewData(entity.sentenceList)
        // Jumps to the first sentence without animation whenever a word is shown.
        binding.viewPager.setCurrentItem(0, false)
        binding.dotsIndicator.visibility = if (entity.sentenceList.size > 1) View.VISIBLE else View.GONE
        if (entity.sentenceList.isNotEmpty()) {
            scrollPagerTo(0)
        }

        // The Next button looks disabled on the last word, but onNextClick still handles the tap
        // by showing a toast.
        val isLast = index == wordList.size - 1
        binding.tvNext.apply {
            setBackgroundResource(if (isLast) R.drawable.shape_20_f4f4f4 else R.drawable.shape_20_f5804e)
            setTextColor(if (isLast) Colors.disabledGray else Color.WHITE)
        }

        if (lastWordId != entity.wordId || autoPlay || fromTabClick) {
            lastWordId = entity.wordId
            // For example, syllable mode with autoPlay and 3 syllables that have audio queues
            // word, syllable:0, syllable:1, syllable:2 and word_end, which is 5 items. Phonics
            // mode with 2 segments queues phonic:0, phonic:1 and word_end. Items with empty URLs
            // are left out.
            val audioItems = mutableListOf<AudioItem>().apply {
                // 音节拆分模式下自动播放时先播完整单词
                if (studyMode == "1" && autoPlay) {
                    val wordUrl = entity.getMainAudioUrl(pronunciationSetting)
                    if (wordUrl.isNotEmpty()) {
                        add(AudioItem(wordUrl, "word", 1))
                    }
                }
                if (studyMode == "1") {
                    entity.syllables.forEachIndexed { i, syllable ->
                        if (syllable.audioUrl.isNotEmpty()) add(AudioItem(syllable.audioUrl, "syllable:$i", 1))
                    }
                } else {
                    entity.phonics.forEachIndexed { i, phonic ->
                        if (phonic.audioUrl.isNotEmpty()) add(AudioItem(phonic.audioUrl, "phonic:$i", 1))
                    }
                }
                // 最后再播放一次完整单词
                val finalWordUrl = entity.getMainAudioUrl(pronunciationSetting)
                if (finalWordUrl.isNotEmpty()) add(AudioItem(finalWordUrl, "word_end", 1))
            }
            if (audioItems.isNotEmpty()) {
                // The listener is set before play so item-start callbacks can drive the spelling
                // colours.
                AudioPlayer.setListener(audioListener)
                AudioPlayer.play(this, "word_study", audioItems)
            }
        }

        // Only words with learnStatus "0" are reported; the callback then marks the word as
        // clicked today in the view model.
        if (autoPlay && !fromTabClick && entity.learnStatus == "0") {
            WordStatusHelper.updateLearnStatus(this, this, intentId, entity.wordId, {
                wordViewModel.setHasClickedToday(entity.wordId, true)
            })
        }
    }

    /**
     * Each callback switches to the UI thread before touching views. type is the playlist tag
     * given to play, and message is the tag of the current item.
     */
    private val audioListener = object : AudioPlayerListener {
        override fun onComplete(type: String) {
            runOnUiThread {
                // When a word, phonics or syllable sequence finishes, the spelling for the current
                // mode is restored.
                if (type == "symbol_play") setMasterAnimating(false)
                // 按当前模式恢复音节拆分或自然拼读的显示
                if (type == "word_study" || type == "phonic_single" || type == "syllable_single") {
                    if (studyMode == "1") {
                        showSyllables(currentEntity)
                    } else {
                        showPhonics(currentEntity, -1)
                    }
                }
            }
        }

        override fun onError(type: String, error: String?) {
            runOnUiThread {
                if (type == "symbol_play") setMasterAnimating(false)
            }
        }

        override fun onProgress(type: String, index: Int, position: Long, duration: Long) {

        }

        // Any item not tagged "symbol_play" stops the play-button animation. Item tags match those
        // built in updateWordView and the item-click handlers: "phonic:2" highlights segment 2, an
        // index that cannot be parsed falls back to 0, and "syllable:" items redraw the syllables
        // without a highlight.
        override fun onItemStart(type: String, index: Int, message: String) {
            runOnUiThread {
                if (type == "symbol_play") setMasterAnimating(true) else setMasterAnimating(false)
                if (type == "word_study" || type == "phonic_single" || type == "syllable_single") {
                    currentEntity?.let { entity ->
                        when {
                            message == "word" -> {
                                binding.tvWord.text = entity.word
                                binding.tvWord.setTextColor(Colors.textBlack)
                            }
                            message.startsWith("syllable:") -> showSyllables(entity)
                            message.startsWith("phonic:") -> {
                                val idx = message.substringAfter(":").toIntOrNull() ?: 0
                                showPhonics(entity, idx)
                            }
                            message == "word_end" -> {
                                if (studyMode == "1") {
                                    showSyllables(entity)
                                } else {
                                    showPhonics(entity, -1)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Same restore as onComplete, so stopping early, for example through onPause, does not
        // leave a highlighted segment on screen.
        override fun onStop(type: String) {
            runOnUiThread {
                if (type == "symbol_play") setMasterAnimating(false)
                if (type == "word_study" || type == "phonic_single" || type == "syllable_single") {
                    if (studyMode == "1") {
                        showSyllables(currentEntity)
                    } else {
                        showPhonics(currentEntity, -1)
                    }
                }
            }
        }
    }

    /**
     * Finishes this screen, then opens WordMainActivity with the activities above it cleared,
     * passing the last stored book id when it is not empty.
     */
    private fun openWordBook(activity: Activity) {
        val id = PreferenceStore.getInstance().getString("LAST_WORD_BOOK_ID")
        activity.finish()
        val intent = Intent(activity, WordMainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        if (id!!.isNotEmpty()) intent.putExtra("id", id)
        activity.startActivity(intent)
    }

    /**
     * name1 "0" routes to the favorite status and any other value to the master status; name2 "1"
     * means true. For example, name1 "1" with name2 "1" marks the word as mastered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun update(msg: EventMessage) {
        if (msg.action != "WordStudyActivity-wordStatusChange") return
        val wordId = msg.name
        val applyToCurrent = msg.name1 == "0"
        val status = msg.name2 == "1"
        if (applyToCurrent) {
            wordViewModel.setFavoriteStatus(wordId, status)
        } else {
            wordViewModel.setMasterStatus(wordId, status, false)
        }
    }

    /**
     * Each text label forwards to its icon through performClick, so both share one handler.
     */
    override fun initListener() {
        binding.ivPlay.setOnClickListener { onPlayClick(it) }
        binding.tvPhonicMode.setOnClickListener { onPhonicModeClick(it) }
        binding.tvSyllableMode.setOnClickListener { onSyllableModeClick(it) }
        binding.ivMaster.setOnClickListener { onMasterClick(it) }
        binding.tvMaster.setOnClickListener { onMasterProxy(it) }
        binding.ivCollect.setOnClickListener { onFavoriteClick(it) }
        binding.tvCollect.setOnClickListener { onFavoriteProxy(it) }
        binding.tvNext.setOnClickListener { onNextClick(it) }
        binding.llLinkage.setOnClickListener { onLinkageClick(it) }
        binding.ivLearning.setOnClickListener { onLearningClick(it) }
        binding.tvLearning.setOnClickListener { onLearningProxy(it) }
        binding.ivDetail.setOnClickListener { onDetailClick(it) }
        binding.tvDetail.setOnClickListener { onDetailProxy(it) }
    }

    /**
     * Does not call setListener; the tag syllable_single is one that audioListener reacts to.
     */
    private fun onSyllableItemClick(index: Int) {
        currentEntity?.syllables?.getOrNull(index)?.let { syllable ->
            if (syllable.audioUrl.isNotEmpty()) {
                AudioPlayer.play(
                    this@WordStudyActivity,
                    "syllable_single",
                    listOf(AudioItem(syllable.audioUrl, "syllable:$index", 1))
                )
            }
        }
    }

    private fun onPhonicItemClick(index: Int) {
        currentEntity?.phonics?.getOrNull(index)?.let { phonic ->
            if (phonic.audioUrl.isNotEmpty()) {
                AudioPlayer.play(
                    this@WordStudyActivity,
                    "phonic_single",
                    listOf(AudioItem(phonic.audioUrl, "phonic:$index", 1))
                )
            }
        }
    }

    /**
     * The "symbol_play" tag makes the listener start the master animation on item start and stop
     * it on complete, error or stop.
     */
    private fun onPlayClick(v: View) {
        currentEntity?.let { entity ->
            val url = entity.getMainAudioUrl(wordViewModel.wordSetting.value.pronunciation)
            if (url.isNotEmpty()) {
                AudioPlayer.setListener(audioListener)
                AudioPlayer.play(
                    this@WordStudyActivity,
                    "symbol_play",
                    listOf(AudioItem(url, "word", 1))
                )
            }
        }
    }

    /**
     * autoPlay false with fromTabClick true replays audio without the leading whole-word item and
     * without reporting learn status.
     */
    private fun onPhonicModeClick(v: View) {

        studyMode = "2"
        refreshModeTabs()
        updateWordView(currentPosition, autoPlay = false, fromTabClick = true)
    }

    private fun onSyllableModeClick(v: View) {
        studyMode = "1"
        refreshModeTabs()
        updateWordView(currentPosition, autoPlay = false, fromTabClick = true)
    }

    /**
     * A masterStatus of "0" becomes mastered, and any other value becomes unmastered. After the
     * update callback, a newly mastered word blocks navigation for 400 ms and then advances,
     * unless it is the last word.
     */
    private fun onMasterClick(v: View) {
        currentEntity?.let { entity ->
            val newStatus = entity.masterStatus == "0"
            WordStatusHelper.updateMasterStatus(this@WordStudyActivity, this@WordStudyActivity, intentId, entity.wordId, newStatus, intentIsReview == "1", intentId2, {
                wordViewModel.setMasterStatus(entity.wordId, newStatus, false)
                showToast(if (newStatus) "已加入已掌握" else "已加入未掌握")
                // 标记为已掌握后自动前进到下一个单词
                if (newStatus) {
                    isAdvancing = true
                    lifecycleScope.launch {
                        delay(400)
                        // Cleared before calling switchToPosition, because that method returns
                        // early while the flag is set.
                        isAdvancing = false
                        if (currentPosition < wordList.size - 1) {
                            switchToPosition(currentPosition + 1)
                        }
                    }
                }
            })
        }
    }

    private fun onMasterProxy(v: View) {
        binding.ivMaster.performClick()
    }

    private fun onFavoriteClick(v: View) {
        currentEntity?.let { entity ->
            WordStatusHelper.updateFavoriteStatus(this@WordStudyActivity, this@WordStudyActivity, intentId, entity.chapterId, entity.wordId, entity.favoriteStatus == "0", {
                wordViewModel.setFavoriteStatus(entity.wordId, entity.favoriteStatus == "0")
                showToast(if (entity.favoriteStatus == "0") "已加入收藏" else "已取消收藏")
            })
        }
    }

    private fun onFavoriteProxy(v: View) {
        binding.ivCollect.performClick()
    }

    private fun onNextClick(v: View) {
        // Taps during the post-master delay are ignored, so the screen does not skip two words.
        if (isAdvancing) return
        if (currentPosition < wordList.size - 1) {
            switchToPosition(currentPosition + 1)
        } else {
            showToast("已经是最后一个了")
        }
    }

    private fun onLinkageClick(v: View) {
        currentEntity?.let { entity ->
            val bundle = Bundle().apply {
                putString("id", intentId)
                putString("wordId", entity.wordId)
                putString("isReview", intentIsReview)
                putString("id2", intentId2)
                putString("page", "WordStudyActivity")
            }
            // The whole entity is stored as JSON under a fixed preference key, while the ids
            // travel in the bundle.
            PreferenceStore.getInstance().putString("WordLinkageActivity-DATA", gson.toJson(entity))
            navigateWithBundle(WordLinkageActivity::class.java, bundle)
        }
    }

    private fun onLearningClick(v: View) {
        val bundle = Bundle().apply {
            putString("title", intentTitle)
            // Passes the current index so the learning screen can open at the same word.
            putInt("position", currentPosition)
            putString("id", intentId)
        }
        navigateWithBundle(WordLearningActivity::class.java, bundle)
    }

    private fun onLearningProxy(v: View) {
        binding.ivLearning.performClick()
    }

    private fun onDetailClick(v: View) {
        currentEntity?.let { entity ->
            val bundle = Bundle().apply {
                putString("page", "WordStudyActivity")
                // In review mode the source is "3" and the catalog is intentId2; otherwise the
                // source is "1" and the catalog is the word's chapter id.
                putString("url", "${AppUrls.H5_WORD_URL}/textBookWordDetails?bookId=$intentId&source=${if (intentIsReview == "1") "3" else "1"}&isApp=1&isCollect=1&isMaster=${entity.masterStatus}&id=${entity.wordId}&catalogId=${if (intentIsReview == "1") intentId2 else entity.chapterId}")
            }
            navigateWithBundle(H5Activity::class.java, bundle)
        }
    }

    private fun onDetailProxy(v: View) {
        binding.ivDetail.performClick()
    }

    override fun onPause() {
        super.onPause()
        // Stops any audio whenever the screen leaves the foreground; the listener's onStop then
        // restores the spelling.
        AudioPlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The highlight colours use the same RGB as blue and orange with a translucent alpha byte.
     */
    object Colors {
        val textBlack = Color.parseColor("#FF000000")
        val syllableOrange = Color.parseColor("#EB661B")
        val blue = Color.parseColor("#4954A3")
        val orange = Color.parseColor("#EB661B")
        val blueHighlight = Color.parseColor("#804954A3")
        val orangeHighlight = Color.parseColor("#80EB661B")
        val disabledGray = Color.parseColor("#C4C4C4")
    }
}
