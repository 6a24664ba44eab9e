package audio

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import cn.telrilix.entity.AudioItem

/**
 * Plays a queue of word and sentence audio, one item after another. Each item plays repeatCount
 * times; after an item with pauseAfter the queue waits intervalMillis. A new play() replaces the
 * running queue without a stop report; only stop() reports one.
 */
object AudioPlayer {

    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    private var listener: AudioPlayerListener? = null
    private var type = ""
    private var items: List<AudioItem> = emptyList()
    private var index = 0
    private var played = 0
    private var interval = 0L
    private var speed = 1f
    private var active = false

    @JvmStatic
    fun setListener(l: AudioPlayerListener?) {
        listener = l
    }

    @JvmStatic
    @JvmOverloads
    fun play(context: Context, type: String, audioItems: List<AudioItem>, intervalMillis: Long = 0, audioSpeed: Float = 1f) {
        active = false
        stop()
        this.type = type
        items = audioItems
        index = 0
        played = 0
        interval = intervalMillis
        speed = audioSpeed
        active = true
        startItem()
    }

    private fun startItem() {
        val item = items.getOrNull(index)
        if (item == null) {
            active = false
            releasePlayer()
            listener?.onComplete(type)
            return
        }
        listener?.onItemStart(type, index, item.text)
        releasePlayer()
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setDataSource(item.url)
            mp.setOnPreparedListener {
                if (speed != 1f) it.playbackParams = it.playbackParams.setSpeed(speed)
                it.start()
                listener?.onProgress(type, index, 0L, it.duration.toLong())
            }
            mp.setOnCompletionListener { itemDone(item) }
            mp.setOnErrorListener { _, what, _ ->
                fail("error $what")
                true
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            fail(e.message)
        }
    }

    private fun itemDone(item: AudioItem) {
        if (++played < item.repeatCount) {
            player?.seekTo(0)
            player?.start()
            return
        }
        playNext(if (item.pauseAfter) interval else 0L)
    }

    private fun fail(message: String?) {
        active = false
        releasePlayer()
        listener?.onError(type, message)
    }

    /** Leaves the current item and starts the next one after delayMs. */
    @JvmStatic
    fun playNext(delayMs: Long) {
        if (!active) return
        releasePlayer()
        index++
        played = 0
        handler.postDelayed({ if (active) startItem() }, delayMs)
    }

    @JvmStatic
    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    @JvmStatic
    fun isPlaying(): Boolean = player?.isPlaying == true

    @JvmStatic
    fun stop() {
        handler.removeCallbacksAndMessages(null)
        releasePlayer()
        if (active) {
            active = false
            listener?.onStop(type)
        }
    }

    @JvmStatic
    fun release() {
        stop()
        listener = null
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }
}
