/*
 * Attaches the shop editing screen's views to ShopActivity fields and forwards clicks to its
 * handlers. Some views are both a field and a click source: pic_0, the map row, the user search
 * row, the two add-commodity rows, shopvip and the shop-type row. Each of these is looked up once,
 * cast, and given a listener. Others are click-only (type add, release, close, searchTextViewla,
 * photo) or field-only. The constructor needs the activity's layout already set, and unbind,
 * allowed once, clears every field and listener so the views no longer hold the activity.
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

public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;

  private View pic0View;

  private View promotionMapClickView;

  private View userSearchClickView;

  private View addCommodityView;

  private View addCommodityTypeView;

  private View promotionTypeAddView;

  private View releaseView;

  private View shopvipView;

  private View searchTextViewlaView;

  private View promotionPhotoView;

  private View userShopTypeClickView;

  private View closeView;

  public ShopActivity_ViewBinding(ShopActivity target) {
    // Uses the decor view as the root, so lookups cover the entire activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    // One lookup serves both the pic0 field and the pic_0 handler, and the description string
    // names both uses, so the error for a missing id reports each of them.
    pic0View = Utils.findRequiredView(source, R.id.pic_0, "field 'pic0' and method 'pic_0'");
    // castView checks the view already found against ImageView and throws with the field name if
    // the layout declares a different type.
    target.pic0 = Utils.castView(pic0View, R.id.pic_0, "field 'pic0'", ImageView.class);
    // Clicks are debounced across listeners, so a quick second tap before the first is handled is
    // ignored.
    pic0View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pic_0();
      }
    });
    // Field-only views need no stored reference in the binder, because they get no listener that
    // unbind would have to remove.
    target.promotionMapTextview = Utils.findRequiredViewAsType(source, R.id.promotion_map_textview, "field 'promotionMapTextview'", TextView.class);
    target.shopAddressTextview = Utils.findRequiredViewAsType(source, R.id.shop_address_textview, "field 'shopAddressTextview'", EditText.class);
    target.shopNameTextview = Utils.findRequiredViewAsType(source, R.id.shop_name_textview, "field 'shopNameTextview'", EditText.class);
    target.userSearch = Utils.findRequiredViewAsType(source, R.id.user_search, "field 'userSearch'", TextView.class);
    promotionMapClickView = Utils.findRequiredView(source, R.id.promotion_map_view, "field 'promotionMapView' and method 'promotionMap'");
    target.promotionMapView = Utils.castView(promotionMapClickView, R.id.promotion_map_view, "field 'promotionMapView'", LinearLayout.class);
    promotionMapClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionMap();
      }
    });
    userSearchClickView = Utils.findRequiredView(source, R.id.user_search_view, "field 'userSearchView' and method 'userSearchView'");
    target.userSearchView = Utils.castView(userSearchClickView, R.id.user_search_view, "field 'userSearchView'", LinearLayout.class);
    userSearchClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSearchView();
      }
    });
    // The id must resolve to the XUI SwitchButton class, or the typed lookup throws when the
    // screen opens.
    target.sbMd = Utils.findRequiredViewAsType(source, R.id.sb_md, "field 'sbMd'", SwitchButton.class);
    addCommodityView = Utils.findRequiredView(source, R.id.add_commodity, "field 'addCommodity' and method 'addCommodity'");
    target.addCommodity = Utils.castView(addCommodityView, R.id.add_commodity, "field 'addCommodity'", LinearLayout.class);
    addCommodityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCommodity();
      }
    });
    addCommodityTypeView = Utils.findRequiredView(source, R.id.add_commodity_type, "field 'addCommodityType' and method 'addCommodityType'");
    target.addCommodityType = Utils.castView(addCommodityTypeView, R.id.add_commodity_type, "field 'addCommodityType'", LinearLayout.class);
    addCommodityTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCommodityType();
      }
    });
    // shop1 through shop5 are plain TextViews exposed to the activity, and none of them gets a
    // listener here.
    target.shop1 = Utils.findRequiredViewAsType(source, R.id.shop_1, "field 'shop1'", TextView.class);
    target.shop2 = Utils.findRequiredViewAsType(source, R.id.shop_2, "field 'shop2'", TextView.class);
    target.shop3 = Utils.findRequiredViewAsType(source, R.id.shop_3, "field 'shop3'", TextView.class);
    shopvipView = Utils.findRequiredView(source, R.id.shopvip, "field 'shopvip' and method 'shopVip'");
    target.shopvip = Utils.castView(shopvipView, R.id.shopvip, "field 'shopvip'", TextView.class);
    shopvipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shopVip();
      }
    });
    target.promotionTypeTextview = Utils.findRequiredViewAsType(source, R.id.promotion_type_textview, "field 'promotionTypeTextview'", TextView.class);
    target.shopCategory = Utils.findRequiredViewAsType(source, R.id.shop_category, "field 'shopCategory'", LinearLayout.class);
    target.shop4 = Utils.findRequiredViewAsType(source, R.id.shop_4, "field 'shop4'", TextView.class);
    target.userShopType = Utils.findRequiredViewAsType(source, R.id.user_shop_type, "field 'userShopType'", TextView.class);
    userShopTypeClickView = Utils.findRequiredView(source, R.id.user_shop_typeview, "field 'userShopTypeview' and method 'user_shop_typeview'");
    target.userShopTypeview = Utils.castView(userShopTypeClickView, R.id.user_shop_typeview, "field 'userShopTypeview'", LinearLayout.class);
    userShopTypeClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.user_shop_typeview();
      }
    });
    target.shop5 = Utils.findRequiredViewAsType(source, R.id.shop_5, "field 'shop5'", TextView.class);
    target.shopNameTextviewsh = Utils.findRequiredViewAsType(source, R.id.shop_name_textviewsh, "field 'shopNameTextviewsh'", TextView.class);
    target.searchTextView = Utils.findRequiredViewAsType(source, R.id.searchTextView, "field 'searchTextView'", TextView.class);
    target.shopGonggao = Utils.findRequiredViewAsType(source, R.id.shop_gonggao, "field 'shopGonggao'", EditText.class);
    // From here on the views are click-only: the binder keeps each reference only to unhook its
    // listener in unbind, and the activity gets no field for them.
    promotionTypeAddView = Utils.findRequiredView(source, R.id.promotion_type_add_view, "method 'promotionTypeAdd'");
    promotionTypeAddView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionTypeAdd();
      }
    });
    // The release and close ids are also used by SearchTextShopActivity's binder, but each binder
    // searches only its own activity window, so the lookups do not clash.
    releaseView = Utils.findRequiredView(source, R.id.release, "method 'promotionRelease'");
    releaseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionRelease();
      }
    });
    closeView = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
    searchTextViewlaView = Utils.findRequiredView(source, R.id.searchTextViewla, "method 'searchTextViewla'");
    searchTextViewlaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchTextViewla();
      }
    });
    // Every stored view must be assigned by the end of the constructor, because unbind calls
    // setOnClickListener on each one without a null check.
    promotionPhotoView = Utils.findRequiredView(source, R.id.promotion_photo_view, "method 'promotionPhoto'");
    promotionPhotoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing it, so the fields can still be nulled after
    // this.target is gone.
    ShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else turns a repeated unbind into an IllegalStateException
    // instead of a silent second pass.
    this.target = null;

    // Nulling the fields means an activity object that is still referenced after teardown does not
    // keep the old view hierarchy alive.
    target.pic0 = null;
    target.promotionMapTextview = null;
    target.shopAddressTextview = null;
    target.shopNameTextview = null;
    target.userSearch = null;
    target.promotionMapView = null;
    target.userSearchView = null;
    target.sbMd = null;
    target.addCommodity = null;
    target.addCommodityType = null;
    target.shop1 = null;
    target.shop2 = null;
    target.shop3 = null;
    target.shopvip = null;
    target.promotionTypeTextview = null;
    target.shopCategory = null;
    target.shop4 = null;
    target.userShopType = null;
    target.userShopTypeview = null;
    target.shop5 = null;
    target.shopNameTextviewsh = null;
    target.searchTextView = null;
    target.shopGonggao = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener captured.
    pic0View.setOnClickListener(null);
    pic0View = null;
    promotionMapClickView.setOnClickListener(null);
    promotionMapClickView = null;
    userSearchClickView.setOnClickListener(null);
    userSearchClickView = null;
    addCommodityView.setOnClickListener(null);
    addCommodityView = null;
    addCommodityTypeView.setOnClickListener(null);
    addCommodityTypeView = null;
    shopvipView.setOnClickListener(null);
    shopvipView = null;
    userShopTypeClickView.setOnClickListener(null);
    userShopTypeClickView = null;
    promotionTypeAddView.setOnClickListener(null);
    promotionTypeAddView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    searchTextViewlaView.setOnClickListener(null);
    searchTextViewlaView = null;
    promotionPhotoView.setOnClickListener(null);
    promotionPhotoView = null;
  }
}
