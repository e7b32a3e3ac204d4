/*
 * Copies a MemberHolder's three row views out of its item view into the holder's fields when
 * constructed, and clears them again in unbind. Each lookup is required, so a row layout missing
 * any of these ids fails at construction instead of leaving a null field.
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

public class DeleteGroupMemberActivity$MemberHolder_ViewBinding implements Unbinder {
  private DeleteGroupMemberActivity.MemberHolder target;

  @UiThread
  public DeleteGroupMemberActivity$MemberHolder_ViewBinding(DeleteGroupMemberActivity.MemberHolder target,
      View source) {
    this.target = target;

    target.ivSelectedHint = Utils.findRequiredViewAsType(source, R.id.ivSelectedHint, "field 'ivSelectedHint'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteGroupMemberActivity.MemberHolder target = this.target;
    // A second unbind call finds target already null and throws, so the fields are cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectedHint = null;
    target.ivHead = null;
    target.tvName = null;
  }
}
