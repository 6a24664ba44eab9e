// Stand-in for XPopup (not served here): popup that opens below its anchor (atView), or above it when the anchor sits in the lower half or popupPosition is Top, with the dim only over that part of the screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.widget.PartShadowContainer;

public class PartShadowPopupView extends BasePopupView {
    protected PartShadowContainer attachPopupContainer;
    /** True when the content was placed above the anchor. */
    protected boolean isShowUp;

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
        attachPopupContainer = new PartShadowContainer(context);
        addView(attachPopupContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initPopupContent() {
        post(() -> {
            if (!isShow()) {
                return;
            }
            ensureMeasured();
            doAttach();
        });
    }

    /**
     * Sizes the container to the screen part below (or above) the anchor, then runs the show
     * steps and wires outside taps on the container to dismiss().
     */
    protected void doAttach() {
        if (popupInfo.atView == null) {
            throw new IllegalArgumentException("atView() must be called before show()!");
        }
        MarginLayoutParams params = (MarginLayoutParams) getPopupContentView().getLayoutParams();
        Rect rect = popupInfo.getAtViewRect();
        int centerY = rect.top + rect.height() / 2;
        View implView = getPopupImplView();
        LayoutParams implParams = implView == null ? null : (LayoutParams) implView.getLayoutParams();
        if (implView != null && implParams == null) {
            implParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (centerY <= getMeasuredHeight() / 2 && popupInfo.popupPosition != PopupPosition.Top
                || popupInfo.popupPosition == PopupPosition.Bottom) {
            params.height = getMeasuredHeight() - rect.bottom;
            params.topMargin = rect.bottom;
            isShowUp = false;
            if (implParams != null) {
                implParams.gravity = Gravity.TOP;
            }
        } else {
            params.height = rect.top;
            params.topMargin = 0;
            isShowUp = true;
            if (implParams != null) {
                implParams.gravity = Gravity.BOTTOM;
            }
        }
        if (implParams != null && getMaxHeight() > 0) {
            implParams.height = Math.min(implView.getMeasuredHeight(), getMaxHeight());
        }
        getPopupContentView().setLayoutParams(params);
        if (implView != null) {
            implView.setLayoutParams(implParams);
        }
        getPopupContentView().post(() -> {
            initAnimator();
            doShowAnimation();
            doAfterShow();
        });
        attachPopupContainer.notDismissArea = popupInfo.notDismissWhenTouchInArea;
        attachPopupContainer.setOnClickOutsideListener(() -> {
            if (Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
                dismiss();
            }
        });
    }

    /** The dim covers only the container, not the anchor's side of the screen. */
    @Override
    protected void doShowAnimation() {
        super.doShowAnimation();
        boolean shadow = Boolean.TRUE.equals(popupInfo.hasShadowBg);
        setBackgroundColor(Color.TRANSPARENT);
        attachPopupContainer.setBackgroundColor(shadow ? popupInfo.shadowBgColor : Color.TRANSPARENT);
    }

    /** Before the first layout pass, measures the popup to its parent's (or the screen's) size. */
    private void ensureMeasured() {
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            return;
        }
        View parent = getParent() instanceof View ? (View) getParent() : null;
        int width = parent != null && parent.getWidth() > 0
                ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = parent != null && parent.getHeight() > 0
                ? parent.getHeight() : getResources().getDisplayMetrics().heightPixels;
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(0, 0, width, height);
    }
}
