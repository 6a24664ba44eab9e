/*
 * Base of the app's fragments. Each view creation inflates the subclass binding and then calls
 * initView. The loading popup is built on first use and shared by showLoading and dismissLoading.
 * All page-start helpers end in startPage.
 */
package cn.telrilix.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.common.GsonHolder
import app.common.ToastUtils
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import cn.telrilix.view.NetworkFailPopup
import com.zy.base_view.network.LoadingPopup

/**
 * Base of the app's fragments, the counterpart of BaseActivity: inflates the binding, then runs
 * initView once the view exists, and offers the loading popup, toasts and page starts.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * Set in onCreateView, so reading it before the view is created throws.
     */
    lateinit var binding: VB
    var gson: Gson = GsonHolder.getGson()

    /**
     * Built on first use, which needs an attached fragment because of requireContext.
     */
    val loadingPopup: BasePopupView by lazy {
        XPopup.Builder(requireContext())
            .isViewMode(true)
            .hasShadowBg(false)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asCustom(LoadingPopup(requireContext()))
    }

    /**
     * Must return a binding, because onCreateView asserts non-null and a null return throws there.
     */
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB?

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container)!!
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time a view is created, such as on return from the back stack, after binding
        // has been set.
        initView()
    }

    /** The network-failure page over the screen; its button runs retry once a connection is back. */
    fun showRetry(retry: () -> Unit) {
        // Every call builds and shows a new popup, and retry runs from its button.
        XPopup.Builder(requireContext())
            .isViewMode(true)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asCustom(NetworkFailPopup(requireContext()) { retry() })
            .show()
    }

    /** Nothing to show: the page's view is hidden. */
    fun showEmpty() {
        // Only the root is hidden, and the binding stays usable.
        binding.root.visibility = View.GONE
    }

    fun showLoading() {
        loadingPopup.show()
    }

    fun showLoadingMessage(message: String, cancelable: Boolean) {
        showLoading()
    }

    fun dismissLoading() {
        // The guard makes a second dismiss harmless. The first call still builds the lazy popup.
        if (loadingPopup.isShow) {
            loadingPopup.dismiss()
        }
    }

    fun hideLoading() = dismissLoading()

    open fun showToast(message: String?) = ToastUtils.show(message)

    fun showMessage(message: String?) = ToastUtils.show(message)

    fun toast(message: String?) = ToastUtils.show(message)

    fun startPage(target: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(requireContext(), target)
        // Extras are added only when a bundle is given.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * Every method from here to the end starts the page through startPage with the same target and
     * bundle.
     */
    fun navigate(target: Class<*>, bundle: Bundle? = null) = startPage(target, bundle)

    fun navigateTo(target: Class<*>) = startPage(target)

    fun navigateWithBundle(target: Class<*>, bundle: Bundle?) = startPage(target, bundle)

    fun navigateWithArgs(target: Class<*>, bundle: Bundle?) = startPage(target, bundle)

    fun startActivityWithBundle(target: Class<*>, bundle: Bundle?) = startPage(target, bundle)

    fun launchActivity(target: Class<*>, bundle: Bundle? = null) = startPage(target, bundle)

    fun launchActivityWithExtras(target: Class<*>, bundle: Bundle?) = startPage(target, bundle)

    fun openActivity(target: Class<*>, bundle: Bundle? = null) = startPage(target, bundle)

    fun openPage(target: Class<*>, bundle: Bundle? = null) = startPage(target, bundle)
}
