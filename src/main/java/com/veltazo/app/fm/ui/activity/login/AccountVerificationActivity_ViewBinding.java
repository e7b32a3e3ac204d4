/*
 * Assigns AccountVerificationActivity's four view fields by looking up their ids under a root
 * view, and clears those fields again in unbind.
 */
package com.veltazo.app.fm.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class AccountVerificationActivity_ViewBinding implements Unbinder {
  private AccountVerificationActivity target;

  @UiThread
  public AccountVerificationActivity_ViewBinding(AccountVerificationActivity target) {
    // Uses the window's decor view as the root, so it finds any view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountVerificationActivity_ViewBinding(AccountVerificationActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different type.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    // rlTitleBack is kept as a plain View, so no type check or cast applies.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountVerificationActivity target = this.target;
    // A second unbind fails here, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding no longer holds the
    // activity.
    this.target = null;

    target.etPhoneNumber = null;
    target.btnContinue = null;
    target.tvTitleBackTxt = null;
    target.rlTitleBack = null;
  }
}
