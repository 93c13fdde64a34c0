package com.scwang.smartrefresh.layout.api;

/**
 * Part of the small working replacement for SmartRefreshLayout 1.x, which no registry serves:
 * marks the child view that SmartRefreshLayout shows above its content while it is pulled down.
 */
public interface RefreshHeader {
}
