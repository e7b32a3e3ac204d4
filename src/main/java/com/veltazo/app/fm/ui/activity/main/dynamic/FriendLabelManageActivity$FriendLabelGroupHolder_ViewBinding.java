/*
 * Binds the five views of one label-group row to the matching fields of a FriendLabelGroupHolder
 * by view id, and clears those fields again on unbind. The constructor keeps the holder and fills
 * each field through Utils lookups that require the id to exist under the given row view. unbind
 * then nulls every field and drops the stored holder.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class FriendLabelManageActivity$FriendLabelGroupHolder_ViewBinding implements Unbinder {
  private FriendLabelManageActivity.FriendLabelGroupHolder target;

  @UiThread
  public FriendLabelManageActivity$FriendLabelGroupHolder_ViewBinding(
      FriendLabelManageActivity.FriendLabelGroupHolder target, View source) {
    this.target = target;

    // The head and member-count views are looked up as plain View, while the other three are also
    // checked against their declared widget class.
    target.civ_head = Utils.findRequiredView(source, R.id.civHead, "field 'civ_head'");
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tv_nick_name'", TextView.class);
    target.iv_select_friend = Utils.findRequiredViewAsType(source, R.id.iv_select_friend, "field 'iv_select_friend'", ImageView.class);
    target.tvLabelMemberCount = Utils.findRequiredViewAsType(source, R.id.tvLabelMemberCount, "field 'tvLabelMemberCount'", TextView.class);
    target.llMemberCountRoot = Utils.findRequiredView(source, R.id.llMemberCountRoot, "field 'llMemberCountRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendLabelManageActivity.FriendLabelGroupHolder target = this.target;
    // Because target is nulled below, a second unbind call finds null here and throws, so each
    // binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_head = null;
    target.tv_nick_name = null;
    target.iv_select_friend = null;
    target.tvLabelMemberCount = null;
    target.llMemberCountRoot = null;
  }
}
