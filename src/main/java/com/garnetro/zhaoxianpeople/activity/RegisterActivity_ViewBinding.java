/*
 * Connects RegisterActivity's layout to its fields and click handlers: the constructor looks up
 * five input views and four clickable views, and unbind reverses that. Input views are written
 * straight into the activity's package-visible fields, and each clickable view gets a
 * DebouncingOnClickListener that calls the matching activity method. The clickable views are kept
 * in fields only so unbind can detach their listeners; unbind may run once, and a second call
 * throws.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnetro.zhaoxianpeople.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View registerGoView;
  private View registerCloseView;
  private View agreementView;
  private View privacyfileView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binding to an activity searches its whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist; the quoted description names the member in the
    // exception raised when the view is missing or of another type.
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
    target.registerPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", EditText.class);
    target.registerAgrenpassword = Utils.findRequiredViewAsType(source, R.id.register_agrenpassword, "field 'registerAgrenpassword'", EditText.class);
    target.registerName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'registerName'", EditText.class);
    target.checkAgreement = Utils.findRequiredViewAsType(source, R.id.check_agreement, "field 'checkAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register_go, "method 'loginGo'");
    registerGoView = view;
    // The debouncing listener filters clicks that arrive together, so repeated taps landing at
    // once lead to a single loginGo call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginGo();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_close, "method 'loginClose'");
    registerCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'agreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agreement();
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
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerPhone = null;
    target.registerPassword = null;
    target.registerAgrenpassword = null;
    target.registerName = null;
    target.checkAgreement = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through their callbacks.
    registerGoView.setOnClickListener(null);
    registerGoView = null;
    registerCloseView.setOnClickListener(null);
    registerCloseView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyfileView.setOnClickListener(null);
    privacyfileView = null;
  }
}
