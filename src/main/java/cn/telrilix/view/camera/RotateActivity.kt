/*
 * Lets the user rotate an image, loaded from the "url" extra, in 90-degree steps, then saves the
 * rotated result to the album and returns its path to the caller. initView loads the bitmap into
 * rotatePanel and wires up three buttons. Each rotate click adds 90 to rotateAngle and passes the
 * running total to the panel. Saving goes through processImage, which renders on a background
 * dispatcher via processWithRotation under a 30-second timeout, saves the result as JPEG and
 * finishes with result code 666. The "type" extra is echoed back in every result, and "1" makes
 * close, back and a failed save set RESULT_CANCELED.
 */
package cn.telrilix.view.camera

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.binding.ActivityRotateBinding
import cn.telrilix.R
import cn.telrilix.base.BaseActivity
import com.blankj.utilcode.util.ImageUtils
import com.gyf.immersionbar.ImmersionBar
import app.common.ClickThrottle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException

class RotateActivity : BaseActivity<ActivityRotateBinding>() {

    // 类内部使用lazy初始化url
    private val url by lazy { intent.getStringExtra("url") }
    /**
     * The angle accumulates without wrapping: four clicks give 360, and that total is passed to
     * rotateImage as is.
     */
    var rotateAngle = 0
    /**
     * Defaults to "0" when the extra is absent, so the comparisons with "1" never see null.
     */
    private val type by lazy { intent.getStringExtra("type") ?: "0" }
    private var sourceBitmap: Bitmap? = null
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope. The Main dispatcher
     * means the code after withTimeout, including save2Album, runs on the main thread.
     */
    private val processScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityRotateBinding? = ActivityRotateBinding.inflate(layoutInflater)

    override fun initData() {
        enableEdgeToEdge()
        // Edge-to-edge lets the content draw behind the system bars, so applyInsets pads the root
        // view by their size.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets -> applyInsets(v, insets) }
        ImmersionBar.with(this).statusBarColor(android.R.color.transparent).statusBarDarkFont(false).init()
    }

    override fun initView() {
        binding.apply {
            toolbar.tvTitle.text = "旋转图片"
            // llRefresh finishes with result code 999 and the type extra, without saving anything.
            llRefresh.setOnClickListener { handleConfirm(this@RotateActivity, it) }

            llRotate.setOnClickListener { handleRotateClick(this@RotateActivity, it) }
            // 初始化图片源
            sourceBitmap = ImageUtils.getBitmap(url)
            rotatePanel.addBit(sourceBitmap)

            rotatePanel.reset()

            llSure.setOnClickListener { handleSaveClick(this@RotateActivity, it) }
        }
    }

    override fun initListener() {}

    /**
     * Because the handlers live in the companion, they receive the activity explicitly and can
     * still read its private members, such as type and sourceBitmap.
     */
    companion object {
        private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            return insets
        }

        private fun handleConfirm(activity: RotateActivity, view: View) {
            val intent = Intent().apply {
                putExtra("type", activity.type)
            }
            activity.setResult(999, intent)
            activity.finish()
        }

        private fun handleRotateClick(activity: RotateActivity, view: View) {
            activity.rotateByAngle(90)
        }

        private fun handleSaveClick(activity: RotateActivity, view: View) {
            // Returns early when ClickThrottle reports a rapid repeat call, so one burst of taps
            // starts a single job and dialog.
            if (ClickThrottle.isRapidCall()) return
            // 类型安全访问：验证图片源有效性

            activity.sourceBitmap?.let { source ->
                activity.processImage(activity, source)
            } ?: run {
                activity.showToast("图片解析异常")
            }
        }
    }

    override fun onDestroy() {
        processScope.cancel()
        // The scope is cancelled before the bitmap is recycled, so no new processing is launched
        // on a recycled bitmap.
        sourceBitmap?.recycle()
        super.onDestroy()
    }

    fun processImage(activity: Activity, sourceBitmap: Bitmap) {
        val scope = processScope
        val progressDialog = ProgressDialog(activity).apply {
            // 进度显示
            setMessage("正在处理图片...")
            // The dialog cannot be cancelled, so input stays blocked until a branch of the launch
            // dismisses it.
            setCancelable(false)
            show()
        }

        // 组织数据（带超时保护）
        scope.launch {
            try {
                // An expired timeout is thrown out of withTimeout and lands in the catch blocks
                // below. Errors raised while drawing come back as a failed Result instead.
                val result = kotlinx.coroutines.withTimeout(30000) {
                    processWithRotation(sourceBitmap, binding.rotatePanel, activity)
                }
                progressDialog.dismiss()

                result.onSuccess { bitmap ->
                    StringBuilder().append("processImageWithCoroutine: ")
                        .append(bitmap.width)

                    val save2Album = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
                    if (save2Album == null) {
                        // Only type "1" callers get an explicit RESULT_CANCELED on failure. Other
                        // types leave the default.
                        if (this@RotateActivity.type == "1") {
                            activity.setResult(Activity.RESULT_CANCELED)
                        }
                        this@RotateActivity.showToast("生成图片失败，请重新拍照")
                    } else {
                        val intent = Intent().apply {
                            putExtra("url", save2Album.absolutePath)
                            putExtra("type", this@RotateActivity.type)
                        }
                        // Result code 666 carries the saved file path and the echoed type.
                        activity.setResult(666, intent)
                    }

                    // The activity finishes after both save outcomes, once the failure toast has
                    // been shown.
                    activity.finish()
                }.onFailure { exception ->
                    when (exception) {
                        is TimeoutCancellationException -> {
                            this@RotateActivity.showToast("处理超时")
                        }
                        else -> {
                            this@RotateActivity.showToast("处理失败: ${exception.message}")
                        }
                    }
                }
            } catch (e: TimeoutCancellationException) {
                progressDialog.dismiss()
                this@RotateActivity.showToast("处理超时")
            } catch (e: CancellationException) {
                // Cancelled together with the activity, whose dialog window is already gone.
                if (this@RotateActivity.isDestroyed) throw e
                progressDialog.dismiss()
                this@RotateActivity.showToast("已取消处理")
            }

        }

    }

    suspend fun processWithRotation(sourceBitmap: Bitmap, rotatePanel: RotateImageView, context: Context): Result<Bitmap> = withContext(Dispatchers.Default) {
        try {
            val newRectF = rotatePanel.imageNewRect
            // The output is sized to the panel's imageNewRect, with fractions truncated: 1080.6 by
            // 1920.4 gives 1080x1920. A zero size throws, and the exception is returned as a
            // failure.
            val bitmap = Bitmap.createBitmap(newRectF.width().toInt(), newRectF.height().toInt(), Bitmap.Config.ARGB_8888)

            // 原图完整区域
            val cropRect = Rect(0, 0, sourceBitmap.width, sourceBitmap.height)

            // 单次绘制操作：原图居中，绕目标中心旋转
            val canvas = Canvas(bitmap).apply {
                // Centres the source at its native size. For a 1200x800 output and an 800x1200
                // source, the rect spans 200..1000 by -200..1000. Rotating it 90 degrees about
                // (600,400) fills the output exactly. The shr 1 halves odd sizes downward.
                val dstRect = RectF(newRectF.width() / 2 - (sourceBitmap.width shr 1), newRectF.height() / 2 - (sourceBitmap.height shr 1), sourceBitmap.width + (newRectF.width() / 2 - (sourceBitmap.width shr 1)), sourceBitmap.height + (newRectF.height() / 2 - (sourceBitmap.height shr 1)))
                // The angle comes from the panel, not from the activity's rotateAngle field.
                val rotateAngle = rotatePanel.rotateAngle
                // save and restore confine the rotation to this single draw.
                save()
                rotate(rotateAngle.toFloat(), newRectF.width() / 2, newRectF.height() / 2)
                drawBitmap(sourceBitmap, cropRect, dstRect, null)
                restore()
            }

            Result.success(bitmap)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Returns the bitmap's full bounds from the origin: a 640x480 bitmap gives (0,0,640,480).
     */
    fun getBitmapRectF(bitmap: Bitmap): RectF {
        StringBuilder().append("getBitmapRectF: ").append(bitmap.width.toFloat())
        StringBuilder().append("getBitmapRectF: ").append(bitmap.height.toFloat())
        return RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    // 旋转处理方法
    private fun rotateByAngle(angle: Int) {
        binding.apply {
            rotateAngle += angle
            rotatePanel.rotateImage(rotateAngle)
        }
    }

    // 重置方法
    private fun resetRotation() {
        // The counter and the panel are reset together, so later rotations start again from 0.
        binding.apply {
            rotateAngle = 0
            rotatePanel.rotateImage(0)
        }
    }

    /**
     * Closing the page follows the same result rule as a failed save: only type "1" sets
     * RESULT_CANCELED.
     */
    override fun onClosePage() {
        if (type == "1") {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    override fun onBackPressed() {
        if (type == "1") {
            setResult(Activity.RESULT_CANCELED)
        }
        super.onBackPressed()
    }
}
