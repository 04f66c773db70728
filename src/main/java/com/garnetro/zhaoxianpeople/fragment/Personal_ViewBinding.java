/*
 * Connects a Personal screen to its inflated layout. The constructor looks up each required view
 * in source by id, stores typed references in the target's fields, and installs click listeners
 * that forward taps to the matching no-argument methods on target. For every view that gets a
 * listener it also keeps its own reference, so unbind() can later detach all listeners and drop
 * all field references in one pass. The constructor needs the layout to already exist, and
 * unbind() may run only once; a second call throws.
 */
package com.garnetro.zhaoxianpeople.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class Personal_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind(); a null value is what marks the bindings as already
   * cleared.
   */
  private Personal target;

  /**
   * One field per view that got a click listener, kept so unbind() can remove that listener; views
   * bound only as fields have no entry here.
   */
  private View personalUserIconView;
  private View personalLoginView;
  private View personalRightIconView;
  private View personalUserNameView;
  private View personalUserPhoneView;
  private View exitView;
  private View userBusView;
  private View updatePasswordView;
  private View homepageListTripView;
  private View userZxtDoView;
  private View appSetView;
  private View userPromotionView;
  private View userRechargecoinView;
  private View addFeedbackView;
  private View userShopView;
  private View userRecruitView;
  private View mydofreerideView;
  private View userWchatView;
  private View userTskinghandView;

  public Personal_ViewBinding(final Personal target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method from the description string, when the
    // id is absent from source, so every id used below must exist in the layout.
    view = Utils.findRequiredView(source, R.id.personal_user_icon, "field 'personalUserIcon' and method 'personalUserIcon'");
    // castView checks the found view against the declared class, so changing the widget type in
    // the layout without changing the target field makes binding fail here rather than at a later
    // use.
    target.personalUserIcon = Utils.castView(view, R.id.personal_user_icon, "field 'personalUserIcon'", RadiusImageView.class);
    personalUserIconView = view;
    // The debouncing listener ignores clicks that arrive before the previous debounced click has
    // finished dispatching, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personalUserIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_login, "field 'personalLogin' and method 'personalLogin'");
    target.personalLogin = Utils.castView(view, R.id.personal_login, "field 'personalLogin'", TextView.class);
    personalLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personalLogin();
      }
    });
    // Bound as a field only, with no click handler, so no view is saved for it and unbind() only
    // nulls the target field.
    target.personalUserinfoView = Utils.findRequiredViewAsType(source, R.id.personal_userinfo_view, "field 'personalUserinfoView'", LinearLayout.class);
    // The field is personalRightIcon but the handler is personalRighticon with a lower-case i;
    // both names must match members of Personal exactly.
    view = Utils.findRequiredView(source, R.id.personal_right_icon, "field 'personalRightIcon' and method 'personalRighticon'");
    target.personalRightIcon = Utils.castView(view, R.id.personal_right_icon, "field 'personalRightIcon'", LinearLayout.class);
    personalRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personalRighticon();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_user_name, "field 'personalUserName' and method 'personalUserName'");
    target.personalUserName = Utils.castView(view, R.id.personal_user_name, "field 'personalUserName'", TextView.class);
    personalUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personalUserName();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_user_phone, "field 'personalUserPhone' and method 'personalUserPhone'");
    target.personalUserPhone = Utils.castView(view, R.id.personal_user_phone, "field 'personalUserPhone'", TextView.class);
    personalUserPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personalUserPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'exit'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
    // The binding's own userBusView field shares its name with the target's userBusView field;
    // they are distinct, one keeping the listener view for cleanup and the other holding the typed
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.user_bus_view, "field 'userBusView' and method 'userBusView'");
    target.userBusView = Utils.castView(view, R.id.user_bus_view, "field 'userBusView'", LinearLayout.class);
    userBusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userBusView();
      }
    });
    // These five views are plain references for the target (text, a switch and a layout) and get
    // no click handler here.
    target.userIntegral = Utils.findRequiredViewAsType(source, R.id.userIntegral, "field 'userIntegral'", TextView.class);
    target.followNum = Utils.findRequiredViewAsType(source, R.id.followNum, "field 'followNum'", TextView.class);
    target.sbMd = Utils.findRequiredViewAsType(source, R.id.sb_md, "field 'sbMd'", SwitchButton.class);
    target.userTaxiView = Utils.findRequiredViewAsType(source, R.id.user_taxi_view, "field 'userTaxiView'", LinearLayout.class);
    target.carStutas = Utils.findRequiredViewAsType(source, R.id.car_stutas, "field 'carStutas'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_password, "field 'updatePassword' and method 'updatePassword'");
    target.updatePassword = Utils.castView(view, R.id.update_password, "field 'updatePassword'", TextView.class);
    updatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updatePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_listTrip, "field 'homepageListTrip' and method 'homepageListTrip'");
    target.homepageListTrip = Utils.castView(view, R.id.homepage_listTrip, "field 'homepageListTrip'", LinearLayout.class);
    homepageListTripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageListTrip();
      }
    });
    // The handler name user_zxt_do differs in style from the field userZxtDo; renaming either in
    // Personal requires changing this binding too.
    view = Utils.findRequiredView(source, R.id.user_zxt_do, "field 'userZxtDo' and method 'user_zxt_do'");
    target.userZxtDo = Utils.castView(view, R.id.user_zxt_do, "field 'userZxtDo'", LinearLayout.class);
    userZxtDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.user_zxt_do();
      }
    });
    // From here on each view gets only a click handler; the target has no field for it, so only
    // the saved view is needed for cleanup.
    view = Utils.findRequiredView(source, R.id.app_set, "method 'appSet'");
    appSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.appSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_promotion, "method 'userPromotion'");
    userPromotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userPromotion();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rechargecoin, "method 'userRechargecoin'");
    userRechargecoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userRechargecoin();
      }
    });
    view = Utils.findRequiredView(source, R.id.addfeedback, "method 'addFeedback'");
    addFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_shop_view, "method 'userShop'");
    userShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_recruit, "method 'userRecruit'");
    userRecruitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userRecruit();
      }
    });
    // The id mydofreeride_view forwards to homeDoFreeride; the handler name does not follow the
    // id.
    view = Utils.findRequiredView(source, R.id.mydofreeride_view, "method 'homeDoFreeride'");
    mydofreerideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeDoFreeride();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_wchat, "method 'userWchat'");
    userWchatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userWchat();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_tskinghand, "method 'user_tskinghand'");
    userTskinghandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.user_tskinghand();
      }
    });
  }

  /**
   * Reverses the constructor: clears the target reference first so a repeated call hits the guard,
   * then nulls every field it set on target, then removes each listener and drops the saved views.
   */
  @Override
  public void unbind() {
    Personal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sixteen target fields are nulled here, matching the fields assigned in the constructor; a
    // field added to the constructor must be added here too, or the target keeps a reference to a
    // view.
    target.personalUserIcon = null;
    target.personalLogin = null;
    target.personalUserinfoView = null;
    target.personalRightIcon = null;
    target.personalUserName = null;
    target.personalUserPhone = null;
    target.exit = null;
    target.userBusView = null;
    target.userIntegral = null;
    target.followNum = null;
    target.sbMd = null;
    target.userTaxiView = null;
    target.carStutas = null;
    target.updatePassword = null;
    target.homepageListTrip = null;
    target.userZxtDo = null;

    // Removing the listener releases the anonymous listener object, which captures target;
    // otherwise a view that outlives the target would keep it reachable.
    personalUserIconView.setOnClickListener(null);
    personalUserIconView = null;
    personalLoginView.setOnClickListener(null);
    personalLoginView = null;
    personalRightIconView.setOnClickListener(null);
    personalRightIconView = null;
    personalUserNameView.setOnClickListener(null);
    personalUserNameView = null;
    personalUserPhoneView.setOnClickListener(null);
    personalUserPhoneView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    userBusView.setOnClickListener(null);
    userBusView = null;
    updatePasswordView.setOnClickListener(null);
    updatePasswordView = null;
    homepageListTripView.setOnClickListener(null);
    homepageListTripView = null;
    userZxtDoView.setOnClickListener(null);
    userZxtDoView = null;
    appSetView.setOnClickListener(null);
    appSetView = null;
    userPromotionView.setOnClickListener(null);
    userPromotionView = null;
    userRechargecoinView.setOnClickListener(null);
    userRechargecoinView = null;
    addFeedbackView.setOnClickListener(null);
    addFeedbackView = null;
    userShopView.setOnClickListener(null);
    userShopView = null;
    userRecruitView.setOnClickListener(null);
    userRecruitView = null;
    mydofreerideView.setOnClickListener(null);
    mydofreerideView = null;
    userWchatView.setOnClickListener(null);
    userWchatView = null;
    userTskinghandView.setOnClickListener(null);
    userTskinghandView = null;
  }
}
