/*
 * Centered popup that shows the given title and message and reports the user's answer through
 * click as a string code. onCreate binds the layout that getImplLayoutId names and wires three
 * buttons, and every one of them dismisses the popup.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import cn.telrilix.R
import com.lxj.xpopup.core.CenterPopupView
import app.binding.PopupWordEvaluationBinding

/**
 * 单词评测
 */
@SuppressLint("ViewConstructor")
class WordEvaluationPopup(
    context: Context,
    var title: String,
    var message: String,
    var click: (String) -> Unit
) :
    CenterPopupView(context) {
    private var binding: PopupWordEvaluationBinding? = null
    var context1: Context? = null

    init {
        this@WordEvaluationPopup.context1 = context
    }


    override fun getImplLayoutId(): Int = R.layout.popup_word_evaluation

    override fun onCreate() {
        super.onCreate()
        // The binding is made after super.onCreate, against popupImplView, the content view the
        // base class built from getImplLayoutId.
        binding = PopupWordEvaluationBinding.bind(popupImplView)
        binding?.run {
            title.text = this@WordEvaluationPopup.title
            message.text = this@WordEvaluationPopup.message

            // Close only dismisses and never calls click, so the caller gets no answer when the
            // popup is closed this way.
            close.setOnClickListener {
                dismiss()
            }

            confirm.setOnClickListener {
                // Confirm passes "1" and cancel passes "0", and each calls click before dismiss.
                click("1")
                dismiss()
            }

            cancel.setOnClickListener {
                click("0")
                dismiss()
            }


        }
    }

    companion object

}
