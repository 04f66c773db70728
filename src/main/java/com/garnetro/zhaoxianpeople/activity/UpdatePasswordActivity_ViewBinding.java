/*
 * Wires UpdatePasswordActivity's three password fields and its close and submit views. The
 * constructor finds each view by id, failing if one is missing or has the wrong type, and forwards
 * taps to promotionClose and promotionRelease. unbind clears the fields and listeners and may run
 * only once.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  private View closeView;

  private View releaseView;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not an EditText.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.newpassword = Utils.findRequiredViewAsType(source, R.id.newpassword, "field 'newpassword'", EditText.class);
    target.agnewpassword = Utils.findRequiredViewAsType(source, R.id.agnewpassword, "field 'agnewpassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'promotionClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.release, "method 'promotionRelease'");
    releaseView = view;
    // The debouncing listener ignores a tap that closely follows another, so a quick double tap
    // does not start two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // Guards against a second unbind, which would otherwise work on a target already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.newpassword = null;
    target.agnewpassword = null;

    closeView.setOnClickListener(null);
    closeView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
  }
}
