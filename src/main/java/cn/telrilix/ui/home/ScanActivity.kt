/*
 * Runs a QR scanner screen that sends each decoded text, from the live camera or from a picked
 * image, to the server and turns the answer into navigation, a dialog or a stored activation
 * result. Camera frames reach onScanResultCallback, which pauses analysis and calls
 * requestScanResultByCode with type "0". The photo button parses the picked bitmap on a
 * single-thread executor and calls the same method with type "1". handleActionResult routes the
 * server's ScanResultEntity by its actionType. For actionType "1" it starts a second request, and
 * handleActivation handles the ActivateEntity that comes back.
 */
package cn.telrilix.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi

import app.binding.ScanBinding

import app.permission.PermissionUtils

import cn.telrilix.R

import cn.telrilix.api.ServerApi
import cn.telrilix.entity.ActivateEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.ScanResultEntity
import cn.telrilix.ui.book.BookDetailsActivity
import cn.telrilix.ui.resources.PdfActivity
import cn.telrilix.ui.resources.ResourcesAudioActivity
import cn.telrilix.ui.resources.ResourcesList2Activity
import cn.telrilix.ui.resources.ResourcesListActivity
import cn.telrilix.ui.resources.ResourcesVideoActivity
import cn.telrilix.ui.resources.ResourcesZipActivity
import cn.telrilix.ui.resources.TxtActivity
import cn.telrilix.utils.ImageSelectUtil
import cn.telrilix.view.CommonDialog

import com.blankj.utilcode.util.UriUtils
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.king.camera.scan.CameraScan
import com.luck.picture.lib.entity.LocalMedia

import com.king.zxing.util.CodeUtils

import com.king.camera.scan.analyze.Analyzer
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.util.PointUtils
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.google.zxing.Result

import app.network.LifecycleTransformer
import app.network.ResultObserver
import org.greenrobot.eventbus.EventBus
import cn.telrilix.api.ApiClient
import com.hjq.permissions.permission.PermissionLists
import app.common.ClickThrottle
import app.common.PreferenceStore

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Companion helpers take the activity as an explicit parameter and call back into its public
 * members. Image analysis stays off while a code is being handled, so each path that keeps this
 * screen open turns it back on.
 */
class ScanActivity : BarcodeCameraScan1Activity() {
    /**
     * Suffix for the preference key and event tag written on activation. An extra of "3" gives the
     * key "ScanActivity3", and a missing extra gives "ScanActivity0".
     */
    val typeValue: String by lazy { intent.getStringExtra("type") ?: "0" }
    /**
     * One thread, so picked images are parsed one at a time, in the order they were chosen. It is
     * shut down in onDestroy.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        // Hands work to the activity's executor. In this class it is used only to parse a picked
        // image.
        internal fun submitTask(activity: ScanActivity, runnable: Runnable) {
            activity.runInBackground(runnable)
        }

        internal fun onCloseClicked(activity: ScanActivity, view: View) {
            activity.finish()
        }

        internal fun onLightClicked(activity: ScanActivity, view: View) {
            val cameraScan = activity.getCameraScan()
            // Sets the torch to the opposite of its current state, so each tap toggles it.
            cameraScan.enableTorch(!cameraScan.isTorchEnabled)
        }

        internal fun onPhotoClicked(activity: ScanActivity, view: View) {
            // Opens the picker. The listener receives the chosen item and loads it from its real
            // path.
            ImageSelectUtil.INSTANCE.requestSelect(2, activity, false, false, 1, object : ImageSelectUtil.FileUrlListener {
                override fun onFileSelected(localMedia: LocalMedia, list: List<LocalMedia>?) {
                    val file = File(localMedia.realPath)
                    try {
                        // The bitmap is loaded here, on the listener's thread, before the task is
                        // queued, and only QR parsing runs on the executor. A failed load is
                        // printed and no request is made.
                        val bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver, UriUtils.file2Uri(file))
                        submitTask(activity) {
                            decodeBitmapAndScan(bitmap, activity)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                private fun decodeBitmapAndScan(bitmap: Bitmap, activity: ScanActivity) {
                    // Parsing runs off the main thread. The result goes back through runOnUiThread
                    // because the request and any dialog or navigation that follows touch views.
                    val text = CodeUtils.parseQRCode(bitmap)
                    activity.runOnUiThread {
                        scanDecodedText(activity, text)
                    }
                }

                private fun scanDecodedText(activity: ScanActivity, text: String?) {
                    // A null parse result becomes the text "null" through toString().
                    // requestScanResultByCode treats that like an empty code and just resumes
                    // scanning.
                    activity.requestScanResultByCode(text.toString(), "1")
                }
            })
        }

        // Picks what the server's answer does by comparing actionType as a string. "1" asks for
        // activation, "2" opens book details, "3.1" and "3.2" open two different resource lists,
        // and "4" opens a viewer chosen by resourceType. Any other value shows the decoded text in
        // a dialog. Each branch that opens another screen also finishes this one, so going back
        // skips the scanner.
        internal fun handleActionResult(activity: ScanActivity, code: String, type: String, scanResultEntity: ScanResultEntity) {
            if (scanResultEntity.actionType == "1") {
                // The same code goes to a second endpoint, and handleActivation receives its
                // answer.
                activity.requestScanResult(code, type)
            } else if (scanResultEntity.actionType == "2") {
                val bundle = Bundle()
                bundle.putString("id", scanResultEntity.bookId)
                bundle.putString("tabId", scanResultEntity.tabId)
                val intent = Intent(activity, BookDetailsActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
                activity.finish()
            } else if (scanResultEntity.actionType == "3.1") {
                val bundle = Bundle()
                bundle.putString("id", scanResultEntity.catalogId)
                bundle.putString("tabId", scanResultEntity.tabId)
                bundle.putString("title", scanResultEntity.catalogName)
                bundle.putString("bookId", scanResultEntity.bookId)
                bundle.putString("path", scanResultEntity.path)
                // Unlike the "3.2" list, this one also gets the tab, the book id and the path.
                val intent = Intent(activity, ResourcesList2Activity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
                activity.finish()
            } else if (scanResultEntity.actionType == "3.2") {
                val bundle = Bundle()
                bundle.putString("id", scanResultEntity.catalogId)
                bundle.putString("title", scanResultEntity.catalogName)
                val intent = Intent(activity, ResourcesListActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
                activity.finish()
            } else if (scanResultEntity.actionType == "4") {
                // Only resource types 2, 3, 4, 9 and 10 open a screen. Any other type resumes
                // scanning on this screen.
                if (scanResultEntity.resourceType == "2") {
                    // Video and audio screens get the resource as "id" and its catalog as "id2".
                    // Zip, PDF and text screens get only "id".
                    val bundle = Bundle()
                    bundle.putString("id", scanResultEntity.relationId)
                    bundle.putString("id2", scanResultEntity.catalogId)
                    val intent = Intent(activity, ResourcesVideoActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                    activity.finish()
                } else if (scanResultEntity.resourceType == "3") {
                    val bundle = Bundle()
                    bundle.putString("id", scanResultEntity.relationId)
                    bundle.putString("id2", scanResultEntity.catalogId)
                    bundle.putString("state", "0")
                    val intent = Intent(activity, ResourcesAudioActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                    activity.finish()
                } else if (scanResultEntity.resourceType == "4") {
                    val bundle = Bundle()
                    bundle.putString("id", scanResultEntity.relationId)
                    val intent = Intent(activity, ResourcesZipActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                    activity.finish()
                } else if (scanResultEntity.resourceType == "9") {
                    val bundle = Bundle()
                    bundle.putString("id", scanResultEntity.relationId)
                    val intent = Intent(activity, PdfActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                    activity.finish()
                } else if (scanResultEntity.resourceType == "10") {
                    val bundle = Bundle()
                    bundle.putString("id", scanResultEntity.relationId)
                    val intent = Intent(activity, TxtActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    // There is nothing to open, so analysis is switched back on. Passing an empty
                    // list clears the drawn point.
                    activity.getCameraScan().setAnalyzeImage(true)
                    activity.viewfinderView.showResultPoints(ArrayList())
                }
            } else if (scanResultEntity.actionType == "5") {
                // The variable is declared before it is assigned so that the button lambdas can
                // dismiss their own dialog. Back cannot close it, so the user must choose: confirm
                // resumes analysis and clears the point, and cancel leaves the screen.
                var commonDialog: CommonDialog? = null
                commonDialog = CommonDialog(activity)
                    .setTitleText("提示")
                    .setConfirmButton("继续扫码") { view ->
                        val cameraScan2 = activity.getCameraScan()
                        cameraScan2.setAnalyzeImage(true)
                        activity.viewfinderView.showResultPoints(ArrayList())
                        commonDialog?.dismiss()
                    }.setCancelButton("返回") { view ->
                        commonDialog?.dismiss()
                        activity.finish()
                    }.setCanBack(false)
                    .setMessage("二维码内容:${scanResultEntity.codeStr}")
                commonDialog?.show()
            } else {
                // Any actionType not matched above gets the same two-button dialog, which shows
                // codeStr.
                var commonDialog: CommonDialog? = null
                commonDialog = CommonDialog(activity)
                    .setTitleText("提示")
                    .setConfirmButton("继续扫码") { view ->
                        val cameraScan2 = activity.getCameraScan()
                        cameraScan2.setAnalyzeImage(true)
                        activity.viewfinderView.showResultPoints(ArrayList())
                        commonDialog?.dismiss()
                    }.setCancelButton("返回") { view ->
                        commonDialog?.dismiss()
                        activity.finish()
                    }.setCanBack(false)
                    .setMessage("二维码内容:${scanResultEntity.codeStr}")
                commonDialog?.show()
            }
        }

        internal fun ignoreError(th: Throwable) {
            // Errors are ignored here.
        }

        // Reacts to the activation answer by its isSuccess string. "0" shows errMsg in the
        // keep-scanning-or-leave dialog. Any other value stores the entity and closes the screen.
        internal fun handleActivation(activity: ScanActivity, activateEntity: ActivateEntity) {
            if (activateEntity.isSuccess() == "0") {
                var commonDialog: CommonDialog? = null
                commonDialog = CommonDialog(activity)
                    .setTitleText("提示")
                    .setConfirmButton("继续扫码") { view ->
                        val cameraScan2 = activity.getCameraScan()
                        cameraScan2.setAnalyzeImage(true)
                        activity.viewfinderView.showResultPoints(ArrayList())
                        commonDialog?.dismiss()
                    }.setCancelButton("返回") { view ->
                        commonDialog?.dismiss()
                        activity.finish()
                    }.setCanBack(false)
                    .setMessage(activateEntity.errMsg)
                commonDialog?.show()
            } else if (activateEntity.isSuccess() == "2") {
                // The entity is saved as JSON under "ScanActivity" plus typeValue. Then the screen
                // finishes and an EventMessage carrying that same key is posted. The write comes
                // before the post, so a subscriber that reads the key when the event arrives finds
                // the new value.
                PreferenceStore.getInstance().put("ScanActivity" + activity.typeValue, Gson().toJson(activateEntity))
                activity.finish()
                EventBus.getDefault().post(EventMessage("ScanActivity" + activity.typeValue))
            } else {
                PreferenceStore.getInstance().put("ScanActivity" + activity.typeValue, Gson().toJson(activateEntity))
                activity.finish()
                EventBus.getDefault().post(EventMessage("ScanActivity" + activity.typeValue))
            }
        }

        internal fun ignoreScanError(th: Throwable) {
            // Errors are ignored here.
        }
    }

    /**
     * Queues the runnable on the single-thread executor, where it runs after any earlier task.
     */
    fun runInBackground(runnable: Runnable) {
        executor.execute(runnable)
    }

    override fun onDestroy() {
        // shutdown() stops new tasks from being accepted. A parse that is already queued still
        // runs.
        executor.shutdown()
        super.onDestroy()
    }

    /**
     * 显示扫描结果点。
     */
    fun drawResultPoints(analyzeResult: AnalyzeResult<Result>) {
        // Shows one point at the centre of the found corners. The corners are averaged in image
        // coordinates, and PointUtils.transform maps that average into viewfinder coordinates
        // using the image and view sizes. Corners at (100,100), (300,100), (300,300) and (100,300)
        // average to (200,200) before mapping.
        val imageWidth = analyzeResult.imageWidth
        val imageHeight = analyzeResult.imageHeight
        val resultPoints = analyzeResult.result.resultPoints

        // The size check keeps the division below from running with a count of zero. With no
        // points, nothing is drawn.
        if (resultPoints.size > 0) {
            val points = ArrayList<Point>()
            //计算中心点
            var positionX = 0f
            var positionY = 0f
            for (point in resultPoints) {
                positionX += point.x
                positionY += point.y
            }
            val pointCount = resultPoints.size.toFloat()
            // toInt() truncates the averages to whole pixels. A sum of 601 over 4 points gives
            // 150.25, which becomes 150.
            val point = PointUtils.transform((positionX / pointCount).toInt(), (positionY / pointCount).toInt(), imageWidth, imageHeight, viewfinderView.width, viewfinderView.height)
            points.add(point)
            viewfinderView.showResultPoints(points)
        }
    }

    /**
     * Sends a decoded code to qrcodeScanResult and routes the answer to handleActionResult.
     * LifecycleTransformer ties the request to this activity. The throttled path only re-enables
     * analysis and leaves any drawn point on screen.
     */
    @SuppressLint("AutoDispose")
    @OptIn(UnstableApi::class) fun requestScanResultByCode(code: String, type: String) {
        // A call that comes too soon after the previous one is dropped here with no request, and
        // scanning resumes.
        if (ClickThrottle.isRapidCall()) {
            getCameraScan().setAnalyzeImage(true)
            return
        }
        // Empty text and the literal text "null" make no request. Both resume analysis and clear
        // the point. A request error does the same after ignoreError.
        if (code.isNotEmpty() && code != "null") {
            ApiClient.create(ServerApi::class.java)
                .qrcodeScanResult(code)
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(this, { entity -> handleActionResult(this, code, type, entity) }, { t -> ignoreError(t); getCameraScan().setAnalyzeImage(true); viewfinderView.showResultPoints(ArrayList()) }))
        } else {
            getCameraScan().setAnalyzeImage(true)
            viewfinderView.showResultPoints(ArrayList())
        }
    }

    /**
     * Second request, made for an actionType "1" code. Its answer goes to handleActivation, and
     * its errors resume scanning and clear the point, the same as the first request.
     */
    @SuppressLint("AutoDispose") fun requestScanResult(code: String, type: String) {
        if (code.isNotEmpty() && code != "null") {
            ApiClient.create(ServerApi::class.java)
                .scanResult(code)
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(this, { entity -> handleActivation(this, entity) }, { t -> ignoreScanError(t); getCameraScan().setAnalyzeImage(true); viewfinderView.showResultPoints(ArrayList()) }))
        } else {
            getCameraScan().setAnalyzeImage(true)
            viewfinderView.showResultPoints(ArrayList())
        }
    }

    override fun createAnalyzer(): Analyzer<Result>? {
        return MultiFormatAnalyzer(DecodeConfig().apply {
            // The analyzer looks only for QR codes. Try-harder is on, which trades speed for more
            // reliable detection. QR_CODE_HINTS carries both (QR_CODE format and TRY_HARDER).
            setHints(DecodeFormatManager.QR_CODE_HINTS)
        })
    }

    override fun onScanResultCallback(analyzeResult: AnalyzeResult<Result>) {
        // Analysis is paused first so that frames arriving while this code is handled do not start
        // more requests.
        getCameraScan().setAnalyzeImage(false)
        drawResultPoints(analyzeResult)
        requestScanResultByCode(analyzeResult.result.text, "0")
    }

    override fun bindCameraScan(cameraScan: CameraScan<Result>) {
        super.bindCameraScan(cameraScan)
        // Enables the beep on a successful scan, after super has bound the scanner.
        cameraScan.setPlayBeep(true)
    }

    override fun initViews() {
        super.initViews()
        // Full-screen with transparent bars and light status-bar content, so the camera preview
        // fills the screen.
        ImmersionBar.with(this)
            .fullScreen(true)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.transparent)
            .init()
        // Each click goes through a companion helper that receives this activity.
        findViewById<View>(R.id.iv_close).setOnClickListener { onCloseClicked(this, it) }
        findViewById<View>(R.id.ll_light).setOnClickListener { onLightClicked(this, it) }
        findViewById<View>(R.id.ll_photo).setOnClickListener { onPhotoClicked(this, it) }
    }

    override fun handlePermissionResult(permissions: Array<String>, grantResults: IntArray) {
        // The library helper checks that CAMERA is among the granted results. If it is, the camera
        // starts at once.
        if (com.king.camera.scan.util.PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA, permissions, grantResults)) {
            startCamera()
        } else {
            // Otherwise the camera permission is requested again through the app's permission
            // helper, and startCamera runs in its callback.
            val mPermissionList = arrayListOf(PermissionLists.getCameraPermission())
            PermissionUtils.requestFromActivity(this, mPermissionList) {
                startCamera()
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ScanBinding? {
        return null
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan
    }

    override fun initView() {
    }
}
