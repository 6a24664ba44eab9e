/*
 * Shows a book's catalog as an expandable list and opens whichever entry the user taps. initView
 * reads a cached CourseCardEntity from PreferenceStore and wraps its videos as top-level
 * Level0Item rows. For each row whose isLast flag is set it calls loadCatalogDetail, which fetches
 * that row's children and hands them to onCatalogDetailLoaded; that method attaches them, recurses
 * into marked children and expands the parent, so the tree fills in through chained requests. Taps
 * go through catalogAdapter's callback, which checks ownership and the free flag and may show a
 * one-time support popup before fetching the resource for openResource. openResource then starts a
 * course screen or logs in to a live or replay room.
 */
package cn.telrilix.ui.book

import cn.telrilix.base.BaseFragment
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.FragmentBookDetailsBinding
import app.common.PreferenceStore
import app.network.LifecycleTransformer
import app.network.ResultObserver

import cn.telrilix.R
import cn.telrilix.adapter.CatalogAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.CourseCardEntity
import cn.telrilix.entity.Level0Item
import cn.telrilix.entity.ToResourceEntity
import cn.telrilix.entity.VideoEntity
import cn.telrilix.ui.cc.LivePlayActivity
import cn.telrilix.ui.cc.LoginPopupWindow
import cn.telrilix.ui.cc.ReplayPlayActivity
import cn.telrilix.ui.course.CourseDetailsActivity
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

import config.ConfigKeys

import cn.telrilix.api.ApiClient
/**
 * Book metadata and the loading indicator both come from the host activity, which is cast to
 * BookDetailsActivity. Rows keep their positions in catalogAdapter, so the indices passed between
 * the loading methods are corrected when earlier rows expand.
 */
@SuppressLint("AutoDispose")
class BookDetailsFragment : BaseFragment<FragmentBookDetailsBinding>() {

    /**
     * Also forms part of the PreferenceStore key that initView reads the cached course card from.
     */
    val argId by lazy { requireArguments().getString(ARG_ID) }
    /**
     * "1" marks an owned book: every tap then fetches the resource without checking the free flag.
     */
    val argIsOwn by lazy { requireArguments().getString(ARG_IS_OWN) ?: "0" }
    /**
     * newInstance always writes this key, so the "0" fallback applies only to fragments built
     * without it; an empty value from newInstance turns off the support popup.
     */
    val argQrcodeFree by lazy { requireArguments().getString("qrcodeFree") ?: "0" }

    /**
     * Set once in initView from stored JSON; when no card is stored it stays null and the catalog
     * is empty.
     */
    var courseCard: CourseCardEntity? = null

    companion object {
        const val ARG_ID = "id"
        const val ARG_IS_OWN = "isOwn"

        /**
         * All three values go in as strings; qrcodeFree uses a literal key rather than a constant,
         * so reads must use the same literal.
         */
        @JvmStatic
        fun newInstance(id: String, isOwn: String = "0", qrcodeFree: String = ""): BookDetailsFragment =
            BookDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ID, id)
                    putString(ARG_IS_OWN, isOwn)
                    putString("qrcodeFree", qrcodeFree)
                }
            }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentBookDetailsBinding =
        FragmentBookDetailsBinding.inflate(layoutInflater)

    /**
     * The same list is handed to the adapter in initView; top-level rows are appended to it after
     * that call.
     */
    val items: ArrayList<MultiItemEntity> = arrayListOf()
    /**
     * Raw top-level entries from courseCard; each one becomes one Level0Item in items, at the same
     * index.
     */
    var videos = arrayListOf<VideoEntity>()

    /**
     * The click callback always receives a Level0Item, and each of its paths ends in openResource
     * after a toResource request succeeds. A failed request is passed to an empty handler, so
     * nothing is shown.
     */
    val catalogAdapter: CatalogAdapter by lazy {
        CatalogAdapter(arrayListOf(), this) { item, position ->
            val data = (item as Level0Item).data
            if (argIsOwn == "1") {
                ApiClient.create(ServerApi::class.java)
                    .toResource(data.bookId, data.courseId, data.id, data.path)
                    .compose(LifecycleTransformer(this))
                    .subscribe(
                        ResultObserver(
                            requireActivity(),
                            { result: ToResourceEntity ->
                                openResource(item, result)
                            },
                            { }
                        )
                    )
            } else {
                // Non-owners may open only entries whose isFree() returns "1"; any other value
                // shows the lock message.
                if (data.isFree() == "1") {

                    // The key joins the stored KEFU_PREFIX value, the book id and a fixed suffix,
                    // so the popup appears at most once per book for each prefix.
                    if (argQrcodeFree.isNotEmpty() && !PreferenceStore.getInstance().contains(
                            "${PreferenceStore.getInstance().readString(ConfigKeys.KEFU_PREFIX)}${data.bookId}isFirstKefu"
                        )
                    ) {
                        // The key is written before the popup appears, so closing the app
                        // mid-popup still counts as shown.
                        PreferenceStore.getInstance().putBoolean(
                            "${PreferenceStore.getInstance().readString(ConfigKeys.KEFU_PREFIX)}${data.bookId}isFirstKefu",
                            true
                        )
                        // The popup can't be closed by touching outside, pressing back or
                        // dragging; the resource request sits in the lambda given to AddKefuPopup.
                        XPopup.Builder(requireContext())
                            .isViewMode(true)
                            .autoDismiss(false)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .enableDrag(false)
                            .asCustom(
                                AddKefuPopup(requireContext(), argQrcodeFree) {
                                    ApiClient.create(ServerApi::class.java)
                                        .toResource(data.bookId, data.courseId, data.id, data.path)
                                        .compose(LifecycleTransformer(this))
                                        .subscribe(
                                            ResultObserver(
                                                requireActivity(),
                                                { result: ToResourceEntity ->
                                                    openResource(item, result)
                                                },
                                                { }
                                            )
                                        )
                                }
                            )
                            .show()
                    } else {
                        // Taken when no QR value was passed or the popup was already shown for
                        // this book.
                        ApiClient.create(ServerApi::class.java)
                            .toResource(data.bookId, data.courseId, data.id, data.path)
                            .compose(LifecycleTransformer(this))
                            .subscribe(
                                ResultObserver(
                                    requireActivity(),
                                    { result: ToResourceEntity ->
                                        openResource(item, result)
                                    },
                                    { }
                                )
                            )
                    }

                } else {
                    showToast(getString(R.string.lock_msg))
                }
            }
        }
    }

    /**
     * Order matters: the adapter and footer are set up first, then rows are appended and child
     * loads started. removeAllFooterView keeps a repeated call from stacking footers.
     */
    override fun initView() {

        courseCard = gson.fromJson(
            PreferenceStore.getInstance().getString(
                "BookDetailsFragment${argId}"
            ), CourseCardEntity::class.java
        )

        courseCard?.videos?.let { videos.addAll(it) }
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = catalogAdapter
        catalogAdapter.removeAllFooterView()
        catalogAdapter.addFooterView(createFooterView())
        catalogAdapter.setNewData(items)
        // Copies the ownership flag to the adapter as its cacheMode.
        catalogAdapter.cacheMode = argIsOwn

        // Each row gets level 0 and its index. For three videos, row 0 gets firstFlag and row 2
        // gets endFlag; with a single video, one row carries both.
        for ((index, item) in videos.withIndex()) {
            val entity = Level0Item(item, 0, index)

            if (index == videos.size - 1) {
                entity.endFlag = true
            }
            if (index == 0) {
                entity.firstFlag = true
            }
            items.add(entity)
            if (entity.data.isLast) {
                // Both branches do the same thing: they set "firstLoad" to false only when the key
                // already exists.
                if (PreferenceStore.getInstance().contains("firstLoad")) {
                    PreferenceStore.getInstance().putBoolean("firstLoad", false)
                }
                // Passes i as the row's index and j as i + 1; every later call keeps j equal to i
                // + 1.
                loadCatalogDetail(entity, entity.levelNum + 1, index, index + 1)
            } else {
                if (PreferenceStore.getInstance().contains("firstLoad")) {
                    PreferenceStore.getInstance().putBoolean("firstLoad", false)
                }
            }
        }
        // Hidden only when no entry is marked: a marked one's nested load hides it. If videos is
        // empty the loading indicator is not hidden here.
        if (videos.isNotEmpty() && videos.none { it.isLast }) hideLoadingIfAttached()
    }

    /**
     * Any type other than "1", "2" or "3" does nothing.
     */
    private fun openResource(
        item: MultiItemEntity,
        toResourceEntity: ToResourceEntity
    ) {
        val data = (item as Level0Item).data
        if (toResourceEntity.type == "1") {
            val bundle = Bundle().apply {
                putString("id", data.bookId)
                putString("id2", data.id)
                putString("id3", data.courseId)
                putString("path", data.path)
                // Metadata is added only when the host is BookDetailsActivity. If bookDetails is
                // null, videoCount becomes the string "null", because toString is called on the
                // nullable result.
                if (requireActivity() is BookDetailsActivity) {
                    putString(
                        "videoCount",
                        (requireActivity() as BookDetailsActivity).bookDetails?.videoCount.toString()
                    )
                    putString(
                        "bookName",
                        (requireActivity() as BookDetailsActivity).bookDetails?.bookName
                    )
                    putString(
                        "bookCoverImageUrl",
                        (requireActivity() as BookDetailsActivity).bookDetails?.coverImageUrl
                    )
                }
                putString("isOwn", argIsOwn)
                putString(
                    "type", (requireActivity() as BookDetailsActivity).bookDetails?.type
                )
            }
            CourseDetailsActivity.startNewInstance(requireContext(), bundle)
        } else if (toResourceEntity.type == "2") {
            // 直播
            val window = LoginPopupWindow(requireActivity())
            // The popup stays up until a login callback or the catch block closes it.
            window.show(binding.root)
            // Live-room credentials come straight from the toResource response.
            val b = LoginInfo().apply {
                roomId = toResourceEntity.roomId
                userId = toResourceEntity.ccUserId
                viewerName = toResourceEntity.viewerName
                viewerToken = toResourceEntity.viewerToken
            }
            try {
                // Both listener methods close the popup through ThreadUtils.runOnUiThread, so it
                // is closed on the main thread whatever thread calls the listener.
                DWLive.getInstance().startLogin(b, object : DWLiveLoginListener {
                    override fun onLogin(
                        templateInfo: TemplateInfo?,
                        viewer: Viewer?,
                        roomInfo: RoomInfo?,
                        publishInfo: PublishInfo?
                    ) {
                        showToast("登录成功")
                        ThreadUtils.runOnUiThread {
                            if (window.isShowing) {
                                window.dismiss()
                            }
                        }
                        // If the fragment has already been detached, the login still succeeds but
                        // no player is opened.
                        val host = activity ?: return
                        LivePlayActivity.launchWithId(
                            host,
                            true,
                            b.userId,
                            b.viewerName,
                            b.roomId,
                            data.id
                        )
                    }

                    override fun onException(e: DWLiveException) {
                        ThreadUtils.runOnUiThread {
                            if (window.isShowing) {
                                window.dismiss()
                            }
                        }
                        // A null message shows no toast. A message with the SDK's
                        // unknown-network-error text is replaced by a fixed network hint, and any
                        // other message is shown as it is.
                        e.localizedMessage?.run {
                            if (contains("未知网络错误")) {
                                showToast("登录失败，请检查网络")
                            } else {
                                showToast(e.localizedMessage)
                            }
                        }
                    }
                })
            } catch (e: Exception) {
                // Covers exceptions thrown synchronously by startLogin; asynchronous failures
                // arrive in onException instead.
                if (window.isShowing) {
                    window.dismiss()
                }
                showToast("登录失败")
            }
        } else if (toResourceEntity.type == "3") {
            // The replay path mirrors the live one, but it also passes playbackId as recordId, and
            // the try block covers building the login info too.
            val window = LoginPopupWindow(requireActivity())
            window.show(binding.root)
            try {
                val b = ReplayLoginInfo().apply {
                    roomId = toResourceEntity.roomId
                    userId = toResourceEntity.ccUserId
                    viewerName = toResourceEntity.viewerName
                    viewerToken = toResourceEntity.viewerToken
                    recordId = toResourceEntity.playbackId
                }
                DWLiveReplay.getInstance().startLogin(b, object : DWLiveReplayLoginListener() {
                    override fun onLogin(
                        templateInfo: TemplateInfo?,
                        marquee: Marquee?
                    ) {
                        showToast("登录成功")
                        // Unlike the live path, the player is launched before the popup is closed,
                        // and a missing activity just skips the launch.
                        activity?.let { ReplayPlayActivity.launch(it, false, b.recordId) }
                        ThreadUtils.runOnUiThread {
                            if (window.isShowing) {
                                window.dismiss()
                            }
                        }
                    }

                    override fun onException(e: DWLiveException) {
                        ThreadUtils.runOnUiThread {
                            if (window.isShowing) {
                                window.dismiss()
                            }
                        }
                        e.localizedMessage?.run {
                            if (contains("未知网络错误")) {
                                showToast("登录失败，请检查网络")
                            } else {
                                showToast(e.localizedMessage)
                            }
                        }
                    }
                })
            } catch (e: Exception) {
                if (window.isShowing) {
                    window.dismiss()
                }
                showToast("登录失败")
            }
        }
    }

    /**
     * isAdded and isDetached are checked first because requireActivity throws when the fragment
     * has no host; the catch covers anything thrown after the check.
     */
    private fun hideLoadingIfAttached() {
        try {
            if (isAdded && !isDetached && requireActivity() is BookDetailsActivity) {
                (requireActivity() as BookDetailsActivity).hideLoading()
            }
        } catch (_: Exception) {
            // Fragment可能已销毁或不附加
        }
    }

    /**
     * i is the row's index in the adapter list when the request is made, and j is always i + 1.
     * The trailing false is passed to ResultObserver.
     */
    @SuppressLint("AutoDispose")
    fun loadCatalogDetail(data0: Level0Item, level: Int, i: Int, j: Int) {
        val data = data0.data
        ApiClient.create(ServerApi::class.java)
            .getCatalogDetail(
                data.bookId, data.courseId, data.id, data.path
            ).compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    requireActivity(),
                    { list: List<VideoEntity> ->
                        onCatalogDetailLoaded(data0, i, level, j, list)
                    },
                    { onCatalogError(it) },
                    false
                )
            )
    }

    /**
     * Runs once for each finished request. Several can be in flight at once and may finish in any
     * order, which is why positions are corrected on arrival.
     */
    private fun onCatalogDetailLoaded(
        data0: Level0Item,
        i: Int,
        level: Int,
        j: Int,
        it: List<VideoEntity>
    ) {
        // Stays 1 only if no child is marked isLast; otherwise a nested load or the delayed scroll
        // hides the loading indicator.
        var l = 1
        // Earlier expansions may have moved data0 since the request was made.
        val shift = catalogAdapter.data.indexOf(data0).let { p -> if (p >= 0) p - i else 0 }
        val pos = i + shift
        val base = j + shift

        // Each child gets the parent's next level and its index among its siblings, plus first and
        // end flags as in initView.
        for ((index, item) in it.withIndex()) {
            val entity = Level0Item(item, level, index)
            if (index == it.size - 1) {
                entity.endFlag = true
            }
            if (index == 0) {
                entity.firstFlag = true
            }
            data0.addSubItem(entity)

            if (entity.data.isLast) {
                // Marked children of type "3", "4" or "5" are not fetched; instead the list
                // scrolls toward them.
                if (entity.data.type != "3" && entity.data.type != "4" && entity.data.type != "5") {
                    // Once the parent at pos expands, child index k sits at pos + k + 1. For
                    // example, pos 5 and index 1 give 7, and base + index + 1 keeps j equal to i +
                    // 1.
                    loadCatalogDetail(entity, entity.levelNum + 1, pos + index + 1, base + index + 1)
                } else {
                    val manager = binding.rvList.layoutManager as LinearLayoutManager
                    "getCatalogDetail: ${j + index - 1}"
                    // The delay lets this runnable run after catalogAdapter.expand(pos) below, so
                    // the scroll targets a list that already holds the new children. The loading
                    // indicator is hidden here, not at the end of this method, for this branch.
                    Handler(Looper.getMainLooper()).postDelayed({
                        // base + index - 1 equals pos + index, the row just above the child at pos
                        // + index + 1, so that row lands at the top.
                        manager.scrollToPositionWithOffset(
                            base + index - 1,
                            0
                        )
                        hideLoadingIfAttached()
                    }, 200)
                }
                // Clearing the flag here moves the job of hiding the indicator to the nested load
                // or the delayed runnable.
                l = 0
            }
        }
        if (l == 1) {
            hideLoadingIfAttached()
        }
        // isLoad and expand run only after every child is attached, so the expansion inserts the
        // whole batch at once.
        data0.isLoad = true
        catalogAdapter.expand(pos)
    }

    /**
     * A failed load only hides the indicator; the parent keeps isLoad unset and is never expanded.
     */
    private fun onCatalogError(e: Throwable) {
        hideLoadingIfAttached()
    }

    /**
     * The footer is an empty row 30dp tall that adds spacing below the last catalog row.
     */
    private fun createFooterView(): View {
        return TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(30f)
            )
        }
    }
}
