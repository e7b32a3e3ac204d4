/*
 * Binds the group row holder's name TextView and selection ImageView from the row view in the
 * constructor, failing if either id is missing, and clears both fields again in unbind.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ShowRoleSettingWhenAddFriendActivity$ShowGroupSettingWhenAddFriendHolder_ViewBinding implements Unbinder {
  private ShowRoleSettingWhenAddFriendActivity.ShowGroupSettingWhenAddFriendHolder target;

  @UiThread
  public ShowRoleSettingWhenAddFriendActivity$ShowGroupSettingWhenAddFriendHolder_ViewBinding(ShowRoleSettingWhenAddFriendActivity.ShowGroupSettingWhenAddFriendHolder target, View source) {
    this.target = target;

    // The description string names the target field in the error raised when the view is missing
    // or has the wrong type.
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.iv_to_group = Utils.findRequiredViewAsType(source, R.id.iv_to_group, "field 'iv_to_group'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowRoleSettingWhenAddFriendActivity.ShowGroupSettingWhenAddFriendHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_group_name = null;
    target.iv_to_group = null;
  }
}
