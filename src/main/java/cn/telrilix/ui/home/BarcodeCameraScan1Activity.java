package cn.telrilix.ui.home;

import android.view.View;

import androidx.annotation.Nullable;

import com.king.view.viewfinderview.ViewfinderView;

import yk.r_2;

/**
 * 条形码扫码1
 **/
public abstract class BarcodeCameraScan1Activity extends BaseCameraScan1Activity<r_2> {

    public ViewfinderView viewfinderView;

    @Override
    public void initViews() {
        int viewfinderViewId = getViewfinderViewId();
        // Both NO_ID and 0 mean there is no viewfinder, and viewfinderView stays null.
        if (viewfinderViewId != View.NO_ID && viewfinderViewId != 0) {
            viewfinderView = findViewById(viewfinderViewId);
        }
        // The viewfinder is looked up before super.initViews, which creates the scan and starts
        // the camera.
        super.initViews();
    }

    public int getViewfinderViewId() {
        return cn.telrilix.R.id.viewfinderView;
    }

    @Nullable
    @Override
    public bn.a_2<r_2> createAnalyzer() {
        return new hn.d_2();
    }

    @Override
    public int getLayoutId() {
        return 2131559011;
    }
}
