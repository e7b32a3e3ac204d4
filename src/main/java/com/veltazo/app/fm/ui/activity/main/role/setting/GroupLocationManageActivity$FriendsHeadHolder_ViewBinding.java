/*
 * Copies the two head-image views of a selected-group item into a FriendsHeadHolder by resource
 * id, and unbind clears them again. Each lookup fails when its view is absent or has another type,
 * and unbind may run only once per binding; a second call throws.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupLocationManageActivity$FriendsHeadHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the binding as already cleared.
   */
  private GroupLocationManageActivity.FriendsHeadHolder target;

  @UiThread
  public GroupLocationManageActivity$FriendsHeadHolder_ViewBinding(GroupLocationManageActivity.FriendsHeadHolder target,
      View source) {
    this.target = target;

    target.civ_friend_head = Utils.findRequiredViewAsType(source, R.id.civ_friend_head, "field 'civ_friend_head'", CircleImageView.class);
    target.sivGroupHead = Utils.findRequiredViewAsType(source, R.id.sivGroupHead, "field 'sivGroupHead'", SImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupLocationManageActivity.FriendsHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_friend_head = null;
    target.sivGroupHead = null;
  }
}
