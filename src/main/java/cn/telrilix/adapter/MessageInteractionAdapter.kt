/*
 * Binds a single-layout message list showing author, time and area, expandable text, like state, a
 * comment entry and an edit icon. For an anonymous message the avatar URL is skipped and the
 * default head is shown. convertPayloads handles PAYLOAD_LIKE by rebinding only the like views and
 * leaves every other payload to the base class. Clicks go to nullable lambda listeners with the
 * position read at click time, and they are dropped while that position is negative.
 */
package cn.telrilix.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.MessageEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 功能：消息页互动列表适配器，展示匿名状态、点赞数据与评论入口。
 */
class MessageInteractionAdapter(data: ArrayList<MessageEntity>) :
    BaseQuickAdapter<MessageEntity, BaseViewHolder>(R.layout.item_message_interaction, data) {

    companion object {
        /**
         * The key has the same value as HotNoteAdapter's like key, but this adapter checks only
         * its own constant.
         */
        const val PAYLOAD_LIKE = "payload_like"
    }

    var itemClickListener: ((MessageEntity, Int) -> Unit)? = null
    var likeClickListener: ((MessageEntity, Int) -> Unit)? = null
    var commentClickListener: ((MessageEntity, Int) -> Unit)? = null
    var editClickListener: ((MessageEntity, Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: MessageEntity) {
        convertItem(holder, item, holder.bindingAdapterPosition)
    }

    fun convertItem(holder: BaseViewHolder, item: MessageEntity, position: Int) {
        // Only "1" marks a message as anonymous; in that case the avatar URL is never loaded.
        val isAnonymous = item.anonymous == "1"
        val avatarView = holder.getView<ImageView>(R.id.iv_avatar)
        if (isAnonymous) {
            avatarView.setImageResource(R.drawable.icon_default_head)
        } else {
            Glide.with(mContext)
                .load(item.avatar)
                .placeholder(R.drawable.icon_default_head)
                .error(R.drawable.icon_default_head)
                .circleCrop()
                .into(avatarView)
        }
        holder.setText(R.id.tv_nick_name, item.nickname)
        // Time and area are joined by one space into a single line.
        holder.setText(R.id.tv_time, item.createTime + " " + item.area)
        bindContent(holder, item)
        bindLikeState(holder, item)
        holder.getView<View>(R.id.ll_like).setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { likeClickListener?.invoke(item, it) }
        }
        // replyCount is numeric: 5 shows "5", while 0 or less shows the message_comment label.
        holder.getView<TextView>(R.id.tv_comment_count_text).text = if (item.replyCount > 0) {
            item.replyCount.toString()
        } else {
            mContext.getString(R.string.message_comment)
        }
        holder.getView<View>(R.id.tv_comment_count).setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { commentClickListener?.invoke(item, it) }
        }
        val editView = holder.getView<ImageView>(R.id.iv_self_edit)
        // The edit listener is attached even when the icon is GONE; a hidden view receives no
        // taps.
        editView.visibility = if (item.isMine) View.VISIBLE else View.GONE
        editView.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { editClickListener?.invoke(item, it) }
        }
        holder.itemView.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { itemClickListener?.invoke(item, it) }
        }
    }

    override fun convertPayloads(holder: BaseViewHolder, item: MessageEntity, payloads: MutableList<Any>) {
        // Returning early skips the base handling, so a like toggle repaints only the icon and
        // count.
        if (payloads.contains(PAYLOAD_LIKE)) {
            bindLikeState(holder, item)
            return
        }
        super.convertPayloads(holder, item, payloads)
    }

    fun bindContent(holder: BaseViewHolder, item: MessageEntity) {
        val contentView = holder.getView<cn.telrilix.view.ExpandableTextView>(R.id.tv_content)
        // Writing the state back to the entity lets a later full bind restore it with setExpanded.
        contentView.onExpandChange = { expanded ->
            item.expanded = expanded
            item.expandable = true
        }
        contentView.text = item.content
        contentView.setExpanded(item.expanded)
    }

    fun bindLikeState(holder: BaseViewHolder, item: MessageEntity) {
        val isLiked = item.isLike == "1"
        val iconView = holder.getView<ImageView>(R.id.iv_like)
        val countView = holder.getView<TextView>(R.id.tv_like_count)
        // A liked item always shows its number, even "0"; an unliked item with likeCount 0 shows
        // the message_like label instead.
        if (isLiked) {
            iconView.setImageResource(R.drawable.icon_comment_zan_1)
            countView.text = item.likeCount.toString()
        } else {
            iconView.setImageResource(R.drawable.icon_comment_zan_2)
            countView.text = if (item.likeCount > 0) item.likeCount.toString() else mContext.getString(R.string.message_like)
        }
    }
}
