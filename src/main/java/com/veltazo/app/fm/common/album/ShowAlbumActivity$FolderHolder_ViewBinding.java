/*
 * Wires the four views of one folder row into a FolderHolder by looking each id up in the row's
 * root view, and clears them on unbind. The constructor has to run before any holder field is
 * read. unbind can run once only: a second call finds the target already null and throws
 * IllegalStateException.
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

public class ShowAlbumActivity$FolderHolder_ViewBinding implements Unbinder {
  private ShowAlbumActivity.FolderHolder target;

  @UiThread
  public ShowAlbumActivity$FolderHolder_ViewBinding(ShowAlbumActivity.FolderHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent from the row layout or the view has
    // another type, so the layout must carry all four ids with these view classes.
    target.ivMediaShow = Utils.findRequiredViewAsType(source, R.id.ivMediaShow, "field 'ivMediaShow'", ImageView.class);
    target.tvDirName = Utils.findRequiredViewAsType(source, R.id.tvDirName, "field 'tvDirName'", TextView.class);
    target.tvMediaCount = Utils.findRequiredViewAsType(source, R.id.tvMediaCount, "field 'tvMediaCount'", TextView.class);
    target.iv_selected_icon = Utils.findRequiredViewAsType(source, R.id.iv_selected_icon, "field 'iv_selected_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAlbumActivity.FolderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMediaShow = null;
    target.tvDirName = null;
    target.tvMediaCount = null;
    target.iv_selected_icon = null;
  }
}
