/*
 * Fills the civ_friend_head field of a FriendsHeadHolder from its item view and clears it again on
 * unbind, so the holder's onBind has a CircleImageView to load the friend's head into.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChooseGroupMemberToChatActivity$FriendsHeadHolder_ViewBinding implements Unbinder {
  private ChooseGroupMemberToChatActivity.FriendsHeadHolder target;

  @UiThread
  public ChooseGroupMemberToChatActivity$FriendsHeadHolder_ViewBinding(
      ChooseGroupMemberToChatActivity.FriendsHeadHolder target, View source) {
    this.target = target;

    // The lookup fails with an exception naming the field if the item layout has no
    // civ_friend_head view or it is not a CircleImageView.
    target.civ_friend_head = Utils.findRequiredViewAsType(source, R.id.civ_friend_head, "field 'civ_friend_head'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGroupMemberToChatActivity.FriendsHeadHolder target = this.target;
    // Clearing target before the field makes a second unbind throw IllegalStateException rather
    // than quietly repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_friend_head = null;
  }
}
