/*
 * Connects UserDataShowActivity to its layout. The constructor looks up each required view under a
 * root view, assigns it to the activity's matching field and attaches click listeners that forward
 * to the activity's handler methods. unbind() reverses all of this. Construction must come after
 * the layout is in place, because every lookup is required. unbind() may run only once. The six
 * view fields keep the clickable views so their listeners can be detached later.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

/**
 * Holds the activity only between construction and unbind(); a null target marks a binding that
 * has already been released.
 */
public class UserDataShowActivity_ViewBinding implements Unbinder {
  private UserDataShowActivity target;

  /**
   * Each of these six fields keeps one clickable view found in the constructor, so unbind() can
   * detach its listener without searching the layout again.
   */
  private View tvUserFollowView;

  private View userdatashowtv1View;

  private View userdatashowtv2View;

  private View userdatashowtv3View;

  private View returnActivityView;

  private View nodataRefreshLayoutView;

  /**
   * Searches the window's decor view, so it must run after setContentView; otherwise the required
   * lookups find nothing and throw.
   */
  public UserDataShowActivity_ViewBinding(UserDataShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserDataShowActivity_ViewBinding(final UserDataShowActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and type check happen in one step; a missing id or a view of another class throws
    // with a message naming the field.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and kept
    // uncast for the listener and for unbind().
    view = Utils.findRequiredView(source, R.id.tv_user_follow, "field 'tvUserFollow' and method 'tv_user_follow'");
    target.tvUserFollow = Utils.castView(view, R.id.tv_user_follow, "field 'tvUserFollow'", TextView.class);
    tvUserFollowView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in the same moment
    // across debounced views, so a fast double tap reaches tv_user_follow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_user_follow();
      }
    });
    view = Utils.findRequiredView(source, R.id.userdatashowtv_1, "field 'userdatashowtv1' and method 'userdatashowtv_1'");
    target.userdatashowtv1 = Utils.castView(view, R.id.userdatashowtv_1, "field 'userdatashowtv1'", TextView.class);
    userdatashowtv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userdatashowtv_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.userdatashowtv_2, "field 'userdatashowtv2' and method 'userdatashowtv_2'");
    target.userdatashowtv2 = Utils.castView(view, R.id.userdatashowtv_2, "field 'userdatashowtv2'", TextView.class);
    userdatashowtv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userdatashowtv_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.userdatashowtv_3, "field 'userdatashowtv3' and method 'userdatashowtv_3'");
    target.userdatashowtv3 = Utils.castView(view, R.id.userdatashowtv_3, "field 'userdatashowtv3'", TextView.class);
    userdatashowtv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userdatashowtv_3();
      }
    });
    // The recycler, refresh and list layouts, including the 's' and 'ss' variants, are bound as
    // fields only, with no click handling.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout' and method 'nodataRefreshLayout'");
    target.nodataRefreshLayout = Utils.castView(view, R.id.nodata_refreshLayout, "field 'nodataRefreshLayout'", TextView.class);
    nodataRefreshLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodataRefreshLayout();
      }
    });
    target.linNoData = Utils.findRequiredViewAsType(source, R.id.lin_noData, "field 'linNoData'", LinearLayout.class);
    target.listViewLa = Utils.findRequiredViewAsType(source, R.id.list_view_la, "field 'listViewLa'", LinearLayout.class);
    target.recyclerViews = Utils.findRequiredViewAsType(source, R.id.recyclerViews, "field 'recyclerViews'", RecyclerView.class);
    target.refreshLayouts = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayouts'", SmartRefreshLayout.class);
    target.listViewLas = Utils.findRequiredViewAsType(source, R.id.list_view_las, "field 'listViewLas'", LinearLayout.class);
    target.recyclerViewss = Utils.findRequiredViewAsType(source, R.id.recyclerViewss, "field 'recyclerViewss'", RecyclerView.class);
    target.refreshLayoutss = Utils.findRequiredViewAsType(source, R.id.refreshLayoutss, "field 'refreshLayoutss'", SmartRefreshLayout.class);
    target.listViewLass = Utils.findRequiredViewAsType(source, R.id.list_view_lass, "field 'listViewLass'", LinearLayout.class);
    target.userdatashowivs = Utils.findRequiredViewAsType(source, R.id.userdatashowivs, "field 'userdatashowivs'", RadiusImageView.class);
    // return_activity is bound for its click alone, so no activity field receives it, but its view
    // is still kept for unbind().
    view = Utils.findRequiredView(source, R.id.return_activity, "method 'returnActivity'");
    returnActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnActivity();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target straight after the null check makes any later unbind() throw instead of
    // running twice.
    UserDataShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvUserFollow = null;
    target.userdatashowtv1 = null;
    target.userdatashowtv2 = null;
    target.userdatashowtv3 = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.nodataRefreshLayout = null;
    target.linNoData = null;
    target.listViewLa = null;
    target.recyclerViews = null;
    target.refreshLayouts = null;
    target.listViewLas = null;
    target.recyclerViewss = null;
    target.refreshLayoutss = null;
    target.listViewLass = null;
    target.userdatashowivs = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener holds the activity and would keep it reachable from the views.
    tvUserFollowView.setOnClickListener(null);
    tvUserFollowView = null;
    userdatashowtv1View.setOnClickListener(null);
    userdatashowtv1View = null;
    userdatashowtv2View.setOnClickListener(null);
    userdatashowtv2View = null;
    userdatashowtv3View.setOnClickListener(null);
    userdatashowtv3View = null;
    nodataRefreshLayoutView.setOnClickListener(null);
    nodataRefreshLayoutView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
  }
}
