/*
 * Binds an album row's two image views from its item view into the holder, and clears them again
 * on unbind. Each view is looked up by resource id and cast to ImageView, so a row layout without
 * either id fails as soon as the binding is built. Unbind works once: a second call finds the
 * target already null and throws.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailOrganizationNoticeInfoActivity$AlbumHolder_ViewBinding implements Unbinder {
  private DetailOrganizationNoticeInfoActivity.AlbumHolder target;

  @UiThread
  public DetailOrganizationNoticeInfoActivity$AlbumHolder_ViewBinding(
      DetailOrganizationNoticeInfoActivity.AlbumHolder target, View source) {
    this.target = target;

    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivShowPicture, "field 'ivPicture'", ImageView.class);
    target.ivDeleteSelectedMedia = Utils.findRequiredViewAsType(source, R.id.ivDeleteSelectedMedia, "field 'ivDeleteSelectedMedia'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailOrganizationNoticeInfoActivity.AlbumHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.ivDeleteSelectedMedia = null;
  }
}
