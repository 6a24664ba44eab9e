/*
 * Shows a drawer listing textbook words, with the word count in the title. Tapping a row passes
 * the adapter's value to click and closes the drawer. updateUI pushes the current index and
 * playing flag into the adapter, redraws the rows and scrolls to the current word. onCreate calls
 * it with the constructor values, and it can be called again to keep the drawer in sync.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.telrilix.R
import cn.telrilix.adapter.WordWalkmanListAdapter
import cn.telrilix.entity.TextbookWordEntity

import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.DrawerPopupView

import app.binding.PopupWordWalkmanListBinding

@SuppressLint("ViewConstructor")
class WordWalkmanListPopup(
    context: Context,
    var list: List<TextbookWordEntity>,
    var currentIndex: Int,
    var isPlaying: Boolean = false,
    var click: (Int) -> Unit
) : DrawerPopupView(context) {

    /**
     * click runs first with the value the adapter supplies, and dismiss runs after it.
     */
    private val adapter by lazy {
        WordWalkmanListAdapter {
            click(it)
            dismiss()
        }
    }

    private fun getFootView(): View {
        val view = TextView(getContext())
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            SizeUtils.dp2px(30f)
        )
        return view
    }
    /**
     * Stays null until onCreate, so an earlier updateUI call updates only the adapter and skips
     * scrolling.
     */
    private var binding: PopupWordWalkmanListBinding? = null

    override fun onCreate() {
        super.onCreate()
        // 初始化单词列表
        binding = PopupWordWalkmanListBinding.bind(popupImplView)
        binding?.also { binding ->
            binding.tvTitle.text = "单词列表(${list.size})"
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.adapter = adapter
            adapter.removeAllFooterView()
            adapter.addFooterView(
                getFootView()
            )
            adapter.setNewData(list)

            // 更新初始状态
            updateUI(currentIndex, isPlaying)
        }
    }

    /**
     * 更新当前选中的单词索引和播放状态，并滚动到对应位置
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateUI(currentIndex: Int, isPlaying: Boolean) {
        this.currentIndex = currentIndex
        this.isPlaying = isPlaying
        adapter.selectedPosition = currentIndex
        adapter.playing = isPlaying
        // Every row is redrawn, because both the previously highlighted row and the newly
        // highlighted one change.
        adapter.notifyDataSetChanged()

        // 滚动到当前选中的单词位置
        if (this.currentIndex in 0 until list.size) {
            binding?.recyclerView?.scrollToPosition(this.currentIndex)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_word_walkman_list
}
