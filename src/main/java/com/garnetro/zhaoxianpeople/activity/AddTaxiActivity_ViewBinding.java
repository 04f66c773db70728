/*
 * Connects an AddTaxiActivity to its views. The constructor fills the carCode, carType,
 * drivingAge, busUser, company and workType fields from the layout. It routes clicks on close,
 * release, car_user_view and work_type_view to the matching activity methods through debounced
 * listeners. The clickable views are kept so unbind can remove their listeners and clear the
 * fields, after which the binding cannot be used again.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class AddTaxiActivity_ViewBinding implements Unbinder {
  private AddTaxiActivity target;

  private View closeView;

  private View releaseView;

  private View carUserView;

  private View workTypeView;

  /**
   * Searches the window's decor view, which is why the activity calls ButterKnife.bind only after
   * setContentView.
   */
  public AddTaxiActivity_ViewBinding(AddTaxiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTaxiActivity_ViewBinding(final AddTaxiActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class,
    // naming the field from the quoted text.
    target.carCode = Utils.findRequiredViewAsType(source, R.id.carCode, "field 'carCode'", EditText.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.carType, "field 'carType'", EditText.class);
    target.drivingAge = Utils.findRequiredViewAsType(source, R.id.drivingAge, "field 'drivingAge'", EditText.class);
    target.busUser = Utils.findRequiredViewAsType(source, R.id.bus_user, "field 'busUser'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", EditText.class);
    target.workType = Utils.findRequiredViewAsType(source, R.id.work_type, "field 'workType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    closeView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, which keeps a rapid double tap on release from calling the method twice.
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
    view = Utils.findRequiredView(source, R.id.work_type_view, "method 'work_type_view'");
    workTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.work_type_view();
      }
    });
  }

  @Override
  public void unbind() {
    AddTaxiActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carCode = null;
    target.carType = null;
    target.drivingAge = null;
    target.busUser = null;
    target.company = null;
    target.workType = null;

    closeView.setOnClickListener(null);
    closeView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    carUserView.setOnClickListener(null);
    carUserView = null;
    workTypeView.setOnClickListener(null);
    workTypeView = null;
  }
}
