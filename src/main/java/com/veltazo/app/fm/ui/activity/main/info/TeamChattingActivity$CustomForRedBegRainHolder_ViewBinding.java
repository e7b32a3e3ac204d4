/*
 * Binds a red-bag rain row, adding only the countdown text to the shared base fields. unbind
 * clears it and then calls the base unbind.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class TeamChattingActivity$CustomForRedBegRainHolder_ViewBinding extends TeamChattingActivity$BaseHolder_ViewBinding {
  private TeamChattingActivity.CustomForRedBegRainHolder target;

  @UiThread
  public TeamChattingActivity$CustomForRedBegRainHolder_ViewBinding(TeamChattingActivity.CustomForRedBegRainHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Required, so the row layout must define tvCountDown as a TextView or this constructor throws
    // IllegalStateException.
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamChattingActivity.CustomForRedBegRainHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountDown = null;

    super.unbind();
  }
}
