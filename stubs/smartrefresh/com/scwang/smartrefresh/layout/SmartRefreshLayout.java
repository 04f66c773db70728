/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.SmartRefreshLayout, 1.1.x
 * package). A small replacement written for this app: a FrameLayout (usable from layout XML) that
 * wraps one content child, normally a RecyclerView, and drives refresh / load-more listeners. It
 * draws no header or footer; while the content is dragged it follows the finger by half the
 * distance.
 *
 * How things start (all on the main thread, the listener gets this layout):
 *  - refresh: autoRefresh() posts to the main looper and, when that runs, calls the refresh
 *    listener set by then; or a pull-down: a touch dragged down by at least 60dp and released,
 *    while the content cannot scroll further up.
 *  - load-more: scrolling the content so that it cannot scroll further down (RecyclerView content:
 *    an OnScrollListener seeing dy > 0; other content: View.OnScrollChangeListener) posts a
 *    load-more start when auto load-more is on (the default); or a pull-up: a touch dragged up by
 *    at least 60dp and released, while the content cannot scroll further down.
 * A refresh does not start while one is running or pending, and needs a refresh listener; starting
 * one ends any running load-more. A load-more starts only with a load-more listener, when no
 * refresh or load-more is running or pending and "no more data" is not marked. The states end with
 * finishRefresh() / finishLoadMore() / finishLoadMoreWithNoMoreData(); resetNoMoreData() clears the
 * mark.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float TRIGGER_DP = 60f;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float triggerDistance;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean autoLoadMore = true;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;

    private boolean refreshing;
    private boolean refreshPending;
    private boolean loading;
    private boolean noMoreData;

    private View content;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    private final Runnable pendingRefresh = new Runnable() {
        @Override
        public void run() {
            refreshPending = false;
            startRefresh();
        }
    };

    private final Runnable scrolledToEnd = new Runnable() {
        @Override
        public void run() {
            if (autoLoadMore && content != null && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    private final RecyclerView.OnScrollListener recyclerScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && autoLoadMore && !recyclerView.canScrollVertically(1)) {
                main.post(scrolledToEnd);
            }
        }
    };

    private final View.OnScrollChangeListener viewScroll = new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (scrollY > oldScrollY && autoLoadMore && !v.canScrollVertically(1)) {
                main.post(scrolledToEnd);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
    }

    // ---- content ----

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null) {
            content = child;
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(recyclerScroll);
            } else {
                child.setOnScrollChangeListener(viewScroll);
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).removeOnScrollListener(recyclerScroll);
            } else {
                child.setOnScrollChangeListener(null);
            }
            content = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        main.removeCallbacks(pendingRefresh);
        main.removeCallbacks(scrolledToEnd);
        refreshPending = false;
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        this.autoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        this.disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        this.disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || refreshPending) {
            return false;
        }
        refreshPending = true;
        main.post(pendingRefresh);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    private void startRefresh() {
        if (refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        loading = false;
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (loadMoreListener == null || loading || refreshing || refreshPending || noMoreData) {
            return;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    // ---- touch ----

    private boolean contentDisabled() {
        return refreshing && disableContentWhenRefresh || loading && disableContentWhenLoading;
    }

    private boolean canPullDown() {
        return refreshListener != null && !refreshing && !refreshPending
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return loadMoreListener != null && !loading && !refreshing && !refreshPending && !noMoreData
                && (content == null || !content.canScrollVertically(1));
    }

    private int directionFor(float dy) {
        if (dy > touchSlop && canPullDown()) {
            return 1;
        }
        if (dy < -touchSlop && canPullUp()) {
            return -1;
        }
        return 0;
    }

    private void followFinger(float dy) {
        if (content != null) {
            float max = triggerDistance * 1.5f;
            content.setTranslationY(Math.max(-max, Math.min(max, dy / 2f)));
        }
    }

    private void endDrag() {
        if (content != null) {
            content.setTranslationY(0f);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentDisabled()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragDirection = directionFor(ev.getY() - downY);
                return dragDirection != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = directionFor(dy);
                }
                if (dragDirection != 0) {
                    followFinger(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                endDrag();
                if (dragDirection == 1 && dy >= triggerDistance) {
                    startRefresh();
                } else if (dragDirection == -1 && -dy >= triggerDistance) {
                    startLoadMore();
                }
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }
}
