/*
 * Shows a bottom sheet whose wheel lists each entry's versionName, starting at versionPosition,
 * and reports the user's pick through click. onCreate styles the wheel, fills it, and seeds
 * changeVersion from the starting entry. The wheel listener then overwrites changeVersionPos and
 * changeVersion on each selection. The confirm button passes that pair to click and then closes;
 * cancel closes without calling click.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import cn.telrilix.R
import cn.telrilix.entity.TextbookVersionEntity
import com.blankj.utilcode.util.SizeUtils
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.lxj.xpopup.core.BottomPopupView
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import app.binding.PopupChangeWordVersionBinding

@SuppressLint("ViewConstructor")
class ChangeWordVersionPopup(context: Context, var versionPosition: Int, var versions: List<TextbookVersionEntity>,var click: (Int,String) -> Unit) : BottomPopupView(context) {
    var binding: PopupChangeWordVersionBinding? = null

    /**
     * Index the wheel last settled on. It starts at versionPosition so that confirming without
     * scrolling returns the original index.
     */
    private var changeVersionPos: Int = versionPosition

    private var changeVersion: String = ""
    var context1: Context? = context
    override fun onCreate() {
        super.onCreate()
        binding = PopupChangeWordVersionBinding.bind(popupImplView)

        binding?.cancelBtn?.setOnClickListener {
            dismiss()
        }
        binding?.apply {
            wheelView.indicatorEnabled = false

            wheelView.textColor = Color.parseColor("#666666")
            wheelView.selectedTextColor= Color.parseColor("#EF5817")
            wheelView.textSize = SizeUtils.sp2px(15f).toFloat()
            wheelView.selectedTextSize = SizeUtils.sp2px(15f).toFloat()
            wheelView.isSelectedTextBold = true

            wheelView.setCurtainEnabled(true)
            wheelView.curtainColor = Color.parseColor("#FFF6F2")
            wheelView.curtainCorner = 1
            wheelView.curtainRadius = SizeUtils.dp2px(4f).toFloat()


            // Only onWheelSelected does work here: it records the settled index and its text,
            // which the confirm handler reads later.
            wheelView.onWheelChangedListener = object : OnWheelChangedListener {
                override fun onWheelScrollStateChanged(view: WheelView?, state: Int) {}
                override fun onWheelLoopFinished(view: WheelView?) {}
                override fun onWheelSelected(view: WheelView?, position: Int) {
                    changeVersion = wheelView.data[position].toString()
                    changeVersionPos = position
                }
                override fun onWheelScrolled(view: WheelView?, offset: Int) {}
            }

            val data = arrayListOf<String>()
            versions.forEach { version ->
                data.add(version.versionName)
            }
            // Seeded here because onWheelSelected may not fire if the user never moves the wheel.
            // versions[versionPosition] throws when versionPosition lies outside versions, and so
            // always throws for an empty list.
            changeVersion = versions[versionPosition].versionName
            wheelView.setData(data, versionPosition)
        }

        // If the wheel rests on the third entry, this passes 2 and that entry's name, then closes.
        binding?.confirmBtn?.setOnClickListener {
            click.invoke(changeVersionPos,changeVersion)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_change_word_version
}
