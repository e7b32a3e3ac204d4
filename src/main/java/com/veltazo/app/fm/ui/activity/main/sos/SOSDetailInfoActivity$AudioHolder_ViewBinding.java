/*
 * Binds the three view fields of an audio list row holder to the views in its item layout by id.
 * The constructor fills them, and unbind() clears them again.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SOSDetailInfoActivity$AudioHolder_ViewBinding implements Unbinder {
  private SOSDetailInfoActivity.AudioHolder target;

  @UiThread
  public SOSDetailInfoActivity$AudioHolder_ViewBinding(SOSDetailInfoActivity.AudioHolder target,
      View source) {
    this.target = target;

    // Lookups fail at once if the row layout lacks a view with the given id, so a renamed id
    // surfaces when the holder is created.
    target.ivAudioIcon = Utils.findRequiredViewAsType(source, R.id.ivAudioIcon, "field 'ivAudioIcon'", ImageView.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.tvAudioTime, "field 'tvAudioTime'", TextView.class);
    target.rlRoot = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SOSDetailInfoActivity.AudioHolder target = this.target;
    // A second unbind() call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAudioIcon = null;
    target.tvAudioTime = null;
    target.rlRoot = null;
  }
}
