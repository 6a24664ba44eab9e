/*
 * Starts the audio activity's stop timer for AppUrls.timerMinutes minutes, converted with toInt.
 */
package cn.telrilix.ui.resources

import androidx.media3.common.util.UnstableApi
import config.AppUrls
import app.playback.TimerType

@UnstableApi
internal class StopTimerCoroutine(private val activity: ResourcesAudioActivity) {
    suspend fun run() {
        activity.mediaControllerHelper.startTimer(
            AppUrls.timerMinutes.toInt(),
            TimerType.STOP_TIMER,
        )
    }
}
