/*
 * Binds BusMapActivity's map field and hooks the back and search views to promotionClose and
 * search through debounced click listeners. When no root view is given, it searches from the
 * window's decor view. unbind clears the map field, detaches both listeners and sets target to
 * null, so a second call throws IllegalStateException.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.garnetro.zhaoxianpeople.R;

public class BusMapActivity_ViewBinding implements Unbinder {
  private BusMapActivity target;

  private View returnActivityView;
  private View searchView;

  @UiThread
  public BusMapActivity_ViewBinding(BusMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusMapActivity_ViewBinding(final BusMapActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id, or a view that is not a MapView, fails here at bind time.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.return_activity, "method 'promotionClose'");
    returnActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchview, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;

    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
