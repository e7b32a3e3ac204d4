/*
 * Connects a friend-notification row holder to its views. The constructor finds four views by id
 * in the row's root view and stores them in the holder's fields, and unbind sets those fields back
 * to null.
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

public class NotificationDetailInfoActivity$NotifyCenterHolder_ViewBinding implements Unbinder {
  private NotificationDetailInfoActivity.NotifyCenterHolder target;

  @UiThread
  public NotificationDetailInfoActivity$NotifyCenterHolder_ViewBinding(
      NotificationDetailInfoActivity.NotifyCenterHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // cvRoot is looked up without a type check because the holder declares it as a plain View.
    target.cvRoot = Utils.findRequiredView(source, R.id.cvRoot, "field 'cvRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailInfoActivity.NotifyCenterHolder target = this.target;
    // Clearing target before the fields makes unbind a one-time call, because a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvContent = null;
    target.tvTime = null;
    target.cvRoot = null;
  }
}
