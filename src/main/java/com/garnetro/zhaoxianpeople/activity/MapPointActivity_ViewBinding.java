/*
 * Binds MapPointActivity's map view and address label by id, and routes clicks on the map_go view
 * to mapGo through a debouncing listener. unbind clears those fields and the listener, and it may
 * run only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.garnetro.zhaoxianpeople.R;

public class MapPointActivity_ViewBinding implements Unbinder {
  private MapPointActivity target;

  private View mapGoView;

  public MapPointActivity_ViewBinding(MapPointActivity target) {
    // Uses the window's decor view as the root, so the content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MapPointActivity_ViewBinding(final MapPointActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.map_go, "method 'mapGo'");
    mapGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mapGo();
      }
    });
  }

  @Override
  public void unbind() {
    MapPointActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.addressText = null;

    // Detaching the listener stops the view from calling mapGo on the activity after unbinding.
    mapGoView.setOnClickListener(null);
    mapGoView = null;
  }
}
