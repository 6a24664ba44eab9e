/*
 * Collects a feedback or complaint text, an optional phone number and up to four photos, then
 * posts them to the server as one form. Photos sit in photoList as type 1 entries, followed by a
 * type 2 add slot while fewer than four entries exist. The adapter's row callback sends each pick
 * or deletion to photoData, which rebuilds or trims that list. On submit, uploadOpinion builds the
 * form and either sends it at once or fetches upload credentials per photo and passes each file to
 * uploadPicture. uploadPicture tracks finished uploads in a shared counter and sends the form with
 * the collected keys when the count reaches the photo count.
 */
package cn.telrilix.ui.mine

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FeedbackBinding
import app.common.ClickThrottle
import common.HarmonyUtils
import app.network.LifecycleTransformer
import app.network.ResultObserver
import dialog.PictureSourceDialog
import cn.telrilix.R
import cn.telrilix.adapter.ChoosePicAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.PhotoBean
import cn.telrilix.entity.STSInfoBean
import cn.telrilix.utils.CommonUtils
import cn.telrilix.utils.CosImageUploader
import cn.telrilix.utils.ImageSelectUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import cn.telrilix.api.ApiClient
import app.common.ToastUtils
class FeedbackActivity : BaseActivity<FeedbackBinding>(){

    /**
     * Read lazily from the launching intent. The value "1" switches the title and hint to the
     * minor complaint wording; any other value, including a missing extra, gives the general
     * feedback wording.
     */
    val type2:String? by lazy { intent.getStringExtra("type") }

    /**
     * 已经选择的图片
     */
    var photoList =  ArrayList<PhotoBean>()

    /**
     * 图片列表的适配器
     */
    private val photoAdapter: ChoosePicAdapter by lazy {
        // Starts with an empty list, and initData supplies the real entries. Each row event hands
        // its position and an action code to photoData, where 0 opens picking and 1 deletes.
        ChoosePicAdapter(arrayListOf<PhotoBean>()) { position, action ->
            photoData(position, action)
        }
    }

    /**
     * Action 0 opens the source dialog and rebuilds photoList from the pick result, and action 1
     * removes the entry at position. Any other action value does nothing.
     */
    fun photoData(position: Int, action: Int) {
        if (action == 0){
            //选择图片
            PictureSourceDialog(this) { index ->
                val selectedList = ArrayList<LocalMedia>()
                // The photos already chosen (type 1) are given to the selector as pre-selected
                // media before the request starts.
                photoAdapter.data.forEach { if (it.type == 1) selectedList.add(it.photo) }
                ImageSelectUtil.INSTANCE.setSelectedMedia(selectedList)
                ImageSelectUtil.INSTANCE.requestSelect(index, this, false, true, 4, object : ImageSelectUtil.FileUrlListener {
                    override fun onFileSelected(url: LocalMedia, fileUrlList: List<LocalMedia>?) {
                        fileUrlList?.takeIf { it.isNotEmpty() }?.let {
                            val list = ArrayList<PhotoBean>()
                            // When the dialog returned index 0, earlier photos are kept and the
                            // new picks are appended after them. For any other index, the new
                            // picks replace the old set.
                            if (index == 0){
                                photoList.forEach {
                                    if (it.type == 1)
                                        list.add(it)
                                }
                            }
                            for (i in 0 until it.size){
                                val photoBean = PhotoBean()
                                photoBean.type = 1
                                photoBean.photo = it[i]
                                list.add(photoBean)
                            }
                            // Fewer than four photos leaves room, so the add slot goes at the end.
                            // With four or more, only the first four are kept and no add slot is
                            // shown. Example: two kept photos plus three new picks make five, so
                            // the last pick is dropped.
                            if (list.size < 4){
                                val photoBean = PhotoBean()
                                photoBean.type = 2
                                list.add(photoBean)
                                photoList.clear()
                                photoList.addAll(list)
                                photoAdapter.setNewData(photoList)
                            }else{
                                photoList.clear()
                                //只取前4张
                                for (i in 0 until 4)
                                    photoList.add(list[i])
                                photoAdapter.setNewData(photoList)
                            }
                        }
                    }
                })
            }.show()
        }else if (action == 1){
            //删除图片
            photoList.removeAt(position)
            // After removal, the add slot is restored at the end only when the list is non-empty,
            // holds fewer than four entries and does not already end with a slot. Example:
            // deleting one of four photos leaves three, so a slot is appended to make four entries
            // again. An emptied list stays empty.
            if (photoList.isNotEmpty() && photoList.size < 4) {
                if (photoList[photoList.size - 1].type != 2) {
                    val bean = PhotoBean()
                    bean.type = 2
                    photoList.add(bean)
                }
            }
            // Only photoList is edited above before the adapter is told to redraw all rows.
            photoAdapter.notifyDataSetChanged()
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): FeedbackBinding {
        return FeedbackBinding.inflate(layoutInflater)
    }

    /**
     * 初始化点击事件
     */
    @SuppressLint("AutoDispose")
    override fun initData() {

        binding.toolbar.tvTitle.text = if (type2 == "1")"未成年人投诉反馈"else "意见反馈"
        binding.etContent.hint = if (type2 == "1")"请输入您要投诉的问题" else "请输入您要反馈的问题"
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvPic.layoutManager = linearLayoutManager
        binding.rvPic.adapter = photoAdapter
        // The list starts with just the add slot, so the first tap on it opens picking.
        val photoBean = PhotoBean()
        photoBean.type = 2
        photoList.add(photoBean)
        photoAdapter.setNewData(photoList)

        binding.etContent.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Submit turns on as soon as any character is typed, spaces included. The
                // ten-character minimum is enforced later, in the click handler.
                binding.tvSubmit.isEnabled = s.toString().isNotEmpty()
                if (s.toString().isNotEmpty()){
                    // The counter shows the current length in the highlight color over 200, and at
                    // exactly 200 the limit is highlighted too. Example: 15 characters give
                    // "15/200" with only 15 colored.
                    val numText = "<font color='#F5804E'>${s.toString().length}</font>/${if(s.toString().length == 200) "<font color=\'#F5804E\'>${s.toString().length}</font>" else "200"}"
                    binding.tvNum.text = Html.fromHtml(numText, Html.FROM_HTML_MODE_LEGACY)
                }else {
                    // Empty text shows a plain counter with no markup.
                    binding.tvNum.text = "0/200"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.tvSubmit.setOnClickListener {
            // Leading and trailing spaces are ignored for the minimum, so "  abc  " counts as
            // three characters and is refused with a notice.
            if (binding.etContent.text.toString().trim().length < 10) {
                showToast(getString(R.string.feedback_notice))
                return@setOnClickListener
            }
            // The throttle is checked only after the text passes. Loading then stays visible until
            // a send finishes or a failure path hides it.
            if (ClickThrottle.isRapidCall()) {
                return@setOnClickListener
            }
            showLoading()
            uploadOpinion()
        }
    }

    private fun uploadOpinion(){
        //提交内容
        val params: MutableMap<String, String> = HashMap()
        params["content"] = binding.etContent.text.toString()
        // Phone is added only when filled in, while allowContact always carries the checkbox state
        // as "1" or "0".
        if (binding.etPhone.text.toString().isNotEmpty()) {
            params["phone"] = binding.etPhone.text.toString()
        }
        params["allowContact"] = if (binding.ckbAgree.isChecked) "1" else "0"
        // Bundles the app version, device build fields, HarmonyOS detection and channel into one
        // comma-separated string. The two Harmony version fields are added only when detection
        // returns true.
        params["source"] = ("version:" + AppUtils.getAppVersionName()
                + ",Product:" + Build.PRODUCT
                + ",VERSION_CODES.BASE:" + Build.VERSION_CODES.BASE
                + ",system:" + Build.DISPLAY
                + ",MODEL:" + Build.MODEL
                + ",BRAND:" + Build.BRAND
                + ",CPU_ABI:" + Build.CPU_ABI
                + ",SDK:" + Build.VERSION.SDK
                + ",VERSION.RELEASE:" + Build.VERSION.RELEASE
                + ",INCREMENTAL:" + Build.VERSION.INCREMENTAL
                + ",鸿蒙:" + HarmonyUtils.isHarmonyOs()
                + (if (HarmonyUtils.isHarmonyOs()) (",getHarmonyVersion:${HarmonyUtils.getHarmonyVersion()}"
                + ",getHarmonyDisplayVersion:${HarmonyUtils.getHarmonyDisplayVersion()}") else (""))
                + ",CHANNL:" + CommonUtils.getAppChannel(this))

        //上传图片
        var urls: MutableList<String> = mutableListOf()
        // This is an array so the async callbacks can share one counter. It counts finished
        // uploads, both failed and successful. The form is sent when an upload brings it to
        // numTotal and at least one upload succeeded. A failed upload therefore still counts,
        // and the form can go out with fewer URLs than photos.
        val num = intArrayOf(0)
        var numTotal = 0
        // Only type 1 entries are photos, so the add slot is not counted.
        photoAdapter.data.forEach { if (it.type == 1) numTotal++ }
        // With no photos the form is sent straight away. Success shows a toast and closes the
        // screen, and failure only hides loading so the user can retry.
        if (numTotal == 0) {
            //提交数据
            ApiClient.create(ServerApi::class.java)
                .feedbackSave(params)
                .compose(LifecycleTransformer(this))
                .subscribe(
                    ResultObserver(
                        this, { s ->
                            ToastUtils.show(getString(R.string.upload_success))
                            finish()
                        }, { e ->
                            hideLoading()
                        }, false
                    )
                )
        } else {
            // One credential request per photo is started, each with the file's extension and "2".
            // Every success passes the shared urls list, counter and params to uploadPicture.
            photoAdapter.data.forEach {
                if (it.type == 1) {
                    val localMedia = it.photo
                    // The compressed copy of each pick is the file that gets uploaded.
                    val file = File(localMedia.compressPath)
                    ApiClient.create(ServerApi::class.java).getSTSInfo(
                        FileUtils.getFileExtension(file),
                        "2"
                    )
                        .compose(LifecycleTransformer(this))
                        .subscribe(
                            ResultObserver(
                                this, { bean ->
                                    //获取token成功，开始上传文件
                                    uploadPicture(file, urls, num, numTotal, params, bean)
                                }, { e ->
                                    num[0]++
                                    ToastUtils.show(getString(R.string.update_pic_fail))
                                    // A failed credential request counts as finished and hides
                                    // loading, but it does not send the form itself.
                                    hideLoading()
                                }, false
                            )
                        )
                }
            }
        }
    }

    private fun uploadPicture(
        file: File, urls: MutableList<String>, num: IntArray, numTotal: Int,
        params: MutableMap<String, String>, bean: STSInfoBean
    ) {
        // This branch runs on success (code 1), or on a failure when this is the last outstanding
        // upload, so whichever upload reports last runs the completion check. Example: three
        // photos report success, failure, success. The first adds a key and sets the count to 1.
        // The second takes the else branch and sets it to 2. The third sets it to 3 and sends two
        // keys.
        CosImageUploader.INSTANCE.upload(file, bean, "1") { code, cosKey ->
            if (code == 1 || num[0] + 1 == numTotal) {
                //上传成功
                if (code == 1) urls.add(cosKey) else ToastUtils.show(getString(R.string.update_pic_fail))
                num[0]++
                if (num[0] == numTotal && urls.isEmpty()) {
                    // All uploads finished but none succeeded, so nothing is sent and the user
                    // stays on the screen.
                    hideLoading()
                } else if (num[0] == numTotal) {
                    //上传完成
                    var urlFinal = ""
                    // Joins the keys with commas, then drops the trailing comma: ["a","b"] gives
                    // "a,b," and then "a,b". At least one key is always present, because an empty
                    // list is handled just before.
                    urls.forEach { urlFinal += "$it," }
                    val finalUrl = urlFinal.substring(0, urlFinal.lastIndexOf(","))
                    // The joined keys go into the same params map built in uploadOpinion, next to
                    // the text and device fields.
                    params["urls"] = finalUrl
                    //提交数据
                    ApiClient.create(ServerApi::class.java)
                        .feedbackSave(params)
                        .compose(LifecycleTransformer(this@FeedbackActivity))
                        .subscribe(
                            ResultObserver(
                                this@FeedbackActivity, { s ->
                                    ToastUtils.show(getString(R.string.upload_success))
                                    finish()
                                }, { e ->
                                    hideLoading()
                                }, false
                            )
                        )
                }
            } else {
                // A failed upload that is not the last one only shows a notice and counts as
                // finished.
                ToastUtils.show(getString(R.string.update_pic_fail))
                num[0]++
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the status and navigation bars white with dark status icons, keeps content inside
        // the system windows, and turns on the bar library's keyboard handling.
        setCustomStatusBar(true)
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(android.R.color.white)
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white)
            .keyboardEnable(true)
            .init()
    }

    /**
     * Left empty; click handlers and view setup are done in initData.
     */
    override fun initListener() {

    }

    override fun initView() {

    }
}
