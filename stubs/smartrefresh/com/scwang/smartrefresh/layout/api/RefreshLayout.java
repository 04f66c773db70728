/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface
 * (com.scwang.smartrefresh.layout.api.RefreshLayout, 1.1.x package). A small replacement written
 * for this app: the members the app calls on its refresh layouts. SmartRefreshLayout implements it
 * and hands itself to the listeners.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Whether reaching the end of the content by scrolling starts a load-more (default true). */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Whether touches to the content are swallowed while a refresh runs (default false). */
    RefreshLayout setDisableContentWhenRefresh(boolean disable);

    /** Whether touches to the content are swallowed while a load-more runs (default false). */
    RefreshLayout setDisableContentWhenLoading(boolean disable);

    /**
     * Starts a refresh later on the main thread (posted): the refresh listener set by then is
     * called. Returns false (and does nothing) when a refresh is already running or pending.
     */
    boolean autoRefresh();

    /** Ends the refresh state; harmless when none is running. */
    RefreshLayout finishRefresh();

    /** Ends the load-more state; harmless when none is running. */
    RefreshLayout finishLoadMore();

    /** Ends the load-more state and marks "no more data": no load-more starts until reset. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** Clears the "no more data" mark. */
    RefreshLayout resetNoMoreData();
}
