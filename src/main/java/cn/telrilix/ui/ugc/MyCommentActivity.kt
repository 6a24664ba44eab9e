/*
 * Shows one of the user's own comments and lets the user add a follow-up, toggle anonymity or
 * delete it. Loading first fills the avatar and nickname from a cached user profile, then requests
 * the comment detail by the "id" extra and hands the result to bindDetail. bindDetail fills the
 * ratings, text, images, follow-up and goods views and stores the entity in detail. The top-right
 * menu reads detail to choose its options and to build its requests. A follow-up reloads the
 * detail, a toggle updates detail locally, and a delete posts an event with the "type" extra and
 * then closes the page.
 */
package cn.telrilix.ui.ugc

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.telrilix.R
import cn.telrilix.adapter.MyCommentImageAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.CommonListEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.MyCommentDetailEntity
import cn.telrilix.entity.UserDataBean
import cn.telrilix.view.Common3Popup
import cn.telrilix.view.CommonListPopup
import cn.telrilix.view.WriteReviewAddPopup

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.lxj.xpopup.XPopup

import app.binding.ActivityMyCommentBinding
import cc.shinichi.library.ImagePreview
import org.greenrobot.eventbus.EventBus

import config.ConfigKeys
import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
import app.common.PreferenceStore
class MyCommentActivity : BaseActivity<ActivityMyCommentBinding>() {

    /**
     * lazy defers reading the intent until first use; the value is the id passed to the detail
     * request.
     */
    private val commentIdLazy = lazy { intent.getStringExtra("id") }
    private val commentId: String? by commentIdLazy

    /**
     * Read only when a deletion succeeds, as the payload of the posted event.
     */
    private val commentTypeLazy = lazy { intent.getStringExtra("type") }
    private val commentType: String? by commentTypeLazy

    /**
     * Stays null until the first detail arrives, so the menu's safe calls send null ids if it is
     * used before then.
     */
    var detail: MyCommentDetailEntity? = null

    override fun isImmersive(): Boolean = false

    override fun initData() {
        loadCommentDetail()
    }

    override fun initView() {
        // Drawing edge to edge puts content under the system bars, so the insets listener below
        // has to supply the padding.
        enableEdgeToEdge()
        setTransparentStatusBarDarkFont(true)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets -> applyInsets(v, insets!!) }
        binding.titleBar.tvTitle.text = getString(R.string.my_comment_title)
        binding.titleBar.ivRight.setImageResource(R.drawable.icon_video_down)
        binding.titleBar.ivRight.visibility = View.VISIBLE
    }

    /**
     * Pads the left, right and bottom by the system bar sizes but not the top. The top inset
     * becomes the height of the title bar's status bar view, so the title bar reaches under the
     * status bar.
     */
    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, 0, bars.right, bars.bottom)
        // A top inset of 72 gives a height of 72, while an inset of 0 gives 1 rather than 0.
        binding.titleBar.statusBar.layoutParams.height = if (bars.top == 0) 1 else bars.top
        return insets
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityMyCommentBinding =
        ActivityMyCommentBinding.inflate(layoutInflater)

    @SuppressLint("AutoDispose", "SuspiciousIndentation")
    override fun initListener() {
        binding.titleBar.ivRight.setOnClickListener { showActionMenu(it) }
    }

    private fun showActionMenu(anchor: View) {
        val list = ArrayList<CommonListEntity>()
        val isAnonymous = detail?.anonymous == "1"
        // Calling toString on a null value yields "null", which is not empty. So the follow-up
        // option is offered only after a detail with empty appendContent has loaded, and never
        // while detail is still null.
        if (detail?.appendContent.toString().isEmpty()) {
            list.add(
                CommonListEntity().apply {
                    id = "1"
                    name = "追评"
                }
            )
        }
        list.add(
            CommonListEntity().apply {
                id = "2"
                // The label names the opposite of the current state, so an anonymous comment
                // offers to cancel anonymity.
                name = if (isAnonymous) "取消匿名" else "设为匿名"
            }
        )
        list.add(
            CommonListEntity().apply {
                id = "3"
                name = "删除评价"
            }
        )
        XPopup.Builder(this)
            .isViewMode(false)
            .enableDrag(false)
            .asCustom(CommonListPopup(this, list) { item ->
                when (item.id) {
                    "1" -> {
                        // The follow-up popup can't be dismissed by an outside touch or by back,
                        // and its callback reloads the whole detail, so the new follow-up text and
                        // images replace the old view.
                        XPopup.Builder(this).isViewMode(true)
                            .dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false)
                            .asCustom(WriteReviewAddPopup(this, detail?.id, detail?.goodsImg, detail?.goodsName) { _ ->
                                loadCommentDetail()
                            })
                            .show()
                    }

                    "2" -> {
                        // Sends the inverse of the current flag: "1" becomes "0" and anything else
                        // becomes "1". onAnonymousToggled then applies the same flip locally.
                        ApiClient.create(ServerApi::class.java)
                            .anonymousComment(detail?.id, if (detail?.anonymous == "1") "0" else "1")
                            .compose(LifecycleTransformer(this))
                            .subscribe(
                                ResultObserver(
                                    this,
                                    { result -> onAnonymousToggled(result) },
                                    { e -> onMenuError(e) }
                                )
                            )
                    }

                    "3" -> {
                        // autoDismiss is off, so the popup's buttons don't close it for it. Only
                        // index 1 sends the delete request, and any other index does nothing here.
                        XPopup.Builder(this).isViewMode(true)
                            .autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false)
                            .asCustom(Common3Popup(this, "再想想", "确定删除", "确定删除?", "评价删除后将不再展示, 操作后不可恢复, 请谨慎操作") { idx ->
                                if (idx == 1) {
                                    ApiClient.create(ServerApi::class.java)
                                        .deleteComment(detail?.id)
                                        .compose(LifecycleTransformer(this))
                                        .subscribe(
                                            ResultObserver(
                                                this,
                                                { result -> onDeleteSuccess(result) },
                                                { e -> onDeleteError(e) }
                                            )
                                        )
                                }
                            })
                            .show()
                    }
                }
            })
            .show()
    }

    @SuppressLint("AutoDispose")
    private fun loadCommentDetail() {
        // 先从缓存填充昵称/头像
        val cached = PreferenceStore.getInstance().getString(ConfigKeys.USER_INFO)!!
        // An empty cache skips parsing, and a null parse result is also skipped, so the avatar and
        // nickname keep their layout defaults.
        if (cached.isNotEmpty()) {
            val user = gson.fromJson(cached, UserDataBean::class.java)
            if (user != null) {
                Glide.with(this)
                    .load(user.avatar)
                    .circleCrop()
                    .placeholder(R.drawable.icon_default_head)
                    .error(R.drawable.icon_default_head)
                    .into(binding.ivAvatar)
                binding.tvNickname.text = user.nickName
            }
        }
        // Errors are passed to ignoreError, which leaves the page showing only the cached header.
        // A success passes the entity on with a non-null assertion.
        ApiClient.create(ServerApi::class.java)
            .getMyCommentDetail(commentId)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this,
                    { entity -> onDetailLoaded(entity!!) },
                    { e -> ignoreError(e) }
                )
            )
    }

    private fun onDetailLoaded(entity: MyCommentDetailEntity) {
        bindDetail(entity)
    }

    private fun ignoreError(e: Throwable) {
        /* 静默 */
    }

    // ----- helpers -----
    fun bindImages(
        rv: RecyclerView,
        list: List<String>,
        all: ArrayList<String>,
        imageOffset: Int
    ) {
        // An empty list hides the row and returns before any layout manager or adapter is set.
        if (list.isEmpty()) {
            rv.visibility = View.GONE
            return
        }
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The adapter gets its own copy of this row's URLs, but the preview opens over every image
        // at imageOffset plus position. With 3 original and 2 follow-up images, tapping the second
        // follow-up image opens index 3 + 1 = 4.
        val reviewAdapter = MyCommentImageAdapter(ArrayList(list)) { position ->
            ImagePreview.getInstance()
                .setContext(this)
                .setImageList(ArrayList(all))
                .setIndex(imageOffset + position)
                .setShowDownButton(false)
                .start()
        }
        rv.adapter = reviewAdapter
        rv.visibility = View.VISIBLE
    }

    fun buildTagSpan(tag: String, body: String): SpannableString {
        // One space separates the tag from the body. The space at index tag.length gets no span.
        val text = "$tag $body"
        val spannable = SpannableString(text)
        // With tag "当日追评" (length 4) and body "好", the text is 6 chars long. Indices 0..4 get the
        // orange bold spans and 5..6 get the gray span. The exclusive flags keep text typed at
        // either edge out of the spans.
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#F5804E")),
            0,
            tag.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            tag.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            tag.length + 1,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    @SuppressLint("SetTextI18n")
    fun bindDetail(entity: MyCommentDetailEntity?) {
        // A null entity leaves the views and the previous detail untouched.
        if (entity == null) return
        // Stored before binding so the menu works from the latest entity.
        detail = entity
        binding.tvCreateTime.text =
            entity.createTime + (if (entity.anonymous == "1") " 匿名" else " 公开")

        // Each rating is parsed from its string when it is present. An empty string hides both the
        // rating bar and its label instead.
        if (entity.starContent.isNotEmpty()) {
            binding.ratingContent.rating = entity.starContent.toFloat()
        } else {
            binding.ratingContent.visibility = View.GONE
            binding.labelContent.visibility = View.GONE
        }
        if (entity.starBook.isNotEmpty()) {
            binding.ratingBook.rating = entity.starBook.toFloat()
        } else {
            binding.ratingBook.visibility = View.GONE
            binding.labelBook.visibility = View.GONE
        }
        if (entity.starTeacher.isNotEmpty()) {
            binding.ratingTeacher.rating = entity.starTeacher.toFloat()
        } else {
            binding.ratingTeacher.visibility = View.GONE
            binding.labelTeacher.visibility = View.GONE
        }

        binding.tvContent.text = entity.content

        // 合并所有图片给预览
        val all = ArrayList<String>().apply {
            addAll(entity.imageUrls)
            addAll(entity.appendImageUrls)
        }
        bindImages(binding.rvImages, entity.imageUrls, all, 0)

        if (entity.appendContent.isNotEmpty()) {
            // An appendDay of 3 gives "3天后追评", while 0 or less gives "当日追评".
            val tag = if (entity.appendDay > 0) "${entity.appendDay}天后追评" else "当日追评"
            binding.tvAppend.text = buildTagSpan(tag, entity.appendContent)
            binding.tvAppend.visibility = View.VISIBLE
        } else {
            binding.tvAppend.visibility = View.GONE
        }
        // The follow-up row starts its preview index after all original images.
        bindImages(binding.rvAppendImages, entity.appendImageUrls, all, entity.imageUrls.size)

        // The goods block shows if either the name or the image is present. The image loads only
        // when its URL is non-empty, center-cropped with 4dp rounding on all four corners.
        if (entity.goodsName.isNotEmpty() || entity.goodsImg.isNotEmpty()) {
            binding.tvGoodsName.text = entity.goodsName
            if (entity.goodsImg.isNotEmpty()) {
                Glide.with(this).load(entity.goodsImg)
                    .transform(
                        CenterCrop(),
                        GranularRoundedCorners(
                            SizeUtils.dp2px(4f).toFloat(),
                            SizeUtils.dp2px(4f).toFloat(),
                            SizeUtils.dp2px(4f).toFloat(),
                            SizeUtils.dp2px(4f).toFloat()
                        )
                    )
                    .into(binding.ivGoods)
            }
            binding.layoutGoods.visibility = View.VISIBLE
        } else {
            binding.layoutGoods.visibility = View.GONE
        }
    }

    /**
     * 根据切换前的 anonymous 状态提示并更新 detail.anonymous，再刷新时间与公开状态文案。
     */
    private fun onAnonymousToggled(newAnonymous: String) {
        // The local flip mirrors the value sent in the request, so the label changes without
        // reloading the detail.
        detail?.anonymous = if (detail?.anonymous == "1") {
            showToast("该评价已取消匿名")
            "0"
        } else {
            showToast("该评价已设置为匿名")
            "1"
        }
        // Builds the same time and visibility label as bindDetail.
        binding.tvCreateTime.text = detail?.createTime + (if (detail?.anonymous == "1") " 匿名" else " 公开")
    }

    /**
     * 删除成功：发送删除事件，提示 "删除成功" 后关闭页面。
     */
    private fun onDeleteSuccess(ignored: MyCommentDetailEntity) {
        // If the "type" extra was missing, toString makes the payload the string "null".
        EventBus.getDefault().post(EventMessage("deleteComment", commentType.toString()))
        showToast("删除成功")
        finish()
    }

    /**
     * Errors show no message, so the menu can simply be opened again.
     */
    private fun onMenuError(e: Throwable) { /* 静默，不影响再次操作 */ }

    private fun onDeleteError(e: Throwable) { /* 静默 */ }
}
