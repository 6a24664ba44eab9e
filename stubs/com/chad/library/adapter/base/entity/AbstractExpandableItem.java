// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): base for expandable items, keeps the expanded flag and the sub item list.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    /** The sub items, or null while none was added. */
    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    /** Index of subItem in the sub item list, or -1. */
    public int getSubItemPosition(T subItem) {
        return mSubItems == null ? -1 : mSubItems.indexOf(subItem);
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
