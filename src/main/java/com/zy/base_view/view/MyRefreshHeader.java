package com.zy.base_view.view;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The pull-to-refresh header of the app's lists: the library's classic arrow, progress and state
 * text, without the "last updated" line.
 */
public class MyRefreshHeader extends ClassicsHeader {
    public MyRefreshHeader(Context context) {
        super(context);
        setEnableLastTime(false);
    }
}
