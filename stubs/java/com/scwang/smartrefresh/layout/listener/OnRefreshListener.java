package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Part of the small working replacement for SmartRefreshLayout 1.x, which no registry serves:
 * called when a pull down past the header, or autoRefresh(), starts a refresh.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
