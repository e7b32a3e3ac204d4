/*
 * Wires the shared row views of ForwardMsgActivity.BaseHolder from an inflated row, then releases
 * them again. The constructor looks up each view by id and assigns it to the holder's fields.
 * These are required lookups, so a missing or wrongly typed view fails at bind time. unbind nulls
 * the same fields and clears the target, so a second unbind throws IllegalStateException.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ForwardMsgActivity$BaseHolder_ViewBinding implements Unbinder {
  private ForwardMsgActivity.BaseHolder target;

  @UiThread
  public ForwardMsgActivity$BaseHolder_ViewBinding(ForwardMsgActivity.BaseHolder target,
      View source) {
    // Kept so unbind can reach and null the same holder fields later.
    this.target = target;

    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'nickName'", TextView.class);
    target.msgView = Utils.findRequiredView(source, R.id.rl_msg_root, "field 'msgView'");
    target.unread_number_tip = Utils.findRequiredViewAsType(source, R.id.unread_number_tip, "field 'unread_number_tip'", TextView.class);
    target.unread_number_tip2 = Utils.findRequiredViewAsType(source, R.id.unread_number_tip2, "field 'unread_number_tip2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardMsgActivity.BaseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickName = null;
    target.msgView = null;
    target.unread_number_tip = null;
    target.unread_number_tip2 = null;
  }
}
