/*
 * Gives every screen one setup path: it sets the screen orientation, joins the shared activity
 * list, inflates the view binding, styles the status bar, then calls initView, initListener and
 * initData in that order. One tip/loading dialog is shown either at once or after a 250 ms delay
 * through a main-looper Handler. Each dismissal of that dialog disposes and clears the tracked
 * Disposables. A local broadcast with action login_expired is forwarded to onLoginExpired between
 * onCreate and onDestroy. The navigate helpers build explicit intents, use startActivityForResult
 * only for a non-zero requestCode, and turn off the transition animation.
 */
package com.zy.base_view.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import cn.telrilix.R;
import com.zy.base_view.view.dialog.TipDialog;

import androidx.viewbinding.ViewBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.common.ToastUtils;
public abstract class BaseViewActivity<VB extends ViewBinding> extends AppCompatActivity{
    public BroadcastReceiver loginExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLoginExpired();
        }
    };
    /**
     * Set in onCreate from inflateBinding; if that returns null, binding stays null and no content
     * view is set here.
     */
    public VB binding;
    /**
     * Built on the first showTipDialog call and reused for the activity's lifetime.
     */
    public Dialog tipDialog;
    /**
     * Created in onCreate only if still null; every message it receives goes to handleMessage.
     */
    public Handler handler = null;
    /**
     * Disposed and cleared on each tip dialog dismissal and again in onDestroy.
     */
    public List<Disposable> disposables = new ArrayList<>();
    /**
     * Must be true before onCreate reaches its status bar step to skip the default white bars,
     * e.g. set it before calling super.onCreate.
     */
    public boolean customStatusBar = false;

    /**
     * 检查系统是否启用了自动旋转功能
     * @return true 如果启用了自动旋转 false 如果禁用了自动旋转
     */
    public boolean isAutoRotateEnabled(Context context) {
        // A setting value of 1 means rotation follows the sensor; any other value, or a missing
        // setting, counts as disabled.
        try {
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            // 如果获取设置失败，默认为不允许旋转
            return false;
        }
    }

    /**
     * Decodes what postShowTipDialog encoded: obj is the text and arg1 == 1 restores showAction;
     * other codes return false as unhandled.
     */
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case TIP_DIALOG_SHOW :
                showTipDialog((String) message.obj, message.arg1 == 1);
                return true;
        }
        return false;
    }

    public abstract void onLoginExpired();
    public abstract void initView();
    public abstract void initListener();
    public abstract void initData();
    public abstract void onRetry();

    public abstract VB inflateBinding(@NonNull LayoutInflater layoutInflater);
    /**
     * Also reached from onStop through dismissTipDialog when the dialog is visible, so stopping
     * the activity disposes the tracked work.
     */
    public void onTipDialogDismiss(DialogInterface dialogInterface) {
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        disposables.clear();
    }

    public void setCustomStatusBar(boolean customStatusBar) {
        this.customStatusBar = customStatusBar;
    }

    // 封装方法，用于设置屏幕方向
    public final void setScreenOrientation() {
        // 构建调试信息：是否平板、是否竖屏、是否开启自动旋转
        new StringBuilder().append("setScreenOrientation: ").append(DeviceUtils.isTablet());
        new StringBuilder().append("setScreenOrientationScreenUtils.isPortrait(): ").append(ScreenUtils.isPortrait());
        new StringBuilder().append("setScreenOrientation isAutoRotateEnabled: ").append(isAutoRotateEnabled( this));
        // Tablets follow the sensor when system auto-rotate is on, otherwise lock to their current
        // orientation; phones always lock to portrait.
        try {
            // 检查是否是平板设备
            if (DeviceUtils.isTablet()) {
                if (isAutoRotateEnabled(this)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else if (ScreenUtils.isPortrait()) {
                    // 如果是平板且当前是竖屏，则锁定竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    // 如果是平板且当前是横屏，则锁定横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                // 如果不是平板，则锁定竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            new StringBuilder().append("setScreenOrientation: ").append(e.getMessage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 在setContentView之前调用，设置当前屏幕方向
        setScreenOrientation();
        super.onCreate(savedInstanceState);
        // Joining the shared list lets BaseApp.finishAllActivities reach this activity.
        BaseApp.activities.add(this);
        if(handler == null){
            handler = new Handler(getMainLooper(),  message -> handleMessage(message));
        }
        // Paired with unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(loginExpiredReceiver, new IntentFilter("login_expired"));
        binding = inflateBinding(getLayoutInflater());
        if(null != binding){
            setContentView(binding.getRoot());
        }
        if(!customStatusBar){
            ImmersionBar.with(this).statusBarColor(R.color.white)
                    .statusBarDarkFont(true).navigationBarColor(android.R.color.white)
                    .init();
        }
        // The hooks run only after the binding and content view exist.
        initView();
        initListener();
        initData();
    }
    public void addDisposable(Disposable disposable){
        disposables.add(disposable);
    }
    /**
     * An empty message selects the default loading text, and false makes the dialog
     * non-cancelable.
     */
    public void showLoading(){
        showTipDialog("", false);
    }
    public void showToast(String msg){
        if(msg == null) return;
        ToastUtils.show(msg);
    }
    public void closePage(View view){
        onClosePage();
    }
    public void showTipDialog(String msg, boolean showAction) {
        // Only the first call builds the dialog, so a later call with another msg or showAction
        // reuses the first text and cancel settings.
        if (tipDialog == null) {
            tipDialog = new TipDialog.Builder(this)
                    .setIconType(1)
                    .setMessage("".equals(msg) ? "正在加载" : msg)
                    .create();
            tipDialog.setOnDismissListener(this::onTipDialogDismiss);
            tipDialog.setCancelable(showAction);
            tipDialog.setCanceledOnTouchOutside(showAction);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    /**
     * Shows loading only if nothing dismisses it within 250 ms, e.g. a request ending after 100 ms
     * never shows the dialog.
     */
    public void showLoadingDelayed(){
        postShowTipDialog("", false);
    }
    public void postShowTipDialog(String msg, boolean showAction){
        Message message = new Message();
        message.what = TIP_DIALOG_SHOW;
        message.obj = msg;
        message.arg1 = showAction ? 1 : 0;
        // Before onCreate creates the handler, the request is dropped.
        if(handler !=  null){
            handler.sendMessageDelayed(message, TIP_DIALOG_DELAY);
        }
    }

    public void dismissTipDialog() {
        if(handler != null){
            // Removing the pending message cancels a delayed show that has not fired yet.
            handler.removeMessages(TIP_DIALOG_SHOW);
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }
    /**
     * Same styling as setTransparentStatusBarDarkFont(false).
     */
    public void setTransparentStatusBar(){
        ImmersionBar.with(this).fullScreen(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false).navigationBarColor(R.color.transparent)
                .init();
    }
    public void setTransparentStatusBarDarkFont(boolean isDarkFont){
        ImmersionBar.with(this).fullScreen(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(isDarkFont).navigationBarColor(R.color.transparent)
                .init();
    }

    public abstract void onClosePage();
    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApp.activities.remove(this);
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        disposables.clear();
        if(loginExpiredReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loginExpiredReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, @NonNull Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also cancels a delayed show that has not fired yet.
        dismissTipDialog();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
    public void navigateTo(Class<?> targetActivity) {
        navigate(targetActivity, null, 0);
    }
    public void navigateForResult(Class<?> targetActivity, int requestCode) {
        navigate(targetActivity, null, requestCode);
    }

    /**
     * Replaces any existing intent flags with flag and never asks for a result.
     */
    public void navigateWithFlags(Class<?> targetActivity, int flag, Bundle extras) {
        Intent intent = new Intent(this, targetActivity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setFlags(flag);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
    /**
     * With clearTask true this sets FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK, so the
     * target starts a fresh task; no CLEAR_TOP flag is set.
     */
    public void navigateClearTop(Class<?> targetActivity, int requestCode, boolean clearTask){
        navigateWithOptions(targetActivity, null, requestCode, clearTask);
    }
    public void navigateWithBundle(Class<?> targetActivity, Bundle bundle) {
        navigate(targetActivity, bundle, 0);
    }
    /**
     * requestCode 0 selects startActivity; any non-zero value goes through startActivityForResult.
     */
    public void navigate(Class<?> targetActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
        // Passing 0 for both animations turns off the transition.
        overridePendingTransition(0, 0);
    }
    public void navigateWithOptions(Class<?> targetActivity, Bundle bundle, int requestCode, boolean clearTask) {
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
        overridePendingTransition(0, 0);
    }
    public void navigateClearTopWithBundle(Class<?> targetActivity, Bundle bundle, boolean clearTask) {
        navigateWithOptions(targetActivity, bundle, 0, clearTask);
    }

    public void navigateClearTop(Class<?> targetActivity, boolean clearTask) {
        navigateWithOptions(targetActivity, null, 0, clearTask);
    }

    /**
     * Message code shared by postShowTipDialog, handleMessage and dismissTipDialog.
     */
    private static final int TIP_DIALOG_SHOW = 2;
    /**
     * Delay in milliseconds before a posted show takes effect.
     */
    private static final long TIP_DIALOG_DELAY = 250L;
}
