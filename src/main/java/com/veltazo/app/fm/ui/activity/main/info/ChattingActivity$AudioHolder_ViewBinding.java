/*
 * Binds the audio row's content text, audio track image and audio container onto an AudioHolder,
 * after the base binding has set the shared row views. unbind nulls these three fields first and
 * then lets the base binding clear the shared ones.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ChattingActivity$AudioHolder_ViewBinding extends ChattingActivity$BaseHolder_ViewBinding {
  private ChattingActivity.AudioHolder target;

  @UiThread
  public ChattingActivity$AudioHolder_ViewBinding(ChattingActivity.AudioHolder target, View source) {
    // The base constructor runs first, so a missing shared view such as im_portrait throws before
    // any audio field is assigned.
    super(target, source);

    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mContent'", TextView.class);
    target.mAudioTrack = Utils.findRequiredViewAsType(source, R.id.im_audio_track, "field 'mAudioTrack'", ImageView.class);
    target.ll_audio = Utils.findRequiredView(source, R.id.ll_audio, "field 'll_audio'");
  }

  @Override
  public void unbind() {
    ChattingActivity.AudioHolder target = this.target;
    // A second unbind call throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mAudioTrack = null;
    target.ll_audio = null;

    super.unbind();
  }
}
