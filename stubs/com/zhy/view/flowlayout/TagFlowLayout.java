// Stand-in for zhy FlowLayout (not served here): a FlowLayout filled from a TagAdapter, one view
// per item. The app handles taps on the tag views itself, so tag selection is left out.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        TagAdapter<Object> items = (TagAdapter<Object>) adapter;
        for (int i = 0; i < items.getCount(); i++) {
            View tag = items.getView(this, i, items.getItem(i));
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            addView(tag, lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
        }
    }
}
