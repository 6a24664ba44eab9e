/*
 * Shows a centered popup after an exchange, using the full app width and showing message as its
 * text. Two buttons each pass a fixed action string to cbSuccess and dismiss the popup. The
 * ivLingqu image opens a mini program with entity.kaoCodeUrl. entity.type decides whether tv4 is
 * shown, and entity.goodsType picks the notice wording.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.binding.PopupExchangeKaoyanBinding
import cn.telrilix.R
import cn.telrilix.entity.ActivateEntity
import cn.telrilix.utils.ToWxUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

@SuppressLint("ViewConstructor")
class ExchangeKaoYanPopup(
    context: Context,
    var type: String = "0",
    var message: String = "兑换成功",
    var sourceType: String = "0",
    var entity: ActivateEntity,
    var cbSuccess: (String) -> Unit,
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_exchange_kaoyan
    }


    /**
     * Returns the full app width so the popup can span the screen instead of being capped at
     * XPopup's default maximum width.
     */
    override fun getMaxWidth(): Int {
        val width = XPopupUtils.getAppWidth(context)
        "getMaxWidth: $width"
        return XPopupUtils.getAppWidth(context)
    }


    @SuppressLint("AutoDispose", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val  binding = PopupExchangeKaoyanBinding.bind(popupImplView)
        // When entity.type is "3", tv4 is hidden, so its "去听课" action cannot be chosen.
        if (entity.type == "3" ) {
            binding.tv4.visibility =View.GONE
        } else {
            binding.tv4.visibility =View.VISIBLE

        }
        binding.tv.text =  message
        // A goodsType of "1" selects the online-course notice; any other value gets the book
        // notice.
        if (entity.goodsType == "1"){
            binding.tvNotice.text = "本网课已配套单词功能"
        }else{
            binding.tvNotice.text = "本书已配套单词功能"
        }
        binding.tv3.setOnClickListener {
            cbSuccess.invoke("去背单词")
            dismiss()
        }
        binding.tv4.setOnClickListener {
            cbSuccess.invoke("去听课")
            dismiss()
        }
        // This handler does not dismiss, so the popup stays open after the mini program is
        // launched.
        binding.ivLingqu.setOnClickListener {
            entity.kaoCodeUrl
            ToWxUtils.INSTANCE.launchMiniProgramWithImage(context,entity.kaoCodeUrl,"1")
        }
    }


}
