/*
 * Shows a full-screen exit confirmation popup, inflated from a layout and centred over an anchor
 * view. The constructor inflates the layout, wires the cancel and confirm buttons, then sets the
 * focus options. Cancel closes the window. Confirm only calls the registered ExitListener and
 * leaves the window open, so the listener has to dismiss it if needed. The listener is read at
 * click time, so setListener may be called before or after show.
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

public class ExitPopupWindow {
    public Context context;
    public View contentView;
    public PopupWindow popupWindow;
    public ExitListener listener;

    public ExitPopupWindow(Context context) {
        this(context, 0, 0);
    }

    /**
     * width and height are not used here; the window is always MATCH_PARENT in both directions.
     */
    public ExitPopupWindow(Context context, int width, int height) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_exit, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must run after inflation, since the buttons are looked up inside contentView.
        bindListeners();
        setupWindow();
    }

    public final void setupWindow() {
        // Focusable so the popup takes key input; outside touches are not allowed to close it, and
        // an animation style of 0 means no show or hide animation.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(0);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
    }

    public void dismiss() {
        // The guard makes repeated calls, or calls before show, a no-op.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final void bindListeners(){
        View cancelButton = contentView.findViewById(R.id.cancel_exit);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View confirmButton = contentView.findViewById(R.id.confirm_exit);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the popup stays open.
                if(listener != null){
                    listener.onConfirm();
                }
            }
        });
    }

    public final boolean isShowing() {
        return popupWindow.isShowing();
    }

    @Deprecated
    public void setTransparentBackground(boolean isTransparentBackground) {
        if (isTransparentBackground) {
            // An empty ColorDrawable gives a transparent background, while null removes the
            // background altogether.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
        } else {
            popupWindow.setBackgroundDrawable(null);
        }
    }

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    public void show(View view) {
        // Calling show again while the popup is up leaves it where it is.
        if (isShowing()) {
            return;
        }
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public interface ExitListener{
        void onConfirm();
    }
}
