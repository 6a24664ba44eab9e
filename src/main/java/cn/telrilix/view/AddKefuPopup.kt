/*
 * Centered popup that binds its layout on creation: the close icon runs the caller's click
 * callback and then dismisses, while the other button hands imgUrl to ToWxUtils and leaves the
 * popup open.
 */
package cn.telrilix.view

import android.content.Context
import app.binding.PopupAddKefuBinding
import cn.telrilix.R
import cn.telrilix.utils.ToWxUtils
import com.lxj.xpopup.core.CenterPopupView

class AddKefuPopup(
    context: Context,
    var imgUrl:String,
    var click:()->Unit
) :CenterPopupView(context){

    private var binding:PopupAddKefuBinding? = null

    var context1:Context? = context

    override fun getImplLayoutId(): Int = R.layout.popup_add_kefu

    override fun onCreate() {
        super.onCreate()

        binding = PopupAddKefuBinding.bind(popupImplView)

        binding?.ivClose?.setOnClickListener {
            click.invoke()
            dismiss()
        }

        binding?.tvGowx?.setOnClickListener {
            // context1 is a nullable copy of the constructor context, so the tap does nothing if
            // it has been set to null.
            context1?.let {c->
                ToWxUtils.INSTANCE.launchMiniProgramWithImage(c,imgUrl,"0")
            }
        }
    }
}
