/*
 * Connects UpdateBusActivity's layout to its fields and click handlers. The constructor looks up
 * the three text views and the four clickable views. It attaches a listener to each clickable view
 * that forwards taps to the matching activity method. unbind reverses all of this.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class UpdateBusActivity_ViewBinding implements Unbinder {
  private UpdateBusActivity target;

  private View closeView;

  private View releaseView;

  private View busUserView;

  private View busLineView;

  public UpdateBusActivity_ViewBinding(UpdateBusActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateBusActivity_ViewBinding(final UpdateBusActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so layout
    // and fields must stay in step; the description strings appear only in that error.
    target.busUser = Utils.findRequiredViewAsType(source, R.id.bus_user, "field 'busUser'", TextView.class);
    target.busStatus = Utils.findRequiredViewAsType(source, R.id.bus_status, "field 'busStatus'", TextView.class);
    target.busLine = Utils.findRequiredViewAsType(source, R.id.bus_Line, "field 'busLine'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    // Kept so that unbind can detach this view's listener.
    closeView = view;
    // DebouncingOnClickListener drops a click that closely follows another, so a double tap does
    // not fire a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.release, "method 'promotionRelease'");
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_user_view, "method 'userSearchView'");
    busUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSearchView();
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_line_view, "method 'homepageBusList'");
    busLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageBusList();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateBusActivity target = this.target;
    // A second call fails fast instead of clearing an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.busUser = null;
    target.busStatus = null;
    target.busLine = null;

    // Removing the listeners stops a late tap from calling into the released activity.
    closeView.setOnClickListener(null);
    closeView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    busUserView.setOnClickListener(null);
    busUserView = null;
    busLineView.setOnClickListener(null);
    busLineView = null;
  }
}
