/*
 * Binds a RoleHolder's two image views from its item view and releases them again: the constructor
 * looks both up by id, and unbind() clears them once, refusing a second call.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class FeedBackActivity$RoleHolder_ViewBinding implements Unbinder {
  private FeedBackActivity.RoleHolder target;

  @UiThread
  public FeedBackActivity$RoleHolder_ViewBinding(FeedBackActivity.RoleHolder target, View source) {
    this.target = target;

    // Lookup searches only the given item view, so each holder gets the views inside its own row;
    // a missing id or a view that is not an ImageView fails here.
    target.iv_selected_media = Utils.findRequiredViewAsType(source, R.id.iv_selected_media, "field 'iv_selected_media'", ImageView.class);
    target.iv_delete_selected_media = Utils.findRequiredViewAsType(source, R.id.ivDeleteSelectedMedia, "field 'iv_delete_selected_media'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity.RoleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_selected_media = null;
    target.iv_delete_selected_media = null;
  }
}
