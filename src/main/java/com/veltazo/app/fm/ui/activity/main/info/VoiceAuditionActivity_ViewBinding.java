/*
 * Looks up the four bound views of VoiceAuditionActivity by id, assigns them to its fields and
 * nulls them on unbind. ButterKnife.bind(this) in onCreate uses the one-argument constructor,
 * which searches the activity's decor view.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.veltazo.app.fm.R;

public class VoiceAuditionActivity_ViewBinding implements Unbinder {
  private VoiceAuditionActivity target;

  @UiThread
  public VoiceAuditionActivity_ViewBinding(VoiceAuditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceAuditionActivity_ViewBinding(VoiceAuditionActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from the layout or the view is not of the
    // given class; the quoted field name appears in that message.
    target.piayingGif = Utils.findRequiredViewAsType(source, R.id.iv_playing, "field 'piayingGif'", ImageView.class);
    // The play control is bound as a CircleImageView, the type the activity's field declares.
    target.cirPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'cirPlay'", CircleImageView.class);
    target.btnSendAudio = Utils.findRequiredViewAsType(source, R.id.btn_send_audio, "field 'btnSendAudio'", Button.class);
    target.btnUnSendAudio = Utils.findRequiredViewAsType(source, R.id.btn_un_send_audio, "field 'btnUnSendAudio'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceAuditionActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.piayingGif = null;
    target.cirPlay = null;
    target.btnSendAudio = null;
    target.btnUnSendAudio = null;
  }
}
