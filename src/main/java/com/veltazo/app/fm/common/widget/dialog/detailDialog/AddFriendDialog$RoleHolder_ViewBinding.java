/*
 * Looks up the role row's name view in the row root and stores it on the holder, and clears it
 * again on unbind. A second unbind throws because the target was already cleared.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class AddFriendDialog$RoleHolder_ViewBinding implements Unbinder {
  private AddFriendDialog.RoleHolder target;

  @UiThread
  public AddFriendDialog$RoleHolder_ViewBinding(AddFriendDialog.RoleHolder target, View source) {
    this.target = target;

    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendDialog.RoleHolder target = this.target;
    // Clearing the target first makes unbind usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickName = null;
  }
}
