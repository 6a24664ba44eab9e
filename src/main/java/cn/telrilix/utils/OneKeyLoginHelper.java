/*
 * Configures and starts the JVerification one-tap login page, then routes its result.
 * requestOneKeyLogin stamps the shared static timers and builds the custom views: a hint line, a
 * logo, an alternate-login button and a close icon for the privacy dialog. It registers them with
 * a privacy list through setCustomUIWithConfig, then calls loginAuth with an AuthPageListener. The
 * result callback reports to Umeng analytics, hands the content to the caller's callback on code
 * 6000, and otherwise, unless login is true, opens the app's LoginActivity and finishes the
 * calling Activity. The static onOtherLoginClick and onLoginAuthResult carry the same logic as the
 * inline lambdas.
 */
package cn.telrilix.utils;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import cn.telrilix.R;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import config.AppUrls;

import androidx.core.content.ContextCompat;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.functions.Function1;
/**
 * 一键登录辅助类
 * 负责处理极光认证一键登录的配置和回调
 */
public final class OneKeyLoginHelper {
    /**
     * Single shared instance; AuthPageListener uses it to reach the timing accessors, which all
     * read and write static fields.
     */
    @NotNull
    public static final OneKeyLoginHelper INSTANCE = new OneKeyLoginHelper();

    public static long pageDuration;
    /** 发起一键登录时的时间戳（毫秒） */
    public static long initTimeMillis;
    /** 从发起一键登录到授权页事件 2 的耗时（秒） */
    public static long elapsedSeconds;
    /** 发起一键登录时的时间戳（毫秒） */
    public static long startTimeMillis;

    // 带默认参数的重载：mask 含 4 时 login 取默认值 true
    public static void requestOneKeyLogin(OneKeyLoginHelper helper, 
            android.content.Context context, 
            Function1<? super String, Unit> cb, 
            boolean login, 
            int mask, 
            Object obj) {
        // Only bit 4 of mask is tested: mask 5 gives 5 & 4 = 4, so login becomes true whatever was
        // passed, while mask 1 leaves login as given; obj is never read.
        if ((mask & 4) != 0) {
            login = true;
        }
        helper.requestOneKeyLogin(context, cb, login);
    }

    public static final void requestOneKeyLogin$lambda$1$lambda$0(android.content.Context context, View view) {
        // 空实现
    }

    public static final void requestOneKeyLogin$lambda$2(android.content.Context context, View view) {
        // 空实现
    }

    public static final void requestOneKeyLogin$lambda$3(android.content.Context context, View view) {
        // 空实现
    }

    /**
     * With login true the auth page is only dismissed and the current screen stays. Otherwise the
     * page is dismissed, LoginActivity is opened and context1 is finished. context1 must be an
     * Activity for the cast.
     */
    public static final void onOtherLoginClick(boolean login, android.content.Context context1, android.content.Context context, View view) {
        if (login) {
            JVerificationInterface.dismissLoginAuthActivity();
        } else {
            JVerificationInterface.dismissLoginAuthActivity();
            // The single-argument Intent constructor sets an action, not a component, so the
            // package name plus ".ui.login.LoginActivity" must match an action an activity
            // declares.
            android.content.Intent intent = new android.content.Intent(context1.getPackageName() + ".ui.login.LoginActivity");
            intent.putExtra("isNoShow", true);
            // A login screen already in the task is brought forward, and the activities above it
            // are cleared.
            intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context1.startActivity(intent);
            ((android.app.Activity) context1).finish();
        }
    }

    /**
     * Result callback with the same behaviour as the one passed to loginAuth.
     */
    public static final void onLoginAuthResult(android.content.Context context, Function1 cb, boolean login, int code, String content, String operator, org.json.JSONObject operatorReturn) {
        StringBuilder sb = new StringBuilder("initAutoLogin: ");
        sb.append(code);
        sb.append(content);
        // Analytics errors are swallowed so a failing event report cannot stop the result handling
        // below.
        try {
            java.util.Map hashMap = new java.util.HashMap();
            hashMap.put("codeStr", "code:" + code);
            // For code 6000 the event stores a fixed success text instead of content, so the
            // success content is never sent to analytics.
            hashMap.put("content", code == 6000 ? "一键登录成功" : String.valueOf(content));
            MobclickAgent.onEventObject(context, "JVerificationLogin", hashMap);
        } catch (Exception e) {
            // 忽略异常
        }
        // Only code 6000 reaches cb, with content passed through String.valueOf, so a null content
        // arrives as "null". Any other code with login false opens LoginActivity and finishes
        // context, which must be an Activity. With login true a failure has no further effect
        // here.
        if (code == 6000) {
            CommonUtils.reportRegistrationId(context);
            cb.invoke(String.valueOf(content));
        } else if (!login) {
            android.content.Intent intent2 = new android.content.Intent(context.getPackageName() + ".ui.login.LoginActivity");
            intent2.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent2.putExtra("isNoShow", true);
            context.startActivity(intent2);
            ((android.app.Activity) context).finish();
        }
    }

    public final long getPageDuration() {
        return pageDuration;
    }

    public final void setPageDuration(long value) {
        pageDuration = value;
    }

    public final long getInitTimeMillis() {
        return initTimeMillis;
    }

    public final void setInitTimeMillis(long value) {
        initTimeMillis = value;
    }

    public final long getElapsedSeconds() {
        return elapsedSeconds;
    }

    public final void setElapsedSeconds(long value) {
        elapsedSeconds = value;
    }

    public final long getStartTimeMillis() {
        return startTimeMillis;
    }

    public final void setStartTimeMillis(long value) {
        startTimeMillis = value;
    }

    /**
     * login true keeps the user on the current screen when the auth fails or the alternate button
     * is tapped; false sends them to LoginActivity and finishes context1, which must then be an
     * Activity.
     */
    public final void requestOneKeyLogin(@NotNull android.content.Context context1, @NotNull Function1<? super String, Unit> cb, boolean login) {
        CommonUtils.reportRegistrationId(context1);
        // Passed to AuthPageListener, which sets it on page events 6 and 7; this method only
        // creates it.
        Ref.BooleanRef booleanRef = new Ref.BooleanRef();

        // The two timestamps come from separate clock reads and can differ slightly;
        // AuthPageListener measures elapsedSeconds from startTimeMillis.
        startTimeMillis = System.currentTimeMillis();
        initTimeMillis = System.currentTimeMillis();
        context1.getResources();

        TextView textView = new TextView(context1);
        textView.setText("未注册的手机号通过验证后将自动注册");
        textView.setTextColor(ContextCompat.getColor(context1, R.color.color_bbb));
        textView.setTextSize(12.0f);
        textView.setGravity(android.view.Gravity.CENTER);
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // The status bar height is added because the page's status bar is set transparent below,
        // so content starts under it. For example, at 3x density with a 72px bar, 372dp gives
        // 1116px and the top margin is 1188px.
        layoutParams.setMargins(0, SizeUtils.dp2px(372.0f) + ImmersionBar.getStatusBarHeight(context1), 0, 0);
        textView.setLayoutParams(layoutParams);

        TextView textView2 = new TextView(context1);
        // Uses the same status-bar offset as the hint text, so both keep their spacing whatever
        // the bar height.
        int dp2px = SizeUtils.dp2px(480.0f) + ImmersionBar.getStatusBarHeight(context1);
        android.widget.RelativeLayout.LayoutParams layoutParams2 = new android.widget.RelativeLayout.LayoutParams(SizeUtils.dp2px(300.0f), SizeUtils.dp2px(44.0f));
        layoutParams2.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL, android.widget.RelativeLayout.TRUE);
        layoutParams2.setMargins(0, dp2px, 0, 0);
        textView2.setGravity(android.view.Gravity.CENTER);
        textView2.setText("其他登录方式");
        textView2.setTextSize(16.0f);
        textView2.setBackgroundResource(R.drawable.shape_30_fff_1_e4e4e4);
        textView2.setTextColor(ContextCompat.getColor(context1, R.color.color_999));
        textView2.setLayoutParams(layoutParams2);

        android.widget.ImageView imageView = new android.widget.ImageView(context1);
        int dp2px2 = SizeUtils.dp2px(85.0f);
        android.widget.RelativeLayout.LayoutParams layoutParams3 = new android.widget.RelativeLayout.LayoutParams(dp2px2, SizeUtils.dp2px(85.0f));
        imageView.setImageResource(R.drawable.app_logo);
        layoutParams3.setMargins(0, SizeUtils.dp2px(219.0f), 0, 0);
        layoutParams3.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL, android.widget.RelativeLayout.TRUE);
        imageView.setLayoutParams(layoutParams3);

        android.widget.ImageView imageView2 = new android.widget.ImageView(context1);
        android.widget.RelativeLayout.LayoutParams layoutParams4 = new android.widget.RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView2.setImageResource(R.drawable.icon_black_toleft);
        layoutParams4.leftMargin = SizeUtils.dp2px(12.0f);
        // This arrow becomes the privacy page's return button: 12dp from the left and 4dp below
        // the status bar.
        layoutParams4.topMargin = ImmersionBar.getStatusBarHeight(context1) + SizeUtils.dp2px(4.0f);
        imageView2.setLayoutParams(layoutParams4);

        android.widget.ImageView imageView3 = new android.widget.ImageView(context1);
        android.widget.RelativeLayout.LayoutParams layoutParams5 = new android.widget.RelativeLayout.LayoutParams(SizeUtils.dp2px(16.0f), SizeUtils.dp2px(16.0f));
        imageView3.setImageResource(R.drawable.icon_close_xieyi);
        layoutParams5.setMargins(0, SizeUtils.dp2px(16.0f), SizeUtils.dp2px(16.0f), 0);
        // Together with the 16dp right margin, the close icon sits in the dialog's top-right
        // corner.
        layoutParams5.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT, android.widget.RelativeLayout.TRUE);
        imageView3.setLayoutParams(layoutParams5);

        // The toast is only created here and is handed to enableHintToast.
        Toast makeText = Toast.makeText(context1, "同意下方协议才能一键登录哦", Toast.LENGTH_LONG);

        // Each PrivacyBean pairs a title with its URL and the separator "、"; the list keeps
        // insertion order.
        java.util.List privacyList = new java.util.ArrayList();
        privacyList.add(new PrivacyBean("隐私协议", AppUrls.PRIVACY_AGREEMENT_URL, "、"));
        privacyList.add(new PrivacyBean("服务协议", AppUrls.SERVICE_AGREEMENT_URL, "、"));

        // Unlike the custom views above, image settings in this builder take drawable names as
        // strings, not R ids. setPrivacyTextCenterGravity(DeviceUtils.isTablet()) centres the
        // privacy text only on tablets. The config is registered before loginAuth is called below.
        JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                .setNavColor(16777215)
                .setStatusBarTransparent(true)
                .setNavHidden(true)
                .setNavText("登录")
                .setNavReturnImgPath("icon_nl2")
                .setNavReturnBtnWidth(20)
                .setNavReturnBtnHeight(20)
                .setNavReturnBtnOffsetX(15)
                .setNavReturnBtnOffsetY(20)
                .setLogoHidden(true)
                .setLogoOffsetY(124)
                .setStatusBarDarkMode(true)
                .enableHintToast(true, makeText)
                .setNumberColor(ContextCompat.getColor(context1, R.color.color_222))
                .setNumberTextBold(true)
                .setNumberSize(Integer.valueOf(31))
                .setNumFieldOffsetY(362)
                .setSloganTextSize(13)
                .setSloganTextColor(ContextCompat.getColor(context1, R.color.transparent))
                .setSloganOffsetY(220)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnImgPath("shape_30_f5804e")
                .setLogBtnHeight(44)
                .setLogBtnWidth(300)
                .setLogBtnOffsetY(459)
                .setLogBtnTextBold(true)
                .setPrivacyNavColor(16777215)
                .setPrivacyNavTitleTextColor(-13421773)
                .setPrivacyNavReturnBtn(imageView2)
                .setPrivacyNavTitleTextSize(18)
                .setPrivacyNavTitleTextBold(true)
                .setPrivacyTextSize(12)
                .setPrivacyCheckboxSize(16)
                .setPrivacyCheckboxMargin(0, 0, 0, 0)
                .setPrivacyUnderlineText(false)
                .setPrivacyText("我已阅读并同意", "")
                .setPrivacyNameAndUrlBeanList(privacyList)
                .setPrivacyWithBookTitleMark(true)
                .setCheckedImgPath("agree_checked")
                .setUncheckedImgPath("agree_normal")
                .setAppPrivacyColor(-6710887, -688050)
                .setPrivacyTextCenterGravity(DeviceUtils.isTablet())
                .setPrivacyMarginL(47)
                .setPrivacyMarginR(47)
                .setPrivacyMarginB(50)
                .enablePrivacyCheckDialog(true)
                .setPrivacyStatusBarDarkMode(true)
                .setPrivacyStatusBarColorWithNav(true)
                .setPrivacyCheckDialogTitleTextSize(16)
                .setPrivacyStatusBarTransparent(true)
                .setPrivacyCheckDialogBackgroundColor(0)
                .setPrivacyCheckDialogContentTextGravity(android.view.Gravity.END)
                .setPrivacyCheckDialogContentTextPaddingL(22)
                .setPrivacyCheckDialogContentTextPaddingR(22)
                .setPrivacyCheckDialogWidth(300)
                .setPrivacyCheckDialogLogBtnWidth(256)
                .setPrivacyCheckDialogLogBtnHeight(40)
                .setPrivacyCheckDialogLogBtnImgPath("shape_30_f5804e")
                .setPrivacyCheckDialogTitleTextSize(18)
                .setPrivacyCheckDialogTitleTextColor(-14540254)
                .setPrivacyCheckDialoglogBtnTextColor(-1)
                .setPrivacyCheckDialogBackgroundImgPath("shape_12_fff")
                .setPrivacyCheckDialogContentTextSize(14)
                .setPrivacyCheckDialogTitleText("服务协议及隐私保护")
                .setPrivacyCheckDialogLogBtnText("同意")
                .addCustomViewToCheckDialog(imageView3, (ctx, view) -> {})
                .addCustomView(textView, false, (ctx, view) -> {})
                .addCustomView(imageView, false, (ctx, view) -> {})
                .addCustomView(textView2, false, (ctx2, view) -> {
                    // Same behaviour as onOtherLoginClick.
                    if (login) {
                        // Returning early keeps the login-true case from opening LoginActivity or
                        // finishing context1.
                        JVerificationInterface.dismissLoginAuthActivity();
                        return;
                    }
                    JVerificationInterface.dismissLoginAuthActivity();
                    android.content.Intent intent = new android.content.Intent(context1.getPackageName() + ".ui.login.LoginActivity");
                    intent.putExtra("isNoShow", true);
                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context1.startActivity(intent);
                    ((android.app.Activity) context1).finish();
                })
                .build());

        LoginSettings loginSettings = new LoginSettings();
        // With auto-finish off, the only dismissLoginAuthActivity calls in this method are in the
        // alternate button's handler; on success, closing the page is left to cb or the caller.
        loginSettings.setAutoFinish(false);
        loginSettings.setTimeout(15000);
        // The listener shares booleanRef, so page events recorded after this call are visible
        // through the same reference.
        loginSettings.setAuthPageEventListener(new AuthPageListener(booleanRef));
        // Handles the result exactly as onLoginAuthResult does; the fourth callback argument is
        // not passed on.
        JVerificationInterface.loginAuth(context1, loginSettings, (code, content, fingerprint, operator) -> {
            StringBuilder sb = new StringBuilder("initAutoLogin: ");
            sb.append(code);
            sb.append(content);
            try {
                java.util.Map hashMap = new java.util.HashMap();
                hashMap.put("codeStr", "code:" + code);
                hashMap.put("content", code == 6000 ? "一键登录成功" : String.valueOf(content));
                MobclickAgent.onEventObject(context1, "JVerificationLogin", hashMap);
            } catch (Exception e) {
                // 忽略异常
            }
            if (code == 6000) {
                CommonUtils.reportRegistrationId(context1);
                cb.invoke(String.valueOf(content));
            } else if (!login) {
                android.content.Intent intent = new android.content.Intent(context1.getPackageName() + ".ui.login.LoginActivity");
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isNoShow", true);
                context1.startActivity(intent);
                ((android.app.Activity) context1).finish();
            }
        });
    }

    /**
     * Tracks auth page events: it updates loginFlag on events 6 and 7 and records elapsed time on
     * event 2; other codes change nothing.
     */
    public static final class AuthPageListener extends AuthPageEventListener {
        public final Ref.BooleanRef loginFlag;

        public AuthPageListener(Ref.BooleanRef ref) {
            loginFlag = ref;
        }

        @Override
        public void onEvent(int code, @Nullable String message) {
            StringBuilder sb = new StringBuilder("initAutoLogin: setAuthPageEventListener");
            sb.append(code);
            sb.append(message);
            // Event 6 sets the flag true, event 7 sets it false, and every other code leaves it
            // unchanged.
            if (code != 6) {
                if (code == 7) {
                    loginFlag.element = false;
                }
            } else {
                loginFlag.element = true;
            }

            if (code == 2) {
                long currentTimeMillis = System.currentTimeMillis();
                OneKeyLoginHelper helper = OneKeyLoginHelper.INSTANCE;
                // Integer division truncates toward zero: 2500 ms after startTimeMillis gives 2
                // seconds. The start is the one stamped by the latest requestOneKeyLogin.
                helper.setElapsedSeconds((currentTimeMillis - helper.getStartTimeMillis()) / 1000);
            }
        }
    }
}
