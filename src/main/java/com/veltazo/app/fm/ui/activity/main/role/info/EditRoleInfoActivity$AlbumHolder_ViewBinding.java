/*
 * Binds and releases the single image view of an album row holder. The constructor looks up the
 * view by id in the row's root and stores it on the holder. unbind drops its own target first and
 * then nulls the field, so a second unbind throws.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditRoleInfoActivity$AlbumHolder_ViewBinding implements Unbinder {
  private EditRoleInfoActivity.AlbumHolder target;

  @UiThread
  public EditRoleInfoActivity$AlbumHolder_ViewBinding(EditRoleInfoActivity.AlbumHolder target,
      View source) {
    this.target = target;

    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivShowPicture, "field 'ivPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRoleInfoActivity.AlbumHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
  }
}
