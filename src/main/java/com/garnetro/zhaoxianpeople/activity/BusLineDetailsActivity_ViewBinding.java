/*
 * Attaches BusLineDetailsActivity's fields to views found by id in its layout. It wires the
 * no-data text and the back button to the activity's click handlers. unbind clears every field and
 * listener so the views no longer point at the activity.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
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

public class BusLineDetailsActivity_ViewBinding implements Unbinder {
  private BusLineDetailsActivity target;

  private View nodataRefreshLayoutView;
  private View returnActivityView;

  @UiThread
  public BusLineDetailsActivity_ViewBinding(BusLineDetailsActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusLineDetailsActivity_ViewBinding(final BusLineDetailsActivity target, View source) {
    this.target = target;
    View view;
    // Each lookup throws when the id is absent, naming the field in the message.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    // nodata_refreshLayout is both a bound field and a click target. It is found once as a plain
    // View and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout' and method 'nodataRefreshLayout'");
    target.nodataRefreshLayout = Utils.castView(view, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout'", TextView.class);
    nodataRefreshLayoutView = view;
    // Debounced, so a quick double tap triggers only one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodataRefreshLayout();
      }
    });
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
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
    BusLineDetailsActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;
    target.nodataRefreshLayout = null;
    target.linNoData = null;

    // Only the two clickable views were kept, so only their listeners need removing.
    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
  }
}
