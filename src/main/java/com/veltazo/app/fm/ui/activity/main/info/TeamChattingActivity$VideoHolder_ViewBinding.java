/*
 * Binds a video message row. After the shared base fields, it binds the video container, a frame
 * image and the duration text. unbind nulls these three and then calls the base unbind, which
 * clears the shared fields.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class TeamChattingActivity$VideoHolder_ViewBinding extends TeamChattingActivity$BaseHolder_ViewBinding {
  private TeamChattingActivity.VideoHolder target;

  @UiThread
  public TeamChattingActivity$VideoHolder_ViewBinding(TeamChattingActivity.VideoHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // All three lookups are required: a missing id or a wrong view type throws
    // IllegalStateException with the quoted field description.
    target.rVideoRoot = Utils.findRequiredView(source, R.id.rVideoRoot, "field 'rVideoRoot'");
    target.imVideoFrame = Utils.findRequiredViewAsType(source, R.id.imVideoFrame, "field 'imVideoFrame'", ImageView.class);
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tvVideoDuration, "field 'tvVideoDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamChattingActivity.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rVideoRoot = null;
    target.imVideoFrame = null;
    target.tvVideoDuration = null;

    super.unbind();
  }
}
