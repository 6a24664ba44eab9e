/*
 * Shows one tab of a course's details as a single-item list. initView builds the adapter and
 * requests the tab details, using the tab, book and course ids that newInstance stores in the
 * fragment arguments. On success the single item is either the tab's text content or its H5
 * address. On both success and failure, a hosting CourseDetailsActivity is told to hide its
 * loading indicator.
 */
package cn.telrilix.ui.course

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telrilix.base.BaseFragment
import app.binding.FragmentCourseCommonBinding
import app.common.PreferenceStore
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.adapter.CourseCommonAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.TabDetailsEntity
import cn.telrilix.api.ApiClient
class CourseTabFragment : BaseFragment<FragmentCourseCommonBinding>() {

    /**
     * Each argument is read lazily on first access, so the arguments must already be set, as
     * newInstance does; requireArguments throws otherwise.
     */
    private val idLazy: Lazy<String?> = lazy { requireArguments().getString(ARG_ID) }

    private fun getTabId(): String? {
        return idLazy.value
    }

    private val bookIdLazy: Lazy<String?> = lazy { requireArguments().getString("bookId") }

    fun getBookId(): String? {
        return bookIdLazy.value
    }

    private val courseIdLazy: Lazy<String?> = lazy { requireArguments().getString("courseId") }

    fun getCourseId(): String? {
        return courseIdLazy.value
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCourseCommonBinding? {
        return FragmentCourseCommonBinding.inflate(inflater)
    }

    /**
     * The last two request parameters are always empty strings, and the adapter's item callback
     * does nothing.
     */
    @SuppressLint("AutoDispose")
    override fun initView() {
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        val adapater = CourseCommonAdapter() {
        }
        binding.rvList.adapter = adapater
        val service = ApiClient.create(ServerApi::class.java)
        val call = service.getCourseTabDetail(getBookId(), getCourseId(), getTabId(), "", "")
        call.compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(context, { onDetailLoaded(adapater, it) }, ::onLoadError)
            )

    }

    private fun onLoadError(e: Throwable) {
        (activity as? CourseDetailsActivity)?.hideLoading()
    }

    /**
     * A type of "1" shows content, and any other type shows h5Url. The CourseFirstLoad preference
     * is set to false only when the key already exists.
     */
    private fun onDetailLoaded(adapater: CourseCommonAdapter, data: TabDetailsEntity) {
        val list = ArrayList<String>()
        list.add(if (data.type == "1") data.content else data.h5Url)
        adapater.setNewData(list)
        if (PreferenceStore.getInstance().contains("CourseFirstLoad")) {
            PreferenceStore.getInstance().putBoolean("CourseFirstLoad", false)
        }
        if (requireActivity() is CourseDetailsActivity) {
            val parentActivity = requireActivity() as CourseDetailsActivity
            parentActivity.hideLoading()
        }
    }


    companion object {

        const val ARG_ID = "id"

        @JvmStatic
        fun newInstance(id: String,bookId: String,courseId: String): CourseTabFragment {
            val fragment = CourseTabFragment()
            val args = Bundle().apply {
                putString(ARG_ID, id)
                putString("bookId", bookId)
                putString("courseId", courseId)
            }
            fragment.arguments = args
            return fragment
        }
    }

}
