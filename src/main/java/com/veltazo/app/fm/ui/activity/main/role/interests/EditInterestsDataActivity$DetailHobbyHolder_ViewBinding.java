/*
 * Binds the value label and delete hint of one detail-hobby item onto a DetailHobbyHolder, and
 * nulls them again on unbind. The constructor finds both views under the given source view, and
 * each binding can be unbound only once.
 */
package com.veltazo.app.fm.ui.activity.main.role.interests;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditInterestsDataActivity$DetailHobbyHolder_ViewBinding implements Unbinder {
  private EditInterestsDataActivity.DetailHobbyHolder target;

  @UiThread
  public EditInterestsDataActivity$DetailHobbyHolder_ViewBinding(
      EditInterestsDataActivity.DetailHobbyHolder target, View source) {
    this.target = target;

    target.tvHobbyValue = Utils.findRequiredViewAsType(source, R.id.tvHobbyValue, "field 'tvHobbyValue'", TextView.class);
    target.ivDeleteHint = Utils.findRequiredView(source, R.id.ivDeleteHint, "field 'ivDeleteHint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInterestsDataActivity.DetailHobbyHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHobbyValue = null;
    target.ivDeleteHint = null;
  }
}
