/*
 * Shows a bottom sheet where the user picks a member card package and a payment method, then
 * reports the choice through the click callback. onCreate binds the layout first, then
 * initRecyclerView attaches both adapters and starts the two server requests, and initClick wires
 * the close and confirm buttons. selectedId is shared state: the payment-method fetch seeds it
 * from the item flagged as default, a row tap overwrites it, and confirm reads it together with
 * the card adapter's selectedPosition. Closing reports code 0 with an empty id and no card, and a
 * valid confirm reports code 1 with both selections.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telrilix.R
import cn.telrilix.adapter.PayMethodAdapter
import cn.telrilix.adapter.WordMemberPriceAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.MemberCardEntity
import com.lxj.xpopup.core.BottomPopupView
import app.binding.PopupPayMethod2Binding
import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
import app.common.ToastUtils
/**
 * The callback's Int is 0 when the sheet is closed and 1 when a selection is confirmed; the card
 * argument is null only on close.
 */
@SuppressLint("ViewConstructor")
class PayMethod2Popup(context: Context, var click: (Int, String,MemberCardEntity?) -> Unit) :
    BottomPopupView(context) {

    /**
     * Stays null until onCreate binds the view, and every use goes through safe calls, so nothing
     * is wired before then.
     */
    var binding: PopupPayMethod2Binding? = null
    var context1: Context? = context

    /**
     * Member card list; its selectedPosition is the index confirm uses to pick the card from
     * adapter.data.
     */
    private val adapter: WordMemberPriceAdapter by lazy {
        WordMemberPriceAdapter() {

        }
    }
    // 列表
    private val payMethodAdapter: PayMethodAdapter by lazy {
        // Payment rows get this fixed light background here, while PayMethodPopup builds the same
        // adapter without a color.
        PayMethodAdapter(Color.parseColor("#FAFAFA"))
    }
    // 选中的支付方式
    private var selectedId = ""

    /**
     * 应用系统导航栏高度作为底部边距
     */
    private fun applyNavigationBarMargin() {
        val rootView = getPopupImplView()
        
        // 使用 post 延迟执行，确保 View 已经完成布局
        rootView.post {
            val insets = ViewCompat.getRootWindowInsets(rootView)
            val navigationBarHeight = insets?.getInsets(
                WindowInsetsCompat.Type.navigationBars()
            )?.bottom ?: 0
            
            if (navigationBarHeight > 0) {
                // 找到底部内容的 ConstraintLayout
                val linearLayout = binding?.clContent
                linearLayout?.let {
                    val layoutParams = it.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.bottomMargin = navigationBarHeight
                        it.layoutParams = layoutParams
                        it.requestLayout()
                    }
                }
            }
        }
    }

    /**
     * 获取支付方式
     */
    @SuppressLint("AutoDispose")
    private fun getPayMethod() {
        val apiService = ApiClient.create(ServerApi::class.java)
        apiService.getPayMethod()
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    context1,
                    {
                        // Seeds the selection from the first row whose isDefault is "1"; if no row
                        // has it, selectedId keeps its old value, which starts empty, so confirm
                        // asks the user to choose.
                        for (item in it) {
                            if (item.isDefault == "1") {// 默认选中
                                selectedId = item.payMethodId
                                break
                            }
                        }
                        payMethodAdapter.setNewData(it)
                    },
                    {},
                )
            )
    }
    /**
     * 获获取次卡套餐
     */
    @SuppressLint("AutoDispose")
    private fun getWordCardList() {
        val apiService = ApiClient.create(ServerApi::class.java)
        apiService.getMemberCardList()
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    context1,
                    {
                        // More than three cards use a vertical list, and three or fewer share a
                        // three-column grid, so for example two cards sit side by side in one row;
                        // an empty list also gets the grid.
                        if (it.size>3){
                            binding?.rvMemberCard?.layoutManager=LinearLayoutManager(context1)
                        }else{
                            binding?.rvMemberCard?.layoutManager= GridLayoutManager(context1,3)
                        }
                        // Resets to the first card before the new data arrives, so confirm picks
                        // index 0 unless the user changes it; with zero cards, 0 fails the bounds
                        // check below.
                        adapter.selectedPosition = 0
                        adapter.setNewData(it)
                    },
                    {},
                )
            )
    }


    private fun initClick() {
        binding?.btnClose?.setOnClickListener {
            click(0, "", null)
            dismiss()
        }
        binding?.btnConfirm?.setOnClickListener {
            val selectedPosition = adapter.selectedPosition
            // A card must exist at the selected index before the payment id is checked, so with no
            // cards the user sees the no-card message even if no method is chosen.
            if (selectedPosition >= 0 && selectedPosition < adapter.data.size) {
                if(selectedId.isNotEmpty()){
                    click(1, selectedId, adapter.data[selectedPosition])
                    dismiss()
                }else{
                    ToastUtils.show( "请选择支付方式")
                }
            } else {
                ToastUtils.show( "暂无年卡信息")
            }
        }
    }

    private fun initRecyclerView() {
        binding?.rvPayMethod?.adapter = payMethodAdapter
        // The isDefault flag doubles as the on-screen selection, so the tapped row becomes "1",
        // every other row becomes "0", and the whole list is redrawn.
        payMethodAdapter.setOnItemClickListener { adapter, view, position ->
            val dataList = payMethodAdapter.data
            val size = dataList.size
            for (i in 0 until size) {
                if (i == position) {
                    dataList[i].isDefault = "1"// 点击的当前项目
                } else {
                    dataList[i].isDefault = "0"
                }
            }
            selectedId = dataList[position].payMethodId
            payMethodAdapter.notifyDataSetChanged()
        }

        // Both lists are attached before their requests start, so whichever response arrives first
        // can fill its list; the two fetches do not depend on each other.
        binding?.rvMemberCard?.adapter = adapter
        getWordCardList()
        getPayMethod()
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before initRecyclerView and initClick, because their safe calls on a null
        // binding would silently skip attaching adapters and listeners.
        binding = PopupPayMethod2Binding.bind(getPopupImplView())
        initRecyclerView()
        initClick()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_pay_method_2
    }
}
