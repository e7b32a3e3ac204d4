/*
 * Binds ShowAlbumActivity's view fields to views found by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root. Each
 * lookup is required, so a missing id or a view of the wrong class throws with the field name in
 * the message.
 */
package com.veltazo.app.fm.common.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class ShowAlbumActivity_ViewBinding implements Unbinder {
  private ShowAlbumActivity target;

  @UiThread
  public ShowAlbumActivity_ViewBinding(ShowAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowAlbumActivity_ViewBinding(ShowAlbumActivity target, View source) {
    this.target = target;

    // rl_title_back is bound as a plain View; the other fields are cast to their declared widget
    // types.
    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    // tv_new_album is filled from R.id.tv_album_menu, so the field name and the id differ.
    target.tv_new_album = Utils.findRequiredViewAsType(source, R.id.tv_album_menu, "field 'tv_new_album'", TextView.class);
    target.tv_preview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.rcv_show_media = Utils.findRequiredViewAsType(source, R.id.rcv_show_media, "field 'rcv_show_media'", RecyclerView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.fl_test = Utils.findRequiredViewAsType(source, R.id.fl_test, "field 'fl_test'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind throws IllegalStateException
    // instead of touching the activity again.
    this.target = null;

    target.rl_title_back = null;
    target.tvTitleBackTxt = null;
    target.tv_new_album = null;
    target.tv_preview = null;
    target.tvTitleEndTxt = null;
    target.rcv_show_media = null;
    target.rl_bottom = null;
    target.fl_test = null;
  }
}
