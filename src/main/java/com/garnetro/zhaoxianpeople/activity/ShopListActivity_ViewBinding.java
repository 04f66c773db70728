/*
 * Connects ShopListActivity to its layout. The constructor finds each required view under the
 * source view and stores it in the activity's matching field. It also attaches click listeners to
 * three views that call nodataRefreshLayout, returnActivity and searchIv. Each of those views is
 * kept in a field so unbind can later detach its listener and drop every reference to the
 * activity.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopListActivity_ViewBinding implements Unbinder {
  private ShopListActivity target;

  private View nodataRefreshLayoutView;

  private View returnActivityView;

  private View searchTvView;

  public ShopListActivity_ViewBinding(ShopListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShopListActivity_ViewBinding(final ShopListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the view is missing or has a different type,
    // and the message names the field or method.
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "method 'nodataRefreshLayout'");
    // The view is kept so unbind can remove this listener.
    nodataRefreshLayoutView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // runs the handler once.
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
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'searchIv'");
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchIv();
      }
    });
  }

  @Override
  public void unbind() {
    ShopListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linNoData = null;
    target.searchEd = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;

    // Removing the listeners stops the views from holding the anonymous handlers that reference
    // the activity.
    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
