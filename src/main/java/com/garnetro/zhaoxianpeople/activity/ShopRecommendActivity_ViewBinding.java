/*
 * Connects ShopRecommendActivity to its layout. It copies four views from the root into the
 * activity's fields and gives three clickable views listeners that call returnActivity,
 * verificationGo and shopView. The listeners are debouncing, so a burst of taps runs each handler
 * once. The three clickable views are kept in fields so unbind can detach their listeners. unbind
 * clears everything, and a second call throws.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

public class ShopRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ShopRecommendActivity target;

  private View returnActivityView;

  private View shopClickView;

  private View verificationGoView;

  public ShopRecommendActivity_ViewBinding(ShopRecommendActivity target) {
    // With only the activity given, the window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ShopRecommendActivity_ViewBinding(final ShopRecommendActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup checks the view's type against the field type. The description string
    // names the field in the error raised when the view is absent.
    target.flowlayoutNormalSelect = Utils.findRequiredViewAsType(source, R.id.flowlayout_normal_select, "field 'flowlayoutNormalSelect'", FlowTagLayout.class);
    target.shopRecommend = Utils.findRequiredViewAsType(source, R.id.shop_recommend, "field 'shopRecommend'", TextView.class);
    target.shopRecommendDay = Utils.findRequiredViewAsType(source, R.id.shop_recommend_day, "field 'shopRecommendDay'", EditText.class);
    target.shop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'shop'", TextView.class);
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
    ShopRecommendActivity target = this.target;
    // Guards against double unbinding: the target is read and nulled before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayoutNormalSelect = null;
    target.shopRecommend = null;
    target.shopRecommendDay = null;
    target.shop = null;

    // Listeners are removed from the views as well as the references dropped, so clicks after
    // unbinding reach no handler.
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
    verificationGoView.setOnClickListener(null);
    verificationGoView = null;
    shopClickView.setOnClickListener(null);
    shopClickView = null;
  }
}
