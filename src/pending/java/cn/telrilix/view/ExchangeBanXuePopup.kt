/*
 * Shows a centered popup with an image and up to two action buttons, all taken from the entity's
 * popup config. A button click first sends an analytics event through setTrack, then hands the
 * button's action type and jump parameters to cbSuccess, and may then dismiss. The close icon only
 * dismisses, with no event and no callback.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import cn.telrilix.R
import cn.telrilix.entity.ActivateEntity
import cn.telrilix.entity.JumpParamsEntity
import cn.telrilix.utils.AnalyticsTracker
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import databinding.PopupExchangeBanxueBinding

/**
 * setTrack reads this.entity when a click happens, but the image and button list are read once in
 * onCreate. Reassigning entity after the popup is created changes the tracked fields, not what is
 * shown.
 */
@SuppressLint("ViewConstructor")
class ExchangeBanXuePopup(
    context: Context,
    var type: String = "0",
    var message: String = "兑换成功",
    var entity: ActivateEntity?,
    var cbSuccess: (String, JumpParamsEntity) -> Unit
) : CenterPopupView(context) {

    /**
     * Any exception while building or sending the event is swallowed, so a tracking failure never
     * stops the click from reaching cbSuccess.
     */
    private fun setTrack(infoEntity: ActivateEntity?, xType: String) {

        try {
            // Every event has xType, c_type and c_id; a null entity or field gives an empty string
            // rather than a missing key.
            val params = HashMap<String, String>()
            params["xType"] = xType
            params["c_type"] = infoEntity?.goodsType ?: ""
            params["c_id"] = infoEntity?.goodsId ?: ""

            // Only action "2" records the class fields. content is "mpOriginId:classRoomUrl", and
            // a null part appears as the text "null".
            if (xType == "2") {
                params["a_type"] = infoEntity?.classType ?: ""
                params["content"] = "${infoEntity?.mpOriginId}:${infoEntity?.classRoomUrl}"
            }

            AnalyticsTracker.trackEvent("BanXueClick", params)
        } catch (e: Exception) {

        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_exchange_banxue
    }

    /**
     * The maximum width is the app width, so this popup can span the full screen width.
     */
    override fun getMaxWidth(): Int {
        return XPopupUtils.getAppWidth(context)
    }

    @SuppressLint("AutoDispose", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Binds to popupImplView, the view built from getImplLayoutId, rather than inflating a new
        // layout.
        val viewBinding: PopupExchangeBanxueBinding = PopupExchangeBanxueBinding.bind(popupImplView)

        // The image loads asynchronously into ivImage.
        Glide.with(context).load(entity?.popupConfig?.imageUrl).into(viewBinding.ivImage)

        // A null entity, config or list counts as no buttons and hides the whole button row.
        val buttonList = entity?.popupConfig?.buttonList ?: arrayListOf()
        if (buttonList.isEmpty()) {
            viewBinding.llButtons.visibility = View.GONE
        } else if (buttonList.size == 1) {
            viewBinding.llButtons.visibility = View.VISIBLE
            viewBinding.btnLeft.visibility = View.GONE
            viewBinding.btnRight.text = buttonList[0].buttonName
            viewBinding.btnRight.setOnClickListener {
                setTrack(this.entity, buttonList[0].actionType)
                cbSuccess.invoke(buttonList[0].actionType, buttonList[0].jumpParams)
                // Action "2" keeps the popup open after the callback. Every other action dismisses
                // it.
                if (buttonList[0].actionType != "2") {
                    dismiss()
                }
            }
        } else if (buttonList.size >= 2) {
            viewBinding.llButtons.visibility = View.VISIBLE
            viewBinding.btnLeft.visibility = View.VISIBLE
            viewBinding.btnLeft.text = buttonList[0].buttonName
            viewBinding.btnRight.text = buttonList[1].buttonName
            viewBinding.btnLeft.setOnClickListener {
                setTrack(this.entity, buttonList[0].actionType)
                cbSuccess.invoke(buttonList[0].actionType, buttonList[0].jumpParams)
                if (buttonList[0].actionType != "2") {
                    dismiss()
                }
            }
            viewBinding.btnRight.setOnClickListener {
                setTrack(this.entity, buttonList[1].actionType)
                cbSuccess.invoke(buttonList[1].actionType, buttonList[1].jumpParams)
                if (buttonList[1].actionType != "2") {
                    dismiss()
                }
            }
        }

        // This path neither tracks nor calls cbSuccess.
        viewBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }

}
