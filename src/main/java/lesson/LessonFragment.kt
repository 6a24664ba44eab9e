/*
 * Shows a three-week swipeable calendar strip above a two-column list that merges the checked
 * day's live videos with the user's books and online courses, and opens book, course, live or
 * replay screens on tap. initView builds the previous, current and next weeks, wires the week
 * adapter and snap helper, and loads calendar data for the middle week. The other two weeks load
 * only when the snap helper lands on a week whose havaData is false. loadCalendarData, the week
 * adapter's day callback and loadBookAndCourseLists write the shared fields weeks, dayVideos,
 * bookItems and courseItems, and each success path ends in rebuildItems, which regenerates
 * listItems from scratch. Taps on live rows go through requestLiveEntry, which asks the server for
 * a resource type and logs into the matching DWLive or DWLiveReplay session before launching
 * playback.
 */
package lesson

import cn.telrilix.base.BaseFragment
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentLessonBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.adapter.HomeAdapter
import cn.telrilix.adapter.WeekAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.CommonEntity
import cn.telrilix.entity.DayEntity
import cn.telrilix.entity.DayVideoEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.ToResourceEntity
import cn.telrilix.entity.WeekEntity
import cn.telrilix.ui.book.BookDetailsActivity
import cn.telrilix.ui.course.CourseDetailsActivity
import cn.telrilix.ui.cc.LivePlayActivity
import cn.telrilix.ui.cc.LoginPopupWindow
import cn.telrilix.ui.cc.ReplayPlayActivity
import cn.telrilix.ui.exchange.ExchangeCenterActivity
import cn.telrilix.utils.WeekDateUtils
import cn.telrilix.utils.WeekSnapHelper
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.Marquee
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zy.base_view.view.MyRefreshHeader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import cn.telrilix.api.ApiClient
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Date
import kotlin.math.abs

/**
 * 课程主页面
 */
class LessonFragment : BaseFragment<FragmentLessonBinding>() {
    var loaded = false

    /**
     * Index into weeks of the page the snap helper last settled on. It starts at 1, the current
     * week, which matches the scrollToPosition(1) calls.
     */
    var currentPosition: Int = 1;
    /**
     * After initView this holds three entries: 0 is the previous week, 1 the current week and 2
     * the next week. The same index serves as the adapter position in rvWeek and as the index
     * argument of loadCalendarData.
     */
    var weeks: ArrayList<WeekEntity> = ArrayList()

    // 选中日期  默认是今天
    var selectedDate: String? = TimeUtils.date2String(Date(), "yyyy-MM-dd")

    //最终展示的数据列表
    var listItems: ArrayList<CommonEntity> = ArrayList()
    /**
     * Videos of the checked day, turned into type 6 rows by rebuildItems. It is assigned the
     * DayEntity's own videoList, so a later clear and addAll in loadCalendarData changes this list
     * too.
     */
    var dayVideos: ArrayList<DayVideoEntity> = ArrayList()

    //我的图书
    var bookItems: ArrayList<CommonEntity> = ArrayList()

    //我的网课
    var courseItems: ArrayList<CommonEntity> = ArrayList()

    /**
     * newInstance puts the given id into the arguments Bundle under argumentKey, which is "id".
     */
    companion object {
        var argumentKey = "id"

        @JvmStatic
        fun newInstance(id: String): LessonFragment {
            val fragment = LessonFragment()
            val args = Bundle()
            args.putString(argumentKey, id)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater, container: ViewGroup?
    ): FragmentLessonBinding? {
        return FragmentLessonBinding.inflate(layoutInflater)
    }

    /**
     * Created lazily so the click lambda can use fragment state. On a day tap, selectDay moves the
     * check mark, and then the list is rebuilt from that day's videoList. If that day's week has
     * not loaded yet, the list is empty until loadCalendarData fills it.
     */
    val weekAdapter: WeekAdapter by lazy {
        WeekAdapter({ weekIndex, dayIndex, day ->
            selectDay(weekIndex, dayIndex, day)

            dayVideos = day.videoList
            rebuildItems()
        })
    }

    /**
     * Routes taps by layoutType. Type 1 is a book row, 2 a course row and 6 a live video row, all
     * built in rebuildItems. Section tag rows of type 5 match no branch and do nothing.
     */
    val homeAdapter: HomeAdapter by lazy {
        HomeAdapter(ArrayList(), { position, data, type ->
            when (data.layoutType) {
                1 -> {
                    //点击查看图书详情
                    val args = Bundle()
                    args.putString("id", data.bookId)
                    // The book id travels under the key "id".
                    navigateWithArgs(BookDetailsActivity::class.java, args)
                }
                2 -> {
                    //查看网课详情 courseId
                    if (!data.isEnd) {
                        val bundle = Bundle()
                        bundle.putString("id", "")
                        bundle.putString("id2", "")
                        bundle.putString("id3", data.courseId)
                        CourseDetailsActivity.startNewInstance(requireContext(), bundle)
                    } else {
                        showMessage("课程已失效")
                    }
                }
                6 -> {
                    //跳转直播
                    requestLiveEntry(data)
                }
            }
        })
    }

    private fun scrollToCenter() {
        val layoutManager = binding.rvWeek.layoutManager as LinearLayoutManager
        val centerView = findCenterView(layoutManager)

        centerView?.let {
            val centerPosition = layoutManager.getPosition(it)
            binding.rvWeek.smoothScrollToPosition(centerPosition)
        }

    }

    private fun updateCenterPosition() {
        val layoutManager = binding.rvWeek.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val centerPosition = (firstVisible + lastVisible) / 2
    }

    /**
     * Looks only at the visible range and compares each child's horizontal center (left + width /
     * 2) with half the RecyclerView width. It returns the closest child, or null when no child is
     * laid out. Example: a 1080 px wide list holds children at left 0 and left 1080, each 1080 px
     * wide. Their centers are 540 and 1620 against a screen center of 540, so the first wins with
     * distance 0.
     */
    private fun findCenterView(layoutManager: LinearLayoutManager): View? {
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        var centerView: View? = null
        var minDistance = Int.MAX_VALUE
        for (i in firstVisible..lastVisible) {
            // Positions without an attached view give null and are skipped by the let.
            val view = layoutManager.findViewByPosition(i)
            view?.let {
                val viewCenter = it.left + it.width / 2
                val screenCenter = binding.rvWeek.width / 2
                val distance = abs(viewCenter - screenCenter)
                if (distance < minDistance) {
                    minDistance = distance
                    centerView = it
                }
            }
        }
        return centerView
    }

    /**
     * Order matters here. weeks must be filled before weekAdapter.setNewData and before the snap
     * listener or loadCalendarData index into it. homeAdapter must be attached to rvList before
     * rebuildItems can run from any network callback.
     */
    override fun initView() {

        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Applies the side system-bar insets as padding. Instead of top padding, it sizes the top
        // view to the status-bar inset, using 1 px when the inset is 0.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root
        ) { v: View, insets: WindowInsetsCompat ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, 0, systemBars.right, 0) // Left, Top, Right, Bottom
            // Set desired height manually
            binding.top.layoutParams.height = if (systemBars.top == 0) 1 else systemBars.top
            // The height is changed by mutating layoutParams in place, which does not by itself
            // trigger a layout pass. The posted requestLayout makes the new height take effect.
            binding.top.post {
                binding.top.requestLayout() // Ensure the layout update is applied.
            }
            insets
        }
        //准备数据
        val week1 = WeekEntity()
        week1.pos = 0
        week1.currentTime = selectedDate!!
        var items11: MutableList<DayEntity> = ArrayList<DayEntity>()

        val previousWeekDates = WeekDateUtils.getPreviousWeekDates()
        for ((i, time) in previousWeekDates.withIndex()) {
            val entity = DayEntity()
            entity.date = time
            entity.day = WeekDateUtils.getWeekdayName(i)
            // Keeps the text after the first '-', so a yyyy-MM-dd date is shown as MM-dd.
            entity.showTime = time.substring(time.indexOf("-") + 1)
            items11.add(entity)
            week1.time = time
        }
        week1.list = items11
        weeks.add(week1)

        val week2 = WeekEntity()
        week2.pos = 1
        week2.currentTime = selectedDate!!
        var items: MutableList<DayEntity> = ArrayList<DayEntity>()
        val currentWeekDates = WeekDateUtils.getCurrentWeekDates()
        for ((i, time) in currentWeekDates.withIndex()) {
            val entity = DayEntity()
            entity.date = time
            // Only this current-week loop sets check, so at start the single marked day is the one
            // equal to selectedDate.
            entity.check = time == selectedDate
            entity.day = WeekDateUtils.getWeekdayName(i)
            entity.showTime = time.substring(time.indexOf("-") + 1)
            items.add(entity)
            week2.time = time
        }
        week2.list = items
        weeks.add(week2)

        val week3 = WeekEntity()
        week3.pos = 2
        week3.currentTime = selectedDate!!
        var items2: MutableList<DayEntity> = ArrayList<DayEntity>()

        val nextWeekDates = WeekDateUtils.getNextWeekDates()
        for ((i, time) in nextWeekDates.withIndex()) {
            val entity = DayEntity()
            entity.date = time
            entity.day = WeekDateUtils.getWeekdayName(i)
            entity.showTime = time.substring(time.indexOf("-") + 1)
            items2.add(entity)
            week3.time = time
        }
        week3.list = items2
        weeks.add(week3)


        // A horizontal strip where each adapter item is one whole week.
        binding.rvWeek.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        binding.rvWeek.setAdapter(weekAdapter)
        binding.rvWeek.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            /**
             * scrollState有三种状态：
             * RecyclerView.SCROLL_STATE_DRAGGING：正在被外部拖拽,一般为用户正在用手指滚动
             * RecyclerView.SCROLL_STATE_SETTLING：自动滚动
             * RecyclerView.SCROLL_STATE_IDLE：没有滚动
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
                super.onScrollStateChanged(recyclerView, scrollState)
            }

            /**
             * 如果dx>0,表示右往左滑动;如果dx<0表示往左往右滑动
             * 如果dy>0,表示下往上滑动;如果dy<0表示往上往下滑动
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateCenterPosition()
            }
        })

        // The data is set before scrolling so that position 1 exists. The current week is shown
        // first.
        weekAdapter.setNewData(weeks)
        binding.rvWeek.scrollToPosition(1)
        //设置滚动监听
        val mSnapHelper =
            WeekSnapHelper()
        // Both branches store the settled position and load that week if it has no data yet. The
        // else branch also clamps a position past the end. For example, position 3 with three
        // weeks becomes 2.
        mSnapHelper.setListener { left, position ->
            try {
                if (left) {
                    currentPosition = position
                    if (!weeks[currentPosition].havaData) {
                        loadCalendarData(weeks[currentPosition].time, currentPosition)
                    }

                } else {
                    currentPosition = position
                    if (currentPosition >= weeks.size) {
                        //最后一页时候处理
                        currentPosition = weeks.size - 1
                    }
                    if (!weeks[currentPosition].havaData) {
                        loadCalendarData(weeks[currentPosition].time, currentPosition)
                    }
                }
            } catch (e: Exception) {

            }
        }
        // Attached after the listener is set, so the first settle already reports.
        mSnapHelper.attachToRecyclerView(binding.rvWeek)


        // First load for the current week. Its success handler finds the checked day and fills
        // dayVideos.
        loadCalendarData(weeks[1].time, 1)
        updateCenterPosition()

        //设置RecyclerView的布局管理器
        val layoutManager = GridLayoutManager(requireContext(), 2)
        //设置跨度大小监听器
        binding.rvList.setLayoutManager(layoutManager)
        binding.rvList.setAdapter(homeAdapter)
        // Span size comes from listItems[position].spnSize. Book and course rows are given spnSize
        // 2 in rebuildItems, so with two grid spans they fill the full width.
        homeAdapter.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
                //这里设置了每个item的跨度大小
                return listItems[position].spnSize
            }
        })
        //加载 我的图书 我的网课列表
        loadBookAndCourseLists()

        //兑换
        binding.ivExchange.setOnClickListener { navigate(ExchangeCenterActivity::class.java) }

        binding.refresh.setRefreshHeader(MyRefreshHeader(requireContext()))
        // Resets check flags to selectedDate and jumps back to the current week. It reloads the
        // middle week and marks the outer weeks as having no data, so swiping to them reloads as
        // well. selectDay never changes selectedDate, so a refresh moves the check back to the
        // initial date. finishRefresh is called right away and does not wait for the requests.
        binding.refresh.setOnRefreshListener {
            //下滑刷新
            for (week in weeks) {
                for (day in week.list) {
                    if (day.date == selectedDate) {
                        day.check = true
                    } else {
                        day.check = false
                    }
                }
            }
            binding.rvWeek.scrollToPosition(1)
            //刷新下拉日历的视频数据
            if (weeks.size >= 3) {
                loadCalendarData(weeks[1].time, 1)
                weeks[0].havaData = false
                weeks[2].havaData = false
            }

            //刷新图书和网课的列表
            loadBookAndCourseLists()
            binding.refresh.finishRefresh()
        }
    }


    /**
     * 选择指定的日历item
     */
    private fun selectDay(y: Int, x: Int, dayEntity: DayEntity) {
        for ((pos1, week) in weeks.withIndex()) {
            for ((pos2, day) in week.list.withIndex()) {
                if (pos1 == y && pos2 == x) {
                    day.check = true
                    if (day.date == selectedDate) {
                        loadCalendarData(selectedDate!!, pos1)
                    }

                } else {
                    day.check = false
                }
            }
        }
        weekAdapter.notifyDataSetChanged()

    }

    @SuppressLint("AutoDispose", "NotifyDataSetChanged")
    private fun loadCalendarData(startDate: String, index: Int) {
        ApiClient.create(ServerApi::class.java).getCalendarData(startDate)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver<MutableList<DayEntity>>(
                    requireContext(),
                    { res ->
                        weeks[index].havaData = true
                        for (dayEntity in weeks[index].list) {
                            var find = false
                            for (i in res!!.indices) {
                                if (dayEntity.date == res[i].date) {
                                    dayEntity.videoList.clear()
                                    dayEntity.videoList.addAll(res[i].videoList)
                                    find = true
                                    break
                                }
                            }
                            if (!find) {
                                //没有找到对应的数据就 清空 videoList
                                dayEntity.videoList.clear()
                            }
                        }
                        // Redraws only the page of the week that was just merged.
                        weekAdapter.notifyItemChanged(index)


                        // Weeks are scanned from index 0 upward, and only weeks whose data has
                        // arrived are considered.
                        for (week in weeks) {
                            if (week.havaData) {
                                for (i in 0 until week.list.size) {
                                    if (week.list[i].check) {
                                        val dayVideos = gson.toJson(week.list[i].videoList)
                                        this.dayVideos = week.list[i].videoList
                                        rebuildItems()
                                        // Leaves the whole success lambda after the first checked
                                        // day, so at most one rebuild happens per response.
                                        return@ResultObserver
                                    }
                                }

                            }
                        }
                    },
                    { e -> })
            )
    }

    /**
     * Inflated with rvList's parent for layout params but not attached to it. A new view is built
     * on every rebuild, and its action text opens the exchange center.
     */
    private fun createEmptyView(): View? {
        val view: View =
            layoutInflater.inflate(R.layout.empty_layout, (binding.rvList.parent as ViewGroup), false)
        //未购买课程的状态
        view.findViewById<TextView>(R.id.tv_fun).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.tv_fun).setOnClickListener { navigate(ExchangeCenterActivity::class.java) }
        view.findViewById<TextView>(R.id.tv).text = "空空如也，快去选课学习吧～"

        return view
    }

    //列表头
    private fun createHeaderView(): View {
        // A 12 dp spacer placed above the list rows.
        val header = TextView(context)
        header.height = SizeUtils.dp2px(12f)
        return header
    }

    @SuppressLint("AutoDispose")
    fun loadBookAndCourseLists() {
        //我的图书列表 layoutType=1
        ApiClient.create(ServerApi::class.java).getLearnMyBookList()
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver<MutableList<CommonEntity>>(
                    requireContext(),
                    { res ->
                        for (re in res!!) {
                            // Every book entry is flagged with showLiveText before it enters the
                            // list.
                            re.showLiveText = true
                        }
                        bookItems = res as ArrayList<CommonEntity>
                        rebuildItems()
                    },
                    { e -> })
            )

        //我的网课列表 layoutType=2
        ApiClient.create(ServerApi::class.java).getLearnMyCourseList()
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver<MutableList<CommonEntity>>(
                    requireContext(),
                    { res ->
                        for (re in res!!) {
                            re.showLiveText = true
                        }
                        courseItems = res as ArrayList<CommonEntity>
                        rebuildItems()
                    },
                    { e -> })
            )
    }

    /**
     * Builds up to three sections in a fixed order: live videos, books, then courses. Each section
     * starts with a type 5 tag row that carries the section name and item count, and an empty
     * section is left out entirely. Example: 2 videos, 0 books and 3 courses give 1 + 2 + 1 + 3 =
     * 7 rows. Book and course entities are changed in place to get their layoutType and spnSize.
     */
    private fun rebuildItems() {
        listItems.clear()
        if (dayVideos.size > 0) {
            val tag = CommonEntity(5, 2)
            tag.name = "直播课程"
            tag.num = dayVideos.size
            listItems.add(tag)
            for (dayVideo in dayVideos) {
                // Copies the four ids that requestLiveEntry sends (bookId, courseId, id and path)
                // along with the fields used for display.
                val commonEntity = CommonEntity(6, 2)
                commonEntity.id = dayVideo.id
                commonEntity.title = dayVideo.title
                commonEntity.startTimeStr = dayVideo.startTimeStr
                commonEntity.timeStr = dayVideo.timeStr
                commonEntity.bookId = dayVideo.bookId
                commonEntity.liveStatus = dayVideo.liveStatus
                commonEntity.courseId = dayVideo.courseId
                commonEntity.path = dayVideo.path
                listItems.add(commonEntity)
            }
        }
        if (bookItems.size > 0) {
            val tag = CommonEntity(5, 2)
            tag.name = "我的图书"
            tag.num = bookItems.size
            listItems.add(tag)
            for (bookItem in bookItems) {
                bookItem.layoutType = 1
                bookItem.spnSize = 2
                listItems.add(bookItem)
            }
        }
        if (courseItems.size > 0) {
            val tag = CommonEntity(5, 2)
            tag.name = "我的网课"
            tag.num = courseItems.size
            listItems.add(tag)
            for (courseItem in courseItems) {
                courseItem.layoutType = 2
                courseItem.spnSize = 2
                listItems.add(courseItem)
            }
        }

        // The empty view is set on every rebuild. The header is removed before it is added again,
        // so the list keeps a single spacer header.
        homeAdapter.setNewData(listItems)
        homeAdapter.setEmptyView(createEmptyView())
        homeAdapter.removeAllHeaderView()
        homeAdapter.addHeaderView(createHeaderView())

    }

    //请求点击某项课程的跳转
    @SuppressLint("AutoDispose")
    private fun requestLiveEntry(video: CommonEntity) {
        ApiClient.create(ServerApi::class.java)
            .toResource(video.bookId, video.courseId, video.id, video.path)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver<ToResourceEntity>(requireActivity(), { entity ->
                    if (entity.type != "1") {
                        if (entity.type == "2") {
                            //直播
                            val window = LoginPopupWindow(requireActivity())
                            window.show(binding.root)
                            // The room, user, viewer name and token all come from the server
                            // response and are not taken from the tapped row.
                            val loginInfo = LoginInfo()
                            loginInfo.roomId = entity.roomId
                            loginInfo.userId = entity.ccUserId
                            loginInfo.viewerName = entity.viewerName
                            loginInfo.viewerToken = entity.viewerToken
                            DWLive.getInstance().startLogin(loginInfo, object : DWLiveLoginListener {
                                override fun onLogin(
                                    templateInfo: TemplateInfo?,
                                    viewer: Viewer?,
                                    roomInfo: RoomInfo?,
                                    publishInfo: PublishInfo?
                                ) {
                                    showMessage("登录成功")
                                    ThreadUtils.runOnUiThread {
                                        if (window.isShowing) {
                                            window.dismiss()
                                        }
                                    }
                                    // If the fragment has been detached, activity is null and the
                                    // launch is skipped. The row's own id is still passed to the
                                    // player.
                                    val host = activity ?: return
                                    LivePlayActivity.launchWithId(
                                        host,
                                        true,
                                        loginInfo.userId,
                                        loginInfo.viewerName,
                                        loginInfo.roomId,
                                        video.id
                                    )
                                }

                                override fun onException(e: DWLiveException) {
                                    ThreadUtils.runOnUiThread {
                                        if (window.isShowing) {
                                            window.dismiss()
                                        }
                                    }
                                    // A message containing the SDK's network-error text is
                                    // replaced by a check-your-network prompt, and any other
                                    // message is shown as it is. A null message shows nothing.
                                    e.localizedMessage?.let {
                                        if (it.contains(
                                                "未知网络错误"
                                            )
                                        ) {
                                            showMessage("登录失败，请检查网络")
                                        } else {
                                            showMessage(e.localizedMessage)
                                        }
                                    }
                                }
                            })
                        } else if (entity.type == "3") {
                            //回放
                            val window = LoginPopupWindow(requireActivity())
                            window.show(binding.root)
                            val loginInfo = ReplayLoginInfo()
                            loginInfo.roomId = entity.roomId
                            loginInfo.userId = entity.ccUserId
                            loginInfo.viewerName = entity.viewerName
                            loginInfo.viewerToken = entity.viewerToken
                            // A replay login also needs the playbackId, which is stored as
                            // recordId and later handed to ReplayPlayActivity.
                            loginInfo.recordId = entity.playbackId

                            DWLiveReplay.getInstance().startLogin(loginInfo, object : DWLiveReplayLoginListener() {
                                override fun onLogin(templateInfo: TemplateInfo?, marquee: Marquee?) {
                                    showMessage("登录成功")
                                    // Launches before the popup is dismissed, and only if the
                                    // fragment still has an activity.
                                    activity?.let { ReplayPlayActivity.launch(it, false, loginInfo.recordId) }
                                    ThreadUtils.runOnUiThread {
                                        if (window.isShowing) {
                                            window.dismiss()
                                        }
                                    }
                                }

                                override fun onException(exception: DWLiveException) {
                                    ThreadUtils.runOnUiThread {
                                        if (window.isShowing) {
                                            window.dismiss()
                                        }
                                    }
                                    exception.localizedMessage?.let {
                                        if (it.contains(
                                                "未知网络错误"
                                            )
                                        ) {
                                            showMessage("登录失败，请检查网络")
                                        } else {
                                            showMessage(exception.localizedMessage)
                                        }
                                    }
                                }
                            })
                        }
                    }
                }, { e ->
                })
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the guarded registration in initView, so a fragment that never registered does
        // not fail here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {
        when (msg.action) {
            "signAgreement" -> {
            }
        }
    }
}
