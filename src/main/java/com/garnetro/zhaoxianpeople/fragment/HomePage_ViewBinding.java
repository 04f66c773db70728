/*
 * Binds the HomePage fragment to its layout. The constructor finds each required view by id and
 * fills twelve view fields of HomePage. It also attaches click listeners to nineteen views, each
 * calling one HomePage method. Six of those clickable views are also stored as fields; the other
 * thirteen are kept only in this class's ClickView fields, so unbind can remove their listeners.
 * unbind clears the fragment's fields, detaches every listener, and can be called only once.
 */
package com.garnetro.zhaoxianpeople.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeView;

public class HomePage_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; null here means the binding has already been released.
   */
  private HomePage target;

  /**
   * Each ClickView field keeps the view that got a listener, so unbind can set that listener to
   * null; these fields are used only in the constructor and unbind.
   */
  private View homepagePromotionClickView;

  private View homepageRecruitClickView;

  private View homepagePromotionListClickView;

  private View homeCarServiceClickView;

  private View homeSignClickView;

  private View homepageTakingHandClickView;

  private View newsMeorClickView;

  private View taxiMapListClickView;

  private View searchBarClickView;

  private View homepageMyTripClickView;

  private View homeDoFreerideClickView;

  private View homepageSnackClickView;

  private View openClickView;

  private View homeFreerideListClickView;

  private View homepageGameClickView;

  private View fangwuzjClickView;

  private View homepageRecruitListClickView;

  private View homepageBusListClickView;

  private View homepageAdminClickView;

  @UiThread
  public HomePage_ViewBinding(final HomePage target, View source) {
    this.target = target;

    View view;
    // The banner is only stored; it gets no listener.
    target.bannerMainDepth = Utils.findRequiredViewAsType(source, R.id.banner_main_depth, "field 'bannerMainDepth'", BGABanner.class);
    // For a view that is both a field and a click target, one findRequiredView call serves both,
    // and castView checks the type for the field.
    view = Utils.findRequiredView(source, R.id.homepage_promotion, "field 'homepagePromotion' and method 'homepagePromotion'");
    target.homepagePromotion = Utils.castView(view, R.id.homepage_promotion, "field 'homepagePromotion'", LinearLayout.class);
    homepagePromotionClickView = view;
    // Each listener is debouncing, so taps that arrive together reach HomePage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepagePromotion();
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_recruit, "field 'homepageRecruit' and method 'homepageRecruit'");
    target.homepageRecruit = Utils.castView(view, R.id.homepage_recruit, "field 'homepageRecruit'", LinearLayout.class);
    homepageRecruitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageRecruit();
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_promotion_list, "field 'homepagePromotionList' and method 'homepagePromotionList'");
    target.homepagePromotionList = Utils.castView(view, R.id.homepage_promotion_list, "field 'homepagePromotionList'", LinearLayout.class);
    homepagePromotionListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepagePromotionList();
      }
    });
    // The field is named homeCarService, the id home_my_msg and the method homepageService; search
    // by the id when changing the layout.
    view = Utils.findRequiredView(source, R.id.home_my_msg, "field 'homeCarService' and method 'homepageService'");
    target.homeCarService = Utils.castView(view, R.id.home_my_msg, "field 'homeCarService'", LinearLayout.class);
    homeCarServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageService();
      }
    });
    // These four views are stored for HomePage but get no listener here.
    target.marqueeView1 = Utils.findRequiredViewAsType(source, R.id.marqueeView1, "field 'marqueeView1'", MarqueeView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.openTv = Utils.findRequiredViewAsType(source, R.id.open_tv, "field 'openTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_sign, "field 'homeSign' and method 'homeSign'");
    target.homeSign = Utils.castView(view, R.id.home_sign, "field 'homeSign'", TextView.class);
    homeSignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_takingHand, "field 'homepageTakingHand' and method 'homepageTakingHand'");
    target.homepageTakingHand = Utils.castView(view, R.id.homepage_takingHand, "field 'homepageTakingHand'", LinearLayout.class);
    homepageTakingHandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageTakingHand();
      }
    });
    // refreshLayout is stored without a listener; any refresh handling has to be set up by
    // HomePage.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // From here on, views only get listeners; HomePage holds no field for them, so only the
    // ClickView fields keep them.
    view = Utils.findRequiredView(source, R.id.news_meor, "method 'newsMeor'");
    newsMeorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newsMeor();
      }
    });
    view = Utils.findRequiredView(source, R.id.taxi_map_list, "method 'taxiMapList'");
    taxiMapListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.taxiMapList();
      }
    });
    // The listener field for search_view is named searchBarClickView, not after its method
    // searchView.
    view = Utils.findRequiredView(source, R.id.search_view, "method 'searchView'");
    searchBarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchView();
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_myTrip, "method 'homepageMyTrip'");
    homepageMyTripClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageMyTrip();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_dofreeride_view, "method 'homeDoFreeride'");
    homeDoFreerideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeDoFreeride();
      }
    });
    // Here the id and the method name differ: home_ditan calls homepageSnack.
    view = Utils.findRequiredView(source, R.id.home_ditan, "method 'homepageSnack'");
    homepageSnackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageSnack();
      }
    });
    view = Utils.findRequiredView(source, R.id.open, "method 'open'");
    openClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.open();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_freeride_list, "method 'homeFreerideList'");
    homeFreerideListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeFreerideList();
      }
    });
    // home_menshi calls homepageGame, and the next binding has shop_home_gs call fangwuzj.
    view = Utils.findRequiredView(source, R.id.home_menshi, "method 'homepageGame'");
    homepageGameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_home_gs, "method 'fangwuzj'");
    fangwuzjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fangwuzj();
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_recruit_list, "method 'homepageRecruitList'");
    homepageRecruitListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageRecruitList();
      }
    });
    // homepage_bus calls homepageBusList.
    view = Utils.findRequiredView(source, R.id.homepage_bus, "method 'homepageBusList'");
    homepageBusListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageBusList();
      }
    });
    // takingpshand_la calls homepageAdmin; the ClickView field follows the method name, not the
    // id.
    view = Utils.findRequiredView(source, R.id.takingpshand_la, "method 'homepageAdmin'");
    homepageAdminClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageAdmin();
      }
    });
  }

  /**
   * target is read and cleared before anything else, so a second call throws instead of calling
   * setOnClickListener on views that are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, HomePage's view fields are null, so any HomePage code that runs later must check
    // them before use.
    target.bannerMainDepth = null;
    target.homepagePromotion = null;
    target.homepageRecruit = null;
    target.homepagePromotionList = null;
    target.homeCarService = null;
    target.marqueeView1 = null;
    target.searchText = null;
    target.openTv = null;
    target.recyclerView = null;
    target.homeSign = null;
    target.homepageTakingHand = null;
    target.refreshLayout = null;

    // Detaching each listener means a tap after unbind no longer calls into HomePage through this
    // binding.
    homepagePromotionClickView.setOnClickListener(null);
    homepagePromotionClickView = null;
    homepageRecruitClickView.setOnClickListener(null);
    homepageRecruitClickView = null;
    homepagePromotionListClickView.setOnClickListener(null);
    homepagePromotionListClickView = null;
    homeCarServiceClickView.setOnClickListener(null);
    homeCarServiceClickView = null;
    homeSignClickView.setOnClickListener(null);
    homeSignClickView = null;
    homepageTakingHandClickView.setOnClickListener(null);
    homepageTakingHandClickView = null;
    newsMeorClickView.setOnClickListener(null);
    newsMeorClickView = null;
    taxiMapListClickView.setOnClickListener(null);
    taxiMapListClickView = null;
    searchBarClickView.setOnClickListener(null);
    searchBarClickView = null;
    homepageMyTripClickView.setOnClickListener(null);
    homepageMyTripClickView = null;
    homeDoFreerideClickView.setOnClickListener(null);
    homeDoFreerideClickView = null;
    homepageSnackClickView.setOnClickListener(null);
    homepageSnackClickView = null;
    openClickView.setOnClickListener(null);
    openClickView = null;
    homeFreerideListClickView.setOnClickListener(null);
    homeFreerideListClickView = null;
    homepageGameClickView.setOnClickListener(null);
    homepageGameClickView = null;
    fangwuzjClickView.setOnClickListener(null);
    fangwuzjClickView = null;
    homepageRecruitListClickView.setOnClickListener(null);
    homepageRecruitListClickView = null;
    homepageBusListClickView.setOnClickListener(null);
    homepageBusListClickView = null;
    homepageAdminClickView.setOnClickListener(null);
    homepageAdminClickView = null;
  }
}
