// Stand-in for XPopup (not served here): content container that keeps a popup's layout within its fixed or maximum size.
package com.lxj.xpopup.core;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
final class SizedContainer extends FrameLayout {
    private final BasePopupView popup;

    SizedContainer(BasePopupView popup) {
        super(popup.getContext());
        this.popup = popup;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, popup.getPopupWidth(), popup.getMaxWidth()),
                limit(heightMeasureSpec, popup.getPopupHeight(), popup.getMaxHeight()));
    }

    private static int limit(int spec, int fixed, int max) {
        int size = MeasureSpec.getSize(spec);
        int mode = MeasureSpec.getMode(spec);
        if (fixed > 0) {
            int value = mode == MeasureSpec.UNSPECIFIED ? fixed : Math.min(fixed, size);
            return MeasureSpec.makeMeasureSpec(value, MeasureSpec.EXACTLY);
        }
        if (max > 0) {
            if (mode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            return MeasureSpec.makeMeasureSpec(Math.min(max, size), mode);
        }
        return spec;
    }
}
