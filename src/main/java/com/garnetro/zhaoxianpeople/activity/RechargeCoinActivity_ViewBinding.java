/*
 * Binds RechargeCoinActivity's tag layout and two text views by id, and routes clicks on the back,
 * submit and recipient buttons to returnActivity, verificationGo and shopView. The required-view
 * lookups throw if the layout lacks an id or the view has the wrong type. Each click view is kept
 * in a field only so unbind can remove its listener; unbind also nulls the activity's bound fields
 * and may run only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

public class RechargeCoinActivity_ViewBinding implements Unbinder {
  private RechargeCoinActivity target;

  private View returnActivityView;

  private View verificationGoView;

  private View shopClickView;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public RechargeCoinActivity_ViewBinding(RechargeCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeCoinActivity_ViewBinding(final RechargeCoinActivity target, View source) {
    this.target = target;

    View view;
    target.flowlayoutNormalSelect = Utils.findRequiredViewAsType(source, R.id.flowlayout_normal_select, "field 'flowlayoutNormalSelect'", FlowTagLayout.class);
    target.shop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'shop'", TextView.class);
    target.shopRecommend = Utils.findRequiredViewAsType(source, R.id.shop_recommend, "field 'shopRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_activity, "method 'returnActivity'");
    returnActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_go, "method 'verificationGo'");
    verificationGoView = view;
    // The debouncing listener drops a repeat tap that arrives before the main thread has moved on
    // from the first one, which keeps a quick double tap from calling verificationGo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verificationGo();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_view, "method 'shopView'");
    shopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shopView();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeCoinActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayoutNormalSelect = null;
    target.shop = null;
    target.shopRecommend = null;

    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
    verificationGoView.setOnClickListener(null);
    verificationGoView = null;
    shopClickView.setOnClickListener(null);
    shopClickView = null;
  }
}
