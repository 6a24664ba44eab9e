/*
 * Fetches the tab detail for a tab id and book id and shows it as a one-item list: the content
 * text when the type is "1", otherwise the H5 URL. The request is bound to the fragment's
 * lifecycle, and both success and failure hide the host BookDetailsActivity's loading indicator.
 */
package cn.telrilix.ui.book

import cn.telrilix.base.BaseFragment
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentBookCommonBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.adapter.CourseCommonAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.TabDetailsEntity
import cn.telrilix.api.ApiClient
class BookTabFragment : BaseFragment<FragmentBookCommonBinding>() {

    private val idArg: String?   by lazy { requireArguments().getString(ARG_ID) }
    private val bookIdArg: String?   by lazy { requireArguments().getString("bookId") }


    @SuppressLint("AutoDispose")
    override fun initView() {
        binding.list.setLayoutManager(LinearLayoutManager(requireContext()))
        // The item click callback is empty, so the list is display-only.
        val commentAdapter = CourseCommonAdapter {}
        binding.list.setAdapter(commentAdapter)
        ApiClient.create(ServerApi::class.java)
            .getBookTabDetail(bookIdArg, idArg, "","")
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver<TabDetailsEntity?>(getContext(),
                { entity: TabDetailsEntity? -> onTabDetailLoaded(commentAdapter, entity) },
                { throwable: Throwable? -> ignoreError(throwable) }))
    }

    private fun ignoreError(throwable: Throwable?) {
        // Only a BookDetailsActivity host has a loading indicator to hide; under any other host,
        // errors are ignored.
        if(requireActivity() is BookDetailsActivity){
            (requireActivity() as BookDetailsActivity).hideLoading()
        }
    }

    private fun onTabDetailLoaded(commentAdapter: CourseCommonAdapter, entity: TabDetailsEntity?) {
        val list:MutableList<String> = ArrayList<String>()
        // The list always holds exactly one entry, chosen by type: content for "1", the H5 URL for
        // any other value.
        list.add(if(entity!!.getType() == "1") entity.getContent() else entity.getH5Url())
        commentAdapter.setNewData(list)
        if(requireActivity() is BookDetailsActivity){
            (requireActivity() as BookDetailsActivity).hideLoading()
        }

    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBookCommonBinding {
        return FragmentBookCommonBinding.inflate(layoutInflater)
    }

    companion object {

        const val ARG_ID = "id"

        @JvmStatic
        fun newInstance(id: String,bookId :String): BookTabFragment{
            val fragment = BookTabFragment()
            val args = Bundle()
            args.putString(ARG_ID, id)
            args.putString("bookId", bookId)
            fragment.arguments = args
            return fragment
        }

    }
}
