/*
 * Binds the UndefinedHolder row. Besides the shared base fields it binds one text view to
 * mContent, and unbind clears it before the base unbind.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class TeamChattingActivity$UndefinedHolder_ViewBinding extends TeamChattingActivity$BaseHolder_ViewBinding {
  private TeamChattingActivity.UndefinedHolder target;

  @UiThread
  public TeamChattingActivity$UndefinedHolder_ViewBinding(TeamChattingActivity.UndefinedHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamChattingActivity.UndefinedHolder target = this.target;
    // A second unbind throws here before super.unbind, so this path never reaches the base binding
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    super.unbind();
  }
}
