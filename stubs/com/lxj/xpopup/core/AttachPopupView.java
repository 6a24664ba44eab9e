// Stand-in for XPopup (not served here): popup placed next to its anchor (atView): below it when there is room or popupPosition is Bottom, otherwise above; centred without an anchor.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
        addView(new SizedContainer(this), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    protected void initPopupContent() {
        post(() -> {
            if (!isShow()) {
                return;
            }
            doAttach();
            initAnimator();
            doShowAnimation();
            doAfterShow();
        });
    }

    /** Positions the content beside the anchor. */
    private void doAttach() {
        View content = getPopupContentView();
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        Rect rect = popupInfo.getAtViewRect();
        // Without an anchor this stub centres the popup; the XPopup library instead throws an
        // IllegalArgumentException when neither atView nor watchView was set before show().
        if (rect == null) {
            params.gravity = Gravity.CENTER;
            content.setLayoutParams(params);
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        int contentWidth = content.getMeasuredWidth();
        int contentHeight = content.getMeasuredHeight();
        boolean roomBelow = rect.bottom + contentHeight <= height;
        boolean isShowUp = popupInfo.popupPosition == PopupPosition.Top
                || (popupInfo.popupPosition != PopupPosition.Bottom && !roomBelow);
        params.gravity = Gravity.TOP | Gravity.START;
        params.leftMargin = Math.max(0, Math.min(rect.left, width - contentWidth));
        params.topMargin = isShowUp ? Math.max(0, rect.top - contentHeight) : rect.bottom;
        content.setLayoutParams(params);
    }
}
