/*
 * Runs the account-deletion screen: a 15-second countdown keeps the deletion button inert, after
 * which a ticked agreement checkbox opens a chain of confirmations. Control passes from the button
 * to a first dialog, then a second one, and finally to a non-dismissable deletion popup. The
 * shared requestEnabled flag is how the countdown coroutine gates the click handler. The single
 * dialog field holds whichever confirmation is currently open, so each step can dismiss the
 * previous one.
 */
package cn.telrilix.ui.mine

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast

import app.binding.ActivityLogOffBinding

import cn.telrilix.R
import cn.telrilix.base.BaseActivity
import cn.telrilix.view.CommonDialog
import cn.telrilix.view.LogoffPopup

import com.blankj.utilcode.util.SnackbarUtils
import com.lxj.xpopup.XPopup

import app.common.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 用户账号注销页面。
 *
 * 逻辑控制：
 * 1. 倒计时：页面加载时启动 15 秒倒计时，倒计时结束前点击 [binding.tvLogOff] 无效。
 * 2. 二次确认：通过 [CommonDialog] 进行两层弹窗确认。
 * 3. 业务提交：最终弹出 [LogoffPopup]。
 */
class LogOffActivity : BaseActivity<ActivityLogOffBinding>() {
    /**
     * Starts false and becomes true only inside the post-countdown block, so early taps on the
     * deletion button are ignored.
     */
    private var requestEnabled: Boolean = false
    /** 注销流程通用确认弹窗 */
    private var dialog: CommonDialog? = null
    /** 注销风险告知协议全文 */
    val agreementText = "云知账号注销协议" +
            "\n在您申请注销云知账号（以下简称“本账号”）之前，请您仔细阅读并同意本《云知账号注销协议》。" +
            "\n云知在此善意提醒您，注销账号为不可恢复的操作，账号注销后您将无法再以本账号登录和使用云知及其关联公司或与第三方合作的相关产品与服务。同时，您将无法找回您使用本账号浏览、关注、添加、绑定的任何内容或信息（即使您使用相同的手机号码再次注册并使用云知），这同时也不可避免地会给您的售后维权带来不便。" +
            "\n我们强烈建议您在注销账号前确认您已妥善处理与本账号相关的所有服务以及资金问题，并自行备份并清空本账号内的相关信息和数据（包括但不限于视频、图书等），未清空的信息和数据视为您授权云知自行处理，因您未及时进行上述操作而导致的后果应由您自行承担。账号注销成功后，我们将删除您的个人信息（法律法规或本协议另有约定的除外）。云知严格遵循根据相关法律法规对于特定数据保存期限的要求，如云知将保留本账号的相关网络日志记录不少于6个月的时间。" +
            "\n1 如您在谨慎考虑后仍选择继续注销账号，您将无法登录和使用云知账号，也无法找回本账号中及与账号相关的内容或信息，包括但不限于：" +
            "\n1.1 个人已提交的身份信息、账号信息和历史信息等（包括但不限于密码、头像、昵称等）；" +
            "\n1.2 本账号与其他产品的绑定或授权登录关系将被解除，您将无法再登录、使用上述服务。您理解并同意，云知无法协助您恢复上述服务；" +
            "\n1.3 本账号的所有相关信息将被清除，包括您已购买但未消耗完毕的权益或未来预期可能获得的利益。您理解并同意，云知无法协助您恢复上述服务。" +
            "\n2 如果您仍决定继续账号注销流程，您的账号需要同时满足如下条件并完成相应的前置流程：" +
            "\n2.1 本账号系您通过官方渠道注册，且为您本人的账号；" +
            "\n2.2 本账号处于安全状态，包括但不限于未处于申请找回密码、修改手机号的状态中；其他不安全/异常状态；" +
            "\n2.3 本账号近期不存在违法违规、违反《云知用户协议》等云知平台规则的情形，包括但不限于不存在任何处理中的（被）投诉举报等。" +
            "\n3 您理解并同意，在您的账号注销期间，如果您的账号涉及争议纠纷，包括但不限于投诉、举报、诉讼、仲裁、国家有权机关调查等，云知有权自行决定是否终止本账号的注销而无需另行得到您的同意。" +
            "\n您充分理解并确认知悉，如云知经独立判断后您的账号存在安全风险，我们将需要您提供相应资料以核实申请人身份。云知承诺，您提供的资料将仅用于身份核验，账号注销流程结束后云知将对资料予以删除或匿名化处理，但法律法规或相关政策另有规定的除外。" +
            "\n4 本账号一旦注销，云知将终止为您提供服务，您与我们曾签署过的相关用户协议、其他权利义务性文件等相应终止（但已约定继续生效的或法律另有规定的除外）。但是，您注销本账号并不代表本账号注销前的账号行为和相关责任得到豁免或减轻。"

    @SuppressLint("AutoDispose")
    override fun initData() {
        enableEdgeToEdge()
        // With edge-to-edge enabled, the root view draws under the system bars, so this listener
        // pads it by the bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.main)
        ) { view: View, insets: WindowInsetsCompat -> applySystemInsets(view, insets) }
        binding.toolbar.tvTitle.text = "注销账号"
        binding.tvAgain.setOnClickListener { onCloseClick(this) }
        binding.tvLogOff.setOnClickListener { onRequestLogoffClick(this) }
        binding.tvAgreement.text = agreementText
        // The coroutine belongs to lifecycleScope, so it is cancelled when the activity is
        // destroyed. The label runs from "(15s)" down to "(1s)", one second per tick, before the
        // button is enabled.
        lifecycleScope.launch { // 创建协程作用域
            for (i in 15 downTo 1) {
                if (isActive) { // 检查协程是否仍处于活跃状态
                    binding.tvLogOff.text = "申请注销(${i}s)"
                    binding.tvLogOff.setTextColor(Color.parseColor("#bbbbbb"))
                    requestEnabled = false
                    delay(1000L) // 挂起协程 1 秒钟
                }
            }
            // Click handling is enabled once the page is at least STARTED after the 15
            // one-second ticks end; if it is stopped then, this waits until it is started again.
            lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                binding.tvLogOff.text = "申请注销"
                binding.tvLogOff.setTextColor(Color.parseColor("#666666"))
                requestEnabled = true
                SnackbarUtils.dismiss()
            }
        }
    }

    override fun initView() {
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityLogOffBinding? {
        return ActivityLogOffBinding.inflate(layoutInflater)
    }


    override fun initListener() {

    }

    private fun applySystemInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {

        // Only the system bar insets are used, and they are applied to all four sides of the view.
        val systemBars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
        )
        v.setPadding(
            systemBars.left,
            systemBars.top,
            systemBars.right,
            systemBars.bottom
        )
        // Returning the insets unchanged leaves them available to child views.
        return insets
    }

    private fun onCloseClick(activity: LogOffActivity) {
        activity.finish()
    }

    private fun onRequestLogoffClick(activity: LogOffActivity) {
        // The button is inert while the countdown is still running.
        if (!activity.requestEnabled) {
            return
        }
        // The agreement checkbox must be ticked before any dialog appears.
        if (!activity.binding.ckbAgree.isChecked) {
            ToastUtils.show("勾选并同意以上事项")
            return
        }
        // In this first dialog, the confirm slot leads to changing the phone number and the cancel
        // slot continues the deletion. The dialog is stored in the field so that either follow-up
        // can dismiss it.
        activity.dialog = CommonDialog(activity).setTitleText("课程转移提醒")
            .setConfirmButton(
                "更换手机号"
            ) { view -> onChangePhoneClick(activity) }
            .setCancelButton("继续注销") { onConfirmLogoffClick(activity) }
            .setMessage("如果想要<font color='#F5804E'>转移课程</font>无需注销账号，在个人中心<font color='#F5804E'>更换手机号</font>即可")
        activity.dialog?.show()
    }

    private fun onChangePhoneClick(activity: LogOffActivity) {
        activity.dialog?.dismiss()
        // The activity finishes after navigating, so going back from the phone screen does not
        // return here.
        activity.navigateTo(ChangePhoneActivity::class.java)
        activity.finish()
    }

    private fun onConfirmLogoffClick(activity: LogOffActivity) {
        activity.dialog?.dismiss()
        // This replaces the first dialog in the shared field. The confirm slot ("think again")
        // only closes the dialog, while the cancel slot is the path that proceeds with deletion.
        activity.dialog = CommonDialog(activity).setTitleText("确认申请注销吗")
            .setConfirmButton("我再想想") { onCancelClick(activity) }
            .setCancelButton("确认注销") { onFinalConfirmClick(activity) }
            .setMessage("注销账户后，您的所有数据和账户内<font color='#F5804E'>课程</font>将被全部丢弃，请谨慎操作")
        activity.dialog?.show()
    }

    private fun onCancelClick(activity: LogOffActivity) {
        activity.dialog?.dismiss()
    }

    private fun onFinalConfirmClick(activity: LogOffActivity) {
        // 两层弹窗确认后，弹出注销弹窗
        XPopup.Builder(activity).autoDismiss(false).dismissOnTouchOutside(false)
            .asCustom(LogoffPopup(activity) {
                activity.onRetry()
            }).show()
        // The second confirmation dialog is dismissed only after the popup has been shown.
        activity.dialog?.dismiss()
    }

}
