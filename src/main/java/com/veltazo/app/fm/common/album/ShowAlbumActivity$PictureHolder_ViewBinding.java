/*
 * Binds the picture view and the selection-icon view of one grid cell into a PictureHolder, and
 * nulls both on unbind so the holder no longer refers to them. The binding keeps its target until
 * unbind, and calling unbind twice throws IllegalStateException.
 */
package com.veltazo.app.fm.common.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ShowAlbumActivity$PictureHolder_ViewBinding implements Unbinder {
  private ShowAlbumActivity.PictureHolder target;

  @UiThread
  public ShowAlbumActivity$PictureHolder_ViewBinding(ShowAlbumActivity.PictureHolder target,
      View source) {
    this.target = target;

    target.iv_media_picture = Utils.findRequiredViewAsType(source, R.id.iv_media_picture, "field 'iv_media_picture'", ImageView.class);
    target.iv_selected_icon = Utils.findRequiredViewAsType(source, R.id.iv_selected_icon, "field 'iv_selected_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAlbumActivity.PictureHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail at the null check
    // above.
    this.target = null;

    target.iv_media_picture = null;
    target.iv_selected_icon = null;
  }
}
