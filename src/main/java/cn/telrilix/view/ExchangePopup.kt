/*
 * Shows the result of redeeming an activation code in a centred XPopup dialog and turns the user's
 * choice into a callback or a WeChat mini-program launch. onCreate binds the popup_exchange layout
 * and first hides every optional view. It then picks which buttons appear, and what they say, from
 * type, sourceType and the entity's type, goodsType, wordBookId and classRoomUrl. The click
 * listeners choose their action by reading each button's current label, so the label strings set
 * in the branches act as shared state. Those strings must match the ones the listeners compare
 * against.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.binding.PopupExchangeBinding
import cn.telrilix.R
import cn.telrilix.entity.ActivateEntity
import cn.telrilix.utils.ToWxUtils
import com.lxj.xpopup.core.CenterPopupView

/**
 *   Desc: 激活码兑换结果弹框
 **/
@SuppressLint("ViewConstructor")
class ExchangePopup(
    context: Context,
    var type: String = "0", // 1 签署协议
    var message: String = "兑换成功", // 标题内容
    var sourceType: String = "0", //来源区分
    var entity: ActivateEntity,
    var cbSuccess: (type: String) -> Unit
) :
    CenterPopupView(context) {


    @SuppressLint("AutoDispose", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val binding = PopupExchangeBinding.bind(popupImplView)

        binding.apply {
            tvFirst.text = message
            // Hiding the optional views first means each branch only has to make visible what it
            // needs.
            tvThird.visibility = View.GONE
            tvSecond.visibility = View.GONE
            llFirst.visibility = View.GONE
            tvSixth.visibility = View.GONE
            llNotice.visibility = View.GONE
            // True only when entity.type is "3"; in that case the word button takes the place of
            // the lesson button.
            val type4_All = entity.type== "3"
            // 签署协议
            if (type == "1") {
                // With type "1", the sign button reports "签署协议" and leaves the popup open, while
                // tvThird reports "去听课" and dismisses; the label-based listeners further down are
                // never attached in this case.
                tvSecond.text = "签署协议"
                tvSecond.visibility = View.VISIBLE
                tvThird.visibility = View.VISIBLE
                tvSecond.setOnClickListener {
                    cbSuccess("签署协议")
                }
                tvThird.setOnClickListener {
                    cbSuccess("去听课")
                    dismiss()
                }
            } else {

                // For example, entity.type "3" with a non-empty classRoomUrl gives the llFirst row
                // with tvFifth "背单词" and tvFourth "加入学习群".
                if (sourceType == "1") {
                    llNotice.visibility = View.VISIBLE
                    tvNotice.text = "本书已配套单词功能"
                    if (type4_All) {
                        if (entity.classRoomUrl.isNotEmpty()) {
                            llFirst.visibility = View.VISIBLE
                            tvFifth.text = "背单词"
                            tvFourth.text = "加入学习群"
                        } else {
                            tvSecond.visibility = View.VISIBLE
                            tvSecond.text = "背单词"
                        }
                    } else if (entity.classRoomUrl.isNotEmpty()) {
                        llFirst.visibility = View.VISIBLE
                        tvSixth.visibility = View.VISIBLE
                        tvFifth.text = "去听课"
                        tvFourth.text = "背单词"
                    } else {
                        // Without a classroom URL, the row is shown with whatever labels the
                        // layout itself defines.
                        llFirst.visibility = View.VISIBLE
                    }
                } else if (sourceType == "2") {
                    if (entity.classRoomUrl.isNotEmpty()) {
                        llFirst.visibility = View.VISIBLE
                        tvFifth.text = "去听课"
                        tvFourth.text = "加入学习群"
                    } else {
                        tvSecond.visibility = View.VISIBLE
                        tvSecond.text = "去听课"
                    }
                    llNotice.visibility = View.VISIBLE
                    if (entity.goodsType == "1") {
                        tvNotice.text = "本网课暂不配套单词"
                    } else {
                        tvNotice.text = "本书暂不配套单词"
                    }
                }else{

                    // A non-empty wordBookId follows the same button layout as sourceType "1",
                    // with the notice worded by goodsType.
                    if (entity.wordBookId.isNotEmpty()) {
                        llNotice.visibility = View.VISIBLE
                        tvNotice.text = "本书已配套单词功能"
                        if (entity.goodsType == "1"){
                            tvNotice.text = "本网课已配套单词功能"
                        }else{
                            tvNotice.text = "本书已配套单词功能"
                        }
                        if (type4_All) {
                            if (entity.classRoomUrl.isNotEmpty()) {
                                llFirst.visibility = View.VISIBLE
                                tvFifth.text = "背单词"
                                tvFourth.text = "加入学习群"
                            } else {
                                tvSecond.visibility = View.VISIBLE
                                tvSecond.text = "背单词"
                            }
                        } else if (entity.classRoomUrl.isNotEmpty()) {
                            llFirst.visibility = View.VISIBLE
                            tvSixth.visibility = View.VISIBLE
                            tvFifth.text = "去听课"
                            tvFourth.text = "背单词"
                        } else {
                            llFirst.visibility = View.VISIBLE
                        }
                    } else if (entity.classRoomUrl.isNotEmpty()) {

                        llFirst.visibility = View.VISIBLE
                        tvFifth.text = "去听课"
                        tvFourth.text = "加入学习群"
                    } else {
                        tvSecond.visibility = View.VISIBLE
                        tvSecond.text = "去听课"
                    }
                }

                // These listeners read the label at click time, so they follow whichever branch
                // above set the text.
                binding.tvSecond.setOnClickListener {

                    // Any label other than "背单词" is reported as "去听课".
                    if (binding.tvSecond.text.toString() == "背单词") {
                        cbSuccess("去背单词")
                    } else {
                        cbSuccess("去听课")
                    }
                    dismiss()
                }
                binding.tvFourth.setOnClickListener {
                    // Only "背单词" and "去听课" dismiss the popup; "加入学习群" opens the mini program and
                    // leaves the popup showing.
                    if (binding.tvFourth.text.toString() == "背单词") {
                        //通知出去背单词
                        cbSuccess("去背单词")
                        dismiss()
                    } else if (binding.tvFourth.text.toString() == "去听课") {
                        cbSuccess("去听课")
                        dismiss()
                    } else if (binding.tvFourth.text.toString() == "加入学习群") {

                        var url = entity.classRoomUrl
                        // The mini program is opened with the entity's mpOriginId, and
                        // classRoomUrl is passed as the target path.
                        ToWxUtils.INSTANCE.launchMiniProgramWithOrigin(
                            context, entity.mpOriginId,
                            entity.classRoomUrl
                        )
                    }
                }
                binding.tvFifth.setOnClickListener {
                    if (binding.tvFifth.text.toString() == "背单词") {
                        //通知出去背单词
                        cbSuccess("去背单词")
                        dismiss()
                    } else if (binding.tvFifth.text.toString() == "去听课") {
                        cbSuccess("去听课")
                        dismiss()
                    } else if (binding.tvFifth.text.toString() == "加入学习群") {

                        var url = entity.classRoomUrl
                        ToWxUtils.INSTANCE.launchMiniProgramWithOrigin(
                            context, entity.mpOriginId,
                            entity.classRoomUrl
                        )
                    }
                }
                // tvSixth ignores its label and always opens the study group.
                binding.tvSixth.setOnClickListener {
                    var url = entity.classRoomUrl
                    ToWxUtils.INSTANCE.launchMiniProgramWithOrigin(
                        context, entity.mpOriginId,
                        entity.classRoomUrl
                    )
                }
            }
        }
    }


    /**
     * CenterPopupView inflates this layout into popupImplView, which onCreate then binds.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_exchange
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
