/*
 * Connects ShopRecommendListActivity to its layout. It copies five views from the root into the
 * activity's fields and wires three clickable views to nodataRefreshLayout, returnActivity and
 * searchIv. The listeners are debouncing, so rapid repeat taps trigger each handler once. The
 * clicked views are held in fields so unbind can remove their listeners. After unbind every field
 * is null, and a second unbind throws IllegalStateException.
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

public class ShopRecommendListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null means the bindings have already been released.
   */
  private ShopRecommendListActivity target;

  private View nodataRefreshLayoutView;

  private View returnActivityView;

  private View searchTvView;

  public ShopRecommendListActivity_ViewBinding(ShopRecommendListActivity target) {
    // This overload looks up every view under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShopRecommendListActivity_ViewBinding(final ShopRecommendListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when the layout lacks the view or it
    // has another type, so a layout change shows up when binding.
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    // The no-data panel's retry view and the search view both end in a refresh that starts again
    // from page 1.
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
    ShopRecommendListActivity target = this.target;
    // The target is captured and nulled first, so a repeated call fails at this check instead of
    // touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linNoData = null;
    target.searchEd = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;

    // Listeners are detached and the views dropped, so later clicks cannot reach the destroyed
    // activity.
    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
