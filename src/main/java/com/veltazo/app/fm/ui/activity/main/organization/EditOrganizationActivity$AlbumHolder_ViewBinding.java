/*
 * Wires an AlbumHolder to its item layout: the constructor finds the picture view and the delete
 * view in the row and stores them in the holder's fields, and unbind sets them back to null.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditOrganizationActivity$AlbumHolder_ViewBinding implements Unbinder {
  private EditOrganizationActivity.AlbumHolder target;

  @UiThread
  public EditOrganizationActivity$AlbumHolder_ViewBinding(EditOrganizationActivity.AlbumHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or is not an ImageView; the
    // quoted field name appears in that error.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivShowPicture, "field 'ivPicture'", ImageView.class);
    target.ivDeleteSelectedMedia = Utils.findRequiredViewAsType(source, R.id.ivDeleteSelectedMedia, "field 'ivDeleteSelectedMedia'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOrganizationActivity.AlbumHolder target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.ivDeleteSelectedMedia = null;
  }
}
