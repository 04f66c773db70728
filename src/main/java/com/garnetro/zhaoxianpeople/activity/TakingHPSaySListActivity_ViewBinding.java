/*
 * Connects TakingHPSaySListActivity to its layout: the constructor looks up each required view by
 * id, stores it in the activity's fields, and wires the retry and back views to
 * nodataRefreshLayout and returnActivity. The two clickable views are kept so that unbind can
 * detach their listeners. unbind then clears every reference and may run only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.ImageView;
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

public class TakingHPSaySListActivity_ViewBinding implements Unbinder {
  private TakingHPSaySListActivity target;

  private View nodataRefreshLayoutView;
  private View returnActivityView;

  @UiThread
  public TakingHPSaySListActivity_ViewBinding(TakingHPSaySListActivity target) {
    // With only the activity given, the window's decor view is searched, so setContentView must
    // already have run, as it does before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakingHPSaySListActivity_ViewBinding(final TakingHPSaySListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.searchTypenameView = Utils.findRequiredViewAsType(source, R.id.search_typename_view, "field 'searchTypenameView'", LinearLayout.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_Iv, "field 'searchIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "method 'nodataRefreshLayout'");
    nodataRefreshLayoutView = view;
    // The debouncing listener ignores clicks that come too soon after a previous one before
    // calling into the activity.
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
  @CallSuper
  public void unbind() {
    TakingHPSaySListActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linNoData = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;
    target.titleName = null;
    target.searchTypenameView = null;
    target.searchIv = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous click handlers.
    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
  }
}
