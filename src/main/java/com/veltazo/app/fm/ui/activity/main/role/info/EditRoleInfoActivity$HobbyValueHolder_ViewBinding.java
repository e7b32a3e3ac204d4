/*
 * Binds the one value text view of a hobby-value row holder and releases it again. The lookup by
 * id is required and typed. unbind nulls its own target before the field, so a second call fails
 * with the state exception.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditRoleInfoActivity$HobbyValueHolder_ViewBinding implements Unbinder {
  private EditRoleInfoActivity.HobbyValueHolder target;

  @UiThread
  public EditRoleInfoActivity$HobbyValueHolder_ViewBinding(EditRoleInfoActivity.HobbyValueHolder target,
      View source) {
    this.target = target;

    target.tvHobbyValue = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue, "field 'tvHobbyValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRoleInfoActivity.HobbyValueHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHobbyValue = null;
  }
}
