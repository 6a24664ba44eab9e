/*
 * Requests focus for a view on touch down or up when it lacks focus. Returns false so the view
 * still handles the event itself.
 */
package cn.telrilix.ui.web

import android.view.MotionEvent
import android.view.View

class TouchFocusListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> if (!v.hasFocus()) {
                "onTouch: ${event.action}"
                v.requestFocus()
            }
        }
        return false
    }
}
