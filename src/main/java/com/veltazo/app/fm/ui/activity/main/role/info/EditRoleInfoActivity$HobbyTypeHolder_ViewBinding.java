/*
 * Wires the four type-name text views and the nested value list of a hobby-type row holder to
 * views found by id in the row's root, and clears them again on unbind. Each lookup is required
 * and typed, so a missing id or a view of the wrong class fails at construction rather than later.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditRoleInfoActivity$HobbyTypeHolder_ViewBinding implements Unbinder {
  private EditRoleInfoActivity.HobbyTypeHolder target;

  @UiThread
  public EditRoleInfoActivity$HobbyTypeHolder_ViewBinding(EditRoleInfoActivity.HobbyTypeHolder target,
      View source) {
    this.target = target;

    target.tvHobbyValue = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue, "field 'tvHobbyValue'", TextView.class);
    target.tvHobbyValue1 = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue1, "field 'tvHobbyValue1'", TextView.class);
    target.tvHobbyValue2 = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue2, "field 'tvHobbyValue2'", TextView.class);
    target.tvHobbyValue3 = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue3, "field 'tvHobbyValue3'", TextView.class);
    target.rcvShowHobbyValue = Utils.findRequiredViewAsType(source, R.id.rcvShowHobbyValue, "field 'rcvShowHobbyValue'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRoleInfoActivity.HobbyTypeHolder target = this.target;
    // The target is nulled before the fields, so calling unbind a second time throws instead of
    // repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHobbyValue = null;
    target.tvHobbyValue1 = null;
    target.tvHobbyValue2 = null;
    target.tvHobbyValue3 = null;
    target.rcvShowHobbyValue = null;
  }
}
