/*
 * Connects ShopVipActivity to its layout: the constructor finds daynum and wires the close and
 * release views to promotionClose and promotionRelease, and unbind undoes all three.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class ShopVipActivity_ViewBinding implements Unbinder {
  private ShopVipActivity target;

  private View closeView;

  private View releaseView;

  public ShopVipActivity_ViewBinding(ShopVipActivity target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShopVipActivity_ViewBinding(final ShopVipActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field or method if the id is missing from
    // the layout.
    target.daynum = Utils.findRequiredViewAsType(source, R.id.daynum, "field 'daynum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    closeView = view;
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
  }

  @Override
  public void unbind() {
    ShopVipActivity target = this.target;
    // A second unbind is rejected because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daynum = null;

    // Removing the listeners drops the views' references back to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
  }
}
