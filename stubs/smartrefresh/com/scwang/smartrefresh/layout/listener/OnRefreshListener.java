/*
 * Stand-in for SmartRefreshLayout's OnRefreshListener
 * (com.scwang.smartrefresh.layout.listener.OnRefreshListener). A small replacement written for
 * this app. Called on the main thread with the layout when a refresh starts.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
