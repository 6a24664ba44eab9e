// Stand-in for XPopup (not served here): container of a part-shadow popup; a tap on it outside its first child (and outside notDismissArea) is reported to the OnClickOutsideListener.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.OnClickOutsideListener;

import java.util.ArrayList;

public class PartShadowContainer extends FrameLayout {
    /** Screen areas where a tap is not reported as outside. */
    public ArrayList<Rect> notDismissArea;

    private OnClickOutsideListener listener;
    private float downX;
    private float downY;

    public PartShadowContainer(@NonNull Context context) {
        super(context);
    }

    public void setOnClickOutsideListener(OnClickOutsideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            boolean tap = Math.hypot(event.getX() - downX, event.getY() - downY) <= slop;
            if (tap && listener != null && isOutside(event)) {
                OnClickOutsideListener target = listener;
                post(target::onClickOutside);
            }
        }
        return true;
    }

    private boolean isOutside(MotionEvent event) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            Rect bounds = new Rect();
            child.getHitRect(bounds);
            if (bounds.contains((int) event.getX(), (int) event.getY())) {
                return false;
            }
        }
        if (notDismissArea != null) {
            for (Rect area : notDismissArea) {
                if (area.contains((int) event.getRawX(), (int) event.getRawY())) {
                    return false;
                }
            }
        }
        return true;
    }
}
