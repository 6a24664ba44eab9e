/*
 * An attached popup with two sort rows (values 0 and 1) and an "only mine" toggle. onCreate draws
 * the first check mark and switch state from the constructor values. Each click updates the local
 * state, redraws it, passes the full (sort, onlyMine) pair to the listener, and closes the popup.
 * A shared companion flag is set in onShow and cleared in onDismiss, so callers can ask whether a
 * sort popup is showing.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import cn.telrilix.R
import com.lxj.xpopup.core.AttachPopupView
import eb.PopupMessageSortBinding

@SuppressLint("ViewConstructor")
class MessageSortPopup(
    context: Context,
    private var currentSort: Int = 0,
    private var onlyMine: Boolean = false,
    private val listener: SortListener
) : AttachPopupView(context) {

    private lateinit var binding: PopupMessageSortBinding

    companion object {
        /**
         * The flag is shared by all instances, and Volatile makes each write visible to readers on
         * other threads.
         */
        @Volatile
        private var isShowing = false

        fun isShowing() = isShowing
    }

    interface SortListener {
        fun onSortSelected(sort: Int, onlyMine: Boolean)
    }

    override fun getImplLayoutId(): Int = R.layout.popup_message_sort

    override fun onCreate() {
        super.onCreate()
        binding = PopupMessageSortBinding.bind(popupImplView)
        applySortChecked(currentSort)
        applySwitch(onlyMine)

        binding.layoutSortFirst.setOnClickListener {
            currentSort = 0
            applySortChecked(currentSort)
            listener.onSortSelected(currentSort, onlyMine)
            dismiss()
        }
        binding.layoutSortSecond.setOnClickListener {
            currentSort = 1
            applySortChecked(currentSort)
            listener.onSortSelected(currentSort, onlyMine)
            dismiss()
        }

        binding.layoutOnlyMine.setOnClickListener {
            // The toggle reports the current sort unchanged, together with the flipped flag.
            onlyMine = !onlyMine
            applySwitch(onlyMine)
            listener.onSortSelected(currentSort, onlyMine)
            dismiss()
        }
    }

    private fun applySortChecked(type: Int) {
        // Any value other than 0 or 1 hides both check marks.
        binding.ivCheckedFirst.visibility = if (type == 0) View.VISIBLE else View.GONE
        binding.ivCheckedSecond.visibility = if (type == 1) View.VISIBLE else View.GONE
    }

    private fun applySwitch(isOn: Boolean) {
        binding.ivOnlyMineSwitch.setImageResource(
            if (isOn) R.drawable.icon_audio_time_open
            else R.drawable.icon_audio_time_close
        )
    }

    override fun onShow() { super.onShow(); isShowing = true }
    override fun onDismiss() { super.onDismiss(); isShowing = false }
}
