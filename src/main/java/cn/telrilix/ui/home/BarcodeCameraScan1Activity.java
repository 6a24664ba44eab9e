/*
 * Specialises the camera scan activity for ZXing barcodes. It supplies the capture layout and a
 * MultiFormatAnalyzer that yields Result objects, and it looks up an optional viewfinder overlay
 * before the base class sets up and starts the camera.
 */
package cn.telrilix.ui.home;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.king.camera.scan.analyze.Analyzer;
import com.king.view.viewfinderview.ViewfinderView;
import com.king.zxing.analyze.MultiFormatAnalyzer;

/**
 * 条形码扫码1
 **/
public abstract class BarcodeCameraScan1Activity extends BaseCameraScan1Activity<Result> {

    public ViewfinderView viewfinderView;

    @Override
    public void initViews() {
        int viewfinderViewId = getViewfinderViewId();
        // Either NO_ID or 0 means there is no viewfinder. The lookup happens before
        // super.initViews, which goes on to start the camera.
        if (viewfinderViewId != View.NO_ID && viewfinderViewId != 0) {
            viewfinderView = findViewById(viewfinderViewId);
        }
        super.initViews();
    }

    public int getViewfinderViewId() {
        return cn.telrilix.R.id.viewfinderView;
    }

    @Nullable
    @Override
    public Analyzer<Result> createAnalyzer() {
        return new MultiFormatAnalyzer();
    }

    @Override
    public int getLayoutId() {
        return cn.telrilix.R.layout.zxl_capture;
    }
}
