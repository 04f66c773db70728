/*
 * Connects TakingHPSayListActivity to its layout. The constructor assigns eight view fields and
 * registers click handlers on four views, which call search_typename, searchIv,
 * nodataRefreshLayout and returnActivity. unbind clears every field and listener it set.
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

public class TakingHPSayListActivity_ViewBinding implements Unbinder {
  private TakingHPSayListActivity target;

  /**
   * The click views are kept so unbind can remove their listeners; two of them are the same views
   * held in the searchTypename and searchIv fields.
   */
  private View nodataRefreshLayoutView;

  private View searchIvView;

  private View searchTypenameClickView;

  private View returnActivityView;

  public TakingHPSayListActivity_ViewBinding(TakingHPSayListActivity target) {
    // The decor view is the search root, so binding has to happen after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public TakingHPSayListActivity_ViewBinding(final TakingHPSayListActivity target, View source) {
    this.target = target;

    View view;
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // This view is both a field and a click target: it is found once and cast to TextView for the
    // field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.search_typename, "field 'searchTypename' and method 'search_typename'");
    target.searchTypename = Utils.castView(view, R.id.search_typename, "field 'searchTypename'", TextView.class);
    searchTypenameClickView = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // first one, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search_typename();
      }
    });
    target.searchTypenameView = Utils.findRequiredViewAsType(source, R.id.search_typename_view, "field 'searchTypenameView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_Iv, "field 'searchIv' and method 'searchIv'");
    target.searchIv = Utils.castView(view, R.id.search_Iv, "field 'searchIv'", ImageView.class);
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchIv();
      }
    });
    // These two views are bound only for their click handlers and are not stored on the activity.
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
    TakingHPSayListActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linNoData = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;
    target.titleName = null;
    target.searchTypename = null;
    target.searchTypenameView = null;
    target.searchIv = null;

    // Removing each listener drops the view's reference back to the activity, so a view that
    // outlives the activity does not keep it in memory.
    searchTypenameClickView.setOnClickListener(null);
    searchTypenameClickView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
  }
}
