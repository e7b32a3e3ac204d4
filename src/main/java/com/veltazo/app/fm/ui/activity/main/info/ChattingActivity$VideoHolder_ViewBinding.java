/*
 * Binds the video row's root container, frame image and duration label onto a VideoHolder, after
 * the base binding has set the shared row views. unbind nulls these three fields and then
 * delegates to the base unbind for the shared ones.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChattingActivity$VideoHolder_ViewBinding extends ChattingActivity$BaseHolder_ViewBinding {
  private ChattingActivity.VideoHolder target;

  @UiThread
  public ChattingActivity$VideoHolder_ViewBinding(ChattingActivity.VideoHolder target, View source) {
    super(target, source);

    this.target = target;

    // The video root is kept as a plain View, so any container type is accepted at that id.
    target.rVideoRoot = Utils.findRequiredView(source, R.id.rVideoRoot, "field 'rVideoRoot'");
    target.imVideoFrame = Utils.findRequiredViewAsType(source, R.id.imVideoFrame, "field 'imVideoFrame'", ImageView.class);
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tvVideoDuration, "field 'tvVideoDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    ChattingActivity.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws at the guard instead of clearing twice.
    this.target = null;

    target.rVideoRoot = null;
    target.imVideoFrame = null;
    target.tvVideoDuration = null;

    super.unbind();
  }
}
