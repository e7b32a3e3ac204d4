/*
 * Binds the nine views used by GroupSettingActivity to its fields by resource id, and nulls them
 * again in unbind, following the same lookup-then-release pattern as
 * GroupDataActivity_ViewBinding.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class GroupSettingActivity_ViewBinding implements Unbinder {
  private GroupSettingActivity target;

  @UiThread
  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    // The decor view is the lookup root, so this must run after setContentView, as it does when
    // initUI calls ButterKnife.bind(this).
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSettingActivity_ViewBinding(GroupSettingActivity target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, throws with the field named in the message.
    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    target.rl_invite_confirm = Utils.findRequiredView(source, R.id.rl_invite_confirm, "field 'rl_invite_confirm'");
    target.make_over_group = Utils.findRequiredView(source, R.id.make_over_group, "field 'make_over_group'");
    target.rl_admin = Utils.findRequiredView(source, R.id.rl_admin, "field 'rl_admin'");
    target.iv_invite_confirm = Utils.findRequiredViewAsType(source, R.id.iv_invite_confirm, "field 'iv_invite_confirm'", ImageView.class);
    target.tv_admin_count = Utils.findRequiredViewAsType(source, R.id.tv_admin_count, "field 'tv_admin_count'", TextView.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    // rlVerifyRoot receives the click listener for the verification switch, and ivVerifySetting
    // shows its state.
    target.rlVerifyRoot = Utils.findRequiredView(source, R.id.rlVerifyRoot, "field 'rlVerifyRoot'");
    target.ivVerifySetting = Utils.findRequiredViewAsType(source, R.id.ivVerifySetting, "field 'ivVerifySetting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSettingActivity target = this.target;
    // Only the first unbind succeeds; target is nulled next, so repeat calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same nine fields that the constructor set.
    target.rl_title_back = null;
    target.rl_invite_confirm = null;
    target.make_over_group = null;
    target.rl_admin = null;
    target.iv_invite_confirm = null;
    target.tv_admin_count = null;
    target.tvTitleBackTxt = null;
    target.rlVerifyRoot = null;
    target.ivVerifySetting = null;
  }
}
