/*
 * Binds tip rows outside the base holder hierarchy: it implements Unbinder directly, so no
 * portrait or send-status views are bound. Only the tip text and the holder's own message time
 * label are set, and both are cleared on unbind.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChattingActivity$TipHolder_ViewBinding implements Unbinder {
  private ChattingActivity.TipHolder target;

  @UiThread
  public ChattingActivity$TipHolder_ViewBinding(ChattingActivity.TipHolder target, View source) {
    this.target = target;

    target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tvTipContent, "field 'tvTipContent'", TextView.class);
    // The time label is required here, so a tip layout without tvMsgTime throws during
    // construction.
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tvMsgTime, "field 'tvMsgTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingActivity.TipHolder target = this.target;
    // The guard makes unbind usable once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTipContent = null;
    target.tvMsgTime = null;
  }
}
