package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

/**
 * Connects ShopVipActivity's annotated field and click handlers to the views in its layout.
 */
public class ShopVipActivity_ViewBinding implements Unbinder {
  private ShopVipActivity target;

  private View view2131296446;

  private View view2131296845;

  public ShopVipActivity_ViewBinding(ShopVipActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShopVipActivity_ViewBinding(final ShopVipActivity target, View source) {
    this.target = target;

    View view;
    target.daynum = Utils.findRequiredViewAsType(source, R.id.daynum, "field 'daynum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    view2131296446 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on release does not send
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.promotionClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.release, "method 'promotionRelease'");
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.promotionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    ShopVipActivity target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daynum = null;

    // Listeners are cleared so the views no longer reference the activity after unbinding.
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
  }
}
