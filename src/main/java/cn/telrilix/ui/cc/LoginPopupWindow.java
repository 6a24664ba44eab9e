/*
 * Shows a full-screen login popup inflated from a layout and centred over an anchor view, with the
 * same focus and show/dismiss handling as the exit popup. No buttons are wired here, so callers
 * must reach the inflated views through the public contentView to react to input.
 */
package cn.telrilix.ui.cc;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.telrilix.R;

public class LoginPopupWindow {
    public Context context;
    public View contentView;
    public PopupWindow popupWindow;

    public LoginPopupWindow(Context context) {
        this(context, 0, 0);
    }

    /**
     * width and height are not used; the window always fills its parent in both directions.
     */
    public LoginPopupWindow(Context context, int width, int height) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_login, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupWindow();
    }

    public final void setupWindow() {
        // Focusable for key input, closed by outside touches never, and shown with no animation
        // because the style is 0.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(0);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
    }

    public void dismiss() {
        // Does nothing if the window was never shown or is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    @Deprecated
    public void setTransparentBackground(boolean isTransparentBackground) {
        if (isTransparentBackground) {
            popupWindow.setBackgroundDrawable(new ColorDrawable());
        } else {
            popupWindow.setBackgroundDrawable(null);
        }
    }

    public void show(View view) {
        if (isShowing()) {
            return;
        }
        // The anchor view only provides the window to attach to; placement is centred with no
        // offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
