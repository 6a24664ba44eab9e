/*
 * Plays a textbook word list aloud in order while showing the current word's spelling, phonetic,
 * explanation and first example sentence. The word list comes from a shared ViewModel flow, and
 * its first non-empty emission sets the starting index and starts playback. enqueuePlaylist builds
 * one audio queue from the current index to the end of the list. Each queued item carries its word
 * index as text, so the player's onItemStart callback moves the display forward. The playing flag
 * drives the play icon, the keep-screen-on flag, the wake lock and the list popup. Playing a
 * single pronunciation replaces the player listener, and the next enqueuePlaylist reinstalls the
 * walkman listener.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.telrilix.utils.SequentialAudioPlayer as AudioPlayer
import audio.AudioPlayerListener
import app.common.PreferenceStore
import cn.telrilix.R
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.AudioItem
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.WordAudioSettingEntity
import cn.telrilix.entity.WordSettingEntity
import cn.telrilix.view.WordWalkmanListPopup
import cn.telrilix.view.WordWalkmanSettingPopup
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.lxj.xpopup.XPopup
import app.binding.WordWalkmanBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.common.ToastUtils
import viewmodel.WordViewModel
import viewmodel.WordViewModelFactories

class WordWalkmanActivity : BaseActivity<WordWalkmanBinding>() {
    // 标题
    private val intentTitle: String by lazy {
        // A missing "title" extra shows an empty title rather than failing.
        intent.getStringExtra("title") ?: ""
    }

    private var isWordVisible = true // 当前单词释义是否可见（默认可见）
    private var wordList: List<TextbookWordEntity> = emptyList() // 当前学习的所有单词列表

    private val TAG = "WordWalkman"

    // WakeLock 相关
    private var wakeLock: PowerManager.WakeLock? = null

    // 是否启用WakeLock
    private var wakeLockEnabled = true
    /**
     * Tracks whether this screen acquired the lock, so acquireWakeLock and releaseWakeLock act at
     * most once per play/pause cycle.
     */
    private var wakeLockHeld = false

    /**
     * Every callback returns early unless the type is "Walkman", so events from single-word
     * playback ("SinglePlay") never move the walkman state. enqueuePlaylist is the only place that
     * installs this listener.
     */
    private val playbackListener = object : AudioPlayerListener {
        override fun onComplete(type: String) {
            if (type != "Walkman") return
            // Reaching the end of the queue means the last word has finished, so the next
            // startPlayback begins again from index 0.
            restartFromStart = true
            pausePlayback()
        }

        override fun onError(type: String, message: String?) {
            if (type != "Walkman") return
            // A failing item skips to the next word and rebuilds the queue from there. On the last
            // word it pauses instead of looping.
            if (currentIndex < wordList.size - 1) {
                currentIndex += 1
                showWord(currentIndex)
                enqueuePlaylist()
            } else {
                pausePlayback()
            }
        }

        override fun onProgress(
            type: String,
            index: Int,
            currentPosition: Long,
            duration: Long
        ) {
        }

        override fun onItemStart(type: String, index: Int, content: String) {
            if (type != "Walkman") return
            // content is the index string written by addWordToPlaylist, and non-numeric text is
            // ignored. One word can contribute several items. For example, with repeatNum 2 and
            // explanation audio on, word 3 queues four items tagged "3". Only the first of them
            // changes the display.
            val newIndex = content.toIntOrNull() ?: return
            if (newIndex != currentIndex) {
                currentIndex = newIndex
                showWord(currentIndex)
            }
        }

        override fun onStop(type: String) {
            if (type != "Walkman") return
            // State is reset only when the player reports it is no longer playing.
            if (!AudioPlayer.isPlaying()) {
                pausePlayback()
            }
        }
    }

    // 设置实体（音频设置）
    var audioSetting: WordAudioSettingEntity = WordAudioSettingEntity().apply {
        // Defaults play each word once at normal speed with a 0.5 s gap (500 ms in
        // enqueuePlaylist), with explanation audio on (symbols) and example audio off.
        repeatNum = 1
        speed = 1.0f
        period = 0.5f
        symbols = true
        example = false
    }

    // 设置实体（单词设置）
    var wordSetting: WordSettingEntity = WordSettingEntity()

    // viewModel
    private val wordContext by lazy { obtainViewModel<WordViewModel>() }

    // 当前播放的单词索引
    private var currentIndex = 0

    // 是否正在播放单词音频
    var isPlaying = false

    // 是否已到词表尾部，需要从头重启
    private var restartFromStart = false

    // 对话框
    private var listPopup: WordWalkmanListPopup? = null

    override fun initData() {
        // Missing extra means 0. An index outside the loaded list also falls back to 0 below.
        val startIndex = intent.getIntExtra("position", 0)
        // The word setting is read once here. Later emissions of wordSetting are not picked up by
        // this screen.
        wordSetting = wordContext.wordSetting.value
        // 监听单词列表
        lifecycleScope.launch {
            // The collector restarts every time the screen returns to STARTED. Because wordList is
            // no longer empty after the first load, these later emissions do not reset the index
            // or restart playback.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                wordContext.wordList.collectLatest { words ->
                    // 更新单词列表
                    if (!words.isNullOrEmpty() && wordList.isEmpty()) {
                        // Only the first non-empty list picks the index, shows the word and starts
                        // playback.
                        wordList = words

                        // 设置初始索引
                        currentIndex = if (startIndex in wordList.indices) {
                            startIndex
                        } else {
                            0
                        }
                        // 显示第一个单词的内容
                        showWord(currentIndex)
                        // 开始播放
                        startPlayback()
                    } else if (!words.isNullOrEmpty()) {
                        // Later non-empty lists replace the data only. The display and the current
                        // queue stay as they are until the next showWord or enqueuePlaylist.
                        wordList = words
                    }
                }
            }
        }
    }

    override fun initView() {
        enableEdgeToEdge()
        // Pads the root for the status bar and the side insets but not the bottom, so the content
        // extends under the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
            insets
        }
        // 初始化WakeLock
        initWakeLock()

        // 标题与设置按钮
        binding.titleBar.tvTitle.text = "随身听"
        // The title bar's right icon is shown because it opens the settings popup in initListener.
        binding.titleBar.ivRight.visibility = View.VISIBLE
        (binding.nextButton.getChildAt(1) as? TextView)?.text = "下一个"

        // 显示标题
        binding.bookTitleText.text = intentTitle

        // 初始化显示状态
        updateToggleView()

        // 显示词书封面
        val cachedWordTextBookImg = PreferenceStore.getInstance().getString("WORD_BOOK_IMG")
        // Without a cached cover URL, the method returns before Glide runs and the cover view
        // keeps its layout default. This early return must stay the last step.
        if (cachedWordTextBookImg.isNullOrEmpty()) {
            return
        }
        // Center-crops the cover and rounds all four corners by 4 dp converted to pixels.
        Glide.with(this)
            .load(cachedWordTextBookImg)
            .transform(
                CenterCrop(),
                GranularRoundedCorners(
                    SizeUtils.dp2px(4f).toFloat(),
                    SizeUtils.dp2px(4f).toFloat(),
                    SizeUtils.dp2px(4f).toFloat(),
                    SizeUtils.dp2px(4f).toFloat()
                )
            )
            .into(binding.coverImage)
    }

    override fun onDestroy() {
        // Releases the wake lock if it is still held, so it does not stay acquired after the
        // screen is gone.
        super.onDestroy()

        // 释放WakeLock资源
        releaseWakeLock()
    }

    override fun initListener() {
        // 单词列表弹窗按钮
        binding.listButton.setOnClickListener { v ->
            showWordListPopup(v)
        }

        // 设置弹窗按钮
        binding.titleBar.ivRight.setOnClickListener { v ->
            showSettingPopup(v)
        }

        // 释义显示/隐藏切换按钮
        binding.toggleButton.setOnClickListener { v ->
            toggleWordVisibility(v)
        }

        // 播放/暂停按钮
        binding.playButton.setOnClickListener { v ->
            togglePlayPause(v)
        }

        // 上一个单词按钮
        binding.previousButton.setOnClickListener { v ->
            playPreviousWord(v)
        }

        // 下一个单词按钮
        binding.nextButton.setOnClickListener { v ->
            playNextWord(v)
        }

        // 单词发音按钮
        binding.pronounceButton.setOnClickListener { v ->
            playWordPronunciation(v)
        }
    }

    /**
     * 通过应用级的ViewModelStoreOwner获取ViewModel
     */
    private inline fun <reified T : ViewModel> Activity.obtainViewModel(): T {
        // The ViewModel comes from the owner returned for the application instead of from this
        // activity. This is where the word list flow and the word setting read in initData come
        // from.
        val owner = WordViewModelFactories.getStoreOwner(application)
        return ViewModelProvider(owner)[T::class.java]
    }

    /**
     * 初始化电源管理（WakeLock）
     */
    private fun initWakeLock() {
        // Any exception here leaves wakeLock null, which turns acquireWakeLock into a no-op.
        try {
            val powerManager =
                getSystemService(POWER_SERVICE) as? PowerManager ?: return

            // Android O+ 使用 PARTIAL_WAKE_LOCK，旧设备使用 SCREEN_DIM
            val wakeFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PowerManager.PARTIAL_WAKE_LOCK
            } else {
                PowerManager.SCREEN_DIM_WAKE_LOCK
            }

            // 追加 ON_AFTER_RELEASE
            wakeLock = powerManager.newWakeLock(
                wakeFlags or PowerManager.ON_AFTER_RELEASE,
                "PlaybackService::AudioPlaybackLock"
            )

            // 设置为非引用计数模式，避免多次获取锁导致释放不一致
            wakeLock?.setReferenceCounted(false)
        } catch (e: Exception) {
        }
    }

    /**
     * 显示单词列表弹窗
     * 目的：提供从当前页选择任意单词进行学习的能力
     */
    fun showWordListPopup(view: View) {
        // 显示单词列表弹窗
        listPopup = WordWalkmanListPopup(
            context = this,
            list = wordList,
            currentIndex = currentIndex,
            isPlaying = isPlaying,
            click = { index -> selectWordAt(index) }
        )

        // The popup is destroyed on dismiss, but listPopup keeps the reference. That is why every
        // update is guarded by isShow().
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .hasStatusBarShadow(false)
            .isLightStatusBar(true)
            .asCustom(listPopup)
            .show()
    }

    /**
     * 显示设置弹窗
     * 目的：修改音频设置
     */
    fun showSettingPopup(view: View) {
        // audioSetting is passed in by reference. The callback only rebuilds the queue while
        // playing, so changes made to that object take effect from the current word onward. While
        // paused, they apply at the next enqueue.
        val settingDialog =
            WordWalkmanSettingPopup(
                context = this,
                settingEntity = audioSetting,
                click = {
                    // 播放中则按新设置重建播放队列
                    if (isPlaying) {
                        enqueuePlaylist()
                    }
                }
            )
        XPopup.Builder(this)
            .isViewMode(false)
            .moveUpToKeyboard(false)
            .isDestroyOnDismiss(true)
            .asCustom(settingDialog)
            .show()
    }

    /**
     * 切换单词释义显示状态
     * 目的：隐藏/显示单词
     */
    fun toggleWordVisibility(view: View) {
        // Affects only which layout is visible. The audio queue is unchanged.
        isWordVisible = !isWordVisible
        updateToggleView()
    }

    /**
     * 播放/暂停切换
     * 目的：控制学习流程是否继续进行（入队或暂停队列）
     */
    fun togglePlayPause(view: View) {
        if (isPlaying) {
            pausePlayback()
        } else {
            startPlayback()
        }
    }

    /**
     * 播放上一个单词
     * 目的：支持回看之前的单词及其例句
     */
    fun playPreviousWord(view: View) {
        // At index 0 the user gets a toast instead of a wrap-around to the last word.
        if (currentIndex > 0) {
            selectWordAt(currentIndex - 1)
        } else {
            ToastUtils.show("已经是第一个了")
        }
    }

    /**
     * 播放下一个单词
     * 目的：在当前学习顺序下快速切换
     */
    fun playNextWord(view: View) {
        // With an empty list, size - 1 is -1, so 0 < -1 is false and the "last one" toast is
        // shown.
        if (currentIndex < wordList.size - 1) {
            selectWordAt(currentIndex + 1)
        } else {
            ToastUtils.show("已经是最后一个了")
        }
    }

    /**
     * 播放当前单词发音
     * 目的：提供单个单词的发音
     */
    fun playWordPronunciation(view: View) {
        // Stops the walkman queue first, because playSingleAudio replaces the player listener.
        // Pressing play again rebuilds the queue from the current word.
        if (isPlaying) {
            pausePlayback()
        }
        val word = wordList.getOrNull(currentIndex) ?: return
        // The pronunciation setting selects which audio URL is used. An empty URL makes
        // playSingleAudio return without playing.
        playSingleAudio(word.getMainAudioUrl(wordSetting.pronunciation), true)
    }

    /**
     * 选择指定索引的单词
     * 目的：切换学习目标并更新调度
     */
    fun selectWordAt(index: Int) {
        // A manual choice cancels the pending restart from 0. enqueuePlaylist also resumes
        // playback if it was paused.
        if (index in wordList.indices) {
            restartFromStart = false
            currentIndex = index
            showWord(currentIndex)
            enqueuePlaylist()
        }
    }

    /**
     * 播放单个音频项
     */
    private fun playSingleAudio(url: String, showAnimation: Boolean) {
        // URL为空时不播放
        if (url.isEmpty()) {
            // An empty URL leaves the current listener and the animation untouched.
            return
        }
        // 设置单曲播放监听
        AudioPlayer.setListener(object : AudioPlayerListener {
            override fun onProgress(
                type: String,
                index: Int,
                currentPosition: Long,
                duration: Long
            ) {
            }

            override fun onItemStart(type: String, index: Int, content: String) {
                // The animation starts only for the single-play queue, and only when the caller
                // asked for it.
                if (type != "SinglePlay") {
                    return
                }
                if (showAnimation) {
                    // 开始音频动画
                    binding.audioAnimation.playAnimation()
                }
            }

            override fun onError(type: String, message: String?) {
                if (type == "SinglePlay" && showAnimation) {
                    // 暂停音频动画
                    binding?.audioAnimation?.pauseAnimation()
                }
                // The progress is set to the last frame for any type, even when the pause above
                // was skipped.
                binding.audioAnimation.progress = 1f
            }

            override fun onComplete(type: String) {
                if (type == "SinglePlay" && showAnimation) {
                    // 暂停音频动画
                    binding?.audioAnimation?.pauseAnimation()
                }
                binding.audioAnimation.progress = 1f
            }

            override fun onStop(type: String) {
                if (type == "SinglePlay" && showAnimation) {
                    // 暂停音频动画
                    binding?.audioAnimation?.pauseAnimation()
                }
                binding.audioAnimation.progress = 1f
            }
        })
        // A one-item queue with no interval or speed arguments, unlike the walkman queue.
        AudioPlayer.play(
            context = this,
            type = "SinglePlay",
            audioItems = listOf(
                AudioItem(
                    url = url,
                    text = "",
                    repeatCount = 1
                )
            )
        )
    }

    /**
     * 启动播放流程
     * 目的：获取必要资源并开始入队
     */
    private fun startPlayback() {
        // With no words there is nothing to queue, so the playing flag stays false.
        if (wordList.isEmpty()) {
            return
        }
        // Calling this again while already playing does nothing, so repeated taps cannot queue
        // twice.
        if (!isPlaying) {
            isPlaying = true
            // 更新播放按钮图标
            binding.playButton.setImageResource(R.drawable.icon_audio_play)
            // 启用屏幕常亮
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // 获取WakeLock，保持设备后台播放不被中断
            acquireWakeLock()
            if (listPopup?.isShow() == true) {
                listPopup?.updateUI(currentIndex, isPlaying)
            }
            // After the list has finished, for example all 20 words of a 20-word list, pressing
            // play starts again at word 0 instead of at the last word.
            if (restartFromStart) {
                restartFromStart = false
                currentIndex = 0
                showWord(currentIndex)
            }
            // enqueuePlaylist sets the same state again and hands the queue to the player.
            enqueuePlaylist()
        }
    }

    /**
     * 暂停播放流程
     * 目的：停止必要资源并停止入队
     */
    private fun pausePlayback() {
        // Runs once per play session. A second call while paused does nothing.
        if (isPlaying) {
            isPlaying = false
            // 更新播放按钮图标
            binding.playButton.setImageResource(R.drawable.icon_audio_pause)
            // 禁用屏幕常亮
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // 释放WakeLock，允许设备进入睡眠
            releaseWakeLock()
            if (listPopup?.isShow() == true) {
                // Keeps the open list popup's highlight and play state in step with the screen.
                listPopup?.updateUI(currentIndex, isPlaying)
            }
            // 停止播放
            AudioPlayer.stop()
        }
    }

    /**
     * 更新显示/隐藏切换的视图
     * 目的：切换显示/隐藏的视图
     */
    fun updateToggleView() {

        // Switches between the explanation layout and the hidden placeholder, and sets the
        // matching icon and label.
        if (isWordVisible) {
            // 显示释义（眼睛睁开）
            binding.explainLayout.visibility = View.VISIBLE
            binding.hiddenLayout.visibility = View.GONE
            binding.toggleIcon.setImageResource(R.drawable.icon_word_audio_show)
            binding.toggleText.text = "显示"
        } else {
            // 隐藏释义（眼睛闭上）
            binding.explainLayout.visibility = View.GONE
            binding.hiddenLayout.visibility = View.VISIBLE
            binding.toggleIcon.setImageResource(R.drawable.icon_word_audio_hide)
            binding.toggleText.text = "隐藏"
        }
    }

    /**
     * 显示单词内容
     * 目的：更新界面信息并同步监听弹窗
     */
    @SuppressLint("SetTextI18n")
    fun showWord(position: Int) {
        // Out-of-range positions, including any position on an empty list, leave the screen
        // unchanged.
        if (position < 0 || position >= wordList.size) {
            return
        }
        // 获取单词数据
        val word = wordList[position]
        // Keeps the popup's highlighted row on the word being shown.
        if (listPopup?.isShow() == true) {
            listPopup?.updateUI(position, isPlaying)
        }

        // 更新单词信息
        binding.wordText.text = word.word

        // 可视化更新音标显示
        val phonetic = if (wordSetting.pronunciation == "0") {
            "/${word.pronunciationUk.phonetic}/"
        } else {
            "/${word.pronunciationUs.phonetic}/"
        }
        binding.phoneticText.text = phonetic

        // 单词解释内容
        binding.explainText.text = word.formattedExplain

        // 例句信息
        if (word.sentenceList.isNotEmpty()) {
            binding.sentenceLayout.visibility = View.VISIBLE
            binding.sentenceText.text = word.sentenceList[0].content
            binding.sentenceExplainText.text = word.sentenceList[0].explain
        } else {
            binding.sentenceLayout.visibility = View.GONE
        }
    }

    /**
     * 将单词及其例句添加到播放队列
     */
    fun addWordToPlaylist(
        playlist: MutableList<AudioItem>,
        word: TextbookWordEntity,
        wordIndex: Int
    ) {
        // 每个单词重复播放的次数
        val repeatNum = audioSetting.repeatNum
        // A repeatNum of 0 or less adds nothing for this word. Example: with repeatNum 2,
        // explanation audio on and example audio off, the queue gets word, explain, word, explain.
        for (j in 0 until repeatNum) {
            val isLastRepeat = j == repeatNum - 1
            val prop = wordSetting.pronunciation
            val wordUrl = word.getMainAudioUrl(wordSetting.pronunciation)
            val wordText = word.word
            // Explanation audio needs both the symbols setting and a non-empty URL. Example audio
            // needs the example setting and a first sentence with a URL.
            val showExplain = audioSetting.symbols && word.explainBrief.explainAudioUrl.isNotEmpty()
            val showExample = audioSetting.example && word.sentenceList.isNotEmpty() && word.sentenceList[0].url.isNotEmpty()
            // 先添加单词发音
            if (wordUrl.isNotEmpty()) {
                // pauseAfter is true only on the final item of the final repeat, which marks the
                // boundary between words. The word's index is stored as the item's text for
                // onItemStart.
                val isLastItem = isLastRepeat && !showExplain && !showExample
                playlist.add(
                    AudioItem(
                        url = wordUrl,
                        text = wordIndex.toString(),
                        repeatCount = 1,
                        pauseAfter = isLastItem
                    )
                )
            }

            // 然后添加单词解释音频
            if (showExplain) {
                val explainUrl = word.explainBrief.explainAudioUrl
                // This is the last item when no example audio follows it on the final repeat.
                val isLastItem = isLastRepeat && !showExample
                playlist.add(
                    AudioItem(
                        url = explainUrl,
                        text = wordIndex.toString(),
                        repeatCount = 1,
                        pauseAfter = isLastItem
                    )
                )
            }

            // 最后再添加例句音频（如果有）
            if (showExample) {
                val sentenceUrl = word.sentenceList[0].url
                // When example audio is queued, it always ends the word.
                val isLastItem = isLastRepeat
                playlist.add(
                    AudioItem(
                        url = sentenceUrl,
                        text = wordIndex.toString(),
                        repeatCount = 1,
                        pauseAfter = isLastItem
                    )
                )
            }
        }
    }

    /**
     * 构建当前上下文的播放队列
     */
    fun enqueuePlaylist() {
        // An empty list stops any playback that is still running.
        if (wordList.isEmpty()) {
            pausePlayback()
            return
        }
        // 将后续单词逐条入队
        val playlist = mutableListOf<AudioItem>()
        // Queues every word from the current index to the end, so playback runs through the rest
        // of the list without further calls.
        for (i in currentIndex until wordList.size) {
            val w = wordList[i]
            // 单词及其例句添加到播放队列
            addWordToPlaylist(playlist, w, i)
        }
        // This happens when no remaining word has any audio, or when repeatNum is 0 or less. It
        // advances one word and rebuilds the queue. Example: at index 5 of 8 with no audio
        // anywhere, it steps to 6 and then 7, then pauses.
        if (playlist.isEmpty()) {
            if (currentIndex < wordList.size - 1) {
                currentIndex += 1
                showWord(currentIndex)
                enqueuePlaylist()
            } else {
                pausePlayback()
            }
            return
        }
        // This sets the playing state directly, so selecting a word while paused resumes playback.
        // The screen-on flag and wake lock are set here as well as in startPlayback.
        isPlaying = true
        binding?.playButton?.setImageResource(R.drawable.icon_audio_play)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        acquireWakeLock()
        // The listener is installed again on every call, because playSingleAudio may have replaced
        // it.
        AudioPlayer.setListener(playbackListener)
        // period is in seconds. The default 0.5 becomes 500 ms between items.
        AudioPlayer.play(
            context = this,
            type = "Walkman",
            audioItems = playlist,
            intervalMillis = (audioSetting.period * 1000).toLong(),
            audioSpeed = audioSetting.speed
        )
    }

    override fun inflateBinding(inflater: LayoutInflater): WordWalkmanBinding? {
        return WordWalkmanBinding.inflate(inflater)
    }

    /**
     * 获取WakeLock锁
     * 目的：在开始播放前确保设备保持唤醒状态
     */
    private fun acquireWakeLock() {
        // Does nothing when disabled, or when initWakeLock failed and left wakeLock null.
        try {
            // 未启用时不获取锁
            if (!wakeLockEnabled) {
                return
            }

            // 仅在未持有锁时获取，避免重复获取
            if (!wakeLockHeld) {
                if (wakeLock != null) {
                    // 设置10分钟超时作为后备（毫秒）
                    wakeLock?.acquire(10 * 60 * 1000L)
                    wakeLockHeld = true
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 释放WakeLock锁
     * 目的：在停止播放后允许设备进入睡眠状态
     */
    private fun releaseWakeLock() {
        // Any exception is swallowed, so releasing can never interrupt pausing or destroying the
        // screen.
        try {
            // 仅释放一次；未持有锁时跳过
            if (wakeLockHeld) {
                // wakeLockHeld is cleared even when the lock has already timed out.
                if (wakeLock != null && wakeLock!!.isHeld) {
                    wakeLock!!.release()
                }
                wakeLockHeld = false
            }
        } catch (e: Exception) {
        }
    }
}
