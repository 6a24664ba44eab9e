/*
 * Shows the ranking list of one stage, with the stage and the book to start at passed as fragment
 * arguments that newInstance writes and initView reads. initView attaches the adapter first and
 * then asks the server once for the stage's list. LifecycleTransformer ties that request to this
 * fragment. When the rows arrive, they replace the adapter's data and the list jumps to the
 * matching row.
 */
package cn.telrilix.ui.ugc

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FragmentBookRankingBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.adapter.BookRankingAdapter
import cn.telrilix.api.ApiClient
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseFragment
import cn.telrilix.ui.book.BookDetailsActivity

/** One stage's ranking list; a row opens its book, and the list starts at the row of "bookId". */
class BookRankingFragment : BaseFragment<FragmentBookRankingBinding>() {

    /**
     * Starts with no rows; the click handler ignores the position and opens details with the row's
     * goodsId under "id".
     */
    private val rankingAdapter by lazy {
        BookRankingAdapter(arrayListOf()) { item, _ ->
            openActivity(BookDetailsActivity::class.java, Bundle().apply { putString("id", item.goodsId) })
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBookRankingBinding =
        FragmentBookRankingBinding.inflate(inflater, container)

    @SuppressLint("AutoDispose")
    override fun initView() {
        binding.recyclerView.adapter = rankingAdapter
        val bookId = arguments?.getString("bookId") ?: ""
        // A missing "stage" argument is sent as an empty string; a failed request leaves the list
        // empty.
        ApiClient.create(ServerApi::class.java).getGoodsRankingList(arguments?.getString("stage") ?: "")
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver({ list ->
                rankingAdapter.setNewData(list)
                // indexOfFirst gives -1 when no goodsId matches, so a book absent from 5 rows
                // scrolls to row 0, the top.
                binding.recyclerView.scrollToPosition(list.indexOfFirst { it.goodsId == bookId }.coerceAtLeast(0))
            }) { })
    }

    companion object {
        /**
         * The keys written here must match those read in initView.
         */
        fun newInstance(stage: String, bookId: String) = BookRankingFragment().apply {
            arguments = Bundle().apply {
                putString("stage", stage)
                putString("bookId", bookId)
            }
        }
    }
}
