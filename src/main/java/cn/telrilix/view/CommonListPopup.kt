/*
 * Shows a bottom sheet that lists the given entries in a vertical RecyclerView. Tapping an entry
 * passes it to the click callback and then dismisses the popup, while the close button dismisses
 * without calling the callback.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telrilix.R
import cn.telrilix.adapter.CommonListAdapter
import cn.telrilix.entity.CommonListEntity
import com.lxj.xpopup.core.BottomPopupView
import app.binding.PopupCommonListBinding

@SuppressLint("ViewConstructor")
class CommonListPopup(
    context: Context, var list: ArrayList<CommonListEntity>,
    var click: (CommonListEntity) -> Unit,
) :
    BottomPopupView(context) {

    var context1: Context? = context

    override fun onCreate() {
        super.onCreate()
        val binding = PopupCommonListBinding.bind(popupImplView)
        binding.close.setOnClickListener {
            dismiss()
        }
        // The adapter's index argument is ignored; only the tapped entry is passed on.
        val adapter = CommonListAdapter { item, i ->
            click.invoke(item)
            dismiss()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this.context)
        binding.recyclerView.adapter = adapter
        adapter.setNewData(list)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_common_list
    }
}
