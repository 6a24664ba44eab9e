// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): an item that tells BaseMultiItemQuickAdapter its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type; BaseMultiItemQuickAdapter picks the layout registered for it. */
    int getItemType();
}
