// Stand-in for gzuliyujiang WheelView (not served here): what a WheelView reports while it turns.
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {
    /** The content moved; offset is the distance in pixels from the first item. */
    void onWheelScrolled(WheelView view, int offset);

    /** The wheel came to rest on a new position. */
    void onWheelSelected(WheelView view, int position);

    /** One of WheelView.SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SCROLLING. */
    void onWheelScrollStateChanged(WheelView view, int state);

    /** Never called here: this wheel does not loop. */
    void onWheelLoopFinished(WheelView view);
}
