// Stand-in for the bokecc live UI module (not served here): small floating window in the top-right corner that holds the video or the document.
package com.bokecc.livemodule.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class FloatingPopupWindow {

    public interface FloatDismissListener {

        /** The window was tapped: swap what it and the main area show. */
        void clickChange();

        void dismiss();
    }

    private final Context context;
    private final FrameLayout container;
    private final PopupWindow popupWindow;
    private FloatDismissListener dismissListener;

    public FloatingPopupWindow(Context context) {
        this.context = context;
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        container.setOnClickListener(v -> {
            if (dismissListener != null) {
                dismissListener.clickChange();
            }
        });
        popupWindow = new PopupWindow(container, dp(160), dp(90));
        popupWindow.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
        });
    }

    public void setFloatDismissListener(FloatDismissListener listener) {
        this.dismissListener = listener;
    }

    /** Shows over the anchor's window; before the window is attached the show waits for it. */
    public void show(View anchor) {
        if (anchor == null || popupWindow.isShowing()) {
            return;
        }
        if (anchor.getWindowToken() == null) {
            anchor.post(() -> {
                if (anchor.getWindowToken() != null && !popupWindow.isShowing()) {
                    showAt(anchor);
                }
            });
            return;
        }
        showAt(anchor);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** Adds a view, taking it from its former parent. */
    public void addView(View view) {
        if (view == null || view.getParent() == container) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeNowView() {
        container.removeAllViews();
    }

    /** Moves the window back to the top-right corner of the new screen. */
    public void onConfigurationChanged(int orientation) {
        if (popupWindow.isShowing()) {
            popupWindow.update(0, topOffset(orientation), -1, -1);
        }
    }

    private void showAt(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0,
                topOffset(context.getResources().getConfiguration().orientation));
    }

    // In portrait the window sits below the 360 dp video area; in landscape near the top.
    private int topOffset(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? dp(16) : dp(360);
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
