/*
 * Binds a text message row. The base binding fills the shared fields, then the message text is
 * bound to mContent. unbind clears mContent and calls the base unbind.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class TeamChattingActivity$TextHolder_ViewBinding extends TeamChattingActivity$BaseHolder_ViewBinding {
  private TeamChattingActivity.TextHolder target;

  @UiThread
  public TeamChattingActivity$TextHolder_ViewBinding(TeamChattingActivity.TextHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // The txt_content id is also read by the audio and undefined holders, each into its own
    // mContent.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamChattingActivity.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    super.unbind();
  }
}
