/*
 * Connects a ShowRedBagDataActivity.RoleHolder to the four views of one receiver row. The
 * constructor looks up each view by id in the row view and stores it in the holder's fields, and
 * unbind clears those fields again.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShowRedBagDataActivity$RoleHolder_ViewBinding implements Unbinder {
  private ShowRedBagDataActivity.RoleHolder target;

  @UiThread
  public ShowRedBagDataActivity$RoleHolder_ViewBinding(ShowRedBagDataActivity.RoleHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view of the given type with that id under source; if it is missing or
    // of the wrong type, the quoted field name appears in the error.
    target.civSnatcherHead = Utils.findRequiredViewAsType(source, R.id.civSnatcherHead, "field 'civSnatcherHead'", CircleImageView.class);
    target.tvSnatcherName = Utils.findRequiredViewAsType(source, R.id.tvSnatcherName, "field 'tvSnatcherName'", TextView.class);
    target.tvSnatchTime = Utils.findRequiredViewAsType(source, R.id.tvSnatchTime, "field 'tvSnatchTime'", TextView.class);
    target.tvSnatchMoney = Utils.findRequiredViewAsType(source, R.id.tvSnatchMoney, "field 'tvSnatchMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowRedBagDataActivity.RoleHolder target = this.target;
    // A second unbind throws at once, because target is set to null before the holder's fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civSnatcherHead = null;
    target.tvSnatcherName = null;
    target.tvSnatchTime = null;
    target.tvSnatchMoney = null;
  }
}
