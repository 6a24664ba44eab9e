/*
 * Runs a word spelling test: it loads the question list from the server, shows one
 * WordSpellingFragment per word, and collects each word's first-answer outcome into resultOptions
 * for a final report. The fragment reports each answer through a fragment result keyed
 * "WordEvaluationActivity". A direction of "1" moves to the next index, and moving past the last
 * word opens the finish popup, which also asks the server to clear spelling progress. The load
 * callback, the result listener and the title all share currentIndex and totalCount. If
 * showQuestion runs before the list loads, totalCount is still 0, so it goes straight to the
 * report.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater

import androidx.lifecycle.ViewModelProvider

import fragment.WordSpellingFragment

import viewmodel.WordViewModel

import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.XxlOptionEntity
import cn.telrilix.view.WordTestFinishPopup

import com.lxj.xpopup.XPopup

import app.binding.ActivityWordEvaluationSpellingBinding
import androidx.activity.enableEdgeToEdge

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
/** 单词拼写测试 */
class WordEvaluationSpellingActivity : BaseActivity<ActivityWordEvaluationSpellingBinding>() {

    fun isSwipeBackEnabled(): Boolean = false

    /**
     * Intent extras are read once, on first access. Missing ones fall back to empty strings,
     * except that source defaults to "1" and reset to "0". These values go with both server calls
     * and are forwarded to every fragment.
     */
    private val textbookId by lazy { intent.getStringExtra("textbookId") ?: "" }
    private val source by lazy { intent.getStringExtra("source") ?: "1" }
    private val chapterId by lazy { intent.getStringExtra("chapterId") ?: "" }
    private val reviewDate by lazy { intent.getStringExtra("reviewDate") ?: "" }
    private val reset by lazy { intent.getStringExtra("reset") ?: "0" }

    /**
     * currentIndex is only assigned inside showQuestion, after its bounds check, so it stays below
     * totalCount once a list has loaded.
     */
    private var currentIndex = 0
    private var totalCount = 0

    private val viewModel by lazy { ViewModelProvider(this)[WordViewModel::class.java] }
    /**
     * Holds the report rows, one per word with a known first answer. They come from the loaded
     * list, then from answers given in this session.
     */
    private val resultOptions = mutableListOf<XxlOptionEntity>()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun inflateBinding(inflater: LayoutInflater): ActivityWordEvaluationSpellingBinding =
        ActivityWordEvaluationSpellingBinding.inflate(inflater)

    override fun initView() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            windowInsets
        }
        binding.titleBar.tvTitle.text = "拼写测试"
    }

    override fun initData() {
        loadQuestions()
    }

    override fun onDestroy() {
        // Drops the pending delayed popup so it cannot run after the activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun initListener() {
        // The report row is added before advancing, because showQuestion may open the popup with
        // resultOptions right away when the last word is passed.
        supportFragmentManager.setFragmentResultListener("WordEvaluationActivity", this) { requestKey, bundle ->
            val direction = bundle.getString("direction")
            val markedValue = bundle.getString("firstCorrect") ?: "0"

            val currentList: List<TextbookWordEntity>? = viewModel.wordList.value
            // getOrNull gives null when no list is loaded or the index is out of range. Then no
            // row is added, but the direction is still handled.
            val currentWord = currentList?.getOrNull(currentIndex)

            // Only words without a recorded first answer are added to the report here
            if (currentWord != null && currentWord.firstCorrect.isEmpty()) {
                resultOptions.add(
                    XxlOptionEntity().apply {
                        content = currentWord.word
                        chinese = currentWord.formattedExplain
                        // Any value other than "1" counts as wrong, including a missing value,
                        // which defaults to "0".
                        success = if (markedValue == "1") 1 else 0
                    }
                )
            }

            // Any other direction keeps the same question on screen. With 10 words and
            // currentIndex 9, direction "1" calls showQuestion(10), which opens the report.
            if (direction == "1") {
                showQuestion(currentIndex + 1)
            }
        }
    }

    @SuppressLint("AutoDispose")
    private fun loadQuestions() {
        ApiClient.create(ServerApi::class.java)
            .spellingGetQuestionList(
                textbookId,
                source,
                chapterId,
                reviewDate,
                reset
            )
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(
                this,
                { response ->
                    if (!response.isNullOrEmpty()) {
                        viewModel.setWordList(response)
                        totalCount = response.size

                        // The list is cleared before it is rebuilt, so a reload does not duplicate
                        // rows. Words that already have a recorded firstCorrect are restored into
                        // the report.
                        resultOptions.clear()
                        response.forEach { word ->
                            if (word.firstCorrect.isNotEmpty()) {
                                resultOptions.add(
                                    XxlOptionEntity().apply {
                                        content = word.word
                                        chinese = word.formattedExplain
                                        success = if (word.firstCorrect == "1") 1 else 0
                                    }
                                )
                            }
                        }

                        // The test resumes at the first word whose currentCorrect is not "1". If
                        // every word is "1", the last question is shown and the report opens 500
                        // ms later.
                        val firstUnfinishedIndex = response.indexOfFirst { it.currentCorrect != "1" }

                        if (firstUnfinishedIndex == -1) {
                            showQuestion(totalCount - 1)
                            mainHandler.postDelayed({
                                showResultPopup()
                            }, 500)
                        } else {
                            showQuestion(firstUnfinishedIndex)
                        }
                    } else {
                        // A null or empty response closes the screen after a toast.
                        showToast("暂无数据")
                        finish()
                    }
                },
                {}
            ))
    }

    fun showQuestion(index: Int) {
        // Any index at or past totalCount ends the test instead of showing a question.
        if (index >= totalCount) {
            showResultPopup()
            return
        }
        currentIndex = index

        updateTitle()

        val fragment = WordSpellingFragment.newInstance(index, "1")
        // The ids are added to the bundle created by newInstance. If that bundle is null, this
        // block is skipped.
        fragment.arguments?.apply {
            putString("textbookId", textbookId)
            putString("source", source)
            putString("chapterId", chapterId)
            putString("reviewDate", reviewDate)
        }

        // replace swaps out the previous word's fragment, so only one question is shown at a time.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    @SuppressLint("SetTextI18n")
    fun updateTitle() {
        // The count is shown 1-based: currentIndex 0 of 12 reads (1/12).
        binding.titleBar.tvTitle.text = "拼写测试(${currentIndex + 1}/$totalCount)"
    }

    private fun showResultPopup() {

        // The popup ignores back presses and outside touches. It closes only through its own
        // callback, which finishes the activity.
        XPopup.Builder(this)
            .isViewMode(false)
            .moveUpToKeyboard(false)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                WordTestFinishPopup(this, "单词拼写测试答题报告", resultOptions, calculateAccuracy(), "正确率", { finish() })
            )
            .show()

        // Progress is cleared as soon as the popup opens, not when it is dismissed.
        clearProgress()
    }

    @SuppressLint("AutoDispose")
    private fun clearProgress() {
        ApiClient.create(ServerApi::class.java)
            .spellingClearProgress(
                textbookId,
                source,
                chapterId,
                reviewDate
            )
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(
                this,
                { },
                {}
            ))
    }

    /**
     * Accuracy is the share of report rows marked 1, truncated to a whole number. For example, 2
     * correct of 3 gives 66.66, shown as "66%". An empty report gives "0%".
     */
    private fun calculateAccuracy(): String {
        if (resultOptions.isEmpty()) return "0%"
        val correct = resultOptions.count { it.success == 1 }
        val percentage = (correct.toFloat() / resultOptions.size * 100).toInt()
        return "$percentage%"
    }
}
