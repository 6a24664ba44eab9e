/*
 * Shows a modal dialog pointing to the service agreement and the privacy policy, with confirm and
 * cancel buttons whose handlers the caller supplies. The setters must be called before the dialog
 * is first shown, because onCreate runs bindViews once and hands the stored listeners to the views
 * then; a later setter call never reaches the buttons. Tapping either policy text opens
 * WebActivity with a title and a URL in its extras. cancelable stays false, so outside taps and
 * the back key do not close it, and closing is left to the caller's listeners.
 */
package cn.telrilix.view

import config.AppUrls
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.ui.web.WebActivity

/**
 * 服务协议与隐私协议提示对话框
 */
class UserYinDaoDialog(context: Context) : Dialog(context, R.style.custom_dialog) {
    private var title = ""
    private var content = ""
    private var confirmText = "确定"
    private var cancelText = "取消"
    /**
     * Nothing in this class changes it, so outside-touch and back-key cancellation both stay off.
     */
    private var cancelable = false
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    /**
     * Starts WebActivity from the dialog's context, passing the page title under "title" and
     * AppUrls.USER_AGREEMENT_URL under "url".
     */
    fun openUserAgreement(v: View?) {
        val intent = Intent(context, WebActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", "服务协议")
        bundle.putString(
            "url",
            AppUrls.USER_AGREEMENT_URL
        )
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Works like openUserAgreement, but with the privacy policy title and
     * AppUrls.PRIVACY_POLICY_URL.
     */
    fun openPrivacyPolicy(v: View?) {
        val intent = Intent(context, WebActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", "隐私协议")
        bundle.putString(
            "url",
            AppUrls.PRIVACY_POLICY_URL
        )
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Must run after setContentView, because findViewById searches dialog_user_yindao; a listener
     * still null at this point leaves its button doing nothing when tapped.
     */
    fun bindViews() {
        val tvMessage: TextView = findViewById(R.id.tv_content)
        val tvTitle: TextView = findViewById(R.id.tv_title)
        val mTvCancel = findViewById<TextView>(R.id.tv_2)
        val mTvConfirm = findViewById<TextView>(R.id.tv_1)
        val mVLine = findViewById<View>(R.id.v_1)
        // tv_1 is the confirm button and tv_2 the cancel button.
        mTvConfirm.setOnClickListener(positiveListener)
        mTvCancel.setOnClickListener(negativeListener)
        findViewById<View>(R.id.tv_content_1).setOnClickListener { v -> openUserAgreement(v) }
        findViewById<View>(R.id.tv_content_2).setOnClickListener { v -> openPrivacyPolicy(v) }
    }

    /**
     * Returns this so calls can be chained before show().
     */
    fun setPositiveListener(listener: View.OnClickListener): UserYinDaoDialog {
        this.positiveListener = listener
        return this
    }

    fun setNegativeListener(listener: View.OnClickListener): UserYinDaoDialog {
        this.negativeListener = listener
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val attributes = window?.attributes
        window?.attributes = attributes


        // Dims what lies behind the dialog by half, clears the window background so only the
        // layout draws, and centers the window.
        window?.setDimAmount(0.5f)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_user_yindao)
        setCanceledOnTouchOutside(cancelable)
        setCancelable(cancelable)
        bindViews()
    }
}
