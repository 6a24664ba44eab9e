/*
 * Lets the user edit the nickname. The profile stored in USER_INFO fills the name field, and the
 * toolbar's save action sends the trimmed name to editInfo. On success it shows a toast, posts an
 * UpdateUserInfo1 event and closes the screen. All setup runs in initData; initListener and
 * initView are empty.
 */
package cn.telrilix.ui.mine

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.ActivityEditNickNameBinding
import app.common.PreferenceStore
import config.ConfigKeys
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver
import app.common.ToastUtils
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.UserDataBean
import org.greenrobot.eventbus.EventBus
class EditNickNameActivity : BaseActivity<ActivityEditNickNameBinding>() {
    override fun inflateBinding(
        layoutInflater: LayoutInflater,
    ): ActivityEditNickNameBinding? = ActivityEditNickNameBinding.inflate(layoutInflater)


    @SuppressLint("AutoDispose")
    override fun initData() {
        enableEdgeToEdge()
        // Pads the root view by the system bar insets so content is not drawn under the bars after
        // enableEdgeToEdge, then returns the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(
                R.id.main
            )
        ) { v: View, insets: WindowInsetsCompat ->
            val systemBars: Insets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }
        binding.toolbar.tvTitle.setText("个人信息")
        binding.toolbar.tvMenuCancel.setText("保存")
        binding.toolbar.tvMenuCancel.setVisibility(View.VISIBLE)
        // Only the minimum of two trimmed characters is checked here. Shorter input shows the
        // length prompt and sends nothing.
        binding.toolbar.tvMenuCancel.setOnClickListener({ b: View? ->
            if (binding.etName.getText().trim().length >= 2
            ) {
                ApiClient
                    .getService(ServerApi::class.java)
                    .editInfo(
                        binding.etName.getText().trim()
                            .toString()
                    )
                    .compose(LifecycleTransformer(this))
                    .subscribe(
                        ResultObserver<Any?>(
                            this,
                            { o ->
                                ToastUtils.show("修改成功")
                                // Posted only after the server accepts the name, and before the
                                // screen closes.
                                EventBus.getDefault().post(
                                    EventMessage(
                                        "UpdateUserInfo1"
                                    )
                                )
                                finish()
                            },
                            { })
                    )
                // Returning here skips the length prompt below once a request has been sent.
                return@setOnClickListener
            }
            ToastUtils.show("请输入2-12个字")
        })
        binding.ivDelete.setOnClickListener { b: View? ->
            binding.etName.setText("")
        }
        val userData =
            PreferenceStore.getInstance().getString(ConfigKeys.USER_INFO)
        // A null preference throws at !!, and an empty one leaves the field blank. Gson can also
        // return null, which the check below handles.
        if (userData!!.length > 0) {
            val userDataBean =
                gson.fromJson(
                    userData,
                    UserDataBean::class.java
                )
            if (userDataBean != null) {
                binding.etName.setText(userDataBean.getNickName())
            }
        }
    }

    override fun initListener() {

    }

    override fun initView() {

    }
}
