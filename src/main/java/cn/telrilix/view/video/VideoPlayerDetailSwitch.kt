/*
 * A video player view that lets the user switch among several quality sources for one video. The
 * setUp overloads store the source list, pick the entry marked default (or clamp the stored
 * index), and pass its URL to the base player. During playback, a switch prepares the new URL on a
 * second session held in mTmpManager. That session's listener starts it and seeks it to the
 * current position; when the seek completes it swaps sessions and moves the surface, and on error
 * it restores the previous index. When nothing is playing, the switch just restarts playback on
 * the new URL, and the fullscreen and clone hooks copy the list and indices between player
 * instances.
 */
package cn.telrilix.view.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi

import cn.telrilix.R
import cn.telrilix.entity.SwitchVideoModel

import app.common.NetworkUtils2

import app.common.ToastUtils

import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

import java.io.File

class VideoPlayerDetailSwitch : VideoPlayerDetail {
    /**
     * Shows the current source's label and opens the switch popup when tapped; init casts it to a
     * non-null TextView, so every layout this class inflates must contain switchSize.
     */
    private var mSwitchSize: TextView? = null

    private var mType = 0
    /**
     * Set while a switch is running so the label click is ignored; resolveChangedResult clears it
     * for live switches, and the restart paths clear it before returning.
     */
    private var isChanging = false

    /**
     * Index into mUrlList of the source being played; each switch path writes it after saving the
     * old value in mPreSourcePosition.
     */
    private var mSourcePosition = 0
    /**
     * Saved before each switch so onError can put mSourcePosition back.
     */
    private var mPreSourcePosition = 0

    private var mUrlList = ArrayList<SwitchVideoModel>()
    private var mTypeText: String = ""
    /**
     * Second player session that exists only while a live switch is pending; it is created in
     * resolveStartChange or changeLocalUrl and dropped by resolveChangedResult or
     * releaseTmpManager.
     */
    private var mTmpManager: SessionOwner? = null

    private var mLoadingDialog: LoadingDialog? = null

    /**
     * fullFlag!! throws if null is passed.
     */
    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag!!)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        mSwitchSize = findViewById<View>(R.id.switchSize) as TextView
        mSwitchSize?.setOnClickListener {
            if (!isChanging) {
                showSwitchDialog()
            }
        }
    }

    /**
     * Keeps the current index instead of looking for the default entry, clamping it to the last
     * entry when the new list is shorter, e.g. index 3 with 2 entries becomes 1; the list must be
     * non-empty for url[mSourcePosition] to exist.
     */
    fun setUp(url: ArrayList<SwitchVideoModel>, cacheWithPlay: Boolean, cachePath: File?, title: String?): Boolean {
        mUrlList = url
        if (mSourcePosition > url.size - 1)
            mSourcePosition = mUrlList.size - 1
        return setUp(url[mSourcePosition].url, cacheWithPlay, cachePath, title)
    }

    fun setUp(
        url: ArrayList<SwitchVideoModel>,
        cacheWithPlay: Boolean,
        title: String?,
        changeState: Boolean
    ): Boolean {
        mUrlList = url
        // Takes the first entry whose isDefault is "1"; if none matches, mSourcePosition keeps its
        // previous value.
        for (i in url.indices) {
            val simple = mUrlList[i]
            if (simple.isDefault == "1") {
                mSourcePosition = i
                break
            }
        }
        mTypeText = url[mSourcePosition].label
        if (mSwitchSize != null) {
            mSwitchSize!!.text = mTypeText
        }
        if (!changeState) {
            mSaveChangeViewTIme = 0
        }
        if (!TextUtils.isEmpty(title)) {
            if (mTitleTextView != null) {
                mTitleTextView!!.text = title
            }
        }
        "setUp: $changeState"
        return setUp(url[mSourcePosition].url, cacheWithPlay, null, title, changeState)
    }

    /**
     * Same default selection as the overload above, without the changeState handling or the title
     * update.
     */
    fun setUp(url: ArrayList<SwitchVideoModel>, cacheWithPlay: Boolean, title: String?): Boolean {
        mUrlList = url
        for (i in url.indices) {
            val simple = mUrlList[i]
            if (simple.isDefault == "1") {
                mSourcePosition = i
                break
            }
        }
        mTypeText = url[mSourcePosition].label
        if (mSwitchSize != null) {
            mSwitchSize!!.text = mTypeText
        }
        return setUp(url[mSourcePosition].url, cacheWithPlay, title)
    }

    /**
     * Re-runs the base setUp with one URL, leaving mUrlList and the indices untouched; the restart
     * paths use this.
     */
    fun setRefreshUp(url: String, cacheWithPlay: Boolean, title: String?): Boolean {
        return setUp(url, cacheWithPlay, title)
    }

    override fun getLayoutId(): Int {
        return if (mIfCurrentIsFullscreen) R.layout.layout_video_play_full else R.layout.layout_video_play
    }

    /**
     * Runs when leaving fullscreen: the selection is copied back from the fullscreen player so
     * this label matches; the cast requires that player to be this class.
     */
    override fun resolveNormalVideoShow(oldF: View?, vp: ViewGroup, gsyVideoPlayer: GSYVideoPlayer?) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
        gsyVideoPlayer?.let {
            val sampleSwitchPlayer = gsyVideoPlayer as VideoPlayerDetailSwitch
            mSourcePosition = sampleSwitchPlayer.mSourcePosition
            mType = sampleSwitchPlayer.mType
            mTypeText = sampleSwitchPlayer.mTypeText
            mSwitchSize!!.text = mTypeText
        }

    }

    override fun startWindowFullscreen(
        context: Context?,
        actionBar: Boolean,
        statusBar: Boolean,
    ): GSYBaseVideoPlayer? {
        val gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar)
        // The fullscreen instance must be this class, or the cast throws.
        val sampleSwitchPlayer = gsyBaseVideoPlayer as VideoPlayerDetailSwitch
        "startWindowFullscreen"
        sampleSwitchPlayer.mSourcePosition = mSourcePosition
        sampleSwitchPlayer.mType = mType
        // The list reference is shared, not copied, so changeUrlToken and changeLocalUrl edits are
        // seen by both instances.
        sampleSwitchPlayer.mUrlList = mUrlList
        sampleSwitchPlayer.mTypeText = mTypeText
        if (sampleSwitchPlayer.mSwitchSize != null) {
            sampleSwitchPlayer.mSwitchSize!!.text = mTypeText
        }
        return sampleSwitchPlayer
    }

    /**
     * Only the list and the previous index travel here; the current index and label are copied in
     * startWindowFullscreen and resolveNormalVideoShow.
     */
    override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer) {
        super.cloneParams(from, to)
        val sf = from as VideoPlayerDetailSwitch
        val st = to as VideoPlayerDetailSwitch
        st.mUrlList = sf.mUrlList
        st.mPreSourcePosition = sf.mPreSourcePosition
    }

    private val gsyMediaPlayerListener: GSYMediaPlayerListener = object : GSYMediaPlayerListener {

        // Once the new source is ready it starts and jumps to currentPositionWhenPlaying, so the
        // switched stream resumes where the visible one is.
        override fun onPrepared() {
            mTmpManager?.let {
                it.start()
                it.seekTo(currentPositionWhenPlaying)
            }
        }

        override fun onAutoCompletion() {}

        override fun onCompletion() {}

        override fun onBufferingUpdate(percent: Int) {}

        // A finished seek is the hand-over point: the temporary session becomes the active
        // manager, takes the old listeners and the surface, and the old session is released. The
        // old session is detached before the new one is bound, so both are never attached to the
        // surface at once.
        override fun onSeekComplete() {

            mTmpManager?.let {
                // Read before changeManager replaces it, so tmp is the outgoing session.
                val tmp = SessionOwner.instance()
                SessionOwner.changeManager(mTmpManager)

                //将之前播放内核的监听赋值给新的播放内核
                it.setLastListener(tmp.lastListener())
                it.setListener(tmp.listener())
                //旧内核解除surface
                tmp.setDisplay(null)

                //新内核绑定当前surface
                it.setDisplay(mSurface)

                changeUiToPlayingClear()

                // Clears mTmpManager, so later callbacks on this listener find it null and do
                // nothing.
                resolveChangedResult()


                //直接释放
                tmp.releaseMediaPlayer()

                val state = getCurrentState()
                val playing = gsyVideoManager.isPlaying
                val i = mCurrentState
                "onSeekComplete: 222222222:$state" + "play" + playing + "mCurrentState" + i
                // Moves the UI to playing only if the now active manager reports playback.
                if (gsyVideoManager.isPlaying) {
                    setStateAndUi(CURRENT_STATE_PLAYING)
                }
            }
        }

        // A failed switch restores the previous index and releases the temporary session; the UI
        // rebuild is posted to the view's thread, where resolveChangedResult derives the label and
        // URL from the restored index.
        override fun onError(what: Int, extra: Int) {
            mSourcePosition = mPreSourcePosition
            if (mTmpManager != null) {
                mTmpManager?.releaseMediaPlayer()
            }
            post {
                resolveChangedResult()
                setStateAndUi(mCurrentState)
                ToastUtils.show("切换清晰度失败")
            }
        }

        override fun onInfo(what: Int, extra: Int) {}

        override fun onVideoSizeChanged() {}
        override fun onBackFullscreen() {}
        override fun onVideoPause() {}
        override fun onVideoResume() {}
        override fun onVideoResume(seek: Boolean) {}
    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
        // Any pending switch session is released when playback ends.
        releaseTmpManager()
    }

    override fun onCompletion() {
        super.onCompletion()
        releaseTmpManager()
    }

    /**
     * Releases and forgets the pending session; does nothing when none exists.
     */
    private fun releaseTmpManager() {
        if (mTmpManager != null) {
            mTmpManager!!.releaseMediaPlayer()
            mTmpManager = null
        }
    }

    /**
     * The popup opens above the bottom progress bar. While it is open, the hide delay is very
     * long, and on dismiss it drops back to ten seconds. A pick goes to the live switch once
     * mHadPlay is set, and to the restart path otherwise.
     */
    private fun showSwitchDialog() {
        val popupPosition: PopupPosition = PopupPosition.Top
        // Offset from the player's right edge. For example, width 1080, label right 1000, label
        // width 100 and 48dp = 144 px give 1080 - 1000 - (144 - 100) / 2 = 58.
        val offsetX = mSwitchSize?.let { width - it.right - ((SizeUtils.dp2px(48f) - it.width) / 2) } ?: 0
        XPopup.Builder(context)
            .atView(mBottomProgressBar)
            .isViewMode(true)
            .popupPosition(popupPosition)
            .dismissOnTouchOutside(true)
            .asCustom(
                SwitchVideoPopupView(context, width, offsetX, mUrlList, Gravity.END,
                    { _, index ->
                        if (mHadPlay) {
                            resolveStartChange(index);
                        } else {
                            resolveStartChangeNoPlay(index);
                        }
                    },
                    {
                        setDismissControlTime(10 * 1000)
                        startDismissControlViewTimer()
                    })
            )
            ?.show()

        setDismissControlTime(1000 * 1000)
        startDismissControlViewTimer()
    }

    /**
     * Restart switch with no second session: it updates the label and indices, re-runs setUp with
     * the new URL and starts playback again, all in one call, so isChanging and the loading dialog
     * are set and cleared before it returns. Picking the current index only shows a toast.
     */
    private fun resolveStartChangeNoPlay(index: Int) {
        val position = index
        val url = mUrlList[position].url
        val type = mUrlList[position].label
        if (mSourcePosition != position) {
            showLoading()
            cancelProgressTimer()
            hideAllWidget()
            if (mTitle != null) {
                if (mTitleTextView != null) {
                    mTitleTextView!!.text = mTitle
                }
            }
            mPreSourcePosition = mSourcePosition
            isChanging = true
            mTypeText  = type
            mSwitchSize!!.text = type
            mSourcePosition = position;

            mOriginUrl = url
            mUrl = url
            setRefreshUp(mUrl, mCache, mTitle)
            startPlayLogic()
            isChanging = false
            hideLoading()
        } else {
            ToastUtils.show("已经是" + mUrlList[position].label);
        }
    }

    /**
     * A live switch is used only while playing, paused or buffering; any other state takes the
     * restart path.
     */
    private fun resolveStartChange(index: Int) {
        val position = index
        val url = mUrlList[position].url
        val type = mUrlList[position].label

        if (mSourcePosition != position) {
            "resolveStartChange: $mCurrentState"
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE ||
                mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START
            ) {
                showLoading()
                cancelProgressTimer();
                hideAllWidget();
            } else {
                resolveStartChangeNoPlay(position)
                return
            }


            if (mTitle != null) {
                if (mTitleTextView != null) {
                    mTitleTextView!!.text = mTitle
                }
            }

            mPreSourcePosition = mSourcePosition
            isChanging =  true
            mTypeText  = type
            mSwitchSize!!.text = type
            mSourcePosition = position;

            // Any earlier pending session is released first, so at most one exists.
            releaseTmpManager()
            // The session is built with gsyMediaPlayerListener, whose callbacks finish or undo
            // this switch.
            mTmpManager = SessionOwner.tmpInstance(gsyMediaPlayerListener);
            mTmpManager?.initContext(context.applicationContext)



            // Must follow the session's creation, because resolveChangeUrl does nothing without
            // mTmpManager. It must also precede prepare, which reads mUrl.
            resolveChangeUrl(mCache, mCachePath, url)


            mTmpManager?.prepare(
                mUrl, mMapHeadData, mLooping,
                mSpeed, mCache, mCachePath, overrideExtension
            )

            // The current session is not stopped here; it keeps going until onSeekComplete
            // releases it.
            changeUiToPlayingBufferingShow();
        } else {
            ToastUtils.show("已经是" + mUrlList[position].label)
        }
    }

    /**
     * Writes cache settings and URLs only while a temporary session exists; a null cachePath keeps
     * the existing mCachePath.
     */
    private fun resolveChangeUrl(cache: Boolean, cachePath: File?, originUrl: String) {
        if (mTmpManager != null) {
            val newUrl = originUrl
            mCache = cache
            if (cachePath != null) {
                mCachePath = cachePath
            }
            mOriginUrl = newUrl
            mUrl = newUrl
        }
    }

    /**
     * Shared by onSeekComplete and onError. It rebuilds the label and URL from mSourcePosition,
     * which onError has already reset. It then drops the reference without releasing it, because
     * after a success that session is the active manager.
     */
    private fun resolveChangedResult() {
        isChanging = false;

        val type  = mUrlList.get(mSourcePosition).label
        val url = mUrlList.get(mSourcePosition).url

        mTypeText = type
        mSwitchSize!!.text = type

        resolveChangeUrl(mCache, mCachePath, url)
        mTmpManager = null

        hideLoading()
    }

    /**
     * Closes any earlier dialog, then shows a new one that hides itself after five seconds. The
     * identity check keeps an older timer from closing a newer dialog.
     */
    private fun showLoading() {
        hideLoading()

        mLoadingDialog = LoadingDialog(mContext);
        mLoadingDialog?.show();
        val handler = Handler(Looper.getMainLooper());
        val dialog = mLoadingDialog

        handler.postDelayed({
            if (mLoadingDialog === dialog) hideLoading();
        }, 5000);
    }

    private fun hideLoading() {
        if (null != mLoadingDialog) {
            if (mLoadingDialog != null)
                mLoadingDialog?.dismiss();
            mLoadingDialog = null;
        }
    }

    @OptIn(UnstableApi::class)
    override fun changeUiToPlayingBufferingShow() {
        // Local file URLs only get the plain buffering text. Network URLs get an offline warning
        // and, on ZYExo2MediaPlayer, a listener that adds convertBitrateToText(onServerRecv) to
        // the text.
        if (!mUrl.startsWith("file://")) {
            if (gsyVideoManager != null && gsyVideoManager.player != null && gsyVideoManager.player.mediaPlayer != null) {
                if (!NetworkUtils2.isNetworkConnected()) {
                    findViewById<TextView?>(R.id.tv_loading_text)?.let {
                        it.text = "正在缓冲中"
                    }
                    ToastUtils.show(context.getString(R.string.video_no_network_notice))
                }
                if (gsyVideoManager.player.mediaPlayer is ZYExo2MediaPlayer) {
                    val mXGPlayer2 = gsyVideoManager.player.mediaPlayer as ZYExo2MediaPlayer
                    mXGPlayer2.setOnSpeedListener { i, downloadSpeed, onServerRecv ->
                        findViewById<TextView?>(R.id.tv_loading_text)?.let {
                            it.text = ("正在缓冲中".plus(convertBitrateToText(onServerRecv))) as CharSequence?
                        }
                    }
                }
            }
        } else {
            findViewById<TextView?>(R.id.tv_loading_text)?.let {
                it.text = "正在缓冲中"
            }
        }
        // The label is prepared before the base class shows the buffering UI.
        super.changeUiToPlayingBufferingShow()
    }

    @OptIn(UnstableApi::class)
    override fun changeUiToPlayingBufferingClear() {
        if (!mUrl.startsWith("file://")) {
            if (!NetworkUtils2.isNetworkConnected()) {
                findViewById<TextView?>(R.id.tv_loading_text)?.let {
                    it.text = "正在缓冲中"
                }
                ToastUtils.show(context.getString(R.string.video_no_network_notice))
            }
            gsyVideoManager?.let {
                if (it?.player !=null
                    && it.player.mediaPlayer != null && gsyVideoManager.player.mediaPlayer is ZYExo2MediaPlayer) {
                    val mXGPlayer2 = gsyVideoManager.player.mediaPlayer as ZYExo2MediaPlayer
                    mXGPlayer2.setOnSpeedListener { i, downloadSpeed, onServerRecv ->
                        findViewById<TextView?>(R.id.tv_loading_text)?.let {
                            it.text = ("正在缓冲中".plus(convertBitrateToText(onServerRecv))) as CharSequence?
                        }
                    }
                }
            }
        } else {
            findViewById<TextView?>(R.id.tv_loading_text)?.let {
                it.text = "正在缓冲中"
            }
        }

        super.changeUiToPlayingBufferingClear()
    }

    @OptIn(UnstableApi::class)
    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        // The speed listener is removed once playback shows, so the loading text stops updating.
        gsyVideoManager?.let {
            if (it?.player !=null
                && it.player.mediaPlayer != null && gsyVideoManager.player.mediaPlayer is ZYExo2MediaPlayer) {
                val mXGPlayer2 = gsyVideoManager.player.mediaPlayer as ZYExo2MediaPlayer
                mXGPlayer2.setOnSpeedListener(null)
            }
        }
    }

    @OptIn(UnstableApi::class)
    override fun changeUiToPreparingShow() {
        if (!mUrl.startsWith("file://")) {
            if (!NetworkUtils2.isNetworkConnected()) {
                findViewById<TextView?>(R.id.tv_loading_text)?.let {
                    it.text = "正在缓冲中"
                }
                ToastUtils.show(context.getString(R.string.video_no_network_notice))
            }
            gsyVideoManager?.let {
                if (it?.player !=null
                    && it.player.mediaPlayer != null && gsyVideoManager.player.mediaPlayer is ZYExo2MediaPlayer) {
                    val mXGPlayer2 = gsyVideoManager.player.mediaPlayer as ZYExo2MediaPlayer
                    mXGPlayer2.setOnSpeedListener { i, downloadSpeed, onServerRecv ->
                        findViewById<TextView?>(R.id.tv_loading_text)?.let {
                            it.text = ("正在缓冲中".plus(convertBitrateToText(onServerRecv))) as CharSequence?
                        }
                    }
                }
            }
        } else {
            findViewById<TextView?>(R.id.tv_loading_text)?.let {
                it.text = "正在缓冲中"
            }
        }

        super.changeUiToPreparingShow()
    }

    /**
     * Works only while playing or paused; otherwise nothing happens. The shared list is cleared in
     * place and replaced with one local entry, which is then live-switched to through a new
     * temporary session.
     */
    fun changeLocalUrl(localUrl: String) {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            mUrlList.clear()
            mUrlList.add(SwitchVideoModel("3", "超清", "1", localUrl))
            mSourcePosition = 0
            mPreSourcePosition = 0
            mTypeText = mUrlList[0].label
            mSwitchSize?.let {
                it.text = mTypeText
            }

            showLoading()
            cancelProgressTimer()
            hideAllWidget()
            releaseTmpManager()
            mTmpManager = SessionOwner.tmpInstance(gsyMediaPlayerListener);
            mTmpManager?.initContext(context.applicationContext)
            resolveChangeUrl(mCache, mCachePath, localUrl)
            // Cleared before prepare, which receives it.
            overrideExtension = ""
            mTmpManager?.prepare(
                mUrl, mMapHeadData, mLooping,
                mSpeed, mCache, mCachePath, overrideExtension
            )
            changeUiToPlayingBufferingShow();
        }
    }

    /**
     * Works in playing, paused or error state. The token value in every URL is rewritten in place,
     * and the current index is then restarted through setRefreshUp. For example,
     * "a?x=1&token=old&y=2" becomes "a?x=1&token=new&y=2"; a token right after "?" does not match,
     * because the pattern needs "&".
     */
    fun changeUrlToken(token: String) {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_ERROR) {
            for (i in 0 until mUrlList.size) {
                var url: String = mUrlList.get(i).url
                url = url.replace(Regex("(&token=)[^&]*"), "&token=" + token)
                mUrlList.get(i).url = url;
            }

            showLoading()
            var position = mSourcePosition
            val url = mUrlList[position].url

            cancelProgressTimer()
            hideAllWidget()
            if (mTitle != null) {
                if (mTitleTextView != null) {
                    mTitleTextView!!.text = mTitle
                }
            }
            // The index does not change here, so the previous and current index end up equal.
            mPreSourcePosition = mSourcePosition
            position = mPreSourcePosition;
            isChanging = true
            mTypeText  = mUrlList.get(position).label
            mSwitchSize!!.text = mTypeText
            mSourcePosition = mSourcePosition;

            mOriginUrl = url
            mUrl = url
            "changeUrlToken: $mUrl"

            setRefreshUp(mUrl, mCache, mTitle)
            startPlayLogic()

            isChanging = false
            hideLoading()


        }
    }

    /**
     * Returns an empty string when the list is empty or the index is past its end.
     */
    fun getPlayUrl(): String {
        try {
            if (mUrlList != null && mUrlList.size > 0 && mSourcePosition <= mUrlList.size - 1) {
                return mUrlList.get(mSourcePosition).url;
            }
        } catch (e: Exception) {

        }
        return "";
    }

    /**
     * For example, 2,000,000 is at least 1,048,576, so it is divided by 60 to give 33,333, which
     * prints as "33 KB/s". 50,000 is divided by 20 to give 2,500, which prints as "2 KB/s", and
     * 500 prints as "500 B/s".
     */
    private fun convertBitrateToText(bitrate: Long): String {
        // 先按数值量级缩放，再换算成对应单位
        var bitrate = bitrate
        if (bitrate >= 1024 * 1024) {
            bitrate = bitrate / 60
        } else if (bitrate >= 1024) {
            bitrate = bitrate / 20
        }

        if (bitrate >= 1024 * 1024) {
            val mbps = bitrate.toDouble() / (1024 * 1024)
            return String.format("%.1f MB/s", mbps)
        } else if (bitrate >= 1024) {
            val kbps = bitrate / 1024.0
            return String.format("%.0f KB/s", kbps)
        } else {
            return String.format("%d B/s", bitrate)
        }
    }
}
