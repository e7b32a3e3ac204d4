/*
 * Connects a service-notification row holder to its views. The constructor finds five views by id
 * in the row's root and stores them in the holder, and unbind clears them so the holder no longer
 * references them.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class NotificationDetailInfoActivity$ServiceCenterHolder_ViewBinding implements Unbinder {
  private NotificationDetailInfoActivity.ServiceCenterHolder target;

  @UiThread
  public NotificationDetailInfoActivity$ServiceCenterHolder_ViewBinding(
      NotificationDetailInfoActivity.ServiceCenterHolder target, View source) {
    this.target = target;

    target.tvNotifyDetailType = Utils.findRequiredViewAsType(source, R.id.tvNotifyDetailType, "field 'tvNotifyDetailType'", TextView.class);
    // ivServiceType must be an ImageView in the layout. Each lookup throws with the field's name
    // if its view is absent or of another class.
    target.ivServiceType = Utils.findRequiredViewAsType(source, R.id.ivServiceType, "field 'ivServiceType'", ImageView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tvServiceType, "field 'tvServiceType'", TextView.class);
    target.tvServiceContentHint = Utils.findRequiredViewAsType(source, R.id.tvServiceContentHint, "field 'tvServiceContentHint'", TextView.class);
    target.tvNotifyTime = Utils.findRequiredViewAsType(source, R.id.tvNotifyTime, "field 'tvNotifyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailInfoActivity.ServiceCenterHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so each binding
    // is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotifyDetailType = null;
    target.ivServiceType = null;
    target.tvServiceType = null;
    target.tvServiceContentHint = null;
    target.tvNotifyTime = null;
  }
}
