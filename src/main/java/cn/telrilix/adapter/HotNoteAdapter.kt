/*
 * Binds a note list with two row layouts: itemType 3 gets the hot layout (avatar, nickname, like
 * button, expandable text) and every other type gets the mine layout (privacy tag, update time,
 * expandable text, more button). convert picks the full bind by itemType, and convertPayloads
 * rebinds only the views named by the PAYLOAD_* keys. The host sets the nullable lambda listeners.
 * Each click handler reads the holder's position when the click happens and drops the click when
 * that position is negative. Expand state is written back into each NoteEntity, so a later bind
 * restores it.
 */
package cn.telrilix.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.NoteEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 功能：热点/我的笔记统一列表适配器，支持常规展示与编辑态局部刷新（Payload）。
 */
class HotNoteAdapter(data: ArrayList<NoteEntity>) :
    BaseMultiItemQuickAdapter<NoteEntity, BaseViewHolder>(data) {

    /**
     * Payload keys are matched with contains, so one payload list may carry several keys at once.
     */
    companion object {
        const val PAYLOAD_LIKE = "payload_like"
        const val PAYLOAD_PRIVACY = "payload_privacy"
        const val PAYLOAD_EDIT = "payload_edit"
    }

    /**
     * Each callback receives the entity and its current adapter position; while a callback is
     * null, that click does nothing.
     */
    var likeClickListener: ((NoteEntity, Int) -> Unit)? = null
    var itemLongClickListener: ((NoteEntity, Int) -> Unit)? = null
    var moreClickListener: ((NoteEntity, Int) -> Unit)? = null

    init {
        // 1：我的笔记，3：热点笔记
        addItemType(1, R.layout.item_user_note_mine)
        addItemType(3, R.layout.item_user_note_hot)
    }

    override fun convert(holder: BaseViewHolder, item: NoteEntity) {
        // Only type 3 takes the hot layout; any other type, not just 1, is bound with the mine
        // layout.
        if (item.itemType == 3) {
            convertHotItem(holder, item, holder.bindingAdapterPosition)
        } else {
            convertMineItem(holder, item, holder.bindingAdapterPosition)
        }
    }

    override fun convertPayloads(
        holder: BaseViewHolder,
        item: NoteEntity,
        payloads: MutableList<Any>
    ) {
        // Payload updates rebind only the named views and leave the avatar and listeners from the
        // full bind in place. A mine item that carries both privacy and edit payloads gets the
        // full edit rebind.
        when (item.itemType) {
            3 -> {
                // Hot rows react only to PAYLOAD_LIKE; a privacy or edit payload on a hot row
                // falls through to the base class.
                if (payloads.contains(PAYLOAD_LIKE)) {
                    bindLikeState(holder, item)
                } else {
                    super.convertPayloads(holder, item, payloads)
                }
            }
            else -> {
                if (payloads.contains(PAYLOAD_EDIT)) {
                    bindPrivacy(holder, item)
                    bindExpandableContent(holder, item)
                } else if (payloads.contains(PAYLOAD_PRIVACY)) {
                    bindPrivacy(holder, item)
                } else {
                    super.convertPayloads(holder, item, payloads)
                }
            }
        }
    }

    fun convertHotItem(holder: BaseViewHolder, item: NoteEntity, position: Int) {
        val avatarView = holder.getView<ImageView>(R.id.iv_avatar)
        Glide.with(mContext)
            .load(item.avatar)
            .placeholder(R.drawable.icon_default_head)
            .error(R.drawable.icon_default_head)
            .circleCrop()
            .into(avatarView)
        holder.setText(R.id.tv_user_name, item.nickname)
        bindLikeState(holder, item)
        holder.getView<android.view.View>(R.id.ll_hot_like).setOnClickListener {
            // The position is read at click time because rows can move after binding; -1 means the
            // holder is no longer in the adapter.
            holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { likeClickListener?.invoke(item, it) }
        }
        bindExpandableContent(holder, item)
        holder.itemView.setOnLongClickListener {
            holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { itemLongClickListener?.invoke(item, it) }
            // Returning true consumes the long press, so no normal click fires after it.
            true
        }
    }

    fun convertMineItem(holder: BaseViewHolder, item: NoteEntity, position: Int) {
        bindPrivacy(holder, item)
        holder.setText(R.id.tv_time, item.updateTime)
        bindExpandableContent(holder, item)
        holder.itemView.setOnLongClickListener {
            holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { itemLongClickListener?.invoke(item, it) }
            true
        }
        holder.getView<android.view.View>(R.id.iv_more).setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { moreClickListener?.invoke(item, it) }
        }
    }

    fun bindPrivacy(holder: BaseViewHolder, item: NoteEntity) {
        // 非 1 视为私密，显示分隔线和私密标签
        val isPrivate = item.isPublic != "1"
        holder.getView<android.view.View>(R.id.view_line).visibility =
            if (isPrivate) android.view.View.VISIBLE else android.view.View.GONE
        holder.getView<android.view.View>(R.id.tv_private_tag).visibility =
            if (isPrivate) android.view.View.VISIBLE else android.view.View.GONE
    }

    fun bindExpandableContent(holder: BaseViewHolder, item: NoteEntity) {
        val contentView = holder.getView<cn.telrilix.view.ExpandableTextView>(R.id.tv_content)
        // The callback is replaced on every bind so a recycled view updates the entity it
        // currently shows, and it also marks that entity as expandable.
        contentView.onExpandChange = { expanded ->
            item.expanded = expanded
            item.expandable = true
        }
        contentView.text = item.content
        // Applying the saved state keeps a recycled view from showing the previous row's
        // expansion.
        contentView.setExpanded(item.expanded)
        
        // 长按正文时同样触发条目长按回调
        contentView.setOnLongClickListener {
            val position = holder.bindingAdapterPosition
            if (position >= 0) {
                itemLongClickListener?.invoke(item, position)
            }
            // 消费长按事件
            true 
        }
    }

    fun bindLikeState(holder: BaseViewHolder, item: NoteEntity) {
        val iconView = holder.getView<ImageView>(R.id.iv_hot_like)
        val countView = holder.getView<TextView>(R.id.tv_hot_like_count)
        val isLiked = item.isLike == "1"
        iconView.setImageResource(
            if (isLiked) R.drawable.icon_comment_zan_1 else R.drawable.icon_comment_zan_2
        )
        // likeCount is a string: "12" shows "12", while "0", "-3" or a non-numeric value shows the
        // note_like label.
        countView.text = item.likeCount.toIntOrNull()?.let { count ->
            if (count < 1) mContext.getString(R.string.note_like) else item.likeCount
        } ?: mContext.getString(R.string.note_like)
    }
}
