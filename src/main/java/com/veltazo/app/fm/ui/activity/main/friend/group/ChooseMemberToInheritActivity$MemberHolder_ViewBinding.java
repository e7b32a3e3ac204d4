/*
 * Binds one member row for the inheritance list: the constructor looks up the avatar, nickname,
 * clickable root and selection icon by id in the row view and stores them on the holder, and
 * unbind nulls them again. Each lookup is required, so a row layout missing any of these ids fails
 * when the row is bound.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ChooseMemberToInheritActivity$MemberHolder_ViewBinding implements Unbinder {
  private ChooseMemberToInheritActivity.MemberHolder target;

  @UiThread
  public ChooseMemberToInheritActivity$MemberHolder_ViewBinding(
      ChooseMemberToInheritActivity.MemberHolder target, View source) {
    this.target = target;

    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civ_head'", CircleImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tv_nick_name'", TextView.class);
    target.rl_item_root = Utils.findRequiredView(source, R.id.rl_item_root, "field 'rl_item_root'");
    target.iv_select_friend = Utils.findRequiredViewAsType(source, R.id.iv_select_friend, "field 'iv_select_friend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMemberToInheritActivity.MemberHolder target = this.target;
    // Unbinding works only once: the first call nulls this.target, so any later call hits this
    // check and throws instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_head = null;
    target.tv_nick_name = null;
    target.rl_item_root = null;
    target.iv_select_friend = null;
  }
}
