// Stand-in for the bokecc live UI module (not served here): measures the soft keyboard from the window's visible frame and tells the observers.
package com.bokecc.livemodule.live.chat;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

public class KeyboardHeightProvider {

    private final Activity activity;
    private final List<KeyboardHeightObserver> observers = new ArrayList<>();
    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int orientation = -1;
    private int fullBottom;
    private int lastHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;
    }

    /** Starts watching layout changes; later calls do nothing. */
    public void start() {
        if (layoutListener != null) {
            return;
        }
        rootView = activity.getWindow().getDecorView();
        layoutListener = this::measure;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Null observers are skipped. */
    public void addKeyboardHeightObserver(KeyboardHeightObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void clearObserver() {
        observers.clear();
    }

    public void close() {
        if (layoutListener != null && rootView.getViewTreeObserver().isAlive()) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
        observers.clear();
    }

    // The keyboard height is how far the visible frame's bottom sits above the lowest bottom seen
    // in the current orientation.
    private void measure() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int currentOrientation = activity.getResources().getConfiguration().orientation;
        if (currentOrientation != orientation) {
            orientation = currentOrientation;
            fullBottom = 0;
        }
        fullBottom = Math.max(fullBottom, visible.bottom);
        int height = fullBottom - visible.bottom;
        if (height == lastHeight) {
            return;
        }
        lastHeight = height;
        for (KeyboardHeightObserver observer : new ArrayList<>(observers)) {
            observer.onKeyboardHeightChanged(height, orientation);
        }
    }
}
