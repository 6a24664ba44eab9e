/*
 * Generic camera scanning screen; subclasses supply the analyzer and the layout. onCreate fixes
 * the orientation and sets the content view, then initViews finds the preview and an optional
 * flashlight button and creates the CameraScan. It then binds the analyzer, the flashlight and
 * this activity as result callback, and starts the camera. Starting needs the camera permission;
 * when it is missing, another permission helper is asked, and its retry callback calls startCamera
 * again. The camera is released in onDestroy.
 */
package cn.telrilix.ui.home;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import kotlin.Unit;

import cn.telrilix.base.BaseActivity;

import com.king.camera.scan.BaseCameraScan;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.camera.scan.util.PermissionUtils;

import com.blankj.utilcode.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码1
 **/
public abstract class BaseCameraScan1Activity<T> extends BaseActivity implements CameraScan.OnScanResultCallback<T> {

    /**
     * onRequestPermissionsResult routes only this request code to handlePermissionResult; for any
     * other code only the superclass handler runs.
     */
    public static final int REQUEST_CODE_CAMERA_PERMISSION = 0x86;
    public PreviewView previewView;
    public CameraScan<T> cameraScan;
    public View flashlightView;

    private void onFlashlightViewClick(View view) {
        onFlashlightClick();
    }

    /**
     * Returns null typed as Unit, so it can serve as a Kotlin function callback that does nothing.
     */
    public static Unit noOpResult() {
        return null;
    }

    public int getPreviewViewId() {
        return cn.telrilix.R.id.previewView;
    }

    public void bindCameraScan(@NonNull CameraScan<T> cameraScan) {
        // Binds whatever flashlightView holds at call time, so initViews calls this only after the
        // flashlight lookup. A null view is passed along as it is.
        cameraScan.setAnalyzer(createAnalyzer()).bindFlashlightView(flashlightView).setOnScanResultCallback(this);
    }

    public void initViews() {
        previewView = findViewById(getPreviewViewId());
        int flashlightViewId = getFlashlightViewId();
        // A layout without a flashlight button can return NO_ID or 0 from getFlashlightViewId to
        // skip the lookup and the click listener.
        if (flashlightViewId != View.NO_ID && flashlightViewId != 0) {
            flashlightView = findViewById(flashlightViewId);
            if (flashlightView != null) {
                flashlightView.setOnClickListener(this::onFlashlightViewClick);
            }
        }
        // Order matters here: the scan is created from the preview found above, bound, and only
        // then started.
        cameraScan = createCameraScan(previewView);
        bindCameraScan(cameraScan);
        startCamera();
    }

    public boolean shouldSetContentView() {
        return true;
    }

    /**
     * Returns a null Unit so it can be used as a Kotlin callback. It re-enters startCamera, which
     * checks the permission again before starting.
     */
    public final Unit retryStartCamera() {
        startCamera();
        return null;
    }

    public void onFlashlightClick() {
        toggleTorch();
    }

    public void handlePermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // This uses the camera library's PermissionUtils, the one imported here, not the helper in
        // the ui.cc package. If the camera permission was not granted, the screen closes.
        if (PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA, permissions, grantResults)) {
            startCamera();
        } else {
            finish();
        }
    }

    public void startCamera() {
        if (cameraScan != null) {
            // Does nothing while cameraScan is null, for example before initViews has run.
            if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
                cameraScan.startCamera();
            } else {
                // Hands a one-element permission list to a separate helper, with noOpResult and
                // retryStartCamera as its two callbacks.
                List permissions = new ArrayList<>();
                permissions.add(com.hjq.permissions.permission.PermissionLists.getCameraPermission());
                app.permission.PermissionUtils.INSTANCE.requestFromActivity(this, permissions, BaseCameraScan1Activity::noOpResult, this::retryStartCamera);
            }
        }
    }

    /**
     * 切换手电筒
     */
    public void toggleTorch() {
        if (getCameraScan() != null) {
            // Example: with the torch off, enableTorch(true) is called and the button is marked
            // selected, so its look follows the torch state.
            boolean isTorchEnabled = getCameraScan().isTorchEnabled();
            getCameraScan().enableTorch(!isTorchEnabled);
            if (flashlightView != null) {
                flashlightView.setSelected(!isTorchEnabled);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DeviceUtils.isTablet()) {
            //如果是平板，则支持横竖屏切换
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            //如果是手机，竖屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (shouldSetContentView()) {
            // When shouldSetContentView returns false, no layout is set here, and initViews looks
            // up its views in whatever content view is already in place.
            setContentView(getLayoutId());
        }
        initViews();
    }

    @Override
    public void onDestroy() {
        // The camera is released before the superclass tears the activity down.
        releaseCamera();
        super.onDestroy();
    }

    private void releaseCamera() {
        if (cameraScan != null) {
            cameraScan.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            handlePermissionResult(permissions, grantResults);
        }
    }

    @Nullable
    public abstract Analyzer<T> createAnalyzer();

    /**
     * 创建 CameraScan，可自定义
     *
     * @param previewView 相机预览View
     * @return CameraScan
     */
    @NonNull
    public CameraScan<T> createCameraScan(PreviewView previewView) {
        return new BaseCameraScan<>(this, previewView);
    }

    public CameraScan<T> getCameraScan() {
        return cameraScan;
    }

    /**
     * 获取闪光灯按钮控件
     */
    public int getFlashlightViewId() {
        return com.king.zxing.R.id.ivFlashlight;
    }

    /**
     * 布局ID，如果有自定义的布局需要重写此方法
     *
     * @return 布局id
     */
    public int getLayoutId() {
        return com.king.zxing.R.layout.camera_scan;
    }
}
