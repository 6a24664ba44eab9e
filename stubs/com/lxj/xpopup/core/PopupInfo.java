// Stand-in for XPopup (not served here): the options a popup was built with (set by XPopup.Builder).
package com.lxj.xpopup.core;

import android.graphics.Rect;
import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.ArrayList;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    /** Whether built-in popups (input confirm) close themselves after their button. */
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    public int shadowBgColor = 0x7F000000;
    /** Kept only; no blur is drawn. */
    public boolean hasBlurBg = false;
    public View atView;
    public PopupPosition popupPosition;
    /** Kept only; popups show and hide instantly. */
    public PopupAnimation popupAnimation;
    public Boolean autoOpenSoftInput = false;
    public boolean autoFocusEditText = true;
    public boolean isDestroyOnDismiss = false;
    /** Kept only; the popup is always a view over the activity's decor view. */
    public boolean isViewMode = false;
    /** Kept only; there is no drag-to-close. */
    public boolean enableDrag = true;
    public boolean isMoveUpToKeyboard = true;
    /** Kept only. */
    public boolean hasStatusBarShadow = false;
    /** Kept only. */
    public boolean isLightStatusBar = false;
    public XPopupCallback xPopupCallback;
    /** Screen areas where a tap does not count as outside. */
    public ArrayList<Rect> notDismissWhenTouchInArea;

    /** The anchor view's bounds on screen, or null without an anchor. */
    public Rect getAtViewRect() {
        if (atView == null) {
            return null;
        }
        int[] location = new int[2];
        atView.getLocationOnScreen(location);
        return new Rect(location[0], location[1],
                location[0] + atView.getMeasuredWidth(), location[1] + atView.getMeasuredHeight());
    }
}
