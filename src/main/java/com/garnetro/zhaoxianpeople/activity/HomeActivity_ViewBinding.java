/*
 * Binds HomeActivity's views by id and connects four click targets. Three LinearLayout entries
 * (home_index, home_follow, home_personal), each bound with its own ImageView and TextView, call
 * homeIndexClick, homeFollowClick and homePersonalClick, and verification_go calls verificationGo.
 * Each of those three layouts is stored both as an activity field and as a click view here. unbind
 * reverses the constructor and throws if called twice.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; null marks the binding as released.
   */
  private HomeActivity target;

  private View homeIndexClickView;

  private View homeFollowClickView;

  private View homePersonalClickView;

  private View verificationGoClickView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Requires the activity's content view to be set already, since every lookup below is
    // required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // For example, if the layout lacks home_index_iv, this throws and no later field is set,
    // leaving the activity partly bound.
    target.homeIndexIv = Utils.findRequiredViewAsType(source, R.id.home_index_iv, "field 'homeIndexIv'", ImageView.class);
    target.homeIndexTv = Utils.findRequiredViewAsType(source, R.id.home_index_tv, "field 'homeIndexTv'", TextView.class);
    // Looked up once as a View so the same instance serves the homeIndex field and the click
    // listener; the cast to LinearLayout throws if the id belongs to another view type.
    view = Utils.findRequiredView(source, R.id.home_index, "field 'homeIndex' and method 'homeIndexClick'");
    target.homeIndex = Utils.castView(view, R.id.home_index, "field 'homeIndex'", LinearLayout.class);
    homeIndexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeIndexClick();
      }
    });
    target.homeFollowIv = Utils.findRequiredViewAsType(source, R.id.home_follow_iv, "field 'homeFollowIv'", ImageView.class);
    target.homeFollowTv = Utils.findRequiredViewAsType(source, R.id.home_follow_tv, "field 'homeFollowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_follow, "field 'homeFollow' and method 'homeFollowClick'");
    target.homeFollow = Utils.castView(view, R.id.home_follow, "field 'homeFollow'", LinearLayout.class);
    homeFollowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeFollowClick();
      }
    });
    target.homePersonalIv = Utils.findRequiredViewAsType(source, R.id.home_personal_iv, "field 'homePersonalIv'", ImageView.class);
    target.homePersonalTv = Utils.findRequiredViewAsType(source, R.id.home_personal_tv, "field 'homePersonalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_personal, "field 'homePersonal' and method 'homePersonalClick'");
    target.homePersonal = Utils.castView(view, R.id.home_personal, "field 'homePersonal'", LinearLayout.class);
    homePersonalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homePersonalClick();
      }
    });
    // homeFolCd and phoneVerificationView are only fields, while verification_go below is only
    // clicked and has no field.
    target.homeFolCd = Utils.findRequiredViewAsType(source, R.id.home_fol_cd, "field 'homeFolCd'", LinearLayout.class);
    target.phoneVerificationView = Utils.findRequiredViewAsType(source, R.id.phone_verification_view, "field 'phoneVerificationView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.verification_go, "method 'verificationGo'");
    verificationGoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verificationGo();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the guard above.
    this.target = null;

    // Icon, label and container fields are all nulled, including the three containers that also
    // hold listeners.
    target.homeIndexIv = null;
    target.homeIndexTv = null;
    target.homeIndex = null;
    target.homeFollowIv = null;
    target.homeFollowTv = null;
    target.homeFollow = null;
    target.homePersonalIv = null;
    target.homePersonalTv = null;
    target.homePersonal = null;
    target.homeFolCd = null;
    target.phoneVerificationView = null;

    // Listeners are removed through the saved views, not through the activity fields just nulled,
    // which is why this object keeps its own references.
    homeIndexClickView.setOnClickListener(null);
    homeIndexClickView = null;
    homeFollowClickView.setOnClickListener(null);
    homeFollowClickView = null;
    homePersonalClickView.setOnClickListener(null);
    homePersonalClickView = null;
    verificationGoClickView.setOnClickListener(null);
    verificationGoClickView = null;
  }
}
