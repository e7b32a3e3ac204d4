/*
 * Butter Knife binding that fills the four view fields of SwitchOrganizationToDialog.RoleHolder
 * from an item view, and clears them again on unbind.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

public class SwitchOrganizationToDialog$RoleHolder_ViewBinding implements Unbinder {
  private SwitchOrganizationToDialog.RoleHolder target;

  @UiThread
  public SwitchOrganizationToDialog$RoleHolder_ViewBinding(SwitchOrganizationToDialog.RoleHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different class, so layout mismatches fail at bind time.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", SImageView.class);
    target.tvFINDMENumber = Utils.findRequiredViewAsType(source, R.id.tvFINDMENumber, "field 'tvFINDMENumber'", TextView.class);
    // No type check is done because the target field is a plain View.
    target.ivSelectedHint = Utils.findRequiredView(source, R.id.ivSelectedHint, "field 'ivSelectedHint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchOrganizationToDialog.RoleHolder target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call takes the exception path above.
    this.target = null;

    target.tvNickName = null;
    target.civHead = null;
    target.tvFINDMENumber = null;
    target.ivSelectedHint = null;
  }
}
