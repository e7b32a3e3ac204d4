/*
 * Binds a red-bag message row. After the base binding fills the shared fields, it binds the image,
 * the description text and the status text. unbind nulls these three, then the base unbind clears
 * the shared fields and the base target.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class TeamChattingActivity$CustomForRedBagHolder_ViewBinding extends TeamChattingActivity$BaseHolder_ViewBinding {
  private TeamChattingActivity.CustomForRedBagHolder target;

  @UiThread
  public TeamChattingActivity$CustomForRedBagHolder_ViewBinding(TeamChattingActivity.CustomForRedBagHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.iv_custom = Utils.findRequiredViewAsType(source, R.id.iv_custom, "field 'iv_custom'", ImageView.class);
    target.tvRedBagDesc = Utils.findRequiredViewAsType(source, R.id.tvRedBagDesc, "field 'tvRedBagDesc'", TextView.class);
    // Required lookup: a row layout without tvRedBagStatue makes the constructor throw
    // IllegalStateException, with the quoted field description in the message.
    target.tvRedBagStatue = Utils.findRequiredViewAsType(source, R.id.tvRedBagStatue, "field 'tvRedBagStatue'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamChattingActivity.CustomForRedBagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_custom = null;
    target.tvRedBagDesc = null;
    target.tvRedBagStatue = null;

    super.unbind();
  }
}
