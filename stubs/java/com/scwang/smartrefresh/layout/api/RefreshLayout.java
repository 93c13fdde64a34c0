package com.scwang.smartrefresh.layout.api;

/**
 * Part of the small working replacement for SmartRefreshLayout 1.x, which no registry serves:
 * the layout as its refresh and load-more listeners see it.
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();
}
