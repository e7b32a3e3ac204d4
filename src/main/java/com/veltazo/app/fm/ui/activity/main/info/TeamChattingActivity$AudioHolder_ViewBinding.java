/*
 * Binds the views of an audio message row to the fields of TeamChattingActivity.AudioHolder, and
 * clears them again. The base holder binding fills the shared row fields first. This constructor
 * then looks up the content text, the track image and the audio container. unbind clears these
 * three and then calls the base unbind for the shared fields.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class TeamChattingActivity$AudioHolder_ViewBinding extends TeamChattingActivity$BaseHolder_ViewBinding {
  private TeamChattingActivity.AudioHolder target;

  @UiThread
  public TeamChattingActivity$AudioHolder_ViewBinding(TeamChattingActivity.AudioHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mContent'", TextView.class);
    target.mAudioTrack = Utils.findRequiredViewAsType(source, R.id.im_audio_track, "field 'mAudioTrack'", ImageView.class);
    target.ll_audio = Utils.findRequiredView(source, R.id.ll_audio, "field 'll_audio'");
  }

  @Override
  public void unbind() {
    TeamChattingActivity.AudioHolder target = this.target;
    // Nulling target before the fields makes a second unbind throw here, so super.unbind is not
    // reached twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mAudioTrack = null;
    target.ll_audio = null;

    super.unbind();
  }
}
