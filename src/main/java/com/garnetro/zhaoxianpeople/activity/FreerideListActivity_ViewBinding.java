/*
 * Connects FreerideListActivity's annotated fields and click handlers to its layout. Six views are
 * looked up by id into the activity, and three clickable views get listeners that call searchIv,
 * nodataRefreshLayout and returnActivity. unbind clears the activity's fields and detaches those
 * listeners, and may be called only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreerideListActivity_ViewBinding implements Unbinder {
  private FreerideListActivity target;

  private View searchTvClickView;

  private View nodataRefreshLayoutClickView;

  private View returnActivityClickView;

  @UiThread
  public FreerideListActivity_ViewBinding(FreerideListActivity target) {
    // Searches the window's decor view, so it must run after setContentView, the order that
    // onCreate uses before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreerideListActivity_ViewBinding(final FreerideListActivity target, View source) {
    this.target = target;

    View view;
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    target.searchEdStart = Utils.findRequiredViewAsType(source, R.id.search_ed_start, "field 'searchEdStart'", EditText.class);
    target.searchEdEnd = Utils.findRequiredViewAsType(source, R.id.search_ed_end, "field 'searchEdEnd'", EditText.class);
    // search_tv, nodata_refreshLayout and return_activity are bound only for clicks, so no
    // activity field receives them, and the references live here for unbind.
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'searchIv'");
    searchTvClickView = view;
    // The debouncing listener means a fast double tap on search runs one validation and one
    // autoRefresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchIv();
      }
    });
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "method 'nodataRefreshLayout'");
    nodataRefreshLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodataRefreshLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_activity, "method 'returnActivity'");
    returnActivityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnActivity();
      }
    });
  }

  @Override
  public void unbind() {
    FreerideListActivity target = this.target;
    // A second call throws here; target is cleared first so the guard holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linNoData = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;
    target.searchEdStart = null;
    target.searchEdEnd = null;

    // Detaching the listeners keeps the anonymous classes, which capture the final target, from
    // holding the activity reachable through the views.
    searchTvClickView.setOnClickListener(null);
    searchTvClickView = null;
    nodataRefreshLayoutClickView.setOnClickListener(null);
    nodataRefreshLayoutClickView = null;
    returnActivityClickView.setOnClickListener(null);
    returnActivityClickView = null;
  }
}
