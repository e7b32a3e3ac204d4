/*
 * Connects RoleManagementActivity's title, list, icon and button fields to their views by resource
 * id, and clears them on unbind. A missing id throws with the field's name.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class RoleManagementActivity_ViewBinding implements Unbinder {
  private RoleManagementActivity target;

  @UiThread
  public RoleManagementActivity_ViewBinding(RoleManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoleManagementActivity_ViewBinding(RoleManagementActivity target, View source) {
    this.target = target;

    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.rcv_first_type = Utils.findRequiredViewAsType(source, R.id.rcv_first_type, "field 'rcv_first_type'", RecyclerView.class);
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    // The field ivEndIcon is filled from the view with id ivTitleEndIcon, so the field name and
    // the id differ here.
    target.ivEndIcon = Utils.findRequiredViewAsType(source, R.id.ivTitleEndIcon, "field 'ivEndIcon'", ImageView.class);
    target.btnGetHideRole = Utils.findRequiredView(source, R.id.btnGetHideRole, "field 'btnGetHideRole'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoleManagementActivity target = this.target;
    // Rejects a second unbind, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.rcv_first_type = null;
    target.tvTitleBackTxt = null;
    target.ivEndIcon = null;
    target.btnGetHideRole = null;
  }
}
