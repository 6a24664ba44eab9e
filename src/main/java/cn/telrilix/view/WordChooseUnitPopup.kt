/*
 * A bottom sheet that shows units in a three-column grid with single selection. The first unit
 * starts checked, and tapping a cell moves the check to that index and redraws the grid. Confirm
 * passes the unit at currentPos to the callback and then closes the sheet.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import cn.telrilix.R
import cn.telrilix.adapter.WordChooseUnitAdapter
import cn.telrilix.entity.CommonTabEntity
import com.lxj.xpopup.core.BottomPopupView
import app.binding.WordChooseUnitPopupBinding

/**
 * 单词 选择单元
 */
@SuppressLint("ViewConstructor")
class WordChooseUnitPopup(
    context: Context,
    var list: List<CommonTabEntity>,
    var click: (CommonTabEntity) -> Unit
) : BottomPopupView(context) {
    var context1: Context? =context
    private var binding:WordChooseUnitPopupBinding?=null

    /**
     * This is the index into list of the selected unit, and refreshAdapter keeps it in step with
     * the items' check flags.
     */
    private var currentPos=0
    private val adapter by lazy {
        WordChooseUnitAdapter {
           refreshAdapter(it)
        }
    }

    /**
     * Every item's flag is rewritten so that only index pos stays checked; the whole list is
     * refreshed because the previous selection could be any cell.
     */
    private fun refreshAdapter(pos: Int){
        currentPos=pos
        adapter.data.forEachIndexed { index, commonTabEntity ->
            commonTabEntity.setCheck(index==pos)
        }
        adapter.notifyDataSetChanged()
    }


    override fun onCreate() {
        super.onCreate()
        binding = WordChooseUnitPopupBinding.bind(popupImplView)
        if(binding!=null){
            binding?.recyclerView?.layoutManager= GridLayoutManager(context1,3)
            binding?.recyclerView?.addItemDecoration(GridSpacingDecoration())
            binding?.recyclerView?.adapter=adapter
            if(list.isNotEmpty()){
                currentPos=0
                // Only index 0 is set here; the flags of the other units are left as they arrive
                // in list.
                list[0].setCheck(true)
            }
            adapter.setNewData(list)
        }
        binding?.closeView?.setOnClickListener {
            dismiss()
        }
        binding?.confirmView?.setOnClickListener {
            // The bounds check makes confirm do nothing when the list is empty.
            if(list.isNotEmpty()&&currentPos>=0&&currentPos<list.size){
                click.invoke(list[currentPos])
                dismiss()
            }

        }
    }

    override fun getImplLayoutId() = R.layout.popup_word_choose_unit
}
