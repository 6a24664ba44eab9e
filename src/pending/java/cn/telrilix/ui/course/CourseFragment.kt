/*
 * Shows the user's activated courses as a paged list with pull-to-refresh and load-more, and lets
 * the user activate a course by code. initViews sets up the refresh layout and calls loadCourses,
 * which fetches page pageNum; onCourseListLoaded merges the rows into courseList, sets the footer
 * and calls updateEmptyState. Activation, from the inline code panel or from ActivateCoursePopup,
 * ends in handleActivated, which reloads page 1 and may open the agreement popup. That popup
 * either launches a WeChat mini program or calls saveAgreement, which a "signAgreement" EventBus
 * message also triggers. The methods share courseList, pageNum, loadMoreFailed and activatePopup.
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

import databinding.CourseFragmentBinding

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
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zy.base_view.view.MyRefreshHeader

import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import config.AppUrls
import cn.telrilix.base.BaseFragment
import app.common.ToastUtils
class CourseFragment : BaseFragment<CourseFragmentBinding>() {

    /**
     * Holds only the agreement popup from showAgreementPopup, so onSaveAgreementSuccess can close
     * it; the activation popups are not stored here.
     */
    var activatePopup: BasePopupView? = null
    /**
     * Backing rows for the adapter; it may end with one placeholder CourseEntity(2), which is
     * removed before the next merge.
     */
    private val courseList = ArrayList<CourseEntity>()
    /**
     * Page index starting at 1: refresh, activation and initViews reset it to 1, and load-more
     * advances it.
     */
    var pageNum = 1
    var pageSize = 10
    /**
     * Set when a page after the first fails, so the next load-more asks for the same page again;
     * cleared on any successful load.
     */
    private var loadMoreFailed = false

    /**
     * Row callback: type 0 opens the activation popup, type 1 opens the course at that position,
     * and any other type is ignored.
     */
    val courseAdapter by lazy {
        CourseAdapter(ArrayList()) { position, type ->
            when (type) {
                0 -> {
                    XPopup.Builder(requireContext())
                        .isViewMode(true)
                        .autoDismiss(false)
                        .dismissOnTouchOutside(true)
                        .dismissOnBackPressed(true)
                        .asCustom(ActivateCoursePopup(requireContext()) { alias ->
                            handleActivated(alias)
                        })
                        .show()
                }
                1 -> {
                    // On course click
                    openCourse(position)
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): CourseFragmentBinding = CourseFragmentBinding.inflate(inflater)

    companion object {
        @JvmStatic
        fun newInstance(id: String): CourseFragment {
            return CourseFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                }
            }
        }
    }

    @SuppressLint("AutoDispose")
    private fun setupActivateButtons() {
        binding.activateLayout.activatePanel.visibility = View.VISIBLE
        binding.activateLayout.activatePanel.setOnClickListener { }

        binding.activateLayout.confirmButton.setOnClickListener {
            // Only 6- or 8-character codes are sent; a 7-character code shows the fail toast and
            // makes no request.
            if (binding.activateLayout.codeInput.text.toString().length == 6 || binding.activateLayout.codeInput.text.toString().length == 8) {
                ApiClient.create(ServerApi::class.java)
                    .activeCourse(binding.activateLayout.codeInput.text.toString())
                    .compose(LifecycleTransformer(this@CourseFragment))
                    .subscribe(ResultObserver(
                        context,
                        { response: ActivateEntity -> onActivateSuccess(response) },
                        { error: Throwable? -> onActivateError(error) }
                    ))
            } else {
                ToastUtils.showShort(getString(R.string.activate_fail_notice))
            }
        }
    }

    private fun onActivateSuccess(response: ActivateEntity) {
        ToastUtils.showLong(requireContext().getString(R.string.activate_success_msg))
        // The panel is hidden before handleActivated reloads, and updateEmptyState may show it
        // again if the list is still empty.
        binding.activateLayout.activatePanel.visibility = View.GONE
        handleActivated(response)
    }

    private fun onActivateError(@Suppress("UNUSED_PARAMETER") error: Throwable?) {
    }

    /**
     * If agreement.isSign is "1", the WeChat mini program opens at agreement.path; otherwise the
     * agreement and flow ids are saved. The popup is kept in activatePopup.
     */
    private fun showAgreementPopup(response: ActivateEntity) {
        XPopup.Builder(requireContext())
            .isViewMode(true)
            .autoDismiss(false)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(ActivateCourseAgreePopup(requireContext(), response) { agreement ->
                if (agreement.isSign == "1") {
                    val wxApi = WXAPIFactory.createWXAPI(context, AppUrls.WECHAT_APP_ID)
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "MINI_PROGRAM_ORIGINAL_ID" // 填小程序原始id
                    req.path = agreement.path // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType =
                        WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                    wxApi.sendReq(req)
                } else {
                    saveAgreement(
                        agreement.agreementId,
                        agreement.flowId
                    )
                }
            })
            .show().also { activatePopup = it }
    }

    @SuppressLint("AutoDispose")
    private fun saveAgreement(agreement: String, flow: String) {
        ApiClient.create(ServerApi::class.java)
            .saveCourseAgreement(agreement, flow)
            .compose(LifecycleTransformer(this@CourseFragment))
            .subscribe(ResultObserver(
                context,
                { response: ActivateEntity -> onSaveAgreementSuccess(response) },
                { error: Throwable? -> onSaveAgreementError(error) }
            ))
    }

    private fun onSaveAgreementSuccess(
        @Suppress("UNUSED_PARAMETER") response: ActivateEntity
    ) {
        // Dismisses only if the stored popup is still showing.
        activatePopup?.let {
            if (it.isShow) {
                activatePopup?.dismiss()
            }
        }
    }

    private fun onSaveAgreementError(@Suppress("UNUSED_PARAMETER") error: Throwable?) {
    }

    /**
     * Reloads page 1 first, then shows the agreement popup if isAgreement is "1", sets the push
     * alias to alias.alias, and posts "activateSuccess" only for goodsType "2".
     */
    fun handleActivated(alias: ActivateEntity) {
        pageNum = 1
        loadCourses()
        if (alias.isAgreement == "1") {
            // 需要协议弹窗
            showAgreementPopup(alias)
        }
        JPushInterface.setAlias(
            requireContext(),
            alias.alias,
            null
        )
        if (alias.goodsType == "2") {
            EventBus.getDefault()
                .post(EventMessage("activateSuccess", 0))
        }
    }

    /**
     * Decides the panels from courseList.size after a merge. With one course, it adds a
     * placeholder unless flag is "1", so the list holds two entries, and hides both the button and
     * the panel. With none, it hides the button and shows the inline panel unless flag is "1".
     * With more, the button shows unless flag is "1".
     */
    private fun updateEmptyState(flag: String) {
        when {
            courseList.size == 1 -> {
                if (flag != "1") {
                    courseList.add(CourseEntity(2))
                }
                binding.activateButton.visibility = View.GONE
                binding.activateLayout.activatePanel.visibility = View.GONE
            }

            courseList.size == 0 -> {
                binding.activateButton.visibility = View.GONE
                if (flag != "1") {
                    setupActivateButtons()
                }
            }

            else -> {
                if (flag == "1") {
                    binding.activateButton.visibility = View.GONE
                } else {
                    binding.activateButton.visibility = View.VISIBLE
                }
                binding.activateLayout.activatePanel.visibility = View.GONE
            }
        }
    }

    @SuppressLint("AutoDispose", "NotifyDataSetChanged", "SetTextI18n")
    private fun loadCourses() {
        // Unlike the other requests, this one is bound to the activity's lifecycle and reports
        // through the activity.
        ApiClient.create(ServerApi::class.java)
            .getMyCourseList(pageNum, pageSize)
            .compose(LifecycleTransformer(requireActivity()))
            .subscribe(ResultObserver(
                requireActivity(),
                { response: BaseListEntity -> onCourseListLoaded(response) },
                { error: Throwable? ->
                    onCourseListError(error)
                }))
    }

    private fun onCourseListLoaded(response: BaseListEntity) {
        loadMoreFailed = false
        // Page 1 replaces the list: rows are cleared, the refresh spinner stops and any old footer
        // is dropped.
        if (pageNum == 1) {
            courseList.clear()
            binding.refreshLayout.finishRefresh()
            courseAdapter.removeAllFooterView()
        }
        // Placeholders are dropped before new rows are added, so a placeholder never sits between
        // pages.
        removePlaceholderItems()
        courseList.addAll(response.rows)
        // Compares the server total with the rows held. With total "25" and pages of 10, page 2
        // leaves 20 rows, so more can load; page 3 reaches 25 and ends loading.
        if (Integer.parseInt(response.total) > courseList.size) {
            binding.refreshLayout.finishLoadMore()
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
            // The "no more" footer is added only with more than one course; the placeholder that
            // updateEmptyState may add comes after this check.
            if (courseList.size > 1) {
                courseAdapter.removeAllFooterView()
                courseAdapter.addFooterView(createNoMoreFooter())
            }
        }

        binding.totalCount.text = "(" + response.total + ")"
        // Runs after the merge, so a placeholder it adds is part of the data shown below.
        updateEmptyState(response.flag)
        if (pageNum == 1) {
            // Page 1 passes courseList to the adapter; later pages only call notifyDataSetChanged
            // and do not pass the list again.
            courseAdapter.setNewData(courseList)
        } else {
            courseAdapter.notifyDataSetChanged()
        }
    }

    private fun onCourseListError(@Suppress("UNUSED_PARAMETER") error: Throwable?) {
        // A failed first page only stops the refresh; a failed later page keeps pageNum and sets
        // loadMoreFailed so the page is asked for again.
        if (pageNum == 1) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
            loadMoreFailed = true
        }
        // The retry calls loadCourses with the current pageNum, so it repeats the page that
        // failed.
        showLoadError { loadCourses() }
    }

    private fun createNoMoreFooter(): View {
        // Grey centred text, with 32 dp above and 90 dp below, shown after the last course.
        return TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = SizeUtils.dp2px(32f)
                bottomMargin = SizeUtils.dp2px(90f)
            }
            textSize = 12f
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#ffaaaaaa"))
            text = "暂无更多激活网课～"
        }
    }

    // Drops the type 2 entries added by updateEmptyState
    private fun removePlaceholderItems() {
        // Walks backward so that removeAt does not shift the entries not yet checked.
        for (i in courseList.size - 1 downTo 0) {
            if (courseList[i].type == 2) {
                courseList.removeAt(i)
            }
        }
    }

    @SuppressLint("AutoDispose")
    fun openCourse(position: Int) {
        // Ended courses (isEnd) do nothing; otherwise the course's agreement info is fetched
        // before anything opens.
        if (!(courseAdapter.data[position] as CourseEntity).isEnd) {
            ApiClient.create(ServerApi::class.java)
                .getCourseAgreementInfo((courseAdapter.data[position] as CourseEntity).courseId)
                .compose(LifecycleTransformer(this@CourseFragment))
                .subscribe(
                    ResultObserver(
                        context,
                        { response ->
                            handleCourseAgreement(position, response)
                        },
                        { error -> onAgreementInfoError(error) })
                )
        }
    }

    private fun handleCourseAgreement(
        position: Int,
        response: ActivateEntity
    ) {
        // Needs an agreement: shows the same popup as after activation. No agreement: opens the
        // details with the courseId under "id3" and empty "id" and "id2", reading the row at
        // position again when the response arrives.
        if (response.isAgreement == "1") {
            showAgreementPopup(response)
        } else {
            CourseDetailsActivity.start(
                context = requireContext(),
                data = Bundle().apply {
                    putString("id", "")
                    putString("id2", "")
                    putString(
                        "id3",
                        (courseAdapter.data[position] as CourseEntity).courseId
                    )
                }
            )
        }
    }

    private fun onAgreementInfoError(@Suppress("UNUSED_PARAMETER") error: Throwable) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered checks pair with initViews, so the fragment is never registered twice
        // and never unregistered when not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault()
                .unregister(this)
        }
    }

    override fun initViews() {
        if (!EventBus.getDefault()
                .isRegistered(this)
        ) {
            EventBus.getDefault()
                .register(this)
        }

        // Side padding for the system bars; the bottom spacer takes the bottom inset height
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the left and right insets become padding; the bottom inset goes to the spacer
            // instead.
            v.setPadding(
                systemBars.left, 0, systemBars.right,
                0
            )
            // The spacer takes the bottom system-bar height, or 1 pixel when that inset is 0.
            binding.navigationBarSpace.layoutParams.height =
                if (systemBars.bottom == 0) 1 else systemBars.bottom
            insets
        }

        binding.refreshLayout.setRefreshHeader(MyRefreshHeader(requireContext()))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(requireContext()))
        binding.refreshLayout.setOnRefreshListener {
            pageNum = 1
            loadCourses()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = courseAdapter
        // Load-more can start even when the rows do not fill the screen.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        // pageNum is advanced before the request unless the previous load-more failed, in which
        // case the same page is requested again.
        binding.refreshLayout.setOnLoadMoreListener {
            // pageNum is advanced before the request unless the previous load-more failed, in
            // which case the same page is requested again.
            if (!loadMoreFailed) {
                pageNum++
            }
            loadCourses()
        }
        // The first load always asks for page 1.
        pageNum = 1
        loadCourses()
        // Opens the same activation popup as the type 0 row callback.
        binding.activateButton.setOnClickListener {
            XPopup.Builder(requireContext())
                .isViewMode(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(ActivateCoursePopup(requireContext()) { alias ->
                    handleActivated(alias)
                })
                .show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {
        if (msg.action == "signAgreement") {
            saveAgreement("", msg.name)
        }
    }

    /**
     * Public entry point that reloads from page 1, the same as a pull-to-refresh.
     */
    fun refresh() {
        pageNum = 1
        loadCourses()
    }
}
