/*
 * Looks up the five views of a label-group row by id and stores them in the
 * FriendLabelGroupHolder's fields. On unbind it sets the same five fields to null, so the holder
 * no longer refers to those views. Unbind works only once: the stored target is cleared first, and
 * a second call finds null and throws IllegalStateException.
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

public class SelectSomebodyToDoSomethingActivity$FriendLabelGroupHolder_ViewBinding implements Unbinder {
  private SelectSomebodyToDoSomethingActivity.FriendLabelGroupHolder target;

  @UiThread
  public SelectSomebodyToDoSomethingActivity$FriendLabelGroupHolder_ViewBinding(
      SelectSomebodyToDoSomethingActivity.FriendLabelGroupHolder target, View source) {
    this.target = target;

    // civ_head and llMemberCountRoot are fetched as plain Views with no type check, while the
    // other three are checked against TextView or ImageView. Any missing id throws with the quoted
    // field name.
    target.civ_head = Utils.findRequiredView(source, R.id.civHead, "field 'civ_head'");
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tv_nick_name'", TextView.class);
    target.tvLabelMemberCount = Utils.findRequiredViewAsType(source, R.id.tvLabelMemberCount, "field 'tvLabelMemberCount'", TextView.class);
    target.iv_select_friend = Utils.findRequiredViewAsType(source, R.id.iv_select_friend, "field 'iv_select_friend'", ImageView.class);
    target.llMemberCountRoot = Utils.findRequiredView(source, R.id.llMemberCountRoot, "field 'llMemberCountRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSomebodyToDoSomethingActivity.FriendLabelGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_head = null;
    target.tv_nick_name = null;
    target.tvLabelMemberCount = null;
    target.iv_select_friend = null;
    target.llMemberCountRoot = null;
  }
}
