/*
 * Connects BusLineListActivity's annotated fields and click handlers to views in its layout, and
 * undoes that wiring in unbind. The one-argument constructor searches from the window's decor
 * view, so the content view must already be set. Every lookup is required and fails at once if an
 * id is missing or has the wrong view type. Clicks go through debounced listeners that call the
 * activity's returnActivity, searchIv and nodataRefreshLayout methods.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusLineListActivity_ViewBinding implements Unbinder {
  private BusLineListActivity target;

  private View nodataRefreshView;
  private View returnActivityView;
  private View searchTvView;

  @UiThread
  public BusLineListActivity_ViewBinding(BusLineListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusLineListActivity_ViewBinding(final BusLineListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    // The no-data text is both a bound field and a click target, so it is looked up once, cast,
    // and also kept here so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout' and method 'nodataRefreshLayout'");
    target.nodataRefreshLayout = Utils.castView(view, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout'", TextView.class);
    nodataRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodataRefreshLayout();
      }
    });
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
    // The back and search views are not fields of the activity; only these references are kept, so
    // unbind can remove their listeners.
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
  @CallSuper
  public void unbind() {
    BusLineListActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;
    target.nodataRefreshLayout = null;
    target.linNoData = null;
    target.searchEd = null;

    // Removing the listeners drops the anonymous classes that hold the final target reference.
    nodataRefreshView.setOnClickListener(null);
    nodataRefreshView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
