/*
 * Connects a RechargeCoinListActivity to its layout. Seven view fields are looked up by id and
 * assigned. Three clickable views forward to the activity's alipay, nodataRefreshLayout and
 * returnActivity methods. The search_follow_ps view is both a field and a click target, so one
 * lookup serves both. unbind clears the fields and listeners and can run only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RechargeCoinListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private RechargeCoinListActivity target;

  /**
   * This and the two views below are kept only so unbind can remove their listeners.
   */
  private View searchFollowPsView;

  private View nodataRefreshLayoutView;

  private View returnActivityView;

  public RechargeCoinListActivity_ViewBinding(RechargeCoinListActivity target) {
    // The decor view is the lookup root, so setContentView must already have run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeCoinListActivity_ViewBinding(final RechargeCoinListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_Iv, "field 'searchIv'", ImageView.class);
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    // Found once as a plain View so the same instance can be cast for the field and also receive
    // the listener; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.search_follow_ps, "field 'searchFollowPs' and method 'alipay'");
    target.searchFollowPs = Utils.castView(view, R.id.search_follow_ps, "field 'searchFollowPs'", TextView.class);
    searchFollowPsView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not start the recharge screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.alipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "method 'nodataRefreshLayout'");
    nodataRefreshLayoutView = view;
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
    RechargeCoinListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding; removing the
    // listeners below stops the views from holding the activity.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.titleName = null;
    target.searchIv = null;
    target.linNoData = null;
    target.listViewLa = null;
    target.searchFollowPs = null;

    searchFollowPsView.setOnClickListener(null);
    searchFollowPsView = null;
    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
  }
}
