/*
 * Shows a centered dialog with the given title, message and confirm label. When showNotice is true
 * it adds a checkbox icon and label that toggle a "no notice" flag. Confirm passes that flag ("0"
 * or "1") to click and dismisses; the close view dismisses without calling click.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import cn.telrilix.R
import com.lxj.xpopup.core.CenterPopupView
import app.binding.WordMemorizeNoticeBinding

@SuppressLint("ViewConstructor")
class WordMemorizeNoticePopup(
    context: Context,
    var title: String,
    var message: String,
    var sureMsg: String,
    var showNotice: Boolean = false,
    var click: (String) -> Unit,
) :
    CenterPopupView(context) {
    var context1: Context? = context
    private var binding: WordMemorizeNoticeBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_memorize_notice
    }

    /**
     * Holds "0" for unchecked and "1" for checked, starting at "0" for each popup instance; when
     * showNotice is false nothing changes it, so click always receives "0".
     */
    private var noNotice = "0"

    companion object {
        const val WORD_MEMORIZE_NOTICE = "WORD_MEMORIZE_NOTICE"
    }

    override fun onCreate() {
        super.onCreate()

        binding = WordMemorizeNoticeBinding.bind(popupImplView)
        binding?.apply {
            tvTitle.text = title
            tvMessage.text = message
            tvSure.text = sureMsg
            if (showNotice) {
                ivNoNoticeCheck.visibility = View.VISIBLE
                noNoticeLabel.visibility = View.VISIBLE
                ivNoNoticeCheck.setOnClickListener {
                    // Flips the flag first, then picks the icon from the new value, so the image
                    // always matches what confirm will report.
                    noNotice = if (noNotice == "0") {
                        "1"
                    } else {
                        "0"
                    }
                    if (noNotice == "1") {
                        ivNoNoticeCheck.setImageResource(R.drawable.agree_checked)
                    } else {
                        ivNoNoticeCheck.setImageResource(R.drawable.agree_normal)
                    }
                }
                noNoticeLabel.setOnClickListener {
                    // The label reuses the icon's click handler, so tapping either toggles the
                    // flag and icon identically.
                    ivNoNoticeCheck.performClick()
                }
            } else {
                ivNoNoticeCheck.visibility = View.GONE
                noNoticeLabel.visibility = View.GONE
            }
        }

        binding?.closeView?.setOnClickListener {
            dismiss()
        }
        binding?.tvSure?.setOnClickListener {
            click(noNotice)
            dismiss()
        }
    }
}
