/*
 * Shows one stored string as the only row of a list. It reads a preference keyed by a fixed prefix
 * plus the id argument and gives that value to CourseCommonAdapter as its single item. It then
 * clears the first-load flag and hides the loading indicator of the host activity. The id has to
 * arrive through newInstance, because reading it calls requireArguments and fails without
 * arguments.
 */
package cn.telrilix.ui.course

import cn.telrilix.base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentCourseCommonBinding
import cn.telrilix.adapter.CourseCommonAdapter
import app.common.PreferenceStore
import cn.telrilix.ui.book.BookDetailsActivity
class CourseCommonFragment : BaseFragment<FragmentCourseCommonBinding>() {
    private val mId: String? by lazy {
        requireArguments().getString(ARG_ID)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentCourseCommonBinding {
        return FragmentCourseCommonBinding.inflate(layoutInflater)
    }

    override fun initView() {

        // The key is the prefix joined with mId. A null id produces the prefix followed by the
        // text null.
        val content = PreferenceStore.instance.readString("CourseCommonFragment" + mId)

        binding.rvList.layoutManager = LinearLayoutManager(requireContext())

        val courseCommonAdapter = CourseCommonAdapter(ItemClickLambda)
        binding.rvList.adapter = courseCommonAdapter
        val imgList = mutableListOf<String?>()
        // The list holds exactly one entry, whatever readString returned.
        imgList.add(content)

        courseCommonAdapter.setNewData(imgList)


        // The flag is cleared only after it is read as true. Nothing else depends on it here.
        if (PreferenceStore.instance.getBoolean("CourseFirstLoad")) {
            PreferenceStore.instance.put("CourseFirstLoad", false)

        }


        val activity = requireActivity()
        // Only a CourseDetailsActivity or BookDetailsActivity host has its loading hidden here.
        if (activity is CourseDetailsActivity) {
            activity.hideLoading()
        } else if (activity is BookDetailsActivity) {
            activity.hideLoading()
        }
    }

    companion object {
        const val ARG_ID = "id"

        @JvmStatic
        fun newInstance(id: String): CourseCommonFragment {
            return CourseCommonFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ID, id)
                }
            }
        }
    }
}
