/*
 * Shows the replies under one message in a bottom sheet, loads them page by page from the server,
 * and lets the owner write new replies. The popup keeps its own reply list and gives the adapter a
 * fresh copy of it after every change, so the adapter never shares that list. The caller adds or
 * removes replies through the public methods. Each add or remove also updates origin.replyCount,
 * the title and the empty view, and fires onReplyCountChange. The bottom bar's margin follows the
 * navigation bar height and drops to zero while the keyboard is up.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telrilix.R
import cn.telrilix.adapter.MessageReplyAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.BaseListEntity
import cn.telrilix.entity.MessageEntity
import cn.telrilix.entity.MessageReplyEntity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.scwang.smart.refresh.footer.ClassicsFooter
import databinding.PopupMessageReplyBinding
import cn.telrilix.api.ApiClient
import app.network.ResultObserver
import app.network.LifecycleTransformer
import util.NavigationBarUtils

/**
 * 留言评论弹窗。
 * origin：点击的留言；replyList 为空时使用 origin.replies，删除/新增时同步 replyCount 并回调。
 * 吸底弹窗、标题「评论N」、空状态、键盘顶起适配、加载更多。
 */
@SuppressLint("ViewConstructor")
class MessageReplyPopup(
    context: Context,
    private val origin: MessageEntity,
    private var replyList: ArrayList<MessageReplyEntity>? = null,
    private val currentUserId: String = "",
    /** 为 "1" 时显示底部评论栏并允许回复 */
    private val isOwn: String = "",
    /** 点赞/取消点赞 (reply, position) */
    var onLikeClick: ((MessageReplyEntity, Int) -> Unit)? = null,
    /** 删除评论/回复 (reply, position) */
    var onDeleteClick: ((MessageReplyEntity, Int) -> Unit)? = null,
    /** 输入框点击发送后回调 (origin, 被回复人昵称, 内容, replyParentId) */
    private val onSendInput: ((MessageEntity, String?, String, String) -> Unit)? = null,
) : BottomPopupView(context) {

    /*
     * ================= 生命周期与入口 =================
     */

    override fun getImplLayoutId(): Int = R.layout.popup_message_reply

    /**
     * The binding must be set first, because the inset, view and listener setup all read it.
     */
    override fun onCreate() {
        super.onCreate()
        // Any public method that touches binding before this line throws
        // UninitializedPropertyAccessException.
        binding = PopupMessageReplyBinding.bind(popupImplView)
        applyNavigationBarInset()
        initView()
        initListener()
    }

    /**
     * The companion flag is set here and cleared in onDismiss, so isShowing() tracks whether a
     * popup is currently on screen.
     */
    override fun onShow() {
        super.onShow()
        isShowing = true
        // Only the first page is fetched on show. Page 1 replaces the list, so showing the popup
        // again reloads it without duplicates.
        if (page == 1) {
            loadReplyList()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        isShowing = false
    }

    /** 键盘显示时不再使用导航栏高度，否则 bottomBar 会多出空白；键盘隐藏时再加回 */
    override fun onKeyboardHeightChange(height: Int) {
        // The margin is worked out again on every height change, so it switches between 0 and the
        // navigation bar height as the keyboard opens and closes.
        super.onKeyboardHeightChange(height)
        isKeyboardShowing = height > 0
        applyBottomMargin(readNavigationBarHeight(isKeyboardShowing))
    }

    /*
     * ================= 数据与列表 =================
     */

    /** 实际展示的数据源（replyList 为空时取 origin.replies） */
    private val dataList: ArrayList<MessageReplyEntity> by lazy { replyList ?: origin.replies }

    /** 评论列表适配器，传入数据源的副本 */
    private val adapter: MessageReplyAdapter by lazy {
        // The adapter gets a copy, so changing dataList only shows up after setNewData is called
        // with a new copy.
        MessageReplyAdapter(ArrayList(dataList)).apply {
            this.currentUserId = this@MessageReplyPopup.currentUserId
            // The like state changes locally before the outer callback runs. For example, count
            // "3" becomes "4" when liking. A count that can't be parsed is treated as 0, and
            // unliking never goes below "0".
            onLikeClick = { entity, pos ->
                entity.liked = !entity.liked
                val count = entity.likeCount.toIntOrNull() ?: 0
                entity.likeCount = (if (entity.liked) count + 1 else (count - 1).coerceAtLeast(0)).toString()
                notifyItemChanged(pos, "payload_like")
                this@MessageReplyPopup.onLikeClick?.invoke(entity, pos)
            }
            // Only a confirm dialog is shown here. The actual removal is left to the caller
            // through removeReply.
            onDeleteClick = { entity, pos ->
                this@MessageReplyPopup.showDeleteConfirm(entity, pos)
            }
        }
    }

    /** 主评论已到末页时为 true，加载更多直接 finishLoadMoreWithNoMoreData */
    private var noMore = false
    /** 请求中标记，避免重复请求 */
    private var isLoading = false
    /** 分页页码从 1 开始 */
    private var page = 1
    /**
     * This is the page size sent to the server. A page with fewer rows than this marks the last
     * page.
     */
    private var size = 20

    /** 分页加载评论列表：第 1 页覆盖数据，其余页按 id 去重后追加 */
    @SuppressLint("AutoDispose")
    private fun loadReplyList() {
        // Drops overlapping calls. The load-more listener bumps page only when no request is
        // running.
        if (isLoading) return
        // Once the last page has been reached, load-more only closes the footer and sends no
        // request.
        if (noMore) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
            return
        }
        // This flag is cleared in both the success and the error branch, so the next request can
        // run.
        isLoading = true
        ApiClient.create(ServerApi::class.java)
            .getReplyList(origin.id, page, size)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver({ response: BaseListEntity<MessageReplyEntity>? ->
                if (response != null) {
                    val rows = response.rows.map { convertReplyEntity(it) }
                    // Page 1 replaces everything. Later pages add only rows whose id is not
                    // already in the list, so overlapping pages don't create duplicates.
                    if (page == 1) {
                        dataList.clear()
                        dataList.addAll(rows)
                        adapter.setNewData(ArrayList(dataList))
                    } else {
                        val existingIds = dataList.map { it.id }.toSet()
                        val newItems = rows.filter { it.id !in existingIds }
                        if (newItems.isNotEmpty()) {
                            dataList.addAll(newItems)
                            adapter.setNewData(ArrayList(dataList))
                        }
                    }
                    // On the last page, replyCount is set to the number of rows actually loaded.
                    // For example, 20 rows and then 5 rows give a count of 25.
                    if (response.rows.size < size) {
                        noMore = true
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                        val count = dataList.size
                        origin.replyCount = count
                        onReplyCountChange?.invoke(count)
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                    updateTitleAndEmpty()
                }
                isLoading = false
            }, { _: Throwable ->
                isLoading = false
                // The page number goes back to the one that failed, so the next load-more asks for
                // the same page again.
                if (page > 1) page -= 1
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore(false)
            }))
    }

    /** 评论数变化时回调 */
    var onReplyCountChange: ((Int) -> Unit)? = null

    /** 更新标题「评论N」与空状态 */
    private fun updateTitleAndEmpty() {
        // The title and empty view use origin.replyCount, not the list size. A count of 3 shows
        // "评论3", and 0 shows "评论" with the empty view.
        val displayCount = origin.replyCount
        binding.titleText.text = if (displayCount > 0) "评论$displayCount" else "评论"
        binding.emptyView.visibility = if (origin.replyCount <= 0) View.VISIBLE else View.GONE
    }
    /** 从列表删除一条：删内存、刷新列表、更新 replyCount + 回调、更新标题 */
    fun removeReply(entity: MessageReplyEntity) {
        // The reply is matched by id, not by object, so a different instance with the same id
        // still gets removed. An unknown id changes nothing.
        val index = dataList.indexOfFirst { it.id == entity.id }
        if (index >= 0) {
            dataList.removeAt(index)
            adapter.setNewData(ArrayList(dataList))
            // The count is kept at zero or above even if it was already 0.
            val count = (origin.replyCount - 1).coerceAtLeast(0)
            origin.replyCount = count
            onReplyCountChange?.invoke(count)
            updateTitleAndEmpty()
        }
    }

    /** 新增一条：插入 dataList 与 adapter 并回调 */
    fun addReply(entity: MessageReplyEntity) {
        // The entity is changed in place and added at the end, then the list scrolls to it.
        convertReplyEntity(entity)
        dataList.add(entity)
        adapter.setNewData(ArrayList(dataList))
        binding.recyclerView.scrollToPosition(dataList.size - 1)
        val count = origin.replyCount + 1
        origin.replyCount = count
        onReplyCountChange?.invoke(count)
        updateTitleAndEmpty()
    }

    /** 点赞变更时刷新某条的 item（payload like） */
    fun refreshItem(entity: MessageReplyEntity) {
        // Only the row that matches by id is redrawn with the like payload. The entity itself is
        // not changed here.
        val index = dataList.indexOfFirst { it.id == entity.id }
        if (index >= 0) adapter.notifyItemChanged(index, "payload_like")
    }

    /** 用当前数据重新刷新列表与标题 */
    fun refreshList() {
        adapter.setNewData(ArrayList(dataList))
        updateTitleAndEmpty()
    }

    /** 接口字段映射为列表展示用字段 */
    private fun convertReplyEntity(entity: MessageReplyEntity): MessageReplyEntity {
        // Server fields are copied into the display fields. likeCount is normalised, so "007"
        // becomes "7" and text that is not a number becomes "0".
        entity.nickName = entity.nickname
        entity.replyToName = entity.replyToNickname
        entity.time = entity.createTime
        val count = entity.likeCount.toIntOrNull() ?: 0
        entity.likeCount = count.toString()
        // liked is true only when isLike is exactly "1".
        entity.liked = entity.isLike == "1"
        return entity
    }

    /** 删除前弹窗确认，确定后回调 onDeleteClick */
    private fun showDeleteConfirm(entity: MessageReplyEntity, pos: Int) {
        // The dialog can't be closed by touching outside, pressing back or dragging, so the user
        // must pick a button. onDeleteClick fires only when the click value is 1.
        XPopup.Builder(context)
            .isViewMode(true)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .enableDrag(false)
            .asCustom(
                Common3Popup(
                    context = context,
                    leftText = "再想想",
                    rightText = "确定删除",
                    title = "确定删除?",
                    desc = "该评论删除后将不再展示, 操作后不可恢复, 请谨慎操作",
                    onClick = { which ->
                        if (which == 1) this@MessageReplyPopup.onDeleteClick?.invoke(entity, pos)
                    }
                )
            )
            .show()
    }

    /** 请求聚焦并弹出软键盘 */
    fun showKeyboard(view: View) {
        view.requestFocus()
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Focus is requested first, because the input method shows the keyboard for the focused
        // view.
        manager?.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    /*
     * ================= 布局初始化 =================
     */

    private fun initView() {
        updateTitleAndEmpty()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.overScrollMode = android.view.View.OVER_SCROLL_NEVER
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        // The page number goes up only when no request is running. loadReplyList is still called,
        // but its own isLoading check drops the extra call.
        binding.refreshLayout.setOnLoadMoreListener { if (!isLoading) page += 1; loadReplyList() }
        // Load-more can trigger even when the first page doesn't fill the screen.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
    }

    /*
     * ================= 底部栏与导航栏 =================
     */

    private fun initListener() {
        binding.closeButton.setOnClickListener { dismiss() }
        // Replying is allowed only when isOwn is exactly "1". The click handlers check this again,
        // so they do nothing if the bar is hidden.
        val showBottomBar = isOwn == "1"
        binding.bottomBar.visibility = if (showBottomBar) View.VISIBLE else View.GONE
        adapter.replyVisible = showBottomBar
        binding.inputButton.setOnClickListener {
            if (showBottomBar) openInputPopup(null)
        }
        // Replying to an item fills the hint with its nickName and uses its id as the parent id.
        adapter.onReplyClick = { entity, _ ->
            if (showBottomBar) openInputPopup(entity.nickName, entity.id)
        }
    }

    private var lastOpenInputTime = 0L
    private var currentReplyToId: String = "0"
    /** 打开输入框：replyParentId 为被回复评论的 id，直接评论时为 "0"；1 秒内重复点击忽略 */
    private fun openInputPopup(replyToName: String?, replyParentId: String = "0") {
        val now = System.currentTimeMillis()
        // Taps less than 1000 ms after the last one are ignored, so a double tap opens only one
        // input popup.
        if (now - lastOpenInputTime < 1000L) return
        lastOpenInputTime = now
        val hint = when {
            !replyToName.isNullOrEmpty() ->
                context.getString(R.string.message_reply_input_reply, replyToName)
            else -> context.getString(R.string.message_reply_input_add)
        }
        // The send callback reads currentReplyToId when it runs, not when it is created. So it
        // sends the id from the most recent open, for example "42" when replying to that item, or
        // "0" for a direct comment.
        val popup = MessageInputPopup(context, hint) { content ->
            onSendInput?.invoke(origin, replyToName, content, currentReplyToId)
        }
        if (popup.isShow) return
        // This id is set before the popup is shown, so it is in place before any send can happen.
        currentReplyToId = replyParentId
        XPopup.Builder(context)
            .isViewMode(true)
            .enableDrag(false)
            .isDestroyOnDismiss(true)
            .asCustom(popup)
            .show()
    }

    /** 将导航栏高度应用为底部栏的下边距 */
    private fun applyNavigationBarInset() {
        // With a listener set, the view's default inset handling is skipped and the insets are
        // passed on unchanged. The margin below is the only inset spacing applied.
        setOnApplyWindowInsetsListener { _, insets -> insets }
        // This is posted so it runs after layout, when rootWindowInsets is usually available.
        popupContentView.post { applyBottomMargin(readNavigationBarHeight(isKeyboardShowing)) }
    }

    /** 是否键盘已弹出；弹出时不再对 bottomBar 加 margin，否则会多出空白 */
    private var isKeyboardShowing = false

    /**
     * 将导航栏高度作为 bottomBar 的 bottomMargin；键盘显示时传 0，不加 margin。
     */
    private fun applyBottomMargin(heightPx: Int) {
        val bar = binding.bottomBar
        val params = bar.layoutParams
        // The margin is set only when the layout params support margins. A negative height is
        // clamped to 0.
        if (params is ViewGroup.MarginLayoutParams) {
            params.bottomMargin = heightPx.coerceAtLeast(0)
            // The params are assigned back so the view lays itself out again with the new margin.
            bar.layoutParams = params
        }
    }

    /** 导航栏/安卓键高度（键盘显示时返回 0，避免底部出现空白） */
    private fun readNavigationBarHeight(keyboardShowing: Boolean = false): Int {
        // While the keyboard is open, 0 is returned so the bar sits right on the keyboard.
        if (keyboardShowing) return 0
        // On API 30 and above, the navigation bar inset is used if it is positive. Missing insets
        // or a zero height fall back to NavigationBarUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val rootInsets = popupContentView.rootWindowInsets
            if (rootInsets != null) {
                val bottom = rootInsets.getInsets(WindowInsets.Type.navigationBars()).bottom
                if (bottom > 0) {
                    return bottom
                }
            }
        }
        return NavigationBarUtils.getNavMenuHeight(context)
    }

    /** 刷新列表回调 */
    var onRefreshList: (() -> Unit)? = null

    private lateinit var binding: PopupMessageReplyBinding

    /**
     * This flag is shared by all instances. The last show or dismiss call decides what isShowing()
     * returns.
     */
    companion object {
        private const val TAG = "devuser"
        /**
         * Volatile makes a write from one thread visible to reads on other threads.
         */
        @Volatile
        private var isShowing = false
        fun isShowing() = isShowing
    }
}
