/*
 * Wires the search screen's views into SearchCommodityListActivity and sends three clicks to it:
 * the return button to promotionClose, the no-data refresh view to nodataRefreshLayout and the
 * search text to searchTv. The constructor must run after the activity's layout is set, because
 * each lookup fails if its id is absent from the view tree. unbind undoes exactly what the
 * constructor did and may run only once.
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

public class SearchCommodityListActivity_ViewBinding implements Unbinder {
  private SearchCommodityListActivity target;

  private View returnActivityView;

  private View nodataRefreshLayoutView;

  private View searchTvView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched in the whole activity
   * layout.
   */
  public SearchCommodityListActivity_ViewBinding(SearchCommodityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchCommodityListActivity_ViewBinding(final SearchCommodityListActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws at once if the id is missing or the view has another type,
    // instead of leaving a null field to fail later.
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    returnActivityView = Utils.findRequiredView(source, R.id.return_activity, "method 'promotionClose'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls the method once.
    returnActivityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
    nodataRefreshLayoutView = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "method 'nodataRefreshLayout'");
    nodataRefreshLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodataRefreshLayout();
      }
    });
    searchTvView = Utils.findRequiredView(source, R.id.search_tv, "method 'searchTv'");
    searchTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchTv();
      }
    });
  }

  @Override
  public void unbind() {
    SearchCommodityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the check above and throw.
    this.target = null;

    target.linNoData = null;
    target.searchEd = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;

    // Listeners are removed because each anonymous listener captured the activity, and leaving
    // them would keep it reachable through the views.
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
