/*
 * Binds the root view, the category label and the nested value list of one hobby-category row onto
 * a HobbyTypeHolder, and nulls them on unbind. The lookups are required: if an id is missing, or a
 * typed view has a different class, the constructor throws.
 */
package com.veltazo.app.fm.ui.activity.main.role.interests;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditInterestsDataActivity$HobbyTypeHolder_ViewBinding implements Unbinder {
  private EditInterestsDataActivity.HobbyTypeHolder target;

  @UiThread
  public EditInterestsDataActivity$HobbyTypeHolder_ViewBinding(
      EditInterestsDataActivity.HobbyTypeHolder target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
    target.tvHobbyType = Utils.findRequiredViewAsType(source, R.id.tvHobbyType, "field 'tvHobbyType'", TextView.class);
    target.rcvHobbyValue = Utils.findRequiredViewAsType(source, R.id.rcvHobbyValue, "field 'rcvHobbyValue'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInterestsDataActivity.HobbyTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields means any later unbind fails the check above.
    this.target = null;

    target.llRoot = null;
    target.tvHobbyType = null;
    target.rcvHobbyValue = null;
  }
}
