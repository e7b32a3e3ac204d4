/*
 * Binds an organization notice row. The base binding fills the shared fields first, then this one
 * binds the notice content and its source text. unbind clears these two and then calls the base
 * unbind.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class TeamChattingActivity$CustomForOrganizationNoticeHolder_ViewBinding extends TeamChattingActivity$BaseHolder_ViewBinding {
  private TeamChattingActivity.CustomForOrganizationNoticeHolder target;

  @UiThread
  public TeamChattingActivity$CustomForOrganizationNoticeHolder_ViewBinding(TeamChattingActivity.CustomForOrganizationNoticeHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamChattingActivity.CustomForOrganizationNoticeHolder target = this.target;
    // Checking and nulling the subclass target before touching fields makes a repeated unbind fail
    // at once instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvFrom = null;

    super.unbind();
  }
}
