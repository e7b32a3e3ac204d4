/*
 * Connects each annotated view field of PaySecretSettingActivity to the view with the matching id
 * under a root view, and clears the same fields again in unbind. Every lookup is required, so the
 * constructor must run on the UI thread after the activity's content view is set, or it fails on
 * the first missing id. unbind works once and throws if called again.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PaySecretSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated call is
   * detected.
   */
  private PaySecretSettingActivity target;

  @UiThread
  public PaySecretSettingActivity_ViewBinding(PaySecretSettingActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySecretSettingActivity_ViewBinding(PaySecretSettingActivity target, View source) {
    this.target = target;

    // findRequiredView fails with a message naming the field when the id is absent; the AsType
    // variant also casts the view to the given class, TextView or EditText here.
    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    target.tv_title_back = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tv_title_back'", TextView.class);
    target.tv_post_dynamic = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tv_post_dynamic'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.rl1 = Utils.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl2 = Utils.findRequiredView(source, R.id.rl2, "field 'rl2'");
    target.rl3 = Utils.findRequiredView(source, R.id.rl3, "field 'rl3'");
    target.rl4 = Utils.findRequiredView(source, R.id.rl4, "field 'rl4'");
    target.rl5 = Utils.findRequiredView(source, R.id.rl5, "field 'rl5'");
    target.rl6 = Utils.findRequiredView(source, R.id.rl6, "field 'rl6'");
    target.tv1 = Utils.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv2 = Utils.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv3 = Utils.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv4 = Utils.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv5 = Utils.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv6 = Utils.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    target.v5 = Utils.findRequiredView(source, R.id.v5, "field 'v5'");
    target.v6 = Utils.findRequiredView(source, R.id.v6, "field 'v6'");
    target.llTextRoot = Utils.findRequiredView(source, R.id.llTextRoot, "field 'llTextRoot'");
    target.tvMissPassword = Utils.findRequiredView(source, R.id.tvMissPassword, "field 'tvMissPassword'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySecretSettingActivity target = this.target;
    // A second unbind throws IllegalStateException, because target was already nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view reference so the activity no longer holds its views after unbind.
    target.rl_title_back = null;
    target.tv_title_back = null;
    target.tv_post_dynamic = null;
    target.tvHint = null;
    target.etPassword = null;
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.rl4 = null;
    target.rl5 = null;
    target.rl6 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.v1 = null;
    target.v2 = null;
    target.v3 = null;
    target.v4 = null;
    target.v5 = null;
    target.v6 = null;
    target.llTextRoot = null;
    target.tvMissPassword = null;
  }
}
