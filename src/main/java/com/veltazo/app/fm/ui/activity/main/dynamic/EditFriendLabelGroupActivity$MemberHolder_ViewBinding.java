/*
 * Binds the three views of one member grid cell onto a MemberHolder through ButterKnife: the
 * constructor looks up each id under the cell's root view and stores it in the holder's fields,
 * and unbind clears them again. A binding serves one holder and can be unbound once; each lookup
 * throws if its id is missing from the cell.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditFriendLabelGroupActivity$MemberHolder_ViewBinding implements Unbinder {
  private EditFriendLabelGroupActivity.MemberHolder target;

  @UiThread
  public EditFriendLabelGroupActivity$MemberHolder_ViewBinding(
      EditFriendLabelGroupActivity.MemberHolder target, View source) {
    this.target = target;

    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civ_head'", CircleImageView.class);
    target.tv_member_name = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tv_member_name'", TextView.class);
    target.iv_delete_label_icon = Utils.findRequiredView(source, R.id.iv_delete_label_icon, "field 'iv_delete_label_icon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFriendLabelGroupActivity.MemberHolder target = this.target;
    // target is nulled on the first unbind, so a null here means unbind was already called.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.civ_head = null;
    target.tv_member_name = null;
    target.iv_delete_label_icon = null;
  }
}
