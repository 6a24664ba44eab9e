/*
 * Shows the user's activated books as a paged list with pull-to-refresh and load-more, and lets
 * the user activate a new book by code. initView wires the refresh and load-more listeners; each
 * sets the shared page counter and then calls loadBooks, which fetches that page and merges it
 * into books. After merging, loadBooks updates the footer, the count text and the empty state.
 * Every full reload sets page to 1 before calling loadBooks, and a reply whose page no longer
 * matches is dropped. Both activation paths, the popup and the inline code view, end in
 * onActivated, which reloads from page 1.
 */
package book

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.telrilix.base.BaseFragment
import app.binding.BookFragmentBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver

import cn.telrilix.R
import cn.telrilix.adapter.BookAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.ActivateEntity
import cn.telrilix.entity.BookEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.ui.book.BookDetailsActivity
import cn.telrilix.view.ActivateBookPopup
import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zy.base_view.view.MyRefreshHeader

import org.greenrobot.eventbus.EventBus

import cn.telrilix.api.ApiClient
import app.common.ToastUtils
class BookFragment : BaseFragment<BookFragmentBinding>() {

    /**
     * Backing list for the adapter; page 1 hands it over with setNewData, and later pages only
     * call notifyDataSetChanged after appending to it.
     */
    private val books = mutableListOf<BookEntity>()
    /**
     * One-based page number, read by loadBooks when it is called; onRefresh, onLoadMore,
     * onActivated, refresh and the error path all change it.
     */
    var page = 1
    var pageSize = 10
    /**
     * The adapter starts with an empty list and reports clicks as a position and an item type;
     * type 1 opens details and type 0 opens the activation popup.
     */
    val adapter: BookAdapter by lazy {
        BookAdapter(
            arrayListOf(),
            { position, itemType ->
                when (itemType) {
                    1 -> {
                        val bundle = Bundle().apply {
                            // The position indexes books directly, so this relies on the adapter's
                            // rows being in the same order as books.
                            putString("id", books[position].bookId)
                        }
                        navigateWithBundle(BookDetailsActivity::class.java, bundle)
                    }

                    0 -> {
                        XPopup.Builder(requireContext())
                            .isDestroyOnDismiss(true)
                            .autoOpenSoftInput(false)
                            .autoFocusEditText(true)
                            .dismissOnTouchOutside(true)
                            .asCustom(ActivateBookPopup(requireContext()) { data ->
                                onActivated(data)
                            }).show()
                    }
                }
            }
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(id: String): BookFragment = BookFragment().apply {
            arguments = Bundle().apply {
                putString("id", id)
            }
        }
    }

    @SuppressLint("AutoDispose", "NotifyDataSetChanged", "SetTextI18n")
    private fun loadBooks() {
        // Snapshot of the page this request is for, so a late reply can be recognised. For
        // example, if a page-2 load-more is in flight and a refresh sets page to 1, the page-2
        // reply sees 2 != 1, finishes only the load-more indicator and returns without touching
        // books.
        val requestPage = page
        ApiClient.create(ServerApi::class.java)
            .getMyBookList(page, pageSize)
            .compose(LifecycleTransformer(requireActivity()))
            .subscribe(ResultObserver(requireActivity(), onData@{ data ->
                if (requestPage != page) {
                    if (requestPage == 1) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
                    return@onData
                }
                // A first-page reply replaces the list and drops the old footer, so a refresh
                // never shows the no-more footer above fresh data.
                if (page == 1) {
                    books.clear()
                    binding.refreshLayout.finishRefresh()
                    // 清除现有的footer视图
                    adapter.removeAllFooterView()
                }

                // 在添加新数据前移除所有占位项
                removePlaceholders()

                // 在数据加载完成后添加新数据
                books.addAll(data.rows)

                // 检查是否还能加载更多
                if (data.total.toInt() > books.size) {
                    // More pages remain while the server total exceeds the rows held so far. For
                    // example, with a total of 25 and a page size of 10, books holds 20 after page
                    // 2 and loading continues; after page 3 it holds 25 and loading stops.
                    binding.refreshLayout.finishLoadMore()
                } else {
                    // 没有更多数据
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()

                    // 添加footer视图
                    if (books.size > 1) {
                        // The footer is added only when at least two books are listed; with
                        // exactly one book, updateEmptyState appends a placeholder row instead.
                        adapter.removeAllFooterView() // 先移除可能存在的旧footer
                        adapter.addFooterView(createNoMoreFooter())
                    }
                }

                binding.bookNumText.text = "(${data.total})"
                // A flag of "1" hides the activation entry points in updateEmptyState.
                var isActivate = data.flag
                // 根据书籍数量和激活标志更新空状态
                updateEmptyState(isActivate)

                // Runs after updateEmptyState, so any placeholder row it appended is shown as
                // well.
                if (page == 1) {
                    adapter.setNewData(books)
                } else {
                    adapter.notifyDataSetChanged()
                }
            }, onError@{ error ->
                if (requestPage != page) {
                    if (requestPage == 1) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
                    return@onError
                }
                // When a later page fails, page is stepped back so the next load-more asks for the
                // same page again. The retry restores requestPage before reloading, so after a
                // page-3 failure page becomes 2, and a retry sets it back to 3.
                if (page == 1) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishLoadMore()
                    page--
                }
                // 显示重试功能窗口
                showRetry {
                    page = requestPage
                    loadBooks()
                }
            }))
    }

    /**
     * 创建无更多数据提示视图
     */
    private fun createNoMoreFooter(): View {
        // Builds the end-of-list footer in code, with a large bottom margin below the text.
        val textView = TextView(context)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = SizeUtils.dp2px(32f)
            bottomMargin = SizeUtils.dp2px(90f)
        }
        textView.layoutParams = layoutParams
        textView.textSize = 12f
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.parseColor("#ffaaaaaa"))
        textView.text = "暂无更多激活图书～"
        return textView
    }

    private fun showActivatePopup(clickView:View) {
        // Opens the same popup as adapter item type 0, but with a blurred background.
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(true)
            .autoOpenSoftInput(false)
            .autoFocusEditText(true)
            .dismissOnTouchOutside(true)
            .hasBlurBg(true)
            .asCustom(ActivateBookPopup(requireContext()) { data ->
                onActivated(data)
            }).show()
    }

    private fun onPlaceholderClick(view:View) {
        // 仅拦截点击
    }

    private fun onActivateSubmit(view:View) {
        // Only codes of exactly 6 or 8 characters are sent; any other length shows an error toast
        // and makes no request.
        if (binding.fullActivateView.etCode.text.toString().length != 6 && binding.fullActivateView.etCode.text.toString().length != 8) {
            ToastUtils.showError(getString(R.string.activate_fail_notice))
            return
        }

        ApiClient.create(ServerApi::class.java)
            .activeBook(binding.fullActivateView.etCode.text.toString())
            .compose(LifecycleTransformer(this@BookFragment))
            .subscribe(ResultObserver(context, { data ->
                onActivateSuccess(data)
            }, { error ->
                onActivateError(error)
            }))
    }

    private fun onActivateSuccess(data: ActivateEntity?) {
        ToastUtils.showSuccess(
            requireContext().getString(R.string.activate_success_msg)
        )
        // Hides the inline activation view before the reload in onActivated.
        binding.fullActivateView.clActivate.visibility = View.GONE
        // onActivated needs non-null data, so a null result here throws at the !! operator.
        onActivated(data!!)
    }

    private fun onActivateError(error: Throwable?) {
    }

    override fun initView() {

        // Horizontal system-bar insets become padding, while the top inset sizes topView instead
        // of padding the root. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            v.setPadding(
                systemBars.left,
                0,
                systemBars.right,
                0
            )
            Log.d("BookFragment", "init: systemBars.top:${systemBars.top}")

            // 顶部占位高度至少为1
            binding.topView.layoutParams.height = if (systemBars.top == 0) 1 else systemBars.top
            insets
        }

        // 设置下拉刷新
        binding.refreshLayout.setRefreshHeader(
            MyRefreshHeader(requireContext())
        )
        binding.refreshLayout.setRefreshFooter(
            ClassicsFooter(
                requireContext()
            )
        )
        binding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }

        // 设置RecyclerView
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        binding.listView.adapter = adapter

        // Lets load-more trigger even when the first page does not fill the screen.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        binding.refreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }

        // 初始加载数据
        page = 1
        // The initial load runs only after the adapter and listeners are attached, so the first
        // reply has somewhere to go.
        loadBooks()

        binding.addBookText.setOnClickListener { showActivatePopup(it) }
    }

    private fun onLoadMore(it: RefreshLayout) {
        page++
        loadBooks()
    }

    private fun onRefresh(it: RefreshLayout) {
        page = 1
        loadBooks()
    }

    /**
     * Reloads from page 1 after an activation, then updates the push alias from the result. An
     * event is posted only when goodsType is "1".
     */
    fun onActivated(alias: ActivateEntity) {
        page = 1
        loadBooks()
        // 更新推送别名
        JPushInterface.setAlias(requireContext(), alias.alias, null)

        if (alias.goodsType == "1") {
            // 发布激活成功消息
            EventBus.getDefault().post(EventMessage("activateSuccess", 1))
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: android.view.ViewGroup?): BookFragmentBinding? {
        // Inflates without the container, so the root is not attached to any parent here.
        return BookFragmentBinding.inflate(inflater)
    }

    /**
     * Public entry point for a full reload, with the same effect as pull-to-refresh.
     */
    fun refresh() {
        page = 1
        loadBooks()
    }

    /**
     * 移除列表中所有的占位项（type 为 2）
     */
    fun removePlaceholders() {
        // Uses the iterator's remove so that removing items while looping does not throw
        // ConcurrentModificationException.
        val iterator = books.iterator()
        while (iterator.hasNext()) {
            val book = iterator.next()
            if (book.type == 2) {
                iterator.remove()
            }
        }
    }

    /**
     * 更新空状态显示
     * @param isActivate 激活标志，为 "1" 时不显示激活入口
     */
    fun updateEmptyState(isActivate: String?) {
        // Decides by the merged count. With one book and a flag other than "1", a type-2
        // placeholder is appended, making the size 2; removePlaceholders strips it again on the
        // next load. With no books, the inline activation view is shown unless the flag is "1".
        // With two or more books, the add button is shown unless the flag is "1".
        if (books.size == 1) {
            // 隐藏空状态视图
            binding.fullActivateView.clActivate.visibility = View.GONE
            if (isActivate != "1"){
                val addData = BookEntity(2)
                books.add(addData)
            }
            binding.addBookText.visibility = View.GONE
        } else if (books.size == 0) {
            binding.addBookText.visibility = View.GONE
            if (isActivate != "1"){
                showEmptyState()
            }

        } else{
            // 隐藏空状态视图
            binding.fullActivateView.clActivate.visibility = View.GONE
            if (isActivate == "1"){
                binding.addBookText.visibility = View.GONE
            } else {
                binding.addBookText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 显示空状态视图
     */
    @SuppressLint("AutoDispose")
    fun showEmptyState() {
        // The click listeners are set again each time the view is shown, and each new listener
        // replaces the previous one.
        binding.fullActivateView.clActivate.visibility = View.VISIBLE
        binding.fullActivateView.clActivate.setOnClickListener { onPlaceholderClick(it) }
        binding.fullActivateView.tvSubmit.setOnClickListener { onActivateSubmit(it) }
    }

}
