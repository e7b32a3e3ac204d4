/*
 * Binds the single shoot button of a grid cell into a ShootHolder and clears it on unbind. As with
 * the other bindings, a second unbind throws because the target is already null.
 */
package com.veltazo.app.fm.common.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ShowAlbumActivity$ShootHolder_ViewBinding implements Unbinder {
  private ShowAlbumActivity.ShootHolder target;

  @UiThread
  public ShowAlbumActivity$ShootHolder_ViewBinding(ShowAlbumActivity.ShootHolder target,
      View source) {
    this.target = target;

    // The item layout must contain this id as an ImageView, or the lookup fails as the holder is
    // built.
    target.iv_to_shoot = Utils.findRequiredViewAsType(source, R.id.iv_to_shoot, "field 'iv_to_shoot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAlbumActivity.ShootHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_to_shoot = null;
  }
}
