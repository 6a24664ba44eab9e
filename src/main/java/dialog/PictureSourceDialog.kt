package dialog

import android.annotation.SuppressLint
import android.content.Context
import app.binding.SelectPicDialogBinding
import cn.telrilix.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * Bottom sheet "拍照 / 从相册选择 / 取消" (dialog_select_pic). A pick dismisses the popup and passes
 * SOURCE_CAMERA (1) or SOURCE_ALBUM (2), the types ImageSelectUtil.requestSelect takes. The cancel
 * button, the back key and a touch outside all dismiss it without a pick and run onCancel.
 */
@SuppressLint("ViewConstructor")
class PictureSourceDialog(
    context: Context,
    private val onPick: (Int) -> Unit,
    private val onCancel: (() -> Unit)?
) : BottomPopupView(context) {

    /** No cancel callback; this form also takes onPick as a trailing lambda. */
    constructor(context: Context, onPick: (Int) -> Unit) : this(context, onPick, null)

    companion object {
        const val SOURCE_CAMERA = 1
        const val SOURCE_ALBUM = 2
    }

    private var picked = false

    override fun getImplLayoutId(): Int = R.layout.dialog_select_pic

    override fun onCreate() {
        super.onCreate()
        val binding = SelectPicDialogBinding.bind(popupImplView)
        binding.tv1.setOnClickListener { pick(SOURCE_CAMERA) }
        binding.tv2.setOnClickListener { pick(SOURCE_ALBUM) }
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (!picked) onCancel?.invoke()
        picked = false
    }

    private fun pick(source: Int) {
        picked = true
        dismiss()
        onPick(source)
    }
}
