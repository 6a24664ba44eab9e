/*
 * Runs a word-matching game over a shuffled word list: the words are split into pages of five, and
 * each page becomes English and Chinese options in a two-column grid. The adapter's three
 * callbacks route to handleItemClick, playItemAudio and onRoundDone. handleItemClick keeps one
 * English option per pairId, across all pages, and redraws progress. onRoundDone loads the next
 * page or ends the game. A main-looper handler ticks a seconds counter from initView until the
 * last page or onDestroy, and the result popup receives the matched list and the shown time.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telrilix.utils.SequentialAudioPlayer as AudioPlayer
import app.common.PreferenceStore
import cn.telrilix.R
import cn.telrilix.adapter.WordXxlOptionAdapter
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.AudioItem
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.XxlOptionEntity
import cn.telrilix.utils.SoundPlayer
import cn.telrilix.view.WordTestFinishPopup
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import app.binding.ActivityWordXiaoXiaoLeBinding
import java.util.Locale
import viewmodel.WordViewModel
import viewmodel.WordViewModelFactories

/**
 * 单词对对碰游戏界面
 */
class WordXiaoXiaoLeActivity : BaseActivity<ActivityWordXiaoXiaoLeBinding>() {

    // ==================== 属性声明 ====================

    private val wordContext by lazy { createViewModel<WordViewModel>() }

    /**
     * Shuffled copy of the view model's list; its size is the total after the slash and the
     * progress bar's maximum.
     */
    private var wordList: MutableList<TextbookWordEntity> = mutableListOf()
    /**
     * Consecutive slices of at most five words; 12 words give pages of 5, 5 and 2.
     */
    private var pages: List<List<TextbookWordEntity>> = listOf()
    /**
     * Index into pages of the page on screen; only onRoundDone advances it.
     */
    private var pairIndex = 0

    /** 已正确匹配的选项集合 */
    private var matchedOptions: MutableList<XxlOptionEntity> = mutableListOf()

    /**
     * Bound to the main looper so each tick can write to the time view directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var elapsedSeconds = 0

    /** 遮罩模式：0=关闭  1=开启 */
    private var maskMode = 0

    /** 定时器任务 —— 每秒更新计时并重新投递自身 */
    private val timerTask = object : Runnable {
        override fun run() {
            // Each run adds a second, redraws, then reposts itself, so ticking continues until
            // stopTimer removes it.
            elapsedSeconds++
            updateTimerText()
            handler.postDelayed(this, 1_000)
        }
    }

    private val adapter by lazy {
        WordXxlOptionAdapter(
            { handleItemClick(it) },
            { playItemAudio(it) },
            { onRoundDone() }
        )
    }

    // ==================== 生命周期 ====================

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityWordXiaoXiaoLeBinding =
        ActivityWordXiaoXiaoLeBinding.inflate(layoutInflater)

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        enableEdgeToEdge()
        // Pads the root by the system bar insets so content stays clear of the bars after
        // edge-to-edge drawing.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }

        // ===== 音效初始化 =====
        SoundPlayer.initialize(this)
        SoundPlayer.load(this, R.raw.choose_true)
        SoundPlayer.load(this, R.raw.xxl_error)

        // ===== 拦截进度条触摸，禁止用户拖拽进度 =====
        binding.progressBar.setOnTouchListener { _, _ -> true }

        // ===== RecyclerView 配置 =====
        binding.rvOptions.layoutManager = GridLayoutManager(this, 2)
        // The decoration's even/odd column logic relies on showPage alternating English and
        // Chinese options.
        binding.rvOptions.addItemDecoration(GridSpacingDecoration())
        binding.rvOptions.adapter = adapter
        binding.rvOptions.setHasFixedSize(true)

        // The count starts at zero here, and the first tick comes one second later.
        startTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending tick keeps the handler from updating the binding after destruction.
        stopTimer()
        SoundPlayer.release()
        AudioPlayer.release()
    }

    override fun initData() {
        // If the view model store is not ready, this returns to the word main screen instead of
        // running the block.
        requireReadyThen(this) {
            val list = wordContext.wordList.value
            // A null or empty list finishes the activity, so later code can assume at least one
            // page.
            if (list.isNullOrEmpty()) {
                showToast("暂无数据")
                finish()
                return@requireReadyThen
            }
            // Shuffling a copy varies the word order without reordering the view model's list.
            wordList = list.toMutableList().also { it.shuffle() }
            pages = wordList.chunked(5)
            binding.tvTotal.setText("/" + wordList.size)
            pairIndex = 0
            showPage(pairIndex)
        }
    }

    // ==================== 视图模型与导航 ====================

    private inline fun <reified T : ViewModel> Activity.createViewModel(): T {
        // The view model comes from the store owner that WordViewModelFactories supplies for the
        // application, not from this activity's own store.
        val owner = WordViewModelFactories.getStoreOwner(application)
        return ViewModelProvider(owner).get(T::class.java)
    }

    /** 视图模型存储可用时执行 [block]，否则返回单词主页 */
    private fun requireReadyThen(activity: Activity, block: () -> Unit) {
        if (WordViewModelFactories.isReady(activity.application)) {
            block()
        } else {
            backToWordMain(activity)
        }
    }

    private fun backToWordMain(activity: Activity) {
        val lastBookId = PreferenceStore.getInstance().getString("LAST_WORD_BOOK_ID")
        activity.finish()
        val intent = Intent(activity, WordMainActivity::class.java)
        // With CLEAR_TOP, activities above an existing WordMainActivity in the task are cleared.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (lastBookId!!.isNotEmpty()) intent.putExtra("id", lastBookId)
        activity.startActivity(intent)
    }

    // ==================== 事件监听 ====================

    override fun initListener() {
        // ===== 遮罩开关（二选一模式）=====
        binding.tvNormalMode.setOnClickListener {
            // Acts only when leaving mask mode, so tapping the active button again does nothing.
            if (maskMode == 1) {
                maskMode = 0
                adapter.hideContent = false
                // A full rebind is needed because hideContent applies to every visible option.
                adapter.notifyDataSetChanged()

                // 切换按钮视觉状态：非遮罩按钮高亮为选中态，遮罩按钮恢复默认态
                binding.tvCoverMode.setBackgroundResource(R.color.transparent)
                binding.tvCoverMode.setTextColor("#FF313131".toColorInt())
                binding.tvNormalMode.setBackgroundResource(R.drawable.shape_13_f5804e)
                binding.tvNormalMode.setTextColor("#FFFFFFFF".toColorInt())
            }
        }

        binding.tvCoverMode.setOnClickListener {
            // Mirrors the normal-mode listener and adds a hint toast.
            if (maskMode == 0) {
                maskMode = 1
                adapter.hideContent = true
                adapter.notifyDataSetChanged()

                // 切换按钮视觉状态：遮罩按钮高亮为选中态，非遮罩按钮恢复默认态
                binding.tvNormalMode.setBackgroundResource(R.color.transparent)
                binding.tvNormalMode.setTextColor("#FF313131".toColorInt())
                binding.tvCoverMode.setBackgroundResource(R.drawable.shape_13_f5804e)
                binding.tvCoverMode.setTextColor("#FFFFFFFF".toColorInt())

                showToast("请先点左侧遮盖区域")
            }
        }
    }

    // ==================== 核心业务逻辑 ====================

    /**
     * 显示指定页的单词。
     *
     * 将当前页（最多 5 个单词）分别构建为「英文」和「中文释义」两组选项，
     * 中文组打乱后与英文组交替插入列表。同一单词的两项共用 pairId。
     */
    private fun showPage(pageIndex: Int) {
        // Out-of-range indexes are ignored and leave the grid unchanged.
        if (pageIndex < 0 || pageIndex >= pages.size) return
        val chunk = pages[pageIndex]
        val parts: MutableList<XxlOptionEntity> = mutableListOf()
        val enOpts = mutableListOf<XxlOptionEntity>()
        val cnOpts = mutableListOf<XxlOptionEntity>()
        var j = 0
        chunk.forEach { entity ->
            val audioUrl = entity.getMainAudioUrl(wordContext.wordSetting.value!!.pronunciation)
            // ===== 拼接该单词的所有中文释义 =====
            val chinese = entity.explainBrief.explainList
                .joinToString(" ") { it.pos + it.explain }
            // ===== pairId 编码：pageIndex * 100 + j，保证不同页的 pairId 不冲突 =====
            enOpts.add(
                XxlOptionEntity(
                    j * 2, entity.word, 0,
                    pairId = pageIndex * 100 + j, chinese = chinese, audioUrl = audioUrl
                )
            )
            // The Chinese option swaps fields: its content is the meanings and its chinese field
            // holds the English word. With at most five words per page, j stays below 5, so pairId
            // pageIndex*100+j never repeats across pages; the third word of page 2 gets 202.
            cnOpts.add(
                XxlOptionEntity(
                    j * 2 + 1, chinese, 1,
                    pairId = pageIndex * 100 + j, chinese = entity.word, audioUrl = audioUrl
                )
            )
            j++
        }
        // Only the Chinese side is shuffled, so meanings land in random rows beside English words
        // kept in order.
        cnOpts.shuffle()
        // English options go to even positions and Chinese options to odd ones, which gives the
        // left and right columns.
        for (i in chunk.indices) {
            parts.add(enOpts[i])
            parts.add(cnOpts[i])
        }
        adapter.setNewData(parts)
        adapter.completed = false
        // matchedOptions is not cleared, so progress adds up over all pages.
        updateProgressViews()
    }

    /**
     * 记录一次成功配对。
     *
     * 类型为 0（英文）时：若对应 pairId 尚未匹配则加入已匹配列表。
     * 其他类型时：从 adapter.data 中找到同 pairId 的英文选项，尚未匹配则加入已匹配列表。
     * 最后刷新进度。
     */
    private fun handleItemClick(item: XxlOptionEntity) {
        // Only English options are stored, one per pairId, so a pair reported twice counts once.
        if (item.type == 0) {
            if (matchedOptions.none { it.pairId == item.pairId }) {
                matchedOptions.add(item)
            }
        } else {
            val targetId = item.pairId
            // A Chinese option is mapped to its English partner through pairId; if the current
            // data has no partner, nothing is recorded.
            val matchedItem = adapter.data.firstOrNull { it.pairId == targetId && it.type == 0 }
            if (matchedItem != null && matchedOptions.none { it.pairId == matchedItem.pairId }) {
                matchedOptions.add(matchedItem)
            }
        }
        refreshProgress()
    }

    /**
     * 遮罩开启（maskMode == 1）时播放所点选项的发音；
     * 英文项朗读其内容，其他项朗读对应的单词。
     */
    private fun playItemAudio(item: XxlOptionEntity) {
        if (maskMode != 1) return
        if (item.audioUrl.isNotEmpty()) {
            // A Chinese option speaks its chinese field, which holds the English word, so both
            // options of a pair read the same word.
            val audioItem = AudioItem(item.audioUrl, if (item.type == 0) item.content else item.chinese, 1)
            AudioPlayer.play(this, "xxl", listOf(audioItem))
        }
    }

    /**
     * 当前页所有选项均匹配完成后调用：前进到下一页；
     * 若已是最后一页，停止计时并弹出结果报告。
     */
    private fun onRoundDone() {
        // With three pages, finishing page 0 or 1 advances; finishing page 2 stops the clock and
        // shows the report.
        if (pairIndex < pages.size - 1) {
            pairIndex++
            showPage(pairIndex)
        } else {
            stopTimer()
            showResultPopup()
        }
    }

    // ==================== 结果弹窗 ====================

    private fun showResultPopup() {
        // The popup cannot be closed by Back or an outside tap, and its callback finishes the
        // activity.
        XPopup.Builder(this)
            .isViewMode(false)
            .moveUpToKeyboard(false)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                WordTestFinishPopup(
                    this,
                    "单词对对碰答题报告",
                    matchedOptions,
                    binding.tvTime.text.toString()
                ) { finish() }
            )
            .show()
    }

    // ==================== 计时器 ====================

    private fun startTimer() {
        elapsedSeconds = 0
        updateTimerText()
        handler.postDelayed(timerTask, 1_000)
    }

    private fun stopTimer() {
        // Removing a callback that is not pending does nothing, so onDestroy can still call this
        // after onRoundDone has.
        handler.removeCallbacks(timerTask)
    }

    // 以 分:秒 格式显示，各两位补零
    private fun updateTimerText() {
        // For example, 125 seconds shows as 02:05; minutes have no cap, so an hour shows as 60:00.
        val minutes = elapsedSeconds / 60
        val seconds = elapsedSeconds % 60
        binding.tvTime.text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    /** 更新进度相关视图：已匹配数量及进度条（总数为单词总数） */
    private fun updateProgressViews() {
        val completedCount = matchedOptions.size
        binding.tvMatchedCount.text = completedCount.toString()
        // After the two full pages of a 12-word list, the bar reads 10 of 12.
        binding.progressBar.max = wordList.size
        binding.progressBar.progress = completedCount
    }

    // ==================== 辅助方法 ====================

    /** 刷新进度视图 */
    private fun refreshProgress() {
        updateProgressViews()
    }

    // ==================== 内部类 ====================

    /**
     * RecyclerView 网格间距装饰器——使两列布局中间保持固定间隙。
     *
     * 左列右侧加 15dp 间距，全部加 15dp 底部间距；右列底部加 15dp、右侧不加。
     */
    internal class GridSpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Even positions form the left column and get a 15dp right gap; odd positions get none
            // on the right. NO_POSITION (-1) gives -1 % 2 = -1 and takes the right-column branch.
            val position = parent.getChildAdapterPosition(view)
            if (position % 2 == 0) {
                // 左列
                outRect.right = SizeUtils.dp2px(15f)
                outRect.bottom = SizeUtils.dp2px(15f)
            } else {
                // 右列
                outRect.right = SizeUtils.dp2px(0f)
                outRect.bottom = SizeUtils.dp2px(15f)
            }
        }
    }
}
