/*
 * Connects AppSetActivity to its layout. It finds the update label by id and attaches click
 * listeners to four views that call the activity's handlers. Each view is kept so unbind can
 * detach it later.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class AppSetActivity_ViewBinding implements Unbinder {
  private AppSetActivity target;

  private View userRecruitView;
  private View returnActivityView;
  private View positionInView;
  private View privacyfileView;


  @UiThread
  public AppSetActivity_ViewBinding(AppSetActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppSetActivity_ViewBinding(final AppSetActivity target, View source) {
    this.target = target;
    View view;
    // A missing id makes the lookup throw an exception that names the field or method.
    target.newappvs = Utils.findRequiredViewAsType(source, R.id.newappvs, "field 'newappvs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_recruit, "method 'userRecruit'");
    userRecruitView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userRecruit();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_activity, "method 'promotionClose'");
    returnActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.position_in, "method 'userSearchView'");
    positionInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSearchView();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyfile, "method 'privacyfile'");
    privacyfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privacyfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSetActivity target = this.target;
    // A second unbind is an error, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newappvs = null;

    // Listeners are removed so the views stop referencing the activity.
    userRecruitView.setOnClickListener(null);
    userRecruitView = null;
    returnActivityView.setOnClickListener(null);
    returnActivityView = null;
    positionInView.setOnClickListener(null);
    positionInView = null;
    privacyfileView.setOnClickListener(null);
    privacyfileView = null;
  }
}
