/*
 * A bottom popup that lets the user append extra text and up to three photos to an existing
 * review, identified by commentId, while showing the book cover and title. onCreate binds the
 * layout and builds a PhotoHelper whose two callbacks send picked files or media into appendPhotos
 * or replacePhotos. initView seeds the photo list with a single add slot, and initListener wires
 * close, submit and the text watcher. The shared data list holds type-1 photo entries, followed by
 * a type-2 add slot while fewer than three photos are chosen. On submit, each photo is uploaded
 * with STS credentials through CosImageUploader, and appendComment is sent once every upload has
 * succeeded.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowInsets
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telrilix.R
import cn.telrilix.adapter.ChoosePicAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.PhotoBean
import cn.telrilix.utils.CosImageUploader
import cn.telrilix.utils.PhotoHelper
import android.widget.RatingBar
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.zy.base_view.network.LoadingPopup
import dialog.PictureSourceDialog
import app.binding.PopupWriteReviewAddBinding
import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
import java.io.File
import app.common.ToastUtils
@SuppressLint("ViewConstructor")
class WriteReviewAddPopup(context: Context, private val commentId: String?, private val bookImg: String?, private val bookTitle: String?, var click: (String) -> Unit) : BottomPopupView(context) {
    internal lateinit var binding: PopupWriteReviewAddBinding

    private lateinit var photoHelper: PhotoHelper
    /**
     * Type 1 entries carry the picked LocalMedia in photo, while a type 2 entry is the tappable
     * add slot; the lists built here hold at most three photos.
     */
    var data= ArrayList<PhotoBean>()
    /**
     * Stores the value the PictureSourceDialog callback passes in; onMediaPicked replaces the
     * selection when it is 2 and appends otherwise, so the default of 1 means append.
     */
    private var lastPickPosition = 1
    private val adapter by lazy { ChoosePicAdapter(arrayListOf()) { position, action -> photoData(position, action) } }
    /**
     * Built lazily on first showLoading; it has autoDismiss and touch-outside dismissal turned
     * off, so only hideLoading closes it.
     */
    val basePopupView by lazy {
        XPopup.Builder(context).isViewMode(true).hasShadowBg(false).autoDismiss(false).dismissOnTouchOutside(false).asCustom(LoadingPopup(context))
    }
    override fun getImplLayoutId(): Int {
        return R.layout.popup_write_review_add
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupWriteReviewAddBinding.bind(popupImplView)
        // When the context is a ComponentActivity the factory is used; otherwise the context is
        // cast to ActivityResultCaller, which throws ClassCastException if it is neither.
        val activity = context as? ComponentActivity
        photoHelper = activity?.let { PhotoHelper.create(it, onPhotoPicked(), onMediaPicked = onMediaPicked()) }
            ?: PhotoHelper(context as ActivityResultCaller, onPhotoPicked(), onMediaPicked = onMediaPicked())
        initView()
        initListener()
    }

    private fun initView() {
        binding.tvBookTitle.text = bookTitle
        Glide.with(context).load(bookImg).transform(CenterCrop(), GranularRoundedCorners(SizeUtils.dp2px(4f).toFloat(), SizeUtils.dp2px(4f).toFloat(), SizeUtils.dp2px(4f).toFloat(), SizeUtils.dp2px(4f).toFloat())).into(binding.ivBookCover)
        binding.rvPhotos.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.rvPhotos.adapter=adapter
        // Without this add slot the empty list would give the user nothing to tap to start
        // picking.
        val photoBean = PhotoBean()
        photoBean.type=2
        data.add(photoBean)
        adapter.setNewData(data)

    }

    // Keeps the content above the navigation bar
    private fun applyNavigationBarInset() {
        popupContentView.setOnApplyWindowInsetsListener { _, insets ->
            val extraPadding = SizeUtils.dp2px(8f)
            // On API 30 and above, the navigation-bar inset is read from rootWindowInsets, and the
            // padding is left unchanged when those are null; older versions use
            // systemWindowInsetBottom. For example, a 48px bar gives a bottom padding of dp2px(8)
            // plus 48.
            if (Build.VERSION.SDK_INT >= 30) {
                val rootWindowInsets = popupContentView.rootWindowInsets
                if (rootWindowInsets != null) {
                    val bottom = rootWindowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom
                    if (bottom > 0) {
                        binding.contentLayout.setPadding(binding.contentLayout.paddingLeft, binding.contentLayout.paddingTop, binding.contentLayout.paddingRight, extraPadding + bottom)
                    } else {
                        binding.contentLayout.setPadding(binding.contentLayout.paddingLeft, binding.contentLayout.paddingTop, binding.contentLayout.paddingRight, extraPadding)
                    }
                }
            } else {
                val bottom = insets.systemWindowInsetBottom
                if (bottom > 0) {
                    binding.contentLayout.setPadding(binding.contentLayout.paddingLeft, binding.contentLayout.paddingTop, binding.contentLayout.paddingRight, extraPadding + bottom)
                } else {
                    binding.contentLayout.setPadding(binding.contentLayout.paddingLeft, binding.contentLayout.paddingTop, binding.contentLayout.paddingRight, extraPadding)
                }
            }
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    }

    private fun initListener() {

        binding.ivClose.setOnClickListener {
            // Only trimmed, non-empty text triggers the confirmation popup, and only a callback
            // value of 2 closes the review; any other value keeps editing.
            if(binding.etContent.text?.trim().toString().isNotEmpty()) {
                XPopup.Builder(context).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false).asCustom(Common3Popup(context, "退出评价", "继续评价", "确定退出评价?", "退出后已编辑的内容不会保存", false) { build ->
                    if (build == 2) {
                        KeyboardUtils.hideSoftInput(binding.etContent)
                        dismiss()
                    }
                }).show()
            }else{
                KeyboardUtils.hideSoftInput(binding.etContent)
                dismiss()
            }
        }

        binding.tvSubmit.setOnClickListener { submit() }

        // Sets the initial colour, because the watcher fires only on later edits.
        updateSubmitColor(binding.etContent.text?.length ?: 0)
        binding.etContent.addTextChangedListener(object : TextWatcher {
            // Captured before each edit, so the toast fires only when an edit crosses 200: 199 to
            // 200 shows it, but 200 to 201 does not.
            private var previousLength = 0
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousLength = s?.length ?: 0
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitColor(s?.length ?: 0)
                val currentLength = s?.length ?: 0
                if (previousLength < 200 && currentLength >= 200) {
                    ToastUtils.show("最多输入200字")
                }
            }
        })
    }

    private fun updateSubmitColor(length: Int) {
        // Uses the raw length, while submit checks the trimmed length; "ab" followed by three
        // spaces turns the colour active yet is rejected on submit.
        binding.tvSubmit.setTextColor(if (length >= 5) "#F5804E".toColorInt() else "#FFB393".toColorInt())
    }

    private fun setRatingListener(bar: RatingBar, labelView: TextView) {
        bar.setOnRatingBarChangeListener { _, rating, _ ->
            labelView.text = getRatingLabel(rating)
        }
    }

    private fun getRatingLabel(rating: Float): String {
        // The fraction is dropped, so 3.5 maps to the label for 3; 0 or anything outside 1 to 5
        // gives an empty label.
        return when (rating.toInt()) {
            1 -> "非常差"
            2 -> "差"
            3 -> "一般"
            4 -> "满意"
            5 -> "非常满意"
            else -> ""
        }
    }

    @SuppressLint("AutoDispose")
    private fun submit() {
        val content = binding.etContent.text?.toString()?.trim().orEmpty()
        if (content.isEmpty()) { ToastUtils.show("请输入内容"); return }
        if (content.length < 5) { ToastUtils.show("请至少输入5个字"); return }

     // Every success and failure path below ends in hideLoading, so the loading popup does not
     // stay open after a request finishes.
     showLoading()
        // 有图片先上传
        val params: MutableMap<String, Any> = mutableMapOf()
        // String templates turn a null commentId into the text "null".
        params["commentId"] = "$commentId"
        params["appendContent"] = "$content"
        val imgs=ArrayList<String>()
        var num=0
        var errorNum=0
        var total=0
        // total counts the picked photos; zero skips uploading entirely and sends the text alone,
        // without appendImageUrls.
        for (datum in adapter.data) {
            if(datum.type==1){
                total++
            }
        }
        if(total==0){
            ApiClient.getService(ServerApi::class.java).appendComment(params)
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(context, {
                    hideLoading()
                    ToastUtils.show("发布成功")
                    this.click.invoke("")
                    dismiss()
                }, {
                    hideLoading()
                }))
        }else {
            // Each photo's STS request and upload run independently, so imgs follows completion
            // order rather than list order.
            for (datum in adapter.data) {
                if (datum.type == 1) {
                    val file = File(datum.photo.compressPath)
                    ApiClient.getService(ServerApi::class.java).getSTSInfo(FileUtils.getFileExtension(file), "5")
                        .compose(LifecycleTransformer(this))
                        .subscribe(ResultObserver(context, {

                            // it!! throws if the STS result is null; upload state 1 counts as
                            // success and its cosKey is collected.
                            CosImageUploader.INSTANCE.upload(file, it!!, "1") { state, cosKey ->
                                when (state) {
                                    1 -> {
                                        imgs.add(cosKey)
                                        num++
                                    }

                                    else -> {
                                        // num counts finished uploads whether they pass or fail,
                                        // and errorNum counts only the failures.
                                        num++
                                        errorNum++
                                        ToastUtils.show(context.getString(R.string.update_pic_fail))
                                        hideLoading()
                                    }
                                }
                                // The append request goes out only when the last upload finishes
                                // with no failures. For example, with total 3 and one failure, num
                                // reaches 3 while errorNum is 1, so nothing is sent.
                                if (num == total && errorNum == 0) {
                                    params["appendImageUrls"]=imgs
                                    ApiClient.getService(ServerApi::class.java).appendComment(params)
                                        .compose(LifecycleTransformer(this))
                                        .subscribe(ResultObserver(context, {
                                            hideLoading()
                                            ToastUtils.show("发布成功")
                                            this.click.invoke("")
                                            dismiss()
                                        }, {
                                            hideLoading()
                                        }))
                                }
                            }
                        }, {
                            // A failed STS request counts as a finished, failed upload, so the
                            // counters stay consistent.
                            num++
                            errorNum++
                            ToastUtils.show(context.getString(R.string.update_pic_fail))
                            hideLoading()
                        }))
                }
            }
        }
    }

    fun showLoading() {
        basePopupView?.show()
    }
    fun hideLoading() {
        // The loading popup is dismissed only when it is showing, so hideLoading can be called
        // more than once.
        if(basePopupView != null&&basePopupView.isShow){
            basePopupView?.dismiss()
        }
    }
    override fun onShow() {
        super.onShow()
    // The 100ms delay lets the popup finish appearing before the keyboard is requested.
    popupContentView.postDelayed({ KeyboardUtils.showSoftInput(binding.etContent) }, 100)
    }

    override fun dismiss() {
        // Hiding the keyboard here covers every way the popup closes, including close and submit
        // success.
        KeyboardUtils.hideSoftInput(binding.etContent)
        super.dismiss()
    }

    /**
     * State 0 opens the source dialog, whose callback stores its value in lastPickPosition and
     * calls pick with the current photos and a limit of 3; state 1 deletes the entry at position.
     */
    fun photoData(position:Int,state:Int) {
        if (state == 0) {
            val pickCallback: (position: Int) -> Unit = { lastPickPosition = it
                val list=ArrayList<LocalMedia>()
                for (datum in adapter.data) {
                    if(datum.type==1){
                       list.add(datum.photo)
                    }

                }
                photoHelper.pick(it, false, true, 3, list)
            }
            val photoSourceDialog = PictureSourceDialog(context, pickCallback)
            photoSourceDialog.show()
         } else if (state == 1) {
            // After a removal, an add slot is appended when fewer than three entries remain and
            // the last one is not already a slot. For example, deleting one of three photos leaves
            // two photos plus a slot.
            data.removeAt(position)
            if(data.isNotEmpty()&&data.size<3 ){
                if (data[data.size-1].type != 2) {
                    val photoBean = PhotoBean()
                    photoBean.type = 2
                    data.add(photoBean)
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Empty selections are ignored, and lastPickPosition decides whether the new media replaces or
     * extends the current photos.
     */
    private fun onMediaPicked() = { media: List<LocalMedia> ->
        if (media.isNotEmpty()) {
            if (lastPickPosition == 2) replacePhotos(media)  //替换已选图片
            else appendPhotos(media)                                    //追加已选图片
        }
    }
    /**
     * Keeps only the first three picked media and adds a trailing add slot when fewer are chosen.
     */
    private fun replacePhotos(list: List<LocalMedia>) {
        if (list.isEmpty()) return
        val photos: MutableList<PhotoBean> = mutableListOf()
        list.forEach {
            if (photos.size < 3){
                val photoBean = PhotoBean()
                photoBean.type=1
                photoBean.photo=it
                photos.add(photoBean)
            }
        }

        //选片小于要求张数, 尾添加号
        if (photos.size < 3) {
            val photoBean = PhotoBean()
            photoBean.type=2
            photos.add(photoBean)
        }
        data.clear()
        data.addAll(photos)
        adapter.setNewData(data)
    }
    /**
     * Existing photos are kept, media whose path matches one already chosen is skipped, and new
     * media fills up to three. For example, two existing photos plus two new ones adds just one,
     * with no slot.
     */
    private fun appendPhotos(list: List<LocalMedia>) {
        if (list.isEmpty()) return
        val photos: MutableList<PhotoBean> = mutableListOf()
        data.forEach {
            if (it.type==1){
                photos.add(it)
            }
        }

        list.forEach {media->
            if (photos.isNotEmpty() && photos.any { it.photo.path == media.path })
                return@forEach                                 //防重复
            if (photos.size < 3){
                val photoBean = PhotoBean()
                photoBean.type=1
                photoBean.photo=media
                photos.add(photoBean)
            }

        }

        //选片小于要求张数, 尾添加号
        if(photos.size < 3) {
            val photoBean = PhotoBean()
            photoBean.type=2
            photos.add(photoBean)
        }
        data.clear()
        if(photos.size>3){
            for (i in 0..2) {
                data.add(photos[i])
            }
        }else {
            data.addAll(photos)
        }
        adapter.setNewData(data)
    }
    /**
     * Each file becomes a LocalMedia whose path, compressPath and realPath are all the absolute
     * path, so submit can read compressPath; these files are always appended.
     */
    private fun onPhotoPicked() = { files: List<File> ->
        if (files.isNotEmpty()) {
            val media = files.map {
                LocalMedia().apply {
                    path = it.absolutePath
                    compressPath = it.absolutePath
                    realPath = it.absolutePath
                }
            }
            appendPhotos(media)                            //追加已选图片
        }
    }
}
