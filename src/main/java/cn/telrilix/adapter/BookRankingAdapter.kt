/*
 * Binds ranked book entries to list rows and reports taps through the click callback. A row's
 * displayed rank comes from the entity's own ranking, or from its row position when that ranking
 * is not positive. Ranks 1 to 3 show a medal image, and any other rank shows the number as text.
 * The cover loads through Glide, and the text fields come from the entity. The callback receives
 * type 0 for a tap on the whole row and type 1 for a tap on the listen area.
 */
package cn.telrilix.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.GoodsRankingEntity
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList

class BookRankingAdapter(data: ArrayList<GoodsRankingEntity>, val click: (GoodsRankingEntity, type:Int) -> Unit) : BaseQuickAdapter<GoodsRankingEntity, BaseViewHolder>(R.layout.item_book_ranking, data) {
    override fun convert(holder: BaseViewHolder, item: GoodsRankingEntity) {
        val position=holder.bindingAdapterPosition
        // A ranking of zero or less falls back to the position plus one, so an unranked item at
        // position 4 shows rank 5.
        val realRanking = if (item.ranking>0) item.ranking else position+1
        val ivRank  = holder.getView<ImageView>(R.id.iv_rank)
        val tvRank  = holder.getView<TextView>(R.id.tv_rank)
        // Each branch sets the visibility of both rank views, because recycled rows keep the state
        // of the item they showed before.
        when(realRanking){
            1-> {
                ivRank.visibility = View.VISIBLE
                tvRank.visibility = View.GONE
                ivRank.setImageResource(R.drawable.icon_ranking_1)
            }
            2-> {
                ivRank.visibility = View.VISIBLE
                tvRank.visibility = View.GONE
                ivRank.setImageResource(R.drawable.icon_ranking_2)
            }
            3-> {
                ivRank.visibility = View.VISIBLE
                tvRank.visibility = View.GONE
                ivRank.setImageResource(R.drawable.icon_ranking_3)
            }
            else->{
                ivRank.visibility = View.GONE
                tvRank.visibility = View.VISIBLE
                tvRank.setText(realRanking.toString())
                tvRank.setBackgroundResource(R.drawable.shape_gradient_ff9d52_f2733c_10)
            }
        }

        // The cover is center-cropped first and then given 4dp corners, so the rounding applies to
        // the cropped bitmap.
        Glide.with(mContext).load(item.coverImageUrl)
            .transform(
                CenterCrop(),
                GranularRoundedCorners(
                    SizeUtils.dp2px(4f).toFloat(),
                    SizeUtils.dp2px(4f).toFloat(),
                    SizeUtils.dp2px(4f).toFloat(),
                    SizeUtils.dp2px(4f).toFloat()
                )
            )
            .into(holder.getView(R.id.iv_book))
        holder.setText(R.id.tv_title,item.goodsName)
        holder.setText(R.id.tv_author,"作者："+item.author)
        holder.setText(R.id.tv_read_count,"读者人数："+item.readCount)
        holder.setText(R.id.tv_section_count,"${item.videoCount}")
        // The listen area is hidden when sellPoint is empty and shown with that text otherwise.
        if (item.sellPoint.isEmpty()){
            holder.setGone(R.id.ll_listen,false)
        }else{
            holder.setGone(R.id.ll_listen,true)
            holder.setText(R.id.tv_listen,item.sellPoint)
        }
        // Type 1 marks a tap on the listen area, and type 0 below marks a tap anywhere else on the
        // row.
        holder.getView<View>(R.id.ll_listen).setOnClickListener {
            click.invoke(item,1)

        }
        holder.itemView.setOnClickListener {
            click.invoke(item,0)
        }

    }
}
