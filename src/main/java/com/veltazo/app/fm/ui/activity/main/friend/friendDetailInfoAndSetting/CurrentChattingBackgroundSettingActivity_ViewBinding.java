/*
 * Binds the six views of the chat background settings screen into a
 * CurrentChattingBackgroundSettingActivity and clears them on unbind. Lookups search the given
 * source view, or the window's decor view by default, and throw if a required id is missing or its
 * view has the wrong class.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class CurrentChattingBackgroundSettingActivity_ViewBinding implements Unbinder {
  private CurrentChattingBackgroundSettingActivity target;

  @UiThread
  public CurrentChattingBackgroundSettingActivity_ViewBinding(
      CurrentChattingBackgroundSettingActivity target) {
    // Uses the whole window as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrentChattingBackgroundSettingActivity_ViewBinding(
      CurrentChattingBackgroundSettingActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    // Typed lookups cast the found view, so the layout must hold a TextView under each of these
    // ids.
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvFromSys = Utils.findRequiredViewAsType(source, R.id.tvFromSys, "field 'tvFromSys'", TextView.class);
    target.tvFromAlbum = Utils.findRequiredViewAsType(source, R.id.tvFromAlbum, "field 'tvFromAlbum'", TextView.class);
    target.tvFromShoot = Utils.findRequiredViewAsType(source, R.id.tvFromShoot, "field 'tvFromShoot'", TextView.class);
    target.tvForAll = Utils.findRequiredViewAsType(source, R.id.tvForAll, "field 'tvForAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentChattingBackgroundSettingActivity target = this.target;
    // A second unbind throws, since the first call clears the target reference before nulling the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later access to them from the
    // activity sees null.
    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvFromSys = null;
    target.tvFromAlbum = null;
    target.tvFromShoot = null;
    target.tvForAll = null;
  }
}
