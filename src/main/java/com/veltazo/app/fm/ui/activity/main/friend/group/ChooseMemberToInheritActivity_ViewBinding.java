/*
 * Binds the activity's member list, confirm button and back button by id to its fields, and clears
 * them in unbind. Each lookup is required, so a layout missing one of these ids fails at bind
 * time.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChooseMemberToInheritActivity_ViewBinding implements Unbinder {
  private ChooseMemberToInheritActivity target;

  @UiThread
  public ChooseMemberToInheritActivity_ViewBinding(ChooseMemberToInheritActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMemberToInheritActivity_ViewBinding(ChooseMemberToInheritActivity target,
      View source) {
    this.target = target;

    target.rcv_group_member_show = Utils.findRequiredViewAsType(source, R.id.rcv_group_member_show, "field 'rcv_group_member_show'", RecyclerView.class);
    target.iv_confirm_friends = Utils.findRequiredView(source, R.id.iv_confirm_friends, "field 'iv_confirm_friends'");
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMemberToInheritActivity target = this.target;
    // A second unbind throws, because the first call has already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_group_member_show = null;
    target.iv_confirm_friends = null;
    target.iv_back = null;
  }
}
