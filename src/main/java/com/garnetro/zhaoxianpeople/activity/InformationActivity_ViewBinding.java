/*
 * Wires InformationActivity's form views and click handlers by looking up each view ID under one
 * root view and storing the result in the activity's fields. Nine views also get a click listener
 * that calls a no-argument method on the activity, and this binding keeps each of those views so
 * the listener can be detached later. The constructor must run once the layout exists, because
 * every lookup is required. unbind then clears the activity's view fields and the listeners, and
 * may be called only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  /**
   * These click-view fields exist only so unbind can reach the same View instances and remove
   * their listeners; they are never read for anything else.
   */
  private View promotionTypeAddClickView;

  private View pic0ClickView;

  private View pic1ClickView;

  private View pic2ClickView;

  private View promotionMapClickView;

  private View promotionKeyAddClickView;

  private View promotionPhotoClickView;

  private View releaseClickView;

  private View closeClickView;

  /**
   * Searches the activity's whole window by using its decor view as the root, so any ID anywhere
   * in the set content view can be found.
   */
  public InformationActivity_ViewBinding(InformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws IllegalStateException naming the
   * quoted field or method if the ID is absent under source. A layout missing any of these IDs
   * therefore fails here rather than leaving a null field.
   */
  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    target.promotionTypeTextview = Utils.findRequiredViewAsType(source, R.id.promotion_type_textview, "field 'promotionTypeTextview'", TextView.class);
    // The view is looked up once and then cast, so the typed field and the click target are the
    // same instance; casting to the wrong widget type fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.promotion_type_add_view, "field 'promotionTypeAddView' and method 'promotionTypeAdd'");
    target.promotionTypeAddView = Utils.castView(view, R.id.promotion_type_add_view, "field 'promotionTypeAddView'", LinearLayout.class);
    promotionTypeAddClickView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it on the next main-thread post. A double tap, or taps on two bound views in the
    // same frame, therefore run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionTypeAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_0, "field 'pic0' and method 'pic_0'");
    target.pic0 = Utils.castView(view, R.id.pic_0, "field 'pic0'", ImageView.class);
    pic0ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pic_0();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_1, "field 'pic1' and method 'pic_1'");
    target.pic1 = Utils.castView(view, R.id.pic_1, "field 'pic1'", ImageView.class);
    pic1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pic_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_2, "field 'pic2' and method 'pic_2'");
    target.pic2 = Utils.castView(view, R.id.pic_2, "field 'pic2'", ImageView.class);
    pic2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pic_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.promotion_map_view, "field 'promotionMapView' and method 'promotionMap'");
    target.promotionMapView = Utils.castView(view, R.id.promotion_map_view, "field 'promotionMapView'", LinearLayout.class);
    promotionMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionMap();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.shopAddressTextview = Utils.findRequiredViewAsType(source, R.id.shop_address_textview, "field 'shopAddressTextview'", EditText.class);
    target.promotionKeyTextview = Utils.findRequiredViewAsType(source, R.id.promotion_key_textview, "field 'promotionKeyTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.promotion_key_add, "field 'promotionKeyAdd' and method 'promotionKeyAdd'");
    target.promotionKeyAdd = Utils.castView(view, R.id.promotion_key_add, "field 'promotionKeyAdd'", LinearLayout.class);
    promotionKeyAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionKeyAdd();
      }
    });
    target.promotionMapTextview = Utils.findRequiredViewAsType(source, R.id.promotion_map_textview, "field 'promotionMapTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.promotion_photo_view, "field 'promotionPhotoView' and method 'promotionPhoto'");
    target.promotionPhotoView = Utils.castView(view, R.id.promotion_photo_view, "field 'promotionPhotoView'", ImageView.class);
    promotionPhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionPhoto();
      }
    });
    target.sbMd = Utils.findRequiredViewAsType(source, R.id.sb_md, "field 'sbMd'", SwitchButton.class);
    // Release and close have handlers but no activity fields, so only the click view is kept; a
    // missing ID still throws.
    view = Utils.findRequiredView(source, R.id.release, "method 'promotionRelease'");
    releaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
  }

  @Override
  public void unbind() {
    InformationActivity target = this.target;
    // The target is checked and cleared before anything else, so a second unbind throws
    // immediately instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views be collected even while the activity object lives on;
    // code in the activity that reads them after unbind will see null.
    target.promotionTypeTextview = null;
    target.promotionTypeAddView = null;
    target.pic0 = null;
    target.pic1 = null;
    target.pic2 = null;
    target.promotionMapView = null;
    target.content = null;
    target.shopAddressTextview = null;
    target.promotionKeyTextview = null;
    target.promotionKeyAdd = null;
    target.promotionMapTextview = null;
    target.promotionPhotoView = null;
    target.sbMd = null;

    // Each anonymous listener holds the final target, so a view that outlives the activity would
    // keep the activity reachable until its listener is set to null here.
    promotionTypeAddClickView.setOnClickListener(null);
    promotionTypeAddClickView = null;
    pic0ClickView.setOnClickListener(null);
    pic0ClickView = null;
    pic1ClickView.setOnClickListener(null);
    pic1ClickView = null;
    pic2ClickView.setOnClickListener(null);
    pic2ClickView = null;
    promotionMapClickView.setOnClickListener(null);
    promotionMapClickView = null;
    promotionKeyAddClickView.setOnClickListener(null);
    promotionKeyAddClickView = null;
    promotionPhotoClickView.setOnClickListener(null);
    promotionPhotoClickView = null;
    releaseClickView.setOnClickListener(null);
    releaseClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
