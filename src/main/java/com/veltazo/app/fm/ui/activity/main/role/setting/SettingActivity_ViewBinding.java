/*
 * Wires the settings screen's view fields to views found by id under a root view, and clears them
 * again. The constructor fills each listed field on the SettingActivity from the layout. unbind
 * nulls the same fields and may run only once per binder, so the activity stops holding view
 * references after teardown.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no root given, the activity window's decor view is searched, so setContentView must
    // already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent under the root. The quoted text names the field
    // in that error.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    // The typed variant also casts the view, so it fails when the id belongs to a view of another
    // class, for example an ImageView where a TextView is expected.
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.rlChangeBindingPhone = Utils.findRequiredView(source, R.id.rlChangeBindingPhone, "field 'rlChangeBindingPhone'");
    target.rlResetPassword = Utils.findRequiredView(source, R.id.rlResetPassword, "field 'rlResetPassword'");
    target.rlVoiceHintSetting = Utils.findRequiredView(source, R.id.rlVoiceHintSetting, "field 'rlVoiceHintSetting'");
    target.ivVoiceHintSettingIcon = Utils.findRequiredViewAsType(source, R.id.ivVoiceHintSettingIcon, "field 'ivVoiceHintSettingIcon'", ImageView.class);
    target.rlShakeHintSetting = Utils.findRequiredView(source, R.id.rlShakeHintSetting, "field 'rlShakeHintSetting'");
    target.ivShakeHintSettingIcon = Utils.findRequiredViewAsType(source, R.id.ivShakeHintSettingIcon, "field 'ivShakeHintSettingIcon'", ImageView.class);
    target.rlBlack = Utils.findRequiredView(source, R.id.rlBlack, "field 'rlBlack'");
    target.rlFeedBack = Utils.findRequiredView(source, R.id.rlFeedBack, "field 'rlFeedBack'");
    target.rlCleanCash = Utils.findRequiredView(source, R.id.rlCleanCash, "field 'rlCleanCash'");
    target.tvCashSize = Utils.findRequiredViewAsType(source, R.id.tvCashSize, "field 'tvCashSize'", TextView.class);
    target.btnLoginOut = Utils.findRequiredViewAsType(source, R.id.btnLoginOut, "field 'btnLoginOut'", Button.class);
    target.rlAboutFINDMERoot = Utils.findRequiredView(source, R.id.rlAboutFINDMERoot, "field 'rlAboutFINDMERoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // The target is read into a local and cleared before the fields are nulled, so a second call
    // finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.rlChangeBindingPhone = null;
    target.rlResetPassword = null;
    target.rlVoiceHintSetting = null;
    target.ivVoiceHintSettingIcon = null;
    target.rlShakeHintSetting = null;
    target.ivShakeHintSettingIcon = null;
    target.rlBlack = null;
    target.rlFeedBack = null;
    target.rlCleanCash = null;
    target.tvCashSize = null;
    target.btnLoginOut = null;
    target.rlAboutFINDMERoot = null;
  }
}
