/*
 * Binds LoginActivity's phone, password and remember fields to views under a root view and routes
 * clicks on four views to loginGo, loginGoRegister, loginClose and loginGetpassword. The
 * one-argument constructor uses the activity window's decor view as that root. unbind nulls the
 * fields and removes the listeners, and only the first call succeeds.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each clicked view is kept so unbind can detach its listener.
   */
  private View loginGoView;

  private View loginRegisterView;

  private View loginCloseView;

  private View loginGetPasswordView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is missing or the view is not an EditText, so the layout must
    // provide it.
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.checkRemberpwd = Utils.findRequiredViewAsType(source, R.id.check_remberpwd, "field 'checkRemberpwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_go, "method 'loginGo'");
    loginGoView = view;
    // Debouncing drops a click that comes too soon after an accepted one, so a quick double tap on
    // login starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginGo();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'loginGoRegister'");
    loginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginGoRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_close, "method 'loginClose'");
    loginCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_get_password, "method 'loginGetpassword'");
    loginGetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginGetpassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before the views, so a repeated unbind throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhone = null;
    target.loginPassword = null;
    target.checkRemberpwd = null;

    loginGoView.setOnClickListener(null);
    loginGoView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    loginCloseView.setOnClickListener(null);
    loginCloseView = null;
    loginGetPasswordView.setOnClickListener(null);
    loginGetPasswordView = null;
  }
}
