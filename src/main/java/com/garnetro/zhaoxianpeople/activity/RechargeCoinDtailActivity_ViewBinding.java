/*
 * Connects a RechargeCoinDtailActivity to its layout. It looks up nine TextView fields by resource
 * id under a root view, assigns them to the activity, and forwards clicks on the close view to the
 * activity's promotionClose method. The constructor does every lookup at once, so the layout must
 * already be inflated. unbind reverses the work and may run only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class RechargeCoinDtailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind call is detected and
   * rejected.
   */
  private RechargeCoinDtailActivity target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View closeView;

  public RechargeCoinDtailActivity_ViewBinding(RechargeCoinDtailActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeCoinDtailActivity_ViewBinding(final RechargeCoinDtailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception when the id is absent under source or the view is
    // not a TextView; the quoted string names the field in that message.
    target.orderCode = Utils.findRequiredViewAsType(source, R.id.order_code, "field 'orderCode'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.orPrice = Utils.findRequiredViewAsType(source, R.id.orPrice, "field 'orPrice'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.rechargeUName = Utils.findRequiredViewAsType(source, R.id.rechargeUName, "field 'rechargeUName'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.reductionMoney = Utils.findRequiredViewAsType(source, R.id.reductionMoney, "field 'reductionMoney'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    closeView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeCoinDtailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderCode = null;
    target.money = null;
    target.orPrice = null;
    target.payType = null;
    target.userName = null;
    target.rechargeUName = null;
    target.num = null;
    target.reductionMoney = null;
    target.time = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
