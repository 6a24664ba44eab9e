/*
 * Lets the user record the word last sent to the read step and shows the total score from the
 * speech evaluator. showWord cancels any recording, stores the word and resets the labels. A tap
 * on tvRecord either stops the running recording or requests the record-audio permission and then
 * calls record. record fetches voice auth info from the server and starts the evaluator on the
 * stored word, writing to a new wav file. The evaluator's listener updates recording and the
 * labels, posting each update to the view.
 */
package fragment

import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FragmentWordSpokenBinding
import app.common.ToastUtils
import app.network.LifecycleTransformer
import app.network.ResultObserver
import app.permission.PermissionUtils
import cn.telrilix.api.ApiClient
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.SimplePhoneme
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.VoiceAuthInfoEntity
import com.hjq.permissions.permission.PermissionLists
import evaluation.Evaluator
import evaluation.EvaluatorFactory
import fragment.WordStepFragment.Companion.withTab
import java.io.File

/** 口语: the current word read aloud by the user and scored by the speech evaluation. */
class WordSpokenFragment : WordStepFragment<FragmentWordSpokenBinding>() {

    /** WordSpokenActivity opens the read step (读) for each word it selects. */
    override val step: String get() = "读"

    /**
     * This is null until showWord runs, and record starts nothing while it is null.
     */
    private var word: TextbookWordEntity? = null
    /**
     * This becomes true only when the evaluator reports it has started, not when start is called.
     * The tap handler, showWord and onDestroyView set it back to false.
     */
    private var recording = false

    /**
     * The evaluator is created on first use. Each listener callback is posted to the fragment's
     * view, so a callback that arrives after the view is gone changes nothing.
     */
    private val evaluator by lazy {
        EvaluatorFactory.create(requireContext(), object : Evaluator.Listener {
            override fun onStarted(filePath: String) {
                view?.post {
                    recording = true
                    binding.tvRecord.text = "点击停止录音"
                }
            }

            override fun onStopped(file: File?) {}

            override fun onResult(phonemes: List<SimplePhoneme>, totalScore: Float, integrityScore: Float,
                                  accuracyScore: Float, fluencyScore: Float, category: String) {
                // Only the total score is shown, and toInt truncates it toward zero, so 87.9 shows
                // as 87.
                view?.post { binding.tvScore.text = "得分:${totalScore.toInt()}" }
            }

            override fun onError(error: String) {
                view?.post { ToastUtils.show(error) }
            }
        })
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWordSpokenBinding =
        FragmentWordSpokenBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.tvRecord.setOnClickListener {
            if (recording) {
                recording = false
                binding.tvRecord.text = "点击开始录音"
                evaluator.stop()
            } else {
                PermissionUtils.requestFromActivity(requireActivity(), listOf(PermissionLists.getRecordAudioPermission())) { record() }
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling here keeps a running recording from outliving the view it reports to.
        if (recording) evaluator.cancel()
        recording = false
        super.onDestroyView()
    }

    private fun record() {
        ApiClient.create(ServerApi::class.java).getVoiceAuthInfo()
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(requireContext(), { auth: VoiceAuthInfoEntity ->
                val word = word ?: return@ResultObserver
                // Without an external files directory the recording is not started, and no message
                // is shown.
                val dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: return@ResultObserver
                // The timestamp in the file name gives each recording its own file.
                evaluator.start(auth.appId, auth.authUrl, word.word, "word", File(dir, "word_rec_${System.currentTimeMillis()}.wav").absolutePath)
            }, {
                ToastUtils.show("获取认证信息失败")
            }))
    }

    override fun showWord(word: TextbookWordEntity) {
        // A recording of the previous word is cancelled, not stopped, before the page shows the
        // new word.
        if (recording) evaluator.cancel()
        recording = false
        this.word = word
        binding.tvWord.text = "${word.word}\n/${word.pronunciationUk.phonetic}/"
        binding.tvScore.text = ""
        binding.tvRecord.text = "点击开始录音"
        playWord(word)
    }

    companion object {
        @JvmStatic
        fun newInstance(tabName: String) = WordSpokenFragment().withTab(tabName)
    }
}
