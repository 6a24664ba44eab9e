// Stand-in for zhy FlowLayout (not served here): a FlowLayout filled from a TagAdapter; a tap on
// a tag toggles its selection (up to setMaxSelectCount, -1 for no limit, 0 for none) and is
// reported to OnTagClickListener and OnSelectListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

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

    public void setAdapter(TagAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.setOnDataChanged(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChanged(this::buildTags);
        }
        selected.clear();
        buildTags();
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selected);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void buildTags() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        TagAdapter<Object> items = (TagAdapter<Object>) adapter;
        for (int i = 0; i < items.getCount(); i++) {
            View tag = items.getView(this, i, items.getItem(i));
            TagView frame = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            frame.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            tag.setDuplicateParentStateEnabled(true);
            frame.addView(tag, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.setChecked(selected.contains(i));
            int position = i;
            frame.setOnClickListener(v -> onTagTapped(frame, position));
            addView(frame);
        }
    }

    private void onTagTapped(TagView frame, int position) {
        toggleSelection(frame, position);
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(frame, position, this);
        }
    }

    private void toggleSelection(TagView frame, int position) {
        if (maxSelectCount == 0) {
            return;
        }
        if (frame.isChecked()) {
            frame.setChecked(false);
            selected.remove(position);
            adapter.unSelected(position, frame.getTagView());
        } else {
            if (maxSelectCount == 1 && !selected.isEmpty()) {
                int previous = selected.iterator().next();
                TagView old = (TagView) getChildAt(previous);
                old.setChecked(false);
                selected.remove(previous);
                adapter.unSelected(previous, old.getTagView());
            } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                return;
            }
            frame.setChecked(true);
            selected.add(position);
            adapter.onSelected(position, frame.getTagView());
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new LinkedHashSet<>(selected));
        }
    }
}
