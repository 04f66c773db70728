/*
 * Binds WelcomeActivity to its layout. The constructor finds each required view under a root view
 * and stores five of them in the activity's fields. It also wires seven clickable views to the
 * activity's click methods through debounced listeners. unbind() clears the fields and removes the
 * listeners, and it may run only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View photoClickView;

  private View timeNUmView;

  private View timeGoView;

  private View tiaokuan1View;

  private View tiaokuan2View;

  private View appLogDelView;

  private View appLogComView;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches the window's decor view, so it depends on setContentView having already run; any
    // missing required id throws.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // photo_view and timeNUm are both field and click target, so each is found once, cast for the
    // field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'photoView'");
    target.photoView = Utils.castView(view, R.id.photo_view, "field 'photoView'", ImageView.class);
    photoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.photoView();
      }
    });
    view = Utils.findRequiredView(source, R.id.timeNUm, "field 'timeNUm' and method 'timeNUm'");
    target.timeNUm = Utils.castView(view, R.id.timeNUm, "field 'timeNUm'", TextView.class);
    timeNUmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.timeNUm();
      }
    });
    // These three layouts are fields only; WelcomeActivity changes their visibility and animation
    // but receives no clicks from them.
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", LinearLayout.class);
    target.txxy = Utils.findRequiredViewAsType(source, R.id.txxy, "field 'txxy'", LinearLayout.class);
    target.photoLa = Utils.findRequiredViewAsType(source, R.id.photo_la, "field 'photoLa'", LinearLayout.class);
    // timeGo, both tiaokuan views and both app_log views are click-only: no field is set, but each
    // view is kept so unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.timeGo, "method 'timeGo'");
    timeGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.timeGo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tiaokuan_1, "method 'tiaokuan_1'");
    tiaokuan1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tiaokuan_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tiaokuan_2, "method 'tiaokuan_2'");
    tiaokuan2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tiaokuan_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_log_del, "method 'app_log_del'");
    appLogDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.app_log_del();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_log_com, "method 'app_log_com'");
    appLogComView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.app_log_com();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.timeNUm = null;
    target.timeView = null;
    target.txxy = null;
    target.photoLa = null;

    // Listeners are removed before the references because each holds the final target parameter;
    // leaving them attached would keep the activity reachable from its views.
    photoClickView.setOnClickListener(null);
    photoClickView = null;
    timeNUmView.setOnClickListener(null);
    timeNUmView = null;
    timeGoView.setOnClickListener(null);
    timeGoView = null;
    tiaokuan1View.setOnClickListener(null);
    tiaokuan1View = null;
    tiaokuan2View.setOnClickListener(null);
    tiaokuan2View = null;
    appLogDelView.setOnClickListener(null);
    appLogDelView = null;
    appLogComView.setOnClickListener(null);
    appLogComView = null;
  }
}
