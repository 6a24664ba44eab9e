/*
 * Loads a book chapter's units from the server, fetches each selected unit's sentences (caching
 * them by unit id) and reads them aloud in order through the shared sequential audio player.
 * Playback rebuilds a queue that runs from the current sentence to the end of the list. Each
 * queued item carries its sentence index as text, and onItemStart reads that index back from its
 * path argument to move the highlight and the scroll position. The selected unit and the last
 * sentence in each unit are saved in PreferenceStore, keyed by bookId. Two main-looper handlers
 * drive a sleep timer and a pause in auto-scrolling after the user drags the list.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import cn.telrilix.utils.SequentialAudioPlayer as AudioPlayer
import audio.AudioPlayerListener
import app.common.PreferenceStore
import cn.telrilix.R
import cn.telrilix.adapter.WordAudioLrcAdapter
import cn.telrilix.adapter.WordUnitTabAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.AudioItem
import cn.telrilix.entity.AudioLrcEntity
import cn.telrilix.entity.CommonTabEntity
import cn.telrilix.entity.WordAudioSettingEntity
import cn.telrilix.entity.WordSentenceEntity
import cn.telrilix.utils.RecyclerViewUtils
import cn.telrilix.view.AudioTimePopup
import cn.telrilix.view.WordWalkmanSettingPopup
import com.lxj.xpopup.XPopup
import androidx.activity.enableEdgeToEdge
import app.binding.WordBookReadBinding
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlin.math.abs

/**
 * 单词本课文朗读：按单元加载句子，顺序播放并记录单元与句子的位置。
 */
class WordBookReadActivity : BaseActivity<WordBookReadBinding>() {

    /**
     * The last duration picked in the timer popup, passed back in so the popup reopens on it; zero
     * means no timer.
     */
    private var timerSetting: Float = 0f // 定时设置（分钟）
    /**
     * The countdown drops by 1/60 of a minute on each one-second tick, so a 2-minute setting takes
     * about 120 ticks to reach zero.
     */
    private var timerRemaining: Float = 0f // 剩余时间（分钟）
    private var isPlaying = false
    /**
     * Set when the whole queue completes, so the next press of play restarts at sentence 0. It is
     * cleared when a unit is shown and when playback starts.
     */
    private var startFromBeginning = false
    private var currentIndex = 0
    /**
     * Stays true from the start of a drag until 2 s after the list goes idle, and scrollToSentence
     * does nothing while it is set.
     */
    private var userScrolling = false
    private var selectedUnitIndex = 0
    private var autoScrollEnabled = true
    /**
     * With symbols off, translation audio is left out of the queue until the settings popup
     * changes it.
     */
    private var audioSetting = WordAudioSettingEntity().apply {
        symbols = false
        example = false
    }

    /**
     * Sent as a request argument and used in both preference keys. It is filled from the intent in
     * initView.
     */
    private var bookId: String? = ""
    private var chapterId: String? = ""

    private val timerHandler = Handler(Looper.getMainLooper())
    private val scrollHandler = Handler(Looper.getMainLooper())
    /**
     * Runs 2 s after a drag ends, letting playback-driven scrolling follow the current sentence
     * again.
     */
    private val resumeAutoScrollRunnable = Runnable { userScrolling = false }
    /**
     * Each tick subtracts one second, in minutes, and reschedules itself. When the count reaches
     * zero it pauses playback and shows the label again. The next tick then sees zero and stops
     * rescheduling.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (timerRemaining > 0f) {
                timerRemaining -= 1f / 60f
                if (timerRemaining <= 0f) {
                    timerRemaining = 0f
                    pausePlayback()
                }
                updateTimerLabel()
                timerHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * The same list instance is cleared and refilled rather than replaced, and it is what the
     * adapter is given.
     */
    private var sentences: MutableList<AudioLrcEntity> = ArrayList()
    /**
     * Maps unit id to mapped sentences, filled on the first successful load. Returning to a unit
     * shows its sentences without a new request.
     */
    private val sentenceCache = HashMap<String, List<AudioLrcEntity>>()
    private val audioLrcAdapter by lazy {
        // Tapping a row starts playback from that row.
        WordAudioLrcAdapter { _, position ->
            playSentenceAt(position)
        }.apply { displayType = "2" }
    }
    private val unitTabAdapter by lazy {
        WordUnitTabAdapter { index -> selectUnit(index) }
    }
    private var units = ArrayList<CommonTabEntity>()

    /**
     * The player is reached through static calls, so each callback ignores any type other than
     * "WordBookRead". UI work is posted with runOnUiThread.
     */
    private val playerListener = object : AudioPlayerListener {
        override fun onComplete(type: String) {
            if (type != "WordBookRead") return
            runOnUiThread { onPlaybackFinished() }
        }

        override fun onError(type: String, path: String?) {
            if (type != "WordBookRead") return
            // A failed item advances to the next sentence and rebuilds the queue from there.
            runOnUiThread { advanceSentence() }
        }

        override fun onItemStart(type: String, index: Int, path: String) {
            if (type != "WordBookRead") return
            // A path that isn't numeric is ignored.
            path.toIntOrNull()?.let { sentenceIndex ->
                runOnUiThread { onSentenceIndexSelected(sentenceIndex) }
            }
        }

        override fun onProgress(type: String, index: Int, position: Long, duration: Long) {
            // no-op
        }

        // The paused state is applied only if the player itself reports it is no longer playing.
        override fun onStop(type: String) {
            if (type != "WordBookRead") return
            runOnUiThread { onPlaybackPaused() }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): WordBookReadBinding {
        return WordBookReadBinding.inflate(layoutInflater)
    }

    @SuppressLint("AutoDispose")
    override fun initData() {
        // Requests the units with bookId and chapterId, which initView reads from the intent.
        // Failures are ignored.
        ApiClient.create(ServerApi::class.java)
            .getChapterList(bookId, chapterId)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this,
                    { onUnitsLoaded(it) },
                    { onUnitsError(it) },
                )
            )
    }

    override fun initView() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { view, insets -> applyWindowInsets(view, insets) }
        // A missing extra becomes an empty string, so the preference keys then hold only their
        // prefix.
        bookId = intent.getStringExtra("id") ?: ""
        chapterId = intent.getStringExtra("id2") ?: ""
        binding.titleBar.tvTitle.text = intent.getStringExtra("title") ?: "课文朗读"
        updateRepeatIcon()
        binding.rvTab.layoutManager =
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTab.adapter = unitTabAdapter
        binding.rvSentence.layoutManager = LinearLayoutManager(this)
        binding.rvSentence.adapter = audioLrcAdapter
        binding.rvSentence.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        userScrolling = true
                        autoScrollEnabled = false
                        // A new drag cancels any pending resume, so the 2-second wait restarts
                        // from the last idle.
                        scrollHandler.removeCallbacks(resumeAutoScrollRunnable)
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        scrollHandler.postDelayed(resumeAutoScrollRunnable, 2000)
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        audioLrcAdapter.displayType = "2"
    }

    override fun initListener() {
        binding.llTimer.setOnClickListener { showTimerPopup() }
        binding.llShowMode.setOnClickListener { onRepeatClick(it) }
        binding.ivSetting.setOnClickListener { onSettingsClick(it) }
        binding.ivPlay.setOnClickListener { onPlayToggleClick(it) }
    }

    /**
     * An empty list leaves the tabs empty and the sentence list untouched. A saved index outside
     * the list falls back to 0; for example, a saved index of 5 with 3 units selects unit 0.
     */
    private fun onUnitsLoaded(list: List<CommonTabEntity>) {
        // 更新单元列表，并恢复上次选中的单元（无效时选中第一个）
        units.clear()
        units.addAll(list)

        unitTabAdapter.setNewData(units)

        if (units.isNotEmpty()) {
            val saved = PreferenceStore.getInstance().getInt(SELECTED_UNIT_KEY_PREFIX + bookId)
            val initial = saved.takeIf { it in units.indices } ?: 0
            selectedUnitIndex = initial
            selectUnit(initial)
        }
    }

    private fun onUnitsError(throwable: Throwable) {
        // 加载失败时不做处理
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
        return insets
    }

    @SuppressLint("NotifyDataSetChanged", "AutoDispose")
    private fun selectUnit(index: Int) {
        // Marks exactly one tab as checked and saves the index before the sentences load.
        selectedUnitIndex = index
        for (i in units.indices) {
            units[i].check = i == index
        }
        unitTabAdapter.notifyDataSetChanged()
        RecyclerViewUtils.scrollToPosition(binding.rvTab, index)
        PreferenceStore.getInstance().putInt(SELECTED_UNIT_KEY_PREFIX + bookId, index)

        val unit = units[index]
        val unitId = unit.id
        // A cached unit is shown at once; showSentences also pauses any playback.
        if (sentenceCache.containsKey(unitId)) {
            val cached = sentenceCache[unitId]
            if (cached != null) {
                showSentences(unitId, cached)
                return
            }
        }

        // When the unit is not cached, the list is cleared right away, so the previous unit's
        // sentences are not shown while the request runs.
        if (isPlaying) {
            pausePlayback()
        }
        sentences.clear()
        audioLrcAdapter.setNewData(sentences)

        ApiClient.create(ServerApi::class.java)
            .getSentenceList(bookId, unitId)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this,
                    { onSentencesLoaded(unitId, it) },
                    { onSentencesError(it) }
                )
            )
    }

    /**
     * Copies each server sentence into the row entity the adapter and the queue builder read. It
     * caches the result under the unitId captured when the request was made.
     */
    private fun onSentencesLoaded(unitId: String, list: List<WordSentenceEntity>) {
        val mapped = list.map {
            AudioLrcEntity().apply {
                sentence = it.sentence
                explain = it.translation
                audioUrl = it.audioUrl
                translationAudioUrl = it.translationAudioUrl
            }
        }
        sentenceCache[unitId] = mapped
        showSentences(unitId, mapped)
    }

    private fun onSentencesError(throwable: Throwable) {
        // 加载失败时不做处理
    }

    /**
     * Stops playback and restores the sentence saved for this book and unit. A saved index of 7 in
     * a 5-sentence unit falls back to 0.
     */
    private fun showSentences(unitId: String, list: List<AudioLrcEntity>) {
        sentences.clear()
        sentences.addAll(list)
        audioLrcAdapter.setNewData(sentences)
        if (isPlaying) {
            pausePlayback()
        }
        startFromBeginning = false

        val savedSentenceIndex =
            PreferenceStore.getInstance().getInt(SELECTED_SENTENCE_KEY_PREFIX + bookId + "_" + unitId)
        currentIndex = if (savedSentenceIndex in sentences.indices) {
            savedSentenceIndex
        } else {
            0
        }
        audioLrcAdapter.selectedPosition = currentIndex
        binding.rvSentence.scrollToPosition(currentIndex)
    }

    /**
     * Saves the tapped position at once, so reopening the unit returns to it.
     */
    private fun playSentenceAt(position: Int) {
        if (position !in sentences.indices) return
        currentIndex = position
        saveSelectedSentenceIndex()
        isPlaying = true
        binding.ivPlay.setImageResource(R.drawable.icon_audio_play)
        startPlayback()
    }

    private fun pausePlayback() {
        // The guard keeps repeated pause paths (timer end, stop and complete events) from calling
        // the player more than once.
        if (!isPlaying) return
        isPlaying = false
        binding.ivPlay.setImageResource(R.drawable.icon_audio_pause)
        AudioPlayer.pause()
    }

    private fun resumePlayback() {
        if (isPlaying) return
        if (sentences.isEmpty()) {
            showToast("暂无播放数据")
            return
        }
        // After a full run-through, play restarts from the first sentence instead of the last.
        if (startFromBeginning) {
            currentIndex = 0
            audioLrcAdapter.selectedPosition = currentIndex
            binding.rvSentence.scrollToPosition(currentIndex)
            startFromBeginning = false
        }
        isPlaying = true
        binding.ivPlay.setImageResource(R.drawable.icon_audio_play)
        startPlayback()
    }

    private fun startPlayback() {
        // For example, with currentIndex 2, four sentences, repeatNum 2 and symbols on, sentences
        // 2 and 3 each add original then translation twice, giving 8 items. A repeatNum of 0
        // queues nothing and pauses.
        if (sentences.isEmpty() || currentIndex !in sentences.indices) return
        startFromBeginning = false
        val items = ArrayList<AudioItem>()
        for (i in currentIndex until sentences.size) {
            val item = sentences[i]
            val repeatCount = audioSetting.repeatNum
            repeat(repeatCount) {
                if (item.audioUrl.isNotEmpty()) {
                    items.add(AudioItem(item.audioUrl, i.toString(), 1))
                }
                if (audioSetting.symbols && item.translationAudioUrl.isNotEmpty()) {
                    items.add(
                        AudioItem(item.translationAudioUrl, i.toString(), 1)
                    )
                }
            }
        }
        if (items.isEmpty()) {
            pausePlayback()
            return
        }
        AudioPlayer.setListener(playerListener)
        AudioPlayer.play(
            this,
            "WordBookRead",
            items,
            (audioSetting.period * 1000).toLong(),
            audioSetting.speed
        )
    }

    private fun advanceSentence() {
        // Only the error path uses this; normal progress comes through onItemStart.
        if (currentIndex < sentences.size - 1) {
            currentIndex += 1
            audioLrcAdapter.selectedPosition = currentIndex
            scrollToSentence(currentIndex)
            saveSelectedSentenceIndex()
            startPlayback()
        } else {
            pausePlayback()
        }
    }

    private fun onPlaybackFinished() {
        // Completion marks the run as finished, so the next play starts over at 0.
        startFromBeginning = true
        pausePlayback()
    }

    private fun onPlaybackPaused() {
        if (!AudioPlayer.isPlaying()) {
            pausePlayback()
        }
    }

    /**
     * Runs as each queued item starts, keeping the highlight, the scroll position and the saved
     * index on the sentence being read.
     */
    private fun onSentenceIndexSelected(index: Int) {
        currentIndex = index
        audioLrcAdapter.selectedPosition = currentIndex
        scrollToSentence(currentIndex)
        saveSelectedSentenceIndex()
    }

    private fun saveSelectedSentenceIndex() {
        // Before any unit is loaded there is no key to write, so nothing is saved.
        val unitId = units.getOrNull(selectedUnitIndex)?.id ?: return
        PreferenceStore.getInstance().putInt(SELECTED_SENTENCE_KEY_PREFIX + bookId + "_" + unitId, currentIndex)
    }

    private fun scrollToSentence(position: Int, type: String = "SMOOTH_CENTER") {
        if (position !in sentences.indices) return
        val layoutManager = binding.rvSentence.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

        // The visible range is measured first, but a drag in progress stops any scrolling.
        if (userScrolling) return

        autoScrollEnabled = !(position >= firstVisibleItemPosition && position < lastVisibleItemPosition)

        // In effect this scrolls only when the target lies before the first or after the last
        // fully visible row. A target more than 5 rows away jumps; for example, with rows 10 to 16
        // visible, target 3 jumps and target 18 scrolls smoothly to the centre.
        if ((position < firstVisibleItemPosition || (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition - 1 < position)) &&
            position != lastVisibleItemPosition && autoScrollEnabled) {
            // 距离过远时直接跳转，不做平滑滚动
            val finalType =
                when {
                    position < firstVisibleItemPosition && abs(firstVisibleItemPosition - position) > 5 -> "IMMEDIATE"
                    lastVisibleItemPosition != RecyclerView.NO_POSITION &&
                        lastVisibleItemPosition - 1 < position &&
                        abs(position - lastVisibleItemPosition) > 5 -> "IMMEDIATE"

                    else -> type
                }

            when (finalType) {
                "SMOOTH" -> {
                    binding.rvSentence.smoothScrollToPosition(position)
                }

                "IMMEDIATE" -> {
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }

                "SMOOTH_CENTER" -> {
                    // Posted so the scroll starts after any pending layout pass.
                    binding.rvSentence.post {
                        val smoothScroller = object : LinearSmoothScroller(this) {
                            override fun calculateDtToFit(
                                viewStart: Int, viewEnd: Int, boxStart: Int,
                                boxEnd: Int, snapPreference: Int
                            ): Int {
                                // Returns the offset that lines the row's centre up with the
                                // list's centre. A row spanning 100 to 200 in a box spanning 0 to
                                // 1000 gives 500 − 150 = 350.
                                val viewCenter = (viewEnd - viewStart) / 2 + viewStart
                                val boxCenter = (boxEnd - boxStart) / 2 + boxStart
                                return boxCenter - viewCenter
                            }

                            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                                // At 480 dpi this is about 0.31 ms per pixel.
                                return 150f / displayMetrics.densityDpi
                            }
                        }
                        smoothScroller.targetPosition = position
                        layoutManager.startSmoothScroll(smoothScroller)
                    }
                }

            }
        }
    }

    private fun onRepeatClick(view: View) {
        // Cycles 0→1→2→3→0; updateRepeatIcon shows the matching icon.
        audioLrcAdapter.coverMode = if (audioLrcAdapter.coverMode == 3) 0 else audioLrcAdapter.coverMode + 1
        updateRepeatIcon()
    }

    private fun updateRepeatIcon() {
        val iconRes = when (audioLrcAdapter.coverMode) {
            0 -> R.drawable.icon_audio_show_yz
            1 -> R.drawable.icon_audio_show_y
            2 -> R.drawable.icon_audio_show_z
            3 -> R.drawable.icon_audio_show_no
            else -> R.drawable.icon_audio_show_no
        }
        binding.ivShowMode.setImageResource(iconRes)
    }

    private fun showTimerPopup() {
        XPopup.Builder(this)
            .isViewMode(false).moveUpToKeyboard(false).enableDrag(false).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asCustom(AudioTimePopup(this, timerSetting, { minutes ->
                timerSetting = minutes; timerRemaining = minutes
                updateTimerLabel(); timerHandler.removeCallbacks(timerRunnable)
                if (timerRemaining > 0f) timerHandler.postDelayed(timerRunnable, 1000)
            }))
            .show()
    }

    @SuppressLint("SetTextI18n")
    private fun updateTimerLabel() { if (timerRemaining > 0f) { val totalSeconds = (timerRemaining * 60).toInt(); val minutes = totalSeconds / 60; val seconds = totalSeconds % 60; binding.tvTimer.text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds) } else binding.tvTimer.text = "定时" }

    private fun onSettingsClick(view: View) {
        XPopup.Builder(this)
            .isViewMode(false).moveUpToKeyboard(false).isDestroyOnDismiss(true)
            .asCustom(WordWalkmanSettingPopup(this, audioSetting, "WordBookRead") { if (isPlaying) startPlayback() })
            .show()
    }

    private fun onPlayToggleClick(view: View) = if (isPlaying) pausePlayback() else resumePlayback()

    override fun onDestroy() {
        // The shared player is paused only if this screen is playing.
        if (isPlaying) {
            AudioPlayer.pause()
        }
        super.onDestroy()
        // Clears pending ticks and scroll resumes, so none of them run after the activity is
        // destroyed.
        timerHandler.removeCallbacks(timerRunnable)
        scrollHandler.removeCallbacks(resumeAutoScrollRunnable)
        scrollHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * Keys take the form SELECTED_UNIT_<bookId> and SELECTED_SENTENCE_<bookId>_<unitId>.
         */
        private const val SELECTED_UNIT_KEY_PREFIX = "SELECTED_UNIT_"
        private const val SELECTED_SENTENCE_KEY_PREFIX = "SELECTED_SENTENCE_"
    }
}
