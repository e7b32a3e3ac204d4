/*
 * Connects a role row's name text, selection icon and root view to a GroupDataActivity.RoleHolder
 * by looking each one up by id, and clears them again on unbind.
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

public class GroupDataActivity$RoleHolder_ViewBinding implements Unbinder {
  private GroupDataActivity.RoleHolder target;

  @UiThread
  public GroupDataActivity$RoleHolder_ViewBinding(GroupDataActivity.RoleHolder target,
      View source) {
    this.target = target;

    target.tv_role_name = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tv_role_name'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    // rl_root is looked up as a plain View, so no type check is applied to it, unlike the two
    // typed lookups above.
    target.rl_root = Utils.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDataActivity.RoleHolder target = this.target;
    // A second unbind throws here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_role_name = null;
    target.iv_select = null;
    target.rl_root = null;
  }
}
