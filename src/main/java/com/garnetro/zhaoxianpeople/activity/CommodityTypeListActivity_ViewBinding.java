/*
 * Connects CommodityTypeListActivity's fields and click methods to the views of its layout, and
 * later detaches them. The constructor looks up each view by id inside the source view, casts it
 * to the field's type and stores it in the activity. A missing or mistyped view stops binding with
 * an exception whose message names the field or method. The add button, the no-data retry text and
 * the back button get click listeners that call search_follow_ps, nodataRefreshLayout and
 * returnActivity. Those three views are kept here so unbind can remove their listeners after
 * clearing the activity's fields.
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

public class CommodityTypeListActivity_ViewBinding implements Unbinder {
  private CommodityTypeListActivity target;

  private View searchFollowPsView;

  private View nodataRefreshLayoutView;

  private View returnActivityView;

  /**
   * Uses the window's decor view as the source, so any view in the activity's content can be
   * found.
   */
  public CommodityTypeListActivity_ViewBinding(CommodityTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommodityTypeListActivity_ViewBinding(final CommodityTypeListActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_follow_ps, "field 'searchFollowPs' and method 'search_follow_ps'");
    target.searchFollowPs = Utils.castView(view, R.id.search_follow_ps, "field 'searchFollowPs'", TextView.class);
    searchFollowPsView = view;
    // Debouncing listeners ignore a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search_follow_ps();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout' and method 'nodataRefreshLayout'");
    target.nodataRefreshLayout = Utils.castView(view, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout'", TextView.class);
    nodataRefreshLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodataRefreshLayout();
      }
    });
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    // The back button has no field in the activity, only a click method, so it is looked up but
    // neither cast nor stored.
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
    CommodityTypeListActivity target = this.target;
    // unbind can run once: target is cleared first, so a second call throws instead of working on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.searchFollowPs = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;
    target.nodataRefreshLayout = null;
    target.linNoData = null;

    searchFollowPsView.setOnClickListener(null);
    searchFollowPsView = null;
    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
  }
}
