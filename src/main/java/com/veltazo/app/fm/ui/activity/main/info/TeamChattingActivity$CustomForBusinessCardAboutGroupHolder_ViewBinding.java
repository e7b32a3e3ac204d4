/*
 * Binds a group business-card row. After the base binding fills the shared fields, it binds the
 * nickname text and the card head image, typed here as SImageView. unbind clears those two, then
 * leaves the shared fields to the base unbind.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

public class TeamChattingActivity$CustomForBusinessCardAboutGroupHolder_ViewBinding extends TeamChattingActivity$BaseHolder_ViewBinding {
  private TeamChattingActivity.CustomForBusinessCardAboutGroupHolder target;

  @UiThread
  public TeamChattingActivity$CustomForBusinessCardAboutGroupHolder_ViewBinding(TeamChattingActivity.CustomForBusinessCardAboutGroupHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvCardNickName = Utils.findRequiredViewAsType(source, R.id.tvCardNickName, "field 'tvCardNickName'", TextView.class);
    target.civCardHead = Utils.findRequiredViewAsType(source, R.id.civCardHead, "field 'civCardHead'", SImageView.class);
  }

  @Override
  public void unbind() {
    TeamChattingActivity.CustomForBusinessCardAboutGroupHolder target = this.target;
    // A second unbind throws here before super.unbind runs, so through this path the base fields
    // are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNickName = null;
    target.civCardHead = null;

    super.unbind();
  }
}
