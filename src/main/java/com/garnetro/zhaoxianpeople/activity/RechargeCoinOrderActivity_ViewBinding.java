/*
 * Connects a RechargeCoinOrderActivity to its layout. Eight TextView fields are looked up by id
 * and assigned. The close, weixinpay and pay views forward clicks to promotionClose, wXpay and
 * payGo. Every lookup happens in the constructor, so the layout must exist first. unbind undoes
 * the binding and can run only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class RechargeCoinOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes a repeated unbind throw.
   */
  private RechargeCoinOrderActivity target;

  /**
   * This and the two views below are kept only so unbind can remove their listeners.
   */
  private View closeView;

  private View weixinpayView;

  private View payView;

  public RechargeCoinOrderActivity_ViewBinding(RechargeCoinOrderActivity target) {
    // Uses the window's decor view as the root for every lookup, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeCoinOrderActivity_ViewBinding(final RechargeCoinOrderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a non-TextView view makes the required lookup throw; the quoted string names
    // the field in that message.
    target.orderCode = Utils.findRequiredViewAsType(source, R.id.order_code, "field 'orderCode'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.orPrice = Utils.findRequiredViewAsType(source, R.id.orPrice, "field 'orPrice'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.rechargeUName = Utils.findRequiredViewAsType(source, R.id.rechargeUName, "field 'rechargeUName'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.reductionMoney = Utils.findRequiredViewAsType(source, R.id.reductionMoney, "field 'reductionMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixinpay, "method 'wXpay'");
    weixinpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wXpay();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "method 'payGo'");
    payView = view;
    // Debounced like the other buttons: a click that arrives before the previous one has been
    // handled is dropped, so it cannot start a second payGo request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payGo();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the activity's fields can still be cleared
    // below.
    RechargeCoinOrderActivity target = this.target;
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

    // Removing the listeners drops the views' references back to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    weixinpayView.setOnClickListener(null);
    weixinpayView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
