/*
 * Shows a bottom sheet that lists practice modes in a three-column grid and reports which one the
 * user taps. onCreate binds the inflated layout, wires the close button to dismiss, then builds
 * the list, adapter and span lookup. Tapping an item whose itemType is 2 passes that item's type
 * string to the click callback and closes the sheet.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import cn.telrilix.R
import cn.telrilix.adapter.ZhuanXiangLianXiAdapter
import cn.telrilix.entity.PracticeItemEntity
import com.lxj.xpopup.core.BottomPopupView
import app.binding.PopupZhuanxianglianxiBinding

@SuppressLint("ViewConstructor")
class ZhuanXiangLianXiPopup(context:Context,var version:String,var click:(type:String)->Unit): BottomPopupView(context) {

    /**
     * Stays null until onCreate binds it to the inflated layout.
     */
    private var binding: PopupZhuanxianglianxiBinding?=null
    private var adapter: ZhuanXiangLianXiAdapter?=null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_zhuanxianglianxi
    }
    override fun onCreate() {
        super.onCreate()
        binding= PopupZhuanxianglianxiBinding.bind(popupImplView)
        binding?.closeView?.setOnClickListener {
            dismiss()
        }
        initRecyclerView()
    }

    private fun initRecyclerView(){
        // List order is grid order, so each item's position here is its cell position.
        val list= mutableListOf<PracticeItemEntity>()
        list.add(PracticeItemEntity("消消乐",R.drawable.icon_word_fun_xxl,R.drawable.shape_10_e9f9f8,"1"))
        list.add(PracticeItemEntity("随身听",R.drawable.icon_word_fun_sht,R.drawable.shape_10_fff7eb,"2"))
        list.add(PracticeItemEntity("拼写测试",R.drawable.icon_word_fun_px,R.drawable.shape_10_eaf7ff,"3"))
        list.add(PracticeItemEntity("汉译英",R.drawable.icon_word_fun_ce,R.drawable.shape_10_fcf0ec,"4"))
        list.add(PracticeItemEntity("英译汉",R.drawable.icon_word_fun_ec,R.drawable.shape_10_eff2fc,"5"))
        list.add(PracticeItemEntity("口语测评",R.drawable.icon_word_kouyu,R.drawable.shape_10_e6fafd,"6"))
        // 标题项（itemType 为 1）
        list.add(PracticeItemEntity("拼写练习", itemTypeInt = 1))
        list.add(PracticeItemEntity("拼写训练",R.drawable.icon_word_pinxie,R.drawable.shape_10_f4f0fc,"7"))
        list.add(PracticeItemEntity("快速刷词",R.drawable.icon_word_fast,R.drawable.shape_10_fcf0ec,"8"))
        list.add(PracticeItemEntity("导出打印",R.drawable.icon_word_print_2,R.drawable.shape_10_eff2fc,"9"))
        // The span lookup and click handler read this field, so it must be set before the
        // RecyclerView uses them.
        adapter= ZhuanXiangLianXiAdapter(list)
        val gridLayoutManager= GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With six items before the title at position 6, the six fill two rows, the
                    // title takes a full row alone, and the last three fill the final row.
                    return if (adapter?.getItemViewType(position) == 1) {
                        3 // 标题占三列
                    } else {
                        1 // 普通项占一列
                    }
                }
            }
        }
        binding?.recyclerView?.layoutManager= gridLayoutManager
        binding?.recyclerView?.adapter=adapter
        // Title rows do nothing on tap, so the sheet stays open.
        adapter?.setOnItemClickListener { _,_, position ->
            val item= adapter?.getItem(position)
            // 只有练习项（itemType 为 2）响应点击
            if(item?.itemType==2){
                item.let {
                    // Sends the item's type string, "1" to "9" for the entries above.
                    click(it.type)
                }
                dismiss()
            }
        }
    }
}
