/*
 * Binds the thumbnail and the delete icon of one grid tile to a MediaHolder, and unbind nulls both
 * fields again so the holder keeps no view references.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class CreateDynamicActivity$MediaHolder_ViewBinding implements Unbinder {
  private CreateDynamicActivity.MediaHolder target;

  @UiThread
  public CreateDynamicActivity$MediaHolder_ViewBinding(CreateDynamicActivity.MediaHolder target,
      View source) {
    this.target = target;

    target.iv_selected_media = Utils.findRequiredViewAsType(source, R.id.iv_selected_media, "field 'iv_selected_media'", ImageView.class);
    // The layout id is ivDeleteSelectedMedia while the holder field is iv_delete_selected_media.
    // The message string names the field in the error raised when the view is absent.
    target.iv_delete_selected_media = Utils.findRequiredViewAsType(source, R.id.ivDeleteSelectedMedia, "field 'iv_delete_selected_media'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateDynamicActivity.MediaHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_selected_media = null;
    target.iv_delete_selected_media = null;
  }
}
