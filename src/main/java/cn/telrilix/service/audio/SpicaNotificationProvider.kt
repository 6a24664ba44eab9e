/*
 * Builds the single media notification for a Media3 MediaSession and hands it back to the session
 * as a MediaNotification. createNotification first makes sure the low-importance channel exists.
 * It then turns the player's available commands into up to three buttons (previous, play/pause,
 * next). compactViewIndices adds those buttons to the builder as actions and picks which of them
 * show in the collapsed MediaStyle view. The title, small icon, chronometer start time, delete
 * intent and content intent are filled in from the player and session before the notification is
 * built.
 */
package cn.telrilix.service.audio

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaStyleNotificationHelper
import androidx.media3.session.SessionCommand
import cn.telrilix.R
import com.google.common.collect.ImmutableList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 自定义通知提供者，完全控制通知UI的显示和行为
 */
@UnstableApi
class SpicaNotificationProvider(private val context: Context) : 
    MediaNotification.Provider, CoroutineScope {
    
    // 定义协程上下文
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()
    
    /**
     * defaultNotificationId ignores its argument and always returns 1001, so every session is
     * given the same notification slot and each update replaces the previous notification.
     */
    companion object {
        // 定义标志
        const val MUTABLE_FLAG = 16777216
        const val IMMUTABLE_FLAG = 33554432
            
        // 默认通知ID提供者
        private fun defaultNotificationId(mediaSession: MediaSession): Int = 1001
    }
    
    // 通知管理器
    private val notificationManager by lazy {
        // The manager is looked up on first use, so the context must already be able to answer
        // getSystemService by the time the first notification is built.
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    
    // 通知ID提供者
    private val notificationIdProvider =
        DefaultMediaNotificationProvider.NotificationIdProvider { mediaSession ->
            defaultNotificationId(mediaSession)
        }
    
    // 通道ID和名称
    private val channelId = "default_channel_id"
    /**
     * The name comes from Media3's default channel-name string resource, resolved lazily against
     * the provider's context.
     */
    private val channelName by lazy {
        context.getString(DefaultMediaNotificationProvider.DEFAULT_CHANNEL_NAME_RESOURCE_ID)
    }
    
    /**
     * 确保通知通道已创建
     */
    private fun ensureNotificationChannel() {
        // Channels exist only from Android O on; on older versions the builder's channel id is
        // simply ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only once; an existing channel is left as it is, including
            // any importance or badge changes the user made.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val channel =
                    NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_LOW
                    )
                // The badge is turned off only on 8.0 and 8.1; newer versions keep the channel's
                // default badge setting.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                    // Android 8.1 及以下不显示角标
                    channel.setShowBadge(false)
                }
                notificationManager.createNotificationChannel(channel)
            }
        }
    }
    
    /**
     * 实现MediaNotification.Provider的核心方法，创建通知
     */
    override fun createNotification(
        mediaSession: MediaSession,
        customLayout: ImmutableList<CommandButton>,
        actionFactory: MediaNotification.ActionFactory,
        onNotificationChangedCallback: MediaNotification.Provider.Callback
    ): MediaNotification {
        // The channel has to exist before the built notification is posted on Android O and later,
        // so this runs first on every call.
        ensureNotificationChannel()
        
        // The customLayout argument is ignored and an empty list goes in its place.
        // showPauseButton is the negation of Util.shouldShowPlayButton, so the pause button
        // appears exactly when the play button should not.
        val player = mediaSession.player
        // 自定义布局不显示在通知中，只传入空列表
        val controlButtons =
            buildControlButtons(mediaSession, player.availableCommands, 
                ImmutableList.Builder<CommandButton>().build(), !Util.shouldShowPlayButton(player, 
                    mediaSession.showPlayButtonIfPlaybackIsSuppressed))
                    
        val notificationBuilder =
            NotificationCompat.Builder(context, channelId)
        // Because the id provider always yields 1001, this id is the same for every session passed
        // in.
        val notificationId = notificationIdProvider.getNotificationId(mediaSession)
        
        // 使用MediaStyle
        val mediaStyle =
            MediaStyleNotificationHelper.MediaStyle(mediaSession)
        // compactViewIndices also adds every button as an action on notificationBuilder, so the
        // action order matches controlButtons and this must happen before build().
        val compactViewCommands =
            compactViewIndices(mediaSession, controlButtons, notificationBuilder, actionFactory)
        mediaStyle.setShowActionsInCompactView(*compactViewCommands)
        
        // 添加元数据
        if (player.isCommandAvailable(Player.COMMAND_GET_METADATA)) {
            val mediaMetadata = player.mediaMetadata
            val mediaItem = player.currentMediaItem
            
            // 设置标题
            notificationBuilder.setContentTitle(mediaMetadata.title)
                // 设置默认图标
                .setSmallIcon(R.drawable.app_logo)
        }
        
        // 开始播放时间和隐藏倒计时逻辑
        val sessionStartTime = computeSessionStartTime(player)
        // A start time is computed only in steady normal-speed playback; TIME_UNSET in any other
        // state hides both the timestamp and the chronometer.
        val isPlaying = sessionStartTime != C.TIME_UNSET
        notificationBuilder
            .setWhen(if (isPlaying) sessionStartTime else 0)
            .setShowWhen(isPlaying)
            .setUsesChronometer(isPlaying)
        
        // 设置前台服务立即
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FOREGROUND_SERVICE_IMMEDIATE asks the system to show the notification right away
            // instead of applying the Android 12 display delay for foreground services.
            notificationBuilder.setForegroundServiceBehavior(
                NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE
            )
        }
        
        // 设置其他通知属性
        notificationBuilder
            .setContentIntent(mediaSession.sessionActivity)
            .setDeleteIntent(
                actionFactory.createMediaActionPendingIntent(mediaSession, Player.COMMAND_STOP.toLong())
            )
            .setOnlyAlertOnce(true)
            .setStyle(mediaStyle)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(false)
            .setGroup("media3_group_key") // 使用固定组键
            
        // Notification fields set after this point would not be included, so all builder calls
        // must come before it.
        val notification = notificationBuilder.build()
        
        // The returned id is the one the session uses to post and later replace this notification.
        return MediaNotification(notificationId, notification)
    }
    
    /**
     * 构建控制按钮, 根据当前播放器状态返回播放/暂停按钮
     */
    private fun buildControlButtons(
        mediaSession: MediaSession,
        playerCommands: Player.Commands,
        customLayout: ImmutableList<CommandButton>,
        showPauseButton: Boolean
    ): ImmutableList<CommandButton> {
        // Buttons are added in a fixed order (previous, play/pause, next, then custom).
        // compactViewIndices relies on that order when it records their positions.
        val commandButtons = ImmutableList.Builder<CommandButton>()
        
        // 上一首
        if (playerCommands.containsAny(
                Player.COMMAND_SEEK_TO_PREVIOUS, 
                Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM
            )
        ) {
            // Shown when either previous command is available, and bound to the media-item
            // variant when that one is available.
            commandButtons.add(
                CommandButton.Builder(CommandButton.ICON_PREVIOUS)
                    .setPlayerCommand(
                        if (playerCommands.contains(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM))
                            Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM
                        else Player.COMMAND_SEEK_TO_PREVIOUS
                    )
                    .setDisplayName(
                        context.getString(R.string.media3_controls_seek_to_previous_description)
                    )
                    .setExtras(compactViewExtras())
                    .build()
            )
        }
        
        // 播放/暂停
        if (playerCommands.contains(Player.COMMAND_PLAY_PAUSE)) {
            // The same COMMAND_PLAY_PAUSE is bound in both branches; only the icon and the
            // accessibility label differ.
            if (showPauseButton) {
                commandButtons.add(
                    CommandButton.Builder(CommandButton.ICON_PAUSE)
                        .setPlayerCommand(Player.COMMAND_PLAY_PAUSE)
                        .setExtras(compactViewExtras())
                        .setDisplayName(
                            context.getString(R.string.media3_controls_pause_description)
                        )
                        .build()
                )
            } else {
                commandButtons.add(
                    CommandButton.Builder(CommandButton.ICON_PLAY)
                        .setPlayerCommand(Player.COMMAND_PLAY_PAUSE)
                        .setExtras(compactViewExtras())
                        .setDisplayName(
                            context.getString(R.string.media3_controls_play_description)
                        )
                        .build()
                )
            }
        }
        
        // 下一首
        if (playerCommands.containsAny(
                Player.COMMAND_SEEK_TO_NEXT, 
                Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM
            )
        ) {
            // The button is shown if either next command is available, but it is always bound to
            // COMMAND_SEEK_TO_NEXT_MEDIA_ITEM.
            commandButtons.add(
                CommandButton.Builder(CommandButton.ICON_NEXT)
                    .setPlayerCommand(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
                    .setExtras(compactViewExtras())
                    .setDisplayName(
                        context.getString(R.string.media3_controls_seek_to_next_description)
                    )
                    .build()
            )
        }
        
        // 自定义按钮
        customLayout.asSequence().filter(EnabledCommandButtonFilter::test).forEach { commandButtons.add(it) }
        
        // Since createNotification passes an empty customLayout, the list built here holds at most
        // three buttons.
        return commandButtons.build()
    }
    
    /**
     * buildControlButtons 辅助类，只保留已启用的自定义命令按钮
     */
    private object EnabledCommandButtonFilter : java.util.function.Predicate<CommandButton> {
        /**
         * A custom button is kept only when it is enabled and carries a SessionCommand with the
         * custom command code. Buttons bound to a predefined session command or to a player
         * command are dropped.
         */
        override fun test(commandButton: CommandButton): Boolean {
            val sessionCommand = commandButton.sessionCommand
            return commandButton.isEnabled &&
                    sessionCommand != null &&
                    sessionCommand.commandCode == SessionCommand.COMMAND_CODE_CUSTOM
        }
    }
    
    /**
     * 获取按钮在紧凑视图中的索引
     */
    private fun compactViewIndices(
        mediaSession: MediaSession,
        controlButtons: ImmutableList<CommandButton>,
        builder: NotificationCompat.Builder,
        actionFactory: MediaNotification.ActionFactory
    ): IntArray {
        // 使用-1未设置
        var commandButtonIndices = intArrayOf(-1, -1, -1)
        // 备选索引
        val fallbackIndices = intArrayOf(-1, -1, -1)
        
        // Each button is added as an action at position i. That position is what the compact-view
        // indices refer to.
        for (i in controlButtons.indices) {
            val button = controlButtons[i]

            // 添加按钮
            if (button.sessionCommand != null) {
                // A button with a SessionCommand becomes a custom action. Any other button must
                // carry a valid player command.
                builder.addAction(
                    actionFactory.createCustomActionFromCustomCommandButton(mediaSession, button)
                )
            } else {
                // checkState throws IllegalStateException for a button that has neither a session
                // command nor a player command, which stops the notification from being built.
                Assertions.checkState(button.playerCommand != Player.COMMAND_INVALID)
                builder.addAction(
                    actionFactory.createMediaAction(
                        mediaSession,
                        IconCompat.createWithResource(context, button.iconResId),
                        button.displayName,
                        button.playerCommand
                    )
                )
            }
            
            // 处理紧凑视图索引
            val index = button.extras.getInt(
                "androidx.media3.session.command.COMPACT_VIEW_INDEX",
                -1
            )
            // Only slots 0 to 2 of the collapsed view exist. compactViewExtras stores -1 on every
            // button built here, so this branch never fires for them and the fallback below
            // decides the slots.
            if (index in 0..2) {
                commandButtonIndices[index] = i
            }
            
            // 处理备选索引
            when (button.playerCommand) {
                // The fallback puts previous in slot 0, play/pause in slot 1 and next in slot 2,
                // whatever their list positions are. A later button with the same command
                // overwrites an earlier one.
                Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, 
                Player.COMMAND_SEEK_TO_PREVIOUS -> 
                    fallbackIndices[0] = i
                Player.COMMAND_PLAY_PAUSE -> 
                    fallbackIndices[1] = i
                Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM, 
                Player.COMMAND_SEEK_TO_NEXT -> 
                    fallbackIndices[2] = i
            }
        }
        
        // 使用备选索引
        if (commandButtonIndices[0] == -1) {
            // The explicit indices are replaced as a whole only when slot 0 is unset. A partly
            // filled explicit array with slot 0 set would be kept as it is.
            commandButtonIndices = fallbackIndices
        }
        
        // 获取有效部分
        var truncateAt = commandButtonIndices.size
        // Only the leading run of set slots is kept. For buttons [previous, play, next], fallback
        // [0,1,2] stays whole. For buttons [play, next], fallback is [-1,0,1], truncateAt is 0 and
        // the compact view gets an empty array.
        for (i in commandButtonIndices.indices) {
            if (commandButtonIndices[i] == -1) {
                truncateAt = i
                break
            }
        }
        
        // copyOf with a shorter length returns a new trimmed array; the full-size array is
        // returned unchanged when no slot is unset.
        if (truncateAt != commandButtonIndices.size) {
            commandButtonIndices = commandButtonIndices.copyOf(truncateAt)
        }
        
        return commandButtonIndices
    }
    
    /**
     * 计算会话开始时间, 支持"当前时间 – 播放位置"
     */
    private fun computeSessionStartTime(mediaController: Player): Long {
        // An ad, a dynamic (live) item or a speed other than 1 would make a wall-clock chronometer
        // drift from the real position, so all of them yield no start time.
        return if (mediaController.isPlaying 
            && !mediaController.isPlayingAd
            && !mediaController.isCurrentMediaItemDynamic
            && mediaController.playbackParameters.speed == 1f
        ) {
            // The result is the wall-clock time at which position zero would have started.
            // Example: now at 1,000,000 ms and content position 30,000 ms gives 970,000, so the
            // chronometer shows 0:30 and keeps counting.
            System.currentTimeMillis() - mediaController.contentPosition
        } else {
            // createNotification checks for this sentinel to decide whether a timestamp and
            // chronometer are shown.
            C.TIME_UNSET
        }
    }
    
    /**
     * 创建紧凑视图的额外参数
     */
    private fun compactViewExtras(): Bundle {
        val extras = Bundle()
        // The key matches the one compactViewIndices reads. The value -1 means no explicit
        // compact-view slot, so the fallback positions apply.
        extras.putInt("androidx.media3.session.command.COMPACT_VIEW_INDEX", -1)
        return extras
    }
    
    /**
     * 实现MediaNotification.Provider的核心方法，处理自定义命令
     */
    override fun handleCustomCommand(
        session: MediaSession,
        action: String,
        extras: Bundle
    ): Boolean {
        // 目前不需要特殊命令处理
        return false
    }
}
