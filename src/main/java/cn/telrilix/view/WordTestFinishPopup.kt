/*
 * Shows the results of a finished word test in a centered popup. onCreate binds the inflated view
 * and fills in the title, a list of entries with a blank spacer at the end, success and failure
 * counts, and the duration label and value. Confirm dismisses the popup, then calls click with an
 * empty string.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.telrilix.R
import cn.telrilix.adapter.WordTestFinishAdapter
import cn.telrilix.entity.XxlOptionEntity

import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.CenterPopupView

import app.binding.PopupTestFinishBinding

/**
 * 单词测试完成弹窗
 * 展示测试结果列表、成功和失败数量以及答题用时
 */
@SuppressLint("ViewConstructor")
class WordTestFinishPopup(
    context: Context,
    var titleText: String,
    private val reportList: List<XxlOptionEntity> = emptyList(),
    private val duration: String = "00:00",
    private val durationTitle: String = "答题用时",
    var click: (String) -> Unit
) : CenterPopupView(context) {

    /**
     * Stays null until onCreate binds it to popupImplView, which is inflated from
     * getImplLayoutId's layout.
     */
    private var binding: PopupTestFinishBinding? = null

    private val adapter by lazy {
        WordTestFinishAdapter {

        }
    }

    /**
     * Makes a full-width, 30dp-tall blank TextView that adds empty space after the last row.
     */
    private fun getFootView(): View {
        val view = TextView(getContext())
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            SizeUtils.dp2px(30f)
        )
        return view
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupTestFinishBinding.bind(popupImplView)
        binding?.also { binding ->
            binding.tvTitle.text = titleText
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.adapter = adapter
            // Footers are removed before one is added, so running this again leaves a single
            // spacer instead of stacking them.
            adapter.removeAllFooterView()
            adapter.addFooterView(
                getFootView()
            )

            adapter.setNewData(reportList)
            
            // 计算成功和失败的数量
            val successCount = reportList.count { it.success == 1 }
            // Every entry whose success is not exactly 1 counts as a failure. For example, 10
            // entries with 7 successes give 3 failures, and an empty list gives 0 and 0.
            val failCount = reportList.size - successCount
            
            binding.tvSuccessCount.text = "${successCount}"
            binding.tvFailCount.text = "${failCount}"
            binding.tvDuration.text = duration
            binding.tvDurationTitle.text = durationTitle

            // 点击按钮关闭弹窗并回调
            binding.btnConfirm.setOnClickListener {
                // The popup is dismissed before the callback runs.
                dismiss()
                click("")
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_test_finish
}
