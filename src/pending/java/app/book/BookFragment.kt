/*
 * Shows the user's paged list of activated books with pull-to-refresh and load-more, and lets the
 * user activate a new book by code. Every request goes through fetchBooks using the shared page
 * counter. onBooksLoaded merges rows into the books list, which the adapter receives on the first
 * page. onBooksError leaves the page as it is so that load-more retries it. updateEmptyState then
 * chooses between an empty-state form, a placeholder row and the floating activate button, and
 * every successful activation goes through onActivated, which reloads from page one.
 */
package app.book

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telrilix.api.ApiClient
import cn.telrilix.base.BaseFragment
import app.binding.FragmentBookBinding
import app.network.ResultObserver
import app.network.LifecycleTransformer
import app.common.ToastUtils
import cn.telrilix.R
import cn.telrilix.adapter.BookAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.ActivateEntity
import cn.telrilix.entity.BaseListEntity
import cn.telrilix.entity.BookEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.ui.book.BookDetailsActivity
import cn.telrilix.view.ActivateBookPopup
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.zy.base_view.view.MyRefreshHeader
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import org.greenrobot.eventbus.EventBus
import jo.f_2

class BookFragment : BaseFragment<FragmentBookBinding>() {
    /**
     * Backing list for the adapter. From page one onward the adapter is given this same list, so
     * adapter positions index into it. It may also hold placeholder entries of type 2.
     */
    private val books = ArrayList<BookEntity>()

    var page = 1
    var pageSize = 10
    /**
     * Set by a failed request and cleared by a successful one. While it is set, load-more fetches
     * the current page again instead of moving to the next one.
     */
    private var lastLoadFailed = false
    val adapter: BookAdapter by lazy {
        // Action 0 opens the activation popup. Action 1 opens details for the book read from books
        // at that position, so adapter positions must line up with this list.
        BookAdapter(ArrayList<BookEntity?>()) { position: Int, action: Int ->
            when (action) {
                0 -> {
                    XPopup.Builder(requireContext()).isViewMode(true).autoDismiss(false)
                        .dismissOnTouchOutside(true).dismissOnBackPressed(true)
                        .asCustom(
                            ActivateBookPopup(requireContext()) {
                                onActivated(it)
                            }
                        ).show()
                }

                1 -> {
                    val bundle = Bundle()
                    bundle.putString("id", books[position].bookId)
                    openActivity(BookDetailsActivity::class.java, bundle)
                }
            }
        }
    }

    @SuppressLint(value = ["AutoDispose", "NotifyDataSetChanged", "SetTextI18n"])
    private fun fetchBooks() {
        // Requests the page given by page and pageSize, and the result goes to onBooksLoaded or
        // onBooksError. Callers must set page before calling.
        ApiClient.create(ServerApi::class.java).getMyBookList(page, pageSize)
            .compose(LifecycleTransformer(requireActivity()))
            .subscribe(
                ResultObserver(
                    requireActivity(),
                    ::onBooksLoaded,
                    ::onBooksError
                )
            )
    }

    private fun onBooksLoaded(entity: BaseListEntity) {
        lastLoadFailed = false
        // A first page replaces the list and ends the refresh animation, while later pages are
        // appended.
        if (page == 1) {
            books.clear()
            binding.refreshLayout.finishRefresh()
            adapter.removeAllFooterView()
        }
        // Placeholder rows left by an earlier updateEmptyState are dropped before appending, so
        // they are not counted against total or left in the middle of the list.
        removeEmptyPlaceholders()
        books.addAll(entity.rows)
        // Example with pageSize 10 and total 25: load-more stays open after page 1 (10 rows) and
        // page 2 (20 rows), and closes after page 3 (25 rows).
        if (entity.total.toInt() > books.size) {
            binding.refreshLayout.finishLoadMore()
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
            // The end-of-list footer is added only when more than one book is listed.
            if (books.size > 1) {
                adapter.removeAllFooterView()
                adapter.addFooterView(createEmptyFooter())
            }
        }

        binding.bookCountText.text = "(${entity.total})"

        // Runs before the adapter update because it may append a placeholder row to books.
        updateEmptyState(entity.flag)

        if (page == 1) {
            adapter.setNewData(books)
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    private fun onBooksError(e: Throwable) {
        // Ends whichever indicator matches the request and offers a retry. The retry fetches the
        // same page, because page is not changed on failure.
        lastLoadFailed = true
        if (page == 1) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
        showLoadError {
            fetchBooks()
        }
    }

    private fun createEmptyFooter(): View {
        return TextView(context).apply {
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, and gravity 17 is
            // Gravity.CENTER.
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(-1, -2)
            params.topMargin = SizeUtils.dp2px(32f)
            params.bottomMargin = SizeUtils.dp2px(90f)
            layoutParams = params
            this.textSize = 12f
            this.gravity = 17
            setTextColor(Color.parseColor("#ffaaaaaa"))
            this.text = "暂无更多激活图书～"
        }
    }

    private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.f(WindowInsetsCompat.m_2.i())
        v.setPadding(systemBars.a, 0, systemBars.c, 0)
        "init: systemBars.top:${systemBars.b}"
        binding.statusBarView.layoutParams.height = if (systemBars.b == 0) 1 else systemBars.b
        return insets
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBookBinding {
        return FragmentBookBinding.inflate(layoutInflater)
    }

    private fun onRefresh(it: f_2) {
        page = 1
        fetchBooks()
    }

    private fun onLoadMore(it: f_2) {
        // After a failure, page already holds the page that failed, so it is not advanced again.
        // Advancing here would skip that page's rows.
        if (!lastLoadFailed) {
            page++
        }
        fetchBooks()
    }

    private fun onActivateClick(view: View) {
        XPopup.Builder(requireContext()).isViewMode(true)
            .autoDismiss(false).dismissOnTouchOutside(true).dismissOnBackPressed(true).moveUpToKeyboard(true)
            .asCustom(
                ActivateBookPopup(requireContext()) {
                    onActivated(it)
                }
            ).show()
    }

    /**
     * Shared by both popups and the empty-state form. It reloads from page one, sets the push
     * alias from the activation result, and posts an activateSuccess event only when goodsType is
     * "1".
     */
    fun onActivated(alias: ActivateEntity) {
        page = 1
        fetchBooks()
        JPushInterface.setAlias(requireContext(), alias.alias, null)
        if (alias.goodsType == "1") {
            EventBus.getDefault().post(EventMessage("activateSuccess", 1))
        }
    }

    @SuppressLint("AutoDispose")
    fun showEmptyView() {
        binding.emptyLayout.emptyContainer.visibility = View.VISIBLE
        // Swallows clicks on the empty view
        binding.emptyLayout.emptyContainer.setOnClickListener {
        }
        binding.emptyLayout.activateButton.setOnClickListener {
            // Only codes of exactly 6 or 8 characters are sent. Any other length, including an
            // empty field, shows an error toast and makes no request.
            if (binding.emptyLayout.codeInput.text.toString().length != 6 && binding.emptyLayout.codeInput.text.toString().length != 8) {
                ToastUtils.showError(getString(R.string.activate_fail_notice))
            } else {
                ApiClient.create(ServerApi::class.java).activeBook(binding.emptyLayout.codeInput.text.toString())
                    .compose(LifecycleTransformer(this))
                    .subscribe(ResultObserver(this.context, {
                        ToastUtils.showSuccess(requireContext().getString(R.string.activate_success_msg))
                        // The form is hidden before the reload so that it does not stay over the
                        // refreshed list.
                        binding.emptyLayout.emptyContainer.visibility = View.GONE
                        onActivated(it)
                    }, {

                    }))
            }
        }
    }

    fun updateEmptyState(flag: String) {
        // With exactly one book and a flag other than "1", a type 2 placeholder is appended as a
        // second row, and removeEmptyPlaceholders drops it on the next load. With no books and a
        // flag other than "1", the activation form is shown. With several books, the floating
        // button is shown unless flag is "1".
        if (books.size == 1) {
            binding.emptyLayout.emptyContainer.visibility = View.GONE
            if (flag != "1") {
                books.add(BookEntity(2))
            }
            binding.activateButton.visibility = View.GONE
        } else if (books.size == 0) {
            if (flag != "1") {
                showEmptyView()
            }
            binding.activateButton.visibility = View.GONE
        } else {
            binding.emptyLayout.emptyContainer.visibility = View.GONE
            if (flag == "1") {
                binding.activateButton.visibility = View.GONE
            } else {
                binding.activateButton.visibility = View.VISIBLE
            }
        }
    }

    override fun initView() {
        ViewCompat.k2(binding.root) { v: View, insets: WindowInsetsCompat ->
            onApplyInsets(
                v,
                insets
            )
        }
        binding.refreshLayout.setRefreshHeader(MyRefreshHeader(requireContext()))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(requireContext()))
        binding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Lets load-more fire even when a short first page does not fill the screen.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        binding.refreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }

        page = 1
        fetchBooks()

        binding.activateButton.setOnClickListener {
            onActivateClick(it)
        }
    }

    fun reloadFirstPage() {
        page = 1
        fetchBooks()
    }

    fun removeEmptyPlaceholders() {
        // Walks backwards so that removeAt does not shift indices that are still to be checked.
        for (i in books.size - 1 downTo 0) {
            if (books[i].type == 2) {
                books.removeAt(i)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(id: String): BookFragment {
            val bookFragment = BookFragment()
            val bundle = Bundle()
            // The id is stored under the "id" argument key, the same key used for the details
            // screen bundle.
            bundle.putString("id", id)
            bookFragment.arguments = bundle
            return bookFragment
        }
    }
}
