/*
 * Stops the audio activity's timer, and only when stopTimer returns true resets tvTime to "定时".
 */
package cn.telrilix.ui.resources

import androidx.media3.common.util.UnstableApi

@UnstableApi
internal class TimerStatusCoroutine(private val activity: ResourcesAudioActivity) {
    suspend fun run() {
        if (activity.mediaControllerHelper.stopTimer()) {
            activity.binding.tvTime.text = "定时"
        }
    }
}
