/*
 * Runs a word-study screen: a horizontal word strip selects the current word, and an outer
 * ViewPager2 shows one page per study step enabled in the saved settings. Word data and the
 * selected word id live in a shared WordViewModel; the activity copies the list locally, listens
 * for changes and selections, and pushes its own selection and step changes back. Step events are
 * deduplicated through lastWordId and lastStep, so the same word and step pair is only sent once
 * in a row. dispatchTouchEvent redirects horizontal drags that start over an inner ViewPager2 (set
 * through setInnerPager) to that pager in its local coordinates. loadSettings must run before the
 * pager has pages, and it runs again whenever the settings popup confirms.
 */
package cn.telrilix.ui.word

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.common.PreferenceStore
import cn.telrilix.R
import cn.telrilix.adapter.WordStudyTabAdapter
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.CommonTabEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.WordLearningSettingEntity
import cn.telrilix.ui.web.H5Activity
import cn.telrilix.utils.WordStatusHelper
import cn.telrilix.view.WordLearningPopup
import com.lxj.xpopup.XPopup
import config.ConfigKeys
import app.binding.WordLearningBinding
import config.AppUrls
import androidx.activity.enableEdgeToEdge
import fragment.LearnFragment
import fragment.PracticeFragment
import fragment.ReadFragment
import fragment.SpellFragment
import fragment.WriteFragment
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.guide.FragmentListStateAdapter as WordPagerAdapter
import app.common.ToastUtils
import viewmodel.WordViewModel
import viewmodel.WordViewModelFactories
import kotlin.math.abs

class WordLearningActivity : BaseActivity<WordLearningBinding>() {

    private val id by lazy { intent.getStringExtra("id") ?: "" }
    private val title by lazy { intent.getStringExtra("title") }
    /**
     * Compared with "1" throughout, which switches mastery updates, the detail URL source and the
     * catalogId to review mode.
     */
    private val isReview by lazy { intent.getStringExtra("isReview") ?: "" } // 1:复习课
    private val id2 by lazy { intent.getStringExtra("id2") ?: "" } // 复习时作为catalogId
    private val wordId by lazy { intent.getStringExtra("wordId") }
    /**
     * Initial word index, used only when it falls inside the loaded list; otherwise the first word
     * is shown.
     */
    private val position by lazy { intent.getIntExtra("position", 0) }

    // 单词数据
    private val tabAdapter: WordStudyTabAdapter by lazy { WordStudyTabAdapter { switchToWord(it) } }
    private val pagerAdapter: WordPagerAdapter by lazy { WordPagerAdapter(this) }
    /**
     * Filled nowhere in the shown code; tabNames is the list that drives the pages and tab labels.
     */
    private val tabEntities = arrayListOf<CommonTabEntity>()
    private val tabNames = arrayListOf<String>() // 存储tab名称
    private var firstLoad = true
    /**
     * Local copy of the ViewModel list; it is replaced, never edited in place, so the adapter gets
     * a new list on each refresh.
     */
    private var wordList: List<TextbookWordEntity> = emptyList()
    /**
     * Index into wordList; currentWord returns null when it is out of range, for example while the
     * list is still empty.
     */
    private var currentIndex = 0

    // ViewModel
    private val wordContext by lazy {
        // Scoped to a store owner obtained from the application, so other screens using the same
        // owner share this ViewModel instance.
        ViewModelProvider(WordViewModelFactories.getStoreOwner(application)).get(WordViewModel::class.java)
    }
    /**
     * Last word id and step passed to sendStepEvent; both start empty, so the first call with a
     * non-empty word id always goes through.
     */
    private var lastWordId = ""
    private var lastStep = ""

    private val currentWord: TextbookWordEntity? get() = wordList.getOrNull(currentIndex)

    // 获取当前tab名称
    private val currentTabName: String?
        get() = tabNames.getOrNull(binding.viewPager.currentItem)

    /**
     * 通用事件触发方法
     */
    fun sendStepEvent(step: String, entity: TextbookWordEntity) {
        // Sends only when the word or the step differs from the previous call. Example: an
        // onPageSelected for "读" on word A, then a manual resend of "读" for A, forwards only the
        // first; "读" for word B goes through again.
        val currentWordId = entity.wordId
        val lastId = lastWordId
        val lastStepVal = lastStep

        if (lastId == currentWordId && lastStepVal == step) {
            return
        }

        lastWordId = currentWordId
        lastStep = step

        wordContext.sendStep(step, entity)
    }

    // 嵌套ViewPager相关
    private var pager: ViewPager2? = null
    /**
     * Never assigned in the shown code; bounds are computed fresh in isTouchInPager instead.
     */
    private var pagerBounds: Rect? = null
    /**
     * Gesture state for one touch sequence: the raw down point, whether it started over the inner
     * pager, and whether it has been judged horizontal. All are reset on DOWN and after UP/CANCEL.
     */
    private var horizontalScroll = false

    private var touchDownX = 0f
    private var touchDownY = 0f
    private var touchInPager = false
    /**
     * Movement threshold in pixels, set in initView to 20 dp.
     */
    private var touchSlop = 0

    private var wordSetting: WordLearningSettingEntity? = null
    private var downTime = 0L


    // 设置内层ViewPager
    fun setInnerPager(viewPager: ViewPager2?) {
        // Called from the fragments that host a nested pager; null turns off all touch forwarding.
        pager = viewPager
    }


    fun switchToWord(pos: Int) {
        // Out-of-range positions are silently ignored, including any position while the list is
        // empty.
        if (pos >= 0 && pos < wordList.size) {
            // 是否重新播放
            val isFirst = binding.viewPager.currentItem == 0

            // currentIndex is updated before the pager moves, so that onPageSelected, fired by
            // setCurrentItem, reads the new word through currentWord.
            currentIndex = pos
            tabAdapter.selectedPosition = currentIndex
            tabAdapter.notifyDataSetChanged()
            binding.rvWords.scrollToPosition(currentIndex)
            val word = wordList[currentIndex]
            updateMasterIcons(word)

            // 更新ViewModel当前单词
            wordContext.setWordCurrentId(word.wordId)

            // 切换单词时，强制设置ViewPager2回到第一页
            binding.viewPager.setCurrentItem(0, false)

            // 原本就在第一个界面时，切回第一页不会触发onPageSelected，需手动触发播放逻辑
            if (isFirst) {
                // 获取第一个tab的名称
                val firstTabName = tabNames.getOrNull(0)
                if (firstTabName != null) {
                    sendStepEvent(firstTabName, word)
                }
            }

            // 标记为已学（仅未学单词）
            if (word.learnStatus == "0") {
                // Only words whose learnStatus is "0" are reported; the callback then flags the
                // word as clicked today in the ViewModel.
                WordStatusHelper.updateLearnStatus(this, this, id, word.wordId) {
                    wordContext.setHasClickedToday(word.wordId, true)
                }
            }
        }
    }

    /**
     * Looks up the fragment for the outer pager's current item, and only a LearnFragment supplies
     * an inner pager; for any other step the touch forwarding is switched off. The index argument
     * is not read.
     */
    fun updateInnerPager(index: Int) {
        // 获取新的内部ViewPager2
        try {
            val fragment = pagerAdapter.createFragment(binding.viewPager.currentItem)
            pager = if (fragment is LearnFragment) {
                fragment.getInnerPager()
            } else {
                null
            }
        } catch (e: Exception) {
            // 获取失败时置为null
            pager = null
        }
    }

    fun updateMasterIcons(word: TextbookWordEntity) {
        // Status strings equal to "1" choose the filled icon; any other value, including empty,
        // chooses the outline one.
        binding.ivMaster.setImageResource(if (word.masterStatus == "1") R.drawable.icon_word_study_master else R.drawable.icon_word_study_master_no)
        binding.ivCollect.setImageResource(if (word.favoriteStatus == "1") R.drawable.icon_word_study_collect else R.drawable.icon_word_study_collect_no)

        // The Next button uses one drawable and text color on the last word and another elsewhere;
        // with an empty list, size - 1 is -1 and never matches a valid index.
        val isLast = currentIndex == wordList.size - 1
        if (isLast) {
            binding.tvNext.setBackgroundResource(R.drawable.shape_20_f4f4f4)
            binding.tvNext.setTextColor(Color.parseColor("#C4C4C4"))
        } else {
            binding.tvNext.setBackgroundResource(R.drawable.shape_20_f5804e)
            binding.tvNext.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * 判断指定滑动方向上，内层ViewPager2是否仍然可以滑动。
     */
    fun canScrollPager(dx: Float): Boolean {
        // Returns false when no inner pager or adapter is set. Example: with 3 inner pages on page
        // 0, a rightward drag (dx > 0) gives false and a leftward one gives true.
        val pagerView = pager ?: return false
        val adapter = pagerView.adapter ?: return false
        val currentPosition = pagerView.currentItem

        return if (dx > 0) {
            // 向右滑动，看内层是否可以往左翻页（回退到前一个界面）
            currentPosition > 0
        } else {
            // 向左滑动，看内层是否可以往右翻页（前进到下一个界面）
            currentPosition < adapter.itemCount - 1
        }
    }

    /**
     * 向父类分发一个取消事件
     */
    fun cancelTouch() {
        // 创建一个取消事件
        val cancelEvent = MotionEvent.obtain(
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            MotionEvent.ACTION_CANCEL,
            0f, 0f, 0
        )
        // 将取消事件传递给父类
        super.dispatchTouchEvent(cancelEvent)
        // Obtained events come from a pool, so each synthesized event here is recycled right after
        // dispatch.
        cancelEvent.recycle()
    }

    /**
     * 转发取消事件到父类，确保事件序列的完整性
     */
    fun forwardCancelEvent(event: MotionEvent) {
        // 直接使用父类的dispatchTouchEvent来转发取消事件，而不是转发原始事件
        val cancelEvent = MotionEvent.obtain(
            event.downTime,
            event.eventTime,
            MotionEvent.ACTION_CANCEL,
            touchDownX, touchDownY,
            event.metaState
        )
        // Sent to the activity's default dispatch so views that already got the DOWN can end their
        // gesture before the inner pager takes over.
        super.dispatchTouchEvent(cancelEvent)
        cancelEvent.recycle()
    }

    /**
     * 手动给内层ViewPager2发送一个DOWN事件，确保其事件序列完整
     */
    fun sendDownToPager() {
        // Same conversion as forwardDown, but with current timestamps and no source event.
        val pagerView = pager
        if (pagerView != null && pagerView.isAttachedToWindow) {
            // 计算ViewPager2在屏幕上的位置
            val location = IntArray(2)
            pagerView.getLocationOnScreen(location)
            val pagerX = location[0].toFloat()
            val pagerY = location[1].toFloat()

            // 将全局坐标转换为ViewPager2的本地坐标
            val localX = touchDownX - pagerX
            // Screen position is subtracted to get local coordinates. Example: pager at screen (0,
            // 300), touch down at raw (150, 500) gives local (150, 200).
            val localY = touchDownY - pagerY

            val downEvent = MotionEvent.obtain(
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                MotionEvent.ACTION_DOWN,
                localX, localY,
                0
            )
            pagerView.dispatchTouchEvent(downEvent)
            downEvent.recycle()
        }
    }

    /**
     * 将DOWN事件转发给内层ViewPager2，确保其事件序列完整
     */
    fun forwardDown(event: MotionEvent) {
        // Replays the DOWN at the original touch-down point, not at the current pointer, so that
        // the inner pager measures the drag from where the finger first landed.
        val pagerView = pager
        if (pagerView != null && pagerView.isAttachedToWindow) {
            // 计算ViewPager2在屏幕上的位置
            val location = IntArray(2)
            pagerView.getLocationOnScreen(location)
            val pagerX = location[0].toFloat()
            val pagerY = location[1].toFloat()

            // 将全局坐标转换为ViewPager2的本地坐标
            val localX = touchDownX - pagerX
            val localY = touchDownY - pagerY

            // 创建一个新的DOWN事件，而不是使用原始事件
            val downEvent = MotionEvent.obtain(
                event.downTime,
                event.eventTime,
                MotionEvent.ACTION_DOWN,
                localX, localY,
                event.metaState
            )
            pagerView.dispatchTouchEvent(downEvent)
            downEvent.recycle()
        }
    }

    /**
     * 转换并转发MOVE事件，确保坐标基准一致
     */
    fun forwardMove(event: MotionEvent) {
        // Uses rawX/rawY of the current event, since the activity-level event coordinates do not
        // match the pager's frame.
        val pagerView = pager
        if (pagerView != null && pagerView.isAttachedToWindow) {
            // 计算ViewPager2在屏幕上的位置
            val location = IntArray(2)
            pagerView.getLocationOnScreen(location)
            val pagerX = location[0].toFloat()
            val pagerY = location[1].toFloat()

            // 将全局坐标转换为ViewPager2的本地坐标
            val localX = event.rawX - pagerX
            val localY = event.rawY - pagerY

            val moveEvent = MotionEvent.obtain(
                event.downTime,
                event.eventTime,
                MotionEvent.ACTION_MOVE,
                localX, localY,
                event.metaState
            )
            pagerView.dispatchTouchEvent(moveEvent)
            moveEvent.recycle()
        }
    }

    /**
     * 转换并转发所有类型的事件，确保坐标基准一致
     */
    fun forwardAction(event: MotionEvent) {
        // Forwards any action type unchanged, with coordinates converted from raw screen values to
        // the inner pager's frame.
        val pagerView = pager
        if (pagerView != null && pagerView.isAttachedToWindow) {
            // 计算ViewPager2在屏幕上的位置
            val location = IntArray(2)
            pagerView.getLocationOnScreen(location)
            val location2 = IntArray(2)
            binding.viewPager.getLocationOnScreen(location2)
            val pagerX = location[0].toFloat()
            val pagerY = location[1].toFloat()

            // 将全局坐标转换为ViewPager2的本地坐标
            val localX = event.rawX - pagerX
            val localY = event.rawY - pagerY

            // 创建一个新的事件，使用相同的事件类型和时间信息，但坐标基准是ViewPager2的本地坐标
            val newEvent = MotionEvent.obtain(
                event.downTime,
                event.eventTime,
                event.action,
                localX, localY,
                event.metaState
            )
            pagerView.dispatchTouchEvent(newEvent)
            newEvent.recycle()
        }
    }

    /**
     * 将UP/CANCEL事件作为UP事件转发给内层ViewPager2
     */
    fun forwardUp(event: MotionEvent) {
        // Always dispatched as ACTION_UP, even for a CANCEL, so the inner pager finishes the drag
        // and can settle on a page.
        val pagerView = pager
        if (pagerView != null && pagerView.isAttachedToWindow) {
            // 计算ViewPager2在屏幕上的位置
            val location = IntArray(2)
            pagerView.getLocationOnScreen(location)
            val pagerX = location[0].toFloat()
            val pagerY = location[1].toFloat()

            // 将全局坐标转换为ViewPager2的本地坐标
            val localX = event.rawX - pagerX
            val localY = event.rawY - pagerY

            // 创建新的UP事件，而不是使用原始事件
            val upEvent = MotionEvent.obtain(
                event.downTime,
                event.eventTime,
                MotionEvent.ACTION_UP,
                localX, localY,
                event.metaState
            )
            pagerView.dispatchTouchEvent(upEvent)
            upEvent.recycle()
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): WordLearningBinding {
        return WordLearningBinding.inflate(layoutInflater)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // ev.action is compared without masking, so multi-pointer actions such as POINTER_DOWN
        // fall through to the default dispatch at the end.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.rawX
                touchDownY = ev.rawY
                downTime = ev.downTime
                // Reset first so that a previous gesture's state cannot leak into this one.
                touchInPager = false
                horizontalScroll = false

                // 判断是否触摸在ViewPager2上
                touchInPager = isTouchInPager(ev.rawX, ev.rawY)

                // ACTION_DOWN 事件始终传递给父类，不直接转发给内层ViewPager
                return super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                // Touches that did not start over the inner pager take the normal path at the end
                // of this method.
                if (touchInPager) {
                    val dx = ev.rawX - touchDownX
                    val dy = ev.rawY - touchDownY

                    // 动态判断滑动方向，不依赖在DOWN时的判定
                    if (!horizontalScroll && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                        // A tie (|dx| equal to |dy|) counts as vertical.
                        horizontalScroll = abs(dx) > abs(dy)

                        // Order matters: cancel the normal path first, then open a fresh sequence
                        // on the inner pager with DOWN before the first MOVE, because a MOVE
                        // without a prior DOWN would not start a drag there.
                        if (horizontalScroll) {
                            // 水平滑动：转发CANCEL事件给父类，取消父类可能进行的操作
                            forwardCancelEvent(ev)

                            // 转发DOWN事件给内层ViewPager2
                            forwardDown(ev)

                            // 转发当前MOVE事件给内层ViewPager2
                            forwardMove(ev)

                            // 消费事件，不再传递给父类
                            return true
                        } else {
                            // 垂直滑动：不处理，事件传递给父类
                            touchInPager = false
                            // Clearing touchInPager keeps later MOVEs of this gesture out of the
                            // direction check, so the decision sticks.
                            return super.dispatchTouchEvent(ev)
                        }
                    }

                    // Reached on every MOVE after the first horizontal decision; from then on the
                    // default path sees no more events.
                    if (horizontalScroll) {
                        // 水平滑动时 MOVE 事件只转发给内层ViewPager
                        forwardMove(ev)
                        return true // 消费事件，不再传递给父类
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The inner pager only receives an end event if it was given a DOWN, that is,
                // after a horizontal decision.
                if (touchInPager && horizontalScroll) {
                    // 转发UP/CANCEL事件给内层ViewPager2
                    forwardUp(ev)
                }
                // 所有UP/CANCEL事件都传递给父类，确保父类的点击/长按事件不丢失
                touchInPager = false
                horizontalScroll = false
                // Also runs for horizontal drags, whose default path was already cancelled, so the
                // default path sees a closing event in every case.
                return super.dispatchTouchEvent(ev)
            }
        }

        // 默认分发给父类
        return super.dispatchTouchEvent(ev)
    }

    fun isSwipeBackEnabled(): Boolean {
        return false // 禁用右滑返回
    }


    override fun initView() {
        // Registration is checked first, so calling initView again does not register twice;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        enableEdgeToEdge()

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)

            val layoutParams = binding.bottomInsetView.layoutParams
            // Uses at least 1 px: a zero bottom inset gives height 1, and a 48 px navigation bar
            // gives 48.
            layoutParams.height = if (systemBars.bottom == 0) 1 else systemBars.bottom

            insets
        }

        binding.titleBar.tvTitle.text = title

        binding.titleBar.ivSetting.visibility = View.VISIBLE

        binding.rvWords.layoutManager =
            LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.rvWords.adapter = tabAdapter

        // 20 dp in pixels, truncated. Example: density 2.75 gives 55 px.
        this.touchSlop = (20 * this.resources.displayMetrics.density).toInt()

        // The adapter starts with no pages; loadSettings fills it once the first word list
        // arrives.
        binding.viewPager.adapter = pagerAdapter
    }

    override fun initData() {
        // Without a ready ViewModel store there is no word data to show, so the activity closes
        // and opens the word home screen instead.
        if (!WordViewModelFactories.isReady(application)) {
            openWordMain()
            return
        }
        // 响应ViewModel
        lifecycleScope.launch {
            // This block runs each time the activity reaches STARTED and is cancelled on STOP, so
            // the collectors below restart after every return to the foreground.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 首次进入时，同步初始化一次词表（避免白屏/等待异步流）
                if (wordList.isEmpty()) {
                    val initialWords = wordContext.wordList.value.takeIf { it.isNotEmpty() }
                    if (initialWords != null) {
                        wordList = initialWords.toList()
                        tabAdapter.setNewData(wordList)
                        loadSettings()

                        // 找到当前位置
                        currentIndex = if (position in 0 until wordList.size) position else 0

                        switchToWord(currentIndex)
                    }
                }

                // 单词列表响应流
                launch {
                    // Merges updates by wordId into the local list. Only words already present are
                    // replaced, the local order is kept, and incoming words that are not in the
                    // local list are dropped.
                    wordContext.wordChanges.collect { words ->
                        // 用latest数据刷新UI
                        if (words != null && wordList.isNotEmpty()) {
                            // 这里的wordList是Activity自己的
                            val uMap = words.associateBy { it.wordId }

                            // 只有单词真正发生变化时才刷新
                            var hasChanged = false
                            val newWordList = wordList.map { localWord ->
                                val remoteWord = uMap[localWord.wordId]
                                // Relies on equals; for a data class that means any field change,
                                // such as masterStatus, counts as a change.
                                if (remoteWord != null && remoteWord != localWord) {
                                    hasChanged = true
                                    remoteWord
                                } else {
                                    localWord
                                }
                            }

                            // Skipping the refresh when nothing differs avoids rebinding the word
                            // strip on every emission.
                            if (hasChanged) {
                                wordList = newWordList
                                tabAdapter.setNewData(wordList)

                                // 处理关键图标的刷新
                                val current = currentWord
                                if (current != null) {
                                    updateMasterIcons(current)
                                }
                            }
                        }
                    }
                }

                // 处理 ViewModel 单词选择变化
                launch {
                    // Selections equal to the current word are ignored, which covers the echo of
                    // this activity's own setWordCurrentId; ids not in the local list are ignored
                    // too.
                    wordContext.wordCurrentId.collect { selectedWordId ->
                        if (selectedWordId != null && selectedWordId != currentWord?.wordId) {
                            val targetIndex = wordList.indexOfFirst { it.wordId == selectedWordId }
                            if (targetIndex != -1) {
                                switchToWord(targetIndex)
                            }
                        }
                    }
                }

            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        // Unregistered after super.onDestroy so no more sticky EventMessages are delivered to this
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    // 样式设置
    private fun loadSettings() {
        // Captured before tabNames is cleared, so it names the step the user was on under the old
        // settings.
        val currentTabNameBefore = currentTabName
        val oldPosition = binding.viewPager.currentItem

        val settingJson =
            PreferenceStore.getInstance()
                .getString(PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + "WORD_LEARNING_SETTING")
        wordSetting = if (settingJson.isEmpty()) {
            WordLearningSettingEntity()
        } else {
            gson.fromJson(settingJson, WordLearningSettingEntity::class.java)
        }
        // 同步配置到 ViewModel
        wordSetting?.let { wordContext.setLearningSetting(it) }

        // 构建tab名称列表
        tabNames.clear()
        // Tab order is fixed as 学, 读, 练, 拼, 写, and each one is included only when its flag is
        // true.
        wordSetting?.apply {
            if (xue) tabNames.add("学")
            if (du) tabNames.add("读")
            if (lian) tabNames.add("练")
            if (ping) tabNames.add("拼")
            if (xie) tabNames.add("写")
        }

        // 根据设置变化决定界面位置
        val targetTabName = currentTabNameBefore
        val newPosition = if (targetTabName != null) {
            // 根据tab名称查找新位置
            var index = tabNames.indexOf(targetTabName)

            // When the old step was removed, the page moves one back. Example: on 练 (index 2) with
            // 练 turned off, the new list 学读拼写 yields index 1, which is 读.
            if (index == -1) {
                // 如果原tab不在新列表中，尝试保留位置
                if (oldPosition == 0) {
                    // 原本在第一个界面，回到第一个
                    index = 0
                } else {
                    // 如果在后面界面，减1位置（如果有tab被删除）
                    index = (oldPosition - 1).coerceAtLeast(0)
                }
            }

            // The result is then capped at the last tab; with no tabs at all, the position is left
            // as computed.
            index
        } else {
            0
        }.let { pos ->
            // 确保位置在有效范围内
            if (tabNames.isNotEmpty()) pos.coerceAtMost(tabNames.size - 1)
            else pos
        }

        // 创建Fragment列表
        // 使用Pair的集合来跟踪权重
        val fragmentsWithWeight = tabNames.map { tabName ->
            val weight = when (tabName) {
                "学" -> 1L
                "读" -> 2L
                "练" -> 3L
                "拼" -> 4L
                "写" -> 5L
                else -> 0L
            }

            // Fragments are built lazily through factories paired with a fixed weight per step (学
            // 1 through 写 5); the adapter decides how to use the pairs.
            val factory: () -> Fragment = when (tabName) {
                "学" -> {
                    { LearnFragment.newInstance(id, tabName, isReview, id2, "WordLearningActivity") }
                }

                "读" -> {
                    { ReadFragment.newInstance(tabName) }
                }

                "练" -> {
                    { PracticeFragment.newInstance(tabName) }
                }

                "拼" -> {
                    { SpellFragment.newInstance(tabName) }
                }

                "写" -> {
                    { WriteFragment.newInstance(tabName) }
                }

                else -> {
                    { Fragment() }
                }
            }
            // The 学 page is the only one that receives the book id, review flag and id2.
            Pair(weight, factory)
        }

        // 更新pagerAdapter
        pagerAdapter.submit(fragmentsWithWeight)

        // 更新tab
        binding.tabLayout.setup(tabNames) {
            binding.tabLayout.setSelectedPosition(it)
            binding.viewPager.setCurrentItem(it)
        }

        // 适配器未设置时重新设置
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter = pagerAdapter
        }

        if (fragmentsWithWeight.isNotEmpty()) {
            // A limit equal to the page count keeps every step page alive, so switching steps does
            // not recreate fragments.
            binding.viewPager.offscreenPageLimit = fragmentsWithWeight.size
        }

        // 设置到对应位置
        binding.viewPager.setCurrentItem(newPosition, false)
    }

    /**
     * Sticky: an event posted before registration is delivered as soon as initView registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun update(message: EventMessage) {
        when (message.action) {
            "WordLearningActivity-wordStatusChange" -> {
                // name1 "0" means favorite, any other value means mastery; name is the word id and
                // name2 "1" means set.
                when (message.name1) {
                    "0" -> wordContext.setFavoriteStatus(message.name, message.name2 == "1")
                    else -> wordContext.setMasterStatus(message.name, message.name2 == "1", false)
                }
            }
        }
    }

    private fun openWordMain() {
        // Read before finish(); the id extra is only added when a stored book id exists.
        val lastBookId = PreferenceStore.getInstance().getString("LAST_WORD_BOOK_ID")
        finish()
        val intent = Intent(this, WordMainActivity::class.java).apply {
            // CLEAR_TOP returns to an existing WordMainActivity in the task instead of stacking a
            // new one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (lastBookId.isNotEmpty()) {
                putExtra("id", lastBookId)
            }
        }
        startActivity(intent)
    }

    /**
     * 判断触摸点是否在ViewPager2区域内
     * @param touchX 触摸点的X坐标（rawX）
     * @param touchY 触摸点的Y坐标（rawY）
     */
    private fun isTouchInPager(touchX: Float, touchY: Float): Boolean {
        val pagerView = pager ?: return false
        // Also false when no inner pager is registered. Bounds are inclusive on all sides: a pager
        // at x 0 to 1080 counts a touch at x 1080 as inside.
        if (!pagerView.isAttachedToWindow) return false

        // 获取ViewPager2在屏幕上的位置
        val location = IntArray(2)
        pagerView.getLocationOnScreen(location)
        val pagerLeft = location[0]
        val pagerTop = location[1]
        val pagerRight = pagerLeft + pagerView.width
        val pagerBottom = pagerTop + pagerView.height

        val isInside = touchX >= pagerLeft && touchX <= pagerRight &&
                touchY >= pagerTop && touchY <= pagerBottom

        return isInside
    }

    /**
     * 推进到下一界面，如果在最后一界面则进入下一个词
     */
    fun advanceToNextPage() {
        val current = binding.viewPager.currentItem
        // Moves one step page forward; on the last page it only moves to the next word when the
        // next setting is on.
        if (current < pagerAdapter.itemCount - 1) {
            binding.viewPager.setCurrentItem(current + 1)
        } else if (wordSetting?.next == true) {
            advanceToNextWord()
        }
    }

    /**
     * 进入下一个单词
     */
    fun advanceToNextWord() {
        if (currentIndex < wordList.size - 1) {
            switchToWord(currentIndex + 1)
            // switchToWord has already reset the pager to page 0 without animation, so this call
            // does not change the page.
            binding.viewPager.setCurrentItem(0)
        } else {
            // At the last word nothing changes; the user only sees a toast.
            ToastUtils.show("已经是最后一个了")
        }
    }

    override fun initListener() {
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Fires for tab taps, programmatic setCurrentItem and swipes alike, so it is the
            // single place where the step event is sent for a page change.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                binding.tabLayout.setSelectedPosition(position)
                val tabName =
                    tabNames.getOrNull(position)
                // Words are hidden on the 拼 and 写 steps, presumably so the answer is not shown
                // while the user spells or writes.
                tabAdapter.isHideWords = tabName in listOf("拼", "写")
                tabAdapter.notifyDataSetChanged()

                // 获取当前单词并触发播放信号
                val word = currentWord
                if (word != null && tabName != null) {
                    sendStepEvent(tabName, word)
                }

                // 当切换到新界面时，更新pager引用
                updateInnerPager(position)
            }
        })

        // 全局设置按钮
        binding.titleBar.ivSetting.setOnClickListener {
            onMenuClick(it)
        }

        // 已掌握图标
        binding.ivMaster.setOnClickListener {
            onMasterClick(it)
        }

        // 已掌握文字，转发给已掌握图标
        binding.tvMaster.setOnClickListener {
            // Each text label only triggers performClick on its icon, so the icon's listener holds
            // the actual logic.
            onSecondClick(it)
        }

        // 收藏图标
        binding.ivCollect.setOnClickListener {
            onFavoriteClick(it)
        }

        // 收藏文字，转发给收藏图标
        binding.tvCollect.setOnClickListener {
            onBackClick(it)
        }

        // 详情图标
        binding.ivDetail.setOnClickListener {
            onDetailClick(it)
        }

        // 详情文字，转发给详情图标
        binding.tvDetail.setOnClickListener {
            onFirstClick(it)
        }

        // 下一个 (切换单词)
        binding.tvNext.setOnClickListener {
            onNextClick(it)
        }
    }


    /**
     * 下一个 (切换单词)
     */
    private fun onNextClick(view: View) {
        // 下一个（切换单词）
        if (currentIndex < wordList.size - 1) {
            switchToWord(currentIndex + 1)
        } else {
            ToastUtils.show("已经是最后一个了")
        }
    }


    private fun onMenuClick(view: View) {
        //设置菜单，使用模块化Popup
        XPopup.Builder(this)
            .isViewMode(false)
            .moveUpToKeyboard(false)
            .isDestroyOnDismiss(true)
            .asCustom(WordLearningPopup(this, "") { loadSettings() })
            .show()
    }

    private fun onMasterClick(view: View) {
        val word = currentWord ?: return
        // Toggles: a word whose masterStatus is not "1" gets marked as mastered, and one already
        // at "1" gets unmarked.
        val isMaster = word.masterStatus != "1"
        WordStatusHelper.updateMasterStatus(this, this, id, word.wordId, isMaster, isReview == "1", id2) {
            wordContext.setMasterStatus(word.wordId, isMaster, false)
            showToast(if (isMaster) "已加入已掌握" else "已加入未掌握")

            // Auto-advance happens only when marking as mastered with the next setting on, and
            // only inside the helper's completion callback.
            if (isMaster && wordSetting?.next == true) {
                lifecycleScope.launch {
                    kotlinx.coroutines.delay(400)
                    val nowWord = currentWord
                    // After the 400 ms delay the advance is dropped if the user has already
                    // switched words or the word is no longer mastered, so a stale tap cannot skip
                    // a word.
                    if (nowWord == null || nowWord.wordId != word.wordId || nowWord.masterStatus != "1") {
                        return@launch
                    }
                    advanceToNextWord()
                }
            }
        }
    }

    private fun onSecondClick(view: View) {
        // 转发给已掌握按钮
        binding.ivMaster.performClick()
    }

    private fun onFavoriteClick(view: View) {
        val word = currentWord ?: return
        // 标记/取消收藏
        val isCollect = word.favoriteStatus != "1"
        // Unlike mastery, the favorite update passes the word's chapterId and no review flag.
        WordStatusHelper.updateFavoriteStatus(this, this, id, word.chapterId, word.wordId, isCollect) {
            wordContext.setFavoriteStatus(word.wordId, isCollect)
            showToast(if (isCollect) "已加入收藏" else "已取消收藏")
        }
    }

    private fun onBackClick(view: View) {
        // 转发给收藏按钮
        binding.ivCollect.performClick()
    }

    private fun onDetailClick(view: View) {
        // 打开单词详情页
        val detailWord = currentWord ?: return
        val bundle = Bundle().apply {
            putString("page", "WordLearningActivity")
            putString(
                "url",
                AppUrls.H5_WORD_URL + "/textBookWordDetails?bookId=$id&source=${if (isReview == "1") "3" else "1"}&isApp=1&isCollect=1&isMaster=${detailWord.masterStatus}&id=${detailWord.wordId}&catalogId=${if (isReview == "1") id2 else detailWord.chapterId}"
            )
        }
        navigateWithBundle(H5Activity::class.java, bundle)
    }

    private fun onFirstClick(view: View) {
        // 转发给详情按钮
        binding.ivDetail.performClick()
    }
}
