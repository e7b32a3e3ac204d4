/*
 * Adds the group-row views of ForwardMsgActivity.GroupHolder on top of the base binding. super
 * binds the shared fields first, then the member-count label and the group avatar are looked up.
 * unbind clears these two fields and then calls super.unbind, so both layers are released. It
 * keeps its own typed target because the parent's field is private.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

public class ForwardMsgActivity$GroupHolder_ViewBinding extends ForwardMsgActivity$BaseHolder_ViewBinding {
  private ForwardMsgActivity.GroupHolder target;

  @UiThread
  public ForwardMsgActivity$GroupHolder_ViewBinding(ForwardMsgActivity.GroupHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.tvGroupMembersCount = Utils.findRequiredViewAsType(source, R.id.tvGroupMembersCount, "field 'tvGroupMembersCount'", TextView.class);
    target.sivGroupHead = Utils.findRequiredViewAsType(source, R.id.sivGroupHead, "field 'sivGroupHead'", SImageView.class);
  }

  @Override
  public void unbind() {
    ForwardMsgActivity.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupMembersCount = null;
    target.sivGroupHead = null;

    super.unbind();
  }
}
