/*
 * Butter Knife binding that fills the four view fields of SwitchGroupToDialog.RoleHolder from an
 * item view, and clears them again on unbind.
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

public class SwitchGroupToDialog$RoleHolder_ViewBinding implements Unbinder {
  private SwitchGroupToDialog.RoleHolder target;

  @UiThread
  public SwitchGroupToDialog$RoleHolder_ViewBinding(SwitchGroupToDialog.RoleHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, so a layout change surfaces at bind time rather than as a later null.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", SImageView.class);
    target.tvFINDMENumber = Utils.findRequiredViewAsType(source, R.id.tvFINDMENumber, "field 'tvFINDMENumber'", TextView.class);
    // No cast is done here because the target field is a plain View.
    target.ivSelectedHint = Utils.findRequiredView(source, R.id.ivSelectedHint, "field 'ivSelectedHint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchGroupToDialog.RoleHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any unbind call after this point
    // takes the exception path.
    this.target = null;

    target.tvNickName = null;
    target.civHead = null;
    target.tvFINDMENumber = null;
    target.ivSelectedHint = null;
  }
}
