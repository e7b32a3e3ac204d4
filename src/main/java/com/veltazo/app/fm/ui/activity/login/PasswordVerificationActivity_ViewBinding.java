/*
 * Fills the six view fields of PasswordVerificationActivity from its layout and clears them again.
 * The one-argument constructor searches the activity's window decor view. The two-argument
 * constructor looks up each id under the given root and assigns it to the matching field. unbind
 * nulls every field and may run only once per binding.
 */
package com.veltazo.app.fm.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PasswordVerificationActivity_ViewBinding implements Unbinder {
  private PasswordVerificationActivity target;

  @UiThread
  public PasswordVerificationActivity_ViewBinding(PasswordVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordVerificationActivity_ViewBinding(PasswordVerificationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class, naming the field in its message.
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_login_password_continue, "field 'btnContinue'", Button.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvResetPassWord = Utils.findRequiredViewAsType(source, R.id.tv_reset_password, "field 'tvResetPassWord'", TextView.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    // Only findRequiredView is used here, because rlTitleBack is declared as a plain View and
    // needs no cast.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.ivShowPassWord = Utils.findRequiredViewAsType(source, R.id.ivShowPassWord, "field 'ivShowPassWord'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordVerificationActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.etPassword = null;
    target.tvResetPassWord = null;
    target.tvTitleBackTxt = null;
    target.rlTitleBack = null;
    target.ivShowPassWord = null;
  }
}
