/*
 * Collects course feedback (text, a problem type and up to four pictures), then submits it with
 * device details and the course id taken from the intent. Submitting first checks the input. It
 * may also package the network speed log into a new file and upload it on its own. Each picture is
 * uploaded with credentials fetched for it, and the feedback is saved once every picture has been
 * counted as done or failed. The photos list always ends with an add placeholder while it holds
 * fewer than four pictures, and the problem types list keeps exactly one entry checked.
 */
package cn.telrilix.ui.course

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CourseFeedbackBinding
import app.common.ClickThrottle
import config.ConfigKeys
import common.HarmonyUtils
import app.common.PreferenceStore
import app.common.ToastUtils
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver
import dialog.PictureSourceDialog
import cn.telrilix.R
import cn.telrilix.adapter.ChoosePicAdapter
import cn.telrilix.adapter.ProblemTypeAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.PhotoBean
import cn.telrilix.entity.ProblemTypeEntity
import cn.telrilix.entity.STSInfoBean
import cn.telrilix.utils.CommonUtils
import cn.telrilix.utils.CosImageUploader
import cn.telrilix.utils.ImageSelectUtil
import cn.telrilix.utils.NetworkSpeedLogger
import cn.telrilix.utils.ToWxUtils
import cn.telrilix.view.CommonDialog
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.util.Date
import java.util.HashMap
import java.util.UUID

/**
 * Screen state lives in fields shared between the click handler, the picker callback and the
 * upload callbacks, so only one submission's counters should be in flight at a time.
 */
class CouerseFeedbackActivity : BaseActivity<CourseFeedbackBinding>() {

    /**
     * Intent extras are read lazily on first use and fall back to an empty string when absent, so
     * the params and log header never hold null.
     */
    private val resourceId: String by lazy { intent.getStringExtra("id") ?: "" }
    private val courseName: String by lazy { intent.getStringExtra("name") ?: "" }
    private   val playUrl: String by lazy { intent.getStringExtra("url") ?: "" }

    /**
     * Entries with type 1 are chosen pictures and type 2 is the add placeholder; this list is what
     * photoAdapter shows.
     */
    var photos = arrayListOf<PhotoBean>()
    var problemTypes = arrayListOf<ProblemTypeEntity>()

    private val photoAdapter: ChoosePicAdapter by lazy {
        ChoosePicAdapter(ArrayList(), ::onPhotoAction)
    }

    private val problemTypeAdapter: ProblemTypeAdapter by lazy {
        // The dialog is shown only for one fixed type key. The tapped type is selected either way.
        ProblemTypeAdapter { item, position ->
            if (item.key == "1222098927937019904") {
                // Declared nullable before it is assigned so the button lambdas can dismiss the
                // same dialog they belong to.
                var dialog : CommonDialog? = null
                dialog = CommonDialog(this).setTitleText("紧急问题，<br>添加技术人员微信反馈解决").setConfirmButton("去添加") { v ->

                    ToWxUtils.INSTANCE.launchMiniProgramWithUrl(this,"https://support.example/36o2p7")

                    dialog?.dismiss()

                }.setCancelButton("暂不添加"){

                    dialog?.dismiss()
                } .setMessage("")
                dialog?.show()
            }
            selectProblemType(position)
        }
    }

    /**
     * Holds the key of the checked problem type. It is empty until types load or the user taps
     * one, and submit refuses to send while it is empty.
     */
    var selectedType: String = ""

    // ===== init =====

    @SuppressLint("AutoDispose", "SetTextI18n")
    override fun initData() {
        binding.toolbar.tvTitle.text = "课程反馈"

        binding.rvType.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.rvType.adapter = problemTypeAdapter

        binding.tvCatalogName.text = "当前小节：$courseName"

        loadProblemTypes()

        binding.rvPic.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.rvPic.adapter = photoAdapter

        // Seeds the list with only the add placeholder, so the picture row starts with a single
        // add tile.
        val addPhoto = PhotoBean().apply { type = 2 }
        photos.add(addPhoto)
        photoAdapter.setNewData(photos)
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enables submit as soon as any text exists; the click handler still requires at
                // least ten trimmed characters.
                binding.tvSubmit.isEnabled = s.toString().length > 0

                if (s.toString().length > 0){
                    // The counter shows the current length highlighted over 100. For example, 37
                    // characters shows 37/100, and at exactly 100 the limit is highlighted too.
                    var str = """<font color='#F5804E'>${s.toString().length}</font>/${if (s.toString().length == 100) "<font color='#F5804E'>${s.toString().length}</font>" else "100"}"""
                    binding.tvNum.text = Html.fromHtml(str,Html.FROM_HTML_MODE_LEGACY)
                }else{
                    binding.tvNum.text = """0/100"""
                }
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        binding.tvSubmit.setOnClickListener {
            // Trimmed text is checked, so ten spaces plus one letter counts as one character and
            // is rejected.
            if (binding.etContent.text.toString().trim().length < 10) {
                showToast(getString(R.string.feedback_notice))
                return@setOnClickListener
            }

            if (selectedType.isEmpty()) {
                showToast(getString(R.string.feedback_type))
                return@setOnClickListener
            }

            // Runs after validation so a rejected tap still shows its toast; rapid repeat taps on
            // valid input are ignored.
            if (ClickThrottle.isRapidCall()) {
                return@setOnClickListener
            }

            showLoading()

            // allowContact is sent as "1" or "0" from the checkbox, and source packs build and
            // device fields into one comma-separated string.
            val params = hashMapOf(
                "content" to binding.etContent.text.toString(),
                "allowContact" to if (binding.ckbAgree.isChecked) "1" else "0",
                "type" to selectedType,
                "resourceId" to resourceId,
                "source" to (
                        "version:${AppUtils.getAppVersionName()},Product:${Build.PRODUCT},VERSION_CODES.BASE:${Build.VERSION_CODES.BASE},system:${Build.DISPLAY}," +
                                "MODEL:${Build.MODEL},BRAND:${Build.BRAND},CPU_ABI:${Build.CPU_ABI},SDK:${Build.VERSION.SDK},VERSION.RELEASE:${Build.VERSION.RELEASE}," +
                                "INCREMENTAL:${Build.VERSION.INCREMENTAL},鸿蒙:${HarmonyUtils.isHarmony()}" +
                                (if (HarmonyUtils.isHarmony()) ",getHarmonyVersion:${HarmonyUtils.getHarmonyVersion()},getHarmonyDisplayVersion:${HarmonyUtils.getHarmonyDisplayVersion()}" else "") +
                                            ",CHANNL:${CommonUtils.getAppChannel(this@CouerseFeedbackActivity)}"
                        )
            )

            val urls = arrayListOf<String>()
            // Counters are single-element arrays so the asynchronous upload callbacks can update
            // the values shared across all pictures.
            val uploadNum = intArrayOf(0)
            var total = intArrayOf(0)
            photoAdapter.data.forEach {
                // total counts only real pictures, so the placeholder never counts toward uploads.
                if (it.type == 1) total[0]++
            }

            // A missing log path becomes an empty path, which fails the exists check and skips the
            // whole log step.
            val f = File(NetworkSpeedLogger.INSTANCE.getLogFilePath()?:"")
            if (f.exists() && f.length() != 0L) {



            // 准备日志文件
            val dateString = TimeUtils.date2String(Date(), "yyyy-MM-ddHH:mm:ss")
            val departmentId = PreferenceStore.getInstance().getString(ConfigKeys.DEPARTMENT_ID)
            val random = java.util.UUID.randomUUID().toString()
            val currentTimeMillis = System.currentTimeMillis()
            // Department id, timestamp, random UUID and millis combine into a file name meant not
            // to clash with earlier uploads.
            val fileName = "app_speed_log_${departmentId}_${dateString}_${random}${currentTimeMillis}_android.log"


                // The copy is built under the app's private files directory; the directory is
                // created if missing.
                val logDir = File(filesDir, "logs").also { if (!it.exists()) it.mkdirs() }
                val newLogFile = File(logDir, fileName)

                // The file is written in three passes: a header line with user info, course id and
                // play url, then "[", the existing log bytes, and "]".
                try {
                    // 写入用户信息和前缀
                    FileWriter(newLogFile, false).use { writer ->
                        writer.write("userInfo:" + PreferenceStore.getInstance().getValue(ConfigKeys.USER_INFO) + "${resourceId}播放url:${playUrl}")
                        writer.write("\n")
                        writer.write("[")
                    }

                    // 追加原有日志内容
                    if (f.exists() && f.length() != 0L) {
                        FileOutputStream(newLogFile, true).use { fos ->
                            FileInputStream(f).use { fis ->
                                fis.copyTo(fos)
                            }
                        }
                    }

                    // 写入结尾符
                    FileWriter(newLogFile, true).use { writer ->
                        writer.write("]")
                    }


                    // The log upload runs on its own and is not awaited. Feedback submission below
                    // goes ahead whatever its outcome.
                    ApiClient.create(ServerApi::class.java).getSTSInfo(fileName, "3")
                        .subscribe(ResultObserver<STSInfoBean>(this@CouerseFeedbackActivity, { bean ->

                            CosImageUploader.INSTANCE.upload(newLogFile, bean, "2") { success, url ->
                                if (success == 1) {
                                    // Only a successful upload deletes the copy and restarts the
                                    // speed log, so a failed upload leaves the source log
                                    // untouched for next time.
                                    newLogFile.delete()
                                    NetworkSpeedLogger.INSTANCE.recreateLogFile()
                                }

                            }

                        }, { }, false))
                } catch (e: IOException) {
                    // 日志写入失败时继续提交反馈
                }
            }


            // With no pictures the feedback is sent at once without a urls entry.
            if (total[0] == 0) {
                submitFeedback(params)
            } else {
                photoAdapter.data.forEach { photo ->
                    if (photo.type == 1) {
                        val imageFile = File(photo.photo.compressPath)
                        // Each picture requests its own credentials, keyed by its file extension,
                        // before it uploads.
                        val e = ApiClient.create(ServerApi::class.java).getSTSInfo(FileUtils.getFileExtension(imageFile), "2")
                        e.compose(LifecycleTransformer(this@CouerseFeedbackActivity))
                            .subscribe(ResultObserver<STSInfoBean>(this@CouerseFeedbackActivity, {
                                uploadPicture(imageFile, urls, uploadNum, total, params,this@CouerseFeedbackActivity, it)
                            },
                                {
                                    // A failed credential request still advances the counter; the
                                    // last picture counted ends the upload as a failed upload does.
                                    uploadNum[0]++
                                    ToastUtils.show(getString(R.string.update_pic_fail))
                                    onLastUploadFailed(urls, uploadNum, total, params)
                                }, false))
                    }
                }

            }
        }
    }

    // ===== Problem Type =====

    @SuppressLint("AutoDispose")
    fun loadProblemTypes() {
        // On success the first type is pre-checked and selected, so submit can go ahead without a
        // tap.
        ApiClient.create(ServerApi::class.java).typeList
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver<List<ProblemTypeEntity>>(this, {
                problemTypes.clear()
                problemTypes.addAll(it)
                if (problemTypes.isNotEmpty()) {
                    problemTypes[0].check = true
                    selectedType = problemTypes[0].key
                }
                problemTypeAdapter.setNewData(problemTypes)
            }, { }))
    }

    private fun selectProblemType(position: Int) {
        // Single choice: every entry is rewritten, so exactly the tapped index ends up checked and
        // its key becomes selectedType.
        problemTypes.forEachIndexed { index, entity ->
            val checked = index == position
            entity.check = checked
            if (checked) selectedType = entity.key
        }
        problemTypeAdapter.notifyDataSetChanged()
    }

    // ===== Photo =====

    fun onPhotoAction(position: Int, flag: Int) {
        // Flag 0 opens the picker and 1 removes the picture; any other flag is ignored.
        when (flag) {
            0 -> openPhotoPicker(position)
            1 -> removePhoto(position)
        }
    }

    private fun openPhotoPicker(position: Int) {
        val dialog = PictureSourceDialog(this) { type ->
            val selected = photoAdapter.data.filter { it.type == 1 }.map { it.photo }
            ImageSelectUtil.INSTANCE.setSelectedMedia(selected)
            ImageSelectUtil.INSTANCE.requestSelect(
                type,
                this,
                false,
                true,
                4,
                object : ImageSelectUtil.FileUrlListener {
                    override fun onFileSelected(url: LocalMedia, result: List<LocalMedia>?) {
                        // An empty or null result leaves the current photos unchanged.
                        if (result.isNullOrEmpty()) return

                        val newPhotos = ArrayList<PhotoBean>()

                        // 类型为 0 时先保留已存在的图片
                        if (type == 0) {
                            // For source type 0 the existing pictures are kept and the new ones
                            // appended; for other sources the result replaces them.
                            photos.filter { it.type == 1 }.forEach { newPhotos.add(it) }
                        }

                        result.forEach { media ->
                            if (media != null) {
                                newPhotos.add(PhotoBean().apply {
                                    this.type = 1
                                    this.photo = media
                                })
                            }
                        }

                        // Caps the list at four: with 2 kept and 1 new, 3 pictures plus the
                        // placeholder are shown. With 2 kept and 3 new, only the first 4 stay and
                        // no placeholder is added.
                        if (newPhotos.size < 4) {
                            newPhotos.add(PhotoBean().apply { this.type = 2 })
                            photos.clear()
                            photos.addAll(newPhotos)
                            photoAdapter.setNewData(photos)
                        } else {
                            photos.clear()
                            for (i in 0 until 4) {
                                photos.add(newPhotos[i])
                            }
                            photoAdapter.setNewData(photos)

                        }
                    }
                }
            )
        }
        dialog.show()
    }

    private fun removePhoto(position: Int) {
        // Position is the adapter index, which matches photos because the adapter was given this
        // list.
        photos.removeAt(position)
        if (photos.isNotEmpty() && photos.size < 4) {
            // The placeholder comes back after removal, so 4 pictures minus one gives 3 pictures
            // plus the add tile.
            if (photos[photos.size - 1].type != 2) {
                photos.add(PhotoBean().apply { type = 2 })
            }
        }
        photoAdapter.notifyDataSetChanged()
    }

    // ===== Upload =====

    private fun uploadPicture(
        imageFile: File,
        urls: ArrayList<String>,
        uploadNum: IntArray,
        total: IntArray,
        params: HashMap<String, String>,
        activity: CouerseFeedbackActivity,
        bean: STSInfoBean
    ) {
        // Each result, success or failure, advances the shared counter once; the callback that
        // brings it equal to total decides the submission.
        CosImageUploader.INSTANCE.upload(imageFile, bean, "1") { success, uploadedUrl ->
            if (success == 1) {
                urls.add(uploadedUrl)
                uploadNum[0]++
                if (uploadNum[0] == total[0]) {
                    var result = ""
                    urls.forEach { result += "$it," }
                    // Drops the trailing comma, so "a,b," becomes "a,b".
                    result = result.substring(0, result.lastIndexOf(","))
                    params["urls"] = result


                    submitFeedback(params)
                }
            } else {
                uploadNum[0]++
                ToastUtils.show(getString(R.string.update_pic_fail))
                onLastUploadFailed(urls, uploadNum, total, params)
            }
        }
    }

    /** Once the last picture is counted, the feedback goes with the pictures that did upload, or loading ends if none did. */
    private fun onLastUploadFailed(urls: ArrayList<String>, uploadNum: IntArray, total: IntArray, params: HashMap<String, String>) {
        if (uploadNum[0] != total[0]) return
        if (urls.isEmpty()) {
            hideLoading()
        } else {
            params["urls"] = urls.joinToString(",")
            submitFeedback(params)
        }
    }

    /**
     * Success closes the screen; failure only hides loading, so the user can tap submit again.
     */
    private fun submitFeedback(params: HashMap<String, String>) {
        ApiClient.create(ServerApi::class.java).feedbackSave(params)
            .compose(LifecycleTransformer(this@CouerseFeedbackActivity))
            .subscribe(ResultObserver<Any>(this@CouerseFeedbackActivity, {
                ToastUtils.show(getString(R.string.upload_success))
                finish()
            }, { hideLoading() }, false))
    }

    override fun inflateBinding(layoutInflater: LayoutInflater) =
        CourseFeedbackBinding.inflate(layoutInflater)

    override fun initView() {}

    override fun initListener() {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomStatusBar(true)

        // Sets white status and navigation bars with dark icons and keyboard-aware layout after
        // the base setup runs.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(android.R.color.white).statusBarDarkFont(true).navigationBarColor(android.R.color.white).keyboardEnable(true).init()
    }


}
