/*
 * A dialog with a title, an optional HTML message and confirm and cancel buttons, set up through
 * chained setters that only store values in fields. onCreate inflates the layout, applies the
 * cancelable flag and calls populateViews, which copies the fields into the views. Setters must
 * therefore run before the dialog is first created, or their values reach the views only when
 * populateViews runs again. onAttachedToWindow dims what lies behind and centers the window on a
 * transparent background.
 */
package cn.telrilix.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView

import cn.telrilix.R

class CommonDialog(context: Context) : Dialog(context, R.style.custom_dialog) {

    @JvmField
    var confirmListener: View.OnClickListener? = null

    @JvmField
    var cancelListener: View.OnClickListener? = null

    @JvmField
    var singleButton: Boolean = false

    @JvmField
    var message = ""

    @JvmField
    var title = ""

    @JvmField
    var confirmText = "确定"

    @JvmField
    var cancelText = "取消"

    @JvmField
    var cancelable = true

    fun populateViews() {
        val tv1 = findViewById<TextView>(R.id.tv_content)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        // An empty message removes the content view from layout, while the title is always set,
        // even to an empty string.
        if (message.isEmpty()) {
            tv1.visibility = View.GONE
        } else {
            // The message is parsed as HTML, so tags in it are rendered as markup rather than
            // shown as text.
            tv1.text = Html.fromHtml(message)
            tv1.visibility = View.VISIBLE
        }
        tvTitle.text = Html.fromHtml(title)
        val confirmView = findViewById<TextView>(R.id.tv_2)
        confirmView.text = confirmText
        // Neither listener is wrapped with a dismiss call, so closing the dialog is left to the
        // listener.
        confirmView.setOnClickListener(confirmListener)
        val cancelView = findViewById<TextView>(R.id.tv_1)
        val divideLine = findViewById<View>(R.id.v_1)
        cancelView.text = cancelText
        cancelView.setOnClickListener(cancelListener)
        // There is no else branch, so once hidden the cancel button and divider stay hidden on
        // later populateViews calls.
        if (singleButton) {
            cancelView.visibility = View.GONE
            divideLine.visibility = View.GONE
        }
    }

    /**
     * 是否可以返回
     */
    fun setCanBack(canBack: Boolean): CommonDialog {
        cancelable = canBack
        return this
    }

    fun setMessage(msg: String) = apply {
        message = msg
    }

    fun setCancelButton(name: String, listener: View.OnClickListener): CommonDialog {
        cancelText = name
        cancelListener = listener
        return this
    }

    fun setConfirmOnly(name: String, listener: View.OnClickListener): CommonDialog {
        // Only this setter turns on single-button mode, and setConfirmButton never turns it off
        // again.
        singleButton = true
        confirmText = name
        confirmListener = listener
        return this
    }

    fun setConfirmButton(name: String, listener: View.OnClickListener): CommonDialog {
        confirmText = name
        confirmListener = listener
        return this
    }

    fun setTitleText(msg: String): CommonDialog {
        title = msg
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val params = window?.attributes
        window?.attributes = params
        // A dim of 0.5 half-darkens the screen behind the dialog.
        window?.setDimAmount(0.5f)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_common)
        // The flag is read only here, so a setCanBack call after creation changes neither back-key
        // nor outside-touch cancelling.
        setCanceledOnTouchOutside(cancelable)
        setCancelable(cancelable)
        populateViews()
    }


}
