/*
 * Shows a course's catalog as an expandable list and turns taps on its entries into on-device
 * video playback, a live-room login or a replay login. initView fetches the top-level entries. Any
 * entry whose data reports isLast() starts loadCatalogDetail, which fetches that entry's children,
 * attaches them and recurses until it reaches an entry of type 3, 4 or 5; it then scrolls to that
 * entry and may collapse the host's app bar. A tap goes through the adapter callback, possibly a
 * one-time popup and an agreement check, and then playVideo, which asks toResource how to play and
 * acts on the returned type. currentItem and currentPos are shared by the tap handler, the
 * recursive loader and autoPlayNext.
 */
package cn.telrilix.ui.course

import config.AppUrls
import cn.telrilix.base.BaseFragment
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentCourseCatalogBinding
import cn.telrilix.R
import cn.telrilix.adapter.CatalogAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.database.table.CourseVideoEntity
import cn.telrilix.entity.ActivateEntity
import cn.telrilix.entity.CourseOperationsEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.Level0Item
import cn.telrilix.entity.SwitchVideoModel
import cn.telrilix.entity.VideoEntity
import cn.telrilix.ui.cc.LivePlayActivity
import cn.telrilix.ui.cc.LoginPopupWindow
import cn.telrilix.ui.cc.ReplayPlayActivity
import cn.telrilix.view.ActivateCourseAgreePopup
import cn.telrilix.view.AddKefuPopup
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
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
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import config.ConfigKeys
import app.network.LifecycleTransformer
import app.network.ResultObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import cn.telrilix.api.ApiClient
import app.common.PreferenceStore
import org.greenrobot.eventbus.ThreadMode

/**
 * Arguments are written by create() and read lazily by the getters below, so none of them may be
 * touched before the arguments are set; requireArguments() throws if they are missing.
 */
@SuppressLint("AutoDispose")
class CourseCatalogFragment :  BaseFragment<FragmentCourseCatalogBinding>() {

    /**
     * argId is sent with the tab request and also keys the cached operations JSON, under
     * "CourseCatalogFragment" followed by the id.
     */
    val argId by lazy { requireArguments().getString(ARG_ID_KEY) }
    val bookId by lazy { requireArguments().getString("bookId") }
    val courseId by lazy { requireArguments().getString("courseId") }
    /**
     * getBoolean falls back to false when the key is absent, so a missing flag means course mode.
     */
    val isBook by lazy { requireArguments().getBoolean("isBook") }
    /**
     * Only "1" takes the owned path in the tap callback. create() stores an empty string by
     * default, and getString then returns "" rather than null, so the "0" fallback applies only
     * when the key is missing entirely.
     */
    val isOwn by lazy { requireArguments().getString("isOwn") ?: "0" }

    /**
     * Filled by saveRecyclerViewState and applied by restoreRecyclerViewState; it stays null until
     * the first save.
     */
    private var recyclerViewState: Parcelable? = null
    /**
     * Parsed in initView from preferences and otherwise only held here.
     */
    var courseOperations: CourseOperationsEntity? = null
    /**
     * Holds the agreement popup so that saveAgreement can dismiss it after the server accepts the
     * signature.
     */
    var popupView: BasePopupView? = null
    /**
     * Last tapped or auto-located playable entry; autoPlayNext starts from it, and does nothing
     * while it is null.
     */
    var currentItem: MultiItemEntity? = null
    /**
     * Position of currentItem in the adapter's flat data list, which includes expanded children,
     * not in the top-level list.
     */
    var currentPos: Int = 0
    /**
     * Top-level entries built by initView; it is cleared at the start of initView so a second run
     * does not append duplicates.
     */
    val items = arrayListOf<MultiItemEntity>()
    /**
     * The adapter starts empty and receives items later through setNewData. Its callback gets the
     * tapped item and its flat position. Owned courses record the tap and go straight to the
     * agreement check. Otherwise free entries may show a contact popup first, and locked entries
     * only show a toast.
     */
    val catalogAdapter: CatalogAdapter by lazy {
        CatalogAdapter(arrayListOf<MultiItemEntity>(), this, "1") { item, pos ->
            if (isOwn == "1") {
                currentItem = item
                currentPos = pos
                "CatalogAdapter: $currentPos"
                checkAgreementAndPlay(item, pos)
            } else {
                // The cast assumes every tapped item is a Level0Item, which holds because initView
                // and loadCatalogDetail only add Level0Item.
                val videoEntity = (item as Level0Item).data
                val str = (requireActivity() as CourseDetailsActivity).getCourseDetails()?.getQrcodeFree().toString()
                if (videoEntity.isFree == "1") {
                    // The popup is shown at most once per key. The key joins the user prefix, the
                    // bookId or courseId, and "isFirstKefu"; for example, prefix "u1" with course
                    // "42" gives "u142isFirstKefu".
                    val key = PreferenceStore.instance.getPrefix(ConfigKeys.PREFIX)
                    if (str.isNotEmpty() && !PreferenceStore.instance.contains(key + (if (isBook) videoEntity.bookId else videoEntity.courseId) + "isFirstKefu")) {
                        // The flag is stored before the popup appears, so a later tap on any free
                        // entry of the same course or book plays directly.
                        PreferenceStore.instance.put(key + (if (isBook) videoEntity.bookId else videoEntity.courseId) + "isFirstKefu", true)
                        if (requireActivity() is CourseDetailsActivity) {
                            // This popup cannot be closed by outside touch, back press or drag;
                            // playback continues only through its own callback.
                            XPopup.Builder(requireContext())
                                .isViewMode(true)
                                .autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false)
                                .asCustom(AddKefuPopup(requireContext(), str) {
                                    checkAgreementAndPlay(item, pos)
                                }).show()
                        }
                    } else {
                        checkAgreementAndPlay(item, pos)
                    }
                } else {
                    showToast(getString(R.string.lock_msg))
                }
            }
        }
    }

    /**
     * Registers with EventBus only if not already registered, because registering the same
     * subscriber twice throws; onDestroy undoes this. Then it sets up the list and requests the
     * top-level catalog.
     */
    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        courseOperations = gson.fromJson(PreferenceStore.instance.getJson("CourseCatalogFragment$argId"), CourseOperationsEntity::class.java)
        items.clear()
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = catalogAdapter
        // The request is bound to this fragment's lifecycle through LifecycleTransformer, so
        // results are tied to the fragment while it lives.
        ApiClient.getService(ServerApi::class.java)
            .getCourseTabDetail(bookId, courseId, argId, "", "")
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(context, { courseDetails ->
                    var hasLast = false
                    // Each top-level video becomes a Level0Item at level 0 with its index. The
                    // first and last entries are flagged so the adapter can draw the ends of the
                    // list differently.
                    courseDetails.videos.forEachIndexed { index, videoEntity ->
                        val item = Level0Item(videoEntity, 0, index)
                        if (index == courseDetails.videos.size - 1) {
                            item.setEndFlag(true)
                        }
                        if (index == 0) {
                            item.setFirstFlag(true)
                        }
                        items.add(item)
                        // An isLast entry has its children loaded straight away. If the
                        // CourseFirstLoad key exists, it is overwritten with false and no loading
                        // indicator is shown; if it is absent, the host's loading indicator is
                        // shown first.
                        if (item.getData().isLast()) {
                            hasLast = true
                            if (PreferenceStore.instance.contains("CourseFirstLoad")){
                                PreferenceStore.instance.put("CourseFirstLoad",false)
                            }else{
                                if (requireActivity() is CourseDetailsActivity) {
                                    (requireActivity() as CourseDetailsActivity).showLoading()
                                }
                            }
                            // Arguments are the next level, the entry's index among top-level
                            // entries as the position to expand, and index + 1 as the position
                            // where its first child will appear.
                            loadCatalogDetail(item, item.getLevelNum() + 1, index, index + 1)
                        } else {
                            if (PreferenceStore.instance.contains("CourseFirstLoad")){
                                PreferenceStore.instance.put("CourseFirstLoad",false)
                            }
                        }
                    }
                    // When no entry starts a child load, nothing else hides the host's loading, so
                    // it is hidden here. An empty list skips this line.
                    if (!hasLast && courseDetails.videos.isNotEmpty()) hideLoadingIfNeeded()
                    catalogAdapter.hideLast = isBook
                    // The old footer is removed before a new one is added, so repeated loads keep
                    // exactly one spacer.
                    catalogAdapter.removeAllFooterView()
                    catalogAdapter.addFooterView(createFooterView())
                    // The adapter receives isOwn as its cache mode and, in book mode, hides its
                    // last-entry marker before the data is set.
                    catalogAdapter.cacheMode = isOwn
                    catalogAdapter.setNewData(items)
                }) {
                    // A failed request still hides the loading indicator, so the host's progress
                    // UI does not stay up.
                    hideLoadingIfNeeded()
                }
            )
    }

    /**
     * Builds an empty 30 dp TextView that acts only as bottom spacing under the list.
     */
    private fun createFooterView(): View {
        val footerView = TextView(context)
        footerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            SizeUtils.dp2px(30f)
        )
        return footerView
    }

    /**
     * Returns early when the fragment is not attached, because requireActivity() would throw
     * there. Async callbacks call this method late.
     */
    private fun hideLoadingIfNeeded() {
        if (!isAdded || isDetached)
            return
        if (requireActivity() is CourseDetailsActivity) {
            (requireActivity() as CourseDetailsActivity).hideLoading()
        }
    }

    /**
     * Fetches the children of data, attaches them as sub-items and expands the parent at cPos.
     * oPos is the flat position of data's first child. Example: a top-level entry at index 2 gives
     * cPos 2 and oPos 3. A type-3 last child at index 1 is scrolled to position 3 + 1 = 4. A last
     * child of type 1 at index 1 recurses with cPos 2 + 1 + 1 = 4 and oPos 1 + 3 + 1 = 5.
     */
    @SuppressLint("AutoDispose")
    fun loadCatalogDetail(
        data: Level0Item,
        parentPos: Int,
        cPos: Int,
        oPos: Int
    ) {
        val videoEntity = data.getData()
        ApiClient.getService(ServerApi::class.java)
            .getCatalogDetail(videoEntity.bookId, videoEntity.courseId, videoEntity.id, videoEntity.path)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(requireActivity(), { courseCatalogDetails ->
                    // Loading is hidden here only when no child item triggers a deeper load or scroll
                    var noLastItem = true
                    // Children get the same first and last flags as top-level entries, at level
                    // parentPos.
                    courseCatalogDetails.forEachIndexed { index, videoEntity1 ->
                        val item = Level0Item(videoEntity1, parentPos, index)
                        if (index == courseCatalogDetails.size - 1) {
                            item.endFlag = true
                        }
                        if (index == 0) {
                            item.firstFlag = true
                        }
                        data.addSubItem(item)
                        if (item.data.isLast()) {
                            // Types 3, 4 and 5 are the same leaf set that cleanCurrent clears.
                            // Reaching one ends the recursion and starts the scroll-to-entry path.
                            if (item.data.type == "3" || item.data.type == "4" || item.data.type == "5"){
                                val activity = context
                                // If the host is alive, not yet expanded and in course mode, it is
                                // expanded instead of marking the entry. In every other case the
                                // entry gets the current-item highlight.
                                if (activity!=null && activity is CourseDetailsActivity && !activity.isDestroyed() && !activity.isFinishing() && !activity.isExpanded() && !isBook){
                                    activity.setExpanded(true)
                                }else{
                                    item.data.showCurrent = true
                                }
                                // Recording this entry lets autoPlayNext continue from it, as if
                                // it had been tapped.
                                currentPos = oPos + index
                                currentItem = item
                                val layoutManager = binding.rvList.layoutManager as LinearLayoutManager
                                // The delayed task runs 200 ms later on the main thread, after
                                // expand(cPos) at the end of this callback has inserted the
                                // children, so pos refers to the expanded list.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    val pos = oPos + index
                                    // Puts the target entry at the top edge with zero offset and
                                    // then hides the loading that initView may have shown.
                                    layoutManager.scrollToPositionWithOffset(pos, 0)
                                    hideLoadingIfNeeded()
                                    // Posting waits for the layout pass that follows the scroll,
                                    // so findViewByPosition can return the laid-out view.
                                    binding.rvList.post {
                                        val view = layoutManager.findViewByPosition(pos)
                                        // No view at pos means the entry is still off screen, so
                                        // the host's app bar is collapsed to make room, provided
                                        // the activity is not finishing.
                                        if (view == null){
                                            if (context != null && !(context as Activity).isDestroyed() && !(context as Activity).isFinishing()){
                                                (context as CourseDetailsActivity).collapseAppBar()
                                            }
                                        }else{
                                            val rect = Rect()
                                            val isVisible = view.getGlobalVisibleRect(rect)
                                            // A partly hidden view also collapses the app bar. For
                                            // example, a 120 px row with only 80 px of its global
                                            // visible rect on screen collapses it.
                                            if ((!isVisible|| rect.height() < view.height) && context != null) {
                                                if (!(context as Activity).isDestroyed() && !(context as Activity).isFinishing()){
                                                    (context as CourseDetailsActivity).collapseAppBar()
                                                }
                                            }
                                        }
                                    }
                                }, 200)
                            }else{
                                // A non-playable last child drills one level deeper. Its expand
                                // position and first-child position both move past the entries
                                // already counted.
                                loadCatalogDetail(item, item.getLevelNum() + 1, cPos + index + 1, index + oPos + 1)
                            }
                            // Any last child means a deeper load or the delayed scroll will hide
                            // the loading later, so it is not hidden below.
                            noLastItem = false
                        }
                    }
                    if (noLastItem) {
                        hideLoadingIfNeeded()
                    }
                    // Marks the parent's children as fetched, then expands the parent in the
                    // adapter so the new sub-items appear below it.
                    data.setLoad(true)
                    catalogAdapter.expand(cPos)
                }, {
                    // On failure, the loading indicator is hidden and the parent is neither marked
                    // as loaded nor expanded.
                    hideLoadingIfNeeded()
                }, false)
            )
    }

    /**
     * The agreement request runs only when the host is a CourseDetailsActivity, the screen is in
     * course mode, the course is owned and the host's agreement flag is "1". In that case playback
     * waits for the server's answer, and an error in that request plays nothing. In all other
     * cases the entry plays immediately.
     */
    private fun checkAgreementAndPlay(item: MultiItemEntity, cPos: Int) {
        val videoEntity = (item as Level0Item).data
        if (requireActivity() is CourseDetailsActivity) {
            if (!isBook && isOwn == "1" && (requireActivity() as CourseDetailsActivity).getAgreementFlag() == "1") {
                ApiClient.getService(ServerApi::class.java)
                    .getCourseAgreementInfo(videoEntity.courseId)
                    .compose(LifecycleTransformer(this))
                    .subscribe(ResultObserver(context, { activateEntity: ActivateEntity ->
                        if (activateEntity.isAgreement == "1") {
                            // An unsigned agreement shows the dialog instead of playing. Playback
                            // is not resumed from here after signing.
                            showActivateDialog(activateEntity)
                        } else {
                            playVideo(videoEntity, cPos)
                        }
                    }) { _: Throwable -> })
                // The return stops the immediate playVideo below from running while the agreement
                // request is still pending.
                return
            }
            playVideo(videoEntity, cPos)
        } else {
            playVideo(videoEntity, cPos)
        }
    }

    /**
     * Asks toResource how to play the entry and acts on its type: "1" plays in the host's player,
     * "2" logs into a live room through DWLive, and "3" logs into a replay through DWLiveReplay.
     * Any other type only clears the highlight and redraws. cPos indexes the adapter's flat data.
     */
    private fun playVideo(videoEntity: VideoEntity, cPos: Int) {
        ApiClient.getService(ServerApi::class.java)
            .toResource(videoEntity.bookId, videoEntity.courseId, videoEntity.id, videoEntity.path)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(requireActivity(), { toResourceEntity ->
                    cleanCurrent(catalogAdapter.data as ArrayList<Level0Item>)
                    if (toResourceEntity.type == "1") {
                        (catalogAdapter.data[cPos] as Level0Item).data.showCurrent = true
                    }
                    // Redraws the whole list, because the cleared highlight may sit anywhere in
                    // the expanded tree.
                    catalogAdapter.notifyDataSetChanged()
                    if (toResourceEntity.type == "1") {
                        if (requireActivity() is CourseDetailsActivity) {
                            // The record is filled from the catalog entry and the resource
                            // response exactly as assigned below. loadAndPlayVideo repeats the
                            // same mapping, so both places must change together.
                            val courseVideoEntity = CourseVideoEntity()
                            // Joins the user prefix, bookId and path; for example, prefix "u1",
                            // book "b7" and path "p3" give "u1b7p3".
                            courseVideoEntity.bookId = PreferenceStore.instance.getPrefix(ConfigKeys.PREFIX) + videoEntity.bookId+videoEntity.path
                            courseVideoEntity.courseId = videoEntity.courseId
                            courseVideoEntity.md5 = videoEntity.bookId
                            courseVideoEntity.id = videoEntity.path
                            courseVideoEntity.pathD = videoEntity.id
                            courseVideoEntity.userId = videoEntity.title
                            courseVideoEntity.title = toResourceEntity.videoUrl
                            courseVideoEntity.fileName = toResourceEntity.code
                            courseVideoEntity.filePath = toResourceEntity.videoMd5
                            courseVideoEntity.coverUrl = videoEntity.videoCoverImg
                            courseVideoEntity.localPath = videoEntity.videoDuration
                            courseVideoEntity.progress = videoEntity.videoSize

                            val players: ArrayList<SwitchVideoModel> = arrayListOf()
                            val url = toResourceEntity.videoUrl
                            // For m3u8 playback, each server-supplied player gets a URL on
                            // HOST_URL plus PLAY_PATH with resourceId, courseId, bookId, token and
                            // its own type. Two players of types 1 and 2 therefore differ only in
                            // the final type parameter. Without m3u8, a single entry wraps
                            // videoUrl.
                            if (toResourceEntity.isM3u8Play == "1"){
                                players.addAll(toResourceEntity.players)
                                players.forEach {
                                    it.url = ConfigKeys.HOST_URL + AppUrls.PLAY_PATH + "?resourceId=" + videoEntity.id+
                                            "&courseId=" + videoEntity.courseId+
                                            "&bookId=" + videoEntity.bookId+
                                            "&token=" + toResourceEntity.token+
                                            "&type=" + it.type
                                }
                            }else{
                                players.add(SwitchVideoModel("3","超清","1",url))
                            }
                            (requireActivity() as CourseDetailsActivity).selectVideo(
                                videoEntity.id, (catalogAdapter.data[cPos] as Level0Item).data.title
                            )
                            (requireActivity() as CourseDetailsActivity).playVideo(
                                players,
                                (catalogAdapter.data[cPos] as Level0Item).data.title,
                                cachePath = PreferenceStore.instance.getPrefix(ConfigKeys.PREFIX) + videoEntity.bookId+ videoEntity.path + toResourceEntity.videoUrl,
                                coverUrl = videoEntity.videoCoverImg,
                                videoId = videoEntity.id,
                                courseVideoEntity = courseVideoEntity,
                                isDownload = videoEntity.isDownload,
                                isM3u8Play = toResourceEntity.isM3u8Play
                            )
                        }
                    } else if (toResourceEntity.type == "2") {
                        // A login popup covers the screen while the live login runs, and each
                        // outcome of the listener dismisses it.
                        val popupView = LoginPopupWindow(requireActivity())
                        popupView.show(binding.root)
                        val loginInfo = LoginInfo()
                        loginInfo.roomId = toResourceEntity.roomId
                        loginInfo.userId = toResourceEntity.ccUserId
                        loginInfo.viewerName = toResourceEntity.viewerName
                        loginInfo.viewerToken = toResourceEntity.viewerToken
                        // UI work in the login callbacks is posted through
                        // ThreadUtils.runOnUiThread before touching views or the activity.
                        DWLive.getInstance()
                            .startLogin(loginInfo, object : DWLiveLoginListener {
                                override fun onLogin(
                                    templateInfo: TemplateInfo?,
                                    viewer: Viewer?,
                                    roomInfo: RoomInfo?,
                                    playPlanInfo: PublishInfo?
                                ) {
                                    showToast("登录成功")
                                    ThreadUtils.runOnUiThread {
                                        if (popupView.isShowing) {
                                            popupView.dismiss()
                                        }
                                    }
                                    ThreadUtils.runOnUiThread {
                                        // The fragment may have been removed by the time login
                                        // returns, and requireActivity() would throw then, so the
                                        // launch is skipped.
                                        if (!isAdded) return@runOnUiThread
                                        (requireActivity() as CourseDetailsActivity).selectVideo(
                                            videoEntity.id, (catalogAdapter.data[cPos] as Level0Item).data.title, true
                                        )
                                        // Opens the live screen using the user id, viewer name and
                                        // room id taken from the same login info.
                                        LivePlayActivity.launchWithId(
                                            requireActivity(),
                                            true,
                                            loginInfo.userId,
                                            loginInfo.viewerName,
                                            loginInfo.roomId,
                                            videoEntity.id
                                        )
                                    }
                                }

                                override fun onException(e: DWLiveException) {
                                    ThreadUtils.runOnUiThread {
                                        if (popupView.isShowing) {
                                            popupView.dismiss()
                                        }
                                    }
                                    // A message containing the fixed marker text is replaced by a
                                    // fixed toast. Any other message is shown as the SDK gives it,
                                    // and a null message shows nothing.
                                    val localizedMessage = e.getLocalizedMessage()
                                    if (localizedMessage != null) {
                                        if (localizedMessage.contains("未知网络错误")) {
                                            showToast("登录失败，请检查网络")
                                        } else {
                                            showToast(e.getLocalizedMessage())
                                        }
                                    }
                                }
                            })
                    } else if (toResourceEntity.type == "3") {
                        val popupView = LoginPopupWindow(requireActivity())
                        popupView.show(binding.root)
                        // The replay login carries the same viewer fields plus playbackId as the
                        // record id.
                        val loginInfo = ReplayLoginInfo()
                        loginInfo.roomId = toResourceEntity.roomId
                        loginInfo.userId = toResourceEntity.ccUserId
                        loginInfo.viewerName = toResourceEntity.viewerName
                        loginInfo.viewerToken = toResourceEntity.viewerToken
                        loginInfo.recordId = toResourceEntity.playbackId
                        DWLiveReplay.getInstance()
                            .startLogin(loginInfo, object : DWLiveReplayLoginListener() {

                                override fun onLogin(
                                    templateInfo: TemplateInfo?,
                                    marquee: Marquee?
                                ) {
                                    ThreadUtils.runOnUiThread {
                                        // Like the live branch, this skips the launch once the
                                        // fragment is no longer added.
                                        if (!isAdded) return@runOnUiThread
                                        (requireActivity() as CourseDetailsActivity).selectVideo(
                                            videoEntity.id, (catalogAdapter.data[cPos] as Level0Item).data.title, true
                                        )
                                        showToast("登录成功")
                                        // Opens the replay screen for the record id used in the
                                        // login.
                                        ReplayPlayActivity.launch(
                                            requireActivity(),
                                            false,
                                            loginInfo.recordId
                                        )
                                    }
                                    ThreadUtils.runOnUiThread {
                                        if (popupView.isShowing) {
                                            popupView.dismiss()
                                        }
                                    }
                                }

                                // Failure handling matches the live branch: the popup is dismissed
                                // and the same message rules apply.
                                override fun onException(exception: DWLiveException) {
                                    ThreadUtils.runOnUiThread {
                                        if (popupView.isShowing) {
                                            popupView.dismiss()
                                        }
                                    }
                                    val localizedMessage = exception.getLocalizedMessage()
                                    if (localizedMessage != null) {
                                        if (localizedMessage.contains("未知网络错误")) {
                                            showToast("登录失败，请检查网络")
                                        } else {
                                            showToast(exception.getLocalizedMessage())
                                        }
                                    }
                                }
                            })
                    }
                   }) {
                    // Errors from toResource are ignored, so a failed request leaves the list and
                    // player unchanged.
                    _: Throwable ->
                }
            )
    }

    /**
     * Plays a type-"1" resource the same way playVideo does, but with isAutoPlay set; other
     * resource types only clear the highlight. autoPlayNext uses this method.
     */
    private fun loadAndPlayVideo(videoEntity: VideoEntity, cPos: Int) {
        ApiClient.getService(ServerApi::class.java)
            .toResource(videoEntity.bookId, videoEntity.courseId, videoEntity.id, videoEntity.path)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(requireActivity(), { toResourceEntity ->
                    cleanCurrent(catalogAdapter.data as ArrayList<Level0Item>)
                    if (toResourceEntity.type == "1") {
                        (catalogAdapter.data[cPos] as Level0Item).data.showCurrent = true
                    }
                    catalogAdapter.notifyDataSetChanged()
                    if (toResourceEntity.type == "1") {
                        if (requireActivity() is CourseDetailsActivity) {
                            val courseVideoEntity = CourseVideoEntity()
                            courseVideoEntity.bookId = PreferenceStore.instance.getPrefix(ConfigKeys.PREFIX) + videoEntity.bookId+videoEntity.path
                            courseVideoEntity.courseId = videoEntity.courseId
                            courseVideoEntity.md5 = videoEntity.bookId
                            courseVideoEntity.id = videoEntity.path
                            courseVideoEntity.pathD = videoEntity.id
                            courseVideoEntity.userId = videoEntity.title
                            courseVideoEntity.title = toResourceEntity.videoUrl
                            courseVideoEntity.fileName = toResourceEntity.code
                            courseVideoEntity.filePath = toResourceEntity.videoMd5
                            courseVideoEntity.coverUrl = videoEntity.videoCoverImg
                            courseVideoEntity.localPath = videoEntity.videoDuration
                            courseVideoEntity.progress = videoEntity.videoSize

                            val players: ArrayList<SwitchVideoModel> = arrayListOf()
                            val url = toResourceEntity.videoUrl
                            if (toResourceEntity.isM3u8Play == "1"){
                                players.addAll(toResourceEntity.players)
                                players.forEach {
                                    it.url = ConfigKeys.HOST_URL + AppUrls.PLAY_PATH + "?resourceId=" + videoEntity.id+
                                            "&courseId=" + videoEntity.courseId+
                                            "&bookId=" + videoEntity.bookId+
                                            "&token=" + toResourceEntity.token+
                                            "&type=" + it.type
                                }
                            }else{
                                players.add(SwitchVideoModel("3","超清","1",url))
                            }
                            (requireActivity() as CourseDetailsActivity).selectVideo(
                                videoEntity.id, (catalogAdapter.data[cPos] as Level0Item).data.title
                            )
                            (requireActivity() as CourseDetailsActivity).playVideo(
                                players,
                                (catalogAdapter.data[cPos] as Level0Item).data.title,
                                cachePath = PreferenceStore.instance.getPrefix(ConfigKeys.PREFIX) + videoEntity.bookId+ videoEntity.path + toResourceEntity.videoUrl,
                                coverUrl = videoEntity.videoCoverImg,
                                videoId = videoEntity.id,
                                courseVideoEntity = courseVideoEntity,
                                isDownload = videoEntity.isDownload,
                                isM3u8Play = toResourceEntity.isM3u8Play,
                                isAutoPlay = true
                            )
                        }
                    }
                }, { _: Throwable ->
                })
            )
    }

    /**
     * Walks the tree recursively. Entries of type 3, 4 or 5 lose their highlight. Any other entry
     * keeps its own flag, and the walk descends into its sub-items when there are any.
     */
    fun cleanCurrent(data: ArrayList<Level0Item>) {
        data.forEach {
            val videoEntity = it.data
            if (videoEntity.type == "3" || videoEntity.type == "4" || videoEntity.type == "5") {
                if (videoEntity.showCurrent) {
                    videoEntity.showCurrent = false
                }
            } else {
                val children = it.subItems
                if (!children.isNullOrEmpty()) {
                    cleanCurrent(children as ArrayList<Level0Item>)
                }
            }
        }
    }

    /**
     * Moves to the next sibling of currentItem under the same parent. It stops when currentItem
     * has no parent (parentPos below 0) or sits at the parent's position itself. Non-"3" siblings
     * are skipped by recursing. Example: with siblings [A type 3, B type 1, C type 3] and A
     * current, B is skipped and C plays. Past the last sibling, only a toast is shown.
     */
    fun autoPlayNext() {
        val data = catalogAdapter.data as MutableList<Level0Item>
        currentItem?.let { item->
            val parentPos = catalogAdapter.getParentPosition(item)
            if (parentPos < 0 || data[parentPos] === item) return@let
            val size = data[parentPos].subItems.size
            val pos = data[parentPos].getSubItemPosition(currentItem as Level0Item)
            val nextPos = pos+1
            if (nextPos<size){
                currentItem = data[parentPos].subItems[nextPos]
                // The position is looked up again in the flat data, because the sibling's flat
                // index is not its sub-item index.
                currentPos = catalogAdapter.data.indexOf(currentItem)
                "autoNextVideo: nextPos" + currentPos + "nextItem" + (currentItem as Level0Item).data.title
                if ((currentItem as Level0Item).data.type =="3"){
                    loadAndPlayVideo((currentItem as Level0Item).data,currentPos)
                }else{
                    autoPlayNext()
                }
            }else{
                showToast("请切换新的目录进行播放")
            }
            "autoNextVideo: parentPos" + parentPos + "pos"+pos + "currentPos"+ currentPos
        }
    }

    /**
     * Posting the restore lets it run after pending layout, so the layout manager applies the
     * saved state to a laid-out list.
     */
    fun restoreRecyclerViewState() {
        binding.rvList.post {
            "saveRecyclerViewState: " + gson.toJson(recyclerViewState)
            binding.rvList.layoutManager?.onRestoreInstanceState(recyclerViewState)
        }
    }

    /**
     * Captures the layout manager's scroll state into recyclerViewState for a later
     * restoreRecyclerViewState.
     */
    fun saveRecyclerViewState() {
        recyclerViewState = binding.rvList.layoutManager?.onSaveInstanceState()
        "saveRecyclerViewState: " + gson.toJson(recyclerViewState)
    }

    /**
     * Unregisters only if registered, which pairs with the guarded registration in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Inflates without attaching to the container; BaseFragment supplies the binding used as
     * binding here.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentCourseCatalogBinding? {
        return FragmentCourseCatalogBinding.inflate(layoutInflater)
    }

    /**
     * Runs on the main thread. "signAgreement" saves an agreement with an empty agreement id and
     * the message name as flow id. The other action only redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {
        when (msg.action) {
            "signAgreement" -> {
                saveAgreement("",msg.name)
            }
            "缓存成功" -> {
                catalogAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The agreement popup can be closed by outside touch or back press. If its result says the
     * agreement is already signed ("1"), a release-type WeChat mini program is opened at the
     * returned path. Otherwise the agreement is saved with the returned ids.
     */
    private fun showActivateDialog(activateEntity: ActivateEntity) {
        popupView = XPopup.Builder(requireContext())
            .isViewMode(true).autoDismiss(false).dismissOnTouchOutside(true).dismissOnBackPressed(true)
            .asCustom(ActivateCourseAgreePopup(requireContext(),activateEntity) {
                if (it.isSign == "1") {
                    val api: IWXAPI = WXAPIFactory.createWXAPI(context, AppUrls.WX_APP_ID)
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ID"
                    req.path = it.path
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                    api.sendReq(req)
                }else{
                    saveAgreement(it.agreementId,it.flowId)
                }
            }).show()
    }

    /**
     * Dismisses the agreement popup, if it is showing, and asks the host to reload the course
     * after a successful save. Errors are ignored and leave the popup open.
     */
    @SuppressLint("AutoDispose")
    private fun saveAgreement(agreementId: String, flowId: String) {
        ApiClient.getService(ServerApi::class.java)
            .saveCourseAgreement(agreementId, flowId)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(context, { agreementEntity: ActivateEntity ->
                popupView?.let {
                    if (it.isShow){
                        popupView?.dismiss()
                    }
                }
                if (requireActivity() is CourseDetailsActivity){
                    (requireActivity() as CourseDetailsActivity).reloadCourse()
                }
            }) { throwable: Throwable -> })
    }

    /**
     * create() writes the same keys that the lazy getters read. isOwn defaults to an empty string,
     * which the tap callback treats as not owned.
     */
    companion object {

        const val ARG_ID_KEY = "id"
        @JvmStatic
        fun create(id: String,isBook: Boolean,bookId: String,courseId: String ,isOwn: String =""): CourseCatalogFragment = CourseCatalogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ID_KEY, id)
                putBoolean("isBook", isBook)
                putString("bookId", bookId)
                putString("courseId", courseId)
                putString("isOwn", isOwn)
            }

        }

    }
}
