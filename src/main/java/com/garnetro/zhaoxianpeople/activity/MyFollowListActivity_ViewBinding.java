/*
 * Connects MyFollowListActivity to its layout by filling the activity's seven view fields. Clicks
 * on the back, add-follow and retry views are forwarded to returnActivity, searchFollowPs and
 * nodataRefreshLayout. The listeners are debounced, so repeated taps before the main thread's next
 * pass produce one call. The three clicked views are remembered here so unbind can remove their
 * listeners; unbind also nulls the activity's fields and throws if run twice.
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

public class MyFollowListActivity_ViewBinding implements Unbinder {
  private MyFollowListActivity target;

  private View returnActivityView;
  private View searchFollowPsView;
  private View nodataRefreshLayoutView;

  /**
   * Searches the decor view, so the activity's content must be set first, as onCreate does by
   * calling setContentView before ButterKnife.bind.
   */
  public MyFollowListActivity_ViewBinding(MyFollowListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFollowListActivity_ViewBinding(final MyFollowListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from the layout.
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    // Looked up once as a plain View, then cast, because the same view serves as a field and as
    // the click source; a wrong type in the layout throws here.
    view = Utils.findRequiredView(source, R.id.return_activity, "field 'returnActivity' and method 'returnActivity'");
    target.returnActivity = Utils.castView(view, R.id.return_activity, "field 'returnActivity'", ImageView.class);
    returnActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnActivity();
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_follow_ps, "field 'searchFollowPs' and method 'searchFollowPs'");
    target.searchFollowPs = Utils.castView(view, R.id.search_follow_ps, "field 'searchFollowPs'", TextView.class);
    searchFollowPsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchFollowPs();
      }
    });
    // The retry view has no field in the activity, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "method 'nodataRefreshLayout'");
    nodataRefreshLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodataRefreshLayout();
      }
    });
  }

  @Override
  public void unbind() {
    MyFollowListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linNoData = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;
    target.returnActivity = null;
    target.titleName = null;
    target.searchFollowPs = null;

    // Removing the listeners releases their captured reference to the activity.
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
    searchFollowPsView.setOnClickListener(null);
    searchFollowPsView = null;
    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
  }
}
