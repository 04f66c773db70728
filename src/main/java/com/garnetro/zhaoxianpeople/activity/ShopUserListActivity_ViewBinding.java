/*
 * Connects ShopUserListActivity to its layout. The constructor finds the required views under the
 * source view and assigns them to the activity's fields. It also wires three views to
 * nodataRefreshLayout, returnActivity and searchIv through debouncing click listeners. The wired
 * views are kept in fields so unbind can detach their listeners and clear every reference to the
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

public class ShopUserListActivity_ViewBinding implements Unbinder {
  private ShopUserListActivity target;

  private View nodataRefreshLayoutView;

  private View returnActivityView;

  private View searchTvView;

  public ShopUserListActivity_ViewBinding(ShopUserListActivity target) {
    // Searches from the window's decor view, so the content view must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public ShopUserListActivity_ViewBinding(final ShopUserListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is absent or not of the given type, and the message names
    // the field or method.
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "method 'nodataRefreshLayout'");
    // Kept so unbind can clear this listener.
    nodataRefreshLayoutView = view;
    // Rapid repeat clicks are dropped by the debouncing listener, so a handler such as searchIv
    // runs once per burst.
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
    ShopUserListActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linNoData = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;
    target.searchEd = null;

    // Detaching the listeners breaks the link from the views back to the activity through the
    // handlers.
    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
