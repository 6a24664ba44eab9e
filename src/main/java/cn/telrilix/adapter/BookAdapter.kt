/*
 * Shows a mixed list of book cards and an add-book entry, choosing the layout from each
 * BookEntity's item type: 1 maps to item_book and 2 to item_add_book. Both kinds report taps
 * through one callback that takes the adapter position and a code, 1 for a book card and 0 for the
 * add entry.
 */
package cn.telrilix.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.BookEntity
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList

class BookAdapter constructor(data: ArrayList<BookEntity>, var click: (Int, Int) -> Unit) :
    BaseMultiItemQuickAdapter<BookEntity, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.item_book)
        addItemType(2, R.layout.item_add_book)
    }

    override fun convert(helper: BaseViewHolder, item: BookEntity) {
        when (helper.itemViewType) {

            1 -> {
                helper.itemView.setOnClickListener {
                    click.invoke(helper.bindingAdapterPosition, 1)
                }
                // The cover has all four corners rounded to 4dp, converted to pixels for the
                // screen density.
                Glide.with(helper.itemView.context)
                    .load(item.coverImageUrl)
                    .transform(
                        GranularRoundedCorners(
                            SizeUtils.dp2px(4f).toFloat(), SizeUtils.dp2px(4f).toFloat(),
                            SizeUtils.dp2px(4f).toFloat(),
                            SizeUtils.dp2px(4f).toFloat()
                        )
                    )
                    .into(helper.getView<ImageView>(R.id.iv_book))
                helper.setText(R.id.tv_book_title, item.bookName)
                // The author and reader count get fixed label prefixes, while the video count is
                // set without one.
                helper.setText(R.id.tv_author, "作者："+item.author)
                helper.setText(R.id.tv_baseCount, "读者人数："+item.readCount)
                helper.setText(R.id.tv_videoCount,  item.videoCount)
            }
            2 -> {
                // On this item only the tv_fun view reacts to taps, not the whole row.
                helper.itemView.findViewById<TextView>(R.id.tv_fun).setOnClickListener {
                    click.invoke(helper.bindingAdapterPosition, 0)
                }
            }
        }
    }

}
