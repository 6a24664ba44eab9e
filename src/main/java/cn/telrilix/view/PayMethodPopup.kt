/*
 * Shows a bottom sheet listing payment methods from the server and reports the chosen method's id
 * through the click callback. onCreate binds the layout, then initRecyclerView attaches the
 * adapter and starts the fetch, and initClick wires the close and confirm buttons. selectedId is
 * the shared state: the fetch seeds it from the row flagged as default, a tap replaces it, and
 * confirm reads it. Closing reports code 0 with an empty id, and confirming reports code 1 with
 * the id only when one is set.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.telrilix.R
import cn.telrilix.adapter.PayMethodAdapter
import cn.telrilix.api.ServerApi
import com.lxj.xpopup.core.BottomPopupView
import app.binding.PopupPayMethodBinding
import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
import app.common.ToastUtils
/**
 * The callback's Int is 0 when the sheet is closed and 1 when confirmed with a non-empty payment
 * method id.
 */
@SuppressLint("ViewConstructor")
class PayMethodPopup(context: Context, var click: (Int, String) -> Unit) :
    BottomPopupView(context) {

    /**
     * Null until onCreate binds the view; the listeners and adapter are attached through safe
     * calls on it.
     */
    var binding: PopupPayMethodBinding? = null
    var context1: Context? = context

    // 列表
    private val payMethodAdapter: PayMethodAdapter by lazy {
        PayMethodAdapter()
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
                        // Takes the first row whose isDefault is "1"; if none is flagged,
                        // selectedId stays empty and confirm shows the prompt instead of
                        // reporting.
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

    private fun initClick() {
        binding?.btnClose?.setOnClickListener {
            click(0, "")
            dismiss()
        }
        binding?.btnConfirm?.setOnClickListener {
            // An empty id means neither a default row nor a tap has chosen a method, so the sheet
            // stays open.
            if (selectedId.isNotEmpty()) {
                click(1, selectedId)
                dismiss()
            }
            else{
                ToastUtils.show( "请选择支付方式")
            }
        }
    }

    private fun initRecyclerView() {
        binding?.rvPayMethod?.adapter = payMethodAdapter
        // Marks only the tapped row with "1" and clears all others, because the same flag drives
        // which row looks selected after notifyDataSetChanged redraws the list.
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
        // Runs after the adapter is attached, so the response fills a list that is already on
        // screen.
        getPayMethod()
    }

    override fun onCreate() {
        super.onCreate()
        // Must precede initRecyclerView and initClick, which reach the views only through this
        // binding.
        binding = PopupPayMethodBinding.bind(getPopupImplView())
        initRecyclerView()
        initClick()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_pay_method
    }
}
