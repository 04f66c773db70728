/*
 * Connects NewsListActivity to its layout. The constructor finds each required view by ID, checks
 * its type and stores it in the activity's fields. It also wires two views to the activity's click
 * methods through debouncing listeners that ignore rapid repeat taps. The views that carry
 * listeners are kept here as well, so unbind can detach them. The activity's layout must be in
 * place before the constructor runs, and unbind may run only once.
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

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  private View nodataRefreshLayoutView;

  private View returnActivityView;

  /**
   * Uses the window's decor view as the lookup root, so any view in the activity's window can be
   * found. The content view must already be set, because a missing required ID makes the lookup
   * throw.
   */
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    // One lookup serves both the field and the click handler. castView then checks the type, and
    // the raw view is kept so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout' and method 'nodataRefreshLayout'");
    target.nodataRefreshLayout = Utils.castView(view, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout'", TextView.class);
    nodataRefreshLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodataRefreshLayout();
      }
    });
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.searchFollowPs = Utils.findRequiredViewAsType(source, R.id.search_follow_ps, "field 'searchFollowPs'", TextView.class);
    // This view gets only a click handler and no activity field, so this object holds the only
    // reference used to clear its listener later.
    view = Utils.findRequiredView(source, R.id.return_activity, "method 'promotionClose'");
    returnActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
  }

  @Override
  public void unbind() {
    NewsListActivity target = this.target;
    // A second call finds target already null and throws instead of touching the cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;
    target.nodataRefreshLayout = null;
    target.linNoData = null;
    target.searchFollowPs = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity after unbinding.
    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
  }
}
