/*
 * Shows a centered renewal popup that displays num and loads the member card list from ServerApi.
 * When the list is non-empty, it keeps the first card and shows that card's price. It also shows
 * the original price struck through, followed by the saved amount. Confirm passes the stored card
 * to click and then dismisses, while close only dismisses.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.MemberCardEntity
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import app.binding.WordMemberTimeBinding
import cn.telrilix.api.ApiClient
import app.network.ResultObserver
import app.network.LifecycleTransformer
@SuppressLint("ViewConstructor")
class WordMemberTimePopup(
    context: Context,
    var num: String,
    var click: (MemberCardEntity) -> Unit,
) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_word_member_time
    }

    /**
     * Stays null until the request returns a non-empty list, so tapping confirm earlier only
     * dismisses without calling click.
     */
    var memberCardEntity: MemberCardEntity? = null

    override fun getMaxWidth(): Int {
        "getMaxWidth: ${XPopupUtils.getAppWidth(context)}"
        return XPopupUtils.getAppWidth(context)
    }

    @SuppressLint("AutoDispose", "CheckResult", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val binding: WordMemberTimeBinding = WordMemberTimeBinding.bind(popupImplView)
        binding.btnConfirm.setOnClickListener {
            memberCardEntity?.let { card -> click(card) }
            dismiss()
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.tvNum.text = num
        // The request is composed with LifecycleTransformer(this), and its error callback is
        // empty, so on failure the price views keep whatever the layout gives them.
        ApiClient.create(ServerApi::class.java)
            .getMemberCardList()
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(context, { list ->
                if (list!!.isNotEmpty()) {
                    memberCardEntity = list[0]
                    var str =
                        "原价￥${memberCardEntity?.originalPriceValue}"

                    // A missing or non-numeric price counts as 0f; for example, original "298" and
                    // price "198" give 100.0, and Float-to-string makes the text read "立省100.0元".
                    val price1: Float = memberCardEntity?.originalPriceValue?.toFloatOrNull() ?: 0f
                    val price2: Float = memberCardEntity?.price?.toFloatOrNull() ?: 0f
                    val savedAmount = price1 - price2
                    str += "  , 现在续费1年立省${savedAmount}元"

                    // 创建一个SpannableString对象，并设置中划线样式
                    val spannableString = SpannableString(str)
                    // The span end is recomputed from the same "原价￥…" template, so the
                    // strikethrough covers exactly the original-price prefix and stops before "  ,
                    // ".
                    spannableString.setSpan(
                        StrikethroughSpan(),
                        0,
                        "原价￥${memberCardEntity?.originalPriceValue}".length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.tvPriceTip.text = spannableString
                    binding.tvPrice.text = memberCardEntity?.price

                }
            }, {
            }))
    }

}
