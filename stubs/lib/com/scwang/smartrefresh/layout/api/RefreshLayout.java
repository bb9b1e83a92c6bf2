package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/**
 * Replacement for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh), which no
 * registry serves: the layout as its listeners see it.
 */
public interface RefreshLayout {
    ViewGroup getLayout();

    void finishRefresh();
}
