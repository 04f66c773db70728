/*
 * Connects a Follow fragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and wires two clickable views to followPs and
 * nodataRefreshLayout. unbind reverses this by nulling the fields and listeners, and may run only
 * once per binding.
 */
package com.garnetro.zhaoxianpeople.fragment;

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

public class Follow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private Follow target;

  private View searchFollowPsClickView;

  private View nodataRefreshLayoutClickView;

  @UiThread
  public Follow_ViewBinding(final Follow target, View source) {
    this.target = target;

    View view;
    target.returnActivity = Utils.findRequiredViewAsType(source, R.id.return_activity, "field 'returnActivity'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // This view is both stored in a field and given a listener, so it is looked up once and then
    // type-checked by castView.
    view = Utils.findRequiredView(source, R.id.search_follow_ps, "field 'searchFollowPs' and method 'followPs'");
    target.searchFollowPs = Utils.castView(view, R.id.search_follow_ps, "field 'searchFollowPs'", TextView.class);
    searchFollowPsClickView = view;
    // A debouncing listener collapses taps that arrive together, so followPs runs once for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.followPs();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    // The no-data panel has no field in Follow; only its click view is kept here, so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "method 'nodataRefreshLayout'");
    nodataRefreshLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodataRefreshLayout();
      }
    });
  }

  /**
   * The target check makes a second call throw instead of reaching the click views that are
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    Follow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines Follow's view fields are null, which is why Follow's request callbacks
    // test refreshLayout before using views.
    target.returnActivity = null;
    target.titleName = null;
    target.searchFollowPs = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.listViewLa = null;
    target.linNoData = null;

    // Detaching the listeners stops taps after unbind from reaching Follow.
    searchFollowPsClickView.setOnClickListener(null);
    searchFollowPsClickView = null;
    nodataRefreshLayoutClickView.setOnClickListener(null);
    nodataRefreshLayoutClickView = null;
  }
}
