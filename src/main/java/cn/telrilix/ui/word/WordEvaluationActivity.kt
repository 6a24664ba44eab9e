/*
 * Runs a word translation test. It loads the word list from the server, stores it in WordViewModel
 * and builds one WordFragment page per word in a ViewPager2. Each fragment reports back through a
 * fragment result with a direction and its position. handleDirection then records the word's
 * first-attempt result by wordId and moves forward or back, and after the last page it shows the
 * report popup and clears the server progress. On load, answered words are restored from
 * firstCorrect and the pager opens at the first word whose currentCorrect is empty. A touch
 * listener on the pager's inner RecyclerView stops forward swipes while the current word has no
 * currentCorrect.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import fragment.WordFragment
import ui.guide.FragmentListStateAdapter
import viewmodel.WordViewModel
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.XxlOptionEntity
import cn.telrilix.view.WordTestFinishPopup
import com.lxj.xpopup.XPopup
import app.binding.ActivityWordEvaluationBinding
import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
/**
 * 词汇评测 Activity。
 * 负责数据加载、答题结果处理和完成流程，UI 渲染由 WordFragment 处理。
 */
class WordEvaluationActivity : BaseActivity<ActivityWordEvaluationBinding>() {

    // 从 Intent 获取参数
    private val mType by lazy { intent.getStringExtra("type") ?: "1" }
    private val mTextbookId by lazy { intent.getStringExtra("textbookId") ?: "" }
    private val mSource by lazy { intent.getStringExtra("source") ?: "1" }
    private val mChapterId by lazy { intent.getStringExtra("chapterId") ?: "" }
    private val mReviewDate by lazy { intent.getStringExtra("reviewDate") ?: "" }
    /**
     * mReset is sent only with the question-list request, not with the clear-progress request.
     */
    private val mReset by lazy { intent.getStringExtra("reset") ?: "0" }
    
    // ViewModel
    private val mViewModel by lazy { ViewModelProvider(this)[WordViewModel::class.java] }

    // 答题结果（按 wordId 存储最终结果）
    private val mResults = linkedMapOf<String, XxlOptionEntity>()
    /**
     * Holds the list size after loading and stays 0 before that; the title and the last-page check
     * both read it.
     */
    private var mWordCount = 0
    private val mPagerAdapter by lazy { FragmentListStateAdapter(this) }
    /**
     * Runs on the main looper and is used only for the delayed auto-finish; onDestroy removes
     * anything still pending.
     */
    private val mHandler = android.os.Handler(android.os.Looper.getMainLooper())

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityWordEvaluationBinding {
        return ActivityWordEvaluationBinding.inflate(layoutInflater)
    }

    override fun initView() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { v, insets ->
            applyInsets(v, insets)
        }

        binding.viewPager.adapter = mPagerAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTitle(position)
            }
        })
        
        // 当前页未作答时，阻止滑到下一页
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child. The
        // listener is attached there so it sees swipes before the pager scrolls, and touchSlop
        // keeps small finger jitter from counting as a swipe.
        val touchSlop = android.view.ViewConfiguration.get(this).scaledTouchSlop
        recyclerView.addOnItemTouchListener(SnapBackTouchListener(touchSlop, this))
    }

    override fun initData() {
        loadQuestions()
    }

    override fun onDestroy() {
        // Dropping pending callbacks means the 500 ms auto-finish cannot run after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun initListener() {
        // The key must match the one the fragments use for setFragmentResult. Registering with
        // this activity as lifecycle owner delivers results only while it is at least started.
        supportFragmentManager.setFragmentResultListener(
            "WordEvaluationActivity", this
        ) { _, bundle -> handleDirection(bundle) }
    }

    /**
     * 加载单词列表
     */
    @SuppressLint("AutoDispose")
    private fun loadQuestions() {
        // Sends all six intent parameters. LifecycleTransformer ties the request to this
        // activity's lifecycle, and ResultObserver routes success to onQuestionsLoaded and failure
        // to onLoadError.
        ApiClient.create(ServerApi::class.java)
            .translationGetQuestionList(mType, mTextbookId, mSource, mChapterId, mReviewDate, mReset)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, ::onQuestionsLoaded, ::onLoadError))
    }

    private fun onQuestionsLoaded(list: List<TextbookWordEntity>?) {
        // A null or empty list closes the screen, so every later step can assume at least one
        // word.
        if (list.isNullOrEmpty()) {
            showToast("暂无数据")
            finish()
            return
        }
        
        // 更新 ViewModel 数据
        mViewModel.setWordList(list)
        mWordCount = list.size
        // Clearing first means reloading cannot leave results for words that are no longer in the
        // list.
        mResults.clear()
        // 恢复已有结果
        list.forEach {
            // A non-empty firstCorrect means the word was already answered. "1" stores success 1
            // and any other non-empty value stores 0, and the linked map keeps the entries in list
            // order.
            if (it.firstCorrect.isNotEmpty()) {
                mResults[it.wordId] = XxlOptionEntity().apply {
                    content = it.word
                    chinese = it.formattedExplain
                    success = if (it.firstCorrect == "1") 1 else 0
                }
            }
        }
        
        setupPages()
        
        // 跳转到第一个未完成的卡片
        val firstUnCompletedIndex = list.indexOfFirst { it.currentCorrect.isEmpty() }
        // Example: currentCorrect values "1", "", "0" give index 1, so the test resumes on the
        // second word. If every value is non-empty, indexOfFirst returns -1 and the else branch
        // runs.
        if (firstUnCompletedIndex != -1) {
            // 如果找到了未完成的，跳转过去 (false 表示无动画)
            binding.viewPager.setCurrentItem(firstUnCompletedIndex, false)
        } else {
            // 如果都完成了，跳到最后一个
            binding.viewPager.setCurrentItem(mWordCount - 1, false)
            
            // 最后一个也已答对时，延迟展示答题报告
            if (list.isNotEmpty() && list.last().currentCorrect == "1") {
                // The delay lets the pager settle on the last page first. The
                // isFinishing/isDestroyed check stops the popup from showing on a closing
                // activity.
                mHandler.postDelayed({ if (!isFinishing && !isDestroyed) onAutoFinish() }, 500)
            }
        }
    }

    private fun onLoadError(e: Throwable) { }

    /** 初始化 ViewPager2 页面（接收题目列表） */
    private fun setupPages() {
        // Pages are lambdas, so the adapter creates each fragment only when it needs it. The extra
        // keys go into the bundle that newInstance created, and if that bundle is null they are
        // skipped.
        val fragmentCreators = List(mWordCount) { index ->
            { 
                WordFragment.newInstance(index, mType).apply {
                    arguments?.apply {
                        putString("textbookId", mTextbookId)
                        putString("source", mSource)
                        putString("chapterId", mChapterId)
                        putString("reviewDate", mReviewDate)
                    }
                }
            }
        }
        mPagerAdapter.submitPages(fragmentCreators)
        if (fragmentCreators.isNotEmpty()) {
            // 设置预加载页数为 1
            binding.viewPager.offscreenPageLimit = 1
        }
        // Sets the title for the current item now that mWordCount holds the real count.
        updateTitle(binding.viewPager.currentItem)
    }

    /** 显示答题结果弹窗 */
    private fun showResultPopup() {
        val title = if (mType == "1") "英译汉答题报告" else "汉译英答题报告"
        // Back press and outside taps cannot dismiss the popup, so its callback, which calls
        // finish(), is the way out.
        XPopup.Builder(this).isViewMode(false).moveUpToKeyboard(false).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                WordTestFinishPopup(
                    this,
                    title,
                    mResults.values.toList(),
                    computeAccuracy(),
                    "正确率"
                ) { finish() }
            ).show()
        // Progress is cleared as soon as the popup shows, without waiting for it to be dismissed.
        clearProgress()
    }

    /** 方向键翻页 + 记录答题结果 */
    private fun handleDirection(bundle: Bundle) {
        val direction = bundle.getString("direction")
        val current = binding.viewPager.currentItem
        // -1 means the fragment sent no position, and the position check below is then skipped.
        val resultPosition = bundle.getInt("position", -1)
        
        when (direction) {
            "1" -> {
                // 向前翻页（下一步）
                if (resultPosition != -1 && resultPosition != current) {
                    // A forward event from a page other than the one on screen is ignored. Such a
                    // page can exist because of the offscreen limit of 1.
                    return
                }

                // 保存当前题目结果到 mResults（已记录的结果不覆盖）
                val words = mViewModel.wordList.value
                val word = words?.getOrNull(current)
                // The first recorded result for a word is never overwritten, and success comes
                // from firstCorrect, not currentCorrect.
                if (word != null && mResults[word.wordId] == null) {
                    mResults[word.wordId] = XxlOptionEntity().apply {
                        content = word.word
                        chinese = word.formattedExplain
                        success = if (word.firstCorrect == "1") 1 else 0
                    }
                }
                
                // Example: with 10 words, current 9 is the last page, so the report opens instead
                // of paging.
                if (current == mWordCount - 1) {
                    // 最后一页，显示结果弹窗
                    showResultPopup()
                } else {
                    // 滚动到下一页
                    binding.viewPager.setCurrentItem(current + 1, true)
                }
            }
            "0" -> {
                // 向后翻页
                if (current > 0) {
                    // Going back from the first page does nothing.
                    binding.viewPager.setCurrentItem(current - 1, true)
                }
            }
        }
    }

    /** 处理系统栏边距 */
    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Edge-to-edge drawing puts content under the system bars, so the padding moves it back
        // inside them.
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }

    // ==================== 清空进度 ====================

    /** 清空进度 */
    @SuppressLint("AutoDispose")
    private fun clearProgress() {
        // Uses the same parameters as loadQuestions except reset.
        ApiClient.create(ServerApi::class.java)
            .translationClearProgress(mType, mTextbookId, mSource, mChapterId, mReviewDate)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, ::onClearSuccess, ::onClearError))
    }

    private fun onClearSuccess(unused: String) { }

    private fun onClearError(e: Throwable) { }

    // ==================== 自动完成 ====================

    private fun onAutoFinish() {
        showResultPopup()
    }

    // ==================== 工具方法 ====================

    @SuppressLint("SetTextI18n")
    private fun updateTitle(position: Int) {
        val prefix = if (mType == "1") "英译汉" else "汉译英"
        // Example: type "1", position 2 and 10 words give "英译汉(3/10)".
        binding.toolbar.tvTitle.text = "$prefix(${position + 1}/$mWordCount)"
    }

    /** 计算正确率 */
    private fun computeAccuracy(): String {
        val results = mResults.values.toList()
        // With no recorded results it returns "0%", which avoids dividing by zero.
        if (results.isEmpty()) return "0%"
        val correct = results.count { it.success == 1 }
        // The denominator is the number of recorded results, not mWordCount. Example: 7 correct
        // out of 9 gives 77.7, which toInt truncates to 77.
        val rate = (correct.toFloat() / results.size * 100).toInt()
        return "$rate%"
    }

    /**
     * 自定义触摸监听器
     * 当前页尚未作答时拦截向下一页的滑动，手指抬起后通过 FakeDrag 回弹到原页面。
     */
    class SnapBackTouchListener(
        private val touchSlop: Int,
        private val activity: WordEvaluationActivity
    ) : RecyclerView.OnItemTouchListener {
        private var startX = 0f
        /**
         * -1 means no snap back is pending. It is set only by an intercepted forward swipe and
         * cleared by snapBack or a new touch-down.
         */
        private var snapTarget = -1  // 记录需要弹回的目标页码
        
        // 执行弹回：归位到目标页
        private fun snapBack() {
            // The zero-distance fake drag ends any drag the pager believes is in progress. If it
            // throws, the exception is swallowed and the forced setCurrentItem below still runs.
            try {
                // 开始伪造拖动
                activity.binding.viewPager.beginFakeDrag()
                activity.binding.viewPager.fakeDragBy(0f)
                activity.binding.viewPager.endFakeDrag()
            } catch (e: Exception) {
                "FakeDrag failed: ${e.message}"
            }
            
            // 强制 ViewPager2 回到目标页面（无动画）
            activity.binding.viewPager.setCurrentItem(snapTarget, false)
            
            snapTarget = -1
        }
        
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each gesture starts fresh: the start point is recorded and any earlier
                    // target is dropped.
                    startX = e.x
                    snapTarget = -1  // 重置
                }
                MotionEvent.ACTION_MOVE -> {
                    // Example: with touchSlop 16, a start at x=300 and a move to x=280 give dx 20,
                    // which counts as a forward swipe.
                    val dx = startX - e.x  // 正数：向左滑（往下一页）
                    
                    if (dx > touchSlop) {
                        // 尝试滑向下一页时，如果当前页尚未作答，则不允许滑动
                        val currentItem = activity.binding.viewPager.currentItem
                        val currentWord = activity.mViewModel.wordList.value.getOrNull(currentItem)
                        // Only a word with empty currentCorrect blocks the swipe. Returning true
                        // hands the rest of the gesture to onTouchEvent, so the RecyclerView never
                        // scrolls it.
                        if (currentWord != null && currentWord.currentCorrect.isEmpty()) {
                            snapTarget = currentItem
                            // 标记：记录当前页码，抬起手指时弹回
                            "Intercepted: will snap back to $currentItem on UP"
                            return true
                        }
                    }
                }
            }
            // 其他情况不拦截，交给 ViewPager2 处理
            return false
        }
        
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            // 当手指抬起时，如果标记了需要弹回，强制执行 FakeDrag 动画
            when (e.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (snapTarget != -1) {
                        // 需要弹回，执行 FakeDrag 动画
                        "Finger up: forcing snap back to $snapTarget"
                        // Posting runs snapBack after the current event has been dispatched, not
                        // during the touch callback.
                        activity.binding.viewPager.post {
                            snapBack()
                        }
                    }
                    // 不重置 snapTarget，由 snapBack() 负责清除
                }
            }
        }
        
        override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {
        }
    }

}
