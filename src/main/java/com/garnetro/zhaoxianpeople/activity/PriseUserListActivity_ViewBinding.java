/*
 * Connects a PriseUserListActivity to its layout: it looks up each bound view by id, stores it in
 * the activity's fields, and routes clicks on the no-data button and the back button to
 * nodataRefreshLayout and returnActivity. The required-view lookups throw when a view is missing
 * or has the wrong type, so the layout must contain every id used here. unbind reverses this work
 * and may run only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PriseUserListActivity_ViewBinding implements Unbinder {
  private PriseUserListActivity target;

  /**
   * Kept only so unbind can detach the no-data button's listener; returnActivityView plays the same role
   * for the back button.
   */
  private View nodataRefreshLayoutView;

  private View returnActivityView;

  /**
   * Searches from the window's decor view, so it must run after setContentView.
   */
  public PriseUserListActivity_ViewBinding(PriseUserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PriseUserListActivity_ViewBinding(final PriseUserListActivity target, View source) {
    this.target = target;

    View view;
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.searchTypenameView = Utils.findRequiredViewAsType(source, R.id.search_typename_view, "field 'searchTypenameView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "method 'nodataRefreshLayout'");
    nodataRefreshLayoutView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has moved
    // on from the first one, so a quick double tap refreshes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodataRefreshLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_activity, "method 'returnActivity'");
    returnActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnActivity();
      }
    });
  }

  @Override
  public void unbind() {
    PriseUserListActivity target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linNoData = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;
    target.titleName = null;
    target.searchTypenameView = null;

    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
  }
}
