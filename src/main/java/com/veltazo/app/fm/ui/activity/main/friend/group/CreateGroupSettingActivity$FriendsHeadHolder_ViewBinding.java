/*
 * Binds the circular avatar view of one friends-head row to its holder's field, and clears that
 * field again in unbind.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateGroupSettingActivity$FriendsHeadHolder_ViewBinding implements Unbinder {
  private CreateGroupSettingActivity.FriendsHeadHolder target;

  @UiThread
  public CreateGroupSettingActivity$FriendsHeadHolder_ViewBinding(
      CreateGroupSettingActivity.FriendsHeadHolder target, View source) {
    this.target = target;

    target.civ_friend_head = Utils.findRequiredViewAsType(source, R.id.civ_friend_head, "field 'civ_friend_head'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupSettingActivity.FriendsHeadHolder target = this.target;
    // target is nulled on the first call, so each binding can be cleared only once and a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_friend_head = null;
  }
}
