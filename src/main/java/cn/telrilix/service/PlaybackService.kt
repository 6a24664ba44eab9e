/*
 * Plays resource audio in one ExoPlayer behind a media3 library session and answers custom
 * commands from controllers. handleCommand dispatches every command: list loading and smooth
 * seeking run as suspending blocks on the main scope and answer when done, and the rest act on the
 * player at once and answer with a completed future. The queue lives twice, in the player and in
 * playlistIds, and every add or remove changes both at the same index. The player listener and a
 * 500 ms tick turn state, item, speed and progress changes into broadcasts limited to this app's
 * package. exoPlayer, timerManager and session are set in onCreate, so nothing may touch them
 * before it runs.
 */
package cn.telrilix.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import app.playback.FinishAction
import app.playback.MusicLibraryTree
import app.playback.TimerConfig
import app.playback.TimerType
import cn.telrilix.entity.Resources2DataEntity
import cn.telrilix.service.audio.SpicaNotificationProvider
import cn.telrilix.service.audio.TimerManager
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 音频播放服务
 *
 * Hosts the ExoPlayer for resource audio in a media3 library session. MediaControllerHelper
 * connects through a SessionToken and drives it with the custom commands below; the service
 * reports back with the broadcasts below, which the helper's receiver reads. The sleep timer runs
 * in [TimerManager], with this service as its playback controller.
 */
@OptIn(UnstableApi::class)
class PlaybackService : MediaLibraryService(), TimerManager.PlaybackController {

    /**
     * The mode travels between helper and service as its ordinal, so the order must not change.
     */
    enum class PlayMode {
        /** 顺序播放: the list plays once in order and stops after the last item. */
        LIST_LOOP,

        /** 单曲循环: the current item repeats. */
        SINGLE_LOOP
    }

    companion object {
        /**
         * Every command and broadcast action below is this prefix plus its name, e.g. PREFIX +
         * "START_PLAY"; the sender must build the same strings, so renaming a constant breaks the
         * link.
         */
        private const val PREFIX = "cn.telrilix.service.PlaybackService."

        // Custom session commands (sent by MediaControllerHelper)
        const val START_PLAY = PREFIX + "START_PLAY"
        const val PAUSE_PLAY = PREFIX + "PAUSE_PLAY"
        const val RESUME_PLAY = PREFIX + "RESUME_PLAY"
        const val TOGGLE_PLAY_PAUSE = PREFIX + "TOGGLE_PLAY_PAUSE"
        const val STOP_SERVICE = PREFIX + "STOP_SERVICE"
        const val SET_MEDIA_ITEMS_WITH_START = PREFIX + "SET_MEDIA_ITEMS_WITH_START"
        const val PLAY_MEDIA_BY_ID = PREFIX + "PLAY_MEDIA_BY_ID"
        const val PLAY_SPECIFIC = PREFIX + "PLAY_SPECIFIC"
        const val SMOOTH_SEEK = PREFIX + "SMOOTH_SEEK"
        const val CHANGE_PLAYBACK_SPEED = PREFIX + "CHANGE_PLAYBACK_SPEED"
        const val CHANGE_PLAY_MODE = PREFIX + "CHANGE_PLAY_MODE"
        const val ADD_TO_QUEUE = PREFIX + "ADD_TO_QUEUE"
        const val REMOVE_FROM_QUEUE = PREFIX + "REMOVE_FROM_QUEUE"
        const val CLEAR_QUEUE = PREFIX + "CLEAR_QUEUE"
        const val GET_QUEUE = PREFIX + "GET_QUEUE"
        const val GET_PROGRESS = PREFIX + "GET_PROGRESS"
        const val START_TIMER = PREFIX + "START_TIMER"
        const val STOP_TIMER = PREFIX + "STOP_TIMER"
        const val PAUSE_RESUME_TIMER = PREFIX + "PAUSE_RESUME_TIMER"
        const val GET_TIMER_INFO = PREFIX + "GET_TIMER_INFO"

        // Broadcasts (received by MediaControllerHelper)
        const val PLAYBACK_STATE_CHANGED = PREFIX + "PLAYBACK_STATE_CHANGED"
        const val PROGRESS_UPDATE = PREFIX + "PROGRESS_UPDATE"
        const val BUFFERING_UPDATE = PREFIX + "BUFFERING_UPDATE"
        const val MEDIA_CHANGED = PREFIX + "MEDIA_CHANGED"
        const val PLAYBACK_SPEED_CHANGED = PREFIX + "PLAYBACK_SPEED_CHANGED"
        const val PLAY_MODE_CHANGED = PREFIX + "PLAY_MODE_CHANGED"
        const val PLAY_STARTED = PREFIX + "PLAY_STARTED"
        const val PLAY_PAUSED = PREFIX + "PLAY_PAUSED"
        const val PLAY_RESUMED = PREFIX + "PLAY_RESUMED"

        // Command arguments and broadcast extras
        const val EXTRA_MEDIA_ID = "mediaId"
        const val EXTRA_TITLE = "title"
        const val EXTRA_ARTIST = "artist"
        const val EXTRA_ALBUM = "album"
        const val EXTRA_DURATION_MS = "duration"
        const val EXTRA_POSITION = "position"
        const val EXTRA_SPEED = "speed"
        const val EXTRA_MODE = "mode"
        const val EXTRA_MINUTES = "minutes"
        const val EXTRA_TYPE = "type"
        const val EXTRA_FINISH_ACTION = "finishAction"
        const val EXTRA_FADE_OUT = "fadeOut"
        const val EXTRA_VIBRATE = "vibrate"

        /**
         * onConnect grants exactly these actions, so a new command constant left out of this list
         * is refused by the session before handleCommand ever sees it.
         */
        private val CUSTOM_COMMANDS = listOf(
            START_PLAY, PAUSE_PLAY, RESUME_PLAY, TOGGLE_PLAY_PAUSE, STOP_SERVICE,
            SET_MEDIA_ITEMS_WITH_START, PLAY_MEDIA_BY_ID, PLAY_SPECIFIC, SMOOTH_SEEK,
            CHANGE_PLAYBACK_SPEED, CHANGE_PLAY_MODE, ADD_TO_QUEUE, REMOVE_FROM_QUEUE, CLEAR_QUEUE,
            GET_QUEUE, GET_PROGRESS, START_TIMER, STOP_TIMER, PAUSE_RESUME_TIMER, GET_TIMER_INFO
        )

        /**
         * Period of progressTick: while an item plays, two PROGRESS_UPDATE broadcasts go out each
         * second.
         */
        private const val PROGRESS_INTERVAL_MS = 500L
    }

    // State shared with the playlist helpers in this package (PlayAudioListCoroutine and friends)
    internal val musicLibrary = MusicLibraryTree()
    /**
     * Built in onCreate on the main thread; reading it earlier throws.
     */
    internal lateinit var exoPlayer: ExoPlayer
    /**
     * Main-looper handler that runs progressTick, so the tick reads the player on the same thread
     * that built it.
     */
    internal val handler = Handler(Looper.getMainLooper())

    /** Media ids of the player's queue, index-aligned with its media items. */
    internal val playlistIds = mutableListOf<String>()
    /**
     * Index of the playing item in playlistIds; -1 means an empty queue. It is resynced from the
     * player on each item transition and removal, and reset by clearQueue.
     */
    internal var currentIndex = -1

    /** Set while a new list is being loaded; setPlaylistCoroutine clears both 1 s later. */
    internal var isLoadingPlaylist = false
    /**
     * Compared in onMediaItemTransition with the id of each new item, while isLoadingPlaylist is
     * set.
     */
    internal var pendingStartMediaId: String? = null
    /**
     * Internal so other code in the module can set and read these flags; nothing in this class
     * reads them.
     */
    internal var isPreparing = false
    internal var isSwitching = false
    internal var isRestoring = false
    internal var isUpdatingQueue = false

    private lateinit var session: MediaLibrarySession
    private lateinit var timerManager: TimerManager
    /**
     * SupervisorJob keeps one failed command from cancelling the scope for later ones; the Main
     * dispatcher keeps player calls on the main thread. Cancelled in onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Starts as LIST_LOOP, which matches the player's default repeat mode REPEAT_MODE_OFF.
     */
    private var playMode = PlayMode.LIST_LOOP
    /**
     * Starts at -1 so the first sendProgressBroadcast also sends BUFFERING_UPDATE.
     */
    private var lastBufferedPosition = -1L

    private val rootItem = MediaItem.Builder()
        .setMediaId(MusicLibraryTree.ROOT_ID)
        .setMediaMetadata(MediaMetadata.Builder().setIsBrowsable(true).setIsPlayable(false).build())
        .build()

    /**
     * Reposts itself until removed; onIsPlayingChanged removes it before posting so only one chain
     * runs.
     */
    private val progressTick = object : Runnable {
        override fun run() {
            sendProgressBroadcast()
            handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    private val playerListener = object : Player.Listener {
        // On a pause the tick chain stops and one last progress is sent, so listeners see where
        // playback stopped.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            sendStateBroadcast()
            handler.removeCallbacks(progressTick)
            if (isPlaying) handler.post(progressTick) else sendProgressBroadcast()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            sendStateBroadcast()
            // The last progress of a finished list, with isListLoopFinished set.
            if (playbackState == Player.STATE_ENDED) sendProgressBroadcast()
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Synced before the null check so the index follows the player even when no item is
            // given.
            currentIndex = exoPlayer.currentMediaItemIndex
            if (mediaItem == null) return
            // setPlaylistCoroutine announces a start item other than the first one itself.
            if (isLoadingPlaylist && mediaItem.mediaId == pendingStartMediaId && currentIndex > 0) return
            // Example: a list loaded to start at its third item (index 2) skips this broadcast for
            // that item; one starting at index 0 is announced here.
            broadcast(
                Intent(MEDIA_CHANGED)
                    .putExtra(EXTRA_TITLE, mediaItem.mediaMetadata.title?.toString())
                    .putExtra(EXTRA_ARTIST, mediaItem.mediaMetadata.artist?.toString())
                    .putExtra(EXTRA_DURATION_MS, durationOrZero())
                    .putExtra(EXTRA_MEDIA_ID, mediaItem.mediaId)
            )
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            // Fires for every speed change, including those made by CHANGE_PLAYBACK_SPEED, so that
            // command sends no broadcast of its own.
            broadcast(Intent(PLAYBACK_SPEED_CHANGED).putExtra(EXTRA_SPEED, playbackParameters.speed))
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Passing true with the audio attributes makes the player take audio focus and pause when
        // another app takes it; becoming-noisy handling pauses when headphones are unplugged.
        exoPlayer = ExoPlayer.Builder(this)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                true
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
        exoPlayer.addListener(playerListener)
        timerManager = TimerManager(this)
        // When the timer finishes it acts on playback through pause and setVolume below.
        timerManager.setController(this)

        // LibraryCallback grants the custom commands and routes them to handleCommand.
        val builder = MediaLibrarySession.Builder(this, exoPlayer, LibraryCallback())
        // Tapping the notification brings the app back to the front.
        packageManager.getLaunchIntentForPackage(packageName)?.let { launch ->
            builder.setSessionActivity(
                PendingIntent.getActivity(
                    this, 0, launch,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }
        session = builder.build()
        setMediaNotificationProvider(SpicaNotificationProvider(this))
    }

    /**
     * Every controller gets the same single session.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession = session

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Audio keeps playing when the app is swiped away; an idle service ends with the task.
        if (!exoPlayer.playWhenReady || exoPlayer.mediaItemCount == 0) {
            // stopSelf only when paused or with an empty queue, so playing audio keeps the service
            // alive.
            stopSelf()
        }
    }

    override fun onDestroy() {
        // Coroutines and ticks stop first and the timer next, so none of them can reach the player
        // after it is released below.
        scope.cancel()
        handler.removeCallbacksAndMessages(null)
        timerManager.release()
        session.release()
        exoPlayer.release()
        super.onDestroy()
    }

    // TimerManager.PlaybackController: what a finished timer does to playback

    override fun pause() {
        exoPlayer.pause()
    }

    override fun setVolume(volume: Float) {
        // The player takes 0 to 1; startPlayback sets it back to 1.
        exoPlayer.volume = volume
    }

    // Used by the playlist helpers

    internal fun createMediaItem(entity: Resources2DataEntity): MediaItem =
        MediaItem.Builder()
            .setMediaId(entity.relationId)
            .setUri(entity.url)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(entity.name)
                    .setIsBrowsable(false)
                    .setIsPlayable(true)
                    .build()
            )
            .build()

    /**
     * Negative positions are clamped: -300 seeks to 0. Progress is sent at once instead of waiting
     * for the next tick.
     */
    internal fun seekToPosition(positionMs: Long) {
        exoPlayer.seekTo(positionMs.coerceAtLeast(0L))
        sendProgressBroadcast()
    }

    // Custom commands

    private inner class LibraryCallback : MediaLibrarySession.Callback {
        override fun onConnect(
            session: MediaSession,
            controller: MediaSession.ControllerInfo
        ): MediaSession.ConnectionResult {
            // Default session and library commands plus each custom action, with empty extras.
            val commands = MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon()
            CUSTOM_COMMANDS.forEach { commands.add(SessionCommand(it, Bundle.EMPTY)) }
            return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(commands.build())
                .build()
        }

        /**
         * Every custom command goes to handleCommand with the Bundle the controller sent.
         */
        override fun onCustomCommand(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
            customCommand: SessionCommand,
            args: Bundle
        ): ListenableFuture<SessionResult> = handleCommand(customCommand.customAction, args)

        override fun onGetLibraryRoot(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<MediaItem>> =
            Futures.immediateFuture(LibraryResult.ofItem(rootItem, params))

        /**
         * The result is computed on the calling thread and wrapped in an already completed future.
         */
        override fun onGetItem(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            mediaId: String
        ): ListenableFuture<LibraryResult<MediaItem>> =
            Futures.immediateFuture(getItemCoroutine(this@PlaybackService, mediaId))

        override fun onGetChildren(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            parentId: String,
            page: Int,
            pageSize: Int,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> =
            Futures.immediateFuture(getChildrenCoroutine(this@PlaybackService, parentId, page, pageSize, params))
    }

    private fun handleCommand(action: String, args: Bundle): ListenableFuture<SessionResult> {
        when (action) {
            // These two answer only when their suspending block ends; every other action answers
            // synchronously below.
            SET_MEDIA_ITEMS_WITH_START -> return launchForResult { playAudioListCoroutine(this, args) }
            SMOOTH_SEEK -> return launchForResult { customCommandCoroutine(this, args.getLong(EXTRA_POSITION)) }
        }
        val result = when (action) {
            START_PLAY -> {
                startPlayback()
                broadcast(Intent(PLAY_STARTED))
                success()
            }
            PAUSE_PLAY -> pausePlayback()
            RESUME_PLAY -> resumePlayback()
            // Buffering with playWhenReady counts as playing, so a toggle while loading pauses
            // instead of calling play again.
            TOGGLE_PLAY_PAUSE -> if (exoPlayer.isPlaying ||
                (exoPlayer.playWhenReady && exoPlayer.playbackState == Player.STATE_BUFFERING)
            ) pausePlayback() else resumePlayback()
            STOP_SERVICE -> {
                timerManager.stop()
                // Timer stopped and queue emptied before the service is asked to stop.
                clearQueue()
                stopSelf()
                success()
            }
            // Starts the queued item from its beginning; the id must already be in playlistIds.
            PLAY_MEDIA_BY_ID -> playQueued(args.getString(EXTRA_MEDIA_ID), 0L)
            PLAY_SPECIFIC -> {
                val mediaId = args.getString(EXTRA_MEDIA_ID)
                // An id not yet queued is appended from the library first; if it is unknown there
                // too, playQueued then finds no index and returns BAD_VALUE.
                if (mediaId != null && mediaId !in playlistIds) addToQueue(args)
                playQueued(mediaId, args.getLong(EXTRA_POSITION))
            }
            ADD_TO_QUEUE -> addToQueue(args)
            REMOVE_FROM_QUEUE -> removeFromQueue(args.getString(EXTRA_MEDIA_ID))
            CLEAR_QUEUE -> {
                clearQueue()
                success()
            }
            // Keys read by MediaControllerHelper.getQueueInfo
            GET_QUEUE -> SessionResult(SessionResult.RESULT_SUCCESS, Bundle().apply {
                // A copy, so later queue changes do not alter the returned Bundle.
                putStringArrayList("queue", ArrayList(playlistIds))
                putInt("current_index", currentIndex)
                putInt("play_mode", playMode.ordinal)
            })
            GET_PROGRESS -> SessionResult(SessionResult.RESULT_SUCCESS, progressExtras())
            START_TIMER -> startTimer(args)
            STOP_TIMER -> {
                timerManager.stop()
                success()
            }
            PAUSE_RESUME_TIMER -> {
                timerManager.togglePause()
                success()
            }
            GET_TIMER_INFO -> {
                // The state and timer type travel as enum ordinals under TimerManager's keys.
                val info = timerManager.getState()
                SessionResult(SessionResult.RESULT_SUCCESS, Bundle().apply {
                    putLong(TimerManager.EXTRA_REMAINING, info.remainingMillis)
                    putLong(TimerManager.EXTRA_TOTAL, info.totalMillis)
                    putInt(TimerManager.EXTRA_STATE, info.state.ordinal)
                    putInt(TimerManager.EXTRA_TYPE, info.timerType.ordinal)
                })
            }
            CHANGE_PLAY_MODE -> {
                // The mode arrives as an ordinal: 1 gives SINGLE_LOOP, while 2 or a missing value
                // (-1) gives null and BAD_VALUE.
                val mode = PlayMode.entries.getOrNull(args.getInt(EXTRA_MODE, -1))
                if (mode == null) badValue() else {
                    applyPlayMode(mode)
                    success()
                }
            }
            CHANGE_PLAYBACK_SPEED -> {
                // A missing speed reads as 0 and is refused, as is any negative one; 1.5 is
                // accepted and there is no upper bound here.
                val speed = args.getFloat(EXTRA_SPEED, 0f)
                if (speed <= 0f) badValue() else {
                    exoPlayer.setPlaybackSpeed(speed)
                    success()
                }
            }
            else -> SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED)
        }
        // Each synchronous branch ends here in an already completed future.
        return Futures.immediateFuture(result)
    }

    /** Runs a suspending command on the main thread and answers when it is done. */
    private fun launchForResult(block: suspend () -> SessionResult): ListenableFuture<SessionResult> {
        // Set from the coroutine; an exception in the block becomes RESULT_ERROR_UNKNOWN instead
        // of leaving the caller waiting.
        val future = SettableFuture.create<SessionResult>()
        scope.launch {
            future.set(
                try {
                    block()
                } catch (e: Exception) {
                    SessionResult(SessionResult.RESULT_ERROR_UNKNOWN)
                }
            )
        }
        return future
    }

    private fun success() = SessionResult(SessionResult.RESULT_SUCCESS)

    private fun badValue() = SessionResult(SessionResult.RESULT_ERROR_BAD_VALUE)

    private fun startPlayback() {
        // A PLAY_SILENT timer end leaves the volume at 0; playing again restores it.
        exoPlayer.volume = 1f
        // The player is IDLE before its first prepare and after stop() in clearQueue; it must be
        // prepared again before play makes sound.
        if (exoPlayer.playbackState == Player.STATE_IDLE) exoPlayer.prepare()
        // After the end of the list the current (last) item starts again.
        if (exoPlayer.playbackState == Player.STATE_ENDED) exoPlayer.seekToDefaultPosition()
        exoPlayer.play()
    }

    private fun pausePlayback(): SessionResult {
        exoPlayer.pause()
        broadcast(Intent(PLAY_PAUSED))
        return success()
    }

    private fun resumePlayback(): SessionResult {
        // An empty queue gives INVALID_STATE here, while START_PLAY has no such check.
        if (exoPlayer.mediaItemCount == 0) return SessionResult(SessionResult.RESULT_ERROR_INVALID_STATE)
        startPlayback()
        broadcast(Intent(PLAY_RESUMED))
        return success()
    }

    private fun playQueued(mediaId: String?, positionMs: Long): SessionResult {
        // Example: playlistIds [a, b, c] and id c give index 2; an unknown or null id gives -1 and
        // BAD_VALUE.
        val index = if (mediaId == null) -1 else playlistIds.indexOf(mediaId)
        if (index < 0) return badValue()
        exoPlayer.seekTo(index, positionMs.coerceAtLeast(0L))
        startPlayback()
        broadcast(Intent(PLAY_STARTED))
        return success()
    }

    /**
     * Queues an item the library already knows (its URL came with an earlier list); the title,
     * artist and album sent with the command replace its labels.
     */
    private fun addToQueue(args: Bundle): SessionResult {
        val mediaId = args.getString(EXTRA_MEDIA_ID) ?: return badValue()
        // Only ids the library tree already holds can be queued; others give BAD_VALUE.
        val known = musicLibrary.getItem(mediaId) ?: return badValue()
        val metadata = known.mediaMetadata.buildUpon()
            .setTitle(args.getString(EXTRA_TITLE) ?: known.mediaMetadata.title)
            .setArtist(args.getString(EXTRA_ARTIST) ?: known.mediaMetadata.artist)
            .setAlbumTitle(args.getString(EXTRA_ALBUM) ?: known.mediaMetadata.albumTitle)
            .build()
        // The player and playlistIds are appended together, so their indices stay aligned.
        exoPlayer.addMediaItem(known.buildUpon().setMediaMetadata(metadata).build())
        playlistIds.add(mediaId)
        return success()
    }

    private fun removeFromQueue(mediaId: String?): SessionResult {
        val index = if (mediaId == null) -1 else playlistIds.indexOf(mediaId)
        if (index < 0) return badValue()
        // Removed from the player and from playlistIds at the same index; currentIndex is then
        // read back from the player.
        exoPlayer.removeMediaItem(index)
        playlistIds.removeAt(index)
        currentIndex = if (playlistIds.isEmpty()) -1 else exoPlayer.currentMediaItemIndex
        return success()
    }

    private fun clearQueue() {
        // stop() leaves the player IDLE, so the next startPlayback prepares it again.
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        playlistIds.clear()
        currentIndex = -1
    }

    private fun startTimer(args: Bundle): SessionResult {
        // A missing or non-positive minute count gives BAD_VALUE.
        val minutes = args.getInt(EXTRA_MINUTES, 0)
        if (minutes <= 0) return badValue()
        // Matched by enum name, not ordinal as for play mode; an unknown or missing name falls
        // back to SLEEP_TIMER.
        val type = TimerType.entries.firstOrNull { it.name == args.getString(EXTRA_TYPE) }
            ?: TimerType.SLEEP_TIMER
        val finishAction = FinishAction.entries.firstOrNull { it.name == args.getString(EXTRA_FINISH_ACTION) }
            ?: FinishAction.STOP_PLAYBACK
        timerManager.start(
            TimerConfig(
                minutes,
                type,
                finishAction,
                args.getBoolean(EXTRA_FADE_OUT, false),
                args.getBoolean(EXTRA_VIBRATE, true)
            )
        )
        return success()
    }

    private fun applyPlayMode(mode: PlayMode) {
        playMode = mode
        // LIST_LOOP maps to REPEAT_MODE_OFF, so the list ends in STATE_ENDED, which
        // isListLoopFinished reports.
        exoPlayer.repeatMode =
            if (mode == PlayMode.SINGLE_LOOP) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        broadcast(Intent(PLAY_MODE_CHANGED).putExtra(EXTRA_MODE, mode.ordinal))
    }

    // Broadcasts

    private fun broadcast(intent: Intent) {
        // setPackage limits delivery to receivers in this app.
        sendBroadcast(intent.setPackage(packageName))
    }

    /**
     * The player reports C.TIME_UNSET while the duration is unknown; that is sent as 0.
     */
    private fun durationOrZero(): Long = exoPlayer.duration.let { if (it == C.TIME_UNSET) 0L else it }

    /** In LIST_LOOP mode the list stops after its last item; that end is reported as finished. */
    private fun isListLoopFinished(): Boolean =
        playMode == PlayMode.LIST_LOOP && exoPlayer.playbackState == Player.STATE_ENDED

    /** Keys read by MediaControllerHelper (PROGRESS_UPDATE and GET_PROGRESS). */
    private fun progressExtras(): Bundle = Bundle().apply {
        // The same keys serve both PROGRESS_UPDATE and GET_PROGRESS.
        putLong("current_position", exoPlayer.currentPosition)
        putLong("duration", durationOrZero())
        putLong("buffered_position", exoPlayer.bufferedPosition)
        putInt("playback_state", exoPlayer.playbackState)
        putBoolean("is_playing", exoPlayer.isPlaying)
        putInt("buffered_percentage", exoPlayer.bufferedPercentage)
        putBoolean("isListLoopFinished", isListLoopFinished())
    }

    private fun sendProgressBroadcast() {
        val extras = progressExtras()
        broadcast(Intent(PROGRESS_UPDATE).putExtras(extras))
        val buffered = exoPlayer.bufferedPosition
        // BUFFERING_UPDATE, with the same extras, goes out only when the buffered position has
        // moved since the last one.
        if (buffered != lastBufferedPosition) {
            lastBufferedPosition = buffered
            broadcast(Intent(BUFFERING_UPDATE).putExtras(extras))
        }
    }

    /**
     * Sent on each change of isPlaying and of playback state, with the same key names as the
     * progress extras.
     */
    private fun sendStateBroadcast() {
        broadcast(
            Intent(PLAYBACK_STATE_CHANGED)
                .putExtra("playback_state", exoPlayer.playbackState)
                .putExtra("is_playing", exoPlayer.isPlaying)
                .putExtra("current_position", exoPlayer.currentPosition)
                .putExtra("isListLoopFinished", isListLoopFinished())
        )
    }
}
