/*
 * A bottom popup that pages through sentences, records the user reading the current one, scores
 * the recording with an evaluator and shows the scores. A ViewPager2 shows one sentence per page.
 * The shared isRecord flag and recordingIndex carry the recording state between the click
 * handlers, the evaluator callbacks and page changes. Scores and the recording path are written
 * straight into the data items and mirrored into PreferenceStore as JSON, so that reopening the
 * popup restores them. Page height is re-measured after each page change so that sentences of
 * different lengths fit.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.telrilix.utils.SequentialAudioPlayer as AudioPlayer
import cn.telrilix.R
import cn.telrilix.adapter.WordSentenceReadAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.AudioItem
import cn.telrilix.entity.SentenceListEntity
import cn.telrilix.entity.SimplePhoneme
import cn.telrilix.entity.VoiceAuthInfoEntity
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView
import config.ConfigKeys
import app.binding.PopupSentenceReadBinding
import evaluation.Evaluator
import evaluation.EvaluatorFactory
import evaluation.ZhiyanEvaluator
import app.permission.PermissionUtils
import cn.telrilix.api.ApiClient
import app.network.ResultObserver
import app.network.LifecycleTransformer
import com.hjq.permissions.permission.PermissionLists
import app.common.ToastUtils
import app.common.PreferenceStore
import app.common.ClickThrottle
import java.io.File

/**
 * Each entry in data is changed in place as recordings and scores arrive, and pos is the page
 * shown first. A nonempty bookId skips the fallback to the Activity intent extra in onCreate.
 */
@SuppressLint("ViewConstructor")
class SentenceReadPopup(
    context: Context,
    var data: List<SentenceListEntity>,
    var pos: Int,
    var bookId: String = "",
    var click: () -> Unit
) : BottomPopupView(context) {

    /**
     * The stored form of one sentence's result, keyed per user, book and sentence. An empty
     * audioPath means no recording file is kept.
     */
    data class SentenceEvaluationCache(
        val totalScore: Float,
        val integrityScore: Float,
        val accuracyScore: Float,
        val fluencyScore: Float,
        val audioPath: String
    )

    companion object {
        const val TAG = "jdoe"
    }

    private val gson = Gson()

    private var binding: PopupSentenceReadBinding? = null
    /**
     * Pages are bound by this adapter, and its ReadViewHolder exposes startTyping and stopTyping
     * for the sentence animation.
     */
    private val adapter by lazy { WordSentenceReadAdapter { } }

    // 录音状态: "0"-未录音, "1"-录音中, "2"-录音完成
    private var isRecord = "0"
    /**
     * Page index of the sentence being recorded, or -1 when none. The evaluator callbacks write
     * results to this index rather than to the current page, which the user may have swiped away
     * from.
     */
    private var recordingIndex = -1

    /**
     * Created lazily on first use, so dismiss creates it even if nothing was ever recorded.
     * Callbacks may arrive off the main thread, so view work goes through runOnUiThread.
     */
    private val evaluator by lazy {
        EvaluatorFactory.create(context, object : Evaluator.Listener {
            override fun onStarted(filePath: String) {
                runOnUiThread {
                    isRecord = "1" // 录音中
                    updateUIState()
                }
            }

            // The file path is stored on the item right away, before any score arrives, so "my
            // sound" can play it even if evaluation later fails.
            override fun onStopped(file: File?) {
                if (file != null && recordingIndex != -1) {
                    data[recordingIndex].recordFilePath = file.absolutePath
                    runOnUiThread {
                        updateUIState()
                    }
                }
            }

            // Scores are saved before the UI update is posted. The posted block still reads
            // recordingIndex, because it clears the index only after comparing it with the current
            // page.
            override fun onResult(
                phonemes: List<SimplePhoneme>,
                totalScore: Float,
                integrityScore: Float,
                accuracyScore: Float,
                fluencyScore: Float,
                category: String
            ) {
                // 只有在确实有录音对象时才进行数据回填
                if (recordingIndex != -1 && recordingIndex in data.indices) {
                    data[recordingIndex].apply {
                        this.totalScore = totalScore
                        this.integrityScore = integrityScore
                        this.accuracyScore = accuracyScore
                        this.fluencyScore = fluencyScore
                    }
                    saveEvaluation(recordingIndex, totalScore, integrityScore, accuracyScore, fluencyScore)
                }
                runOnUiThread {
                    // 录音的句子仍是当前页时，标记为录音完成
                    if (recordingIndex == (binding?.viewPager?.currentItem ?: -1)) {
                        isRecord = "2" // 录音完成
                    }
                    recordingIndex = -1
                    updateUIState()
                }
            }

            // Any failure resets to the idle state "0" and forgets the recording target.
            override fun onError(error: String) {
                runOnUiThread {
                    ToastUtils.show(error)
                    isRecord = "0"
                    recordingIndex = -1
                    updateUIState()
                }
            }
        })
    }

    /**
     * Nullable copy of the constructor context, used for the permission request and the network
     * observer.
     */
    private var context1: Context? = context

    /**
     * Order matters here: bookId must be resolved before loadEvaluation builds its cache key, and
     * setCurrentItem runs before the first page's cache is loaded.
     */
    override fun onCreate() {
        super.onCreate()
        binding = PopupSentenceReadBinding.bind(popupImplView)

        binding?.viewPager?.adapter = adapter

        if (bookId.isEmpty() && context is Activity) {
            bookId = (context as Activity).intent.getStringExtra("id") ?: ""
        }

        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Swiping cancels a recording in progress. It then reloads the new page's cached
            // result and derives the state from whether its recording file still exists on disk.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 滑动时如果正在录音，取消录音
                if (isRecord == "1") {
                    evaluator.cancel()
                    recordingIndex = -1
                }

                stopAllAnimations()
                updatePagerHeight(position)

                val item = data[position]
                loadEvaluation(position)
                // 更新 UI 状态
                isRecord = if (!item.recordFilePath.isNullOrEmpty() && File(item.recordFilePath!!).exists()) "2" else "0"
                updateUIState()
                AudioPlayer.stop()
            }
        })
        binding?.dotsIndicator?.isVisible = data.size > 1
        binding?.apply {
            dotsIndicator.setViewPager2(viewPager)
        }
        adapter.setNewData(data)
        // Moving to pos without smooth scrolling, so the pages in between are not shown.
        binding?.viewPager?.setCurrentItem(pos, false)

        loadEvaluation(pos)

        // 确保在 ViewPager2 完成初始布局后再进行测量
        binding?.viewPager?.post {
            updatePagerHeight(pos)
        }

        setupClickListeners()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_sentence_read

    /**
     * Restores cached scores into the item even when the audio file has since been deleted. In
     * that case recordFilePath is set to null, so the score panel still shows but playback reports
     * no recording. Example cache key for user 42, book b7, sentence s3:
     * SENTENCE_EVAL_CACHE_42_b7_s3.
     */
    private fun loadEvaluation(position: Int) {
        if (position in data.indices) {
            val item = data[position]
            val cacheKey = "SENTENCE_EVAL_CACHE_${PreferenceStore.getInstance().getUserField(ConfigKeys.USER_ID)}_${bookId}_${item.sentenceId}"
            val json = PreferenceStore.getInstance().getString(cacheKey)!!
            if (json.isNotEmpty()) {
                try {
                    val cache = gson.fromJson(json, SentenceEvaluationCache::class.java)
                    
                    val cacheFile = if (!cache.audioPath.isNullOrEmpty()) File(cache.audioPath) else null
                    
                    item.recordFilePath = if (cacheFile?.exists() == true) {
                        cacheFile.absolutePath
                    } else {
                        null
                    }
                    
                    item.totalScore = cache.totalScore
                    item.integrityScore = cache.integrityScore
                    item.accuracyScore = cache.accuracyScore
                    item.fluencyScore = cache.fluencyScore
                } catch (e: Exception) { e.printStackTrace() }
            }
        }
    }

    /**
     * Only an active recording (state "1") is cancelled here. dismiss below cancels
     * unconditionally.
     */
    override fun onDismiss() {
        // 关闭时如果正在录音，取消录音
        if (isRecord == "1") {
            evaluator.cancel()
            recordingIndex = -1
        }
        super.onDismiss()
    }

    /**
     * Actions posted while the popup is not attached are dropped, so late evaluator callbacks do
     * not touch detached views.
     */
    private fun runOnUiThread(action: () -> Unit) {
        if (isAttachedToWindow) post { action() }
    }

    /**
     * Keeps at most one recording file per sentence. The previously cached file is deleted when it
     * differs from the item's current path, then the new scores and path overwrite the entry.
     */
    private fun saveEvaluation(position: Int, total: Float, integrity: Float, accuracy: Float, fluency: Float) {
        if (position in data.indices) {
            val item = data[position]
            
            val cacheKey = "SENTENCE_EVAL_CACHE_${PreferenceStore.getInstance().getUserField(ConfigKeys.USER_ID)}_${bookId}_${item.sentenceId}"
            val oldJson = PreferenceStore.getInstance().getString(cacheKey)!!
            if (oldJson.isNotEmpty()) {
                try {
                    val oldCache = gson.fromJson(oldJson, SentenceEvaluationCache::class.java)
                    val oldFile = if (!oldCache.audioPath.isNullOrEmpty()) File(oldCache.audioPath) else null
                    if (oldFile?.exists() == true && oldFile.absolutePath != item.recordFilePath) {
                        oldFile.delete()
                    }
                } catch (e: Exception) { e.printStackTrace() }
            }
            
            val cache = SentenceEvaluationCache(
                total, integrity, accuracy, fluency, item.recordFilePath ?: ""
            )
            PreferenceStore.getInstance().putString(cacheKey, gson.toJson(cache))
        }
    }

    private fun setupClickListeners() {
        binding?.apply {
            ivClose.setOnClickListener { dismiss() }

            ivRecord.setOnClickListener { // 录音按钮
                // Rapid repeated taps are ignored. Tapping while recording stops it, and the
                // result then arrives through onStopped and onResult.
                if (ClickThrottle.isRapidCall()) return@setOnClickListener
                if (isRecord == "1") {
                    evaluator.stop()
                } else {
                    startRecording()
                }
            }

            ivOriginal.setOnClickListener { // 原声播放
                val pos = viewPager.currentItem
                if (pos in data.indices) {
                    val item = data[pos]
                    if (item.url.isNotEmpty()) {
                        AudioPlayer.play(context, "sentence_origin", listOf(AudioItem(item.url, item.content, 1)))
                        // 播放原声时启动句子打字动画
                        val holder = (viewPager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(pos) as? WordSentenceReadAdapter.ReadViewHolder
                        holder?.startTyping(item.content)
                    } else {
                        ToastUtils.show("暂无原声音频")
                    }
                }
            }

            ivMySound.setOnClickListener { // 我的声音
                val pos = viewPager.currentItem
                if (pos in data.indices) {
                    val path = data[pos].recordFilePath
                    if (!path.isNullOrEmpty() && File(path).exists()) {
                        stopAllAnimations() // 播放前重置所有动画
                        val uri = Uri.fromFile(File(path)).toString()
                        AudioPlayer.play(context, "sentence_my_sound", listOf(AudioItem(uri, "My Recording", 1)))
                    } else {
                        ToastUtils.show("请先完成录音")
                    }
                }
            }
        }
    }

    @SuppressLint("AutoDispose")
    private fun startRecording() {
        stopAllAnimations() // 录音开始时重置所有动画
        AudioPlayer.stop()
        
        val requiredPermissions = mutableListOf(PermissionLists.getRecordAudioPermission())

        context1?.let { ctx ->
            PermissionUtils.requestFromActivity(ctx as Activity, requiredPermissions) {
                if (EvaluatorFactory.isSelrarel()) {
                    startRecordingWithSelrarel(ctx)
                } else {
                    startRecordingWithXunfei(ctx)
                }
            }
        }
    }

    /**
     * The page to record is read when the auth response arrives, not when the button was tapped.
     * The subscription is tied to the popup's lifecycle through LifecycleTransformer. A
     * timestamped file name keeps earlier recordings from being overwritten before saveEvaluation
     * decides which one to delete.
     */
    @SuppressLint("AutoDispose")
    private fun startRecordingWithXunfei(context: Context) {
        ApiClient.create(ServerApi::class.java).getVoiceAuthInfo()
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(context1, { authInfo: VoiceAuthInfoEntity ->
                    val externalDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: return@ResultObserver
                    val pos = binding?.viewPager?.currentItem ?: 0
                    recordingIndex = pos
                    val item = data[pos]
                    val outputFile = File(externalDir, "sent_rec_${System.currentTimeMillis()}.wav")
                    evaluator.start(authInfo.appId, authInfo.authUrl, item.content, "sent", outputFile.absolutePath)
                }, {
                    ToastUtils.show("获取认证信息失败")
                })
            )
    }

    private fun startRecordingWithSelrarel(context: Context) {
        // An empty user id falls back to "default_user".
        val userId = PreferenceStore.getInstance().getUserField(ConfigKeys.USER_ID).ifEmpty { "default_user" }
        val appId = "SELRAREL_APP_ID_PLACEHOLDER"
        val appKey = "SELRAREL_APP_SECRET_PLACEHOLDER"

        if (appId == "your_selrarel_app_id_here" || appKey == "your_selrarel_app_secret_here") {
            ToastUtils.show("智言AI配置未完成，请联系管理员")
            return
        }

        val externalDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: return
        val pos = binding?.viewPager?.currentItem ?: 0
        recordingIndex = pos
        val item = data[pos]
        val outputFile = File(externalDir, "sent_rec_${System.currentTimeMillis()}.wav")

        // Nothing starts unless the evaluator is a ZhiyanEvaluator. When it is already ready,
        // start is called with an empty URL. Otherwise startEvaluation also passes the key and
        // user id.
        val currentEvaluator = evaluator
        if (currentEvaluator is ZhiyanEvaluator) {
            if (currentEvaluator.isReady) {
                evaluator.start(appId, "", item.content, "sent", outputFile.absolutePath)
            } else {
                currentEvaluator.startEvaluation(appId, appKey, userId, item.content, "sent", outputFile.absolutePath)
            }
        }
    }

    /**
     * Stops typing on every bound page, not only the current one, since neighbouring pages stay
     * bound in the RecyclerView.
     */
    private fun stopAllAnimations() {
        (binding?.viewPager?.getChildAt(0) as? RecyclerView)?.let { rv ->
            for (i in 0 until rv.childCount) {
                val holder = rv.getChildViewHolder(rv.getChildAt(i)) as? WordSentenceReadAdapter.ReadViewHolder
                holder?.stopTyping()
            }
        }
    }

    /**
     * Two posts are needed: the first waits for the pager to lay out so the holder can be found,
     * and the second waits for the item view to get its width. The view is then measured at that
     * exact width with unbounded height. The pager height is changed only when it differs, to
     * avoid an extra layout pass.
     */
    private fun updatePagerHeight(position: Int) {
        binding?.viewPager?.post {
            val recyclerView = binding?.viewPager?.getChildAt(0) as? RecyclerView ?: return@post
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) ?: return@post
            
            val view = viewHolder.itemView
            
            view.post {
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                
                val viewPager = binding?.viewPager ?: return@post
                val lp = viewPager.layoutParams
                if (lp != null && lp.height != view.measuredHeight) {
                    lp.height = view.measuredHeight
                    viewPager.layoutParams = lp
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateUIState() {
        val pos = binding?.viewPager?.currentItem ?: 0
        if (pos !in data.indices) return
        
        val item = data[pos]
        binding?.apply {
            tvTotalScore.text = "总得分:${item.totalScore.toInt()}"
            tvIntegrity.text = "${item.integrityScore.toInt()}分"
            tvAccuracy.text = "${item.accuracyScore.toInt()}分"
            tvFluency.text = "${item.fluencyScore.toInt()}分"
            ratingBar.rating = (item.totalScore.toInt() / 10) / 2.0f

            val hasRecord = !item.recordFilePath.isNullOrEmpty() && File(item.recordFilePath!!).exists()
            // A page counts as evaluated if it has a positive score or has just finished
            // recording, even when the score is zero.
            val isEvaluated = item.totalScore > 0f || isRecord == "2"

            ivMySound.setImageResource(if (hasRecord) R.drawable.icon_word_my_sound_2 else R.drawable.icon_word_my_sound_1)
            
            when {
                isRecord == "1" -> { // 录音中
                    ivRecord.setImageResource(R.drawable.icon_word_stop_record)
                    tvRecordTip.text = "点击停止录音"
                    recordingIndicator.isVisible = true
                    clScore.isVisible = false
                    ivOriginal.isVisible = false
                    ivMySound.isVisible = false
                }
                isRecord == "2" -> { // 录音完成/已评测
                    ivRecord.setImageResource(R.drawable.icon_word_start_record)
                    tvRecordTip.text = "点击再次录音"
                    clScore.isVisible = isEvaluated || hasRecord // 已评测或有录音文件都显示
                    recordingIndicator.isVisible = false
                    ivOriginal.isVisible = true
                    ivMySound.isVisible = true
                }
                else -> { // 默认状态
                    ivRecord.setImageResource(R.drawable.icon_word_start_record)
                    tvRecordTip.text = "点击开始录音"
                    recordingIndicator.isVisible = false
                    clScore.isVisible = isEvaluated || hasRecord // 已评测或有录音文件都显示
                    ivOriginal.isVisible = true
                    ivMySound.isVisible = true
                }
            }
        }
    }

    /**
     * Stops all playback, animation and evaluation before closing, whether or not a recording is
     * active.
     */
    override fun dismiss() {
        stopAllAnimations()
        AudioPlayer.stop()
        evaluator.cancel()
        super.dismiss()
    }
}
