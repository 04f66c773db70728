/*
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener
 * (com.scwang.smartrefresh.layout.listener.OnLoadMoreListener). A small replacement written for
 * this app. Called on the main thread with the layout when a load-more starts.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
