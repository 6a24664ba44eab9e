/*
 * Plays local audio files one after another on a single ExoPlayer. startSequence hands each path
 * to playCurrent, which checks the file, wraps it as a content URI and prepares it. The player
 * listener starts playback once the item is ready, and when an item ends or fails it moves
 * currentIndex on until the list runs out, then calls onFinished and resets. The companion object
 * instead drives AudioItem urls on one shared instance whose playlist stays empty. Every ended
 * item therefore reaches onFinished, and the companion decides repeats, pauses and the next item,
 * reporting to an AudioPlayerListener.
 */
package cn.telrilix.utils

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.core.content.FileProvider
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import audio.AudioPlayerListener
import cn.telrilix.entity.AudioItem
import java.io.File

/**
 * 顺序音频播放器，用于按顺序播放多个音频文件
 */
class SequentialAudioPlayer(context: Context) {
    // 播放列表，存储音频文件路径
    private val playlist = mutableListOf<String>()

    // 当前播放索引，默认从0开始
    private var currentIndex = 0

    // ExoPlayer实例，可能为null（初始化失败时）
    private var player: ExoPlayer? = null

    // 播放完成回调，可能为null
    private var onFinished: (() -> Unit)? = null

    // 错误回调，接收错误信息，可能为null
    private var onError: ((String) -> Unit)? = null

    // 应用上下文，用于FileProvider和播放器初始化
    private val appContext: Context = context.applicationContext

    companion object {
        // 日志标签
        private const val TAG = "SequentialAudioPlayer"

        // The word screens' shared queue of AudioItem urls, called through the class name: each
        // item plays repeatCount times, and after an item with pauseAfter the queue waits
        // intervalMillis. A new play() replaces the running queue without a stop report.
        private val handler = Handler(Looper.getMainLooper())
        /**
         * The only instance the companion controls; it is null between stop() and the next play().
         */
        private var shared: SequentialAudioPlayer? = null
        private var listener: AudioPlayerListener? = null
        private var type = ""
        private var items: List<AudioItem> = emptyList()
        private var index = 0
        private var played = 0
        private var interval = 0L
        /**
         * Every callback and delayed post checks this flag, so late player events from a stopped
         * or failed queue do nothing.
         */
        private var active = false

        fun setListener(l: AudioPlayerListener?) {
            listener = l
        }

        @JvmOverloads
        fun play(context: Context, type: String, audioItems: List<AudioItem>, intervalMillis: Long = 0, audioSpeed: Float = 1f) {
            // Clearing active before stop() is what keeps stop() from reporting onStop.
            active = false
            stop()
            val queue = SequentialAudioPlayer(context)
            shared = queue
            // The instance reports an ended item as the end of its (empty) playlist.
            queue.setOnFinished { handler.post { itemDone() } }
            // A player error also ends in onFinished, but fail clears active first. The posted
            // itemDone then returns, so the queue ends at the first error.
            queue.setOnError { fail(it) }
            queue.player?.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // Runs whenever the player becomes ready, including after each repeat's
                    // prepare. Duration is C.TIME_UNSET when unknown. this@Companion selects the
                    // field over the play() parameter of the same name.
                    if (state == Player.STATE_READY && active) listener?.onProgress(this@Companion.type, index, 0L, queue.player?.duration ?: 0L)
                }
            })
            this.type = type
            items = audioItems
            index = 0
            played = 0
            interval = intervalMillis
            // Set once per queue; the speed holds for every item because they share this player.
            queue.player?.setPlaybackSpeed(audioSpeed)
            active = true
            startItem()
        }

        private fun startItem() {
            // Running past the end, or an empty list, completes the queue.
            val item = items.getOrNull(index)
            if (item == null) {
                active = false
                listener?.onComplete(type)
                return
            }
            listener?.onItemStart(type, index, item.text)
            // The item is only prepared here, because the instance's READY handler calls play().
            shared?.player?.setMediaItem(MediaItem.fromUri(item.url))
            shared?.player?.prepare()
        }

        private fun itemDone() {
            if (!active) return
            val item = items.getOrNull(index) ?: return
            // With repeatCount 3, the first and second ends replay the item (played becomes 1,
            // then 2), and the third end moves on. A repeatCount of 0 or 1 plays the item once.
            if (++played < item.repeatCount) {
                // resetAndStop has already stopped the player, so it must be prepared again before
                // READY starts the replay.
                shared?.player?.seekTo(0)
                shared?.player?.prepare()
                return
            }
            // The interval is waited only after items marked pauseAfter; other items follow at
            // once.
            playNext(if (item.pauseAfter) interval else 0L)
        }

        private fun fail(message: String) {
            if (!active) return
            active = false
            listener?.onError(type, message)
        }

        /** Leaves the current item and starts the next one after delayMs. */
        fun playNext(delayMs: Long) {
            if (!active) return
            // The index moves on at once, before the delay, and the lambda rechecks active in case
            // the queue ended meanwhile. For example, pauseAfter with a 2000 ms interval starts
            // the next item about 2 s after this call.
            shared?.player?.stop()
            index++
            played = 0
            handler.postDelayed({ if (active) startItem() }, delayMs)
        }

        /**
         * Pauses the player but leaves the queue active.
         */
        fun pause() {
            shared?.pause()
        }

        fun isPlaying(): Boolean = shared?.isPlaying() == true

        /** Ends the queue and releases its player; the next play() builds a new one. */
        fun stop() {
            // Drops every pending post on this handler, so no queued itemDone or delayed startItem
            // runs after stop.
            handler.removeCallbacksAndMessages(null)
            shared?.release()
            shared = null
            // onStop is reported only for a queue still running, not after it completed or failed.
            if (active) {
                active = false
                listener?.onStop(type)
            }
        }

        fun release() {
            stop()
            listener = null
        }
    }

    /**
     * If building the player throws, player stays null and every player call in this class does
     * nothing.
     */
    init {
        // 初始化时创建播放器
        initPlayer()
    }

    /**
     * 根据文件创建媒体源
     * @param file 音频文件
     * @return 配置好的媒体源
     */
    @OptIn(UnstableApi::class)
    private fun createMediaSource(file: File): ProgressiveMediaSource {
        // DefaultDataSource reads content URIs as well as the file URI used as fallback.
        val uri = toContentUri(file)
        // 创建数据源工厂，支持多协议
        val dataSourceFactory = DefaultDataSource.Factory(appContext)
        // 创建MediaItem并构造媒体源
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
    }

    fun getPlaylistSize(): Int {
        return playlist.size
    }

    fun getCurrentIndex(): Int {
        return currentIndex
    }

    /**
     * 将文件转换为content URI
     * @param file 原始音频文件
     * @return 可供ExoPlayer使用的URI
     */
    private fun toContentUri(file: File): Uri {
        // The authority must match a FileProvider declared in the manifest. getUriForFile throws
        // for a file outside its configured paths, which leads to the plain file URI.
        return try {
            FileProvider.getUriForFile(
                appContext,
                "${appContext.packageName}.fileprovider",
                file
            )
        } catch (e: Exception) {
            // 转换失败时降级方案，使用文件URI
            e.message
            Uri.fromFile(file)
        }
    }

    /**
     * 切换到下一个音频，无效索引时停止
     */
    private fun advance() {
        // Used when an item is skipped before reaching the player. A run of invalid files recurses
        // through playCurrent and advance until a valid file or the end of the list.
        currentIndex++
        if (currentIndex < playlist.size) {
            // 播放下一个音频
            playCurrent()
        } else {
            // 列表播放完毕，回调并停止
            onFinished?.invoke()
            resetAndStop()
        }
    }

    /**
     * 初始化 ExoPlayer
     */
    private fun initPlayer() {
        // setHandleAudioBecomingNoisy makes ExoPlayer pause when output becomes noisy, such as
        // when headphones are unplugged. A failure while building is swallowed below.
        try {
            // 创建 ExoPlayer 并配置音频属性
            val audioPlayer =  ExoPlayer.Builder(appContext)
                .setHandleAudioBecomingNoisy(true)
                .build()
                .apply {
                    // 设置音频类型为媒体音频
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                            .setUsage(C.USAGE_MEDIA)
                            .build(),
                        true // 自动处理音频焦点
                    )
                }
            audioPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    state.toString()
                    when (state) {
                        // Every prepare therefore ends in playback without the caller calling
                        // play(). Any later move into READY, such as after buffering, calls play()
                        // again.
                        Player.STATE_READY -> {
                            // 准备好后开始播放
                            audioPlayer.play()
                        }
                        Player.STATE_ENDED -> {
                            // 当前音频播放结束，尝试播放下一项
                            currentIndex.toString()
                            // With three paths, the end of the third sets currentIndex to 3, which
                            // is not below 3, so onFinished runs and the index returns to 0.
                            currentIndex++
                            if (currentIndex < playlist.size) {
                                // 切换到下一个音频
                                playCurrent()
                            } else {
                                // 播放列表结束，回调
                                onFinished?.invoke()
                                resetAndStop()
                            }
                        }
                    }
                }
                override fun onPlayerError(error: PlaybackException) {
                    // 播放错误时回调并跳过当前项
                    error.errorCodeName.toString()
                    error.message.toString()

                    val errorMsg = when (error.errorCode) {
                        PlaybackException.ERROR_CODE_IO_UNSPECIFIED -> "IO错误，文件可能损坏"
                        PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> "文件未找到"
                        PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED -> "音频文件格式损坏"
                        PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED -> "不支持的音频格式"
                        PlaybackException.ERROR_CODE_DECODING_FAILED -> "解码失败"
                        PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED -> "不支持的编码格式"
                        else -> "播放失败: ${error.message}"
                    }

                    onError?.invoke(errorMsg)
                    // A failed item is skipped instead of stopping the list, so an error on the
                    // last item is followed by onFinished.
                    currentIndex++
                    if (currentIndex < playlist.size) {
                        playCurrent()
                    } else {
                        onFinished?.invoke()
                        resetAndStop()
                    }
                }
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    isPlaying.toString()
                }
            })
            // 保存播放器实例
            player =  audioPlayer
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * 检查是否正在播放
     */
    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    /**
     * 暂停播放
     */
    fun pause() {
        player?.pause()
    }

    /**
     * 播放当前索引对应的音频
     */
    @OptIn(UnstableApi::class)
    private fun playCurrent() {
        if (currentIndex >= playlist.size) return
        val path = playlist[currentIndex]
        currentIndex.toString()
        try {
            val file = File(path)
            // validateFile has already reported the reason through onError.
            if (!validateFile(file)) {
                advance()
                return
            }
            val mediaSource = createMediaSource(file)
            player?.setMediaSource(mediaSource)
            player?.prepare()
        } catch (e: Exception) {
            // 播放失败时跳过
            e.message
            onError?.invoke("播放准备失败: ${e.message}")
            advance()
        }
    }

    /**
     * 释放播放器资源
     */
    fun release() {
        // The player is built only in init, so a released instance cannot play again.
        player?.release()
        player = null
    }

    /**
     * 重置播放索引并停止播放
     */
    private fun resetAndStop() {
        currentIndex = 0
        player?.stop()
    }

    /**
     * 继续播放（恢复播放）
     */
    fun play() {
        player?.play()
    }

    /**
     * 设置单个音频URL
     * @param url 音频文件路径
     */
    fun setSingleUrl(url: String) {
        url.toString()
        // Replaces the list and rewinds without playing; startSequence starts it.
        playlist.clear()
        playlist.add(url)
        currentIndex = 0
    }

    /**
     * 设置音频URL列表
     * @param urlList 音频文件URL列表
     */
    fun setUrls(urlList: List<String>) {
        urlList.size.toString()
        playlist.clear()
        playlist.addAll(urlList)
        currentIndex = 0
    }

    /**
     * 设置播放完成回调
     * @param listener 完成时调用的回调方法
     */
    fun setOnFinished(listener: () -> Unit) {
        onFinished = listener
    }

    /**
     * 设置错误回调
     * @param listener 错误时调用的回调方法
     */
    fun setOnError(listener: (String) -> Unit) {
        onError = listener
    }

    /**
     * 开始按顺序播放列表中的音频
     */
    fun startSequence() {
        playlist.size.toString()
        if (playlist.isEmpty()) {
            // 空列表时回调错误
            onError?.invoke("没有要播放的音频")
            return
        }
        currentIndex = 0
        // 开始播放第一项
        playCurrent()
    }

    /**
     * 停止播放并重置状态
     */
    fun stopAll() {
        // 停止播放器
        player?.stop()
        // 重置索引
        resetAndStop()
    }

    /**
     * 验证文件是否有效
     * @param file 待验证的音频文件
     * @return 文件有效返回true，否则返回false
     */
    private fun validateFile(file: File): Boolean {
        file.absolutePath.toString()
        // The checks run in order and only the first failure is reported. A zero-byte file is
        // rejected as empty.
        if (!file.exists()) {
            // 文件不存在，回调错误
            onError?.invoke("音频文件不存在")
            return false
        }
        if (!file.canRead()) {
            // 文件不可读，回调错误
            onError?.invoke("无法读取音频文件")
            return false
        }
        if (file.length() == 0L) {
            // 文件为空，回调错误
            onError?.invoke("音频文件为空")
            return false
        }
        file.length().toString()
        file.extension.toString()
        return true
    }
}
