/*
 * Keeps a NestedScrollView from jumping when a WebView inside it takes focus, by undoing any
 * scroll that the parent's focus handling caused.
 */
package cn.telrilix.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import androidx.core.widget.NestedScrollView

class NoFocusScrollNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    override fun requestChildFocus(child: View, focused: View?) {
        // Read before super, because the base class may scroll to bring the newly focused child
        // into view.
        val previousScrollY = scrollY
        super.requestChildFocus(child, focused)
        if (focused is WebView && scrollY != previousScrollY) {
            scrollTo(scrollX, previousScrollY)
        }
    }
}
