package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Bottom sheet "拍照 / 从相册选择 / 取消". A pick dismisses the dialog and passes SOURCE_CAMERA (1)
 * or SOURCE_ALBUM (2), the types ImageSelectUtil.requestSelect takes. The cancel button, the back
 * key and a touch outside all cancel it and run onCancel. The views are built in code.
 */
class PictureSourceDialog(
    context: Context,
    private val onPick: (Int) -> Unit,
    private val onCancel: (() -> Unit)?
) : Dialog(context) {

    /** No cancel callback; this form also takes onPick as a trailing lambda. */
    constructor(context: Context, onPick: (Int) -> Unit) : this(context, onPick, null)

    companion object {
        const val SOURCE_CAMERA = 1
        const val SOURCE_ALBUM = 2
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val density = context.resources.displayMetrics.density
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setBackgroundColor(Color.parseColor("#F5F5F5"))
        content.addView(item("拍照", density) { pick(SOURCE_CAMERA) })
        content.addView(item("从相册选择", density) { pick(SOURCE_ALBUM) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = density.toInt() })
        content.addView(item("取消", density) { cancel() },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = (8 * density).toInt() })
        setContentView(content)
        setCanceledOnTouchOutside(true)
        setOnCancelListener { onCancel?.invoke() }
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(android.R.style.Animation_InputMethod)
        }
    }

    private fun pick(source: Int) {
        dismiss()
        onPick(source)
    }

    private fun item(text: String, density: Float, onClick: (View) -> Unit): TextView {
        val view = TextView(context)
        view.text = text
        view.textSize = 16f
        view.setTextColor(Color.parseColor("#333333"))
        view.gravity = Gravity.CENTER
        view.minHeight = (50 * density).toInt()
        view.setBackgroundColor(Color.WHITE)
        view.setOnClickListener(onClick)
        return view
    }
}
