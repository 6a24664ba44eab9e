/*
 * Lists the user's notes as a multi-type list. Items with itemType 2 render a book title header,
 * and items with itemType 1 render a note row with source, update time and content. Note rows pass
 * taps on the more icon and long presses to the optional callbacks, along with the position read
 * at bind time.
 */
package cn.telrilix.adapter

import android.view.View
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.ResourceNoteMyItemEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MyNoteAdapter(data: ArrayList<ResourceNoteMyItemEntity>) :
    BaseMultiItemQuickAdapter<ResourceNoteMyItemEntity, BaseViewHolder>(data) {

    init {
        // These type numbers must match the itemType values carried by the entities; convert binds
        // nothing for any other type.
        addItemType(1, R.layout.item_user_note_mine_page)
        addItemType(2, R.layout.item_user_note_book_header)
    }

    var onLongClick: ((ResourceNoteMyItemEntity, Int) -> Unit)? = null
    var onMoreClick: ((ResourceNoteMyItemEntity, Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: ResourceNoteMyItemEntity) {
        when (item.itemType) {
            1 -> {
                bindItem(holder, item, holder.bindingAdapterPosition)
            }
            2 -> {
                bindBookName(holder, item)
            }
        }
    }

    private fun bindItem(holder: BaseViewHolder, item: ResourceNoteMyItemEntity, adapterPosition: Int) {
        // The source is shown after a fixed "来自:" label.
        holder.setText(R.id.tv_source_label, "来自:${item.source}")
        holder.setText(R.id.tv_time, item.updateTime)

        bindContent(holder, item)

        holder.getView<View>(R.id.iv_more).setOnClickListener {
            onMoreClick?.invoke(item, adapterPosition)
        }

        holder.itemView.setOnLongClickListener {
            onLongClick?.invoke(item, adapterPosition)
            // Returning true consumes the long press even when no callback is set, so a click does
            // not follow it.
            true
        }
    }

    private fun bindContent(holder: BaseViewHolder, item: ResourceNoteMyItemEntity) {
        val tvContent: TextView = holder.getView(R.id.tv_content)
        tvContent.text = item.content
    }

    private fun bindBookName(holder: BaseViewHolder, item: ResourceNoteMyItemEntity) {
        holder.setText(R.id.tv_book_name, item.courseTitle)
    }
}
