/*
 * Binds the thumbnail and duration views of one video grid cell into a VideoHolder, then nulls
 * both on unbind. The thumbnail uses the same iv_media_picture id as the picture cell, so the
 * video layout has to declare it too. unbind can run only once.
 */
package com.veltazo.app.fm.common.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ShowAlbumActivity$VideoHolder_ViewBinding implements Unbinder {
  private ShowAlbumActivity.VideoHolder target;

  @UiThread
  public ShowAlbumActivity$VideoHolder_ViewBinding(ShowAlbumActivity.VideoHolder target,
      View source) {
    this.target = target;

    target.iv_media_picture = Utils.findRequiredViewAsType(source, R.id.iv_media_picture, "field 'iv_media_picture'", ImageView.class);
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tvVideoDuration, "field 'tvVideoDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAlbumActivity.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a repeated call fails at the check above.
    this.target = null;

    target.iv_media_picture = null;
    target.tvVideoDuration = null;
  }
}
