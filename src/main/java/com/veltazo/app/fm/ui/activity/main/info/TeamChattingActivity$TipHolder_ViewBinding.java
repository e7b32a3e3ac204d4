/*
 * Binds a tip row without building on the base holder binding. It binds only the tip text and its
 * own time text, so none of the shared portrait or status fields are looked up. unbind throws on a
 * second call and nulls both fields.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class TeamChattingActivity$TipHolder_ViewBinding implements Unbinder {
  private TeamChattingActivity.TipHolder target;

  @UiThread
  public TeamChattingActivity$TipHolder_ViewBinding(TeamChattingActivity.TipHolder target,
      View source) {
    this.target = target;

    target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tvTipContent, "field 'tvTipContent'", TextView.class);
    // tvMsgTime is required here too, under the same id the base holder binding uses.
    target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tvMsgTime, "field 'tvMsgTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamChattingActivity.TipHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTipContent = null;
    target.tvMsgTime = null;
  }
}
