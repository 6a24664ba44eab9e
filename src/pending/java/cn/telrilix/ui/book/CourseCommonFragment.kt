/*
 * Reads a cached string for one book id from PreferenceStore and shows it as a single-item list.
 * Afterwards it clears the CourseFirstLoad flag and hides the loading state of the host when it is
 * a BookDetailsActivity.
 */
package cn.telrilix.ui.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telrilix.adapter.CourseCommonAdapter
import cn.telrilix.base.BaseFragment
import databinding.FragmentCourseCommonBinding
import app.common.PreferenceStore
class CourseCommonFragment : BaseFragment<FragmentCourseCommonBinding>() {

    /**
     * Lazy, so the id is read on first use; requireArguments throws if the fragment was built
     * without the Bundle that newInstance sets.
     */
    private val bookId: String? by lazy { requireArguments().getString(ARG_ID) }

    companion object {
        const val ARG_ID = "id"

        @JvmStatic
        fun newInstance(id: String): CourseCommonFragment = CourseCommonFragment().apply {
            arguments = Bundle().apply { putString(ARG_ID, id) }
        }
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCourseCommonBinding? = FragmentCourseCommonBinding.inflate(layoutInflater)

    override fun setupViews() {
        // 从缓存获取HTML数据
        val bookDetail = PreferenceStore.getInstance().getString("CourseCommonFragment" + bookId)

        // 设置RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // 设置Adapter并加载数据
        val adapter = CourseCommonAdapter { }
        binding.recyclerView.adapter = adapter
        // The list always holds exactly one element, whatever getString returned.
        adapter.setNewData(arrayListOf(bookDetail))

        // Once set to false, the flag stays false on later calls.
        if (PreferenceStore.getInstance().getBoolean("CourseFirstLoad")) {
            PreferenceStore.getInstance().putBoolean("CourseFirstLoad", false)
        }

        // 隐藏Loading
        if (requireActivity() is BookDetailsActivity) {
            (requireActivity() as BookDetailsActivity).hideLoading()
        }
    }
}
