/*
 * Connects TripActivity's view fields and click handlers to the inflated layout. The one-argument
 * constructor uses the window's decor view as the lookup root. The two-argument one finds each
 * required view by id, casts it to the field's type and, for clickable ids, installs a
 * DebouncingOnClickListener that calls the matching activity method. unbind clears every field and
 * listener and may run only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

public class TripActivity_ViewBinding implements Unbinder {
  private TripActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners. close, release,
   * date_view and time_view have no field on the activity, so this is the only reference to them.
   */
  private View startShiftsClick;
  private View nodataRefreshClick;
  private View closeClick;
  private View releaseClick;
  private View dateClick;
  private View timeClick;

  public TripActivity_ViewBinding(TripActivity target) {
    // The decor view is the root of the whole window, so any id in the content layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public TripActivity_ViewBinding(final TripActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string goes into that
    // error. startShifts and nodata_refreshLayout each carry both a field and a click method, so
    // they are looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.startShifts, "field 'startShifts' and method 'startShifts'");
    target.startShifts = Utils.castView(view, R.id.startShifts, "field 'startShifts'", TextView.class);
    startShiftsClick = view;
    // The debouncing listener filters repeated clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startShifts();
      }
    });
    target.endShifts = Utils.findRequiredViewAsType(source, R.id.endShifts, "field 'endShifts'", EditText.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.freerideView = Utils.findRequiredViewAsType(source, R.id.freeride_view, "field 'freerideView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout' and method 'nodataRefreshLayout'");
    target.nodataRefreshLayout = Utils.castView(view, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout'", TextView.class);
    nodataRefreshClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodataRefreshLayout();
      }
    });
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.carStutas = Utils.findRequiredViewAsType(source, R.id.car_stutas, "field 'carStutas'", TextView.class);
    target.sbMd = Utils.findRequiredViewAsType(source, R.id.sb_md, "field 'sbMd'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.release, "method 'promotionRelease'");
    releaseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_view, "method 'userSearchView'");
    dateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSearchView();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_view, "method 'homepageBusList'");
    timeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageBusList();
      }
    });
  }

  @Override
  public void unbind() {
    TripActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startShifts = null;
    target.endShifts = null;
    target.date = null;
    target.time = null;
    target.freerideView = null;
    target.nodataRefreshLayout = null;
    target.linNoData = null;
    target.carStutas = null;
    target.sbMd = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    startShiftsClick.setOnClickListener(null);
    startShiftsClick = null;
    nodataRefreshClick.setOnClickListener(null);
    nodataRefreshClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;
    releaseClick.setOnClickListener(null);
    releaseClick = null;
    dateClick.setOnClickListener(null);
    dateClick = null;
    timeClick.setOnClickListener(null);
    timeClick = null;
  }
}
