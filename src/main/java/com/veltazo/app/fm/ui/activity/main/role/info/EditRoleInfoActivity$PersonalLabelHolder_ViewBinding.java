/*
 * Binds the label text view of a personal-label row holder, looked up by the tvHobbyValue id that
 * the label row layout also carries, and clears it on unbind. A missing or mistyped view fails at
 * construction, and unbinding twice throws because the target is cleared first.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditRoleInfoActivity$PersonalLabelHolder_ViewBinding implements Unbinder {
  private EditRoleInfoActivity.PersonalLabelHolder target;

  @UiThread
  public EditRoleInfoActivity$PersonalLabelHolder_ViewBinding(EditRoleInfoActivity.PersonalLabelHolder target,
      View source) {
    this.target = target;

    target.tvHobbyValue = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue, "field 'tvHobbyValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRoleInfoActivity.PersonalLabelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHobbyValue = null;
  }
}
