/*
 * Connects a pay-helper row holder to its five text views. The constructor finds them by id in the
 * row's root and stores them in the holder, and unbind clears them again.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class NotificationDetailInfoActivity$PayHelperHolder_ViewBinding implements Unbinder {
  private NotificationDetailInfoActivity.PayHelperHolder target;

  @UiThread
  public NotificationDetailInfoActivity$PayHelperHolder_ViewBinding(
      NotificationDetailInfoActivity.PayHelperHolder target, View source) {
    this.target = target;

    // If a view is missing from the layout, or is of a class other than TextView, the lookup
    // throws with a message naming the field.
    target.tvNotifyDetailType = Utils.findRequiredViewAsType(source, R.id.tvNotifyDetailType, "field 'tvNotifyDetailType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'tvOrderNumber'", TextView.class);
    target.tvDirect = Utils.findRequiredViewAsType(source, R.id.tvDirect, "field 'tvDirect'", TextView.class);
    target.tvNotifyTime = Utils.findRequiredViewAsType(source, R.id.tvNotifyTime, "field 'tvNotifyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailInfoActivity.PayHelperHolder target = this.target;
    // target is cleared before the fields, so unbind may be called only once per binding. A second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotifyDetailType = null;
    target.tvMoney = null;
    target.tvOrderNumber = null;
    target.tvDirect = null;
    target.tvNotifyTime = null;
  }
}
