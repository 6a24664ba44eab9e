/*
 * Bottom popup showing the given Resources2DataEntity list in a vertical RecyclerView. Row taps
 * return through the adapter callback, where a view value of "0" dismisses and any other value
 * forwards the item to click. The id field marks the current relation in the adapter: set it
 * before onCreate, or use refreshData afterwards.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PopupAudioListBinding
import cn.telrilix.R
import cn.telrilix.adapter.AudioListAdapter
import cn.telrilix.entity.Resources2DataEntity
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class AudioListPopup(
    context: Context,
    var list: ArrayList<Resources2DataEntity>,
    var click:(Resources2DataEntity)->Unit
): BottomPopupView(context) {

    var binding: PopupAudioListBinding? = null

    private val adapter: AudioListAdapter by lazy {
        // Lazy, so the same adapter instance serves both onCreate and refreshData, whichever
        // touches it first.
        AudioListAdapter { item, position, view ->
            //点击关闭
            if (view == "0") {
                dismiss()
            } else {
                click.invoke(item)
            }

        }
    }

    var id:String = ""
    var context1:Context? = context

    override fun getImplLayoutId(): Int = R.layout.popup_audio_list


    override fun onCreate() {
        super.onCreate()

        binding = PopupAudioListBinding.bind(popupImplView)

        binding?.ivClose?.setOnClickListener {
            dismiss()
        }

        binding?.rvList?.layoutManager =
            LinearLayoutManager(context)
        binding?.rvList?.adapter = adapter

        adapter.currentRelationId = id
        adapter.setNewData(list)
    }

    fun refreshData(id2:String) {
        id = id2
        adapter.currentRelationId = id
        // Rebinds every row so both the previously marked item and the newly marked one repaint.
        adapter.notifyDataSetChanged()
    }
}
