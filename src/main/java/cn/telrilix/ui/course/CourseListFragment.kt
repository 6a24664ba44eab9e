/*
 * Shows the user's activated courses as a paged, pull-to-refresh list and handles activating
 * courses by code. initView registers for EventBus messages, wires refresh and load-more to
 * loadCourses, and loads page 1. onCoursesLoaded merges each page into the shared courses list and
 * then sets the footer, the count label and the empty-state views. Activation can start from a
 * list card, the add button or the full-screen code panel, and every path ends in onActivated,
 * which reloads page 1, may open the agreement popup and sets a JPush alias. The agreement popup
 * either launches a WeChat mini program or saves the agreement, and a successful save dismisses
 * the popup held in the popup field.
 */
package cn.telrilix.ui.course

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import config.AppUrls
import cn.telrilix.base.BaseFragment
import app.binding.FragmentCourseBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.adapter.CourseAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.ActivateEntity
import cn.telrilix.entity.BaseListEntity
import cn.telrilix.entity.CourseEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.view.ActivateCourseAgreePopup
import cn.telrilix.view.ActivateCoursePopup
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zy.base_view.view.MyRefreshHeader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import cn.telrilix.api.ApiClient
import org.greenrobot.eventbus.ThreadMode
import app.common.ToastUtils
class CourseListFragment : BaseFragment<FragmentCourseBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCourseBinding? {
        return FragmentCourseBinding.inflate(inflater)
    }

    /**
     * Holds the agreement popup opened by showAgreementPopup so dismissPopup can close it after a
     * successful save; each new agreement popup replaces this reference.
     */
    var popup: BasePopupView? = null

    /**
     * Backing list for the adapter: cleared on page 1, appended on later pages, and may also hold
     * an extra entry added by updateEmptyState.
     */
    private val courses = ArrayList<CourseEntity>()
    /**
     * Current page, starting at 1; refresh and activation reset it to 1, load-more increments it,
     * and onCoursesError steps it back after a later page fails.
     */
    var pageNum = 1
    var pageSize = 10

    /**
     * Built lazily so requireContext is only called when adapter is first used, after the fragment
     * is attached. The callback's type picks the action: 1 opens the course through onItemClick, 0
     * opens the activation-code popup, whose result goes to onActivated, and any other value does
     * nothing.
     */
    private val adapterLazy: Lazy<CourseAdapter> = lazy {
        CourseAdapter(ArrayList()) { pos, type ->
            if (type == 1) {
                onItemClick(pos)
            } else if (type == 0) {
                XPopup.Builder(requireContext())
                    .isViewMode(true).autoDismiss(false)
                    .dismissOnTouchOutside(true).dismissOnBackPressed(true)
                    .asCustom(ActivateCoursePopup(requireContext()) {
                        onActivated(it)
                    }).show()
            }
        }
    }
    val adapter by adapterLazy

    /**
     * Shows the full-screen activation panel used when the list is empty; the panel's own click
     * listener consumes taps so the views underneath do not receive them.
     */
    @SuppressLint("AutoDispose")
    private fun bindActions() {
        binding.fullActivate.activateLayout.visibility = View.VISIBLE
        // 遮罩层阻止点击事件穿透
        binding.fullActivate.activateLayout.setOnClickListener { onNoopClick(it) }
        // 激活
        binding.fullActivate.submitText.setOnClickListener { onActivateClick(it) }
    }

    /**
     * Accepts only codes of exactly 6 or 8 characters and shows a failure toast otherwise; the
     * request is tied to this fragment's lifecycle through LifecycleTransformer.
     */
    fun onActivateClick(it: View) {
        if (binding.fullActivate.codeInput.text.toString().length != 6 &&
            binding.fullActivate.codeInput.text.toString().length != 8) {
            ToastUtils.showShort(getString(R.string.activate_fail_notice))
            return
        }
        val service = ApiClient.create(ServerApi::class.java)
        service.activeCourse(binding.fullActivate.codeInput.text.toString())
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    context,
                    ::onActivateSuccess,
                    ::onActivateError
                )
            )
    }

    fun onActivateError(it: Throwable) {
    }

    /**
     * Hides the activation panel first, so it does not stay on top of the list that onActivated
     * reloads.
     */
    fun onActivateSuccess(it: ActivateEntity) {
        ToastUtils.showLong(requireContext().getString(R.string.activate_success_msg))
        binding.fullActivate.activateLayout.visibility = View.GONE
        onActivated(it)
    }

    fun onNoopClick(it: View) {
    }


    /**
     * When the popup reports isSign "1", it launches the WeChat mini program at the returned path;
     * otherwise it saves the agreement using the returned agreement and flow ids.
     */
    private fun showAgreementPopup(data: ActivateEntity) {
        popup = XPopup.Builder(requireContext())
            .isViewMode(true).autoDismiss(false)
            .dismissOnTouchOutside(true).dismissOnBackPressed(true)
            .asCustom(ActivateCourseAgreePopup(requireContext(), data) {
                if (it.isSign == "1") {
                    val api: IWXAPI = WXAPIFactory.createWXAPI(context, AppUrls.WX_APP_ID)
                    val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
                    req.userName = "MINI_PROGRAM_ORIGINAL_ID"
                    req.path = it.path
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                    api.sendReq(req)
                } else {
                    saveAgreement(it.agreementId, it.flowId)
                }
            }).show()
    }


    /**
     * On success, dismissPopup closes the stored popup. The update handler also calls this,
     * passing an empty agreement id and the flow id taken from an EventBus message.
     */
    @SuppressLint("AutoDispose")
    private fun saveAgreement(agreementId: String, flowid: String) {
        val service = ApiClient.create(ServerApi::class.java)
        service.saveCourseAgreement(agreementId, flowid)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    context,
                    ::dismissPopup,
                    ::onSaveError
                )
            )
    }

    /**
     * Closes the popup only when one is stored and still showing; the save result is not read.
     */
    private fun dismissPopup(saveRes: ActivateEntity) {
        if (popup != null && popup!!.isShow) {
            popup?.dismiss()
        }
    }

    fun onSaveError(it: Throwable) {
    }

    /**
     * Registers only if not already registered, because EventBus throws when the same subscriber
     * registers twice and initView can run again for a recreated view.
     */
    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Pads the root by the left and right system bar insets and sizes the top spacer to the
        // top inset; a top inset of 0 becomes 1 pixel.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(sysBars.left, 0, sysBars.right, 0)
            binding.top.layoutParams.apply {
                height = if (sysBars.top != 0) sysBars.top else 1
            }
            insets
        }
        // 初始化刷新组件
        binding.refresh.setRefreshHeader(MyRefreshHeader(requireContext()))
        binding.refresh.setRefreshFooter(ClassicsFooter(requireContext()))
        // Pull to refresh restarts from page 1, which makes onCoursesLoaded clear the list before
        // adding results.
        binding.refresh.setOnRefreshListener {
            pageNum = 1
            loadCourses()
        }
        // 初始化适配器（CourseAdapter）
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = adapter

        // Lets load-more fire even when the first page does not fill the screen.
        binding.refresh.setEnableLoadMoreWhenContentNotFull(true)
        binding.refresh.setOnLoadMoreListener {
            pageNum++
            loadCourses()
        }
        pageNum = 1
        loadCourses()
        binding.tvAddBook.setOnClickListener { onActivateButtonClick(it) }
    }

    fun onActivateButtonClick(it: View) {
        XPopup.Builder(requireContext())
            .isViewMode(true).autoDismiss(false)
            .dismissOnTouchOutside(true).dismissOnBackPressed(true)
            .asCustom(ActivateCoursePopup(requireContext()) {
                onActivated(it)
            }).show()
    }

    /**
     * Common end point of every activation path. It reloads from page 1, shows the agreement popup
     * when isAgreement is "1", sets the push alias from the entity, and for goodsType "2" posts an
     * activateSuccess EventBus message to other subscribers.
     */
    fun onActivated(entity: ActivateEntity) {
        pageNum = 1
        loadCourses()
        if (entity.isAgreement == "1") showAgreementPopup(
            entity
        )
        // 设置虚拟课程极光推送别名
        JPushInterface.setAlias(requireContext(), entity.alias, null)
        if (entity.goodsType == "2") {
            // 激活成功,刷新列表
            EventBus.getDefault().post(EventMessage("activateSuccess", 0))
        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged", "AutoDispose")
    private fun loadCourses() {
        val service = ApiClient.create(ServerApi::class.java)
        service.getMyCourseList(pageNum, pageSize)
            .compose(LifecycleTransformer(requireActivity()))
            .subscribe(ResultObserver(requireActivity(), ::onCoursesLoaded, ::onCoursesError))
    }

    /**
     * Page 1 clears the list and ends the refresh animation. Entries of type 2 are removed before
     * the new rows are appended. Load-more continues while total exceeds the loaded count. Example
     * with total "25" and pageSize 10: page 2 brings the list to 20, so loading continues; page 3
     * reaches 25, which ends load-more and adds the end footer because more than one course is
     * listed. total must parse as an integer.
     */
    private fun onCoursesLoaded(it: BaseListEntity<CourseEntity>) {

        if (pageNum == 1) {
            courses.clear()
            binding.refresh.finishRefresh()
        }
        if (pageNum == 1) {
            adapter.removeAllFooterView()
        }
        removeActivatedCourses()
        courses.addAll(it.rows)

        if (Integer.parseInt(it.total) > courses.size) {
            binding.refresh.finishLoadMore()
        } else {
            binding.refresh.finishLoadMoreWithNoMoreData()
            if (courses.size > 1) {
                adapter.removeAllFooterView()
                adapter.addFooterView(createEmptyFooter())
            }
        }
        binding.tvBookNum.text = "(" + it.total + ")"

        updateEmptyState(it.flag)

        // The first page hands the list to the adapter; later pages only notify the adapter that
        // its data changed.
        if (pageNum == 1) {
            adapter.setNewData(courses)
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Ends whichever animation the failed request started, then steps a later page back by one so
     * the next load-more asks for it again. The retry action restores the failed page first.
     * Example: a failure on page 3 leaves pageNum at 2, and retry sets it back to 3 before
     * loading.
     */
    private fun onCoursesError(it: Throwable) {
        if (pageNum == 1) {
            binding.refresh.finishRefresh()
        } else {
            binding.refresh.finishLoadMore()
        }
        val failedPage = pageNum
        if (pageNum > 1) pageNum--
        showRetry { pageNum = failedPage; loadCourses() }
    }

    /**
     * Sets the screen state from the list size after merging. With one course, a flag other than
     * "1" appends a CourseEntity(2), and both the add button and the activation panel are hidden.
     * With no courses, the add button is hidden, and unless flag is "1" the full activation panel
     * is shown. With more courses, the add button shows only when flag is not "1".
     */
    private fun updateEmptyState(flag: String) {
        if (courses.size == 1) {
            if (flag != "1") {
                courses.add(CourseEntity(2))
            }
            binding.tvAddBook.visibility = View.GONE
            binding.fullActivate.activateLayout.visibility = View.GONE
        } else if (courses.size == 0) {
            binding.tvAddBook.visibility = View.GONE
            if (flag != "1") {
                bindActions()
            }
        } else {
            if (flag == "1") {
                binding.tvAddBook.visibility = View.GONE
            } else {
                binding.tvAddBook.visibility = View.VISIBLE
            }
            binding.fullActivate.activateLayout.visibility = View.GONE
        }
    }

    /**
     * Builds the end-of-list footer text; its margins are converted from dp to pixels.
     */
    private fun createEmptyFooter(): View {
        val f = TextView(context)
        f.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = SizeUtils.dp2px(32f)
            bottomMargin = SizeUtils.dp2px(90f)
        }
        f.textSize = 12f
        f.gravity = Gravity.CENTER
        f.setTextColor(Color.parseColor("#ffaaaaaa"))
        f.text = "暂无更多激活网课～"
        return f
    }

    /**
     * Ignores courses marked as ended. The course id is captured before the request and looked up
     * again when the response arrives, because the list may have been reloaded in the meantime. If
     * the course is no longer present, the response is dropped.
     */
    @SuppressLint("AutoDispose")
    fun onItemClick(pos: Int) {
        if (adapter.data[pos].isEnd) return
        val courseId = adapter.data[pos].courseId
        val service = ApiClient.create(ServerApi::class.java)
        service.getCourseAgreementInfo(courseId)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    context,
                    {
                        val current = adapter.data.indexOfFirst { c -> c.courseId == courseId }
                        if (current >= 0) onAgreementInfo(current, it)
                    },
                    ::onAgreementError
                )
            )
    }

    /**
     * Shows the agreement popup when isAgreement is "1"; otherwise opens the course details screen
     * with the course id under "id3" and empty strings under "id" and "id2".
     */
    fun onAgreementInfo(pos: Int, it: ActivateEntity) {
        if (it.isAgreement == "1") {
            showAgreementPopup(it)
        } else {
            val args = Bundle()
            args.putString("id", "")
            args.putString("id2", "")
            args.putString("id3", adapter.data[pos].courseId)
            CourseDetailsActivity.startNewInstance(requireContext(), args)
        }
    }

    fun onAgreementError(it: Throwable) {
    }

    /**
     * Unregisters so the destroyed fragment receives no further EventBus messages.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {
        if (msg.action == "signAgreement") {
            saveAgreement("", msg.name)
        }
    }

    /**
     * Public entry point to reload the list from the first page.
     */
    fun resetAndLoad() {
        pageNum = 1
        loadCourses()
    }

    private fun removeActivatedCourses() {
        // Walks backwards so removeAt does not shift entries that have not been checked yet.
        var index = courses.size - 1
        while (index >= 0) {
            if (courses[index].type == 2) {
                courses.removeAt(index)
            }
            index--
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(id: String): CourseListFragment {
            val fragment = CourseListFragment()
            val args = Bundle().apply {
                putString("id", id)
            }
            fragment.arguments = args
            return fragment
        }
    }

}
