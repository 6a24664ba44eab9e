/*
 * Shows one unit's sentences or words as a scrolling list and plays their audio in order through
 * the shared sequential player. Each mode fetches its data once. The data is converted to
 * AudioLrcEntity and cached in sentenceSource or wordSource, then copied (shuffled when
 * audioSetting.example is on) into sentenceList or wordList, which feeds lrcAdapter. startPlayback
 * turns the entries from currentIndex onward into one playlist. The player's callbacks report each
 * entry's list index back, and those reports move the selection and auto-scroll. A minute-based
 * countdown posted on mainHandler pauses playback when it runs out.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import cn.telrilix.R
import cn.telrilix.adapter.WordAudioLrcAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.AudioItem
import cn.telrilix.entity.AudioLrcEntity
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.WordAudioSettingEntity
import cn.telrilix.entity.WordSentenceEntity
import cn.telrilix.entity.WordSettingEntity
import cn.telrilix.view.AudioTimePopup
import cn.telrilix.view.WordWalkmanSettingPopup
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import app.binding.ActivityWordSentenceListenBinding
import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
import app.common.PreferenceStore
import config.ConfigKeys
import java.util.Locale
import cn.telrilix.utils.SequentialAudioPlayer as AudioPlayer
import audio.AudioPlayerListener

/**
 * 课文音频功能
 */
class WordSentenceListenActivity : BaseActivity<ActivityWordSentenceListenBinding>() {

    // ===== 定时器相关字段 =====

    /** 剩余播放时长（分钟），0 表示未设置定时器 */
    private var remainingTime = 0f
    /** 用户设置的定时时长（分钟） */
    private var timerSetting = 0f

    // ===== 播放控制相关字段 =====

    /** 是否正在播放 */
    private var isPlaying = false
    /** 句子模式是否已播放到末尾 */
    private var sentenceReset = false
    /** 单词模式是否已播放到末尾 */
    private var wordReset = false
    /** 当前列表中选中的索引位置 */
    private var currentIndex = 0
    /** 句子模式下保留的选中位置（切换句子/单词模式时使用） */
    private var sentenceIndex = 0
    /** 单词模式下保留的选中位置（切换句子/单词模式时使用） */
    private var wordIndex = 0
    /** 用户是否正在手动拖拽列表（拖拽时暂停自动滚动） */
    private var userScrolling = false
    /** 上次应用的 example 设置（用于监听其变化以刷新列表） */
    private var lastExample = false

    // ===== 设置相关字段 =====

    /** 随身听设置（播放次数、间隔、倍速等） */
    private var audioSetting = WordAudioSettingEntity().apply {
        // 默认关闭 symbols 与 example
        symbols = false
        // lastExample also starts false, so the first settings change that turns example on is
        // seen as a change and reshuffles the list.
        example = false
    }
    /** 单词设置（发音类型等） */
    private var wordSetting = WordSettingEntity()

    // ===== 当前课本/单元 ID =====

    /** 课本 ID */
    private var bookId: String? = ""
    /** 单元 ID */
    private var unitId: String? = ""
    /** true=句子模式，false=单词模式 */
    private var sentenceMode = true

    // ===== 数据源（从接口加载后的原始数据） =====

    /** 句子数据源 */
    private var sentenceSource = mutableListOf<AudioLrcEntity>()
    /** 单词数据源 */
    private var wordSource = mutableListOf<AudioLrcEntity>()

    // ===== 展示列表（audioSetting.example 开启时为打乱顺序后的数据） =====

    /** 句子展示列表 */
    private var sentenceList = mutableListOf<AudioLrcEntity>()
    /** 单词展示列表 */
    private var wordList = mutableListOf<AudioLrcEntity>()

    // ===== 定时器 Handler =====

    /** 主线程 Handler，用于定时器倒计时 tick */
    private val mainHandler = Handler(Looper.getMainLooper())

    // ===== 列表自动滚动控制 =====

    /** 是否启用自动滚动到当前播放位置 */
    private var autoScroll: Boolean = true
    /** 滚动检测 Handler，用于 2 秒后无滚动重置 userScrolling */
    private val scrollHandler = Handler(Looper.getMainLooper())
    /** 滚动重置任务：2 秒无滚动后取消手动拖拽标记 */
    private val scrollResetTask = Runnable {
        // Only userScrolling is cleared here; autoScroll is recomputed on the next scrollToItem
        // call.
        userScrolling = false
    }

    companion object {
        /**
         * 随身听统一 TAG
         */
        const val TAG = "AudioPlayerManager"
    }
    // ===== 回调实例 =====

    /**
     * 定时进度 Runnable (Handler 版本)
     * 每秒执行一次，在主线程安全地更新 UI 并决定下一次执行
     */
    private val ticker = object : Runnable {
        // remainingTime is in minutes and each tick takes off one second's worth, so a setting of
        // 1 runs for about 60 ticks.
        override fun run() {
            if (remainingTime > 0) {
                remainingTime -= (1f / 60)

                if (remainingTime <= 0) {
                    remainingTime = 0f
                    // The final tick that reaches zero still reposts once; that extra run sees
                    // zero and ends the chain without rescheduling.
                    pausePlayback()
                }

                updateTimerLabel()

                mainHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * 随身听播放回调
     */
    private val playbackCallback = object : AudioPlayerListener {
        override fun onComplete(type: String) {
            // Every callback ignores events tagged with any other type, because the player is
            // shared and only playlists tagged "WordSentenceListen" belong to this screen.
            if (type != "WordSentenceListen") return
            runOnUiThread {
                // The flag makes the next resumePlayback start again from index 0 instead of from
                // the finished position.
                if (sentenceMode) sentenceReset = true else wordReset = true
                pausePlayback()
            }
        }

        override fun onError(type: String, error: String?) {
            if (type != "WordSentenceListen") return
            runOnUiThread {
                // A failing entry is skipped by rebuilding the playlist from the next index; for
                // example, with 5 entries an error at index 4 just pauses. currentIndex is the
                // last index reported by onItemStart, so the error is treated as belonging to that
                // entry.
                val dataSize = if (sentenceMode) sentenceList.size else wordList.size
                if (currentIndex < dataSize - 1) {
                    // 尝试播放下一个条目
                    currentIndex++
                    lrcAdapter.selectedPosition = currentIndex
                    scrollToItem(currentIndex)
                    if (sentenceMode) sentenceIndex = currentIndex else wordIndex = currentIndex
                    startPlayback()
                } else {
                    pausePlayback()
                }
            }
        }

        override fun onProgress(type: String, itemIndex: Int, currentTime: Long, totalDuration: Long) {
            // 播放进度刷新
        }

        override fun onItemStart(type: String, itemIndex: Int, text: String) {
            if (type != "WordSentenceListen") return

            // The list index comes from text, not itemIndex. appendAudioItems stores the entry's
            // absolute index as the item text, while the playlist starts at currentIndex. For
            // example, starting at 3 with repeatNum 2 gives texts "3","3","4","4", so playlist
            // item 2 reports 4.
            val audioIndex = text.toIntOrNull()
            if (audioIndex != null) {
                runOnUiThread {
                    currentIndex = audioIndex
                    lrcAdapter.selectedPosition = currentIndex
                    scrollToItem(currentIndex)
                    if (sentenceMode) sentenceIndex = currentIndex else wordIndex = currentIndex
                }
            }
        }

        override fun onStop(type: String) {
            if (type != "WordSentenceListen") return
            runOnUiThread {
                // The UI is switched to paused only when the player confirms it is not playing;
                // pausePlayback itself returns early if already paused.
                if (!AudioPlayer.isPlaying()) pausePlayback()
            }
        }
    }

    /**
     * 歌词列表适配器
     * 点击条目 → 设置 currentIndex → 立即开始播放
     */
    private val lrcAdapter: WordAudioLrcAdapter by lazy {
        // A tap sets isPlaying directly rather than going through resumePlayback, so a finished
        // list is not sent back to 0. Clearing the reset flag keeps the tapped position, and
        // startPlayback replaces whatever playlist was running.
        WordAudioLrcAdapter { _, position ->
            currentIndex = position
            if (sentenceMode) {
                sentenceIndex = position
                sentenceReset = false
            } else {
                wordIndex = position
                wordReset = false
            }
            lrcAdapter.selectedPosition = position
            // 点击条目后自动开始播放
            isPlaying = true
            binding.ivPlay.setImageResource(R.drawable.icon_audio_play)
            startPlayback()
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityWordSentenceListenBinding? = ActivityWordSentenceListenBinding.inflate(layoutInflater)
    /**
     * loadData uses bookId and unitId, which initView reads from the intent extras.
     */
    override fun initData() {
        loadData()
    }

    override fun initView() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets -> applyWindowInsets(v, insets) }


        // 读取传参过来的概览id
        bookId = intent.getStringExtra("id")
        unitId = intent.getStringExtra("id2")

        // 从缓存读取单词设置
        val wordSettingKey = PreferenceStore.getInstance().getString(ConfigKeys.PREFIX_KEY) + "WORD_SETTING" + unitId
        // The store must return non-null here or the !! throws. An empty string means nothing was
        // saved, and the default WordSettingEntity stays.
        val wordSettingData = PreferenceStore.getInstance().getString(wordSettingKey)!!
        if (wordSettingData.isNotEmpty()) {
            wordSetting = Gson().fromJson(wordSettingData, WordSettingEntity::class.java)
        }

        // 初始化视图
        binding.titleBar.tvTitle.text = "句子训练"
        // This is the first use of lrcAdapter, so it creates the lazy adapter before it is
        // attached below.
        updateShowIcon()

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = lrcAdapter
        // 监听列表滚动状态：拖拽时暂停自动归位，2 秒无滚动后恢复
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Dragging blocks auto-scroll and cancels any pending reset. Reaching idle starts the
            // 2-second wait, and a new drag within that window cancels it again. Settling is not
            // handled.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        userScrolling = true
                        autoScroll = false
                        scrollHandler.removeCallbacks(scrollResetTask)
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        scrollHandler.postDelayed(scrollResetTask, 2000)
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        updateTabStyles()
    }

    override fun onDestroy() {
        // Playback started here is stopped, and the shared player drops this screen's listener.
        if (isPlaying) {
            isPlaying = false
            AudioPlayer.pause()
            AudioPlayer.setListener(null)
        }
        super.onDestroy()
        // Removing the ticker stops the countdown from touching binding or the player after the
        // screen is gone.
        mainHandler.removeCallbacks(ticker)
        scrollHandler.removeCallbacks(scrollResetTask)
        // With a null token this also drops any other pending posts on scrollHandler.
        scrollHandler.removeCallbacksAndMessages(null)
    }

    override fun initListener() {
        binding.timerButton.setOnClickListener { onTimerClick(it) }
        binding.showModeButton.setOnClickListener { onShowModeClick(it) }
        binding.settingButton.setOnClickListener { onSettingClick(it) }
        binding.tvSentence.setOnClickListener { onSentenceTabClick(it) }
        binding.tvWord.setOnClickListener { onWordTabClick(it) }
        binding.ivPlay.setOnClickListener { onPlayClick(it) }
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The bottom inset is left at 0 so content can extend under the navigation bar. The insets
        // are returned unconsumed so child views still receive them.
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
        return insets
    }


    // ===== 歌词显示模式图标 =====

    /**
     * 根据 coverMode 更新歌词显示模式图标
     */
    private fun updateShowIcon() {
        // coverMode is expected to be 0 to 3; any other value falls back to the same icon as 3.
        val iconRes = when (lrcAdapter.coverMode) {
            0 -> R.drawable.icon_audio_show_yz
            1 -> R.drawable.icon_audio_show_y
            2 -> R.drawable.icon_audio_show_z
            3 -> R.drawable.icon_audio_show_no
            else -> R.drawable.icon_audio_show_no
        }
        binding.ivShowMode.setImageResource(iconRes)
    }

    // ===== 定时器 =====

    /**
     * 创建并显示定时 Popup
     * 用户设置时长后，启动每秒执行的倒计时
     */
    private fun showTimerPopup() {
        // The popup cannot be closed by an outside touch or the back key, so it closes only
        // through its own controls.
        XPopup.Builder(this)
            .isViewMode(false)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(
                AudioTimePopup(this, timerSetting) { setValue ->
                    timerSetting = setValue
                    // setValue is in minutes. A value of 0 cancels the countdown, because the old
                    // ticker is removed and none is posted. Otherwise the first tick comes one
                    // second later, so 15 shows "15:00" and then "14:59".
                    remainingTime = setValue
                    updateTimerLabel()
                    mainHandler.removeCallbacks(ticker)
                    if (remainingTime > 0) mainHandler.postDelayed(ticker, 1000)
                }
            )
            .show()
    }

    /**
     * 同步定时按钮文字
     * - remainingTime > 0：显示 "MM:ss"
     * - remainingTime == 0：显示"定时"
     */
    @SuppressLint("SetTextI18n")
    private fun updateTimerLabel() {
        if (remainingTime > 0) {
            // Minutes are converted to whole seconds by truncation. For example, 2.5 minutes is
            // 150 seconds, which displays as "02:30".
            val totalSeconds = (remainingTime * 60).toInt()
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            binding.tvTimer.text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        } else {
            binding.tvTimer.text = "定时"
        }
    }

    // ===== 事件处理 =====

    /**
     * 定时按钮点击 → 显示时长设置弹窗
     */
    private fun onTimerClick(view: View) {
        showTimerPopup()
    }

    /**
     * 循环切换歌词显示模式
     */
    private fun onShowModeClick(view: View) {
        // Each press advances through 0, 1, 2, 3 and then back to 0.
        val newMode = if (lrcAdapter.coverMode == 3) {
            0 // 0,1,2,3 循环
        } else {
            lrcAdapter.coverMode + 1
        }
        lrcAdapter.coverMode = newMode
        updateShowIcon()
    }

    /**
     * 打开设置 Popup
     * example 变化时刷新列表并重置播放位置，否则播放中时按新设置重新播放
     */
    private fun onSettingClick(view: View) {
        // The popup is given audioSetting itself, and the callback reads its fields afterwards, so
        // changes must be written into that same object. isDestroyOnDismiss builds a fresh popup
        // on every click.
        XPopup.Builder(this)
            .isViewMode(false)
            .moveUpToKeyboard(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                WordWalkmanSettingPopup(this, audioSetting, "WordSentenceListen") {
                    // 设置变更后的回调
                    if (audioSetting.example != lastExample) {
                        // example 变化 → 刷新列表并重置位置
                        lastExample = audioSetting.example
                        // refreshList restarts playback itself when isPlaying is true, so this
                        // branch needs no separate startPlayback call.
                        refreshList(resetPosition = true)
                    } else if (isPlaying) {
                        // 其他参数实时生效
                        startPlayback()
                    }
                }
            )
            .show()
    }

    /**
     * 切换到句子训练模式
     * 如果当前是单词模式，则切换过去并保持播放位置
     */
    private fun onSentenceTabClick(view: View) {
        // Playback is paused before the mode flips, so the old mode's playlist stops and the new
        // mode starts paused. If example is on, loadData's refresh resets the restored index to 0.
        if (!sentenceMode) {
            if (isPlaying) pausePlayback()
            wordIndex = currentIndex
            sentenceMode = true
            currentIndex = sentenceIndex
            updateTabStyles()
            loadData()
        }
    }

    /**
     * 切换到单词训练模式
     * 如果当前是句子模式，则切换过去并保持播放位置
     */
    private fun onWordTabClick(view: View) {
        // This mirrors onSentenceTabClick: save the sentence index, restore the word index, then
        // reload.
        if (sentenceMode) {
            if (isPlaying) pausePlayback()
            sentenceIndex = currentIndex
            sentenceMode = false
            currentIndex = wordIndex
            updateTabStyles()
            loadData()
        }
    }

    /**
     * 播放/暂停切换
     * 核心播放控制入口：点击后根据播放状态决定暂停或恢复
     */
    private fun onPlayClick(view: View) {
        // The two targets are mutually exclusive, since each one starts with a guard on isPlaying.
        if (isPlaying) {
            pausePlayback()
        } else {
            resumePlayback()
        }
    }

    /**
     * 更新句子/单词 Tab 按钮样式
     * 激活态：橙色背景 + 白色文字
     * 未激活态：无背景 + 深灰文字
     */
    fun updateTabStyles() {
        if (sentenceMode) {
            binding.tvSentence.setBackgroundResource(R.drawable.shape_13_f5804e)
            binding.tvSentence.setTextColor(Color.WHITE)
            // A resource id of 0 removes the background drawable from the inactive tab.
            binding.tvWord.setBackgroundResource(0)
            binding.tvWord.setTextColor(Color.parseColor("#313131"))
        } else {
            binding.tvWord.setBackgroundResource(R.drawable.shape_13_f5804e)
            binding.tvWord.setTextColor(Color.WHITE)
            binding.tvSentence.setBackgroundResource(0)
            binding.tvSentence.setTextColor(Color.parseColor("#313131"))
        }
    }

    // ===== 数据加载 =====

    /**
     * 根据模式加载数据
     * 如果数据源为空则调接口请求，否则直接刷新列表
     * 同时设置 lrcAdapter.displayType 用于控制歌词显示
     */
    @SuppressLint("AutoDispose")
    private fun loadData() {
        // displayType is set before either the cached refresh or the request, so the adapter
        // already has it when new data arrives.
        if (sentenceMode) {
            // 句子模式
            lrcAdapter.displayType = "2"
            // A non-empty source is reused without a new request. A failed or empty response
            // leaves the source empty, so entering this mode again requests it again.
            if (sentenceSource.isNotEmpty()) {
                refreshList(resetPosition = audioSetting.example)
                return
            }
            // LifecycleTransformer ties the request to this activity. The success lambda asserts a
            // non-null body with !!.
            ApiClient.create(ServerApi::class.java).getReadingSentenceList(bookId, unitId)
                .compose(LifecycleTransformer(this))
                .subscribe(
                    ResultObserver(
                        this,
                        { onSentenceListLoaded(it!!) },
                        { onSentenceLoadError(it) }
                    )
                )
        } else {
            // 单词模式
            lrcAdapter.displayType = "1"
            if (wordSource.isNotEmpty()) {
                refreshList(resetPosition = audioSetting.example)
                return
            }
            ApiClient.create(ServerApi::class.java).getTextbookWordList(bookId, unitId)
                .compose(LifecycleTransformer(this))
                .subscribe(
                    ResultObserver(
                        this,
                        { onWordListLoaded(it!!) },
                        { onWordLoadError(it) }
                    )
                )
        }
    }

    // ===== 数据加载回调 =====

    /**
     * 句子列表加载成功回调
     * 将 WordSentenceEntity 转换为统一的 AudioLrcEntity
     */
    private fun onSentenceListLoaded(list: List<WordSentenceEntity>) {
        // Sentence text, translation and both audio URLs are copied into the shared entity type,
        // so the adapter and playlist code handle both modes the same way.
        val converted = list.map { sentence ->
            AudioLrcEntity().apply {
                this.sentence = sentence.sentence
                explain = sentence.translation
                audioUrl = sentence.audioUrl
                translationAudioUrl = sentence.translationAudioUrl
            }
        }
        // The cache is cleared and refilled rather than replaced, so the sentenceSource list
        // object stays the same.
        sentenceSource.clear()
        sentenceSource.addAll(converted)
        refreshList(resetPosition = audioSetting.example)
    }

    /**
     * 句子列表加载失败回调
     */
    private fun onSentenceLoadError(error: Throwable) {
    }

    /**
     * 单词列表加载成功回调
     * 将 TextbookWordEntity 转换为统一的 AudioLrcEntity
     * 根据用户设置选择 UK 或 US 发音
     */
    private fun onWordListLoaded(list: List<TextbookWordEntity>) {
        val converted = list.map { word ->
            AudioLrcEntity().apply {
                this.word = word.word
                // 拼接音标文本（如 /ənˈbætɪk/）
                this.symbol = "/${if (wordSetting.pronunciation == "0") word.pronunciationUk.phonetic else word.pronunciationUs.phonetic}/"
                // Entries are joined with ";", and the part of speech is prefixed when present.
                // For example, entries ("n.", "book") and ("v.", "reserve") give "n. book;v.
                // reserve".
                explain = word.explainBrief.explainList.joinToString(";") { item ->
                    if (item.pos.isNotEmpty()) "${item.pos} ${item.explain}" else item.explain
                }
                audioUrl = word.getMainAudioUrl(wordSetting.pronunciation)
                translationAudioUrl = word.explainBrief.explainAudioUrl
            }
        }
        wordSource.clear()
        wordSource.addAll(converted)
        refreshList(resetPosition = audioSetting.example)
    }

    /**
     * 单词列表加载失败回调
     */
    private fun onWordLoadError(error: Throwable) {
    }

    // ===== 播放控制 =====

    /**
     * 暂停播放
     * 切换为暂停图标并暂停播放器
     */
    private fun pausePlayback() {
        // The early return makes repeated calls from callbacks, the timer and tab switches
        // harmless.
        if (!isPlaying) return
        isPlaying = false
        binding.ivPlay.setImageResource(R.drawable.icon_audio_pause)
        AudioPlayer.pause()
    }

    /**
     * 恢复播放
     * 已播放到末尾时，自动从头继续
     */
    private fun resumePlayback() {
        if (isPlaying) return

        // Only the current mode's flag is checked; the other mode keeps its own end state.
        val isReset = if (sentenceMode) sentenceReset else wordReset
        if (isReset) {
            // 播放到末尾后，从头继续当前播放
            currentIndex = 0
            if (sentenceMode) {
                sentenceIndex = 0
                sentenceReset = false
            } else {
                wordIndex = 0
                wordReset = false
            }
            lrcAdapter.selectedPosition = currentIndex
            // Jumping back to 0 uses an immediate scrollToPosition rather than scrollToItem, so it
            // also works while the user is dragging.
            binding.recyclerView.scrollToPosition(currentIndex)
        }

        isPlaying = true
        binding.ivPlay.setImageResource(R.drawable.icon_audio_play)
        // Resuming hands the player a new playlist that begins at currentIndex, rather than
        // calling anything on the paused one.
        startPlayback()
    }

    // ===== 自动滚动=====

    /**
     * 滚动到指定位置确保可见
     *
     * @param position   目标位置
     * @param behaviour  滚动行为："SMOOTH"(平滑), "IMMEDIATE"(直接), "SMOOTH_CENTER"(平滑居中)
     */
    private fun scrollToItem(position: Int, behaviour: String = "SMOOTH_CENTER") {
        val totalSize = if (sentenceMode) sentenceList.size else wordList.size
        // The bounds check uses the current mode's list, so a stale index from the other mode is
        // ignored.
        if (position < 0 || position >= totalSize) return

        val lm = binding.recyclerView.layoutManager
        val manager = lm as? LinearLayoutManager
        if (manager == null) return
        // These positions are -1 when no row is fully visible. In that case needScroll is false
        // for every valid position, so nothing scrolls.
        val firstVisible = manager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = manager.findLastCompletelyVisibleItemPosition()

        //用户手动滚动时不动
        if (userScrolling) {
            return
        }

        // 可见则不滚动
        autoScroll = position !in firstVisible until lastVisible

        val needScroll = autoScroll &&
                (position < firstVisible || (lastVisible != -1 && lastVisible - 1 < position)) &&
                position != lastVisible

        if (!needScroll) return

        // 根据位置差距动态选择行为：差距远直接跳，差距近平滑滚
        val effectiveBehaviour = if (
            (position < firstVisible && firstVisible - position > 5) ||
            (lastVisible != -1 && lastVisible - 1 < position && position - lastVisible > 5)
        ) {
            "IMMEDIATE"
        } else {
            behaviour
        }

        when (effectiveBehaviour) {
            "SMOOTH" -> binding.recyclerView.smoothScrollToPosition(position)
            "IMMEDIATE" -> manager.scrollToPositionWithOffset(position, 0)
            "SMOOTH_CENTER" -> {
                // This is posted so it runs after the current message, once the selection change
                // has been processed.
                binding.recyclerView.post {
                    smoothScrollCenter(position, manager)
                }
            }
        }
    }

    /**
     * 自定义平滑滚动方法，使目标视图居中显示
     */
    private fun smoothScrollCenter(position: Int, manager: LinearLayoutManager) {
        val scroller = object : LinearSmoothScroller(this) {
            // The value is the offset that puts the row's centre on the list's centre. For
            // example, with a box of 0 to 1000 and a view of 1200 to 1300, the result is 500 −
            // 1250 = −750, which moves the view to 450–550.
            override fun calculateDtToFit(
                viewStart: Int,
                viewEnd: Int,
                boxStart: Int,
                boxEnd: Int,
                snapPreference: Int
            ): Int {
                // boxEnd-boxStart=RecyclerView可见高度，viewEnd-viewStart=目标项高度
                // 目标:将目标项中心对齐到 RecyclerView 可见区域中心
                return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
            }

            // LinearSmoothScroller's default is 25 ms per inch, so 150 makes this about six times
            // slower. At 480 dpi that is 0.3125 ms per pixel, so 750 px takes roughly 234 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // 数值越小→越快
                return 150f / displayMetrics.densityDpi
            }
        }
        scroller.targetPosition = position
        manager.startSmoothScroll(scroller)
    }

    // ===== 播放核心逻辑 =====

    /**
     * 启动批量播放
     * 从 currentIndex 开始遍历当前列表，为每个条目构建 AudioItem，一次性提交给 AudioPlayer
     *
     * 每个条目重复 repeatNum 轮，每轮为原音频 +（symbols 开启时）翻译音频
     */
    private fun startPlayback() {
        val dataList = if (sentenceMode) sentenceList else wordList

        if (dataList.isEmpty()) return

        // Starting playback clears this mode's finished state, so a later resume continues instead
        // of restarting.
        if (sentenceMode) sentenceReset = false else wordReset = false

        val playList = mutableListOf<AudioItem>()
        // Only entries from currentIndex to the end are queued; entries before the selection are
        // not played again in this run.
        for (idx in currentIndex until dataList.size) {
            val entity = dataList[idx]
            appendAudioItems(playList, entity, idx)
        }

        // The playlist ends up empty when every queued entry lacks audio URLs or repeatNum is 0 or
        // less. Pausing keeps the play icon consistent with that.
        if (playList.isEmpty()) {
            pausePlayback()
            return
        }

        // The listener is set again on every start, so this screen receives the callbacks even if
        // something else replaced the listener.
        AudioPlayer.setListener(playbackCallback)
        // audioSetting.period is multiplied by 1000 before it is passed as the interval argument;
        // for example, 2 becomes 2000.
        AudioPlayer.play(this, "WordSentenceListen", playList, (audioSetting.period * 1000).toLong(), audioSetting.speed)
    }

    /**
     * 将单个条目的所有音频 URL 按规则添加到播放列表
     * 循环次数 = audioSetting.repeatNum
     *
     * @param target  目标播放列表，追加到末尾
     * @param entity  源数据条目
     * @param index   条目索引，转为字符串传给 AudioItem
     */
    fun appendAudioItems(target: MutableList<AudioItem>, entity: AudioLrcEntity, index: Int) {
        // repeat runs zero times when repeatNum is 0 or negative, so the entry adds nothing.
        val repeat = audioSetting.repeatNum
        //重复次数由 repeatNum 控制
        repeat(repeat) { repeatIdx ->
            // 是否为最后一轮
            val isLastRepeatRound = repeatIdx == repeat - 1

            // 原音频
            if (entity.audioUrl.isNotEmpty()) {
                // The last flag is true only on the entry's final clip. With repeatNum 2 and both
                // URLs present, symbols on gives A(false), T(false), A(false), T(true), and
                // symbols off gives A(false), A(true).
                target.add(AudioItem(entity.audioUrl, index.toString(), 1, isLastRepeatRound && !(audioSetting.symbols && entity.translationAudioUrl.isNotEmpty())))
            }
            // 翻译音频(由 symbols 控制)
            if (audioSetting.symbols && entity.translationAudioUrl.isNotEmpty()) {
                // Here symbols, not example, controls whether the translation audio is queued.
                target.add(AudioItem(entity.translationAudioUrl, index.toString(), 1, isLastRepeatRound))
            }
        }
    }

    /**
     * 刷新当前模式的展示列表
     * example 开启时打乱顺序，根据 resetPosition 决定是否重置选中位置
     * 刷新列表后，如果正在播放则重新启动播放
     */
    fun refreshList(resetPosition: Boolean) {
        if (sentenceMode) {
            sentenceList.clear()
            if (audioSetting.example) {
                // The shuffle starts again from the source each time, so every refresh with
                // example on gives a new order while the cached source keeps the loaded order.
                sentenceList.addAll(sentenceSource.shuffled())
            } else {
                sentenceList.addAll(sentenceSource)
            }
            if (resetPosition) {
                // A reset clears the saved index of both modes, not only the visible one.
                currentIndex = 0; sentenceIndex = 0; wordIndex = 0
            }
            lrcAdapter.setNewData(sentenceList)
        } else {
            wordList.clear()
            if (audioSetting.example) {
                wordList.addAll(wordSource.shuffled())
            } else {
                wordList.addAll(wordSource)
            }
            if (resetPosition) {
                currentIndex = 0; sentenceIndex = 0; wordIndex = 0
            }
            lrcAdapter.setNewData(wordList)
        }
        // Selection and scroll are reapplied after setNewData, because the adapter's rows have
        // just been replaced.
        lrcAdapter.selectedPosition = currentIndex
        binding.recyclerView.scrollToPosition(currentIndex)
        // A running session restarts on the refreshed order from currentIndex.
        if (isPlaying) startPlayback()
    }
}
