/*
 * Binds comment and reply rows: avatar, nickname, time, optional area, reply text in an expandable
 * view, like state, and reply and delete buttons. Taps are sent to three nullable callbacks with
 * the item and the position read when the row was bound. convert runs a full bind through
 * bindItem. convertPayloads runs only bindLike when the payload list contains PAYLOAD_LIKE, so a
 * like change updates its icon and count without reloading the avatar or resetting the text.
 * currentUserId and replyVisible are read during each bind, so a change to them shows only on rows
 * bound afterwards.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.MessageReplyEntity
import cn.telrilix.view.ExpandableTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 留言/评论列表适配器，使用Payload进行局部刷新优化性能
 */
class MessageReplyAdapter(data: ArrayList<MessageReplyEntity>) :
        BaseQuickAdapter<MessageReplyEntity, BaseViewHolder>(R.layout.item_message_reply, data) {

    companion object {
        /**
         * Payload key checked in convertPayloads; a partial change notification carrying it
         * rebinds only the like views.
         */
        private const val PAYLOAD_LIKE = "payload_like"
    }

    var onLikeClick: ((MessageReplyEntity, Int) -> Unit)? = null
    var onReplyClick: ((MessageReplyEntity, Int) -> Unit)? = null
    var onDeleteClick: ((MessageReplyEntity, Int) -> Unit)? = null
    /**
     * Compared with each item's customerId to decide whether the delete button shows.
     */
    var currentUserId: String = ""
    /**
     * When false, the reply button is hidden and its click handler also ignores taps.
     */
    var replyVisible: Boolean = true

    override fun convert(holder: BaseViewHolder, item: MessageReplyEntity) {
        // 全量绑定
        bindItem(holder, item, holder.bindingAdapterPosition)
    }

    private fun bindContent(holder: BaseViewHolder, item: MessageReplyEntity) {
        val tvContent = holder.getView<ExpandableTextView>(R.id.tv_content)
        // The listener writes the expansion back into the entity, and setExpanded below reads it,
        // so a recycled row keeps its expanded state after rebinding.
        tvContent.onExpandChange = { expanded ->
            item.expanded = expanded
            item.expandable = true
        }
        tvContent.text = buildContent(item)
        tvContent.setExpanded(item.expanded)
    }

    private fun bindItem(holder: BaseViewHolder, item: MessageReplyEntity, adapterPosition: Int) {
        // 头像
        Glide.with(mContext)
                .load(item.avatar)
                .placeholder(R.drawable.icon_default_head)
                .error(R.drawable.icon_default_head)
                .circleCrop()
                .into(holder.getView<ImageView>(R.id.iv_avatar))

        // 昵称
        holder.setText(R.id.tv_nick_name, item.nickName)
        // 时间
        holder.setText(R.id.tv_time, item.time)
        // 地点
        if (item.area.isNotEmpty()) {
            // Two leading spaces separate the area from the preceding text. An empty area hides
            // the view so that a recycled row does not keep an old value.
            holder.setText(R.id.tv_location, "  ${item.area}")
            holder.setVisible(R.id.tv_location, true)
        } else {
            holder.setVisible(R.id.tv_location, false)
        }

        // 内容
        bindContent(holder, item)

        // 赞
        bindLike(holder, item)

        // 赞点击
        holder.getView<View>(R.id.ll_like).setOnClickListener {
            // adapterPosition was captured when this row was bound, not read at click time.
            onLikeClick?.invoke(item, adapterPosition)
        }

        // 回复
        val tvReply = holder.getView<View>(R.id.tv_reply)
        tvReply.visibility = if (replyVisible) View.VISIBLE else View.GONE
        tvReply.setOnClickListener {
            if (replyVisible) onReplyClick?.invoke(item, adapterPosition)
        }

        // 删除
        val tvDelete = holder.getView<View>(R.id.tv_delete)
        val viewDelete = holder.getView<View>(R.id.view_delete)
        // The non-empty check keeps an empty customerId from matching the empty default
        // currentUserId; the delete button and view_delete always toggle together.
        val isMine = item.customerId.length > 0 && item.customerId == currentUserId
        tvDelete.visibility = if (isMine) View.VISIBLE else View.GONE
        viewDelete.visibility = if (isMine) View.VISIBLE else View.GONE
        tvDelete.setOnClickListener {
            onDeleteClick?.invoke(item, adapterPosition)
        }
    }

    private fun bindLike(holder: BaseViewHolder, item: MessageReplyEntity) {
        val ivLike = holder.getView<ImageView>(R.id.iv_like)
        val tvLikeCount = holder.getView<TextView>(R.id.tv_like_count)

        // likeCount is text, and anything that does not parse as an Int counts as 0. Counts of 0
        // or below hide the number, so "12" shows 12 while "" or "abc" hides it.
        val count = item.likeCount.toIntOrNull() ?: 0
        if (item.liked) {
            ivLike.setImageResource(R.drawable.icon_comment_zan_1)
        } else {
            ivLike.setImageResource(R.drawable.icon_comment_zan_2)
        }
        if (count > 0) {
            tvLikeCount.text = count.toString()
            tvLikeCount.visibility = View.VISIBLE
        } else {
            tvLikeCount.visibility = View.GONE
        }
    }

    private fun buildContent(item: MessageReplyEntity): CharSequence {
        val replyToName = item.replyToName
        val content = item.content
        if (TextUtils.isEmpty(replyToName)) {
            // With no reply target, the raw content is returned with no prefix or span.
            return content
        }
        val prefix = "回复${replyToName}:"
        val full = "$prefix$content"
        val spannable = SpannableString(full)
        // Example: replyToName "Ann" and content "hi" give "回复Ann:hi"; the two-character prefix
        // puts the name at index 2, and the exclusive end 3+3=6 colors indices 2 to 5, "Ann:".
        val nameStart = 2
        // 着色范围包含名字后的冒号
        val nameEnd = replyToName.length + 3
        spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#677BAC")),
                nameStart,
                nameEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    override fun convertPayloads(holder: BaseViewHolder, item: MessageReplyEntity, payloads: MutableList<Any>) {
        if (payloads.contains(PAYLOAD_LIKE)) {
            // 仅局部刷新点赞相关UI
            bindLike(holder, item)
        } else {
            // Any other payload falls back to the library's own handling.
            super.convertPayloads(holder, item, payloads)
        }
    }
}
