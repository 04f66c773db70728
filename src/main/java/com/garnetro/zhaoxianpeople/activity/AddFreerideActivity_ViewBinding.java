/*
 * Wires AddFreerideActivity to its layout: the constructor finds each required view by id under
 * the given root, stores it in the activity's field, and attaches debouncing click listeners that
 * call the matching activity methods. The one-argument form uses the window's decor view as the
 * root. unbind nulls those fields and removes the listeners, and may be called only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class AddFreerideActivity_ViewBinding implements Unbinder {
  private AddFreerideActivity target;

  private View closeView;

  private View releaseView;

  private View carUserView;

  public AddFreerideActivity_ViewBinding(AddFreerideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFreerideActivity_ViewBinding(final AddFreerideActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.carCode = Utils.findRequiredViewAsType(source, R.id.carCode, "field 'carCode'", EditText.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.carType, "field 'carType'", EditText.class);
    target.drivingAge = Utils.findRequiredViewAsType(source, R.id.drivingAge, "field 'drivingAge'", EditText.class);
    target.busUser = Utils.findRequiredViewAsType(source, R.id.bus_user, "field 'busUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    closeView = view;
    // Debouncing drops rapid repeat clicks, so a double tap does not call the method twice.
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
    view = Utils.findRequiredView(source, R.id.car_user_view, "method 'userSearchView'");
    carUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSearchView();
      }
    });
  }

  @Override
  public void unbind() {
    AddFreerideActivity target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carCode = null;
    target.carType = null;
    target.drivingAge = null;
    target.busUser = null;

    // Removing the listeners lets the views stop referencing the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    carUserView.setOnClickListener(null);
    carUserView = null;
  }
}
