package cn.telrilix.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/**
 * Plays short sound effects from res/raw. load() each sound after initialize(), then play(resId).
 */
object SoundPlayer {

    private var pool: SoundPool? = null
    private val sounds = HashMap<Int, Int>()

    @JvmStatic
    fun initialize(context: Context) {
        if (pool != null) return
        pool = SoundPool.Builder().setMaxStreams(2)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
            .build()
    }

    @JvmStatic
    fun load(context: Context, resId: Int) {
        val p = pool ?: return
        sounds[resId] = p.load(context, resId, 1)
    }

    /** onDone runs once the sound has been started, or at once when it is not loaded. */
    @JvmStatic
    fun play(resId: Int, onDone: () -> Unit) {
        val id = sounds[resId]
        if (id != null) pool?.play(id, 1f, 1f, 1, 0, 1f)
        onDone()
    }

    @JvmStatic
    fun release() {
        pool?.release()
        pool = null
        sounds.clear()
    }
}
