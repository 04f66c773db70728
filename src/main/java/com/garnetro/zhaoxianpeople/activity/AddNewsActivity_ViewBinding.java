/*
 * Wires an AddNewsActivity to its layout. The constructor looks up the content, name and pir edit
 * texts, the commoditytype label and the pic0 image, and stores them in the activity's fields. It
 * also attaches debounced click listeners that call pic_0, promotionRelease, promotionClose,
 * commodityType and promotionPhoto. Each clickable view is kept in a field so that unbind can
 * later detach its listener. unbind may run only once after binding, and it clears both the
 * activity fields and the listeners.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class AddNewsActivity_ViewBinding implements Unbinder {
  private AddNewsActivity target;

  private View pic0View;

  private View releaseView;

  private View closeView;

  private View commoditytypeClickView;

  private View promotionPhotoView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's content.
   */
  public AddNewsActivity_ViewBinding(AddNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNewsActivity_ViewBinding(final AddNewsActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    // pic_0 is both a bound field and a click target, so it is looked up once as a plain View and
    // then cast. A missing view or a view of the wrong type throws with the quoted description
    // naming the field.
    view = Utils.findRequiredView(source, R.id.pic_0, "field 'pic0' and method 'pic_0'");
    target.pic0 = Utils.castView(view, R.id.pic_0, "field 'pic0'", ImageView.class);
    pic0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pic_0();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.pir = Utils.findRequiredViewAsType(source, R.id.pir, "field 'pir'", EditText.class);
    target.commoditytype = Utils.findRequiredViewAsType(source, R.id.commoditytype, "field 'commoditytype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.release, "method 'promotionRelease'");
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.commoditytypeview, "method 'commodityType'");
    commoditytypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commodityType();
      }
    });
    view = Utils.findRequiredView(source, R.id.promotion_photo_view, "method 'promotionPhoto'");
    promotionPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    AddNewsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.pic0 = null;
    target.name = null;
    target.pir = null;
    target.commoditytype = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it reachable.
    pic0View.setOnClickListener(null);
    pic0View = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    commoditytypeClickView.setOnClickListener(null);
    commoditytypeClickView = null;
    promotionPhotoView.setOnClickListener(null);
    promotionPhotoView = null;
  }
}
