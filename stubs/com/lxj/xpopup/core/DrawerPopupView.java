// Stand-in for XPopup (not served here): full-height drawer at the screen's left edge, or the right edge when popupPosition is Right.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(@NonNull Context context) {
        super(context);
        addView(new SizedContainer(this), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
    }

    @Override
    protected void initPopupContent() {
        View content = getPopupContentView();
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.gravity = popupInfo.popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
        content.setLayoutParams(params);
        super.initPopupContent();
    }
}
