/*
 * Wires each view of a role row into the holder's fields by looking it up by id under the given
 * root view, and clears those fields again on unbind. Utils.findRequiredView throws when an id is
 * absent, so a row layout lacking any of the eight views fails here at construction. unbind may
 * run only once; a second call throws because the target reference has already been dropped.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SwitchRoleToDialog$RoleHolder_ViewBinding implements Unbinder {
  private SwitchRoleToDialog.RoleHolder target;

  @UiThread
  public SwitchRoleToDialog$RoleHolder_ViewBinding(SwitchRoleToDialog.RoleHolder target, View source) {
    this.target = target;

    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
    // The sex background and selection hint are bound as plain View, since the holder only sets
    // their background and visibility.
    target.ll_sex_bg = Utils.findRequiredView(source, R.id.llSexBg, "field 'll_sex_bg'");
    target.iv_sex_picture = Utils.findRequiredViewAsType(source, R.id.ivSexIcon , "field 'iv_sex_picture'", ImageView.class);
    target.tvaAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvaAge'", TextView.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tvRoleName, "field 'tvRoleName'", TextView.class);
    target.tvFINDMENumber = Utils.findRequiredViewAsType(source, R.id.tvFINDMENumber, "field 'tvFINDMENumber'", TextView.class);
    target.ivSelectedHint = Utils.findRequiredView(source, R.id.ivSelectedHint, "field 'ivSelectedHint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchRoleToDialog.RoleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields makes any repeated unbind hit the check
    // above instead of touching the holder again.
    this.target = null;

    target.tvNickName = null;
    target.civHead = null;
    target.ll_sex_bg = null;
    target.iv_sex_picture = null;
    target.tvaAge = null;
    target.tvRoleName = null;
    target.tvFINDMENumber = null;
    target.ivSelectedHint = null;
  }
}
