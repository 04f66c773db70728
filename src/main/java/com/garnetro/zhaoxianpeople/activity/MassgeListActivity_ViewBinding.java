/*
 * Wires a MassgeListActivity to its layout. The constructor looks up each required view under a
 * root view and stores it in the activity's fields. It also attaches debounced click listeners
 * that forward to the activity's handler methods. The three clickable views are kept in fields of
 * this binding so that unbind can detach their listeners later. Construction must come after the
 * activity's content view is set, and unbind may run only once; afterwards the activity's view
 * fields are null.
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

public class MassgeListActivity_ViewBinding implements Unbinder {
  private MassgeListActivity target;

  private View nodataRefreshLayoutView;
  private View searchFollowPsView;
  private View returnActivityView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be inflated into
   * the window.
   */
  public MassgeListActivity_ViewBinding(MassgeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MassgeListActivity_ViewBinding(final MassgeListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    // Looked up untyped first because the same view both fills a field and receives a click
    // listener; the description string only appears in the error thrown when the id is absent.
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
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_follow_ps, "field 'searchFollowPs' and method 'search_follow_ps'");
    target.searchFollowPs = Utils.castView(view, R.id.search_follow_ps, "field 'searchFollowPs'", TextView.class);
    searchFollowPsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search_follow_ps();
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
    MassgeListActivity target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;
    target.nodataRefreshLayout = null;
    target.linNoData = null;
    target.titleName = null;
    target.searchFollowPs = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
    searchFollowPsView.setOnClickListener(null);
    searchFollowPsView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
  }
}
