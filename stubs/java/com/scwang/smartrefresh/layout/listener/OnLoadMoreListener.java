package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Part of the small working replacement for SmartRefreshLayout 1.x, which no registry serves:
 * called when a pull up at the end of the content, past the footer, starts loading more.
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
