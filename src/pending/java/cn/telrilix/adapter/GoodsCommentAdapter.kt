/*
 * Binds product reviews, each row showing author, rating, text, two image strips, a like control,
 * a follow-up review and a seller reply, under a header with two tabs. convert routes everything
 * through bindUserInfo, which calls the other bind helpers in turn, while convertPayloads can
 * rebind only the like area. The expanded state of each text block is written back into the
 * CommentEntity, so a recycled row restores it from its item. headerBinding must be assigned
 * before initHeader. Tab taps only report an index, and the highlight changes when the caller
 * passes it to selectTab.
 */
package cn.telrilix.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import preview.ImagePreviewer

import cn.telrilix.R
import cn.telrilix.entity.CommentEntity
import cn.telrilix.view.ExpandableTextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import binding.GoodsCommentHeaderBinding

class GoodsCommentAdapter(data: ArrayList<CommentEntity>) :
    BaseQuickAdapter<CommentEntity, BaseViewHolder>(R.layout.item_goods_comment, data) {

    var onItemClick: ((CommentEntity, Int) -> Unit)? = null
    var onTabSelected: ((Int) -> Unit)? = null

    /**
     * Reading this before it is assigned, through initHeader or selectTab, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headerBinding: GoodsCommentHeaderBinding

    var tabIndex = 0
        private set

    /**
     * Only reports the request; the tab highlight stays until selectTab is called.
     */
    private fun onFirstTabClick(view: View) {
        onTabSelected?.invoke(0)
    }

    private fun onSecondTabClick(view: View) {
        onTabSelected?.invoke(1)
    }

    private fun onCommentClick(
        item: CommentEntity,
        holder: BaseViewHolder,
        view: View
    ) {
        val position = holder.bindingAdapterPosition
        onItemClick?.invoke(item, position)
    }

    /**
     * Wires both tabs, then syncs their highlight with the current tabIndex.
     */
    fun initHeader() {
        addHeaderView(headerBinding.root)
        headerBinding.tabFirst.setOnClickListener(::onFirstTabClick)
        headerBinding.tabSecond.setOnClickListener(::onSecondTabClick)
        updateTabState()
    }

    private fun bindContent(holder: BaseViewHolder, item: CommentEntity) {
        val tvContent = holder.getView<ExpandableTextView>(R.id.tv_content)
        // The listener is replaced on every bind, so it writes to the current item and not to one
        // a recycled view showed earlier; any expand change also marks the item expandable.
        tvContent.setOnExpandChange { expanded ->
            item.expanded = expanded
            item.expandable = true
        }
        tvContent.setText(item.content)
        tvContent.setExpanded(item.expanded)
    }

    private fun bindAuthorReply(holder: BaseViewHolder, item: CommentEntity) {
        val llAuthorReply = holder.getView<View>(R.id.ll_author_reply)
        val tvAuthorReply = holder.getView<ExpandableTextView>(R.id.tv_author_reply)
        // TextUtils.isEmpty treats null and "" alike, so either hides the whole reply block.
        if (TextUtils.isEmpty(item.replyContent)) {
            llAuthorReply.visibility = View.GONE
        } else {
            llAuthorReply.visibility = View.VISIBLE
            tvAuthorReply.setOnExpandChange { expanded ->
                item.authorReplyExpanded = expanded
            }
            tvAuthorReply.text = item.replyContent
            tvAuthorReply.setExpanded(item.authorReplyExpanded)
        }
    }

    private fun bindAppendContent(holder: BaseViewHolder, item: CommentEntity) {
        val tvAppendContent = holder.getView<ExpandableTextView>(R.id.tv_append_content)
        if (TextUtils.isEmpty(item.appendContent)) {
            tvAppendContent.visibility = View.GONE
        } else {
            tvAppendContent.visibility = View.VISIBLE
            tvAppendContent.setOnExpandChange { expanded ->
                item.appendExpanded = expanded
            }
            // For example, appendDay 3 gives the label "3天后追评:", while 0 or a negative value falls
            // back to "当日追评:".
            val append = if (item.appendDay > 0) {
                "${item.appendDay}天后追评"
            } else {
                ""
            }
            tvAppendContent.text = buildLabeledText(
                if (TextUtils.isEmpty(append)) {
                    "当日追评:"
                } else {
                    "$append:"
                }, item.appendContent
            )
            tvAppendContent.setExpanded(item.appendExpanded)
        }
    }

    private fun bindLike(holder: BaseViewHolder, item: CommentEntity) {
        val llLike = holder.getView<View>(R.id.ll_like)
        val ivLike = holder.getView<ImageView>(R.id.iv_like)
        val tvLikeCount = holder.getView<TextView>(R.id.tv_like_count)
        if (item.liked) {
            ivLike.setImageResource(R.drawable.icon_comment_zan_1)
            ivLike.colorFilter = null
            // A liked comment shows at least 1, even when likeCount is 0 or negative.
            tvLikeCount.text = (item.likeCount.takeIf { it > 0 } ?: 1).toString()
        } else {
            ivLike.setImageResource(R.drawable.icon_comment_zan_2)
            ivLike.colorFilter = null
            tvLikeCount.text =
                if (item.likeCount > 0) {
                    item.likeCount.toString()
                } else {
                    "点赞"
                }
        }
        // A tap only reports the item and position; the caller updates the item and can refresh
        // just this area with PAYLOAD_LIKE.
        llLike.setOnClickListener { onCommentClick(item, holder, it) }
    }

    companion object {
        const val PAYLOAD_LIKE = "payload_like"
    }

    override fun convertPayloads(
        holder: BaseViewHolder,
        item: CommentEntity,
        payloads: List<Any?>
    ) {
        // When PAYLOAD_LIKE is present, only the like area is rebound and any other payloads in
        // the same list are ignored.
        if (payloads.contains(PAYLOAD_LIKE)) {
            bindLike(holder, item)
            return
        }
        super.convertPayloads(holder, item, payloads)
    }

    private fun bindUserInfo(holder: BaseViewHolder, item: CommentEntity) {
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        // Anonymous comments show the default head without a network load.
        if (item.anonymous == "1") {
            ivAvatar.setImageResource(R.drawable.icon_default_head)
        } else {
            Glide.with(this.mContext)
                .load(item.avatar)
                .placeholder(R.drawable.icon_default_head)
                .error(R.drawable.icon_default_head)
                .circleCrop()
                .into(ivAvatar)
        }
        holder.setText(R.id.tv_nick_name, item.nickname)
        holder.setText(R.id.tv_time, item.createTime)
        holder.setRating(R.id.rating_bar, item.starLevel)
        bindContent(holder, item)
        // The preview pages through the main and follow-up images as one list. With 3 main and 2
        // follow-up images, tapping the second follow-up image opens index 3 + 1 = 4.
        val all = ArrayList<String>()
        all.addAll(item.imageUrls)
        all.addAll(item.appendImageUrls)

        setupImages(holder.getView(R.id.rv_images), item.imageUrls, all, 0)
        bindLike(holder, item)
        bindAppendContent(holder, item)
        setupImages(holder.getView(R.id.rv_append_images), item.appendImageUrls, all, item.imageUrls.size)
        bindAuthorReply(holder, item)
    }

    // offset is the position of the first of these images within all
    private fun setupImages(
        rv: RecyclerView,
        images: ArrayList<String>,
        all: ArrayList<String>,
        offset: Int
    ) {
        if (images.isEmpty()) {
            rv.visibility = View.GONE
        } else {
            // The layout manager is created once per RecyclerView and kept on rebinds.
            if (rv.layoutManager == null) {
                rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
            }
            // A new adapter is built on each bind from a copy of the list, so later changes to the
            // item's list do not reach the strip.
            val adapter = GoodsCommentImageAdapter(ArrayList(images)) { index ->
                (mContext as? Activity)?.apply {
                    ImagePreviewer.getInstance().setContext(this)
                        .setImageList(ArrayList(all))
                        .setIndex(offset + index).setShowDownButton(false)
                        .start()
                }
            }
            rv.adapter = adapter
            rv.visibility = View.VISIBLE
        }
    }

    private fun buildLabeledText(tag: String, content: String): SpannableString {
        // With tag "当日追评:" (length 5), the tag span covers 0 to 5, the content starts at 6, and
        // the separating space gets no span.
        val full = "$tag $content"
        val spannable = SpannableString(full)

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
            full.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    override fun convert(holder: BaseViewHolder, item: CommentEntity) {
        bindUserInfo(holder, item)
    }

    private fun updateTabState() {
        // Indices 0 and 1 highlight exactly one tab; any other index leaves neither highlighted.
        headerBinding.tabFirst.isSelected = tabIndex == 0
        headerBinding.tabSecond.isSelected = tabIndex == 1
    }

    fun selectTab(index: Int) {
        // Selecting the current index again changes nothing.
        if (tabIndex != index) {
            tabIndex = index
            updateTabState()
        }
    }
}
