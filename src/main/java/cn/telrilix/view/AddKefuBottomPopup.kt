/*
 * A bottom popup that shows an image loaded from imgUrl. Its button opens a WeChat mini program
 * through the WeChat open SDK and passes the same image URL along as a query parameter.
 */
package cn.telrilix.view

import config.AppUrls
import android.content.Context
import app.binding.PopupAddKefuBottomBinding
import cn.telrilix.R
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.net.URLEncoder

class AddKefuBottomPopup(
    context: Context,
    var imgUrl: String,
    var click: () -> Unit
) : BottomPopupView(context) {
    private lateinit var binding: PopupAddKefuBottomBinding
    var context1: Context? = context
    override fun getImplLayoutId(): Int {
        return R.layout.popup_add_kefu_bottom
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupAddKefuBottomBinding.bind(popupImplView)

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // Glide is tied to this view, and loading starts once the popup is created.
        Glide.with(this).load(imgUrl).into(binding.ivCode)

        binding.tvGowx.setOnClickListener {
            // 打开微信小程序 同时传图片过来
            val appId: String = AppUrls.WX_APP_ID // 开放平台appId
            val api = WXAPIFactory.createWXAPI(context, appId) // 生成IWXAPI对象

            val req = WXLaunchMiniProgram.Req()
            req.userName = "MINI_PROGRAM_ORIGINAL_ID" // 填小程序原始id
            // imgUrl is URL-encoded as UTF-8 so characters such as ? or & inside it cannot break
            // the path's query string.
            req.path = "pages/index/index?imgurl=" + URLEncoder.encode(imgUrl, "UTF-8")
            req.miniprogramType = 2 //打开的小程序版本

            // 调起小程序
            api.sendReq(req)
        }
    }
}
