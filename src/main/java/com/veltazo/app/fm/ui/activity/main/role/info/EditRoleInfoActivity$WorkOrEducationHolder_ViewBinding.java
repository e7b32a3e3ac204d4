/*
 * Binds the time, title, subtitle and edit views of a row that shows either a work or an education
 * entry, and releases them on unbind. All four lookups search the row's root and are required, so
 * each id must exist in that row layout as a TextView.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditRoleInfoActivity$WorkOrEducationHolder_ViewBinding implements Unbinder {
  private EditRoleInfoActivity.WorkOrEducationHolder target;

  @UiThread
  public EditRoleInfoActivity$WorkOrEducationHolder_ViewBinding(EditRoleInfoActivity.WorkOrEducationHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tvProfession, "field 'tvProfession'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRoleInfoActivity.WorkOrEducationHolder target = this.target;
    // A second unbind throws here because the first one already nulled the target, so the fields
    // of a released holder are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvProfession = null;
    target.tvCompanyName = null;
    target.tvEdit = null;
  }
}
